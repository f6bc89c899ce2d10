/*
 * Shows a team leader's task statistics for one date: a horizontal strip of count categories and a
 * paged, searchable list of team members. onAttach stores the host activity, and onActivityCreated
 * uses it to build the data helper, layout managers, adapters and every listener. Each user action
 * (date pick, category tap, search typing, search key, clear, scrolling to the bottom) either
 * resets or advances page and then calls callTeamDetails. callTeamDetails posts page, limit, date,
 * list key and search text to "api/v1/getTeamData". On success it refills values, replaces or
 * appends teamLists (both lists are shared with the adapters), toggles the empty-state views and
 * sets myLoading to say whether more members remain.
 */
package com.lanvitia.peopledesk.teamleader.digitalsupervisor

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.databinding.FragmentTlStatisListBinding
import com.lanvitia.peopledesk.digitalsupervisor.DigitalCalendarView
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback
import com.lanvitia.peopledesk.models.CommonErrorResult
import com.lanvitia.peopledesk.teamleader.TeamLeaderActivity
import com.lanvitia.peopledesk.teamleader.TeamLeaderCommonActivity
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper
import com.lanvitia.peopledesk.utils.NativeUtils
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashSet
import java.util.Locale
import kotlin.jvm.JvmStatic
import org.json.JSONException
import org.json.JSONObject

class TLStatisticsListFragment : Fragment() {

    /**
     * Set in onAttach only when the host is a TeamLeaderActivity or TeamLeaderCommonActivity;
     * otherwise it stays null, and the teamLeaderActivity!! calls that build the adapters throw.
     */
    private var teamLeaderActivity: Activity? = null
    private var rv_recycle_member_list: RecyclerView? = null
    private var rv_recycle_statistic: RecyclerView? = null
    var iv_close: ImageView? = null
    var ll_empty: LinearLayout? = null
    var ll_empty_members: LinearLayout? = null
    var ll_tl_views: LinearLayout? = null
    var et_search: EditText? = null
    var calendarView: DigitalCalendarView? = null
    var teamAdapter: TLStatisticsListAdapter? = null
    var countAdapter: TLStatisticsCountAdapter? = null
    var lanvitiaDataHelper: LanvitiaRestDataHelper? = null
    var lanvitiaProgressDialog: Dialog? = null
    private var binding: FragmentTlStatisListBinding? = null
    /**
     * Valid only from onCreateView until onDestroy clears binding; touching it outside that window
     * throws.
     */
    private val homeBinding get() = binding!!
    private var visibleItemCount = 0
    private var totalItemCount = 0
    private var pastVisiblesItems = 0
    /**
     * True while the server reports more members than are loaded; the scroll listener sets it
     * false before requesting the next page, so one bottom-reached burst of scroll events sends
     * only one request.
     */
    private var myLoading = false
    /**
     * These exact list objects are handed to the adapters, so they are changed in place; assigning
     * new lists would leave the adapters showing the old ones.
     */
    var values : ArrayList<TLStatisticsListResponse.Value> = arrayListOf()
    var teamLists : ArrayList<TLStatisticsListResponse.TeamList> = arrayListOf()
    /**
     * One-based page index; any reset to 1 makes the next successful response replace teamLists
     * instead of appending to it.
     */
    private var page = 1
    private val LIMIT = 15
    /**
     * Stays empty until a category in the count strip is tapped, and is sent to the server as it
     * is.
     */
    private var listKey : String = ""
    private var selectedDate : String = ""
    private var searchText : String = ""
    /**
     * sdf_date formats selectedDate for the request, while sdf_date_value formats the on-screen
     * label using the device's default locale.
     */
    var sdf_date = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    var sdf_date_value = SimpleDateFormat("dd MMMM yyyy")

