/*
 * Shows each employee from a fixed list as a row with a profile image, full name, role and a
 * selection check icon, and passes row taps to one listener set from outside. The adapter holds
 * the list and the listener. The inner view holder looks up its views once when created, fills
 * them on each bind and reports clicks using its current adapter position. Nothing here changes
 * the selection itself: the icon changes only after the caller updates selectedFlag in the list
 * and the row is bound again.
 */
package com.lanvitia.peopledesk.teamleader.shiftroaster.sendmessage

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener
import com.lanvitia.peopledesk.teamleader.shiftroaster.SREmployeeListResponse
import com.lanvitia.peopledesk.utils.ImageUtils

class SendMessageAdapter(private val activity: Activity, private val employeeList: List<SREmployeeListResponse.EmployeeList>) :
    RecyclerView.Adapter<SendMessageAdapter.EditEmpViewHolder>() {

    /**
     * All holders share this field because the holder is an inner class. While it is null, row
     * taps do nothing.
     */
    var mListener: OnItemRecycleViewClickListener? = null
    fun SetOnItemClickListener(mItemClickListener: OnItemRecycleViewClickListener){
        this.mListener = mItemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EditEmpViewHolder {
        return EditEmpViewHolder(LayoutInflater.from(parent.context), parent,activity);
    }

    override fun getItemCount(): Int {
        return employeeList.size
    }

    override fun onBindViewHolder(holder: EditEmpViewHolder, position: Int) {
        holder.bind(employeeList[position], position)
    }

    /**
     * Declared inner so that onClick can reach the adapter's mListener.
     */
    inner class EditEmpViewHolder(inflater: LayoutInflater, parent: ViewGroup,val activity: Activity) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.row_sr_send_message, parent, false)),
        View.OnClickListener {

        private val iv_profile_image: ImageView
        private val tv_employee_name: TextView
        private val tv_role: TextView
        private val iv_select: ImageView
        private val ll_main: LinearLayout

        /**
         * The views are looked up once per holder and reused for every later bind.
         */
        init {
            itemView.apply {
                iv_profile_image = findViewById(R.id.iv_profile_image)
                tv_employee_name = findViewById(R.id.tv_employee_name)
                tv_role = findViewById(R.id.tv_role)
                iv_select = findViewById(R.id.iv_select)
                ll_main = findViewById(R.id.ll_main)
            }
        }

        fun bind(data: SREmployeeListResponse.EmployeeList, mainPos: Int) {
            ImageUtils.loadImage(activity,iv_profile_image, data.profilePicture, true, false)
            // The last name is added after a space only when it is not empty. For example, first
            // "X" with last "" gives "X", and first "X" with last "Y" gives "X Y".
            tv_employee_name.text = data.firstName + if(data.lastName.isEmpty()) "" else " ${data.lastName}"
            tv_role.text = data.roleName
            // Only a flag of exactly 1 counts as selected. Null, 0 or any other value shows the
            // unselected icon.
            if (data.selectedFlag == null || data.selectedFlag != 1) {
                iv_select.setImageResource(R.drawable.check_unselected)
            }
            else {
                iv_select.setImageResource(R.drawable.check_selected)
            }
            // Only the ll_main area fires the click. The click listener is set again on every
            // bind.
            ll_main.setOnClickListener{
                onClick(it)
            }
        }

        /**
         * The position is read when the tap happens rather than taken from mainPos at bind time,
         * so the index reported matches the row's current place in the adapter.
         */
        override fun onClick(v: View?) {
            if (mListener != null) {
                mListener!!.onItemClick(v, adapterPosition)
            }
        }
    }

}
