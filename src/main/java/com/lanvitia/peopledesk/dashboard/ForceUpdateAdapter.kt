/*
 * Fills a RecyclerView with one row per force-update entry, each showing a title, an optional
 * description and a white round bullet. The adapter makes a holder for each visible row and hands
 * it the entry at that position. The holder inflates row_force_update_list and restyles the row on
 * every bind. The list passed in is read by position and its size sets the row count, so the
 * adapter must be notified if it changes.
 */
package com.lanvitia.peopledesk.dashboard

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.models.dashboard.DashboardResult

class ForceUpdateAdapter(
    val context: Context,
    val mandatoryFlag: Int, private val forceUpdateData: List<DashboardResult.ForceUpdateData>
) :
    RecyclerView.Adapter<ForceUpdateAdapter.ForceUpdateViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ForceUpdateViewHolder {
        // The holder takes the adapter's context for colour lookups, while the inflater comes from
        // the parent view.
        return ForceUpdateViewHolder(LayoutInflater.from(parent.context), parent, context)
    }

    override fun getItemCount(): Int = forceUpdateData.size

    override fun onBindViewHolder(holder: ForceUpdateViewHolder, position: Int) {
        holder.bind(forceUpdateData[position])
    }


    inner class ForceUpdateViewHolder(
        layoutInflater: LayoutInflater, viewGroup: ViewGroup,
        val context: Context
    ) : RecyclerView.ViewHolder(layoutInflater.inflate(R.layout.row_force_update_list, viewGroup, false)) {
        private val ll_cirlce: View = itemView.findViewById(R.id.ll_cirlce)
        private val tv_desc: TextView = itemView.findViewById(R.id.tv_desc)
        private val tv_title: TextView = itemView.findViewById(R.id.tv_title)

        /**
         * Runs on every bind, including rebinds of recycled holders, so it rebuilds the bullet and
         * sets the description's visibility each time. It does not rely on state left behind by an
         * earlier row.
         */
        fun bind(rowItem: DashboardResult.ForceUpdateData) {
            // White circular bullet in front of each row
            val shape = GradientDrawable()
            shape.shape = GradientDrawable.OVAL
            shape.setColor(ContextCompat.getColor(context, R.color.white))
            shape.cornerRadius = 50f
            ll_cirlce.background = shape
            tv_title.text = rowItem.title

            // An empty description hides the text view with GONE so it takes no space. The else
            // branch is needed because a recycled row may have been made visible for an earlier
            // entry.
            if (rowItem.description.isNotEmpty()) {
                tv_desc.text = rowItem.description
                tv_desc.visibility = View.VISIBLE
            } else {
                tv_desc.visibility = View.GONE
            }
        }
    }

}
