/*
 * RecyclerView adapter that shows the branchName of each SiteSelectionTypeResponse.Response in a
 * row_dialog_list row. Taps on a row's text view are passed to the optional mListener with the
 * adapter position. If no listener was set, taps do nothing.
 */
package com.lanvitia.peopledesk.mytab

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener

class SiteSelectionTypeAdapter(
    private val activity: Context,
    private val employeeList: List<SiteSelectionTypeResponse.Response>
) :
    RecyclerView.Adapter<SiteSelectionTypeAdapter.EditEmpViewHolder>() {
    /**
     * Stays null until SetOnItemClickListener is called, so it can be set after the adapter is
     * attached.
     */
    var mListener: OnItemRecycleViewClickListener? = null
    //set on click listening
    fun SetOnItemClickListener(mItemClickListener: OnItemRecycleViewClickListener) {
        mListener = mItemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EditEmpViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return EditEmpViewHolder(inflater, parent, activity)
    }

    override fun getItemCount(): Int {
        return employeeList.size
    }

    override fun onBindViewHolder(holder: EditEmpViewHolder, position: Int) {
        holder.bind(employeeList[position], position)
    }

    /**
     * Declared inner so that clicks can reach the adapter's mListener.
     */
    inner class EditEmpViewHolder(inflater: LayoutInflater, parent: ViewGroup, val activity: Context) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.row_dialog_list, parent, false)),
        View.OnClickListener {
        private var tv_dialog_row: TextView = itemView.findViewById(R.id.tv_dialog_row)

        fun bind(data: SiteSelectionTypeResponse.Response, mainPos: Int) {
            tv_dialog_row.text = data.branchName
            // Only the text view listens for taps, so padding outside it does not count as a
            // click.
            tv_dialog_row.setOnClickListener { onClick(it) }
        }

        override fun onClick(v: View?) {
            if (mListener != null) {
                // adapterPosition is read at tap time and can be RecyclerView.NO_POSITION (-1)
                // while the item is being removed.
                mListener!!.onItemClick(v, adapterPosition)
            }
        }
    }
}
