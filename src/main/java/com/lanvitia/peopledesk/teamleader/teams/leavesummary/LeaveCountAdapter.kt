/*
 * Shows each title and count pair as a list row and highlights one selected row. Clicking a row
 * passes the clicked view and its position to the optional listener. It then stores that position
 * in row_index and redraws every row, so only the selected row gets the thicker border in the
 * accent color. The adapter and its view holders share row_index, which starts at the first row.
 */
package com.lanvitia.peopledesk.teamleader.teams.leavesummary

import android.content.Context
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
import com.lanvitia.peopledesk.models.youtab.HorizontalCountResponse

class LeaveCountAdapter(private val context: Context, private val leaveCounts: List<HorizontalCountResponse>) :
    RecyclerView.Adapter<LeaveCountAdapter.LeaveCountsViewHolder>() {

    var mItemClickListener: OnItemRecycleViewClickListener? = null
    /**
     * Position of the highlighted row. It starts at 0, so the first item is highlighted before any
     * click, and it is public, so callers can set it directly.
     */
    var row_index = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            LeaveCountsViewHolder {

        // Inflated with a null parent, so the row root's layout params are not resolved against
        // the RecyclerView.
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.row_leave_counts, null)
        return LeaveCountsViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: LeaveCountsViewHolder,
        position: Int
    ) {
        holder.tv_status.text = leaveCounts[position].title
        holder.tv_count.text = leaveCounts[position].count
        // Both branches mutate a fresh copy of the same drawable, so changing its color and stroke
        // does not alter other users of that resource. Only the stroke differs: 4 px in the accent
        // color when selected, 2 px in grey otherwise.
        if (row_index == position) {
            val drawable =
                ContextCompat.getDrawable(context,
                    R.drawable.w_rect_bg_white_dynamic)?.mutate() as GradientDrawable?
            drawable!!.setColor(Color.parseColor("#f9f9f9"))
            drawable.cornerRadius = 10F
            drawable.setStroke(4, ContextCompat.getColor(context, R.color.app_action_color))
            holder.ll_parent.background = drawable
        } else {
            val drawable =
                ContextCompat.getDrawable(context,
                    R.drawable.w_rect_bg_white_dynamic)?.mutate() as GradientDrawable?
            drawable!!.setColor(Color.parseColor("#f9f9f9"))
            drawable.cornerRadius = 10F
            drawable.setStroke(2, Color.parseColor("#e3e3e3"))
            holder.ll_parent.background = drawable
        }
    }

    override fun getItemCount(): Int {
        return leaveCounts.size

    }

    inner class LeaveCountsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
            View.OnClickListener {

        var tv_status: TextView = itemView.findViewById(R.id.tv_status)
        var tv_count: TextView = itemView.findViewById(R.id.tv_count)
        var ll_parent: LinearLayout = itemView.findViewById(R.id.ll_parent)

        init {
            itemView.setOnClickListener(this)
        }

        /**
         * The listener runs before row_index changes, so during the callback row_index still holds
         * the previous selection. notifyDataSetChanged then rebinds all rows, which clears the old
         * highlight and draws the new one.
         */
        override fun onClick(v: View) {
            if (mItemClickListener != null) {
                mItemClickListener!!.onItemClick(v, adapterPosition)
            }
            row_index = adapterPosition
            notifyDataSetChanged()
        }
    }

    /**
     * Passing null removes the listener, but clicks still move the highlight.
     */
    fun SetOnItemClickListener(mItemClickListener: OnItemRecycleViewClickListener?) {
        this.mItemClickListener = mItemClickListener
    }
}
