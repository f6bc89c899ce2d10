/*
 * Shows a list of banner images as wide strips whose height follows the device width, and reports
 * a tapped banner to a listener set from outside. The sizes are worked out once in init and reused
 * by every bind. Each bind loads the banner's image URL through ImageUtils and wires the row's
 * click to the listener with the bound position.
 */
package com.lanvitia.peopledesk.checkin

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener
import com.lanvitia.peopledesk.utils.DeviceUtils
import com.lanvitia.peopledesk.utils.ImageUtils

class CheckInOutSuccessAdapter(
    val activity: Activity,
    private val domainData: List<CheckInCheckOutResponse.MarqetBanners>
) : RecyclerView.Adapter<CheckInOutSuccessAdapter.CommonViewHolder>() {

    var clickListener: OnItemRecycleViewClickListener? = null

    var deviceWidth: Float = 0f
    var sliderHeight: Int = 0

    init {
        deviceWidth = DeviceUtils.getWidth(activity).toFloat()
        // Height is the width divided by 2.3 and truncated, so a 1080-pixel-wide screen gives
        // 469-pixel banners.
        sliderHeight = (deviceWidth / 2.3).toInt()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        return CommonViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.bottom_sheet_row_check_in_out_success, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return domainData.size
    }

    override fun onBindViewHolder(holder: CommonViewHolder, position: Int) {
        holder.bind(domainData[position], position)
    }

    fun setOnItemClickListener(listener: OnItemRecycleViewClickListener) {
        this.clickListener = listener
    }

    inner class CommonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_image: ImageView? = itemView.findViewById(R.id.iv_image)

        fun bind(
            item: CheckInCheckOutResponse.MarqetBanners,
            position: Int
        ) {
            val lp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, sliderHeight
            )
            // The 15dp bottom margin is converted to pixels for the screen density. It is set on
            // fresh params at each bind, so recycled rows come out the same size.
            val margin = DeviceUtils.dp2px(activity, 15f).toInt()
            lp.bottomMargin = margin
            iv_image!!.layoutParams = lp
            ImageUtils.loadImage(activity, iv_image, item.bannerImageUrl, false, false)

            // Clicks are dropped while no listener has been set, and the listener gets the
            // position captured at bind time.
            itemView.setOnClickListener { v ->
                clickListener?.onItemClick(v, position)
            }
        }
    }
}
