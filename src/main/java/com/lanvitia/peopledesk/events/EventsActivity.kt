/*
 * Fetches a list of event tabs from the server and shows them as a tab bar above a ViewPager2
 * whose pages come from EventsPagerAdapter. initViews reads the intent extras, starts the tab-list
 * request and attaches the adapter, all before the response arrives. The adapter is bound to the
 * same tabList instance, so the success callback refills that list in place, adds one tab per
 * entry and notifies the adapter. An optional EVENT_TYPE extra preselects the first matching tab.
 * After a short delay the app bar is resized and a listener keeps the pager's height in step with
 * the app bar as it collapses.
 */
package com.lanvitia.peopledesk.events

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.lanvitia.peopledesk.LanvitiaBaseActivity
import com.lanvitia.peopledesk.dashboard.DashboardActivity
import com.lanvitia.peopledesk.databinding.ActivityEventsBinding
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback
import com.lanvitia.peopledesk.models.CommonErrorResult
import com.lanvitia.peopledesk.utils.DeviceUtils
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper
import com.lanvitia.peopledesk.utils.LangUtils
import com.lanvitia.peopledesk.utils.NativeUtils
import org.json.JSONObject

class EventsActivity : LanvitiaBaseActivity() {
    private lateinit var binding: ActivityEventsBinding
    /**
     * This same list instance is handed to EventsPagerAdapter, so it must be changed in place with
     * clear and addAll rather than reassigned, or the adapter would keep showing the old list.
     */
    var tabList: ArrayList<EventTabListResponse.Result>
    var eventsPagerAdapter: EventsPagerAdapter? = null
    var lanvitiaDataHelper: LanvitiaRestDataHelper? = null
    var lanvitiaProgressDialog: Dialog? = null
    var fromPage = ""
    var eventType = ""
    /**
     * A value of -1 means no tab matches the requested event type; once set, it is never
     * overwritten, so the first match wins.
     */
    var selectedPosition = -1

    init {
        tabList = ArrayList()
    }

