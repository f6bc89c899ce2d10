/*
 * Shows one shift's staffing for a chosen day: the shift passed in as JSON, its requirement rows,
 * and a paged list of available employees that can be filtered by designation and status. Every
 * reload goes through callShiftDetails, which posts the page, limit and filters. onSuccessResponse
 * then rebuilds the requirement rows and filter lists and appends or replaces the employee page.
 * Scrolling to the bottom of the parent scroll view asks for the next page until the employee
 * total is reached. Bottom sheets, the filter pickers and onResume reset paging to page 1 before
 * reloading.
 */
package com.lanvitia.peopledesk.teamleader.shiftroaster.shiftdetail

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.lanvitia.peopledesk.LanvitiaBaseActivity
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.common.CommonListBottomSheet
import com.lanvitia.peopledesk.databinding.ActivityShiftDetailBinding
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse
import com.lanvitia.peopledesk.teamleader.shiftroaster.EmployeeDetailActivity
import com.lanvitia.peopledesk.teamleader.shiftroaster.ShiftDetailResponse
import com.lanvitia.peopledesk.teamleader.shiftroaster.WeekShiftResponse
import com.lanvitia.peopledesk.teamleader.shiftroaster.editassignemployee.EditAssignedEmpActivity
import com.lanvitia.peopledesk.teamleader.shiftroaster.editshift.EditShiftReqBottomSheet
import com.lanvitia.peopledesk.teamleader.shiftroaster.sendmessage.SendMessageBottomSheet
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager
import com.lanvitia.peopledesk.utils.NativeUtils

import java.text.ParseException
import java.text.SimpleDateFormat

import org.json.JSONException
import org.json.JSONObject

class ShiftDetailActivity : LanvitiaBaseActivity() {

    private lateinit var binding: ActivityShiftDetailBinding
    /**
     * Default empty shift, replaced in initViews by the JSON in the "DATA" extra. Its branchId and
     * shiftId are sent on every request and used to open every sheet and screen.
     */
    var shiftListData = WeekShiftResponse().ShiftList()
    /**
     * Parses the shift's start and end times as sent, for example "09:00:00".
     */
    var sdf_time = SimpleDateFormat("HH:mm:ss")
    var sdf_time_display = SimpleDateFormat("HH:mm")
    /**
     * Parses click_date, which arrives in yyyy-MM-dd form and is also sent unchanged as the
     * request's "date".
     */
    var sdf_date = SimpleDateFormat("yyyy-MM-dd")
    var sdf_date_display = SimpleDateFormat("MMM dd, yyyy")

    /**
     * Index into designationList. 0 is the "All Designation" entry added in onSuccessResponse, and
     * it sends no role_id filter.
     */
    private var desigPos = 0
    /**
     * Index into statusList, with the same rule: 0 means no "status" filter is sent.
     */
    var statusPos = 0
    /**
     * 1-based page sent with each request. It is reset to 1 whenever filters or data change, and
     * page 1 replaces the employee list instead of appending to it.
     */
    var page = 1
    val limit = 10

    private var click_date = "";
    /**
     * Turned off once the loaded employees reach employeesCount. Every reset to page 1 turns it
     * back on so the scroll listener can page again.
     */
    private var loadMoreFlag = true

    /**
     * The adapters below are given these same list objects. The code only changes the lists in
     * place with clear and addAll before notifying, and never reassigns them.
     */
    var shiftDetails = ArrayList<ShiftDetailResponse.ShiftDetail>()
    var employeeList = ArrayList<ShiftDetailResponse.EmployeesList>()
    var designationList = ArrayList<ListDialogResponse>()
    var statusList = ArrayList<ListDialogResponse>()

    private val shiftDetailAdapter =
        ShiftDetailAdapter(this, shiftDetails)
    private val employeeListAdapter =
        AvailableEmployeeAdapter(this, employeeList)

