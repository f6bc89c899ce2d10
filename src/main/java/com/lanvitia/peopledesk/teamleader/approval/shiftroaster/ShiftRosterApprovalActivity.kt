/*
 * Shows a paged, searchable list of pending shift-roster approvals for one of three tab types
 * chosen by the "TYPE" intent extra. It lets the user accept or reject single items, approve all,
 * or open a detail dialog. initViews wires the RecyclerView, scroll paging, search box and clear
 * button, then loads page 1 through callShiftRequirement, which merges each reply into
 * approvalList, the list the adapter shares. Approval calls go through callPostDataMssShiftRoster,
 * and onSuccessResponse handles replies keyed by those same endpoint strings. page, loadMoreFlag
 * and searchText are shared by the listeners and callbacks, and restorePaging rolls back a failed
 * page step.
 */
package com.lanvitia.peopledesk.teamleader.approval.shiftroaster

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.lanvitia.peopledesk.LanvitiaBaseActivity
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.databinding.ActivitySrApprovalBinding
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback
import com.lanvitia.peopledesk.models.CommonErrorResult
import com.lanvitia.peopledesk.models.SuccessResult
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager
import com.lanvitia.peopledesk.utils.NativeUtils
import org.json.JSONException
import org.json.JSONObject

class ShiftRosterApprovalActivity : LanvitiaBaseActivity() {

    private lateinit var binding: ActivitySrApprovalBinding
    private lateinit var lanvitiaDataHelper: LanvitiaRestDataHelper
    /**
     * Assigned only in callShiftRequirement when showLoader is true; calls without a loader pass
     * the last dialog created to postEnDataMss.
     */
    private lateinit var lanvitiaProgressDialog: Dialog

    /**
     * One-based page sent with each list request; the scroll listener increments it, and search,
     * clear and successful actions reset it to 1.
     */
    var page: Int = 1
    /**
     * Stays -1 until a list reply arrives, then holds the server total; the count view is hidden
     * while it is negative.
     */
    var pendingCount: Int = -1
    val limit: Int = 10
    /**
     * Gate for scroll paging: cleared before a next-page request so further scroll events do not
     * fire duplicates, then recomputed from the total on success or restored by restorePaging on
     * failure.
     */
    internal var loadMoreFlag = true
    /**
     * Selects the header title, the list endpoint, the approval endpoints and the id parameter
     * name; any other value leaves the endpoints empty.
     */
    var tabType = ""
    var searchText = ""

