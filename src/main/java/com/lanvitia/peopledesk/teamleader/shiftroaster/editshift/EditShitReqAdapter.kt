/*
 * Adapter for a list of role rows, each pairing a designation with an employee count, where every
 * edit writes straight into the shared selectedRoleList. The count can change through typing, kept
 * within 0..9999 by InputFilterRange and synced by a text watcher, or through the plus and minus
 * buttons. Each row's designation picker lists only designations no row has taken yet, plus that
 * row's own. Only the last row shows the add-more control, which appends an empty role. Any change
 * to a designation or to the list size calls notifyDataSetChanged so every row rebinds.
 */
package com.lanvitia.peopledesk.teamleader.shiftroaster.editshift

import android.app.Activity
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.common.CommonListBottomSheet
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse
import com.lanvitia.peopledesk.utils.NativeUtils

import kotlin.ranges.IntRange

class EditShitReqAdapter(private val activity: Activity, private val selectedRoleList: MutableList<EditShiftResponse.SelectedRole>, private val designationList: List<ListDialogResponse>) : RecyclerView.Adapter<EditShitReqAdapter.EditShitReqViewHolder>() {
    var mListener: OnItemRecycleViewClickListener? = null
    fun SetOnItemClickListener(mItemClickListener: OnItemRecycleViewClickListener) {
        this.mListener = mItemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EditShitReqViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return EditShitReqViewHolder(inflater, parent, activity)
    }

    override fun getItemCount(): Int = selectedRoleList.size

    override fun onBindViewHolder(holder: EditShitReqViewHolder, position: Int) {
        holder.bind(selectedRoleList[position], position)
    }

