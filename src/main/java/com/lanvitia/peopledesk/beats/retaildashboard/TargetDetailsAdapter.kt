/*
 * Shows one row per TargetDetailsItem in a RecyclerView, with the item's name, total and mtd in
 * three TextViews. The adapter indexes into the list it was given by position and passes each item
 * to the view holder. The holder finds its three views once when it is created and sets all three
 * on every bind.
 */
package com.lanvitia.peopledesk.beats.retaildashboard

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.models.retailDashboard.OverAllTargetResponse

class TargetDetailsAdapter(
    private val activity: Activity,
    private val targetDetailsList: List<OverAllTargetResponse.TargetDetailsItem>
) : RecyclerView.Adapter<TargetDetailsAdapter.TargetDetailsViewHolder>() {

    /**
     * viewType is ignored, so every row uses the same holder and layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TargetDetailsViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return TargetDetailsViewHolder(inflater, parent, activity)
    }

    override fun onBindViewHolder(holder: TargetDetailsViewHolder, position: Int) {
        // position comes from RecyclerView and stays below getItemCount, which is the list size.
        val targetDetails = targetDetailsList[position]
        holder.bind(targetDetails)
    }

    override fun getItemCount(): Int {
        return targetDetailsList.size
    }

    /**
     * Inflates the row with the parent so the parent's layout params apply, but with attachToRoot
     * false because RecyclerView attaches the view itself.
     */
    class TargetDetailsViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        val activity: Activity
    ) : RecyclerView.ViewHolder(inflater.inflate(R.layout.row_retail_dashboard_targets, parent, false)) {

        private val tvEventName: TextView = itemView.findViewById(R.id.tv_eventName)
        private val tvTotal: TextView = itemView.findViewById(R.id.tv_total)
        private val tvMTD: TextView = itemView.findViewById(R.id.tv_mtd)


        /**
         * Holders are reused for different items, so each field is set in every branch; otherwise
         * a recycled row would keep the previous item's text.
         */
        fun bind(targetDetails: OverAllTargetResponse.TargetDetailsItem) {

            // A blank name, null total or null mtd clears that TextView's text.
            if (targetDetails.name.isNotBlank()) {
                tvEventName.text = targetDetails.name
            } else {
                tvEventName.text = ""
            }

            if(targetDetails.total != null){
                tvTotal.text = targetDetails.total.toString()
            } else {
                tvTotal.text = ""
            }

            if(targetDetails.mtd != null){
                tvMTD.text = targetDetails.mtd.toString()
            } else {
                tvMTD.text = ""
            }
        }
    }
}
