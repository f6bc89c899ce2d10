/*
 * Row adapter for the list bottom sheet that draws each ListDialogResponse either as a selectable
 * text row or as a free-text remarks field. getItemViewType marks REMARKS_OPTION entries as type
 * 1, and bind uses that type to show one of two sections of the same inflated layout and hide the
 * other. Text typed into the remarks field is written into the code of the first list entry, so
 * the caller reads it from the list it passed in. Plain rows report taps to the listener set
 * through setOnItemClickListener.
 */
package com.lanvitia.peopledesk.common

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse

class CommonListBottomSheetAdapter(
    val activity: Activity,
    internal val domainData: List<ListDialogResponse>
) : RecyclerView.Adapter<CommonListBottomSheetAdapter.CommonViewHolder>() {

    var clickListener: OnItemRecycleViewClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        return CommonViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.row_dialog_list, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return domainData.size
    }

    /**
     * Type 1 means a remarks entry, and every other entry falls back to the default type 0. Both
     * types inflate the same row layout and differ only in what bind shows.
     */
    override fun getItemViewType(position: Int): Int {
        val executiveReview = domainData[position]
        if (executiveReview.dataType == "REMARKS_OPTION")
            return 1

        return super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: CommonViewHolder, position: Int) {
        holder.bind(domainData[position], position)
    }

    fun setOnItemClickListener(listener: OnItemRecycleViewClickListener) {
        this.clickListener = listener
    }

    inner class CommonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_lbl_remarks: TextView = itemView.findViewById(R.id.tv_lbl_remarks)
        var tv_dialog_row: TextView = itemView.findViewById(R.id.tv_dialog_row)
        var iv_checkbox: ImageView = itemView.findViewById(R.id.iv_checkbox)
        var ll_parent: LinearLayout = itemView.findViewById(R.id.ll_parent)
        var ll_remarks: LinearLayout = itemView.findViewById(R.id.ll_remarks)
        var et_remarks: EditText = itemView.findViewById(R.id.et_remarks)
        var vw_divider: View = itemView.findViewById(R.id.vw_divider)

        init {
            // Built once per holder: a white rounded box with a 2-pixel border in the app's light
            // text color for the remarks field.
            val shapeDrawableEditText = GradientDrawable()
            shapeDrawableEditText.shape = GradientDrawable.RECTANGLE
            shapeDrawableEditText.setColor(Color.WHITE)
            shapeDrawableEditText.setStroke(
                2, ContextCompat.getColor(
                    activity,
                    R.color.app_text_light
                )
            )
            shapeDrawableEditText.cornerRadius = 15f
            et_remarks.background = shapeDrawableEditText

            et_remarks.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Each change overwrites the code of entry 0 in the shared list with the full
                    // current text, so the caller can read the remarks from that same list.
                    val remarksResponse = domainData[0]
                    remarksResponse.code = s!!.toString()
                }

                override fun afterTextChanged(s: Editable?) {

                }
            })
        }

        fun bind(
            item: ListDialogResponse,
            position: Int
        ) {

            // Remarks entries hide the option row and divider and show only the label and text
            // field. An empty name falls back to the label Remarks.
            if (getItemViewType(position) == 1) {
                ll_parent.visibility = View.GONE
                vw_divider.visibility = View.GONE
                ll_remarks.visibility = View.VISIBLE
                if (item.name.isNotEmpty()) {
                    tv_lbl_remarks.text = item.name
                    et_remarks.hint = "Enter ${item.name}"
                } else {
                    tv_lbl_remarks.text = "Remarks"
                    et_remarks.hint = "Enter Remarks"
                }
            } else {
                ll_parent.visibility = View.VISIBLE
                vw_divider.visibility = View.VISIBLE
                ll_remarks.visibility = View.GONE
                tv_dialog_row.text = item.name
                // If OPTION, show the checkbox and update it based on sectionSubmit.
                if (item.dataType == "OPTION") {
                    iv_checkbox.visibility = View.VISIBLE
                    // Set the checkbox state based on sectionSubmit.
                    if (item.sectionSubmit != null && item.sectionSubmit == 1) {
                        iv_checkbox.setImageResource(R.drawable.radio_selecetd)
                    } else {
                        iv_checkbox.setImageResource(R.drawable.radio_unselecetd)
                    }
                } else {
                    // Entries of any other data type show just the name, with no radio icon.
                    iv_checkbox.visibility = View.GONE
                }

                // Only option rows get a click listener here, and it passes the position from this
                // bind. Remarks rows are not wired for clicks by the adapter.
                itemView.setOnClickListener { v ->
                    clickListener?.onItemClick(v, position)
                }
            }

        }
    }
}