    inner class EditShitReqViewHolder(inflater: LayoutInflater, parent: ViewGroup, val activity: Activity) : RecyclerView.ViewHolder(inflater.inflate(R.layout.row_edit_shift_req, parent, false)), View.OnClickListener {
        private val ll_content: LinearLayout = itemView.findViewById(R.id.ll_content)
        private val ll_add_more: LinearLayout = itemView.findViewById(R.id.ll_add_more)
        private val ll_designation: LinearLayout = itemView.findViewById(R.id.ll_designation)
        private val tv_designation: TextView = itemView.findViewById(R.id.tv_designation)
        private val et_count: EditText = itemView.findViewById(R.id.et_count)
        private val iv_minus: ImageView = itemView.findViewById(R.id.iv_minus)
        private val iv_plus: ImageView = itemView.findViewById(R.id.iv_plus)

        /**
         * The watcher is attached once per holder, not in bind, and reads adapterPosition when an
         * event fires, so a recycled holder writes to whichever row it currently shows. The
         * setText in bind also fires it, which writes the same count back.
         */
        init {
            et_count.filters = arrayOf<InputFilter>(InputFilterRange(0..9999))
            et_count.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Clearing the field first runs onTextChanged, which stores 0, and then this
                    // branch writes "0" back into the field. That setText fires the watcher again,
                    // and this time the text parses to 0.
                    if (et_count.text.isBlank())
                        et_count.setText(selectedRoleList[adapterPosition].employeeCount.toString())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (et_count.text.isBlank()) {
                        selectedRoleList[adapterPosition].employeeCount = 0
                    } else {
                        // InputFilterRange only lets through text that parses to a value in
                        // 0..9999, so a non-blank field is expected to convert here.
                        selectedRoleList[adapterPosition].employeeCount = et_count.text.toString().toInt()
                    }
                }

            })
        }

        fun bind(data: EditShiftResponse.SelectedRole, mainPos: Int) {
            tv_designation.text = data.roleName
            et_count.setText(data.employeeCount.toString())
            // Only the last row gets the add-more control, so new rows are always appended after
            // it.
            if (mainPos == (selectedRoleList.size - 1)) {
                ll_add_more.visibility = View.VISIBLE
                ll_content.visibility = View.VISIBLE
            } else {
                ll_add_more.visibility = View.GONE
                ll_content.visibility = View.VISIBLE
            }
            ll_designation.setOnClickListener {
                val tempDesignationList = ArrayList<ListDialogResponse>()
                tempDesignationList.addAll(designationList)
                // Each selected roleId removes one matching designation, the current row's
                // included. The break stops the scan once the match is removed, so no index past
                // the shrunken list is read.
                for (i in selectedRoleList.indices) {
                    for (j in tempDesignationList.indices) {
                        if (selectedRoleList[i].roleId == tempDesignationList[j].id) {
                            tempDesignationList.remove(tempDesignationList[j])
                            break
                        }
                    }
                }
                // A roleId above 0 counts as chosen, so the row's own designation is added back.
                // With designations A, B and C and rows holding A and B, row A's picker shows C
                // then A.
                if (data.roleId!! > 0) {
                    for (i in designationList.indices) {
                        if (data.roleId == designationList[i].id) {
                            tempDesignationList.add(designationList[i])
                        }
                    }
                }
                // The picker's index refers to tempDesignationList, not designationList, so that
                // filtered list is passed on to resolve it.
                CommonListBottomSheet(activity, "Designation", true, "", tempDesignationList) { _, index ->
                    bindDesignationSelected(mainPos, tempDesignationList, index)
                }.show()
            }
            iv_minus.setOnClickListener {
                // Minus stops at 0. The new value goes into the field, and the watcher stores it
                // again.
                if (data.employeeCount!! > 0)
                    data.employeeCount = data.employeeCount!! - 1
                et_count.setText(data.employeeCount.toString())
            }
            iv_plus.setOnClickListener {
                if (data.employeeCount!! < 10000)
                    data.employeeCount = data.employeeCount!! + 1
                et_count.setText(if (data.employeeCount.toString() == "") "0" else data.employeeCount.toString())
            }
            // A new row is refused while any existing row still has a roleId of 0 or less.
            ll_add_more.setOnClickListener {
                for (i in selectedRoleList.indices) {
                    if (selectedRoleList[i].roleId!! <= 0) {
                        NativeUtils.commonHepAlert(activity, "Please select designation", false)
                        return@setOnClickListener
                    }
                }
                val tempDesignationList = ArrayList<ListDialogResponse>()
                tempDesignationList.addAll(designationList)
                for (i in selectedRoleList.indices) {
                    for (j in tempDesignationList.indices) {
                        if (selectedRoleList[i].roleId == tempDesignationList[j].id) {
                            tempDesignationList.remove(tempDesignationList[j])
                            break
                        }
                    }
                }
                // A row is added only when some designation is still unused. With three
                // designations and three filled rows, nothing is added.
                if (tempDesignationList.size > 0) {
                    val selectedRole = EditShiftResponse().SelectedRole()
                    selectedRoleList.add(selectedRole)
                    // A full rebind is needed so the previous last row hides its add-more control.
                    notifyDataSetChanged()
                }
            }
        }

        /**
         * Picking a designation resets that row's count to 0. The full rebind refreshes every row,
         * including the add-more control on the last one.
         */
        private fun bindDesignationSelected(mainPos: Int, subDesignationList: ArrayList<ListDialogResponse>, index: Int) {
            selectedRoleList[mainPos].roleId = subDesignationList[index].id
            selectedRoleList[mainPos].roleName = subDesignationList[index].name
            selectedRoleList[mainPos].employeeCount = 0
            notifyDataSetChanged()
        }

        override fun onClick(v: View?) {
            mListener?.onItemClick(v, adapterPosition)
        }
    }

    class InputFilterRange : InputFilter {
        private val range: IntRange

        constructor(range: IntRange) {
            this.range = range
        }

        /**
         * The candidate value is the text as it would read after the edit, so "999" plus "9"
         * gives 9999 and is kept, while "9999" plus "1" gives 99991 and is dropped.
         */
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): String? {
            // Returning null keeps the edit as typed, and returning "" discards the inserted text.
            // For a pure deletion the source is already empty, so a result that fails to parse,
            // such as a blank field, still goes through.
            try {
                val input = (dest.subSequence(0, dstart).toString() + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length).toString()).toInt()
                if (range.contains(input)) {
                    return null
                }
            } catch (nfe: NumberFormatException) {
                // Expected error for blank entry
            }

            return ""
        }
    }
}
