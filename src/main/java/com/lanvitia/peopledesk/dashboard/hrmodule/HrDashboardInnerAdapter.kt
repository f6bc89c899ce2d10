/*
 * Fills the nested list of one dashboard section with its exploreList items. Each item is drawn
 * either as a wide card when the section type is "tl_activity", or as a quarter-width quick link
 * tile for any other type. In either style, an item whose type is empty is shown through the
 * matching dummy layout instead of its data. Item widths come from the device width, read once
 * when the adapter is built. The holder prepares its fixed backgrounds once, and a tap on a card
 * or tile is passed to RevampDashboardCallBack with the section, the outer position given at
 * construction and the item's position.
 */
package com.lanvitia.peopledesk.dashboard.hrmodule

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.dashboard.DashboardActivity
import com.lanvitia.peopledesk.databinding.RowHrDashbaordInnerBinding
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener
import com.lanvitia.peopledesk.models.dashboard.Dashboard
import com.lanvitia.peopledesk.utils.DeviceUtils
import com.lanvitia.peopledesk.utils.ImageUtils

class HrDashboardInnerAdapter(
    private val dashboardActivity: DashboardActivity,
    private val mainPosition: Int,
    private val dashboardData: Dashboard,
    private val revampDashboardCallBack: RevampDashboardCallBack
) : RecyclerView.Adapter<HrDashboardInnerAdapter.HrViewHolder>() {

    var mItemClickListener: OnItemRecycleViewClickListener? = null
    /**
     * The width is read once in the property initializer, so all widths below are fixed for the
     * life of this adapter.
     */
    var deviceWidth = DeviceUtils.getWidth(dashboardActivity)
    /**
     * This uses integer division: a 1080 px width gives 270 px per tile, so four tiles fill the
     * screen width.
     */
    var singleWidth = deviceWidth / 4
    /**
     * A card is a twelfth wider than a tile: 270 + 270 / 12 = 270 + 22 = 292 px, so fewer than
     * four cards fit across 1080 px.
     */
    var singleWidthTl = singleWidth + (singleWidth / 12)


    fun SetOnItemClickListener(mItemClickListener: OnItemRecycleViewClickListener?) {
        this.mItemClickListener = mItemClickListener
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HrViewHolder {
        val binding =
            RowHrDashbaordInnerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HrViewHolder(binding)
    }


    override fun onBindViewHolder(holder: HrViewHolder, position: Int) {
        if (dashboardData.type == "tl_activity") {
            holder.binding.llQuickLinksDummy.visibility = View.GONE
            holder.binding.llQuickLinks.visibility = View.GONE
            val params = LinearLayout.LayoutParams(singleWidthTl, ViewGroup.LayoutParams.MATCH_PARENT)
            // Only the first card gets a 20 dp start margin, and every card gets a 15 dp end
            // margin. After the leading gap, cards therefore sit 15 dp apart.
            if (position == 0) {
                params.marginStart = DeviceUtils.dp2px(dashboardActivity, 20f).toInt()
                params.marginEnd = DeviceUtils.dp2px(dashboardActivity, 15f).toInt()
            } else {
                params.marginEnd = DeviceUtils.dp2px(dashboardActivity, 15f).toInt()
            }
            // An empty item type selects the dummy card, which only receives the size and margins
            // here. Its look comes entirely from the backgrounds set in the holder's init.
            if (dashboardData.exploreList[position].type.isEmpty()) {
                holder.binding.llTlActivitiesDummy.visibility = View.VISIBLE
                holder.binding.llTlActivities.visibility = View.GONE
                holder.binding.llTlActivitiesDummy.layoutParams = params
            } else {
                holder.binding.llTlActivitiesDummy.visibility = View.GONE
                holder.binding.llTlActivities.visibility = View.VISIBLE
                holder.binding.llTlActivities.layoutParams = params

                val drawableParent = GradientDrawable()
                // An empty bgColor falls back to the fixed color. Otherwise the string goes to
                // Color.parseColor, which takes forms such as #RRGGBB or #AARRGGBB.
                if (dashboardData.exploreList[position].bgColor.isNotEmpty()) {
                    drawableParent.setColor(Color.parseColor(dashboardData.exploreList[position].bgColor))
                } else {
                    drawableParent.setColor(Color.parseColor("#FEE2E2"))
                }
                // Radii are x,y pairs for the top-left, top-right, bottom-right and bottom-left
                // corners, so only the top-right corner is rounded at 130 while the others use 60.
                drawableParent.cornerRadii =
                    floatArrayOf(60f, 60f, 130f, 130f, 60f, 60f, 60f, 60f)
                holder.binding.llTlActivities.background = drawableParent
                holder.binding.tvTitleTl.text = dashboardData.exploreList[position].title
                // The description view is hidden when the text is empty and shown otherwise; its
                // text is set in both cases.
                holder.binding.tvDescTl.visibility =
                    if (dashboardData.exploreList[position].description.isEmpty()) View.GONE else View.VISIBLE
                holder.binding.tvDescTl.text = dashboardData.exploreList[position].description

                ImageUtils.loadImage(
                    dashboardActivity,
                    holder.binding.ivIconTl,
                    dashboardData.exploreList[position].icon,
                    false, false
                )
            }
            // Cards fill the full height of the horizontal list and wrap their width, while tiles
            // in the other branch wrap in both directions.
            holder.binding.llParent.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        } else {
            holder.binding.llTlActivitiesDummy.visibility = View.GONE
            holder.binding.llTlActivities.visibility = View.GONE
            // Dummy and real tiles both get width singleWidth, so either state occupies the same
            // quarter-width slot.
            if (dashboardData.exploreList[position].type.isEmpty()) {
                holder.binding.llQuickLinksDummy.visibility = View.VISIBLE
                holder.binding.llQuickLinks.visibility = View.GONE
                val params =
                    LinearLayout.LayoutParams(singleWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                holder.binding.llQuickLinksDummy.layoutParams = params

            } else {
                holder.binding.llQuickLinksDummy.visibility = View.GONE
                holder.binding.llQuickLinks.visibility = View.VISIBLE
                val params =
                    LinearLayout.LayoutParams(singleWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                holder.binding.llQuickLinks.layoutParams = params
                holder.binding.tvTitle.text = dashboardData.exploreList[position].title

                ImageUtils.loadImage(
                    dashboardActivity,
                    holder.binding.ivIcon,
                    dashboardData.exploreList[position].icon,
                    false, false
                )
            }
            holder.binding.llParent.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun getItemCount(): Int {
        return dashboardData.exploreList.size
    }

    /**
     * Only the real tile and card views are given this click listener. A tap on a dummy layout
     * therefore triggers no callback.
     */
    inner class HrViewHolder(val binding: RowHrDashbaordInnerBinding) :
        RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {
        init {
            binding.llQuickLinks.setOnClickListener(this)
            binding.llTlActivities.setOnClickListener(this)

            // The backgrounds here do not depend on the item, so they are built once per holder
            // rather than on every bind. Only the real card's background is rebuilt in
            // onBindViewHolder, because its color comes from the item.
            val action = GradientDrawable()
            action.setColor(Color.parseColor("#80FFFFFF"))
            action.setCornerRadius(60F)
            binding.llAction.setBackground(action)

            val dummyIconDrawable = GradientDrawable()
            dummyIconDrawable.shape = GradientDrawable.RECTANGLE
            dummyIconDrawable.setColor(Color.parseColor("#F3F4F6"))
            dummyIconDrawable.cornerRadius = 30f
            binding.llIconParentDummy.setBackground(dummyIconDrawable)

            val dummySubIconDrawable = GradientDrawable()
            dummySubIconDrawable.shape = GradientDrawable.OVAL
            dummySubIconDrawable.setColor(Color.parseColor("#E6E6E6"))
            binding.llIconDummy.setBackground(dummySubIconDrawable)

            val titleDrawable = GradientDrawable()
            titleDrawable.shape = GradientDrawable.RECTANGLE
            titleDrawable.cornerRadius = 60F
            titleDrawable.color = ContextCompat.getColorStateList(
                dashboardActivity,
                R.color.app_dummy_color
            )
            binding.tvTitleDummy.background = titleDrawable

            //TL
            val dummyTlDrawableParent = GradientDrawable()
            dummyTlDrawableParent.setColor(Color.parseColor("#F3F4F6"))
            // Uses the same corner radii as the real cards in onBindViewHolder, so a dummy card
            // has the same outline.
            dummyTlDrawableParent.cornerRadii =
                floatArrayOf(60f, 60f, 130f, 130f, 60f, 60f, 60f, 60f)
            binding.llTlActivitiesDummy.setBackground(dummyTlDrawableParent)

            val dummyTlDrawable = GradientDrawable()
            dummyTlDrawable.shape = GradientDrawable.RECTANGLE
            dummyTlDrawable.cornerRadius = 60F
            dummyTlDrawable.color = ContextCompat.getColorStateList(
                dashboardActivity,
                R.color.white
            )
            binding.tvTitleTlDummy.background = dummyTlDrawable

            val dummyTlDrawableDesc = GradientDrawable()
            dummyTlDrawableDesc.shape = GradientDrawable.RECTANGLE
            dummyTlDrawableDesc.cornerRadius = 60F
            dummyTlDrawableDesc.color = ContextCompat.getColorStateList(
                dashboardActivity,
                R.color.white
            )
            binding.tvDescTlDummy.background = dummyTlDrawableDesc

            val dummyTlDrawableAction = GradientDrawable()
            dummyTlDrawableAction.shape = GradientDrawable.RECTANGLE
            dummyTlDrawableAction.setColor(Color.parseColor("#F8FAFC"))
            dummyTlDrawableAction.cornerRadius = 60F
            binding.llActionDummy.setBackground(dummyTlDrawableAction)
        }

        /**
         * The item is read at the holder's absoluteAdapterPosition when the tap happens, not when
         * the holder was bound. The tap is labelled "QUICKLINKS" for llQuickLinks and
         * "TL_ACTIVITIES" otherwise, which, given the two listeners set in init, means
         * llTlActivities.
         */
        override fun onClick(view: View) {
            revampDashboardCallBack.onActionCall(
                dashboardData,
                dashboardData.exploreList[absoluteAdapterPosition],
                mainPosition,
                absoluteAdapterPosition,
                if (view.id == R.id.llQuickLinks) "QUICKLINKS" else "TL_ACTIVITIES"
            )
        }
    }
}
