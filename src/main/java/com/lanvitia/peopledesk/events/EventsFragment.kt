/*
 * Shows one event category as a horizontal strip of filter tabs with counts and a paged vertical
 * list of employees loaded from the employee_event_list endpoint. newInstance serializes the tab
 * data into the "DATA" argument, and onCreateView parses it, selects the first tab and raises the
 * session refresh flag. onResume consumes that flag to load page 1. Tab clicks and scrolling
 * reload or extend the list through callTeamDetails, and every successful load schedules
 * showToolTip. showToolTip steps through a wish tooltip and a comment tooltip on the first row,
 * limited by per-day records kept in preferences.
 */
package com.lanvitia.peopledesk.events

import android.animation.Animator
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.databinding.DialogEventsLoaderBinding
import com.lanvitia.peopledesk.events.detail.EventsDetailActivity
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener
import com.lanvitia.peopledesk.models.CommonErrorResult
import com.lanvitia.peopledesk.utils.DeviceUtils
import com.lanvitia.peopledesk.utils.LanvitiaConstant
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager
import com.lanvitia.peopledesk.utils.ImageUtils
import com.lanvitia.peopledesk.utils.NativeUtils
import com.lanvitia.peopledesk.utils.ProjectUtils
import com.tomergoldst.tooltips.ToolTip
import com.tomergoldst.tooltips.ToolTipsManager

import java.util.Calendar

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements TipListener so the ToolTipsManager built with this fragment reports dismissals to
 * onTipDismissed, which advances the tooltip sequence.
 */
class EventsFragment : Fragment(), ToolTipsManager.TipListener {
    private lateinit var eventsEmployeeAdapter: EventsEmployeeAdapter
    /**
     * Set only in onAttach when the host is an EventsActivity; many calls below dereference it
     * with !!, so the fragment has to be hosted by that activity.
     */
    private var eventsActivity: EventsActivity? = null
    /**
     * Handed to countAdapter by reference, so clearing, adding or changing a tab's count here and
     * then notifying the adapter is how the strip updates.
     */
    var innerTabList: ArrayList<EventTabListResponse.Tab> = ArrayList()
    /**
     * Shared by reference with eventsEmployeeAdapter; a page-1 response clears it and later pages
     * append to it.
     */
    var employeeList: ArrayList<EventEmployeeListResponse.ListData> = ArrayList()
    private lateinit var countAdapter: EventsCountAdapter
    /**
     * Either the activity's loader, when it is already showing, or a newly shown one; it is passed
     * to the request helper for the list call.
     */
    var lanvitiaProgressDialog: Dialog? = null
    var lanvitiaDataHelper: LanvitiaRestDataHelper? = null
    private lateinit var rv_recycle_statistic: RecyclerView
    private lateinit var rv_recycle_member_list: RecyclerView
    private lateinit var ll_title: LinearLayout
    private lateinit var ll_empty: LinearLayout
    private lateinit var lav_title_icon: LottieAnimationView
    private lateinit var tv_title: TextView
    private lateinit var tv_empty: TextView
    /**
     * One-based page number sent with each list request; a tab click and onResume reset it to 1.
     */
    private var page = 1
    /**
     * True only while the server has more rows and no next-page request is pending; the scroll
     * listener clears it before requesting, and the response or failure handler sets it again.
     */
    private var myLoading = false
    /**
     * Page size sent as "limit"; it is also the number of rows one scroll-triggered load can add.
     */
    private val LIMIT = 15
    private lateinit var rl_main_content: RelativeLayout
    /**
     * Index into innerTabList of the selected tab; the list response writes its total count back
     * into that tab.
     */
    private var filterPosition = 0
    /**
     * Comes from the parsed argument; requests send it converted with toInt(), and UI code
     * compares it with "1" and "2".
     */
    private var eventType: String = ""
    private var filterType: String = ""

