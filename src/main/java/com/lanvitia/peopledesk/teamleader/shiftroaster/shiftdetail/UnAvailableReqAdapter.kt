/*
 * Binds each unavailability request to a row that shows the photo, full name, optional employee
 * id, role and branch, with call, reject and approve controls. The adapter only reads the list it
 * is given, which is the activity's own list, so any change the activity makes appears after it
 * notifies the adapter. Every control in a row sends its click to the single listener set through
 * SetOnItemClickListener, passing the view and the row's current adapter position, and the
 * activity decides what to do from the view id. If no listener is set, clicks do nothing.
 */
package com.lanvitia.peopledesk.teamleader.shiftroaster.shiftdetail

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener
import com.lanvitia.peopledesk.teamleader.shiftroaster.SREmployeeListResponse
import com.lanvitia.peopledesk.utils.ImageUtils

class UnAvailableReqAdapter(
    private val activity: Activity,
    private val employeeList: List<SREmployeeListResponse.EmployeeList>,
) : RecyclerView.Adapter<UnAvailableReqAdapter.EditEmpViewHolder>() {
    /**
     * Stays null until SetOnItemClickListener is called, and onClick checks for null before using
     * it.
     */
    var mListener: OnItemRecycleViewClickListener? = null

    fun SetOnItemClickListener(mItemClickListener: OnItemRecycleViewClickListener) {
        mListener = mItemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EditEmpViewHolder {
        // The activity is passed to each holder so it can load images and resolve drawables and
        // colors.
        return EditEmpViewHolder(LayoutInflater.from(parent.context), parent, activity)
    }

    override fun getItemCount(): Int {
        return employeeList.size
    }

    override fun onBindViewHolder(holder: EditEmpViewHolder, position: Int) {
        // The position is passed as mainPos, but clicks report adapterPosition at the moment of
        // the click instead.
        holder.bind(employeeList[position], position)
    }

    inner class EditEmpViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        val activity: Activity

    ) : RecyclerView.ViewHolder(inflater.inflate(R.layout.row_tl_sr_un_avail_req, parent, false)),
        View.OnClickListener {

        private val iv_profile_image: ImageView= itemView.findViewById(R.id.iv_profile_image)
        private val tv_employee_name: TextView= itemView.findViewById(R.id.tv_employee_name)
        private val tv_employee_id: TextView= itemView.findViewById(R.id.tv_employee_id)
        private val tv_role: TextView= itemView.findViewById(R.id.tv_role)
        private val tv_location: TextView= itemView.findViewById(R.id.tv_location)
        private val ll_call: LinearLayout= itemView.findViewById(R.id.ll_call)
        private val tv_reject: TextView= itemView.findViewById(R.id.tv_reject)
        private val tv_approve: TextView= itemView.findViewById(R.id.tv_approve)

        fun bind(data: SREmployeeListResponse.EmployeeList, mainPos: Int) {
            ImageUtils.loadImage(activity, iv_profile_image, data.profilePicture, true, false)
            // The last name is added after a single space only when it is non-empty, so a row with
            // no last name shows the first name with no trailing space.
            tv_employee_name.text = data.firstName + if (data.lastName.isEmpty()) "" else " " + data.lastName
            // GONE removes the id view from the layout, so an empty id leaves no gap in the row.
            if (data.empId.isNotEmpty()) {
                tv_employee_id.visibility = View.VISIBLE
                tv_employee_id.text = data.empId
            } else {
                tv_employee_id.visibility = View.GONE
            }
            tv_role.text = data.roleName
            tv_location.text = data.branchName

            // background shape
            val shape = ContextCompat.getDrawable(activity,R.drawable.w_rect_bg_white_dynamic)?.mutate() as GradientDrawable
            shape.setColor(Color.parseColor("#edf1f7"))
            shape.cornerRadius = 12f
            val strokeWidth = 0
            val strokeColor = ContextCompat.getColor(activity,R.color.w_text_red_landing)
            shape.setStroke(strokeWidth, strokeColor)
            tv_reject.background = shape
            // background shape
            val shape1 = ContextCompat.getDrawable(activity,R.drawable.w_rect_bg_white_dynamic)?.mutate() as GradientDrawable
            shape1.setColor(ContextCompat.getColor(activity,R.color.app_action_color))
            shape1.cornerRadius = 12f
            val strokeWidth1 = 0
            val strokeColor1 = ContextCompat.getColor(activity,R.color.app_action_color)
            shape1.setStroke(strokeWidth1, strokeColor1)
            tv_approve.background = shape1

            // INVISIBLE keeps the call control's space, so rows line up whether or not a number
            // exists.
            if (data.contactNo.isEmpty()) {
                ll_call.visibility = View.INVISIBLE
            } else {
                ll_call.visibility = View.VISIBLE
            }

            // One holder instance handles clicks on all three controls and tells them apart only
            // by the view passed to the listener.
            ll_call.setOnClickListener(this)
            tv_reject.setOnClickListener(this)
            tv_approve.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            if (mListener != null) {
                // The position is read when the click happens, not stored at bind time, so it
                // follows the row after the list changes.
                mListener!!.onItemClick(v, adapterPosition)
            }
        }
    }
}
