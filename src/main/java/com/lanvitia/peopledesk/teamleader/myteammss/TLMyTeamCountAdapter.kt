/*
 * Shows a list of status titles with their counts on the team leader's team screen and highlights
 * one selected row. onCreateViewHolder picks a compact layout on low-density screens.
 * onBindViewHolder styles each row by comparing its position with row_index. A click in the view
 * holder passes the position to the listener, moves row_index and redraws every row. The first row
 * starts out selected because row_index begins at 0.
 */
package com.lanvitia.peopledesk.teamleader.myteammss

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener
import com.lanvitia.peopledesk.teamleader.TeamLeaderActivity
import com.lanvitia.peopledesk.utils.DeviceUtils

/**
 * This class is team member list adapter set in tl my team screen
 **/
class TLMyTeamCountAdapter(private val context: TeamLeaderActivity, private val teamMemberLists: List<TLMyTeamTabResponse.TabList>) : RecyclerView.Adapter<TLMyTeamCountAdapter.TeamMembersViewHolder>() {
    var mItemClickListener: OnItemRecycleViewClickListener? = null
    /**
     * Position of the highlighted row, read in onBindViewHolder and written by the view holder's
     * click handler.
     */
    var row_index = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeamMembersViewHolder {
        // A density of 1.0 or 1.5 gets the compact low layout, while 2.0 or higher gets the
        // regular one.
        val view: View = if (DeviceUtils.getDensity(context) <= 1.5) {
            LayoutInflater.from(parent.context).inflate(R.layout.row_my_team_status_low, null)
        } else {
            LayoutInflater.from(parent.context).inflate(R.layout.row_my_team_status, null)
        }
        return TeamMembersViewHolder(view)
    }

    override fun onBindViewHolder(holder: TeamMembersViewHolder, position: Int) {
        holder.tv_status.text = teamMemberLists[position].title
        holder.tv_count.text = teamMemberLists[position].count
        // The selected row gets a green count and a 6px stroke in the select colour. Every other
        // row gets the app_text colour and a 4px stroke, with the same fill and corner radius.
        if (row_index == position) {
            holder.tv_count.setTextColor(ContextCompat.getColor(context, R.color.new_green))
            val gradientDrawable = ContextCompat.getDrawable(context, R.drawable.w_rect_bg_white_dynamic) as GradientDrawable?
            gradientDrawable!!.setColor(Color.parseColor("#f9f9f9"))
            gradientDrawable.cornerRadius = 10f
            gradientDrawable.setStroke(6, ContextCompat.getColor(context, R.color.tl_tab_count_select))
            holder.ll_parent.setBackground(gradientDrawable)
        } else {
            holder.tv_count.setTextColor(ContextCompat.getColor(context, R.color.app_text))
            val gradientDrawable = ContextCompat.getDrawable(context, R.drawable.w_rect_bg_white_dynamic) as GradientDrawable?
            gradientDrawable!!.setColor(Color.parseColor("#f9f9f9"))
            gradientDrawable.cornerRadius = 10f
            gradientDrawable.setStroke(4, ContextCompat.getColor(context, R.color.app_text))
            holder.ll_parent.setBackground(gradientDrawable)
        }
    }

    override fun getItemCount(): Int {
        return teamMemberLists.size
    }

    fun SetOnItemClickListener(mItemClickListener: OnItemRecycleViewClickListener?) {
        this.mItemClickListener = mItemClickListener
    }

    inner class TeamMembersViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var tv_status: TextView
        var tv_count: TextView
        var ll_parent: LinearLayout
        override fun onClick(view: View) {
            if (mItemClickListener != null) {
                // The listener runs before row_index changes, so while it runs the old row is
                // still marked as selected.
                mItemClickListener!!.onItemClick(view, adapterPosition)
            }
            row_index = adapterPosition
            // Rebinds every row so the old highlight is cleared and the new one is drawn.
            notifyDataSetChanged()
        }

        init {
            tv_status = itemView.findViewById(R.id.tv_status)
            tv_count = itemView.findViewById(R.id.tv_count)
            ll_parent = itemView.findViewById(R.id.ll_parent)
            // The holder is its own click listener, so a tap anywhere on the row triggers onClick.
            itemView.setOnClickListener(this)
        }
    }
}