    var mToolTipsManager: ToolTipsManager? = null
    /**
     * Taken from tooltipViewCount in each list response; while it is 0, showToolTip only hides the
     * overlay.
     */
    private var toolTipCountMain = 0
    /**
     * Tooltip step state: empty means the wish step comes next, "COMMENT" means the comment step
     * comes next, and "END" means the next call clears the overlay.
     */
    private var toolTip: String = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_events, container, false)
        // Missing arguments fall back to "{}"; if parsing yields null, both lists stay empty and
        // the refresh flag is never raised, so nothing is loaded.
        val itemListResult = NativeUtils.jsonToPojoParser(
            arguments?.getString(
                "DATA",
                "{}"
            ),
            EventTabListResponse.Result::class.java
        )
        // Relies on onAttach having already stored the activity, since onAttach runs before
        // onCreateView.
        lanvitiaDataHelper = LanvitiaRestDataHelper(eventsActivity)
        mToolTipsManager = ToolTipsManager(this)
        rv_recycle_member_list = view.findViewById(R.id.rv_recycle_member_list)
        rv_recycle_statistic = view.findViewById(R.id.rv_recycle_statistic)

        ll_title = view.findViewById(R.id.ll_title)
        ll_empty = view.findViewById(R.id.ll_empty)
        lav_title_icon = view.findViewById(R.id.lav_title_icon)
        tv_title = view.findViewById(R.id.tv_title)
        tv_empty = view.findViewById(R.id.tv_empty)
        rl_main_content = view.findViewById(R.id.rl_main_content)
        // The title balloon animation loops without end once it is played below.
        lav_title_icon.setRepeatCount(LottieDrawable.INFINITE);


        // The title bar gets a white rectangle with a 4-pixel stroke in the divider color.
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        shape.setColor(Color.parseColor("#ffffff"))
        shape.setStroke(4, ContextCompat.getColor(eventsActivity!!, R.color.revamp_divider))
        ll_title.background = shape


        // Kept in a local so the scroll listener below can read child count and first visible
        // position from it.
        val linearLayoutManager = LinearLayoutManager(eventsActivity)
        rv_recycle_member_list.layoutManager = linearLayoutManager
        val LinearLayoutManager1 = LinearLayoutManager(eventsActivity, LinearLayoutManager.HORIZONTAL, false)
        rv_recycle_statistic.layoutManager = LinearLayoutManager1
        // The adapters receive the same list instances the fragment mutates, so no list is copied
        // into them.
        countAdapter = EventsCountAdapter(eventsActivity!!, innerTabList)
        rv_recycle_statistic.setAdapter(countAdapter)

        eventsEmployeeAdapter = EventsEmployeeAdapter(eventsActivity!!, this,employeeList)
        rv_recycle_member_list.setAdapter(eventsEmployeeAdapter)

        if (itemListResult != null) {
            innerTabList.clear()
            innerTabList.addAll(itemListResult.tab)
            eventType = itemListResult.eventType
            // With no tabs there is no filter to request, so only the empty layout is shown.
            if (innerTabList.isEmpty()) {
                rv_recycle_statistic.visibility = View.GONE
                rv_recycle_member_list.visibility = View.GONE
                ll_title.visibility = View.GONE
                ll_empty.visibility = View.VISIBLE
            } else {
                rv_recycle_statistic.visibility = View.VISIBLE
                // The member list stays hidden until a successful load decides between list and
                // empty state.
                rv_recycle_member_list.visibility = View.GONE
                ll_title.visibility = View.GONE
                ll_empty.visibility = View.GONE
                // Highlights the first tab to match filterPosition 0 and its filterType set just
                // below.
                countAdapter?.rowIndex = 0
                countAdapter?.notifyDataSetChanged()

                filterPosition = 0
                filterType = innerTabList[0].filterType
                // onResume runs after onCreateView, sees this "Y" and loads page 1 for the first
                // tab.
                LanvitiaSessionManager.eventBirthWorkRefreshFlag = "Y"
            }
            // The title text set here is later checked by callTeamDetails to decide whether to
            // show the title again after a non-empty load.
            if (itemListResult.listTitle.isNotEmpty()) {
                ll_title.visibility = View.VISIBLE
                tv_title.text = itemListResult.listTitle
                lav_title_icon.setAnimation(R.raw.events_balloon);
                lav_title_icon.playAnimation()
            } else {
                ll_title.visibility = View.GONE
            }
        }






        // A tab tap resets paging to page 1 and reloads with a loader; myLoading is cleared so
        // scrolling cannot start a next-page request while the reload is pending.
        countAdapter?.SetOnItemClickListener(object : OnItemRecycleViewClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // Skips negative positions such as RecyclerView.NO_POSITION (-1).
                if (position >= 0) {
                    filterPosition = position
                    filterType = innerTabList[position].filterType
                    myLoading = false
                    page = 1
                    callTeamDetails(true)
                }
            }
        })
        // Loads the next page when the last visible row reaches the end; for example, 5 visible
        // rows from index 10 with 15 items gives 15 >= 15, so page 2 is requested.
        rv_recycle_member_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val visibleItemCount = linearLayoutManager.childCount
                val totalItemCount = linearLayoutManager.itemCount
                val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
                if (myLoading) {
                    if (visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
                        // Cleared before the request so the many onScrolled calls that follow do
                        // not start duplicate page loads.
                        myLoading = false
                        page++
                        callTeamDetails(false)
                    }
                }
            }
        })
        // A row tap opens the detail screen for that employee with action type "wish".
        eventsEmployeeAdapter?.SetOnItemClickListener(object : OnItemRecycleViewClickListener {
            override fun onItemClick(view: View?, position: Int) {
                val celebrateEmployeeId = employeeList[position].celebrateEmployeeId
                callEventDetailsPage(celebrateEmployeeId, "wish")
            }
        })
        // The overlay holds the copied anchor icon; tapping anywhere else on it advances the
        // tooltip sequence.
        rl_main_content.setOnClickListener {
            showToolTip()
        }

        return view
    }

    /**
     * Runs only for a populated first page when the server allows tooltips. Two preference values
     * limit it: a JSON object that maps today's formatted date to accumulated "_1"/"_2" suffixes,
     * and a JSON array of every date on which a sequence finished.
     */
    fun showToolTip() {
        if (toolTipCountMain > 0 && employeeList.size > 0 && page == 1) {
            val toolTipCurrentCount =
                LanvitiaPreferenceManager.getString("com_lanvitia_people_deskEVENT_TOOT_TIP_DATE", "{}")
            val toolTipCurrentCountArray =
                LanvitiaPreferenceManager.getString("com_lanvitia_people_deskEVENT_TOOT_TIP_COUNT", "[]")
            val toolTipCurrentCountJson = JSONObject(toolTipCurrentCount)
            val toolTipCurrentCountArrayJSOn = JSONArray(toolTipCurrentCountArray)
            val calendar: Calendar = Calendar.getInstance()
            val formatTime = LanvitiaConstant.commonDateFormat.format(calendar.time)
            var isValue = true
            // If today is already recorded, tooltips are blocked when both event types appear, or
            // when the current type appears; otherwise the count of recorded days other than today
            // must be at most toolTipCountMain - 1.
            if (toolTipCurrentCountJson.has(formatTime)) {
                val dateCount = toolTipCurrentCountJson.getString(formatTime)
                if ((dateCount.contains("1") && dateCount.contains("2")) || (dateCount.contains("1") && eventType == "1") || (dateCount.contains(
                        "2"
                    ) && eventType == "2")
                ) {
                    isValue = false
                } else {
                    // Today is in the array whenever it is a key in the object, so one is
                    // subtracted; for example, with 3 recorded dates including today and a count
                    // of 3, tempCount 2 is not > 2, so tooltips show.
                    val tempCount = if (toolTipCurrentCountArrayJSOn.length() > 0) toolTipCurrentCountArrayJSOn.length() - 1 else toolTipCurrentCountArrayJSOn.length()
                    if (tempCount > toolTipCountMain - 1) {
                        isValue = false
                    }
                }
            } else if (toolTipCurrentCountArrayJSOn.length() > toolTipCountMain - 1) {
                isValue = false
            }
            if (isValue) {
                // Anchors come from row 0's view holder; if that row is not laid out yet, the else
                // branch hides the overlay.
                val holder = rv_recycle_member_list.findViewHolderForAdapterPosition(0)
                if (holder is EventsEmployeeAdapter.TeamMembersViewHolder) {
                    var toolTipStr = ""
                    var toolTipView: View? = null
                    // decide which tooltip step to show next
                    if (toolTip.isEmpty() && employeeList[0].wishesShownFlag == "1") {
                        toolTip = ""
                    } else if (toolTip.isEmpty() && employeeList[0].commentShownFlag == "1") {
                        toolTip = "COMMENT"
                    } else if (toolTip.isEmpty()) {
                        toolTip = "END"
                    }
                    // Wish step: the anchor is the wish icon. If the comment step is not
                    // available, this step ends the sequence and records it here.
                    if (toolTip.isEmpty()) {
                        mToolTipsManager!!.dismissAll()
                        rl_main_content.visibility = View.VISIBLE
                        toolTipView = holder.iv_wish
                        addViewInToolTip(toolTipView)
                        toolTipStr = if (eventType == "1") "Tap here to wish" else "Tap here to Clap"
                        if (employeeList[0].commentShownFlag == "1") {
                            toolTip = "COMMENT"
                        } else {
                            toolTip = "END"
                            // Appends this event type's suffix to today's entry; for example, "_1"
                            // plus event type "2" becomes "_1_2", which blocks both types for the
                            // rest of the day.
                            if (toolTipCurrentCountJson.has(formatTime)) {
                                toolTipCurrentCountJson.put(
                                    formatTime,
                                    toolTipCurrentCountJson.getString(formatTime) + if (eventType != "1") "_2" else "_1"
                                )
                            } else {
                                // Only the first finished sequence of a day adds the date to the
                                // array, so the array counts days, not sequences.
                                toolTipCurrentCountArrayJSOn.put(formatTime)
                                toolTipCurrentCountJson.put(
                                    formatTime,
                                    if (eventType != "1") "_2" else "_1"
                                )
                            }
                            LanvitiaPreferenceManager.setString(
                                "com_lanvitia_people_deskEVENT_TOOT_TIP_DATE",
                                toolTipCurrentCountJson.toString()
                            )
                            LanvitiaPreferenceManager.setString(
                                "com_lanvitia_people_deskEVENT_TOOT_TIP_COUNT",
                                toolTipCurrentCountArrayJSOn.toString()
                            )
                        }
                    } else if (toolTip == "COMMENT") {
                        // Comment step: this is the last step, so it records today exactly as the
                        // wish-only path does.
                        mToolTipsManager!!.dismissAll()
                        rl_main_content.visibility = View.VISIBLE
                        toolTip = "END"
                        toolTipView = holder.iv_comment
                        addViewInToolTip(toolTipView)

                        if (toolTipCurrentCountJson.has(formatTime)) {
                            toolTipCurrentCountJson.put(
                                formatTime,
                                toolTipCurrentCountJson.getString(formatTime) + if (eventType != "1") "_2" else "_1"
                            )
                        } else {
                            toolTipCurrentCountArrayJSOn.put(formatTime)
                            toolTipCurrentCountJson.put(
                                formatTime,
                                if (eventType != "1") "_2" else "_1"
                            )
                        }
                        LanvitiaPreferenceManager.setString(
                            "com_lanvitia_people_deskEVENT_TOOT_TIP_DATE",
                            toolTipCurrentCountJson.toString()
                        )
                        LanvitiaPreferenceManager.setString(
                            "com_lanvitia_people_deskEVENT_TOOT_TIP_COUNT",
                            toolTipCurrentCountArrayJSOn.toString()
                        )
                        toolTipStr = "Tap here to Comment"
                    } else {
                        // The END step, or any other value, removes the overlay and leaves
                        // toolTipView null so no tip is built.
                        mToolTipsManager!!.dismissAll()
                        rl_main_content.removeAllViews()
                        rl_main_content.visibility = View.GONE
                        toolTipView = null
                    }
                    if (toolTipView != null) {
                        // The tip is anchored to the real icon but attached to the overlay
                        // container, which also holds the copied icon.
                        val toolTipBuilder = ToolTip.Builder(
                            eventsActivity!!,
                            toolTipView,
                            rl_main_content,
                            toolTipStr,
                            1
                        )
                        toolTipBuilder.setAlign(2)
                        toolTipBuilder.setBackgroundColor(Color.parseColor("#00033A"))
                        toolTipBuilder.setGravity(2)
                        toolTipBuilder.setTextAppearance(R.style.TooltipTextAppearance)
                        mToolTipsManager!!.show(toolTipBuilder.build())
                    }
                } else {
                    // The view holder for row 0 is missing or of another type, so any tooltip and
                    // overlay content is cleared.
                    mToolTipsManager!!.dismissAll()
                    rl_main_content.removeAllViews()
                    rl_main_content.visibility = View.GONE
                }
            } else {
                // The per-day limits block tooltips, so any overlay is cleared.
                mToolTipsManager!!.dismissAll()
                rl_main_content.removeAllViews()
                rl_main_content.visibility = View.GONE
            }
        } else {
            // The entry conditions failed (no server count, empty list or a later page), so any
            // overlay is cleared.
            mToolTipsManager!!.dismissAll()
            rl_main_content.removeAllViews()
            rl_main_content.visibility = View.GONE
        }
    }

    /**
     * Draws a clickable copy of the anchor icon on the overlay, which makes the icon look raised
     * above the tooltip layer; tapping the copy hides the overlay and forwards the click to the
     * real icon.
     */
    private fun addViewInToolTip(toolTipView: ImageView) {
        // Clears the overlay first so only the copy for the current step is present.
        rl_main_content.removeAllViews()
        val imageView = ImageView(eventsActivity)
        imageView.isClickable = true
        // The copy reuses the anchor's layout params, padding and background so it matches the
        // anchor's size and look.
        imageView.layoutParams = toolTipView.layoutParams
        imageView.setPadding(
            toolTipView.paddingLeft,
            toolTipView.paddingTop,
            toolTipView.paddingRight,
            toolTipView.paddingBottom
        )
        imageView.background = toolTipView.background
        imageView.setOnClickListener {
            rl_main_content.visibility = View.GONE
            toolTipView.performClick()
        }

        var x = IntArray(2)
        toolTipView?.getLocationOnScreen(x)
        val xParent = x[0]
        val yParent = x[1]
        var xRv = IntArray(2)
        rv_recycle_statistic?.getLocationOnScreen(xRv)
        val xSRv = xRv[0]
        val ySRv = xRv[1]
        imageView.x = xParent.toFloat()
        // The anchor's screen y is measured from the tab strip's top and lifted by 6 dp, while x
        // uses the raw screen x; the overlay is expected to share that origin.
        imageView.y = (yParent - ySRv - DeviceUtils.dp2px(eventsActivity, 6F)).toFloat()
        imageView.elevation = 5.0f
        // The image is loaded from the anchor's tag only when the tag is set; without a tag, only
        // the copied background shows.
        if (toolTipView?.tag != null)
            ImageUtils.loadImage(
                eventsActivity,
                imageView,
                toolTipView.tag.toString(),
                false,
                false
            )
        rl_main_content.addView(imageView)
    }

    /**
     * Only a dismissal reported with byUser set advances to the next tooltip step.
     */
    override fun onTipDismissed(view: View?, anchorViewId: Int, byUser: Boolean) {
        NativeUtils.ErrorLog("onTipDismissed", anchorViewId.toString() + " " + byUser + " " + view?.id.toString())
        if (byUser)
            showToolTip()
    }

    override fun onResume() {
        super.onResume()
        // The flag is reset before loading, so each "Y" produces exactly one page-1 reload on
        // resume, including the "Y" set in onCreateView.
        if (LanvitiaSessionManager.eventBirthWorkRefreshFlag == "Y") {
            LanvitiaSessionManager.eventBirthWorkRefreshFlag = "N"
            page = 1
            callTeamDetails(true)
        }
    }

    /**
     * Passes the current event and filter types so the detail screen uses the same context as this
     * list.
     */
    fun callEventDetailsPage(celebrateEmployeeId: Int, aType: String) {
        val intent = Intent(eventsActivity, EventsDetailActivity::class.java)
        intent.putExtra("EMPLOYEE_ID", celebrateEmployeeId)
        intent.putExtra("EVENT_TYPE", eventType)
        intent.putExtra("FILTER_TYPE", filterType)
        intent.putExtra("ACTION_TYPE", aType)
        startActivity(intent)
    }

    /**
     * The loader is shown only when isProgressShow is set; if the activity's loader is already
     * showing, it is reused so two loaders do not stack.
     */
    private fun callTeamDetails(isProgressShow: Boolean) {
        if (isProgressShow) {
            lanvitiaProgressDialog = if (eventsActivity!!.lanvitiaProgressDialog != null) {
                if (eventsActivity!!.lanvitiaProgressDialog!!.isShowing()) {
                    eventsActivity!!.lanvitiaProgressDialog
                } else {
                    LanvitiaProgressDialog.showLoader(eventsActivity, false)
                }
            } else {
                LanvitiaProgressDialog.showLoader(eventsActivity, false)
            }
        }
        val jsonObject = JSONObject()
        try {
            jsonObject.put("page", page)
            jsonObject.put("limit", LIMIT)
            jsonObject.put("filter_type", filterType)
            jsonObject.put("event_type", eventType.toInt())
            // Requests for later pages carry the NO_ALERT marker.
            if (page != 1)
                jsonObject.put("NO_ALERT", "NO_ALERT")
        } catch (ignored: JSONException) {
            ignored.printStackTrace()
        }
        try {
            lanvitiaDataHelper!!.postEnDataMss(
                "employee",
                arrayOf("api/v1/birthday_anniversary/employee_event_list"),
                jsonObject,
                lanvitiaProgressDialog,
                object : LanvitiaDataCallback {
                    override fun onSuccess(result: String) {
                        // Returns early when the helper reports that it was cancelled, so no lists
                        // or views are touched.
                        if (lanvitiaDataHelper!!.getCancelStatus()) return
                        val employeeDetailResponse = NativeUtils.jsonToPojoParser(
                            result,
                            EventEmployeeListResponse::class.java
                        )
                        if (employeeDetailResponse != null) {
                            if (employeeDetailResponse.status) {
                                // Page 1 replaces the list, and later pages append to it.
                                if (page == 1) {
                                    employeeList.clear()
                                }
                                for (item in employeeDetailResponse.result) {
                                    // Rows without a profile picture get a random color from
                                    // ProjectUtils.
                                    if (item.profilePicture.isEmpty()) {
                                        item.colorCode = ProjectUtils.randomColorPicker()
                                    }
                                }
                                employeeList.addAll(employeeDetailResponse.result)
                                toolTipCountMain = employeeDetailResponse.tooltipViewCount
                                // The icon set is taken only from page-1 responses; an empty
                                // serialized value becomes "{}" so the JSONObject constructor gets
                                // valid input.
                                if (page == 1 && eventsEmployeeAdapter != null) {
                                    var icons = JSONObject()
                                    val iconsJson = NativeUtils.pojoToJsonParser(employeeDetailResponse.iconsList)
                                    icons = JSONObject(if (iconsJson.isEmpty()) "{}" else iconsJson)
                                    eventsEmployeeAdapter.setIconsData(icons)
                                }
                                eventsEmployeeAdapter?.notifyDataSetChanged()
                                // Shows either the server's empty message or the list, and shows
                                // the title again only if onCreateView gave it text.
                                if (employeeList.size <= 0) {
                                    tv_empty.text = employeeDetailResponse.emptyMessage
                                    ll_empty.visibility = View.VISIBLE
                                    ll_title.visibility = View.GONE
                                    rv_recycle_member_list.visibility = View.GONE
                                } else {
                                    ll_empty.visibility = View.GONE
                                    if (tv_title.text.isNotEmpty())
                                        ll_title.visibility = View.VISIBLE
                                    rv_recycle_member_list.visibility = View.VISIBLE
                                }
                                // Writes the server total into the selected tab's badge and
                                // refreshes only that tab.
                                innerTabList[filterPosition].count =
                                    employeeDetailResponse.totalCount
                                countAdapter?.notifyItemChanged(filterPosition)

                                // For example, with 15 rows loaded and a total of 40, paging stays
                                // enabled; after the third page reaches 40 rows, it stops.
                                myLoading = employeeList.size < employeeDetailResponse.totalCount
                                // The 100 ms delay gives the RecyclerView time to lay out row 0 so
                                // showToolTip can find its view holder.
                                val handler = Handler(Looper.getMainLooper())
                                handler.postDelayed({
                                    showToolTip()
                                }, 100)
                            } else {
                                view
                                NativeUtils.successNoAlert(eventsActivity)
                            }
                        } else {
                            NativeUtils.successNoAlert(eventsActivity)
                        }
                    }

                    override fun onFailure(error: String?, errorResult: CommonErrorResult?) {
                        // A failed later page is requested again on the next scroll.
                        if (page > 1 && error != "408") {
                            // Page-1 failures and "408" errors leave page and myLoading unchanged,
                            // so after a "408" on a later page, scrolling does not request again.
                            page--
                            myLoading = true
                        }
                    }
                })
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    /**
     * The index must be valid in employeeList. The row's current wishedFlag decides both the
     * animation and the wish_type sent, and the request runs without a loader.
     */
    fun callUpdateWish(selPosition: Int) {
        if (employeeList[selPosition].wishedFlag == 1) {
            // When the animation ends, the dialog calls showToolTip itself, so the tooltip
            // sequence resumes after it.
            AnimationDialog(eventsActivity!!, this, eventType).show()
        } else {
            showToolTip()
        }
        val jsonObject = JSONObject()
        try {
            jsonObject.put("event_type", eventType.toInt())
            jsonObject.put(
                "celebrate_employee_id",
                employeeList.get(selPosition).celebrateEmployeeId
            )
            jsonObject.put("wish_type", employeeList.get(selPosition).wishedFlag)
        } catch (ignored: JSONException) {
            ignored.printStackTrace()
        }
        try {
            lanvitiaDataHelper!!.postEnDataMss(
                "employee",
                arrayOf("api/v1/birthday_anniversary/wish_to_employee_event"),
                jsonObject,
                null,
                object : LanvitiaDataCallback {
                    // Only the status is checked; the list is not reloaded after a wish.
                    override fun onSuccess(result: String) {
                        val employeeDetailResponse = NativeUtils.jsonToPojoParser(
                            result,
                            EventEmployeeListResponse::class.java
                        )
                        if (employeeDetailResponse != null) {
                            if (employeeDetailResponse.status) {
                            } else {
                                NativeUtils.successNoAlert(eventsActivity)
                            }
                        } else {
                            NativeUtils.successNoAlert(eventsActivity)
                        }
                    }

                    override fun onFailure(error: String?, errorResult: CommonErrorResult?) {}
                })
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any other host leaves eventsActivity null.
        if (context is EventsActivity) {
            eventsActivity = context
        }
    }

    /**
     * Non-cancelable, transparent-window dialog with a white oval that plays a cake animation for
     * event type "1" and a clap animation otherwise, then closes itself.
     */
    private class AnimationDialog(
        context: Context,
        var eventsFragment: EventsFragment,
        private val eventType: String
    ) : Dialog(context) {
        private lateinit var binding: DialogEventsLoaderBinding
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // It cannot be cancelled by the user, so the animation end is the only path here that
            // dismisses it.
            setCancelable(false)
            binding = DialogEventsLoaderBinding.inflate(getLayoutInflater())
            setContentView(binding.getRoot())
            val shape = GradientDrawable()
            shape.shape = GradientDrawable.OVAL
            shape.setColor(ContextCompat.getColor(context, R.color.white))
            binding.llParent.background = shape
            // A repeat count of 1 plays the animation once more after the first run before it
            // ends.
            binding.lavAnimation.setRepeatCount(1)


            if (eventType == "1") {
                binding.lavAnimation.setAnimation("cake_animation.json")
            } else {
                binding.lavAnimation.setAnimation("clap_animation.json")
            }
            binding.lavAnimation.playAnimation()
            // The listener is added right after playAnimation starts, and it still receives the
            // later end callback.
            binding.lavAnimation.addAnimatorListener(object : Animator.AnimatorListener{
                override fun onAnimationCancel(animation: Animator) {
                }

                // Dismisses the dialog and continues the tooltip sequence on the fragment.
                override fun onAnimationEnd(animation: Animator) {
                    dismiss()
                    eventsFragment.showToolTip()
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
        }


    }

    companion object {
        @JvmStatic
        fun newInstance(result: EventTabListResponse.Result): EventsFragment {
            val fragment = EventsFragment()
            val args = Bundle()
            args.putString("DATA", NativeUtils.pojoToJsonParser(result))
            fragment.arguments = args
            return fragment
        }
    }
}
