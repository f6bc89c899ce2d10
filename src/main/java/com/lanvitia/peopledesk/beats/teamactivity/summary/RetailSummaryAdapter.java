/*
 * Binds one row layout to items of three different result types: per-employee sales figures,
 * coverage counts, or visit-activity counts. Each row holds one section for each type, and
 * onBindViewHolder picks the section by checking the item's class, shows that section, hides the
 * other two and fills it. Rows are striped by even or odd position. The list is kept by reference,
 * so the owning screen can add items to it and call notifyDataSetChanged. For visit-activity rows,
 * the class of the context decides both the label shown and whether a click opens
 * VisitActivityDetailActivity.
 */
package com.lanvitia.peopledesk.beats.teamactivity.summary;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.List;

/**
 * T has no bound. A row is filled only when its item is one of the three Result types checked in
 * onBindViewHolder; any other item leaves the holder exactly as it was last bound.
 */
public class RetailSummaryAdapter<T> extends RecyclerView.Adapter<RetailSummaryAdapter<T>.ViewHolder> {

    /**
     * This is the caller's list itself, not a copy, so getItemCount always reports its current
     * size.
     */
    private List<T> results;
    /**
     * Used to inflate rows, read colours and start the detail screen; its concrete class also
     * picks the visit-row label.
     */
    private Context context;

