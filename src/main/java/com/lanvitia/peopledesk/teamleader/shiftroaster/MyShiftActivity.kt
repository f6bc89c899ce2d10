/*
 * Shows a weekly shift roster: a horizontal strip of week days and a paged vertical list of shifts
 * assigned for the chosen period. Every roster load goes through callShiftRoaster, which posts the
 * shared click_type, click_date, page and limit fields to "api/employee_shift_list". The reply
 * comes back in onSuccessResponse, keyed by that same endpoint string. The month picker, the
 * previous and next arrows and day taps set click_type and click_date, reset page to 1 and reload,
 * while scrolling moves page forward. Marking availability on a shift posts to
 * "api/shift_mark_unavailability" and reloads page 1 from the success sheet's callback.
 */
package com.lanvitia.peopledesk.teamleader.shiftroaster

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.lanvitia.peopledesk.LanvitiaBaseActivity
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.databinding.ActivityMyShiftBinding
import com.lanvitia.peopledesk.models.SuccessResult
import com.lanvitia.peopledesk.monthyearpicker.MonthPickerDialog
import com.lanvitia.peopledesk.utils.NativeUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

class MyShiftActivity : LanvitiaBaseActivity() {
    /**
     * One-based page sent with each request; it is moved back by one when a later page fails, so
     * the next scroll asks for it again.
     */
    var page = 1
    private var limit = 10
    /**
     * Sent as-is to the server: "month", "previous", "next", or empty for a plain date load.
     */
    private var click_type = ""
    private var click_date = ""

    /**
     * Gates scroll paging; it is cleared before a page request so repeated onScrolled calls cannot
     * queue duplicate pages, and it is set again only by a response or a rollback.
     */
    var loadMoreFlag = true

    var sdf_send = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    /**
     * No locale is given, so the header's month name follows the device's default locale.
     */
    var sdf_month = SimpleDateFormat("MMMM yyyy")

    /**
     * Replaced wholesale on each response; the adapter holds this same list, so
     * notifyDataSetChanged is enough to redraw it.
     */
    var weekLists = ArrayList<WeekShiftResponse.WeekList>()
    var calenderListAdapter: WeekCalenderListAdapter? = null

    /**
     * Grows across pages and is cleared only when page 1 arrives.
     */
    var myshiftList = ArrayList<MyShiftResponse.EmployeeShiftAssignedList>()
    var myshiftAdapter: MyShiftListAdapter? = null

