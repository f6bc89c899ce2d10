/*
 * Shows each employee of a shift as a RecyclerView row. onCreateViewHolder inflates the row
 * layout, and onBindViewHolder passes the list entry at that position to CommonViewHolder.bind,
 * which sets the texts, visibilities and colours from that entry. Clicks on the more icon, the
 * call area or the whole row all go to the one listener set through SetOnItemClickListener. The
 * listener gets the clicked view, so it tells the actions apart by view. The two SimpleDateFormat
 * fields are shared by every holder and turn server times into hours and minutes.
 */
package com.lanvitia.peopledesk.teamleader.shiftroaster.shiftdetail

import android.annotation.SuppressLint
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
import com.lanvitia.peopledesk.teamleader.shiftroaster.ShiftDetailResponse
import com.lanvitia.peopledesk.utils.ImageUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class AvailableEmployeeAdapter(private val activity: Activity, private val employeeList: List<ShiftDetailResponse.EmployeesList>) :
    RecyclerView.Adapter<AvailableEmployeeAdapter.CommonViewHolder>() {

    /**
     * Stays null until SetOnItemClickListener is called, and while it is null onClick ignores
     * clicks.
     */
    var mListener: OnItemRecycleViewClickListener? = null
    /**
     * Parses server times such as "09:05:30". bind then reformats them with sdf_time_display to
     * "09:05".
     */
    var sdf_time = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH)
    var sdf_time_display = SimpleDateFormat("HH:mm", Locale.ENGLISH)
    /**
     * Replaces any earlier listener. Rows that are already bound use the new one at once, because
     * onClick reads the field at click time.
     */
    fun SetOnItemClickListener(mItemClickListener: OnItemRecycleViewClickListener) {
        this.mListener = mItemClickListener
    }

    inner class CommonViewHolder(inflater: LayoutInflater, parent: ViewGroup, val activity: Activity) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.row_tl_sr_avail_employee_list, parent, false)),
        View.OnClickListener {

        // init the item view's
        private val tv_employee_name: TextView = itemView.findViewById(R.id.tv_employee_name)
        private val tv_employee_id: TextView = itemView.findViewById(R.id.tv_employee_id)
        private val tv_emp_type: TextView = itemView.findViewById(R.id.tv_emp_type)
        private val tv_role: TextView = itemView.findViewById(R.id.tv_role)
        private val tv_attend_label: TextView = itemView.findViewById(R.id.tv_attend_label)
        /**
         * Captured from the inflated layout before any bind changes the colour. This lets a
         * recycled row whose label had a server colour go back to the layout's own colours.
         */
        private val attendLabelDefaultColors = tv_attend_label.textColors
        private val iv_profile_image: ImageView = itemView.findViewById(R.id.iv_profile_image)
        private val iv_more: ImageView = itemView.findViewById(R.id.iv_more)
        private val ll_call: LinearLayout = itemView.findViewById(R.id.ll_call)
        private val ll_in: LinearLayout = itemView.findViewById(R.id.ll_in)
        private val ll_in_out: LinearLayout = itemView.findViewById(R.id.ll_in_out)
        private val tv_in_time: TextView = itemView.findViewById(R.id.tv_in_time)
        private val tv_out_time: TextView = itemView.findViewById(R.id.tv_out_time)
        private val tv_check_in_label: TextView = itemView.findViewById(R.id.tv_check_in_label)
        private val tv_check_in_time: TextView = itemView.findViewById(R.id.tv_check_in_time)
        private val tv_alert_text: TextView = itemView.findViewById(R.id.tv_alert_text)

        private val ll_main: LinearLayout = itemView.findViewById(R.id.ll_main)

        @SuppressLint("SetTextI18n")
        fun bind(data: ShiftDetailResponse.EmployeesList, position: Int) {

            ImageUtils.loadImage(activity, iv_profile_image, data.profilePicture, true, false)

            // Joins first and last name with one space. An empty last name adds nothing, so no
            // trailing space is shown.
            tv_employee_name.text = data.firstName + if (data.lastName.isEmpty()) "" else {
                " ${data.lastName}"
            }
            tv_employee_id.text = data.empId
            tv_role.text = data.roleName

            // Each branch sets visibility explicitly. Holders are recycled and would otherwise
            // keep the previous employee's label.
            if (data.attendanceLabel.isNotEmpty()) {
                tv_attend_label.visibility = View.VISIBLE
                tv_attend_label.text = data.attendanceLabel
                if (data.colorCode.isNotEmpty()) {
                    // colorCode comes without the leading '#', so "FF0000" becomes "#FF0000".
                    // Color.parseColor throws IllegalArgumentException for text it cannot parse.
                    tv_attend_label.setTextColor(Color.parseColor("#" + data.colorCode))
                } else {
                    tv_attend_label.setTextColor(attendLabelDefaultColors)
                }
            } else {
                tv_attend_label.visibility = View.GONE
            }

            if (data.contactNo.isEmpty()) {
                // INVISIBLE keeps the call area's space in the layout, while the other views in
                // this method use GONE.
                ll_call.visibility = View.INVISIBLE
            } else {
                ll_call.visibility = View.VISIBLE
            }

            // The more icon shows when either flag is exactly 1. If both flags are null or any
            // other value, the icon is hidden.
            if (data.markAttendanceFlag != null && data.markAttendanceFlag == 1) {
                iv_more.visibility = View.VISIBLE
            } else if (data.removeEmployeeFromShiftFlag != null && data.removeEmployeeFromShiftFlag == 1) {
                iv_more.visibility = View.VISIBLE
            } else {
                iv_more.visibility = View.GONE
            }

            // This is a case-sensitive match. Only the exact string "permanent" hides the tag, and
            // any other value shows "Temporary Shift".
            if (data.employeeType.equals("permanent")) {
                tv_emp_type.visibility = View.GONE
            } else {
                tv_emp_type.visibility = View.VISIBLE
                tv_emp_type.text = "Temporary Shift"
            }

            // Times appear only for attendance types P, PW, PH and HA, compared ignoring case. Any
            // other type hides both time layouts, whatever times are present.
            if (!data.attendanceType.equals("P", true) && !data.attendanceType.equals("PW", true) &&
                !data.attendanceType.equals("PH", true) && !data.attendanceType.equals("HA", true)
            ) {
                ll_in_out.visibility = View.GONE
                ll_in.visibility = View.GONE
            } else if (data.checkInTime.isNotBlank() && !data.checkOutTime.isBlank()) {
                ll_in_out.visibility = View.VISIBLE
                ll_in.visibility = View.GONE

                // Each time is parsed in its own try block, so a bad check-in string does not
                // prevent the check-out time from being set. On a ParseException the TextView's
                // text is left unchanged.
                try {
                    tv_in_time.text = sdf_time_display.format(sdf_time.parse(data.checkInTime))
                } catch (e: ParseException) {
                    e.printStackTrace()
                }

                try {
                    tv_out_time.text = sdf_time_display.format(sdf_time.parse(data.checkOutTime))
                } catch (e: ParseException) {
                    e.printStackTrace()
                }

            } else if (data.checkInTime.isNotBlank() && data.checkOutTime.isBlank()) {
                // Only one time exists, so the single-time layout is used, with a label saying
                // which time it is.
                ll_in_out.visibility = View.GONE
                ll_in.visibility = View.VISIBLE
                tv_check_in_label.text = "Checked In at:"
                try {
                    tv_check_in_time.text = sdf_time_display.format(sdf_time.parse(data.checkInTime))
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            } else if (data.checkInTime.isBlank() && !data.checkOutTime.isBlank()) {
                ll_in_out.visibility = View.GONE
                ll_in.visibility = View.VISIBLE
                tv_check_in_label.text = "Checked Out at:"
                try {
                    tv_check_in_time.text = sdf_time_display.format(sdf_time.parse(data.checkOutTime))
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            } else {
                // Neither time is set, so both layouts are hidden even for a present attendance
                // type.
                ll_in_out.visibility = View.GONE
                ll_in.visibility = View.GONE
            }

            // Overtime text takes priority over holiday text, and at most one alert shows: red for
            // overtime, yellow for holiday.
            if (!data.overtimeText.isBlank()) {
                tv_alert_text.visibility = View.VISIBLE
                tv_alert_text.text = data.overtimeText
                // mutate() gives this view its own drawable state. Without it, changing the colour
                // would also change other drawables loaded from the same resource. The cast
                // requires the resource to be a shape drawable.
                val drawable: GradientDrawable = ContextCompat.getDrawable(
                    activity, R.drawable.w_rect_bg_white_dynamic
                )!!.mutate() as GradientDrawable
                drawable.setColor(ContextCompat.getColor(activity, R.color.w_text_red_landing))
                drawable.cornerRadius = 15F
                // A stroke width of 0 draws no border.
                drawable.setStroke(0, ContextCompat.getColor(activity, R.color.w_text_red_landing))
                tv_alert_text.background = drawable
            } else if (!data.holidayText.isBlank()) {
                tv_alert_text.visibility = View.VISIBLE
                tv_alert_text.text = data.holidayText
                val drawable: GradientDrawable = ContextCompat.getDrawable(
                    activity, R.drawable.w_rect_bg_white_dynamic
                )!!.mutate() as GradientDrawable
                drawable.setColor(ContextCompat.getColor(activity, R.color.w_yellow))
                drawable.cornerRadius = 15F
                drawable.setStroke(0, ContextCompat.getColor(activity, R.color.w_yellow))
                tv_alert_text.background = drawable
            } else {
                tv_alert_text.visibility = View.GONE
            }

            // The holder itself is the click handler for all three views. onClick receives the
            // clicked view, which is how the listener tells them apart.
            iv_more.setOnClickListener(this)
            ll_call.setOnClickListener(this)
            ll_main.setOnClickListener(this)
        }

        @SuppressLint("SetTextI18n")
        override fun onClick(v: View) {
            if (mListener != null) {
                // adapterPosition is read when the click happens, not taken from bind, so it
                // reflects later inserts and removals. It can be RecyclerView.NO_POSITION (-1)
                // while a removed row is still on screen.
                mListener!!.onItemClick(v, adapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        // Each holder gets the adapter's activity, which bind uses for image loading, drawables
        // and colours.
        return CommonViewHolder(LayoutInflater.from(parent.context), parent, activity)
    }

    override fun getItemCount(): Int {
        return employeeList.size
    }

    override fun onBindViewHolder(holder: CommonViewHolder, position: Int) {
        holder.bind(employeeList[position], position)
    }
}
