/*
 * Lists the old and new values for each role in one shift roster approval, one row per
 * RolewiseList entry, with dividers between rows. Holders register the whole row for clicks once
 * in init, and taps go to mListener with the adapter position.
 */
package com.lanvitia.peopledesk.teamleader.approval.shiftroaster

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener

class ShiftRosterApprovalDetailAdapter(
    private val activity: Activity, private val roleWiseList: List<ShiftRosterResponse.RolewiseList>)
    : RecyclerView.Adapter<ShiftRosterApprovalDetailAdapter.EditEmpViewHolder>() {
    var mListener: OnItemRecycleViewClickListener? = null

    fun SetOnItemClickListener(mItemClickListener: OnItemRecycleViewClickListener) {
        mListener = mItemClickListener
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EditEmpViewHolder
    { val inflate = LayoutInflater.from(parent.context)
        return EditEmpViewHolder(inflate, parent,activity)}

    override fun getItemCount(): Int { return roleWiseList.size }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: EditEmpViewHolder, position: Int) { holder.bind(roleWiseList[position], position) }

    inner class EditEmpViewHolder(inflater: LayoutInflater, parent: ViewGroup, val activity: Activity) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.row_sr_approval_detail, parent, false)), View.OnClickListener {

        private var tv_role_name: TextView
        private var tv_old: TextView
        private var tv_new: TextView
        private var vw_divider: View

        init {
            vw_divider    = itemView.findViewById(R.id.vw_divider)
            tv_role_name = itemView.findViewById(R.id.tv_role_name)
            tv_old       = itemView.findViewById(R.id.tv_old)
            tv_new       = itemView.findViewById(R.id.tv_new)
            // Registered once here, not in bind, because the clicked view stays the same for the
            // holder's whole life.
            itemView.setOnClickListener(this)
        }

        @SuppressLint("SetTextI18n")
        fun bind(data: ShiftRosterResponse.RolewiseList, mainPos: Int)
        {
            tv_role_name.text = data.roleName
            // old and new are shown through toString, so the text is whatever their type renders.
            tv_old.text = data.old.toString()
            tv_new.text = data.new.toString()
            // No divider after the last row
            if(mainPos == roleWiseList.size-1)
            {vw_divider.visibility = View.GONE}
            else{vw_divider.visibility = View.VISIBLE}
        }
        override fun onClick(v: View?) {if (mListener != null) {mListener!!.onItemClick(v, adapterPosition)}}
    }
}
