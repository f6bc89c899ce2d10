package com.lanvitia.peopledesk.teamleader.approval.customiamoff

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.lanvitia.peopledesk.LanvitiaBaseActivity
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.checkin.ListDialog
import com.lanvitia.peopledesk.databinding.ActivityCustomIamoffBinding
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener
import com.lanvitia.peopledesk.models.CommonErrorResult
import com.lanvitia.peopledesk.models.SuccessResult
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse
import com.lanvitia.peopledesk.teamleader.filters.FilterUtils
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager
import com.lanvitia.peopledesk.utils.NativeUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements the adapter's ApprovalListener, so the approve and reject buttons on a row call
 * approvalListener here with that row's position.
 */
class CustomIAmOffApprovalActivity : LanvitiaBaseActivity(), CustomIAmOffApprovalAdapter.ApprovalListener {
    private lateinit var binding: ActivityCustomIamoffBinding

    var lanvitiaDataHelper: LanvitiaRestDataHelper ?= null
    var customIAmOffApprovalAdapter: CustomIAmOffApprovalAdapter? = null

    var lanvitiaProgressDialog: Dialog? = null
    private var filterUtils: FilterUtils? = null
    /**
     * True only while the server still has rows that are not loaded; the scroll listener treats it
     * as permission to fetch the next page.
     */
    private var myLoading = false
    private var approvalReasonFlag = 0
    /**
     * When non-empty, approving a row first asks the user to pick one of these; it is refilled
     * from every list response.
     */
    private val approvalReasonList = mutableListOf<ListDialogResponse>()
    /**
     * Sent under both limit and per_page_count for every page request.
     */
    private val LIMIT = 15
    var filterType = ""
    /**
     * While true, the next applyFilter call sends the bulk approve request instead of loading the
     * list.
     */
    var approveAll = false
    /**
     * Confirmation text for Approve All, taken from the latest list response.
     */
    var approveAllMessage = ""
    /**
     * The adapter holds this same list, so changes made here appear only after
     * notifyDataSetChanged.
     */
    var customOffList: MutableList<CustomIAmOffApprovalListResponse.ApprovalFilterlist> = mutableListOf()
    var rejectedReasonList: MutableList<ListDialogResponse>  = mutableListOf()
    var searchText = ""
    /**
     * Setup id from the ID extra, or -1 if absent; every request sends it as im_off_setup_id.
     */
    private var commonId = -1
    /**
     * One-based page counter. Resetting it to 1 makes the next response replace the list instead
     * of appending to it.
     */
    private var page = 1
    /**
     * Stays at -1 until the first response, which keeps the count label hidden; afterwards it
     * starts from the server total and drops by one for each local removal.
     */
    private var pendingCount = -1
    /**
     * Index of the row behind the current single action or detail dialog; the success handlers
     * remove this index.
     */
    private var listSelectedPosition = -1
    /**
     * Kept as a field so the claim popup can resend the same body with claim_submit_flag added.
     */
    private var requestParamForAction: JSONObject = JSONObject()

    //Vertical list
    private var pastVisiblesItems = 0
    private var visibleItemCount = 0
    private var totalItemCount = 0
    private var fromPush = false

