/*
 * Shows a shift's title/value pairs as rows, one per ShiftDetail entry. Each holder registers
 * itself as its row's click listener once, when it is created. It forwards clicks, with the
 * current adapter position, to the listener set through SetOnItemClickListener. bind fills in both
 * texts, colours the value when a colour is given, and hides the divider on the last row.
 */
package com.lanvitia.peopledesk.teamleader.shiftroaster.shiftdetail

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener
import com.lanvitia.peopledesk.teamleader.shiftroaster.ShiftDetailResponse

class ShiftDetailAdapter(private val activity: Activity, private val shiftDetails: List<ShiftDetailResponse.ShiftDetail>) :
    RecyclerView.Adapter<ShiftDetailAdapter.ShiftDetailViewHolder>() {

    var mListener: OnItemRecycleViewClickListener? = null

    fun SetOnItemClickListener(mItemClickListener: OnItemRecycleViewClickListener) {
        this.mListener = mItemClickListener
    }

    inner class ShiftDetailViewHolder(inflater: LayoutInflater, parent: ViewGroup, val activity: Activity) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.row_shift_detail, parent, false)),
        View.OnClickListener {

        // init the item view's
        private val tvName: TextView? = itemView.findViewById(R.id.tv_name)
        /**
         * These views are nullable, so if the layout lacks one of these ids, bind's safe calls
         * skip that view instead of failing.
         */
        private val tvValue: TextView? = itemView.findViewById(R.id.tv_value)
        private val vw_divider: View? = itemView.findViewById(R.id.vw_divider)

        /**
         * Registered once per holder rather than in bind, because the same holder stays the
         * listener for whatever item it shows later.
         */
        init {
            itemView.setOnClickListener(this)
        }

        @SuppressLint("SetTextI18n")
        fun bind(data: ShiftDetailResponse.ShiftDetail, position: Int) {
            tvName?.text = data.title
            tvValue?.text = data.value
            // color comes without '#', so "00AA00" becomes "#00AA00". An empty color makes no
            // setTextColor call.
            if (data.color.isNotEmpty()) {
                tvValue?.setTextColor(Color.parseColor("#" + data.color))
            }
            // Comparing with lastIndex hides the divider only under the final row. For a list of 4
            // entries that is position 3.
            if (position == shiftDetails.lastIndex) {
                vw_divider?.visibility = View.GONE
            } else {
                vw_divider?.visibility = View.VISIBLE
            }
        }

        @SuppressLint("SetTextI18n")
        override fun onClick(v: View) {
            if (mListener != null) {
                // The position is read at click time and can be RecyclerView.NO_POSITION (-1) for
                // a row that is being removed.
                mListener!!.onItemClick(v, adapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShiftDetailViewHolder {
        return ShiftDetailViewHolder(LayoutInflater.from(parent.context), parent, activity)
    }

    override fun getItemCount(): Int {
        return shiftDetails.size
    }

    override fun onBindViewHolder(holder: ShiftDetailViewHolder, position: Int) {
        holder.bind(shiftDetails[position], position)
    }

}
