/*
 * Shows suggestion strings as rounded, tinted pill labels, one row per tabList entry. Each holder
 * builds its pill background once, when it is created, and binding only sets the text. A tap
 * forwards the position to the listener given through SetOnItemClickListener, records it in
 * rowIndex and then redraws all rows.
 */
package com.lanvitia.peopledesk.events.detail

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener

class EventsSuggestionAdapter(private val context: Activity, private val tabList: List<String>) :
    RecyclerView.Adapter<EventsSuggestionAdapter.TeamMembersViewHolder>() {


    var mItemClickListener: OnItemRecycleViewClickListener? = null

    fun SetOnItemClickListener(mItemClickListener: OnItemRecycleViewClickListener?) {
        this.mItemClickListener = mItemClickListener
    }

    inner class TeamMembersViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        var tv_suggestion: TextView

        override fun onClick(v: View) {
            if (mItemClickListener != null) {
                mItemClickListener!!.onItemClick(v, adapterPosition)
            }

            rowIndex = adapterPosition;
            notifyDataSetChanged();
        }


        init {
            tv_suggestion = itemView.findViewById(R.id.tv_suggestion)
            itemView.setOnClickListener(this)
            // A new drawable for each holder keeps rows from sharing one mutable background.
            val shape = GradientDrawable()
            shape.shape = GradientDrawable.RECTANGLE
            shape.setColor(ContextCompat.getColor(context, R.color.tl_tab_count_select))
            // The radius is in pixels, so a row up to 120 pixels tall gets fully rounded,
            // pill-shaped ends.
            shape.cornerRadius = 60f
            tv_suggestion.background = shape

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeamMembersViewHolder {
        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.row_events_suggestion, null)
        return TeamMembersViewHolder(v)
    }


    override fun onBindViewHolder(holder: TeamMembersViewHolder, position: Int) {
        holder.tv_suggestion.text = tabList[position]

    }

    /**
     * Adapter position of the last tapped row; it holds 0 until the first tap.
     */
    var rowIndex = 0


    override fun getItemCount(): Int {
        return tabList.size
    }

}
