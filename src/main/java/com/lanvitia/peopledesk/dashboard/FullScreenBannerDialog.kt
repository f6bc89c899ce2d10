/*
 * Shows the dashboard popup banners from the session manager as a full-screen bottom-sheet pager,
 * with a dot indicator, Next/Done and Back buttons and a close button. onCreate copies the
 * session's popup list, clears the session's list of logged banner ids and wires two page-change
 * callbacks: one moves the indicator, and the other compares the new page with lastPosition to run
 * callNextSlide or callPreviousSlide. Moving forward past a banner, or tapping one, posts its id
 * once to the dashboard popup log endpoint through the activity and records the id in the session
 * list so it is not posted again. callClose posts read and unread id lists split at the current
 * page, can launch the banner's target, then notifies the listener and dismisses.
 */
package com.lanvitia.peopledesk.dashboard

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.databinding.ActivityFullScreenBannerBinding
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener
import com.lanvitia.peopledesk.models.dashboard.DashboardResult
import com.lanvitia.peopledesk.utils.DeviceUtils
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager
import com.lanvitia.peopledesk.utils.ProjectUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The activity posts the log requests and is the context for launching banner targets, and
 * clickListener receives onSelect(this, 0) just before callClose dismisses the dialog.
 */
class FullScreenBannerDialog(val activity: DashboardActivity, val clickListener: DialogCallBackClickListener) :
    BottomSheetDialog(activity, R.style.SheetDialogNew) {
    private lateinit var binding: ActivityFullScreenBannerBinding
    /**
     * Filled once in onCreate; every page index and the "last page" checks are measured against
     * its size.
     */
    val fullBannerList = ArrayList<DashboardResult.Slider>()
    var homeCommonIndicatorAdapter: HomeCommonIndicatorAdapter? = null
    /**
     * The page last seen by the second page-change callback, used to tell forward moves from
     * backward ones.
     */
    private var lastPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = ActivityFullScreenBannerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        fullBannerList.addAll(LanvitiaSessionManager.lanvitiaSessionManager.dashboardPopupList)

        binding.vpFullBanner.clipToPadding = false
        binding.vpFullBanner.clipChildren = false
        binding.vpFullBanner.offscreenPageLimit = 2
        // With several banners, 30dp side padding plus clipToPadding false lets the neighbouring
        // pages show at the edges; a single banner gets 10dp.
        if (fullBannerList.size > 1) {
            val px = DeviceUtils.dp2px(activity, 30f).toInt()
            binding.vpFullBanner.setPadding(px, 0, px, 0)
        } else{
            val px = DeviceUtils.dp2px(activity, 10f).toInt()
            binding.vpFullBanner.setPadding(px, 0, px, 0)
        }
        // Starts an empty logged-id list for this showing, so each banner can be logged once per
        // showing.
        LanvitiaSessionManager.lanvitiaSessionManager.dashboardPopupIds = ArrayList()
        val fullBannerAdapter = FullBannerAdapter(activity, fullBannerList)
        binding.vpFullBanner.adapter = fullBannerAdapter
        val gridLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        binding.rvIndicator.layoutManager = gridLayoutManager
        binding.rvIndicator.itemAnimator = DefaultItemAnimator()
        homeCommonIndicatorAdapter =
            HomeCommonIndicatorAdapter(activity, fullBannerList.size, "full_screen_banner")
        binding.rvIndicator.adapter = homeCommonIndicatorAdapter
        homeCommonIndicatorAdapter!!.mainPos = 0
        // Moves the highlighted indicator dot to each newly selected page.
        binding.vpFullBanner.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (position >= 0) {
                    homeCommonIndicatorAdapter!!.mainPos = position
                    homeCommonIndicatorAdapter!!.notifyDataSetChanged()
                }
            }
        })
        // Applies the indicator and close-button visibility for the first page before any page
        // change fires.
        setIndicatorView(0)
        fullBannerAdapter.notifyDataSetChanged()
        // The dialog opens on page 0, so Back is always hidden, and Next appears only when there
        // is a page to move to.
        if (fullBannerList.size > 1){
            binding.tvNext.text = "Next"
            binding.tvNext.visibility = View.VISIBLE
            binding.tvBack.visibility = View.INVISIBLE
        } else{
            binding.tvNext.visibility = View.INVISIBLE
            binding.tvBack.visibility = View.INVISIBLE
        }
        // Black circle with a 2px translucent white ring behind the close button.
        val shape2 = GradientDrawable()
        shape2.shape = GradientDrawable.OVAL
        shape2.setColor(Color.parseColor("#000000"))
        shape2.setStroke(2, Color.parseColor("#8Cffffff"))
        binding.llClose.background = shape2

        val shape3 = GradientDrawable()
        shape3.shape = GradientDrawable.RECTANGLE
        shape3.setColor(ContextCompat.getColor(context, R.color.white))
        shape3.cornerRadius = 15f
        binding.tvNext.background = shape3

        val shape4 = GradientDrawable()
        shape4.shape = GradientDrawable.RECTANGLE
        shape4.setColor(ContextCompat.getColor(context, R.color.white))
        shape4.cornerRadius = 15f
        binding.tvBack.background = shape4

        binding.llClose.setOnClickListener {
            callClose(binding.vpFullBanner.currentItem, false)
        }
        // On the last page this button reads "Done" and closes with actionFlag false, so every
        // banner counts as read and no banner target is launched.
        binding.tvNext.setOnClickListener {
            if (binding.vpFullBanner.currentItem == fullBannerList.size - 1) {
                callClose(binding.vpFullBanner.currentItem, false)
            } else {
                binding.vpFullBanner.currentItem = binding.vpFullBanner.currentItem + 1
            }
        }
        // Stepping back also fires the second page callback, which already runs callPreviousSlide;
        // the direct call re-applies the same button state, and on page 0 it is the only update.
        binding.tvBack.setOnClickListener {
            if (binding.vpFullBanner.currentItem > 0){
                binding.vpFullBanner.currentItem = binding.vpFullBanner.currentItem - 1
            }
            callPreviousSlide()
        }
        // Tapping the last banner closes the dialog and launches its target; tapping any other
        // banner goes through callAction.
        fullBannerAdapter.SetOnItemClickListener(object : OnItemRecycleViewClickListener {
            override fun onItemClick(ob: View?, position: Int) {
                if (position == fullBannerList.size - 1){
                    callClose(position,true)
                } else{
                    callAction(position)
                }
            }
        })
        // For example, swiping from page 0 to 1 gives 1 > lastPosition 0, so callNextSlide(0) logs
        // banner 0, the one just left, and lastPosition becomes 1.
        binding.vpFullBanner.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (position > lastPosition) {
                    callNextSlide(lastPosition)
                } else if (position < lastPosition) {
                    callPreviousSlide()
                }
                lastPosition = position
            }
        })
    }

    /**
     * Sets the buttons from the current page: the last page shows "Done" with Back, a middle page
     * shows "Next" with Back, and a single banner hides both. Page 0 always hides Back, whichever
     * branch ran.
     */
    private fun callPreviousSlide() {
        setIndicatorView(binding.vpFullBanner.currentItem)
        if (binding.vpFullBanner.currentItem == fullBannerList.size - 1) {
            binding.tvNext.text = "Done"
            binding.tvNext.visibility = View.VISIBLE
            binding.tvBack.visibility = View.VISIBLE
        } else if (fullBannerList.size > 1) {
            binding.tvNext.text = "Next"
            binding.tvNext.visibility = View.VISIBLE
            binding.tvBack.visibility = View.VISIBLE
        } else{
            binding.tvNext.visibility = View.INVISIBLE
            binding.tvBack.visibility = View.INVISIBLE
        }
        if (binding.vpFullBanner.currentItem == 0){
            binding.tvBack.visibility = View.INVISIBLE
        }
    }

    /**
     * The argument is the page being left. Its typeId is posted with the NO_ALERT flag only if the
     * session list does not already hold it, and then the indicator and buttons follow the current
     * page; with 3 banners, arriving at page 2 shows "Done".
     */
    private fun callNextSlide(sliderPreviousPosition: Int) {
        if (fullBannerList.isNotEmpty()) {
            val bannerIds = LanvitiaSessionManager.lanvitiaSessionManager.dashboardPopupIds
            if (!bannerIds.contains(fullBannerList[sliderPreviousPosition].typeId)) {
                bannerIds.add(fullBannerList[sliderPreviousPosition].typeId)
                LanvitiaSessionManager.lanvitiaSessionManager.dashboardPopupIds = bannerIds
                val jsonObject = JSONObject()
                try {
                    jsonObject.put("banner_id", fullBannerList[sliderPreviousPosition].typeId)
                    jsonObject.put("NO_ALERT", "NO_ALERT")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                activity.callPostDataMssDash("api/v2/dashboard_popup_log", jsonObject, false, false)
            }

            if (binding.vpFullBanner.currentItem < fullBannerList.size) {
                setIndicatorView(binding.vpFullBanner.currentItem)
                if (binding.vpFullBanner.currentItem == fullBannerList.size - 1) {
                    binding.tvNext.text = "Done"
                    binding.tvNext.visibility = View.VISIBLE
                } else if (fullBannerList.size > 1) {
                    binding.tvNext.text = "Next"
                    binding.tvNext.visibility = View.VISIBLE
                } else {
                    binding.tvNext.visibility = View.INVISIBLE
                }
                // Back is only made visible here and is never hidden, because this path runs after
                // a forward move, so the current page is past page 0.
                if (fullBannerList.size > 1) {
                    binding.tvBack.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Logs the tapped banner like callNextSlide and launches its target through
     * ProjectUtils.sliderIntent. A "no_redirect" banner stops there and the dialog stays on that
     * page; otherwise the pager advances one page, or the dialog dismisses without calling
     * callClose or the listener.
     */
    private fun callAction(actionPosition: Int) {
        if (fullBannerList.isNotEmpty()) {
            // Setting lastPosition to the tapped page first means the advance below reads as a
            // forward move from this page, and the resulting callNextSlide finds its id already
            // logged and posts nothing more.
            lastPosition = actionPosition
            val bannerIds = LanvitiaSessionManager.lanvitiaSessionManager.dashboardPopupIds
            if (!bannerIds.contains(fullBannerList[actionPosition].typeId)) {
                bannerIds.add(fullBannerList[actionPosition].typeId)
                LanvitiaSessionManager.lanvitiaSessionManager.dashboardPopupIds = bannerIds
                val jsonObject = JSONObject()
                try {
                    jsonObject.put("banner_id", fullBannerList[actionPosition].typeId)
                    jsonObject.put("NO_ALERT", "NO_ALERT")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                activity.callPostDataMssDash("api/v2/dashboard_popup_log", jsonObject, false, false)
            }

            if (actionPosition >= 0){
                ProjectUtils.sliderIntent(activity, fullBannerList[actionPosition], "full_banner")
                if (fullBannerList[actionPosition].bannerType == "no_redirect"){
                    return
                }
            }
            if (binding.vpFullBanner.currentItem < fullBannerList.size - 1) {
                binding.vpFullBanner.currentItem = binding.vpFullBanner.currentItem + 1
                setIndicatorView(binding.vpFullBanner.currentItem)
                if (binding.vpFullBanner.currentItem == fullBannerList.size - 1) {
                    binding.tvNext.text = "Done"
                    binding.tvNext.visibility = View.VISIBLE
                } else if (fullBannerList.size > 1) {
                    binding.tvNext.text = "Next"
                    binding.tvNext.visibility = View.VISIBLE
                } else {
                    binding.tvNext.visibility = View.INVISIBLE
                }
                if (fullBannerList.size > 1) {
                    binding.tvBack.visibility = View.VISIBLE
                }
            } else {
                this.dismiss()
            }
        }
    }

    /**
     * The indicator shows only for more than one banner. The close button always shows for a
     * single banner; otherwise a dashboardPopupClose of 1 shows it on every page but the last, and
     * 0 or null hides it. For example, with 3 banners and the flag 1, pos 2 hides it.
     */
    private fun setIndicatorView(pos: Int) {
        if (fullBannerList.size > 1) {
            binding.rvIndicator.visibility = View.VISIBLE
        } else {
            binding.rvIndicator.visibility = View.INVISIBLE
        }
        if (fullBannerList.size == 1) {
            binding.llClose.visibility = View.VISIBLE
        } else {
            if (LanvitiaSessionManager.lanvitiaSessionManager.dashboardPopupClose!=null && LanvitiaSessionManager.lanvitiaSessionManager.dashboardPopupClose == 1) {
                if (pos==fullBannerList.size-1) {
                    binding.llClose.visibility = View.INVISIBLE
                } else {
                    binding.llClose.visibility = View.VISIBLE
                }
            }else if (LanvitiaSessionManager.lanvitiaSessionManager.dashboardPopupClose!=null && LanvitiaSessionManager.lanvitiaSessionManager.dashboardPopupClose == 0) {
                binding.llClose.visibility = View.INVISIBLE
            }else{
                binding.llClose.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Banners at indices up to actionPosition count as read and the rest as unread; closing at
     * page 1 of 4 posts read [0, 1] and unread [2, 3]. The post is sent even when the per-banner
     * logs already covered those ids.
     */
    private fun callClose(actionPosition: Int, actionFlag: Boolean) {
        val jsonObject = JSONObject()
        val banner_read = JSONArray()
        val banner_unread = JSONArray()
        try {
            for (i in 0 until fullBannerList.size) {
                if (i <= actionPosition) {
                    banner_read.put(fullBannerList[i].typeId)
                } else {
                    banner_unread.put(fullBannerList[i].typeId)
                }
            }
            jsonObject.put("banner_read", banner_read)
            jsonObject.put("banner_unread", banner_unread)
            jsonObject.put("NO_ALERT", "NO_ALERT")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        activity.callPostDataMssDash("api/v2/dashboard_popup_log", jsonObject, false, false)

        // Only a tap on the last banner passes actionFlag true; a "no_redirect" banner then
        // returns before the listener call and dismiss, so the dialog stays open.
        if (actionPosition >= 0 && actionFlag){
            ProjectUtils.sliderIntent(activity, fullBannerList[actionPosition], "full_banner")
            if (fullBannerList[actionPosition].bannerType == "no_redirect"){
                return
            }
        }
        clickListener.onSelect(this, 0)
        this.dismiss()
    }

}
