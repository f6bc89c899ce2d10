/*
 * Shows a horizontal list of status titles with their counts and keeps exactly one row highlighted
 * as the current selection. Each row's click handler first reports the tapped position to an
 * optional listener, then moves the selection there and rebinds every row. The shared selection
 * state is the adapter's row index. Binding reads it to choose either the highlighted drawable
 * with white text or no background with the normal text colour.
 */
package com.lanvitia.peopledesk.teamleader.digitalsupervisor

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener

class TLStatisticsCountAdapter(private val context: Activity, private val teamMemberLists: List<TLStatisticsListResponse.Value>) :
        RecyclerView.Adapter<TLStatisticsCountAdapter.TeamMembersViewHolder>() {

    /**
     * Optional callback set through SetOnItemClickListener; while it is null, taps still change
     * the highlighted row.
     */
    var mItemClickListener: OnItemRecycleViewClickListener? = null
    /**
     * Position of the highlighted row; starting at 0 means the first item is shown as selected
     * before any tap.
     */
    var row_index: Int = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeamMembersViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_team_status, null)
        return TeamMembersViewHolder(view)
    }

    override fun onBindViewHolder(holder: TeamMembersViewHolder, position: Int) {
        holder.tv_status.setText(teamMemberLists[position].title)
        holder.tv_count.setText(teamMemberLists[position].count)
        // Both branches set the background and both text colours, so a recycled view never keeps
        // the highlight from the row it showed before.
        if (row_index == position) {
            holder.ll_parent.setBackgroundResource(R.drawable.rectangle_round10_action)
            holder.tv_count.setTextColor(ContextCompat.getColor(context, R.color.white))
            holder.tv_status.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            // Resource id 0 removes the background entirely rather than applying a plain drawable.
            holder.ll_parent.setBackgroundResource(0)
            holder.tv_count.setTextColor(ContextCompat.getColor(context, R.color.app_text))
            holder.tv_status.setTextColor(ContextCompat.getColor(context, R.color.app_text))
        }
    }

    override fun getItemCount(): Int {
        return teamMemberLists.size
    }

    inner class TeamMembersViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        var tv_status: TextView = itemView.findViewById(R.id.tv_status)
        var tv_count: TextView = itemView.findViewById(R.id.tv_count)
        var ll_parent: LinearLayout  = itemView.findViewById(R.id.ll_parent)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            if (mItemClickListener != null) {
                // The listener runs before the selection moves, so during this call row_index
                // still holds the previously selected position.
                mItemClickListener!!.onItemClick(view, adapterPosition)
            }
            // Rebinding every row is what clears the old highlight; changing only the tapped row
            // would leave two rows highlighted.
            row_index = adapterPosition
            notifyDataSetChanged()
        }


    }

    /**
     * Replaces any earlier listener; passing null stops click reports but keeps selection working.
     */
    fun SetOnItemClickListener(mItemClickListener: OnItemRecycleViewClickListener?) {
        this.mItemClickListener = mItemClickListener
    }
}