    /**
     * The binding is inflated before super.onCreate because its root view is passed to the base
     * class. initViews reads binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityShiftDetailBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState, binding.root, this)
    }

    override fun onSuccessResponse(key: String, data: String) {
        // Only the shift requirement list response is handled. Other keys are ignored.
        if (key == "api/edit_shift_requirement_list") {
            val response = Gson().fromJson<ShiftDetailResponse?>(
                NativeUtils.getJsonReader(data),
                ShiftDetailResponse::class.java
            )
            if (response != null) {
                shiftDetails.clear()
                // Requirement rows are always replaced whole, whatever the page, so each page
                // response refreshes them.
                shiftDetails.addAll(response.shiftDetails)
                shiftDetailAdapter.notifyDataSetChanged()

                if (shiftDetails.size > 0) {
                    binding.llShiftRequire.visibility = View.VISIBLE
                } else {
                    binding.llShiftRequire.visibility = View.GONE
                }

                // Visibility follows the server's total count, not the size of the current page.
                // The empty view shows only when the total is 0.
                if (response.employeesCount > 0) {
                    binding.rlAvailReq.visibility = View.VISIBLE
                    binding.rvEmpList.visibility = View.VISIBLE
                    binding.llEmpty.visibility = View.GONE
                    binding.tvAvailEmpCnt.text = response.employeesCount.toString()
                } else {
                    binding.rlAvailReq.visibility = View.GONE
                    binding.rvEmpList.visibility = View.GONE
                    binding.llEmpty.visibility = View.VISIBLE
                }

                // An empty title hides the unavailable-requests row, even if a count is sent.
                if (response.unavailableRequests.title.isNotEmpty()) {
                    binding.rlUnAvailReq.visibility = View.VISIBLE
                    binding.tvUnAvailReqTitle.text = response.unavailableRequests.title
                    binding.tvUnAvailReqCnt.text = response.unavailableRequests.value.toString()
                } else {
                    binding.rlUnAvailReq.visibility = View.GONE
                }

                // Page 1 starts a fresh list. Later pages add to it, so with a limit of 10, page 3
                // brings the list to at most 30 entries.
                if (page == 1) {
                    employeeList.clear()
                }
                employeeList.addAll(response.employeesList)

                // Both filter lists are rebuilt from every response with an "All" entry (id 0) at
                // index 0. The saved positions therefore keep pointing one past the matching
                // server entry: desigPos 2 means response.designationList[1].
                designationList.clear()
                val all = ListDialogResponse()
                all.id = 0
                all.name = "All Designation"
                designationList.add(all)
                designationList.addAll(response.designationList)

                statusList.clear()
                val allStatus = ListDialogResponse()
                allStatus.id = 0
                allStatus.name = "All Status"
                statusList.add(allStatus)
                statusList.addAll(response.statusList)
                // Refreshes the filter labels now that the lists have content again.
                setDropDownValue()

                // Example: employeesCount 23 after pages 1 to 3 gives 10 + 10 + 3 = 23 loaded, so
                // paging stops.
                if (employeeList.size >= response.employeesCount) {
                    loadMoreFlag = false
                }

                employeeListAdapter.notifyDataSetChanged()
                // The content stays hidden until the first successful response arrives.
                binding.nsvParent.visibility = View.VISIBLE
            } else {
                // A null parse result leaves all lists and views as they were.
                NativeUtils.successNoAlert(this)
            }
        }
    }

    override fun initViews() {
        setHeaderCustomActionBar(getString(R.string.sr_shift_detail_title))

        // "DATA" holds a WeekShiftResponse.ShiftList serialized as JSON, the same form this screen
        // passes on to the next screens.
        if (intent != null && intent.hasExtra("DATA")) {
            val data = intent.getStringExtra("DATA")
            shiftListData =
                NativeUtils.jsonToPojoParser(data, WeekShiftResponse.ShiftList::class.java) as WeekShiftResponse.ShiftList
        }

        if (intent != null && intent.hasExtra("SEL_DATE")) {
            click_date = intent.getStringExtra("SEL_DATE").toString()
        }
        // Turns yyyy-MM-dd into the "MMM dd, yyyy" title text. This parse sits outside the try
        // block below.
        val clickDateMain =
            sdf_date_display.format(sdf_date.parse(click_date)!!)
        setHeaderCustomActionBar(getString(R.string.sr_shift_detail_title) + " for " + clickDateMain)

        binding.tvShiftName.text = shiftListData.shiftName
        try {
            // Shows "HH:mm" for the start time and adds " - HH:mm" only when there is an end time.
            // For example, "09:00:00" and "18:00:00" become "09:00 - 18:00". A ParseException is
            // only printed and leaves the previous text.
            binding.tvShiftTime.text =
                (sdf_time_display.format(sdf_time.parse(shiftListData.startTime))
                        + (if (shiftListData.endTime.isEmpty()) "" else " - " + sdf_time_display.format(
                    sdf_time.parse(shiftListData.endTime)
                ))
                        )

        } catch (e: ParseException) {
            e.printStackTrace()
        }
        binding.tvLocation.text = shiftListData.branchName

        // The edit, message and edit-assigned controls are hidden only when requirementUpdate is
        // exactly 0. A null value counts as editable.
        if (shiftListData.requirementUpdate == null || shiftListData.requirementUpdate != 0) {
            binding.ivEdit.visibility = View.VISIBLE
            binding.llMessage.visibility = View.VISIBLE
            binding.tvAvailEmpEdit.visibility = View.VISIBLE
        } else {
            binding.ivEdit.visibility = View.GONE
            binding.llMessage.visibility = View.GONE
            binding.tvAvailEmpEdit.visibility = View.GONE
        }

        // Each RecyclerView gets its own manager. layoutManager2 is captured by the scroll
        // listener for its paging check.
        val layoutManager1 = LinearLayoutManager(this)
        binding.rvList.layoutManager = layoutManager1
        val layoutManager2 = LinearLayoutManager(this)
        binding.rvEmpList.layoutManager = layoutManager2

        binding.rvList.adapter = shiftDetailAdapter
        binding.rvEmpList.adapter = employeeListAdapter

        employeeListAdapter.SetOnItemClickListener { view, position ->
            val id = view.id
            // The action sheet's callback reloads from page 1, because an action on one employee
            // can change the whole list.
            if (id == R.id.iv_more) {
                ActionBottomSheet(
                    this,
                    shiftListData.branchId,
                    shiftListData.shiftId,
                    click_date,
                    employeeList[position],
                    OnItemRecycleViewClickListener { view, position ->
                        page = 1
                        loadMoreFlag = true
                        callShiftDetails()
                    }).show()
            } else if (id == R.id.ll_call) {
                // ACTION_DIAL only opens the dialer with the number filled in. An empty contact
                // number does nothing.
                if (employeeList[position].contactNo.isNotEmpty()) {
                    val call = "tel:" + employeeList[position].contactNo
                    val callIntent = Intent(Intent.ACTION_DIAL)
                    callIntent.data = Uri.parse(call)
                    startActivity(callIntent)
                }
            } else if (id == R.id.ll_main) {
                val intent = Intent(this@ShiftDetailActivity, EmployeeDetailActivity::class.java)
                intent.putExtra("EMP_ID", employeeList[position].id)
                intent.putExtra("SEL_DATE", click_date)
                startActivity(intent)
            }
        }

        // Load the next page of employees when scrolled to the bottom
        binding.nsvParent.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (v.getChildAt(v.childCount - 1) != null) {
                // Fires when the scroll view reaches its bottom while moving down. For example,
                // with content 2400 px tall in an 800 px view, it fires at scrollY 1600 or more.
                if (scrollY >= v.getChildAt(v.childCount - 1).measuredHeight - v.measuredHeight &&
                    scrollY > oldScrollY
                ) {
                    val visibleItemCount = layoutManager2.childCount
                    val totalItemCount = layoutManager2.itemCount
                    val firstVisibleItemPosition = layoutManager2.findFirstVisibleItemPosition()
                    // Needs more pages, and the last visible adapter position must reach the item
                    // count. Example: first visible 12 plus 8 visible is 20, which is at least 20
                    // items, so it loads.
                    if (loadMoreFlag && (visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                    ) {
                        // A failed request undoes this increment in onFailureResponse.
                        page += 1;
                        callShiftDetails()
                    }
                }
            }
        }
        )

        binding.ivEdit.setOnClickListener {
            val editShiftBs = EditShiftReqBottomSheet(this,
                shiftListData.branchId,
                shiftListData.shiftId,
                click_date,
                OnItemRecycleViewClickListener { view, position ->
                    LanvitiaSessionManager.SR_SHIFT_REFRESH = true
                    page = 1
                    loadMoreFlag = true
                    callShiftDetails()
                })
            // Not cancelable, so the sheet closes only through its own controls.
            editShiftBs.setCancelable(false)
            editShiftBs.show()
        }

        // Both this link and tvAddEmployee open the same screen with the same extras. Changes made
        // there come back through onResume.
        binding.tvAvailEmpEdit.setOnClickListener {
            val intent = Intent(this@ShiftDetailActivity, EditAssignedEmpActivity::class.java)
            intent.putExtra("DATA", NativeUtils.pojoToJsonParser(shiftListData))
            intent.putExtra("SEL_DATE", click_date)
            startActivity(intent)
        }

        binding.tvAddEmployee.setOnClickListener {
            val intent = Intent(this@ShiftDetailActivity, EditAssignedEmpActivity::class.java)
            intent.putExtra("DATA", NativeUtils.pojoToJsonParser(shiftListData))
            intent.putExtra("SEL_DATE", click_date)
            startActivity(intent)
        }

        binding.rlUnAvailReq.setOnClickListener {
            val intent = Intent(this@ShiftDetailActivity, UnAvailableReqActivity::class.java)
            intent.putExtra("DATA", NativeUtils.pojoToJsonParser(shiftListData))
            intent.putExtra("SEL_DATE", click_date)
            startActivity(intent)
        }

        binding.llMessage.setOnClickListener {
            val msgBs = SendMessageBottomSheet(
                this,
                shiftListData.branchId,
                shiftListData.shiftId,
                click_date,
                OnItemRecycleViewClickListener { view, position ->
                })
            msgBs.show()
        }

        binding.llDesignation.setOnClickListener { v ->
            val commonDialog = CommonListBottomSheet(
                this,
                "Designation",
                true,
                "",
                designationList,
                OnItemRecycleViewClickListener { view, position ->
                    desigPos = position
                    setDropDownValue()
                    page = 1
                    loadMoreFlag = true
                    callShiftDetails()
                }
            )
            commonDialog.show()
        }
        binding.llStatus.setOnClickListener { v ->
            val commonDialog = CommonListBottomSheet(
                this,
                "Status",
                true,
                "",
                statusList,
                OnItemRecycleViewClickListener { view, position ->
                    statusPos = position
                    setDropDownValue()
                    page = 1
                    loadMoreFlag = true
                    callShiftDetails()
                }
            )
            commonDialog.show()
        }
        // The first load, at page 1 with no filters, because both positions start at 0.
        callShiftDetails()
    }

    private fun setDropDownValue() {
        // Guards against indexing the lists before the first response has filled them.
        if (desigPos >= 0 && designationList.size > 0) {
            binding.tvDesignation.text = designationList[desigPos].name
        }
        if (statusPos >= 0 && statusList.size > 0) {
            binding.tvStatus.text = statusList[statusPos].name
        }
    }

    override fun onResume() {
        super.onResume()
        // Clears the flag so this reload runs once per request. It also raises SR_SHIFT_REFRESH so
        // the change is passed on through that flag.
        if (LanvitiaSessionManager.SR_SHIFT_DETAIL_REFRESH) {
            LanvitiaSessionManager.SR_SHIFT_DETAIL_REFRESH = false
            LanvitiaSessionManager.SR_SHIFT_REFRESH = true
            page = 1
            loadMoreFlag = true
            callShiftDetails()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun callShiftDetails() {
        val params = JSONObject()
        try {
            // Index 0 is "All", so the role filter is sent only for a real designation. The status
            // filter sends dataType rather than id.
            if (desigPos > 0 && designationList.size > 0) {
                params.put("role_id", designationList[desigPos].id)
            }
            if (statusPos > 0 && statusList.size > 0) {
                params.put("status", statusList[statusPos].dataType)
            }
            params.put("outlet_id", shiftListData.branchId)
            params.put("shift_id", shiftListData.shiftId)
            // The date goes out in the yyyy-MM-dd form it arrived in.
            params.put("date", click_date)
            params.put("page", page)
            params.put("limit", limit)
        } catch (ex: JSONException) {
            ex.printStackTrace()
        }
        // The key here must match the one checked in onSuccessResponse and onFailureResponse.
        callPostDataMssShiftRoster("api/edit_shift_requirement_list", params, true, false)
    }

    override fun onRequestPermissionsResult(status: Boolean, requestCode: Int) {

    }

    override fun onFailureResponse(key: String, error: String) {
        // Steps page back after a failed load so the next scroll retries the same page. This is
        // skipped for page 1 and when the error is "408", in which case page keeps its increased
        // value.
        if (key == "api/edit_shift_requirement_list" && page > 1 && error != "408") {
            page--
        }
    }

    /**
     * Returns false for the base class's location hook. onLocationResponse below is empty.
     */
    override fun callLocationMain(): Boolean = false

    override fun onLocationResponse() {

    }
}