    public RetailSummaryAdapter(List<T> results, Context context) {
        this.results = results;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Every item type
        // shares this one layout, so the adapter has a single view type.
        View view = LayoutInflater.from(context).inflate(R.layout.row_retail_summary,
                parent,
                false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Sales row: this section is shown and the other two are hidden, because a recycled holder
        // may still show another type's section.
        if (results.get(position) instanceof RetailSummaryModel.Result) {
            final RetailSummaryModel.Result result = (RetailSummaryModel.Result) results.get(position);
            holder.ll_details_parent.setVisibility(View.VISIBLE);
            holder.ll_details_povo.setVisibility(View.GONE);
            holder.ll_visit_activity.setVisibility(View.GONE);

            holder.tv_name.setText(result.getEmployeeName());
            holder.tv_inr.setText(NativeUtils.getCurrencyType());
            holder.tv_target.setText(result.getTotalValue());
            holder.tv_qty_target.setText(result.getTotalVolume());
            holder.tv_inr_total.setText(result.getSubTotal());
            holder.tv_qty_total.setText(result.getQuantity());
            holder.tv_inr_monthly.setText(result.getMonthSubTotal());
            holder.tv_qty_monthly.setText(result.getMonthQuantity());
            holder.tv_arch_inr.setText(result.getAvgValue());
            holder.tv_arch_qty.setText(result.getAvgVolume());

            // Even positions get F6F6F6 and odd ones FEFEFE, so rows 0, 1, 2 come out F6F6F6,
            // FEFEFE, F6F6F6. Each branch applies the same rule to its own section.
            if (position % 2 == 0) {
                holder.ll_details_parent.setBackgroundColor(context.getResources().getColor(R.color.F6F6F6));
            } else {
                holder.ll_details_parent.setBackgroundColor(context.getResources().getColor(R.color.FEFEFE));
            }
        } else if (results.get(position) instanceof RetailPOVOModel.Result) {
            final RetailPOVOModel.Result result = (RetailPOVOModel.Result) results.get(position);

            holder.ll_details_parent.setVisibility(View.GONE);
            holder.ll_visit_activity.setVisibility(View.GONE);
            holder.ll_details_povo.setVisibility(View.VISIBLE);

            holder.tv_name_povo.setText(result.getEmployeeName());
            holder.tv_po.setText(String.valueOf(result.getBeatTotal()));
            holder.tv_co.setText(String.valueOf(result.getBeatCovered()));
            holder.tv_ach.setText(result.getBeatAch());
            holder.tv_po_jump.setText(String.valueOf(result.getJumpTotal()));
            holder.tv_co_jump.setText(String.valueOf(result.getJumpCovered()));
            holder.tv_ach_jump.setText(result.getJumpAch());
            holder.tv_inr.setText(NativeUtils.getCurrencyType());

            if (position % 2 == 0) {
                holder.ll_details_povo.setBackgroundColor(context.getResources().getColor(R.color.F6F6F6));
            } else {
                holder.ll_details_povo.setBackgroundColor(context.getResources().getColor(R.color.FEFEFE));
            }
        } else if (results.get(position) instanceof RetailVisitActivityModule.Result) {
            final RetailVisitActivityModule.Result resultData = (RetailVisitActivityModule.Result) results.get(position);

            holder.ll_visit_activity.setVisibility(View.VISIBLE);
            holder.ll_details_parent.setVisibility(View.GONE);
            holder.ll_details_povo.setVisibility(View.GONE);

            if (context instanceof RetailSummaryActivity) {
                holder.tv_name_visit_activity.setText(resultData.getFirstName());
                holder.tv_name_visit_activity.setTextColor(context.getResources().getColor(R.color.new_green));
            } else if (context instanceof VisitActivityDetailActivity) {
                holder.tv_name_visit_activity.setText(resultData.getActivityName());
            }

            holder.tv_Outlet_visit_activity.setText(String.valueOf(resultData.getOutletCount()));
            holder.tv_activities_visit_activity.setText(String.valueOf(resultData.getActivityCount()));


            if (position % 2 == 0) {
                holder.ll_visit_activity.setBackgroundColor(context.getResources().getColor(R.color.F6F6F6));
            } else {
                holder.ll_visit_activity.setBackgroundColor(context.getResources().getColor(R.color.FEFEFE));
            }

            // A new listener is set on every bind, but it only acts when the host is
            // RetailSummaryActivity. It then opens VisitActivityDetailActivity and passes the
            // row's id under the EMP_ID extra.
            holder.ll_visit_activity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context instanceof RetailSummaryActivity) {
                        Intent intent = new Intent(context, VisitActivityDetailActivity.class);
                        intent.putExtra("EMP_ID", resultData.getId());
                        context.startActivity(intent);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    /**
     * Finds every view of all three sections once per inflated row, so binding only sets text,
     * visibility and colour.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name, tv_inr, tv_qty, tv_target, tv_qty_target, tv_inr_total, tv_qty_total, tv_inr_monthly, tv_qty_monthly, tv_arch_inr, tv_arch_qty;
        LinearLayout ll_details_parent;

        TextView tv_name_povo, tv_po, tv_co, tv_ach, tv_po_jump, tv_co_jump, tv_ach_jump;
        LinearLayout ll_details_povo;

        LinearLayout ll_visit_activity;
        TextView tv_name_visit_activity, tv_Outlet_visit_activity, tv_activities_visit_activity;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            ll_details_parent = itemView.findViewById(R.id.ll_details_parent);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_inr = itemView.findViewById(R.id.tv_inr);
            tv_qty = itemView.findViewById(R.id.tv_qty);
            // Field names differ from the layout ids: tv_target reads R.id.tv_po_inr, tv_inr_total
            // reads tv_co_inr and tv_inr_monthly reads tv_jb_inr, with matching _qty ids for the
            // quantity fields.
            tv_target = itemView.findViewById(R.id.tv_po_inr);
            tv_qty_target = itemView.findViewById(R.id.tv_po_qty);
            tv_inr_total = itemView.findViewById(R.id.tv_co_inr);
            tv_qty_total = itemView.findViewById(R.id.tv_co_qty);
            tv_inr_monthly = itemView.findViewById(R.id.tv_jb_inr);
            tv_qty_monthly = itemView.findViewById(R.id.tv_jb_qty);
            tv_arch_inr = itemView.findViewById(R.id.tv_arch_inr);
            tv_arch_qty = itemView.findViewById(R.id.tv_arch_qty);

            ll_details_povo = itemView.findViewById(R.id.ll_details_povo);
            tv_name_povo = itemView.findViewById(R.id.tv_name_povo);
            tv_po = itemView.findViewById(R.id.tv_po);
            tv_co = itemView.findViewById(R.id.tv_co);
            tv_ach = itemView.findViewById(R.id.tv_ach);
            tv_po_jump = itemView.findViewById(R.id.tv_po_jump);
            tv_co_jump = itemView.findViewById(R.id.tv_co_jump);
            tv_ach_jump = itemView.findViewById(R.id.tv_ach_jump);

            ll_visit_activity = itemView.findViewById(R.id.ll_visit_activity);
            tv_name_visit_activity = itemView.findViewById(R.id.tv_name_visit_activity);
            tv_Outlet_visit_activity = itemView.findViewById(R.id.tv_Outlet_visit_activity);
            tv_activities_visit_activity = itemView.findViewById(R.id.tv_activities_visit_activity);
        }
    }
}
