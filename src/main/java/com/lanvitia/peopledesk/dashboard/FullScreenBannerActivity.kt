/*
 * Shows the dashboard popup banners stored in the session manager as a full-screen pager that the
 * user steps through one page at a time. initViews sets up the pager, its indicator and the
 * button, then fills the shared fullBannerList. callNextSlide is the only way forward: it posts a
 * log entry for the current banner, then moves to the next page or finishes. Swiping and the back
 * button are both disabled, so the screen closes only from callNextSlide on the last banner.
 */
package com.lanvitia.peopledesk.dashboard

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.lanvitia.peopledesk.LanvitiaBaseActivity
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener
import com.lanvitia.peopledesk.models.dashboard.DashboardResult
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager
import com.lanvitia.peopledesk.utils.ProjectUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.lanvitia.peopledesk.databinding.ActivityFullScreenBannerBinding
import org.json.JSONException
import org.json.JSONObject

class FullScreenBannerActivity : LanvitiaBaseActivity() {
    val fullBannerList = ArrayList<DashboardResult.Slider>()
    private val binding by lazy { ActivityFullScreenBannerBinding.inflate(layoutInflater) }
    private val vp_full_banner get() = binding.vpFullBanner
    private val tv_next get() = binding.tvNext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState, binding.root, this)
    }

    override fun initViews() {
        // With swiping off, every page change goes through callNextSlide, so no banner is passed
        // without being logged.
        vp_full_banner.isUserInputEnabled = false
        // The adapter holds the same list object that is filled further down, which is why
        // notifyDataSetChanged follows the addAll.
        val mAdapter = FullBannerAdapter(this, fullBannerList)
        vp_full_banner.adapter = mAdapter
        // The layout's page indicator is rvIndicator, kept in step with the pager.
        val indicatorAdapter = HomeCommonIndicatorAdapter(this, 0, "full_screen_banner")
        binding.rvIndicator.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvIndicator.adapter = indicatorAdapter
        vp_full_banner.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                indicatorAdapter.mainPos = position
                indicatorAdapter.notifyDataSetChanged()
            }
        })

        // The button background is restyled as an outline with a transparent fill, 8px corners and
        // a 2px white stroke.
        val buttonDrawable = (ContextCompat.getDrawable(
            this,
            R.drawable.w_rect_bg_white_dynamic
        ) as GradientDrawable?)!!
        buttonDrawable.setColor(
            ContextCompat.getColor(
                this,
                R.color.transparent
            )
        )
        buttonDrawable.cornerRadius = 8f
        buttonDrawable.setStroke(2, ContextCompat.getColor(this, R.color.white))
        tv_next.background = buttonDrawable
        fullBannerList.addAll(LanvitiaSessionManager.lanvitiaSessionManager.dashboardPopupList)
        mAdapter.notifyDataSetChanged()
        indicatorAdapter.count = fullBannerList.size
        indicatorAdapter.notifyDataSetChanged()
        // The first label reads Next with three banners and Done with one, because with one banner
        // the first tap already finishes.
        if (fullBannerList.size > 1) {
            tv_next.text = "Next"
        } else {
            tv_next.text = "Done"
        }

        tv_next.setOnClickListener {
            callNextSlide()
        }

        mAdapter.SetOnItemClickListener(object :
            OnItemRecycleViewClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // A tapped banner opens its target and also advances the pager, so the tap counts
                // as viewing that banner.
                ProjectUtils.sliderIntent(
                    this@FullScreenBannerActivity,
                    fullBannerList[position],
                    "full_banner"
                )
                callNextSlide()
            }
        })
    }


    /**
     * Responses from the popup log are ignored, and the pager moves on without waiting for them.
     */
    override fun onSuccessResponse(key: String?, data: String?) {}

    override fun onFailureResponse(key: String?, error: String?) {}

    private fun callNextSlide() {
        if (fullBannerList.size > 0) {
            val jsonObject = JSONObject()
            try {
                // currentItem is read before the pager moves, so the log names the banner being
                // left.
                val data = fullBannerList[vp_full_banner.currentItem]
                jsonObject.put("banner_id", data.typeId)
                jsonObject.put("NO_ALERT", "NO_ALERT")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            callPostData("api/add_dashboard_popup_log", jsonObject, false, false)
            // With three banners, a tap at index 1 logs banner 1, moves to index 2 and sets the
            // label to Done. The next tap at index 2 logs banner 2 and finishes.
            if (vp_full_banner.currentItem < fullBannerList.size - 1) {
                vp_full_banner.currentItem = vp_full_banner.currentItem + 1
                if (vp_full_banner.currentItem == fullBannerList.size - 1) {
                    tv_next.text = "Done"
                } else {
                    tv_next.text = "Next"
                }
            } else {
                finish()
            }
        }
    }

    /**
     * Back is ignored, so the banners can only be dismissed through callNextSlide.
     */
    override fun onBackPressed() {
        //disable back button
    }

    override fun callLocationMain(): Boolean {
        return false
    }

    override fun onLocationResponse() {}

    override fun onRequestPermissionsResult(status: Boolean, requestCode: Int) {}
}
