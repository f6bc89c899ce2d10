/*
 * Lists employees for whom a team leader can mark a custom off day, showing each one's photo,
 * name, employee ID, role and a selection icon. Each employee's editFlag sets whether the
 * selection icon is visible and what a tap does, and isCheckFlag sets whether the icon shows as
 * checked. Taps are sent to the owning activity: callMarkCustomIAmOff for taps on the row,
 * addSelectedEmployee or commonHepAlert for taps on the icon, and ImageUtils.popupImage for taps
 * on the photo.
 */
package com.lanvitia.peopledesk.teamleader.behalf.customiamoff

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.utils.ImageUtils

class CustomIAmOffBehalfAdapter(private val context: CustomIAmOffBehalfActivity, private val employeeList: List<OnBehalfCustomIAmOffResult.EmployeeList>) : RecyclerView.Adapter<CustomIAmOffBehalfAdapter.AttendanceViewHolder>() {

    inner class AttendanceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var img_user: ImageView = itemView.findViewById(R.id.img_user)
        var tv_user_name: TextView = itemView.findViewById(R.id.tv_user_name)
        var tv_designation: TextView = itemView.findViewById(R.id.tv_designation)
        var tv_shift_time: TextView = itemView.findViewById(R.id.tv_shift_time)
        var iv_select: ImageView = itemView.findViewById(R.id.iv_select)

        init {
            itemView.setOnClickListener(this)
        }

        /**
         * A row tap with editFlag 1 marks that employee by position, and editFlag 0 calls with -1
         * and "SHOW_ALERT" instead. A null flag, any other value, or a holder that has no position
         * yet does nothing.
         */
        override fun onClick(view: View) {
            if (adapterPosition != RecyclerView.NO_POSITION) {
                val editFlag = employeeList[adapterPosition].editFlag
                if (editFlag != null && editFlag == 1) {
                    context.callMarkCustomIAmOff(adapterPosition)
                    return
                }
            }
            if (adapterPosition != RecyclerView.NO_POSITION) {
                val editFlag = employeeList[adapterPosition].editFlag
                if (editFlag != null && editFlag == 0) {
                    context.callMarkCustomIAmOff(-1, "SHOW_ALERT")
                }
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttendanceViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.row_behalf_custom_iam_off, parent, false)
        return AttendanceViewHolder(view)
    }

    override fun onBindViewHolder(holder: AttendanceViewHolder, position: Int) {
        holder.tv_user_name.text = employeeList[position].firstName + (if (employeeList[position].lastName.isEmpty()) "" else " ${employeeList[position].lastName}")
        holder.tv_designation.text = "Emp Id : " + employeeList[position].empId
        holder.tv_shift_time.text = employeeList[position].role_name

        // An empty picture string falls back to the bundled placeholder instead of calling the
        // image loader.
        if (employeeList[position].profile_picture != "") {
            ImageUtils.loadImage(context, holder.img_user, employeeList[position].profile_picture, false, false)
        } else {
            holder.img_user.setImageResource(R.drawable.ic_profile_dummy)
        }
        val editFlag = employeeList[position].editFlag
        // The icon shows only for editFlag 1. INVISIBLE hides it but keeps its layout space, so
        // rows stay aligned.
        if (editFlag == null || editFlag != 1) {
            holder.iv_select.visibility = View.INVISIBLE
        } else {
            holder.iv_select.visibility = View.VISIBLE
        }

        // Checked rows get the selected drawable with a green tint. The tint is cleared in the
        // else branch because a recycled holder would otherwise keep the tint from its previous
        // row.
        if (employeeList[position].isCheckFlag) {
            holder.iv_select.setImageResource(R.drawable.check_selected)
            with(holder.iv_select) {
                val colorStateList = AppCompatResources.getColorStateList(
                    context,
                    R.color.new_green
                )
                this.imageTintList = colorStateList
            }
        } else {
            holder.iv_select.setImageResource(R.drawable.check_unselected)
            holder.iv_select.imageTintList = null
        }

        // The popup receives profile_picture as it is, even when that string is empty.
        holder.img_user.setOnClickListener {
            ImageUtils.popupImage(context, employeeList[position].profile_picture)
        }

        // The icon listener checks editFlag again using the bound position. Non-editable rows get
        // commonHepAlert with an empty message, and editable rows are handed to
        // addSelectedEmployee.
        holder.iv_select.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val editFlag = employeeList[position].editFlag
                if (editFlag == null || editFlag != 1) {
                    context.commonHepAlert("")
                    return
                }
                context.addSelectedEmployee(position)
            }
        })
    }

    override fun getItemCount(): Int {
        return employeeList.size
    }

}