    /**
     * Shared by reference with the adapter, so every change here must be followed by a notify call
     * on approvalAdapter.
     */
    private val approvalList =
        ArrayList<ShiftRosterResponse.ShiftRequirementApprovalPendingList>()
    val approvalAdapter = ShiftRosterApprovalAdapter(this, approvalList)

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivitySrApprovalBinding.inflate(layoutInflater)
        // The binding is inflated first because the base activity's onCreate receives its root
        // view.
        super.onCreate(savedInstanceState, binding.root, this)
    }

    override fun onLocationResponse() {

    }

    override fun callLocationMain(): Boolean {
        return false
    }

    override fun onRequestPermissionsResult(status: Boolean, requestCode: Int) {}

    /**
     * Handles only the six approval endpoint keys; any other key is ignored. A reply with status
     * true shows a success sheet whose callback sets newTlUpdateFlag to "R" and reloads page 1
     * with a loader, and a false status or unparsable reply shows the no-alert message.
     */
    override fun onSuccessResponse(key: String, data: String) {

        when (key) {
            "api/shift_requirement_approve_all",
            "api/shift_change_approve_all",
            "api/shift_removal_approve_all",
            "api/shift_requirement_approval",
            "api/shift_change_approval",
            "api/shift_removal_approval"-> {

                val res = Gson().fromJson<SuccessResult>(
                    NativeUtils.getJsonReader(data),
                    SuccessResult::class.java
                )

                if (res != null) {
                    if (res.status) {
                        NativeUtils.bottomSheetSuccess(this,res.message,"",false,false,3000)
                        { view, position ->
                            page = 1; LanvitiaSessionManager.newTlUpdateFlag = "R"
                            callShiftRequirement(true)
                        }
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

    }

    override fun initViews() {

        // Without the extra, tabType is "", so no header is set and no endpoint matches.
        tabType = if (intent.hasExtra("TYPE"))
            intent.getStringExtra("TYPE").toString() else ""

        when (tabType) {
            "shift_req_approval" ->
                setHeaderCustomActionBar(getString(R.string.sr_shift_requirement_approval))

            "change_shift_approval" ->
                setHeaderCustomActionBar(getString(R.string.sr_change_shift_approval))

            "remove_shift_approval" ->
                setHeaderCustomActionBar(getString(R.string.sr_remove_shift_approval))
        }

        lanvitiaDataHelper = LanvitiaRestDataHelper(this)
        val layoutManager = LinearLayoutManager(this)
        binding.rvList.layoutManager = layoutManager
        binding.rvList.adapter = approvalAdapter

        binding.rvList.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                val firstVisibleItemPosition: Int =
                    layoutManager.findFirstVisibleItemPosition()

                // Check if scrolled to the bottom and loading more items
                if (loadMoreFlag) {

                    // Example: 10 items loaded, 6 visible, first visible position 4 gives 6 + 4 >=
                    // 10, so page 2 is requested without a loader.
                    if (visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
                        loadMoreFlag = false; page += 1; callShiftRequirement(false)
                    }

                }
            }
        })

        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Called before every new query; the list callback skips any reply while
                // lanvitiaDataHelper.cancelStatus is set.
                lanvitiaDataHelper.setCancel()
                page = 1
                searchText = binding.etSearch.text.toString().trim()
                // The clear icon is shown only while the trimmed text is non-empty.
                if (searchText.isNotEmpty())
                    binding.ivClose.visibility = View.VISIBLE else binding.ivClose.visibility = View.GONE
                page = 1
                // Each text change empties the list and reloads page 1 silently, so typing drives
                // a request per keystroke.
                approvalList.clear()
                approvalAdapter.notifyDataSetChanged()
                callShiftRequirement(false)
            }
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(p0: Editable?) {}
        })

        binding.etSearch.setOnEditorActionListener { v, actionId, event ->
            var handled = false
            // Only the search IME action is consumed and reloads with a loader; other actions
            // return false and keep default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                lanvitiaDataHelper.setCancel()
                page = 1
                approvalList.clear()
                approvalAdapter.notifyDataSetChanged()
                callShiftRequirement(true)
                handled = true
            }
            handled
        }

        binding.ivClose.setOnClickListener {
            lanvitiaDataHelper.setCancel()
            // setText("") also fires onTextChanged, which clears the list and requests page 1;
            // this handler then requests page 1 again, this time with a loader.
            binding.etSearch.setText("")
            searchText = ""
            binding.ivClose.visibility = View.GONE
            approvalList.clear()
            approvalAdapter.notifyDataSetChanged()
            page = 1
            callShiftRequirement(true)
        }

        binding.tvAction.setOnClickListener {

            callApproveAll()

        }

        // Accept sends approval flag 1 and reject sends 2 for the row's id; tapping the row opens
        // the detail dialog, whose listener dismisses it, sets newTlUpdateFlag to "R" and reloads
        // page 1.
        approvalAdapter.SetOnItemClickListener { v, position ->
            when (v.id) {
                R.id.iv_accept -> {

                    callApproveRemove(approvalList[position].id, 1)

                }

                R.id.iv_reject -> {

                    callApproveRemove(approvalList[position].id, 2)

                }

                R.id.ll_main -> {

                    val listener = object : ShiftRoasterApprovalDialog.ShiftApprovalListener {
                        override fun approvalListener(dialog: ShiftRoasterApprovalDialog) {

                            dialog.dismiss()
                            LanvitiaSessionManager.newTlUpdateFlag = "R"
                            page = 1; callShiftRequirement(true)

                        }
                    }
                    val dialog = ShiftRoasterApprovalDialog(
                        this,
                        tabType,
                        approvalList[position].id,
                        listener
                    )
                    dialog.show()

                }


            }
        }

        // Show Loader
        callShiftRequirement(true)

    }

    internal fun callShiftRequirement(showLoader: Boolean) {
        var endPoint = ""

        // Page, limit and search are each sent under two key names, with the same values under
        // both.
        val params = JSONObject()
        try {
            params.put("page", page)
            params.put("page_no", page)
            params.put("limit", limit)
            params.put("page_per_limit", limit)
            params.put("search", searchText)
            params.put("q", searchText)
            params.put("NO_ALERT", "NO_ALERT")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        when (tabType) {
            "shift_req_approval" ->
                endPoint = "api/shift_requirement_approval_pending_list"

            "change_shift_approval" ->
                endPoint = "api/shift_change_approval_list"

            "remove_shift_approval" ->
                endPoint = "api/shift_removal_approval_list"

        }

        try {
            if (showLoader)
                lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false)
            lanvitiaDataHelper.postEnDataMss(
                "shift",
                arrayOf(endPoint),
                params,
                lanvitiaProgressDialog,
                object : LanvitiaDataCallback {
                    override fun onSuccess(data: String) {
                        // Replies that arrive after setCancel are dropped without touching the
                        // list or paging state.
                        if (!lanvitiaDataHelper.cancelStatus) {
                            val result = Gson().fromJson<ShiftRosterResponse>(
                                NativeUtils.getJsonReader(data),
                                ShiftRosterResponse::class.java
                            )
                            if (result != null) {
                                if (result.status) {

                                    // Page 1 replaces the list; later pages append to it.
                                    if (page == 1)
                                        approvalList.clear()

                                    approvalList.addAll(result.shiftRequirementApprovalPendingList)

                                    if (approvalList.size > 0) {
                                        // Only the first item receives the tab type as its
                                        // actionType.
                                        approvalList.get(0).actionType = tabType
                                    }

                                    // Example: total 23, after page 2 the list holds 20, so paging
                                    // stays on; after page 3 it holds 23 and scrolling stops
                                    // requesting.
                                    loadMoreFlag = approvalList.size < result.total
                                    approvalAdapter.notifyDataSetChanged()

                                    // The approve-all bar needs both the server flag equal to 1
                                    // and at least one loaded item.
                                    if (result.showApproveAllFlag == 1) {
                                        if (approvalList.size > 0) {
                                            binding.llAction.visibility = View.VISIBLE
                                        } else {
                                            binding.llAction.visibility = View.GONE
                                        }
                                    } else {
                                        binding.llAction.visibility = View.GONE
                                    }

                                    // The empty state follows the server total, not the local list
                                    // size.
                                    if (result.total == 0) {
                                        binding.llEmpty.visibility = View.VISIBLE
                                        binding.rvList.visibility = View.GONE
                                    } else {
                                        binding.rvList.visibility = View.VISIBLE
                                        binding.llEmpty.visibility = View.GONE
                                    }

                                    pendingCount = result.total
                                    binding.tvPendingCount.text = pendingCount.toString()
                                    binding.tvPendingCount.visibility = if (pendingCount < 0) View.GONE else View.VISIBLE

                                } else {
                                    // A false status or a null parse rolls back the page step
                                    // before showing the no-alert message.
                                    restorePaging()
                                    NativeUtils.successNoAlert(this@ShiftRosterApprovalActivity)
                                }
                            } else {
                                restorePaging()
                                NativeUtils.successNoAlert(this@ShiftRosterApprovalActivity)
                            }
                        }
                    }

                    override fun onFailure(error: String?, response: CommonErrorResult?) {
                        // For any error except "408" paging is rolled back; with "408", page stays
                        // advanced and loadMoreFlag stays false, so scrolling does not request
                        // again until a reset to page 1.
                        if (error != "408") restorePaging()
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Undoes only a scroll-triggered step (page above 1 with the gate closed). Example: a failed
     * page 3 returns to page 2 and reopens the gate, so the next scroll retries page 3; a failed
     * page 1 changes nothing.
     */
    private fun restorePaging() {
        if (page > 1 && !loadMoreFlag) {
            page -= 1
            loadMoreFlag = true
        }
    }

    /**
     * Sends empty parameters to the tab's approve-all endpoint; onSuccessResponse handles the
     * reply under that endpoint key.
     */
    private fun callApproveAll() {

        val params = JSONObject()
        var endPoint = ""

        when (tabType) {

            "shift_req_approval" -> {
                endPoint = "api/shift_requirement_approve_all"
            }

            "change_shift_approval" -> {
                endPoint = "api/shift_change_approve_all"
            }

            "remove_shift_approval" -> {
                endPoint = "api/shift_removal_approve_all"
            }

        }

        callPostDataMssShiftRoster(endPoint, params, true, false)
    }

    /**
     * i is the approval flag (1 accept, 2 reject from the item listener); the id goes under a key
     * name that depends on the tab type.
     */
    private fun callApproveRemove(id: Int, i: Int) {
        var endPoint = ""
        val params = JSONObject()
        try {
            params.put("approval_flag", i)

            when (tabType) {
                "remove_shift_approval" -> {
                    params.put("shift_removal_id", id)
                    endPoint = "api/shift_removal_approval"
                }

                "change_shift_approval" -> {
                    params.put("shift_change_id", id)
                    endPoint = "api/shift_change_approval"
                }

                "shift_req_approval" -> {
                    params.put("shift_req_approval_id", id)
                    endPoint = "api/shift_requirement_approval"
                }

            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        callPostDataMssShiftRoster(endPoint, params, true, false)
    }

}
