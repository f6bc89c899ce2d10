/*
 * Binds a list of shift-roster employee records to rows, showing each person's photo, name, ID,
 * role, branch, shift name and formatted shift times. A status badge and an add or remove control
 * are chosen for each row from the record's status text and addFlag value. Row views are looked up
 * once in the view holder. bind sets every toggled view on each call, so a recycled row keeps
 * nothing from the record it showed before. Taps on the add/remove control pass through the
 * holder's onClick to the listener registered with SetOnItemClickListener, together with the row's
 * adapter position.
 */
package com.lanvitia.peopledesk.teamleader.shiftroaster.editassignemployee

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

import java.text.SimpleDateFormat
import java.util.Locale

class EditAssignedEmpAdapter(private val activity: Activity, private val employeeList: List<SREmployeeListResponse.EmployeeList>) : RecyclerView.Adapter<EditAssignedEmpAdapter.EditEmpViewHolder>() {
    /**
     * Stays null until SetOnItemClickListener is called; while it is null, taps on rows are
     * ignored.
     */
    var mListener: OnItemRecycleViewClickListener? = null
    /**
     * Parses the 24-hour times carried by each record, for example "14:30:00".
     */
    var sdf_time:SimpleDateFormat =  SimpleDateFormat("HH:mm:ss", Locale.ENGLISH)
    /**
     * Re-formats parsed times as 12-hour text, so "14:30:00" becomes "02:30 PM"; the English
     * locale keeps the AM/PM marker in English on any device.
     */
    var sdf_time_display:SimpleDateFormat =  SimpleDateFormat("hh:mm aa", Locale.ENGLISH)

    fun SetOnItemClickListener(mItemClickListener: OnItemRecycleViewClickListener) {
        this.mListener = mItemClickListener
    }

