/*
 * Shows the pending unavailability requests for one branch, shift and date, loads them in pages of
 * 10 as the user scrolls, and lets the team leader approve or reject each request or dial the
 * employee. initViews reads the intent extras, connects the adapter and the scroll listener, and
 * then requests page 1. Each server reply comes back to onSuccessResponse or onFailureResponse
 * under the endpoint path it was sent with. Paging is controlled by page and loadMoreFlag. After
 * an approval or rejection succeeds and the user confirms the message, the list is loaded again
 * from page 1.
 */
package com.lanvitia.peopledesk.teamleader.shiftroaster.shiftdetail

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.lanvitia.peopledesk.LanvitiaBaseActivity
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.databinding.ActivityUnAvailableReqBinding
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener
import com.lanvitia.peopledesk.models.SuccessResult
import com.lanvitia.peopledesk.teamleader.shiftroaster.SREmployeeListResponse
import com.lanvitia.peopledesk.teamleader.shiftroaster.WeekShiftResponse
import com.lanvitia.peopledesk.utils.NativeUtils

import org.json.JSONException
import org.json.JSONObject

// Unavailability Requests
class UnAvailableReqActivity : LanvitiaBaseActivity() {
    private lateinit var binding: ActivityUnAvailableReqBinding
    /**
     * Starts empty and is replaced by the parsed DATA extra. Every request sends its branchId and
     * shiftId as outlet_id and shift_id.
     */
    private var shiftListData = WeekShiftResponse().ShiftList()
    /**
     * One-based page index. It is raised before each load-more request and lowered again in
     * onFailureResponse when that page fails to load.
     */
    var page = 1
    val limit = 10
    private var click_date = ""
    /**
     * While true, the next scroll that reaches the end sends one more page request. It is cleared
     * before that request so that repeated scroll events cannot send duplicates. A list response
     * sets it again.
     */
    var loadMoreFlag: Boolean = true
    /**
     * The adapter holds this same list instance, so clearing it or adding to it here and then
     * calling notifyDataSetChanged updates the rows.
     */
    var employeeList = ArrayList<SREmployeeListResponse.EmployeeList>()
    private val employeeListAdapter: UnAvailableReqAdapter =
        UnAvailableReqAdapter(this@UnAvailableReqActivity, employeeList)

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityUnAvailableReqBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState, binding.root, this@UnAvailableReqActivity)
    }

    override fun initViews() {
        setHeaderCustomActionBar(getString(R.string.sr_unavailable_requests))
        // DATA holds JSON for a ShiftList. Without it, the empty default stays in place for the
        // request fields.
        if (intent != null && intent.hasExtra("DATA")) {
            shiftListData = NativeUtils.jsonToPojoParser(
                intent.getStringExtra("DATA"),
                WeekShiftResponse.ShiftList::class.java
            ) as WeekShiftResponse.ShiftList
        }
        if (intent != null && intent.hasExtra("SEL_DATE")) {
            click_date = "${intent.getStringExtra("SEL_DATE")}"
        }

        val mLayoutManager = LinearLayoutManager(this@UnAvailableReqActivity)
        binding.rvList.layoutManager = mLayoutManager
        binding.rvList.adapter = employeeListAdapter
        // The adapter passes the clicked view and its row position, and the branch is chosen by
        // the view's id.
        employeeListAdapter.SetOnItemClickListener { elementId, pos ->
            when (elementId.id) {
                R.id.ll_call -> {
                    // ACTION_DIAL only opens the dialer with the number filled in. Rows with no
                    // number skip this branch, and the adapter also hides their call control.
                    if (employeeList[pos].contactNo.isNotEmpty()) {
                        val dialUri = "tel:" + employeeList[pos].contactNo
                        val intent = Intent(Intent.ACTION_DIAL)
                        intent.data = Uri.parse(dialUri)
                        startActivity(intent)
                    }
                }
                R.id.tv_reject -> {
                    val id = employeeList[pos].id
                    // Reject is sent as is_approve 2 and approve as 1.
                    callUnAvailableApprovalDetails(id.toInt(), 2)
                }
                R.id.tv_approve -> {
                    val id = employeeList[pos].id
                    callUnAvailableApprovalDetails(id.toInt(), 1)
                }
            }
        }
        binding.rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val visibleItemCount = mLayoutManager.childCount
                val totalItemCount = mLayoutManager.itemCount
                val firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition()
                // Worked example: with 10 items loaded, 5 children visible and the first visible
                // position at 5, 5 + 5 >= 10 is true, so page 2 is requested.
                if (loadMoreFlag && visibleItemCount + firstVisibleItem >= totalItemCount) {
                    loadMoreFlag = false
                    page++
                    callUnAvailableReqDetails()
                }
            }
        })
        // First load, with page still at 1.
        callUnAvailableReqDetails()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    fun callUnAvailableReqDetails() {
        val json = JSONObject()
        try {
            json.put("outlet_id", shiftListData.branchId.toInt())
            json.put("shift_id", shiftListData.shiftId.toInt())
            json.put("date", click_date)
            json.put("page", page)
            json.put("limit", limit)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The endpoint path is reused as the key in onSuccessResponse and onFailureResponse, so
        // the strings must match exactly.
        callPostDataMssShiftRoster(
            "api/employee_unavailability_list",
            json,
            true,
            false
        )
    }

    /**
     * Sends one approval decision for the given request id, together with the same outlet, shift
     * and date that the list was loaded with.
     */
    private fun callUnAvailableApprovalDetails(unavailability_id: Int, is_approve: Int) {
        val json = JSONObject()
        try {
            json.put("outlet_id", shiftListData.branchId.toInt())
            json.put("shift_id", shiftListData.shiftId.toInt())
            json.put("date", click_date)
            json.put("unavailability_id", unavailability_id)
            json.put("is_approve", is_approve)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        callPostDataMssShiftRoster(
            "api/employee_unavailability_approval",
            json,
            true,
            false
        )
    }

    override fun callLocationMain(): Boolean = false

    override fun onLocationResponse() {}

    override fun onRequestPermissionsResult(status: Boolean, requestCode: Int) {}

    override fun onSuccessResponse(key: String, data: String) {
        when (key) {
            "api/employee_unavailability_list" -> {
                val response = Gson().fromJson<UnAvailableReqResponse?>(
                    NativeUtils.getJsonReader(data),
                    UnAvailableReqResponse::class.java
                )
                if (response != null) {
                    // Page 1 replaces the list, whether on the first load or on the reload after
                    // an approval, and later pages append to it.
                    if (page == 1) {
                        employeeList.clear()
                    }
                    // The response getter turns a missing list into an empty one, so an empty page
                    // appends nothing.
                    employeeList.addAll(response.employeeList!!)
                    // Worked example: with a total of 23, the list holds 10 after page 1 and 20
                    // after page 2, so more pages are allowed. After page 3 it holds 23, and 23 <
                    // 23 is false, so scrolling stops requesting.
                    loadMoreFlag = employeeList.size < response.total!!
                    employeeListAdapter.notifyDataSetChanged()
                } else {
                    NativeUtils.successNoAlert(this)
                }
            }
            "api/employee_unavailability_approval" -> {
                val response = Gson().fromJson<SuccessResult?>(
                    NativeUtils.getJsonReader(data),
                    SuccessResult::class.java
                )
                if (response != null) {
                    if (response.status) {
                        // The server's message is shown, and only the positive button triggers the
                        // reload.
                        commonHepAlertCallBack(
                            response.message,
                            object : NativeDialogClickListener {
                                override fun onPositive(dialog: DialogInterface) {
                                    // Resetting page to 1 makes the list handler clear the old
                                    // rows. loadMoreFlag stays false until that response computes
                                    // it again.
                                    loadMoreFlag = false
                                    page = 1
                                    callUnAvailableReqDetails()
                                }

                                override fun onNegative(dialog: DialogInterface) {}
                            })
                    } else {
                        NativeUtils.successNoAlert(this)
                    }
                } else {
                    NativeUtils.successNoAlert(this)
                }
            }
        }
    }

    override fun onFailureResponse(key: String, error: String) {
        // A failure of the approval call or of page 1 leaves page and loadMoreFlag unchanged. An
        // error of "408" also leaves them unchanged.
        if (key == "api/employee_unavailability_list" && page > 1 && error != "408") {
            // The requested page did not load, so step back and allow scrolling to request it again.
            page--
            loadMoreFlag = true
        }
    }
}
