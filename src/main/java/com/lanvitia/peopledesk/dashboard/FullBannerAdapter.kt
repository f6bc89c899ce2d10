/*
 * Displays slider banners as large rounded images in a RecyclerView and reports taps to an
 * optional listener. Each holder fixes its image height at 65% of the device height once, when it
 * is created. bind only loads the banner image from its URL, so recycled holders keep their size.
 * Taps go from the image view to the holder's onClick, which forwards the view and the holder's
 * current adapter position to mListener if one has been set.
 */
package com.lanvitia.peopledesk.dashboard

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener
import com.lanvitia.peopledesk.models.dashboard.DashboardResult
import com.lanvitia.peopledesk.utils.DeviceUtils
import com.lanvitia.peopledesk.utils.ImageUtils
import com.lanvitia.peopledesk.views.RoundRectCornerImageView

class FullBannerAdapter(
    private val activity: Activity, private val fullBannerList: List<DashboardResult.Slider>
) :
    RecyclerView.Adapter<FullBannerAdapter.FullBannerViewHolder>() {

    /**
     * Stays null until SetOnItemClickListener is called; while it is null, taps on banners are
     * ignored.
     */
    var mListener: OnItemRecycleViewClickListener? = null

    fun SetOnItemClickListener(mItemClickListener: OnItemRecycleViewClickListener) {
        this.mListener = mItemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FullBannerViewHolder {
        return FullBannerViewHolder(LayoutInflater.from(parent.context), parent, activity)
    }

    override fun getItemCount(): Int = fullBannerList.size

    override fun onBindViewHolder(holder: FullBannerViewHolder, position: Int) {
        holder.bind(fullBannerList[position])
    }


    inner class FullBannerViewHolder(
        layoutInflater: LayoutInflater, viewGroup: ViewGroup,
        val activity: Activity
    ) : RecyclerView.ViewHolder(layoutInflater.inflate(R.layout.row_full_banner, viewGroup, false)),
        View.OnClickListener {

        private val iv_full_banner: RoundRectCornerImageView = itemView.findViewById(R.id.iv_full_banner)

        /**
         * The radius, click hook and height are set once per holder rather than in bind, because
         * none of them depends on the row's data.
         */
        init {
            iv_full_banner.setRadius(60f)
            iv_full_banner.setOnClickListener(this)

            // Banner takes 65% of the screen height
            val screenHeight = (DeviceUtils.getHeight(activity) * 0.65).toInt()
            // For example, a height of 2000 gives 2000 * 0.65 = 1300, and 1999 gives 1299.35,
            // which toInt truncates to 1299. That value becomes the image's fixed height in
            // pixels.
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                screenHeight
            )
            iv_full_banner.layoutParams = params
        }

        fun bind(slider: DashboardResult.Slider) {
            ImageUtils.loadImage(activity, iv_full_banner, slider.imageUrl, false, false)
        }

        override fun onClick(v: View) {
            if (null != mListener) {
                // absoluteAdapterPosition is read at tap time, so it reflects the row's current
                // position. It can be NO_POSITION (-1) if the holder has been removed from the
                // adapter, and that value is passed on unchanged.
                mListener!!.onItemClick(v, absoluteAdapterPosition)
            }
        }
    }

}
