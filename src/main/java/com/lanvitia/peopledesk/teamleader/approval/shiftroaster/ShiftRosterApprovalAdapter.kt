/*
 * Shows pending shift roster approval requests as RecyclerView rows and passes taps on a row, its
 * accept icon or its reject icon to one shared listener. The adapter holds the list and creates
 * EditEmpViewHolder instances, which find their views once in init and fill them in bind for each
 * position. bind reformats the dates and sets every optional view to VISIBLE or GONE on each call,
 * so a recycled holder keeps nothing from an earlier row. Clicks reach mListener through onClick
 * with the holder's adapter position, and are dropped while no listener is set.
 */
package com.lanvitia.peopledesk.teamleader.approval.shiftroaster

import android.annotation.SuppressLint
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
import com.lanvitia.peopledesk.utils.ImageUtils

import java.text.ParseException
import java.text.SimpleDateFormat

/**
 * Keeps the list it was given and never changes it; if the caller changes the list's contents, it
 * must notify the adapter before the rows update.
 */
class ShiftRosterApprovalAdapter(
    private val activity: Activity, private val approvalList: List<ShiftRosterResponse.ShiftRequirementApprovalPendingList>
)
    : RecyclerView.Adapter<ShiftRosterApprovalAdapter.EditEmpViewHolder>() {

    /**
     * Set through SetOnItemClickListener and null until then; onClick does nothing while it is
     * null.
     */
    var mListener: OnItemRecycleViewClickListener? = null

    fun SetOnItemClickListener(mItemClickListener: OnItemRecycleViewClickListener) {
        mListener = mItemClickListener
    }
    /**
     * Every row uses the same layout, so viewType is not read; the holder inflates row_sr_approval
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EditEmpViewHolder
    { val inflate = LayoutInflater.from(parent.context)
        return EditEmpViewHolder(inflate, parent,activity)}

    override fun getItemCount(): Int { return approvalList.size }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: EditEmpViewHolder, position: Int) { holder.bind(approvalList[position]) }
    /**
     * Declared inner so onClick can read the adapter's mListener and bind can read approvalList.
     */
    inner class EditEmpViewHolder(inflater: LayoutInflater, parent: ViewGroup, val activity: Activity) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.row_sr_approval, parent, false)), View.OnClickListener {
        private var iv_profile_image: ImageView
        private var tv_emp_name: TextView
        private var tv_emp_id    : TextView
        private var tv_shift     : TextView
        private var tv_date      : TextView
        private var tv_requested_by : TextView
        private var tv_site_name : TextView
        private var tv_branch    : TextView
        private var tv_requested_date: TextView
        /**
         * Pattern used to parse requestedDate, date and shiftDate before sdf_date formats the
         * result.
         */
        var sdf_send    : SimpleDateFormat
        private var tv_from_site : TextView
        private var tv_temp_shift: TextView
        private var tv_to_site   : TextView
        private var ll_from_site : LinearLayout
        private var ll_to_site   : LinearLayout
        private var ll_main      : LinearLayout
        private var ll_from_to   : LinearLayout
        private var iv_reject    : ImageView
        private var iv_accept    : ImageView
        /**
         * Display pattern: a parsed year-month-day value is shown as day-month-year, with the same
         * parts in reverse order.
         */
        var sdf_date    : SimpleDateFormat
        private var vw_divider   : View

        init
        {
            ll_main          = itemView.findViewById(R.id.ll_main)
            ll_from_to       = itemView.findViewById(R.id.ll_from_to)
            ll_from_site     = itemView.findViewById(R.id.ll_from_site)
            ll_to_site       = itemView.findViewById(R.id.ll_to_site)
            iv_profile_image = itemView.findViewById(R.id.iv_profile_image)
            tv_emp_name      = itemView.findViewById(R.id.tv_emp_name)
            tv_emp_id        = itemView.findViewById(R.id.tv_emp_id)
            tv_shift         = itemView.findViewById(R.id.tv_shift)
            tv_date          = itemView.findViewById(R.id.tv_date)
            tv_requested_by  = itemView.findViewById(R.id.tv_requested_by)
            tv_site_name     = itemView.findViewById(R.id.tv_site_name)
            tv_requested_date= itemView.findViewById(R.id.tv_requested_date)
            tv_branch        = itemView.findViewById(R.id.tv_branch)
            tv_from_site     = itemView.findViewById(R.id.tv_from_site)
            tv_temp_shift    = itemView.findViewById(R.id.tv_temp_shift)
            tv_to_site       = itemView.findViewById(R.id.tv_old_site)
            iv_reject        = itemView.findViewById(R.id.iv_reject)
            iv_accept        = itemView.findViewById(R.id.iv_accept)
            vw_divider       = itemView.findViewById(R.id.vw_divider)
            sdf_send         = SimpleDateFormat("yyyy-MM-dd")
            sdf_date         = SimpleDateFormat("dd-MM-yyyy")
        }

        @SuppressLint("SetTextI18n")
        fun bind(data: ShiftRosterResponse.ShiftRequirementApprovalPendingList)
        {
            ImageUtils.loadImage(activity, iv_profile_image, data.profilePicture, true, false)
            // A blank empName falls back to firstName plus lastName, and the space is added only
            // when lastName is non-empty, so firstName "A" with lastName "" gives "A", not "A ".
            if(data.empName.isNotBlank())
            {tv_emp_name.text = data.empName}
            else { tv_emp_name.text = data.firstName + if(data.lastName.isEmpty())"" else " " + data.lastName  }
            tv_emp_id.text = "Emp ID: "+data.empId

            // Shift Request Change Case
            if(approvalList[0].actionType == "change_shift_approval")
            {   tv_shift.visibility = View.GONE  }
            else
            {   tv_shift.visibility = View.VISIBLE
                tv_shift.text  = "Shift : "+data.shiftName
            }

            // On a ParseException only the label is shown, so a reused holder does not keep the
            // previous row's value.
            try{tv_requested_date.text = "Requested Date: " +sdf_date.format(sdf_send.parse(data.requestedDate))}
            catch (e: ParseException) {e.printStackTrace(); tv_requested_date.text = "Requested Date: "}

            // Falls back to the shift date when no date is given
            if(data.date.isNotBlank())
            { try{tv_date.text = "Date: " +sdf_date.format(sdf_send.parse(data.date))}
                catch (e: ParseException) {e.printStackTrace(); tv_date.text = "Date: "}}
            else
            { try{tv_date.text = "Date: " +sdf_date.format(sdf_send.parse(data.shiftDate))}
                catch (e: ParseException) {e.printStackTrace(); tv_date.text = "Date: "}}

            // Each optional line below is set either to VISIBLE with its text or to GONE on every
            // bind. Both branches are needed because a recycled holder may still show the previous
            // row's value.
            if(data.requestedBy.isNotBlank())
            {tv_requested_by.visibility = View.VISIBLE
                tv_requested_by.text  = "Requested By: "+data.requestedBy}
            else tv_requested_by.visibility = View.GONE


            if(data.newShiftName.isNotBlank())
            {
                tv_temp_shift.visibility = View.VISIBLE
                tv_temp_shift.text = "Temp Shift: "+data.newShiftName
            }
            else tv_temp_shift.visibility = View.GONE

            if(data.branchName.isNotBlank())
            {
                tv_branch.visibility = View.VISIBLE
                tv_branch.text = data.branchName
            }
            else tv_branch.visibility = View.GONE

            // From Branch
            ll_from_to.visibility = View.GONE
            vw_divider.visibility = View.GONE
            if(data.oldBranchName.isNotBlank())
            {
                // Either branch name alone shows the shared ll_from_to container and the divider.
                // Both blocks set views to VISIBLE; the container and divider start hidden.
                ll_from_to.visibility = View.VISIBLE
                ll_from_site.visibility = View.VISIBLE
                tv_from_site.visibility = View.VISIBLE
                vw_divider.visibility = View.VISIBLE
                tv_from_site.text = data.oldBranchName
            }
            else ll_from_site.visibility = View.GONE

            // To Branch
            if(data.newBranchName.isNotBlank())
            {
                ll_from_to.visibility = View.VISIBLE
                ll_to_site.visibility = View.VISIBLE
                tv_to_site.visibility = View.VISIBLE
                vw_divider.visibility = View.VISIBLE
                tv_to_site.text = data.newBranchName
            }
            else { ll_to_site.visibility = View.GONE; tv_to_site.visibility = View.GONE }

            // Listeners are attached again on each bind. One holder handles all three views, and
            // the listener tells them apart by the View passed to onClick.
            iv_reject.setOnClickListener(this)
            iv_accept.setOnClickListener(this)
            ll_main.setOnClickListener(this)
        }
        /**
         * Reports adapterPosition at click time, not the position given to bind, so it reflects
         * inserts or removals made after binding. RecyclerView returns NO_POSITION (-1) when the
         * holder has no current position.
         */
        override fun onClick(v: View?) {if (mListener != null) {mListener!!.onItemClick(v, adapterPosition)}}
    }
}
