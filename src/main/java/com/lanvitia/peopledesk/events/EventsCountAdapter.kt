/*
 * Shows a horizontal-style list of tabs, each with a title and a count, and highlights the last
 * one tapped. Each Tab from tabList is bound to a row. A tap goes to the holder's onClick, which
 * reports the position to the listener set by SetOnItemClickListener and stores it in rowIndex. It
 * then redraws every row so that only the stored position gets the green-bordered background.
 * rowIndex is the only state shared between clicks and binding.
 */
package com.lanvitia.peopledesk.events

import android.app.Activity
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

class EventsCountAdapter(private val context: Activity,private val tabList: List<EventTabListResponse.Tab>) : RecyclerView.Adapter<EventsCountAdapter.TeamMembersViewHolder>() {
    var mItemClickListener: OnItemRecycleViewClickListener? = null

    /**
     * Position of the highlighted row. -1 matches no position, so nothing is highlighted until the
     * first tap.
     */
    var rowIndex = -1

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TeamMembersViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_events_inner_tab, null)
        return TeamMembersViewHolder(itemView)
    }

    inner class TeamMembersViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        var tv_status: TextView = itemView.findViewById<View>(R.id.tv_status) as TextView
        var tv_count: TextView = itemView.findViewById<View>(R.id.tv_count) as TextView
        var ll_parent: LinearLayout = itemView.findViewById<View>(R.id.ll_parent) as LinearLayout

        /**
         * Reports the tap first, then records it. notifyDataSetChanged rebinds every row, so the
         * old highlighted row is repainted plain. For example, tapping row 2 after row 0 redraws
         * row 0 with no border and row 2 with the green stroke.
         */
        override fun onClick(v: View) {
            if (mItemClickListener != null) {
                mItemClickListener!!.onItemClick(v, adapterPosition)
            }
            rowIndex = adapterPosition
            notifyDataSetChanged() }
        /**
         * Runs once per holder, so the oval count badge stays through recycling and
         * onBindViewHolder never has to redraw it.
         */
        init { itemView.setOnClickListener(this)

          val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.OVAL
            drawable.setColor(ContextCompat.getColor(context, R.color.app_activity_background) )
            drawable.cornerRadius = 10f
            tv_count.background = drawable
        }
    }

    override fun onBindViewHolder(
        holder: TeamMembersViewHolder,
        position: Int
    ) {
        holder.tv_status.text = tabList[position].title
        holder.tv_count.text = tabList[position].count.toString()

        // Both branches set the text colour and a new background, because a recycled holder keeps
        // whatever its previous position set.
        if (rowIndex == position) {
            holder.tv_status.setTextColor(ContextCompat.getColor( context, R.color.new_green) )
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE
            drawable.setColor(Color.parseColor("#ffffff"))
            drawable.cornerRadius = 15f
            drawable.setStroke(4, ContextCompat.getColor(context, R.color.new_green) )
            holder.ll_parent.background = drawable
        }

        else{
            holder.tv_status.setTextColor(ContextCompat.getColor(context, R.color.app_text) )
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE
            drawable.setColor(Color.parseColor("#ffffff"))
            drawable.cornerRadius = 15f
            holder.ll_parent.background = drawable
        }

    }

    override fun getItemCount(): Int {
        return tabList.size
    }

    /**
     * Passing null stops tap reporting, but highlighting still works because onClick updates
     * rowIndex either way.
     */
    fun SetOnItemClickListener(mItemClickListener: OnItemRecycleViewClickListener?) {
        this.mItemClickListener = mItemClickListener
    }


}
