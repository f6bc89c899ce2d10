/*
 * Shows one pending shift-roster request (a shift requirement, removal or change) and lets a team
 * leader approve or reject it. The intent's TYPE and TYPE_ID pick which detail and approval
 * endpoints are called and which id field is sent, and initViews makes the first detail call.
 * onSuccessResponse fills the header card from the first pending item and appends role-wise rows
 * for the list. Scrolling to the end requests further pages, and it is gated by loadMoreFlag and
 * page. An approve or reject call that succeeds shows a success sheet and then closes with
 * RESULT_OK.
 */
package com.lanvitia.peopledesk.teamleader.approval.shiftroaster

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.lanvitia.peopledesk.LanvitiaBaseActivity
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.databinding.ActivitySrApprovalDetailBinding
import com.lanvitia.peopledesk.models.SuccessResult
import com.lanvitia.peopledesk.utils.ImageUtils
import com.lanvitia.peopledesk.utils.NativeUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import org.json.JSONException
import org.json.JSONObject

class ShiftRosterApprovalDetailActivity : LanvitiaBaseActivity() {

    private lateinit var binding: ActivitySrApprovalDetailBinding
    /**
     * One-based page number sent with each detail request; it rises when the list is scrolled to
     * the end and drops back when a later page fails.
     */
    var page = 1
    val limit = 10
    /**
     * True while more role-wise rows may exist; it is recomputed from the response total after
     * each successful detail load.
     */
    var loadMoreFlag = true
    var tabType = ""
    /**
     * Record id sent with every request; it stays -1 when the intent carries no TYPE_ID.
     */
    var id = -1
    /**
     * Parses server dates written year-month-day; sdf_date below re-formats them day-month-year
     * for display.
     */
    var sdf_send = SimpleDateFormat("yyyy-MM-dd")
    var sdf_date = SimpleDateFormat("dd-MM-yyyy")

