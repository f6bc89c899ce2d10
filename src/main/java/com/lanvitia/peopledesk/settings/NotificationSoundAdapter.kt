/*
 * Binds each notification sound item to a row with its title, a switch and a divider, and reports
 * switch changes to a listener along with the row's position. The adapter keeps no state beyond
 * the list reference and the listener. Each switch's checked state comes from isEnabled, and the
 * first item's disable flag locks every row switch against input.
 */
package com.lanvitia.peopledesk.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener

class NotificationSoundAdapter(
    var context: Context?,
    var dataList: List<NotificationSoundData>,
) : RecyclerView.Adapter<NotificationSoundAdapter.NotificationSoundViewHolder>() {

    var callbackListener: OnItemRecycleViewClickListener? = null
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): NotificationSoundViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_notification_sound, parent, false)
        return NotificationSoundViewHolder(view)
    }

    override fun onBindViewHolder(holder: NotificationSoundViewHolder, position: Int) {
        holder.tv_title.text = dataList[position].title
        // Cleared before isChecked is set, so a recycled row's old listener does not report a
        // change for this position.
        holder.switchView.setOnCheckedChangeListener(null)
        holder.switchView.isChecked = dataList[position].isEnabled == 1
        // Every row reads item 0's flag, so one value unlocks or locks all the switches.
        holder.switchView.isEnabled = dataList[0].disable != 1

        // Only the last row hides its divider.
        if (position == dataList.size - 1) {
            holder.vw_divider.visibility = View.GONE
        } else {
            holder.vw_divider.visibility = View.VISIBLE
        }

        // Only the position is reported, read when the switch changes; the receiver updates the
        // list.
        holder.switchView.setOnCheckedChangeListener { compoundButton, b ->
            callbackListener?.onItemClick(holder.switchView, holder.absoluteAdapterPosition)
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    fun setOnItemRecycleViewClickListener(listister: OnItemRecycleViewClickListener?) {
        callbackListener = listister
    }

    inner class NotificationSoundViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var tv_title: TextView
        var vw_divider: View
        var switchView: SwitchCompat

        init {
            tv_title = itemView.findViewById(R.id.tv_title)
            vw_divider = itemView.findViewById(R.id.vw_divider)
            switchView = itemView.findViewById(R.id.switchView)
        }
    }

}
