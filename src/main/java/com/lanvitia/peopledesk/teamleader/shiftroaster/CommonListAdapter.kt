/*
 * Shows the name of each ListDialogResponse as one RecyclerView row and reports taps by position
 * to an optional listener. Rows are inflated from row_dialog_list. onBindViewHolder passes each
 * holder its item and index, and bind sets the text and a click handler. That handler reads
 * clickListener at tap time, so a listener set after binding still receives clicks.
 */
package com.lanvitia.peopledesk.teamleader.shiftroaster

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse

class CommonListAdapter(
    val activity: Activity,
    private val domainData: List<ListDialogResponse>): RecyclerView.Adapter<CommonListAdapter.CommonViewHolder>() {

    /**
     * Stays null until setOnItemClickListener is called, and the safe call in bind then ignores
     * taps.
     */
    var clickListener: OnItemRecycleViewClickListener? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        return CommonViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.row_dialog_list, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return domainData.size
    }

    override fun onBindViewHolder(holder: CommonViewHolder, position: Int) {
      holder.bind(domainData[position],position)
    }

    fun setOnItemClickListener(listener: OnItemRecycleViewClickListener) {
        this.clickListener = listener
    }
    inner class CommonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_dialog_row: TextView = itemView.findViewById(R.id.tv_dialog_row)

        fun bind(item: ListDialogResponse, position: Int) {
            tv_dialog_row.text= item.name
            itemView.setOnClickListener {
                // The index sent is the one captured at bind time, not the holder's current
                // adapter position.
                clickListener?.onItemClick(it, position)
            }
        }
    }

}
