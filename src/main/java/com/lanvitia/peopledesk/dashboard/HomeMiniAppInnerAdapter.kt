/*
 * Binds each entry of a dashboard's explore list into a fixed-size mini-app card. onBindViewHolder
 * casts the entry at the position to DashboardResult.ExploreList and fills its logo, action icon,
 * title, gradient background and card size. Every branch sets its views explicitly, so a reused
 * holder never keeps the previous entry's state. Card width is computed once from the screen width
 * at construction. A tap sends the dashboard, the tapped entry, the outer row index mainPosition
 * and the inner position, tagged "MINI_APP", to the RevampDashboardCallBack.
 */
package com.lanvitia.peopledesk.dashboard

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.dashboard.hrmodule.RevampDashboardCallBack
import com.lanvitia.peopledesk.databinding.RowHomeMiniAppInnerBinding
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener
import com.lanvitia.peopledesk.models.dashboard.Dashboard
import com.lanvitia.peopledesk.models.dashboard.DashboardResult
import com.lanvitia.peopledesk.utils.DeviceUtils
import com.lanvitia.peopledesk.utils.ImageUtils

class HomeMiniAppInnerAdapter(
    private val dashboardActivity: DashboardActivity, private val mainPosition: Int,
    private val dashboardData: Dashboard, private val hrDashboardCallBack: RevampDashboardCallBack
) :
    RecyclerView.Adapter<HomeMiniAppInnerAdapter.MiniViewHolder>() {

    var mItemClickListener: OnItemRecycleViewClickListener? = null
    val margin = DeviceUtils.dp2px(dashboardActivity, 15f).toInt()
    val marginTop = DeviceUtils.dp2px(dashboardActivity, 5f).toInt()
    /**
     * Screen width minus three 15dp gaps: before the first card, between the cards and after the
     * second. For example, a 1080px screen at density 3 gives a margin of 45 and 1080 - 135 = 945.
     */
    var deviceWidth: Int = (DeviceUtils.getWidth(dashboardActivity) - (margin * 3))
    /**
     * Half the usable width, so two cards fit side by side. From the example above, 945 / 2 = 472
     * by integer division, and 45 + 472 + 45 + 472 + 45 = 1079px.
     */
    private val singleWidth = deviceWidth / 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MiniViewHolder {
        return MiniViewHolder(
            RowHomeMiniAppInnerBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: MiniViewHolder, position: Int) {
        // An empty logo falls back to the placeholder drawable, so a reused holder never shows the
        // previous entry's logo.
        if ((dashboardData.exploreList[position] as DashboardResult.ExploreList).logo.isNotEmpty()) {
            ImageUtils.loadImage(
                dashboardActivity,
                holder.binding.ivNameIcon,
                (dashboardData.exploreList[position] as DashboardResult.ExploreList).logo,
                false,
                false
            )
        } else {
            holder.binding.ivNameIcon.setImageResource(R.drawable.ph_icon)
        }
        if ((dashboardData.exploreList[position] as DashboardResult.ExploreList).icon.isNotEmpty()) {
            // Lottie icons (.lottie / .json) play in the animation view, others load as images
            if ((dashboardData.exploreList[position] as DashboardResult.ExploreList).icon.endsWith(
                    ".lottie"
                ) || (dashboardData.exploreList[position] as DashboardResult.ExploreList).icon.endsWith(
                    ".json"
                )
            ) {
                // Both views are toggled in each branch because holders are reused; leaving one
                // untouched could show the last entry's animation or image next to this one.
                holder.binding.ivActionIcon.visibility = View.GONE
                holder.binding.lavActionIcon.visibility = View.VISIBLE
                holder.binding.lavActionIcon.setAnimationFromUrl((dashboardData.exploreList[position] as DashboardResult.ExploreList).icon)
            } else {
                holder.binding.ivActionIcon.visibility = View.VISIBLE
                holder.binding.lavActionIcon.visibility = View.GONE
                ImageUtils.loadImage(
                    dashboardActivity,
                    holder.binding.ivActionIcon,
                    (dashboardData.exploreList[position] as DashboardResult.ExploreList).icon,
                    false,
                    false
                )
            }
        } else {
            holder.binding.ivActionIcon.visibility = View.VISIBLE
            holder.binding.ivActionIcon.setImageResource(R.drawable.ph_icon)
            holder.binding.lavActionIcon.visibility = View.GONE
        }
        holder.binding.tvTitle.text = (dashboardData.exploreList[position] as DashboardResult.ExploreList).text
        // A gradient is built only when both colors are present; otherwise the default shape
        // resource is used.
        if ((dashboardData.exploreList[position] as DashboardResult.ExploreList).backgroundColor.isNotEmpty()
            && (dashboardData.exploreList[position] as DashboardResult.ExploreList).footerColor.isNotEmpty()
        ) {
            // TOP_BOTTOM puts the first color at the top, so footerColor sits at the top edge and
            // fades into backgroundColor at the bottom.
            val shape = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(
                    Color.parseColor((dashboardData.exploreList[position] as DashboardResult.ExploreList).footerColor),
                    Color.parseColor((dashboardData.exploreList[position] as DashboardResult.ExploreList).backgroundColor)
                )
            )
            shape.shape = GradientDrawable.RECTANGLE
            shape.cornerRadius = 30f
            holder.binding.llParent.background = shape
        } else {
            holder.binding.llParent.setBackgroundResource(R.drawable.gen_shape_bg)
        }
        // Each card is singleWidth wide and a fixed 220dp tall, converted to pixels.
        val llParams = LinearLayout.LayoutParams(singleWidth, DeviceUtils.dp2px(dashboardActivity, 220f).toInt())
        // Only the first card gets a left margin. Later cards rely on the previous card's right
        // margin, so the gap between any two cards stays one margin wide.
        if (position == 0) {
            llParams.setMargins(margin, marginTop, margin, marginTop)
        } else {
            llParams.setMargins(0, marginTop, margin, marginTop)
        }
        holder.binding.llParent.layoutParams = llParams

    }

    override fun getItemCount(): Int {
        // onBindViewHolder indexes exploreList by position, so the list must not change without
        // notifying the adapter.
        return dashboardData.exploreList.size
    }
    inner class MiniViewHolder(val binding: RowHomeMiniAppInnerBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        init {
            // The listener is set once, when the holder is created. onClick reads
            // absoluteAdapterPosition at click time, so it follows the holder after each rebind.
            binding.llParent.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            hrDashboardCallBack.onActionCall(
                dashboardData, dashboardData.exploreList[absoluteAdapterPosition],
                mainPosition, absoluteAdapterPosition, "MINI_APP"
            )
        }
    }

    /**
     * Replaces the stored listener; passing null clears it.
     */
    fun SetOnItemClickListener(mItemClickListener: OnItemRecycleViewClickListener?) {
        this.mItemClickListener = mItemClickListener
    }
}