    /**
     * Holds only the latest response's pending items; index 0 supplies the header card and the id
     * used by approve and reject.
     */
    private val approvalList =
        ArrayList<ShiftRosterResponse.ShiftRequirementApprovalPendingList>()
    /**
     * Accumulates role-wise rows across pages; the adapter is given this same list, so
     * notifyDataSetChanged shows every change.
     */
    private val roleWiseList =
        ArrayList<ShiftRosterResponse.RolewiseList>()
    var adapter = ShiftRosterApprovalDetailAdapter(this, roleWiseList)
    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivitySrApprovalDetailBinding.inflate(layoutInflater)
        // The binding is inflated first because its root view is passed to the base onCreate.
        super.onCreate(savedInstanceState, binding.root, this)
    }

    override fun onRequestPermissionsResult(status: Boolean, requestCode: Int) {
    }

    override fun onSuccessResponse(key: String, data: String) {
        when (key) {
            "api/shift_requirement_approval_pending_list_detail", "api/shift_removal_detail", "api/shift_change_detail" -> {
                val approvalData: ShiftRosterResponse? =
                    Gson().fromJson<ShiftRosterResponse>(NativeUtils.getJsonReader(data), ShiftRosterResponse::class.java)
                approvalData?.let {
                    if (it.status) {
                        // Only the first page replaces the rows; later pages append, so rows build
                        // up across scrolls.
                        if (page == 1) roleWiseList.clear()
                        roleWiseList.addAll(it.roleWiseList)
                        approvalList.clear()
                        approvalList.addAll(it.shiftRequirementApprovalPendingList)
                        if (approvalList.size > 0) {
                            // Approve and reject show only for an item that is active and not yet
                            // decided; otherwise any non-empty approval label is shown in their
                            // place.
                            if(approvalList[0].activeFlag == 1 && approvalList[0].approvalFlag == 0) {
                                binding.llAction.visibility = View.VISIBLE
                                binding.tvStatusLabel.visibility = View.GONE
                            } else {
                                binding.llAction.visibility = View.GONE
                                if(approvalList[0].approvalLabel.isNotEmpty()) {
                                    binding.tvStatusLabel.visibility = View.VISIBLE
                                    binding.tvStatusLabel.text = approvalList!![0].approvalLabel
                                } else {
                                    binding.tvStatusLabel.visibility = View.GONE
                                }
                            }
                            // The tab type is copied onto the item because setApprovalDetail reads
                            // actionType to choose its layout.
                            approvalList[0].actionType = tabType
                            setApprovalDetail(approvalList[0])
                        } else {
                            binding.llAction.visibility = View.GONE
                        }
                        // For example, with a total of 25 the flag stays true after 10 and 20 rows
                        // and turns false at 25, which stops further page requests.
                        loadMoreFlag = roleWiseList.size < it.total
                        adapter.notifyDataSetChanged()
                        binding.rvList.visibility = View.VISIBLE
                        binding.tvEmpty.visibility = View.GONE
                    } else {
                        NativeUtils.successNoAlert(this)
                    }
                } ?: run { NativeUtils.successNoAlert(this) }
            }
            "api/shift_requirement_approval","api/shift_removal_approval", "api/shift_change_approval" -> {
                val successResult: SuccessResult? =
                    Gson().fromJson<SuccessResult>(NativeUtils.getJsonReader(data), SuccessResult::class.java)
                successResult?.apply {
                    if (this.status) {
                        // The sheet is given 3000 as its duration; its callback reports RESULT_OK
                        // to the starting activity and closes this screen.
                        NativeUtils.bottomSheetSuccess(this@ShiftRosterApprovalDetailActivity, message, "", false, false, 3000) { b, message ->
                            setResult(RESULT_OK, Intent())
                            finish()
                        }
                    } else {
                        NativeUtils.successNoAlert(this@ShiftRosterApprovalDetailActivity)
                    }
                } ?: run { NativeUtils.successNoAlert(this@ShiftRosterApprovalDetailActivity) }
            }
        }
    }

    override fun onFailureResponse(key: String, error: String) {
        when (key) {
            "api/shift_requirement_approval_pending_list_detail", "api/shift_removal_detail", "api/shift_change_detail" -> {
                // A failed later page rolls the counter back and re-arms loading so the same page
                // can be requested again. The first page, or an error equal to "408", keeps its
                // page and flag.
                if (page > 1 && error != "408") {
                    page--
                    loadMoreFlag = true
                }
            }
        }
    }

    private fun setApprovalDetail(data: ShiftRosterResponse.ShiftRequirementApprovalPendingList) {
        binding.llMain.visibility = View.VISIBLE
        ImageUtils.loadImage(
            this@ShiftRosterApprovalDetailActivity,
            binding.ivProfileImage,
            data.profilePicture,
            true,
            false
        )
        // For change-shift requests the separate name row is hidden and the employee name takes
        // the site line; other types show the site and the name on separate rows.
        if(approvalList[0].actionType == "change_shift_approval"){
            binding.tvEmpName.visibility = View.GONE
            if (data.empName.isNotBlank()) {
                binding.tvSiteName.text =
                    "Emp Name: ${data.empName}"
            } else {
                binding.tvSiteName.text =
                    "Emp Name: ${data.firstName}${if(data.lastName.length != 0){" " + data.lastName}else {""}}"
            }
        } else {
            binding.tvEmpName.visibility = View.VISIBLE
            binding.tvSiteName.text =
                "Site Name: ${data.branchName}"
            if (data.empName.isNotBlank()) {
                binding.tvEmpName.text =
                    "Emp Name: ${data.empName}"
            } else {
                binding.tvEmpName.text =
                    "Emp Name: ${data.firstName}${if(data.lastName.length != 0){" " + data.lastName}else {""}}"
            }
        }
        binding.tvEmpId.text =
            "Emp ID: ${data.empId}"
        // The request's own date is shown when present, otherwise shiftDate; text that doesn't
        // parse leaves tvDate unchanged and only prints the stack trace.
        if(data.date.isNotBlank()) {
            try {
                binding.tvDate.text = "Date: ${sdf_date.format(sdf_send.parse(data.date))}"
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        } else {
            try {
                binding.tvDate.text = "Date: ${sdf_date.format(sdf_send.parse(data.shiftDate))}"
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        if(approvalList[0].actionType == "change_shift_approval"){
            binding.tvShift.visibility = View.GONE
        } else {
            binding.tvShift.visibility = View.VISIBLE
            binding.tvShift.text = "Shift : ${data.shiftName}"
        }
        try {
            binding.tvRequestedDate.text =
                "Requested Date: ${sdf_date.format(sdf_send.parse(data.requestedDate))}"
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // Each optional row below is shown only when its field is non-blank, so a field left blank
        // in one type's response hides that row.
        if (data.requestedBy.isNotBlank()) {
            binding.tvRequestedBy.visibility = View.VISIBLE
            binding.tvRequestedBy.text =
                "Requested By: ${data.requestedBy}"
        } else {
            binding.tvRequestedBy.visibility = View.GONE
        }
        if (data.oldBranchName.isNotBlank()) {
            binding.tvFromSite.visibility = View.VISIBLE
            binding.tvFromSite.text =
                "From Site: ${data.oldBranchName}"
        } else {
            binding.tvFromSite.visibility = View.GONE
        }
        if (data.newBranchName.isNotBlank()) {
            binding.tvToSite.visibility = View.VISIBLE
            binding.tvToSite.text =
                "To Site: ${data.newBranchName}"
        } else {
            binding.tvToSite.visibility = View.GONE
        }
        if (data.newShiftName.isNotBlank()) {
            binding.tvTempShift.visibility = View.VISIBLE
            binding.tvTempShift.text =
                "Temp Shift: ${data.newShiftName}"
        } else {
            binding.tvTempShift.visibility = View.GONE
        }
    }

    override fun onLocationResponse() {}

    override fun initViews() {
        // TYPE sets which of the three request types this screen handles, and every endpoint and
        // id field below is chosen by that value.
        if (intent != null && intent.hasExtra("TYPE")) {
            tabType = "${intent.getStringExtra("TYPE")}"
        }
        if (intent != null && intent.hasExtra("TYPE_ID")) {
            id = intent.getIntExtra("TYPE_ID",-1)
        }
        // Both buttons take the same rounded rectangle drawable with a 12-pixel corner radius and
        // a zero-width stroke, and they differ only in fill colour.
        var bgRejectDrawable =
            ContextCompat.getDrawable(
                this,
                R.drawable.w_rect_bg_white_dynamic
            ) as GradientDrawable
        bgRejectDrawable.setColor(Color.parseColor("#15212961"))
        bgRejectDrawable.cornerRadius = 12.0f // <-- use float
        bgRejectDrawable.setStroke(
            0,
            ContextCompat.getColor(this, R.color.w_text_red_landing)
        )
        binding.tvReject.background = bgRejectDrawable
        var bgApproveDrawable =
            ContextCompat.getDrawable(
                this,
                R.drawable.w_rect_bg_white_dynamic
            ) as GradientDrawable
        bgApproveDrawable.setColor(ContextCompat.getColor(this, R.color.app_action_color))
        bgApproveDrawable.cornerRadius = 12.0f // <-- use float
        bgApproveDrawable.setStroke(
            0,
            ContextCompat.getColor(this, R.color.app_action_color)
        )
        binding.tvApprove.background = bgApproveDrawable
        // The header title is set only for the three known tab types.
        when (tabType) {
            "remove_shift_approval" -> {
                setHeaderCustomActionBar(getString(R.string.sr_remove_shift_approval_detail))
            }
            "change_shift_approval" -> {
                setHeaderCustomActionBar(getString(R.string.sr_change_shift_approval_detail))
            }
            "shift_req_approval" -> {
                setHeaderCustomActionBar(getString(R.string.sr_shift_requirement_approval_detail))
            }
        }
        val manager = LinearLayoutManager(this)
        binding.rvList.layoutManager = manager
        binding.rvList.adapter = adapter
        binding.rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val visibleItemCount = manager.childCount
                val totalItemCount = manager.getItemCount()
                val firstVisibleItemPosition =
                    manager.findFirstVisibleItemPosition()
                if (loadMoreFlag) {
                    // This fires once the last item is on screen; for example, with 10 items, the
                    // first visible at position 6 and 4 visible, 6 + 4 reaches 10.
                    if (visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
                        // The flag is cleared before the request so that later scroll events
                        // cannot fire duplicate page requests while one is in flight. A detail
                        // response, or a failed next-page request, sets it again.
                        loadMoreFlag = false
                        page++
                        callApprovalDetail(false)
                    }
                }
            }
        })
        binding.tvApprove.setOnClickListener {
            // The approval_flag value is 1 for approve and 2 for reject, and both act on the id of
            // the first pending item.
            callApproveRemove(approvalList[0].id, 1)
        }
        binding.tvReject.setOnClickListener {
            callApproveRemove(approvalList[0].id, 2)
        }
        // The first load passes true for the loading argument, while later pages from scrolling
        // pass false.
        callApprovalDetail(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

     /**
      * Builds the paged detail request for the current tabType. The key chosen here is the same
      * string that onSuccessResponse and onFailureResponse switch on.
      */
     fun callApprovalDetail(loadingFlag: Boolean) {
        val reqObj = JSONObject()
        var key = ""
        reqObj.put("page", page)
        reqObj.put("limit", limit)
        try {
            // Each tab type sends its own id field name and detail endpoint, and the shared page
            // and limit fields are sent with all three.
            when(tabType) {
                "remove_shift_approval" -> {
                    reqObj.put("shift_removal_id", id)
                    key = "api/shift_removal_detail"
                }
                "change_shift_approval" -> {
                    reqObj.put("shift_change_id", id)
                    key = "api/shift_change_detail"
                }
                "shift_req_approval" -> {
                    reqObj.put("shift_req_approval_id",id)
                    key = "api/shift_requirement_approval_pending_list_detail"
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        callPostDataMssShiftRoster(key, reqObj, loadingFlag, false)
    }

    /**
     * Sends the decision for one record: i becomes approval_flag, and the endpoint and id field
     * follow tabType just as in callApprovalDetail.
     */
    private fun callApproveRemove(id: Int, i: Int) {
        val reqObj = JSONObject()
        var key = ""
        try {
            reqObj.put("approval_flag",i)
            when(tabType) {
                "remove_shift_approval" -> {
                    reqObj.put("shift_removal_id",id)
                    key = "api/shift_removal_approval"
                }
                "change_shift_approval" -> {
                    reqObj.put("shift_change_id",id)
                    key = "api/shift_change_approval"
                }
                "shift_req_approval" -> {
                    reqObj.put("shift_req_approval_id",id)
                    key = "api/shift_requirement_approval"
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The decision request passes true for the loading argument, and its success path is the
        // approval branch of onSuccessResponse.
        callPostDataMssShiftRoster(key, reqObj, true, false)
    }

    override fun callLocationMain(): Boolean {
        return false
    }
}
