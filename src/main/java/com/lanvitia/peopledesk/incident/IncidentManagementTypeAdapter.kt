/*
 * Displays ListDialogResponse names as pill-shaped chips and keeps a single choice in the items'
 * own selected field. The init block derives chip widths from the screen width once. bind chooses
 * a width by whether the list has exactly two items and styles each chip as filled or outlined
 * from its flag. A tap moves the "Y" flag from the first selected item to the tapped one, redraws
 * every chip, then reports the tap to the listener.
 */
package com.lanvitia.peopledesk.incident

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.databinding.RowIncidentManagementTypeBinding
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse
import com.lanvitia.peopledesk.utils.DeviceUtils

class IncidentManagementTypeAdapter(
    private val context: Activity,
    private val dataList: List<ListDialogResponse>
) : RecyclerView.Adapter<IncidentManagementTypeAdapter.IncidentViewHolder>() {


    var mItemClickListener: OnItemRecycleViewClickListener? = null
    /**
     * A value of -1 means nothing is selected yet. Binding a chip whose flag is "Y" overwrites
     * this value, and so does each tap.
     */
    var selectedPosition = -1
    var deviceWidth = -1
    private var parentWidthD = -1
    private var childWidthD = -1
    private var parentWidthM = -1
    private var childWidthM = -1


    /**
     * Worked example on a 1080 px wide screen at 3 px per dp: 30 dp is 90 px, so deviceWidth is
     * 990. parentWidthD is 990 - 180 = 810, childWidthD is 405, parentWidthM is 990 / 2.2 = 450
     * and childWidthM is 990 / 2.7 = 366.
     */
    init {
        deviceWidth =
            DeviceUtils.getWidth(context) - DeviceUtils.dp2px(context, 30f).toInt() // screen width && layout to layout gap
        parentWidthD =
            deviceWidth - DeviceUtils.dp2px(
                context,
                60f
            ).toInt() // deviceWidth subtract parent item right and left 30dp
        childWidthD =
            parentWidthD / 2 // since it is 2 items on each single row so dimension is children item width = half of parent width
        parentWidthM = (deviceWidth / 2.2).toInt() // since we have item approx 2 in screen
        childWidthM = (deviceWidth / 2.7).toInt()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IncidentViewHolder {
        val binding = RowIncidentManagementTypeBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return IncidentViewHolder(binding)


    }

    inner class IncidentViewHolder(private val binding: RowIncidentManagementTypeBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(dataResponse: ListDialogResponse, position: Int) {
            binding.tvTypeName.text = dataResponse.name


            // With exactly two types, each chip spans half of the padded row; otherwise about 2.7
            // chips fit across deviceWidth.
            if (dataList.size == 2) binding.tvTypeName.minWidth = childWidthD
            else binding.tvTypeName.minWidth = childWidthM

            // Only the exact string "Y" counts as selected. A new GradientDrawable is built on
            // each bind so chips never share a background whose colour is changed.
            if (dataResponse.selected == "Y") {
                selectedPosition = position
                val shape = GradientDrawable()
                shape.setColor(ContextCompat.getColor(context, R.color.incident_selection))
                shape.cornerRadius = 60f
                binding.tvTypeName.background = shape
                binding.tvTypeName.setTextColor(Color.WHITE)
            } else {
                val shape = GradientDrawable()
                shape.setColor(Color.WHITE)
                shape.setStroke(3, ContextCompat.getColor(context, R.color.app_text_light))
                shape.cornerRadius = 60f
                binding.tvTypeName.background = shape
                binding.tvTypeName.setTextColor(ContextCompat.getColor(context, R.color.app_text_light))

            }

            binding.tvTypeName.setOnClickListener {

                // The selected index is recomputed from the data, so the old flag is cleared even
                // if that chip was never bound. When no item has "Y", indexOfFirst returns -1 and
                // nothing is cleared.
                selectedPosition = dataList.indexOfFirst { it.selected == "Y" }
                if (selectedPosition >= 0)
                    dataList[selectedPosition].selected = ""
                selectedPosition = position

                dataList[selectedPosition].selected = "Y"
                // A full refresh is needed because both the previously selected chip and the
                // tapped chip change style.
                notifyDataSetChanged()
                // The listener must be set through SetOnItemClickListener before the first tap,
                // because `!!` throws a NullPointerException when it is null.
                mItemClickListener!!.onItemClick(it, position)
            }

        }
    }

    override fun onBindViewHolder(holder: IncidentViewHolder, position: Int) {
        holder.bind(dataList[position], position)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    fun SetOnItemClickListener(mItemClickListener: OnItemRecycleViewClickListener?) {
        this.mItemClickListener = mItemClickListener
    }
}
