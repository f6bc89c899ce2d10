/*
 * Binds each Dashboard section to a row laid out one of three ways by its type. A "Quick Actions"
 * section gets a plain title, a "footer_note" section gets an icon-and-text footer, and any other
 * type gets a title on a header background. Every row then gets its own nested RecyclerView. That
 * list's layout manager depends on the type, and its adapter is a fresh HrDashboardInnerAdapter
 * built from the section, its position and the shared RevampDashboardCallBack, so taps on inner
 * items reach the callback with both positions.
 */
package com.lanvitia.peopledesk.dashboard.hrmodule

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.dashboard.DashboardActivity
import com.lanvitia.peopledesk.databinding.RowHrDashbaordBinding
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener
import com.lanvitia.peopledesk.models.dashboard.Dashboard
import com.lanvitia.peopledesk.utils.ImageUtils

class HrDashboardAdapter(
    private val dashboardActivity: DashboardActivity,
    private val dashboardList: List<Dashboard>,
    private val revampDashboardCallBack: RevampDashboardCallBack
) : RecyclerView.Adapter<HrDashboardAdapter.HrViewHolder>() {

    var mItemClickListener: OnItemRecycleViewClickListener? = null

    fun SetOnItemClickListener(mItemClickListener: OnItemRecycleViewClickListener?) {
        this.mItemClickListener = mItemClickListener
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HrViewHolder {
        val binding =
            RowHrDashbaordBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HrViewHolder(binding)
    }


    /**
     * Each branch sets the visibility of all four header and footer views, because a recycled
     * holder may last have shown a different type. Dropping any of these assignments would leave a
     * view from the previous type visible.
     */
    override fun onBindViewHolder(holder: HrViewHolder, position: Int) {
        if (dashboardList[position].type == "Quick Actions") {
            holder.binding.llFooter.visibility = View.GONE
            holder.binding.llTitleParent.visibility = View.VISIBLE
            holder.binding.tvTitle.visibility = View.VISIBLE
            holder.binding.tvTitleBg.visibility = View.GONE
            holder.binding.llTitleParent.background = null
            // A type_icon of "dummy" uses the holder's rounded drawable tinted with
            // app_dummy_color; any other value uses the holder's plain rectangle drawable.
            if (dashboardList[position].type_icon == "dummy") {
                holder.binding.tvTitle.background = holder.dummyTitleDrawable
            } else {
                holder.binding.tvTitle.background = holder.normalTitleDrawable
            }
            holder.binding.tvTitle.text = dashboardList[position].name
        } else if (dashboardList[position].type == "footer_note") {
            holder.binding.llFooter.visibility = View.VISIBLE
            holder.binding.llTitleParent.visibility = View.GONE
            holder.binding.tvTitle.visibility = View.GONE
            holder.binding.tvTitleBg.visibility = View.GONE

            // The name's two-character sequence of backslash and n becomes a real line break, so a
            // name stored as Line1, backslash, n, Line2 shows on two lines.
            holder.binding.tvTitleFooter.text =
                dashboardList[position].name.replace("\\n", "\n")
            ImageUtils.loadImage(
                dashboardActivity,
                holder.binding.ivIconFooter,
                dashboardList[position].icon,
                false, false
            )
            if (dashboardList[position].description.isNotEmpty()) {
                // The description is cut at each ##replace_icon## marker. For "Tap
                // ##replace_icon## to apply" the pieces are "Tap " and " to apply", which go to
                // tvFooter1 and tvFooter2, and any further pieces are not shown. With no marker,
                // split returns a single piece and the size check skips both assignments.
                val textHead = dashboardList[position].description.split("##replace_icon##")
                if (textHead.size >= 2) {
                    holder.binding.tvFooter1.text = textHead[0]
                    holder.binding.tvFooter2.text = textHead[1]
                }
            }
        } else {
            holder.binding.llFooter.visibility = View.GONE
            holder.binding.llTitleParent.visibility = View.VISIBLE
            holder.binding.tvTitle.visibility = View.GONE
            holder.binding.tvTitleBg.visibility = View.VISIBLE
            // The header background is set again on every bind because the Quick Actions branch
            // clears it to null, and the same holder can be reused for either type.
            holder.binding.llTitleParent.background = ContextCompat.getDrawable(
                dashboardActivity,
                R.drawable.hr_dashboard_row_title
            )
            if (dashboardList[position].type_icon == "dummy") {
                holder.binding.tvTitleBg.background = holder.dummyTitleDrawable
            } else {
                holder.binding.tvTitleBg.background = holder.normalTitleDrawable
            }
            holder.binding.tvTitleBg.text = dashboardList[position].name
        }

        // The tl_activity and Quick Actions sections scroll as one horizontal line. All other
        // types, footer_note included, get a four-column grid.
        if (dashboardList[position].type == "tl_activity" || dashboardList[position].type == "Quick Actions") {
            val mLayoutManager = LinearLayoutManager(
                dashboardActivity,
                LinearLayoutManager.HORIZONTAL, false
            )
            holder.binding.rvData.layoutManager = mLayoutManager
            holder.binding.rvData.itemAnimator = DefaultItemAnimator()
        } else {
            val mLayoutManager = GridLayoutManager(
                dashboardActivity,
                4
            )
            holder.binding.rvData.layoutManager = mLayoutManager
            holder.binding.rvData.itemAnimator = DefaultItemAnimator()
            holder.binding.rvData.setHasFixedSize(true)
        }
        // A new inner adapter is created on every bind. It receives the outer position so that its
        // click callbacks can report which section a tap came from.
        val hrDashboardInnerAdapter = HrDashboardInnerAdapter(
            dashboardActivity,
            position,
            dashboardList[position],
            revampDashboardCallBack
        )
        holder.binding.rvData.adapter = hrDashboardInnerAdapter
    }

    override fun getItemCount(): Int {
        return dashboardList.size
    }

    inner class HrViewHolder(val binding: RowHrDashbaordBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Both drawables are built once per holder and reused across binds; onBindViewHolder only
         * chooses which one becomes the title background.
         */
        val dummyTitleDrawable = GradientDrawable()
        val normalTitleDrawable = GradientDrawable()

        init {
            // The footer's two-color top-to-bottom gradient is set once here, since no bind branch
            // changes llFooter's background.
            val footerDrawable = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
                    -0x1,
                    -0x35A5B
                )
            )
            binding.llFooter.background = footerDrawable

            normalTitleDrawable.shape = GradientDrawable.RECTANGLE

            dummyTitleDrawable.shape = GradientDrawable.RECTANGLE
            dummyTitleDrawable.cornerRadius = 60f

            dummyTitleDrawable.color = ContextCompat.getColorStateList(
                dashboardActivity,
                R.color.app_dummy_color
            )

        }
    }
}