    /**
     * The binding is created before super.onCreate because the base class receives its root view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityCustomIamoffBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState, binding.root, this)
    }

    override fun initViews() {
        // FROM_PUSH is forwarded to every detail dialog opened from this screen.
        fromPush = intent.getBooleanExtra("FROM_PUSH", false)
        setHeaderCustomActionBar(intent.getStringExtra("TITLE"))
        commonId = intent.getIntExtra("ID", -1)
        lanvitiaDataHelper = LanvitiaRestDataHelper(this@CustomIAmOffApprovalActivity)
        val linearLayoutManager = LinearLayoutManager(this@CustomIAmOffApprovalActivity,
            RecyclerView.VERTICAL, false)
        binding.rvRecycleCustom.layoutManager = linearLayoutManager
        binding.rvRecycleCustom.itemAnimator = DefaultItemAnimator()
        customIAmOffApprovalAdapter = CustomIAmOffApprovalAdapter(
                this@CustomIAmOffApprovalActivity,
                customOffList, this@CustomIAmOffApprovalActivity)
        binding.rvRecycleCustom.adapter = customIAmOffApprovalAdapter
        binding.includeTool.ivFilterHeader.visibility = View.VISIBLE

        // Load the next page when the end of the list is reached
        binding.rvRecycleCustom.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Last row reached when the visible count plus the first visible index reaches the
            // total; for example 15 rows, first visible 9 and 6 visible gives 15 >= 15, so page 2
            // is requested.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                visibleItemCount = linearLayoutManager.childCount
                totalItemCount = linearLayoutManager.itemCount
                pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition()
                if (myLoading) {
                    if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
                        // Cleared before the request so further scroll events do not send
                        // duplicate requests; the success handler sets it again, and the failure
                        // handler restores it.
                        myLoading = false
                        page = page + 1
                        applyFilter(false)
                    }
                }
            }
        })

        // Click listeners
        binding.includeTool.ivFilterHeader.setOnClickListener(View.OnClickListener {
            filterUtils?.show()
        })
        binding.tvApproveAll.setOnClickListener(View.OnClickListener {
            // Asks for confirmation with the server-provided message; only Yes triggers the bulk
            // request.
            NativeUtils.callNativeAlert(this@CustomIAmOffApprovalActivity, null,
                    "",
                    approveAllMessage, true,
                    getString(R.string.yes), getString(R.string.no), object : NativeDialogClickListener {
                override fun onPositive(dialog: DialogInterface) {
                    approveAll = true
                    // With approveAll set, this sends the bulk action with the current filter
                    // params and search text.
                    applyFilter(true)
                }

                override fun onNegative(dialog: DialogInterface) {}
            })
        })

        // Search query
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                // Cancels on the helper before reloading; the list callback skips any response
                // while cancelStatus is true.
                lanvitiaDataHelper?.setCancel()
                page = 1
                // Trims characters up to and including space from both ends, so input made only of
                // spaces counts as an empty search.
                searchText = charSequence.toString().trim { it <= ' ' }
                if (searchText.isNotEmpty())
                    binding.ivClose.visibility = View.VISIBLE
                else binding.ivClose.visibility = View.GONE
                applyFilter(false)
            }

            override fun afterTextChanged(editable: Editable) {  }
        })

        binding.etSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The text watcher has already stored searchText, so the IME search key only
                // reloads page 1 with that value.
                page = 1
                if (searchText.isNotEmpty())
                    binding.ivClose.visibility = View.VISIBLE
                else binding.ivClose.visibility = View.GONE
                applyFilter(false)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        // Clearing the field resets the search and reloads the first page without a loader.
        binding.ivClose.setOnClickListener(View.OnClickListener {
            lanvitiaDataHelper?.setCancel()
            binding.etSearch.setText("")
            binding.ivClose.setVisibility(View.GONE)
            page = 1
            applyFilter(false)
        })

        // Filter
        filterUtils = FilterUtils(this@CustomIAmOffApprovalActivity, "weekoff_approval",object : FilterUtils.FilterSubmitCallback {
            override fun onSubmitCallback() {
                filterUtils!!.dismiss()
                page = 1
                applyFilter(true)
            }
        })
        filterUtils!!.addCustomDateFilter()
        // Initial load, shown with a loader.
        applyFilter(true)
    }

    /**
     * Filter params are added first, so both the bulk request and the list request carry the
     * current filter.
     */
    fun applyFilter(showProgress: Boolean) {
        val js = JSONObject()
        filterUtils?.addFilterParams(js)
        // approveAll is cleared as soon as the bulk request is sent, so later applyFilter calls
        // (scroll, search, filter) reload the list instead of repeating the bulk action.
        if (approveAll) {
            // The bulk body carries the setup id and search text but no paging keys, because the
            // action covers the whole filtered set.
            try {
                js.put("im_off_setup_id", commonId)
                js.put("q", searchText)
                js.put("search", searchText)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            callPostDataMssAttend("api/shutdown_request_action_all", js, true,  false)
            approveAll = false
        } else callApprovalList(showProgress, js)
    }


    /**
     * isForce only controls whether a new loader is shown; the request itself is the same either
     * way.
     */
    private fun callApprovalList(isForce: Boolean, jsonObject: JSONObject) {
        if(isForce) lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this@CustomIAmOffApprovalActivity, false)
            try {
                jsonObject.put("im_off_setup_id", commonId)
                // Page and limit are each sent under two key names.
                jsonObject.put("page", page.toString())
                jsonObject.put("limit", LIMIT.toString())
                jsonObject.put("q", searchText)
                jsonObject.put("search", searchText)
                jsonObject.put("page_no", page.toString())
                jsonObject.put("per_page_count", LIMIT.toString())
                jsonObject.put("NO_ALERT", "NO_ALERT")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // Captured so the failure handler rolls back only if no other request has changed page
            // in the meantime.
            val requestedPage = page
            try {
                lanvitiaDataHelper!!.postEnDataMss("attend", arrayOf("api/get_shutdown_request_list"), jsonObject,  lanvitiaProgressDialog, object : LanvitiaDataCallback {
                    override fun onSuccess(data: String) {
                        if (!lanvitiaDataHelper!!.cancelStatus) {
                            // A null parse result shows the generic no-alert handling instead of
                            // touching the list.
                            val s = Gson().fromJson<CustomIAmOffApprovalListResponse>(NativeUtils.getJsonReader(data), CustomIAmOffApprovalListResponse::class.java)
                            if(s != null){
                                approveAllMessage = s.approveAllMessage
                                approvalReasonFlag = s.getApprovalReasonFlag.toInt()
                                // Both reason lists are replaced on every page, so the latest
                                // response decides what the pickers offer.
                                approvalReasonList.clear()
                                approvalReasonList.addAll(s.approvalReasons)
                                rejectedReasonList.clear()
                                rejectedReasonList.addAll(s.reaons)
                                // Page 1 replaces the rows and later pages append; for example, a
                                // search reset sets page to 1 and discards the old results here.
                                if (page == 1) customOffList.clear()
                                customOffList.addAll(s.approvalFilterlist)

                                // The empty view appears only for an empty first page; an empty
                                // later page leaves earlier rows visible.
                                if (customOffList.size <= 0 && page == 1) {
                                    binding.llEmpty.setVisibility(View.VISIBLE)
                                    binding.rvRecycleCustom.setVisibility(View.GONE)
                                } else {
                                    binding.llEmpty.setVisibility(View.GONE)
                                    binding.rvRecycleCustom.setVisibility(View.VISIBLE)
                                }

                                // The Approve All bar needs at least one row and approveAllFlag
                                // equal to 1.
                                if (customOffList.size > 0 && s.approveAllFlag == 1) binding.llSubmit.visibility = View.VISIBLE
                                else binding.llSubmit.visibility = View.GONE

                                customIAmOffApprovalAdapter?.notifyDataSetChanged()
                                binding.tvDate.visibility = View.VISIBLE
                                binding.tvDate.text = if (s.filterName == "") filterType else s.filterName
                                // True while fewer rows are loaded than the server total; for
                                // example, with a total of 40, 30 loaded rows keep paging on, and
                                // 40 loaded rows stop it.
                                myLoading = customOffList.size >= s.total.toInt() != true
                                pendingCount = s.total.toInt()
                                binding.tvPendingCount.text = "" + pendingCount
                                binding.tvPendingCount.visibility = if (pendingCount >= 0) View.VISIBLE else  View.GONE
                            }else  NativeUtils.successNoAlert(this@CustomIAmOffApprovalActivity)
                        }
                    }
                    override fun onFailure(error: String?, errorResult: CommonErrorResult?) {
                        // A 408 resends this same page after the token refresh, so it keeps it.
                        if (page == requestedPage && page > 1 && error != "408") {
                            page = page - 1
                            myLoading = true
                        }
                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }
    }

    /**
     * Filter results are forwarded first, so the filter helper sees every result, including the
     * detail result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        filterUtils?.onActivityResult(requestCode, resultCode, data)
        if (requestCode == INTENT_DETAIL && resultCode == Activity.RESULT_OK) {
            // A detail screen that returns OK removes the row whose index it sends back in the
            // POSITION extra.
            customOffList.removeAt(data!!.getIntExtra("POSITION", -1))
            customIAmOffApprovalAdapter?.notifyDataSetChanged()

            if (customOffList.size <= 0 && page == 1) {
                binding.llEmpty.setVisibility(View.VISIBLE)
                binding.rvRecycleCustom.setVisibility(View.GONE)
            } else {
                binding.llEmpty.setVisibility(View.GONE)
                binding.rvRecycleCustom.setVisibility(View.VISIBLE)
            }
            // The count is decremented locally instead of reloading, so it can drift from the
            // server total until the next list response.
            pendingCount -= 1
            binding.tvPendingCount.text = "" + pendingCount
            binding.tvPendingCount.visibility = if (pendingCount >= 0) View.VISIBLE else View.GONE
        }
    }

    /**
     * Receives responses to requests sent through callPostDataMssAttend, and takes a different
     * branch for each endpoint key.
     */
    override fun onSuccessResponse(key: String, data: String) {
        if (key == "api/shutdown_request_action") {
            val s = Gson().fromJson<SuccessResult>(NativeUtils.getJsonReader(data), SuccessResult::class.java)
            if (s != null) {
                if(s.status) { //Success
                    // If the server asks for a claim, Yes resends the same request with
                    // claim_submit_flag set to 1; that response returns to this branch again.
                    if (s.claimAlertPopupFlag) { //claim popup
                        NativeUtils.callNativeAlert(this@CustomIAmOffApprovalActivity, null,
                                "",
                                s.message, true,
                                getString(R.string.yes), getString(R.string.no), object : NativeDialogClickListener {
                            override fun onPositive(dialog: DialogInterface) {
                                try {
                                    requestParamForAction.put("claim_submit_flag", 1)
                                } catch (e: JSONException) { e.printStackTrace() }
                                // The row is not removed here; removal happens only after the
                                // resent request succeeds without a claim popup.
                                callPostDataMssAttend("api/shutdown_request_action", requestParamForAction, true, false)
                            }
                            override fun onNegative(dialog: DialogInterface) {}
                        })
                    } else {
                        // Plain success: the row is removed only after the user dismisses the
                        // message.
                        commonHepAlertCallBack(s.message, object : NativeDialogClickListener {
                            override fun onPositive(dialog: DialogInterface) {
                                if (listSelectedPosition >= 0) {
                                    LanvitiaSessionManager.newTlUpdateFlag = "R"
                                    if (customOffList.size > 0) {
                                        customOffList.removeAt(listSelectedPosition)
                                    }
                                    customIAmOffApprovalAdapter?.notifyDataSetChanged()
                                    // A nearly empty list is refilled from page 1; for example, 4
                                    // rows minus the approved one leaves 3, which triggers a
                                    // reload with a loader.
                                    if (customOffList.size <= 3) {
                                        page = 1
                                        applyFilter(true)
                                    }
                                    if (customOffList.size <= 0) {
                                        binding.llEmpty.setVisibility(View.VISIBLE)
                                        binding.rvRecycleCustom.setVisibility(View.GONE)
                                    } else {
                                        binding.llEmpty.setVisibility(View.GONE)
                                        binding.rvRecycleCustom.setVisibility(View.VISIBLE)
                                    }

                                    // This uses the same local bookkeeping as the detail and
                                    // activity-result paths.
                                    pendingCount -= 1
                                    binding.tvPendingCount.text = "" + pendingCount
                                    binding.tvPendingCount.visibility = if (pendingCount >= 0) View.VISIBLE else View.GONE
                                }
                            }
                            override fun onNegative(dialog: DialogInterface) {}
                        })
                    }
                } else NativeUtils.successNoAlert(this@CustomIAmOffApprovalActivity)
            } else NativeUtils.successNoAlert(this@CustomIAmOffApprovalActivity)
        } else if (key == "api/shutdown_request_action_all") {
            val s = Gson().fromJson<SuccessResult>(NativeUtils.getJsonReader(data), SuccessResult::class.java)
            if (s != null) {
                if(s.status)  { //Success
                    // Bulk success leaves this screen after OK and sets the same session flag as
                    // the single removals.
                    approveAll = false
                    commonHepAlertCallBack(s.message, object : NativeDialogClickListener {
                        override fun onPositive(dialog: DialogInterface) {
                            dialog.dismiss()
                            LanvitiaSessionManager.newTlUpdateFlag = "R"
                            finish()
                        }
                        override fun onNegative(dialog: DialogInterface) {}
                    })
                } else NativeUtils.successNoAlert(this@CustomIAmOffApprovalActivity)
            } else NativeUtils.successNoAlert(this@CustomIAmOffApprovalActivity)
        }
    }

    override fun onFailureResponse(key: String, error: String) { }

    /**
     * Opens the detail dialog for the tapped row's id; approving inside the dialog removes the row
     * here in the same way as a single action.
     */
    fun callDetail(position: Int) {
            listSelectedPosition = position
            val dialog = CustomIAmOffApprovalDetailDialog(this, customOffList[position].id.toInt(), fromPush, "", object: CustomIAmOffApprovalDetailDialog.ApprovalListener{
                override fun approvalListener(dialog: CustomIAmOffApprovalDetailDialog) {
                    dialog.dismiss()
                    if (listSelectedPosition >= 0) {
                        LanvitiaSessionManager.newTlUpdateFlag = "R"
                        // The dialog callback uses listSelectedPosition, so the list must not
                        // change while the dialog is open.
                        customOffList.removeAt(listSelectedPosition)
                        customIAmOffApprovalAdapter?.notifyDataSetChanged()
                        if (customOffList.size <= 0 && page == 1) {
                            binding.llEmpty.setVisibility(View.VISIBLE)
                            binding.rvRecycleCustom.setVisibility(View.GONE)
                        } else {
                            binding.llEmpty.setVisibility(View.GONE)
                            binding.rvRecycleCustom.setVisibility(View.VISIBLE)
                        }

                        pendingCount -= 1
                        binding.tvPendingCount.text = "" + pendingCount
                        binding.tvPendingCount.visibility = if (pendingCount >= 0) View.VISIBLE else View.GONE
                    }
                }
            })
            dialog.show()
    }

    override fun onLocationResponse() {}

    // Approve or reject a single request
    override fun approvalListener(flag: Boolean, mainPosition: Int) {
        listSelectedPosition = mainPosition
        requestParamForAction = JSONObject()
        try {
            requestParamForAction.put("approval_flag", if (flag) 1 else 2)
            requestParamForAction.put("im_off_request_id", customOffList[mainPosition].id.toInt())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        if (flag) { // Approved
            // An approval reason is optional and asked for only when the server sent reasons;
            // rejection always opens the reason picker.
            if (approvalReasonList.size > 0) {
                        ListDialog(
                                this@CustomIAmOffApprovalActivity,
                                getString(R.string.reason_for_approval),
                                approvalReasonList) { di, i ->
                            di.dismiss()
                            // The approval reason id is sent as a string, while the reject reason
                            // below is sent as an int.
                            try { requestParamForAction.put("approval_reason", approvalReasonList[i].id.toString())
                            } catch (e: JSONException) { e.printStackTrace() }
                            callPostDataMssAttend("api/shutdown_request_action", requestParamForAction, true, false)
                        }.show()
            } else callPostDataMssAttend("api/shutdown_request_action", requestParamForAction, true, false)
        } else { // Rejected
                // If rejectedReasonList is empty, the picker offers no choices, so no reject
                // request can be sent.
                ListDialog( this@CustomIAmOffApprovalActivity,
                    getString(R.string.act_reg_remark_title),
                    rejectedReasonList
            ) { di, i ->
                di.dismiss()
                try { requestParamForAction.put("reject_reason", rejectedReasonList[i].id.toInt())
                } catch (e: JSONException) { e.printStackTrace() }
                callPostDataMssAttend("api/shutdown_request_action", requestParamForAction, true, false
                )
            }.show()
        }
    }

    override fun onRequestPermissionsResult(isGranted: Boolean, requestCode: Int) {}

    override fun callLocationMain(): Boolean {
        return false
    }


    companion object {
        /**
         * Request code that onActivityResult matches for detail-screen results.
         */
        const val INTENT_DETAIL = 151
    }
}