    /**
     * Inflates the row against the parent for layout params but with attachToRoot false, leaving
     * RecyclerView to attach it itself.
     */
    inner class EditEmpViewHolder(inflater: LayoutInflater, parent: ViewGroup, activity: Activity) : RecyclerView.ViewHolder(inflater.inflate(R.layout.row_sr_edit_assigned_emp, parent, false)), View.OnClickListener {
        private var iv_profile_image: ImageView = itemView.findViewById(R.id.iv_profile_image)
        private var tv_employee_name: TextView = itemView.findViewById(R.id.tv_employee_name)
        private var tv_employee_id: TextView = itemView.findViewById(R.id.tv_employee_id)
        private var tv_role: TextView = itemView.findViewById(R.id.tv_role)
        private var tv_location: TextView = itemView.findViewById(R.id.tv_location)
        private var tv_alert_text: TextView = itemView.findViewById(R.id.tv_alert_text)
        private var ll_add_remove: LinearLayout = itemView.findViewById(R.id.ll_add_remove)
        private var iv_add: ImageView = itemView.findViewById(R.id.iv_add)
        private var iv_remove: ImageView = itemView.findViewById(R.id.iv_remove)
        private var tv_shift_name: TextView = itemView.findViewById(R.id.tv_shift_name)
        private var tv_shift_time: TextView = itemView.findViewById(R.id.tv_shift_time)
        val activity = activity
        fun bind(data: SREmployeeListResponse.EmployeeList, mainPos: Int) {

            ImageUtils.loadImage(activity, iv_profile_image, data.profilePicture, true, false)
            // The space is added only when a last name exists, so a record with first name "A" and
            // an empty last name shows "A" with no trailing space.
            tv_employee_name.text =
                "${data.firstName}${if (data.lastName.isEmpty()) "" else " " + data.lastName}"
            tv_employee_id.text = data.empId
            tv_role.text = data.roleName
            tv_location.text = data.branchName
            tv_shift_name.text = data.shiftName

            // The time row is hidden when both times are empty; if just one is empty, parsing
            // throws and the catch below hides the row as well.
            when{
                data.startTime.isEmpty() && data.endTime.isEmpty() -> {
                    tv_shift_time.visibility = View.GONE
                }
                else -> {
                    tv_shift_time.visibility = View.VISIBLE
                    try {
                        tv_shift_time.text = "${sdf_time_display.format(sdf_time.parse(data.startTime))} - " +
                                "${sdf_time_display.format(sdf_time.parse(data.endTime))}"
                    }catch (e:Exception){
                        // unparsable times hide the time row
                        tv_shift_time.visibility = View.GONE
                    }
                }
            }

            when {
                // A non-blank status is checked first, so it wins over addFlag 4 and its text is
                // shown exactly as received.
                !data.status.isBlank() -> {
                    //alert
                    tv_alert_text.visibility =View.VISIBLE
                    tv_alert_text.text = data.status

                    // mutate gives this row its own drawable state, so tinting it here does not
                    // recolor other views that load the same resource.
                    val shape = ContextCompat.getDrawable(activity, R.drawable.w_rect_bg_white_dynamic)?.mutate() as GradientDrawable
                    // colorCode is expected without a leading hash, so "FF4B3A" becomes "#FF4B3A";
                    // when it is blank, the drawable keeps its resource color.
                    if(!data.colorCode.isBlank()) {
                        shape.setColor(
                            Color.parseColor(
                                "#${data.colorCode}"
                            )
                        )
                    }
                    shape.cornerRadius = 20.0f
                    shape.setStroke(0, ContextCompat.getColor(activity, R.color.w_text_red_landing))
                    tv_alert_text.background = shape
                }
                // This branch is reached only when status is blank, so the badge reads "Waiting
                // for Approval" on a yellow fill.
                data.addFlag == 4 -> {
                    tv_alert_text.visibility = View.VISIBLE
                    tv_alert_text.text = if(data.status.isBlank()) "Waiting for Approval" else {data.status}
                    val shape = ContextCompat.getDrawable(activity, R.drawable.w_rect_bg_white_dynamic)?.mutate() as GradientDrawable
                    shape.setColor(
                        ContextCompat.getColor(activity, R.color.w_yellow)
                    )
                    shape.cornerRadius = 20.0f
                    shape.setStroke(0, ContextCompat.getColor(activity, R.color.w_yellow))
                    tv_alert_text.background = shape

                }
                else -> {
                    // Hiding the badge explicitly matters because the recycled holder may still
                    // show one from its previous record.
                    tv_alert_text.visibility = View.GONE
                }
            }
            when {
                // addFlag 0 and 4 get the remove icon on a translucent red fill with a red border,
                // 1 to 3 get the add icon in the action color, and any other value hides the
                // control entirely.
                data.addFlag == 0 || data.addFlag == 4 -> {
                    //remove
                    iv_add.visibility = View.GONE
                    iv_remove.visibility = View.VISIBLE
                    val shape = ContextCompat.getDrawable(activity, R.drawable.w_rect_bg_white_dynamic)?.mutate() as GradientDrawable
                    shape.setColor(Color.parseColor("#15FF4B3A"))
                    shape.cornerRadius = 12.0f
                    shape.setStroke(2, ContextCompat.getColor(activity, R.color.w_text_red_landing))
                    ll_add_remove.background = shape
                    ll_add_remove.visibility = View.VISIBLE
                }
                data.addFlag == 1 || data.addFlag == 2 || data.addFlag == 3 -> {
                    //add
                    iv_add.visibility = View.VISIBLE
                    iv_remove.visibility = View.GONE
                    val shape = ContextCompat.getDrawable(activity, R.drawable.w_rect_bg_white_dynamic)?.mutate() as GradientDrawable
                    shape.setColor(
                        ContextCompat.getColor(activity, R.color.app_action_color)
                    )
                    shape.cornerRadius = 12.0f
                    shape.setStroke(2, ContextCompat.getColor(activity, R.color.app_action_color))
                    ll_add_remove.background = shape
                    ll_add_remove.visibility = View.VISIBLE
                }
                else -> {
                    iv_add.visibility = View.GONE
                    iv_remove.visibility = View.GONE
                    ll_add_remove.visibility = View.GONE
                }

            }
            // The listener is set again on every bind, and the position sent to the callback is
            // read at tap time, so it reflects where the row is now.
            ll_add_remove.setOnClickListener {
                onClick(it)
            }

        }

        override fun onClick(v: View?) {
            if (mListener != null) {
                // adapterPosition can be RecyclerView.NO_POSITION when the tap arrives while the
                // adapter still has pending updates.
                mListener!!.onItemClick(v, adapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EditEmpViewHolder {
        return EditEmpViewHolder(LayoutInflater.from(parent.context), parent, activity)
    }

    /**
     * The size is read from the list on every call, so after the caller changes the list, it must
     * send a notify call before the rows update.
     */
    override fun getItemCount(): Int = employeeList.size

    override fun onBindViewHolder(holder: EditEmpViewHolder, position: Int) {
        holder.bind(employeeList[position], position)
    }
}