    companion object {
        @JvmStatic
        fun newInstance(): TLStatisticsListFragment {
            val fragment = TLStatisticsListFragment()
            return fragment
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentTlStatisListBinding.inflate(inflater, container, false)
        val root = homeBinding.root
        rv_recycle_member_list = root.findViewById(R.id.rv_recycle_member_list)
        rv_recycle_statistic = root.findViewById(R.id.rv_recycle_statistic)
        ll_empty = root.findViewById(R.id.ll_empty)
        ll_empty_members = root.findViewById(R.id.ll_empty_members)
        ll_tl_views = root.findViewById(R.id.ll_tl_views)
        iv_close = root.findViewById(R.id.iv_close)
        et_search = root.findViewById(R.id.et_search)
        calendarView = root.findViewById(R.id.calendar_view)
        return root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        lanvitiaDataHelper = LanvitiaRestDataHelper(teamLeaderActivity)
        val linearLayoutManager = LinearLayoutManager(teamLeaderActivity)
        rv_recycle_member_list!!.setLayoutManager(linearLayoutManager)
        val statisticLayoutManager = LinearLayoutManager(teamLeaderActivity, LinearLayoutManager.HORIZONTAL, false)
        rv_recycle_statistic!!.setLayoutManager(statisticLayoutManager)
        countAdapter = TLStatisticsCountAdapter(teamLeaderActivity!!, values)
        rv_recycle_statistic!!.setAdapter(countAdapter)
        teamAdapter = TLStatisticsListAdapter(teamLeaderActivity!!, teamLists)
        rv_recycle_member_list!!.setAdapter(teamAdapter)

        // Example: with 15 rows loaded, 6 children visible and first visible position 9, 6 + 9 >=
        // 15, so page goes to 2 and the next page loads with the loader shown.
        rv_recycle_member_list!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                visibleItemCount = linearLayoutManager.getChildCount()
                totalItemCount = linearLayoutManager.getItemCount()
                pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition()
                if (myLoading) {
                    if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
                        myLoading = false
                        page++
                        callTeamDetails(true)
                    }
                }
            }
        })

        et_search!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                // A notification with start, before and count all zero changes nothing, so it
                // triggers no request.
                if (i == 0 && i1 == 0 && i2 == 0) {
                    return
                }
                // Cancels the request in flight before a new one starts; onSuccess ignores any
                // response while the helper's cancelStatus is set.
                if (lanvitiaDataHelper != null) {
                    lanvitiaDataHelper!!.setCancel()
                }
                page = 1
                // The trimmed text is stored; the search key and the request both read it from
                // here.
                searchText = charSequence.toString().trim { it <= ' ' }
                if (searchText.length > 0) iv_close!!.setVisibility(View.VISIBLE) else iv_close!!.setVisibility(
                    View.GONE
                )
                // Passing false shows no progress dialog, so the helper receives whatever
                // lanvitiaProgressDialog last held.
                callTeamDetails(false)
            }

            override fun afterTextChanged(editable: Editable) {}
        })

        et_search!!.setOnEditorActionListener(object : OnEditorActionListener {
            override fun onEditorAction(
                textView: TextView?,
                actionId: Int,
                keyEvent: KeyEvent?
            ): Boolean {
                // Returns true only for the search action, so other editor actions keep their
                // default handling.
                return if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    page = 1
                    if (searchText.length > 0) iv_close!!.setVisibility(View.VISIBLE) else iv_close!!.setVisibility(
                        View.GONE
                    )
                    callTeamDetails(false)
                    true
                } else false
            }
        })


        iv_close!!.setOnClickListener(View.OnClickListener {
            if (lanvitiaDataHelper != null) {
                lanvitiaDataHelper!!.setCancel()
            }
            // Clearing the field also fires the text watcher above, and then searchText is reset
            // and the list reloads from page 1.
            et_search!!.setText("")
            iv_close!!.setVisibility(View.GONE)
            page = 1
            searchText = ""
            callTeamDetails(false)

        })

        //value set
        val today = Calendar.getInstance()
        val schedule_dates: MutableSet<Date> = HashSet()
        schedule_dates.add(today.time)
        // The calendar starts with today as its only marked date.
        calendarView!!.allowFeatureDate(false)
        calendarView!!.updateCalendarBg()
        calendarView!!.updateCalendar(schedule_dates)
        // Reacts only when exactly one date is selected. isToday picks the label, the calendar
        // panel is hidden, and the list restarts at page 1 for that date with the loader shown.
        calendarView!!.setEventHandler(DigitalCalendarView.EventHandler { dates, isToday ->
            val dates1 = ArrayList<Date>()
            dates1.addAll(dates)
            if (dates.size == 1) {
                if (isToday) {
                    homeBinding.tvDateLabel!!.setText("Today's Task")
                } else {
                    homeBinding.tvDateLabel!!.setText("Previous Task")
                }
                homeBinding.tvDateValue!!.setText(sdf_date_value.format(dates[0]))
                if (homeBinding.llCalendarView!!.isShown) {
                    homeBinding.llCalendarView!!.setVisibility(View.GONE)
                }
                page = 1
                selectedDate = sdf_date.format(dates[0])
                callTeamDetails(true)
            }
        })

        // Toggles the calendar panel; picking a date in the handler above hides it again.
        homeBinding.ivDatePicker!!.setOnClickListener(View.OnClickListener {
            if (homeBinding.llCalendarView!!.isShown) {
                homeBinding.llCalendarView!!.setVisibility(View.GONE)
            } else {
                homeBinding.llCalendarView!!.setVisibility(View.VISIBLE)
            }
        })

        // A tap keeps the current date and search text, switches to the tapped category's listKey
        // and restarts at page 1.
        countAdapter!!.SetOnItemClickListener { view, position ->
            listKey = values.get(position).listKey
            page = 1
            callTeamDetails(true)
        }

        // The first load uses today's date with an empty listKey and empty search text.
        homeBinding.tvDateLabel!!.setText("Today's Task")
        homeBinding.tvDateValue!!.setText(sdf_date_value.format(today.time))
        selectedDate = sdf_date.format(today.time)
        callTeamDetails(true)
    }

    private fun callTeamDetails(loader : Boolean) {
        if (loader) lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(teamLeaderActivity, false)
        // Captures the page this request asks for, so onFailure can tell whether another action
        // has changed page since.
        val requestPage = page
        val jsonObject = JSONObject()
        try {
            jsonObject.put("page", page)
            jsonObject.put("limit", LIMIT)
            jsonObject.put("task_date", selectedDate)
            jsonObject.put("list_key", listKey)
            jsonObject.put("search", searchText)
            jsonObject.put("NO_ALERT","NO_ALERT")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        try {
            // When loader is true, the dialog passed is the one just shown.
            lanvitiaDataHelper!!.postEnDataMss("digital", arrayOf("api/v1/getTeamData"), jsonObject, lanvitiaProgressDialog, object : LanvitiaDataCallback {
                    override fun onSuccess(result: String) {
                        if (!lanvitiaDataHelper!!.cancelStatus) {
                            val teamlistResponse = NativeUtils.jsonToPojoParser(result,TLStatisticsListResponse::class.java)
                            if (teamlistResponse != null) {
                                if (teamlistResponse.status) {
                                    // The member list is appended to on later pages, but values
                                    // (the category counts) is always replaced with the latest
                                    // response.
                                    if (page == 1)  teamLists!!.clear()
                                    teamLists!!.addAll(teamlistResponse.teamList)
                                    values!!.clear()
                                    values!!.addAll(teamlistResponse!!.valueList)

                                    if (countAdapter != null) countAdapter!!.notifyDataSetChanged()
                                    if (teamAdapter != null) teamAdapter!!.notifyDataSetChanged()

                                    // The whole statistics area is shown only when at least one
                                    // category comes back; an empty member list only hides the
                                    // member list.
                                    if (values!!.size > 0) {
                                        ll_empty!!.setVisibility(View.GONE)
                                        ll_tl_views!!.setVisibility(View.VISIBLE)
                                    } else {
                                        ll_empty!!.setVisibility(View.VISIBLE)
                                        ll_tl_views!!.setVisibility(View.GONE)
                                    }

                                    if (teamLists!!.size > 0) {
                                        ll_empty_members!!.setVisibility(View.GONE)
                                        rv_recycle_member_list!!.setVisibility(View.VISIBLE)

                                    } else {
                                        ll_empty_members!!.setVisibility(View.VISIBLE)
                                        rv_recycle_member_list!!.setVisibility(View.GONE)
                                    }
                                    // Example: with total_count 40 and 15 rows loaded, this is
                                    // true; after page 3 brings the count to 40 it becomes false
                                    // and scrolling stops requesting.
                                    myLoading = teamLists!!.size < teamlistResponse.total_count.toInt()
                                } else {
                                    // A false status, like an unparsable response, only calls
                                    // successNoAlert; the lists and views keep their previous
                                    // contents.
                                    NativeUtils.successNoAlert(teamLeaderActivity)

                                }
                            } else {
                                NativeUtils.successNoAlert(teamLeaderActivity)
                            }
                        }
                    }

                    override fun onFailure(error: String?, errorResult: CommonErrorResult?) {
                        // Rolls back a failed next-page request so a later scroll retries it.
                        // Example: page 3 fails, page returns to 2 and myLoading is set again.
                        // Page-1 loads, requests already overtaken by another action and error
                        // "408" are left alone.
                        if (requestPage > 1 && page == requestPage && error != "408") {
                            page--
                            myLoading = true
                        }
                    }
                })
        } catch (e: Exception) {
            // Exceptions thrown while sending the request are only printed, so nothing on screen
            // changes.
            e.printStackTrace()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The two checks are independent; the second overwrites the first if the context matches
        // both types.
        if (context is TeamLeaderActivity) {
            teamLeaderActivity = context
        }
        if (context is TeamLeaderCommonActivity) {
            teamLeaderActivity = context
        }
    }

    /**
     * teamLeaderActivity is not cleared here, so the fragment keeps its reference after detaching.
     */
    override fun onDetach() {
        super.onDetach()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only binding is cleared; the view fields found in onCreateView still reference the old
        // views.
        binding = null
    }




}