    // Resizes the viewpager so that it follows the collapsing app bar
    private class ScrollingOffsetFixListener(val viewpager: ViewPager2) :
        AppBarLayout.OnOffsetChangedListener {
            /**
             * The pager's measured height is captured on the first offset callback and used as the
             * base for every later resize.
             */
            private var firstOffset = true
            private var originalHeight = 0
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                if (firstOffset) {
                    originalHeight = viewpager.measuredHeight
                    firstOffset = false
                }
            val lp = viewpager.layoutParams as CoordinatorLayout.LayoutParams
            // verticalOffset is zero or negative while the app bar collapses, so the pager grows
            // by the collapsed amount: an original height of 1200 and an offset of -150 give 1350.
            lp.height = originalHeight + (verticalOffset * -1)
            viewpager.layoutParams = lp
        }
    }

    override fun initViews() {
        this.setHeaderCustomActionBar(LangUtils.checkLangKey(this@EventsActivity, "Events"))
        // If the extra exists but is not a String, getStringExtra returns null, and toString turns
        // that into the text "null".
        if (intent.hasExtra("EVENT_TYPE")) {
            eventType = intent.getStringExtra("EVENT_TYPE").toString()
        }
        if (intent.hasExtra("FROM")) {
            fromPage = intent.getStringExtra("FROM").toString()
        }
        lanvitiaDataHelper = LanvitiaRestDataHelper(
            this@EventsActivity
        )
        // The request is started before the adapter exists; the safe call on eventsPagerAdapter in
        // the callback skips the notify if the adapter is still unset.
        callTeamDetails()
        // -1 is ViewPager2's default offscreen limit, so the internal RecyclerView uses its normal
        // caching.
        binding.viewPager.offscreenPageLimit = -1
        // Swiping is turned off, so pages change only through tab selection.
        binding.viewPager.isUserInputEnabled = false
        // The first child of ViewPager2 is its internal RecyclerView; setting its view cache to
        // zero and turning off prefetch stops pages from being kept or built ahead of time.
        val recyclerView: RecyclerView = binding.viewPager.getChildAt(0) as RecyclerView
        recyclerView.setItemViewCacheSize(0)
        (binding.viewPager.getChildAt(0) as RecyclerView).layoutManager!!.isItemPrefetchEnabled =
            false
        binding.tabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                binding.viewPager.setCurrentItem(tab.position, false)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        eventsPagerAdapter = EventsPagerAdapter(this@EventsActivity, tabList)
        binding.viewPager.adapter = eventsPagerAdapter

    }

    /**
     * Walks the tab strip, which is the TabLayout's first child, and gives each tab view a weight
     * of 1. It must run after the tabs are added, because it only touches the tab views that exist
     * at that point.
     */
    private fun allotEachTabWithEqualWidth() {
        binding.tabLayout.tabGravity = TabLayout.GRAVITY_FILL
        val slidingTabStrip = binding.tabLayout.getChildAt(0) as ViewGroup
        val tabCount = binding.tabLayout.tabCount
        for (i in 0 until tabCount) {
            val tab: View = slidingTabStrip.getChildAt(i)
            val layoutParams = tab.layoutParams as LinearLayout.LayoutParams
            layoutParams.weight = 1f
            tab.layoutParams = layoutParams
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityEventsBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState, binding.root, this)
    }

    override fun onBackPressed() {
        if (fromPage == "NOTIFICATION") {
            intent = Intent(this, DashboardActivity::class.java)
            // CLEAR_TASK together with NEW_TASK makes the dashboard the only activity in a fresh
            // task, so a screen opened from a notification returns to the dashboard instead of
            // exiting.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
        } else {
            onBackPressedDispatcher.onBackPressed()
        }
    }
    private fun callTeamDetails() {
        // The loader is dismissed on each callback path: success, a response without status, and
        // failure.
        lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this@EventsActivity, false)
        val param = JSONObject()
        try {
            lanvitiaDataHelper!!.postEnDataMss(
                "employee",
                arrayOf("api/v1/birthday_anniversary/employee_event_tab_list"),
                param, null, object :
                    LanvitiaDataCallback {
                    override fun onSuccess(data: String) {
                        val gson = Gson()
                        val tabListResponse: EventTabListResponse? = gson.fromJson(
                            NativeUtils.getJsonReader(data),
                            EventTabListResponse::class.java
                        )
                        // A null response or a false status shows a no-alert message and leaves
                        // the tabs unchanged.
                        if (tabListResponse != null && tabListResponse.status) {
                            LanvitiaProgressDialog.dismissLoader(lanvitiaProgressDialog)
                            tabList.clear()
                            tabList.addAll(tabListResponse.result)
                            if (!tabList.isEmpty()) {
                                // This loop both finds the preselected tab and adds the tabs. For
                                // example, with event types [A, B, B] and eventType B,
                                // selectedPosition becomes 1.
                                for (i in tabList.indices) {
                                    // select the tab matching the requested event type
                                    if (eventType.isNotEmpty() && selectedPosition < 0) {
                                        if (tabList[i].eventType == eventType) {
                                            selectedPosition = i
                                        }
                                    }
                                    // TabLayout selects the first tab that is added, so the
                                    // listener moves the pager to page 0 unless another tab is
                                    // selected later.
                                    binding.tabLayout.addTab(binding.tabLayout.newTab().setText(tabList[i].tabTitle))
                                }
                            }
                            allotEachTabWithEqualWidth()
                            if (tabList.size > 0) {
                                binding.tabLayout.visibility = View.VISIBLE
                            }
                            eventsPagerAdapter?.notifyDataSetChanged()

                            // setting selected position
                            if (selectedPosition >= 0) {
                                // Selecting the tab fires the listener, which moves the pager. The
                                // tab strip scroll is delayed 100 ms so layout has run before the
                                // indicator is positioned.
                                binding.tabLayout.getTabAt(selectedPosition)!!.select()
                                Handler(Looper.getMainLooper()).postDelayed({
                                    binding.tabLayout.setScrollPosition(selectedPosition, 0f, true)
                                }, 100)
                            }
                            // size the app bar to the toolbar plus the tab bar
                            Handler(Looper.getMainLooper()).postDelayed({
                                val actionBarHeight: Int = binding.toolbar.height
                                val tabbarHeight = DeviceUtils.dp2px(this@EventsActivity, (55).toFloat()).toInt()
                                val distanceX: Int = actionBarHeight + tabbarHeight
                                val headerParams = CoordinatorLayout.LayoutParams(
                                    CoordinatorLayout.LayoutParams.MATCH_PARENT, distanceX
                                )
                                binding.appBarLayout.setLayoutParams(headerParams)
                                binding.appBarLayout.invalidate()

                                // pad the viewpager bottom by the toolbar height
                                binding.viewPager.setPadding(0, 0, 0, binding.toolbar.height)
                                binding.viewPager.invalidate()
                                // The listener is added here, so a new one is attached on each
                                // successful response.
                                binding.appBarLayout.addOnOffsetChangedListener(
                                    ScrollingOffsetFixListener(binding.viewPager)
                                )
                            }, 100)
                        } else {
                            LanvitiaProgressDialog.dismissLoader(lanvitiaProgressDialog)
                            NativeUtils.successNoAlert(this@EventsActivity)
                        }
                    }

                    override fun onFailure(error: String?, errorResult: CommonErrorResult?) {
                        LanvitiaProgressDialog.dismissLoader(lanvitiaProgressDialog)
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * These base-class hooks are left as no-ops because this screen uses no permissions, no
     * location and no keyed responses.
     */
    override fun onRequestPermissionsResult(status: Boolean, requestCode: Int) {
    }

    override fun onLocationResponse() {}

    override fun callLocationMain(): Boolean {
        return false
    }

    override fun onSuccessResponse(key: String?, data: String?) {}
    override fun onFailureResponse(key: String?, error: String?) {}
}