    private lateinit var binding : ActivityMyShiftBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding must exist before super.onCreate, because its root view is passed to the
        // base class.
        binding = ActivityMyShiftBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState, binding.root, this)
    }
    override fun onLocationResponse() {

    }

    override fun onRequestPermissionsResult(status: Boolean, requestCode: Int) {

    }

    override fun onSuccessResponse(key: String, data: String) {
        if(key.equals("api/employee_shift_list")){
            val `object` = Gson().fromJson<MyShiftResponse>(NativeUtils.getJsonReader(data), MyShiftResponse::class.java)
            if(`object` != null){
                if(`object`.status){
                    // Copies the label at the same index of week into each day, so week needs at
                    // least as many entries as weekList.
                    val size = `object`.weekList.size

                    val last = size - 1
                    var flag = 0
                    for(cntShift in 0..last){
                        `object`.weekList!!.get(cntShift).day = `object`.week!!.get(cntShift)

                        // A day flagged as selected becomes the new click_date and sets the
                        // header; if several are flagged, the last one wins.
                        if(`object`.weekList!!.get(cntShift).isSelected == 1){
                            flag = 1
                            click_date = `object`.weekList!!.get(cntShift).date!!
                            try {
                                val string = sdf_month.format(sdf_send.parse(`object`.weekList!!.get(cntShift).date))
                                binding.tvMonthYear.setText(string);
                            } catch (e: ParseException) {
                                e.printStackTrace()
                            }
                        }
                    }
                    // With no selected day, the header is rebuilt from the click_date that was
                    // sent with the request.
                    if(flag == 0){
                        try {
                            val string = sdf_month.format(sdf_send.parse(click_date))
                            binding.tvMonthYear.setText(string);
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        }
                    }
                    weekLists.clear()
                    weekLists.addAll(`object`.weekList)

                    // Page 1 replaces the list, and later pages append to it.
                    if(page == 1){
                        myshiftList.clear()
                    }
                    myshiftList.addAll(`object`.employeeShiftAssignedList)
                    // Paging stays open while fewer rows are held than the server total; for
                    // example, with a total of 25, 20 rows after page 2 keep it open, and 25 after
                    // page 3 close it.
                    loadMoreFlag = (myshiftList.size < `object`.total!!)

                    calenderListAdapter?.notifyDataSetChanged()
                    myshiftAdapter?.notifyDataSetChanged()
                    binding.llParent.setVisibility(View.VISIBLE)

                    // Swaps between the list and the empty-state text.
                    if(myshiftList.size > 0){
                        binding.llListParent.setVisibility(View.VISIBLE)
                        binding.tvEmpty.setVisibility(View.GONE)
                    }else{
                        binding.llListParent.setVisibility(View.GONE)
                        binding.tvEmpty.setVisibility(View.VISIBLE)
                    }
                }else{
                    // A false status on a later page undoes the page step and reopens paging, so
                    // the same page is requested on the next scroll.
                    if(page > 1){
                        page -= 1
                        loadMoreFlag = true
                    }
                    NativeUtils.successNoAlert(this)
                }
            }else{
                NativeUtils.successNoAlert(this)
            }
        }else if(key.equals("api/shift_mark_unavailability")){
            val `object` = Gson().fromJson<SuccessResult>(NativeUtils.getJsonReader(data), SuccessResult::class.java)
            if(`object` != null){
                if(`object`.status){
                    // Reloads from page 1 only after the success sheet's callback runs, so the
                    // list shows the changed availability.
                    NativeUtils.bottomSheetSuccess(this, `object`.message,"",false, false, 3000){
                            view, position ->
                        page = 1
                        callShiftRoaster(true)
                    }
                }else{
                    NativeUtils.successNoAlert(this)
                }
            }else{
                NativeUtils.successNoAlert(this)
            }
        }

    }

    override fun onFailureResponse(key: String, error: String) {
        // Rolls back a failed later page the same way as a false status; for error "408", page
        // stays advanced and loadMoreFlag stays false.
        if(key.equals("api/employee_shift_list") && page > 1 && error != "408"){
            page -= 1
            loadMoreFlag = true
        }
    }

    override fun callLocationMain(): Boolean {
        return false
    }

    override fun initViews() {
        setHeaderCustomActionBar(getString(R.string.sr_my_shift))

        val layoutManagerDate1 = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvDateList.layoutManager = layoutManagerDate1

        val layoutManager2 = LinearLayoutManager(this)
        binding.rvList.layoutManager = layoutManager2

        calenderListAdapter = WeekCalenderListAdapter(this, weekLists)
        binding.rvDateList.adapter = calenderListAdapter

        myshiftAdapter = MyShiftListAdapter(this, myshiftList)
        binding.rvList.adapter = myshiftAdapter

        binding.tvMonthYear.setOnClickListener{
            val cal_now = Calendar.getInstance()
            val cal_past = Calendar.getInstance()
            val cal_future = Calendar.getInstance()

            // The picker allows months from January 1900 up to the current month 100 years ahead.
            cal_past.set(Calendar.YEAR, 1900)
            cal_past.set(Calendar.MONTH, Calendar.JANUARY)
            cal_future.set(Calendar.YEAR, cal_now.get(Calendar.YEAR) + 100)
            cal_future.set(Calendar.MONTH, cal_now.get(Calendar.MONTH))

            MonthPickerDialog.Builder(this@MyShiftActivity,
                { selectedMonth, selectedYear ->
                    val calendar = Calendar.getInstance();
                    try {
                        // The dialog was given Calendar.MONTH, which counts from 0. The default
                        // lenient parse reads month 0 as December of the year before, and adding
                        // one month turns that into January 1. If parsing fails, calendar keeps
                        // the current time.
                        calendar.time = sdf_send.parse("$selectedYear-$selectedMonth-01")
                        calendar.add(Calendar.MONTH, 1)
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                    page = 1
                    click_type = "month"
                    click_date = sdf_send.format(calendar.time)
                    callShiftRoaster(true)
                }, cal_now.get(Calendar.YEAR), cal_now.get(Calendar.MONTH)
            )
                .setActivatedDate(cal_now.time)
                .setStartDate(cal_past.time)
                .setEndDate(cal_future.time)
                .setOnMonthChangedListener { month -> }
                .setOnYearChangedListener { year -> }
                .build()
                .show();
        }
        // Uses the first shown day as the anchor; the parse and format round trip drops the
        // request if that date is malformed.
        binding.ivDatePrevious.setOnClickListener{
            if(weekLists.size > 0){
                try {
                    page = 1
                    click_type = "previous"
                    click_date = sdf_send.format(sdf_send.parse(weekLists.get(0).date))
                    callShiftRoaster(true)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
        }
        binding.ivDateNext.setOnClickListener{
            // Uses the last shown day as the anchor, and needs at least two days.
            if(weekLists.size > 1){
                try {
                    page = 1
                    click_type = "next"
                    click_date = sdf_send.format(sdf_send.parse(weekLists.get(weekLists.size - 1).date))
                    callShiftRoaster(true)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
        }
        // A day tap reloads that exact date with an empty click_type.
        calenderListAdapter!!.SetOnItemClickListener { view:View, position:Int ->
            if(weekLists.size > 0 && position >= 0){
                page = 1
                click_type = ""
                click_date = weekLists.get(position).date!!
                callShiftRoaster(true)
            }
        }

        // Request the next page once the end of the list is visible
        binding.rvList.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Loads more once the last item is on screen; for example, with 10 items, the
                // first visible at 4 and 6 visible, 4 + 6 >= 10 triggers page 2.
                val visibleItemCount = layoutManager2.childCount
                val totalItemCount = layoutManager2.itemCount
                val pastVisibleItems = layoutManager2.findFirstVisibleItemPosition()

                if(loadMoreFlag){
                    if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                        loadMoreFlag = false
                        page += 1
                        callShiftRoaster(false)
                    }
                }
            }
        })
        // On the action button, actionType 1 with approvalFlag 0 or 2 sends mark 1, actionType 2
        // with approvalFlag 0 sends mark 2, and every other combination does nothing.
        myshiftAdapter!!.SetOnItemClickListener { view:View, position:Int ->
            when(view.getId()){
                R.id.ll_action ->{
                    when {
                        myshiftList.get(position).actionType == 1 && myshiftList.get(position).approvalFlag == 0 -> {
                            callAction(myshiftList.get(position), 1)
                        }
                        myshiftList.get(position).actionType == 2 && myshiftList.get(position).approvalFlag == 0 -> {
                            callAction(myshiftList.get(position), 2)
                        }
                        myshiftList.get(position).actionType == 0 && myshiftList.get(position).approvalFlag == 1 -> {
                        }
                        myshiftList.get(position).actionType == 1 && myshiftList.get(position).approvalFlag == 2 -> {
                            callAction(myshiftList.get(position), 1)
                        }
                        myshiftList.get(position).actionType!! <= 0 && myshiftList.get(position).approvalFlag!! > 2 -> {
                        }
                        else -> {
                        }
                    }
                }
                R.id.ll_direction ->{

                }
            }
        }

        // The first load is for today, with no click_type.
        var cal = Calendar.getInstance()
        click_type = ""
        click_date = sdf_send.format(cal.time)
        callShiftRoaster(true)
    }
    /**
     * Builds the roster request from the shared fields; loadingFlag is true for user-driven
     * reloads and false for scroll paging. The endpoint string also serves as the response key.
     */
    fun callShiftRoaster(loadingFlag:Boolean){
        val obj = JSONObject()
        try {
            obj.put("click_type", click_type)
            obj.put("date", click_date)
            obj.put("page", page)
            obj.put("limit",limit)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        callPostDataMssShiftRoster("api/employee_shift_list", obj,loadingFlag,false)
    }
    /**
     * Sends the currently viewed click_date rather than a date taken from the shift. The !! on the
     * ids throws NullPointerException if any of them is null.
     */
    private fun callAction(data: MyShiftResponse.EmployeeShiftAssignedList, is_mark: Int) {
        val obj = JSONObject()
        try {
            obj.put("shift_id", data.empShiftId!!)
            obj.put("outlet_id", data.branchId!!)
            obj.put("role_id", data.roleId!!)
            obj.put("date", click_date)
            obj.put("is_mark_availability", is_mark)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        callPostDataMssShiftRoster("api/shift_mark_unavailability", obj, true, false)
    }
}
