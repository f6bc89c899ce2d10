/*
 * Shows a paged, searchable list of pending user access restriction requests and lets the user
 * approve or reject each one with a reason. applyFilter posts the search text and page number to
 * the list endpoint. Its reply fills mApprovalLists and rebuilds the approval and rejection reason
 * lists, and myLoading records whether more rows remain for the scroll listener to fetch.
 * approveListener records the chosen row, opens a reason sheet and posts the action. The action
 * reply arrives in onSuccessResponse, which removes that row or goes back to the dashboard. page,
 * searchText, myLoading and listSelectedPosition are shared between these paths.
 */
package com.lanvitia.peopledesk.teamleader.approval.user_restriction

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
import com.lanvitia.peopledesk.common.CommonListRemarkBottomSheet
import com.lanvitia.peopledesk.dashboard.DashboardActivity
import com.lanvitia.peopledesk.databinding.ActivityUserAccessRestrictionApprovalBinding
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener
import com.lanvitia.peopledesk.models.CommonErrorResult
import com.lanvitia.peopledesk.models.SuccessResult
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager
import com.lanvitia.peopledesk.utils.NativeUtils

import org.json.JSONException
import org.json.JSONObject

/**
 * Screen for a list of restriction requests; page 1 is loaded with a loader at the end of
 * initViews.
 */
class UserRestrictionApprovalActivity : LanvitiaBaseActivity() {

    private lateinit var binding: ActivityUserAccessRestrictionApprovalBinding
    var lanvitiaDataHelper: LanvitiaRestDataHelper? = null
    var lanvitiaProgressDialog: Dialog? = null
    private var adapter: UserRestrictionApprovalAdapter? = null
    /**
     * Taken from the "FROM_PUSH" intent extra; when true, both back and a successful action open
     * DashboardActivity and finish this screen.
     */
    private var fromPush = false
    /**
     * True while the server's total is larger than the number of loaded rows; the scroll listener
     * treats it as a one-shot gate for fetching the next page.
     */
    private var myLoading = false
    /**
     * These three are refreshed on every scroll event and only feed the end-of-list test.
     */
    private var pastVisiblesItems = 0
    private var totalItemCount = 0
    private var visibleItemCount = 0
    /**
     * 1-based page number sent to the list endpoint; every new search, clear or post-action reload
     * sets it back to 1.
     */
    private var page = 1
    /**
     * Page size, sent as a string under both "per_page_count" and "limit".
     */
    private val LIMIT = 15
    private val mApprovalLists = ArrayList<UserRestrictionResponse.ApprovalList>()
    /**
     * Both reason lists are rebuilt from each successful list reply: server entries marked
     * "OPTION", followed by one "REMARKS_OPTION" entry.
     */
    private val rejectedReasonList: ArrayList<ListDialogResponse> = ArrayList()
    private val approvalReasonList: ArrayList<ListDialogResponse> = ArrayList()
    /**
     * Index into mApprovalLists of the row being acted on; -1 until approveListener sets it, and
     * the success handler removes that index.
     */
    private var listSelectedPosition = -1
    /**
     * Trimmed search text, sent as both "search" and "q".
     */
    private var searchText = ""

    /**
     * Only replies for the action endpoint are handled here; any other key falls through the when
     * and is ignored.
     */
    override fun onSuccessResponse(key: String?, data: String) {
        when (key) {
            "api/v1/user-access-restriction-action" -> {
                val mSuccessResult = Gson().fromJson<SuccessResult>(NativeUtils.getJsonReader(data), SuccessResult::class.java)
                if (mSuccessResult != null) {
                    if (mSuccessResult.status) {
                        // The server's message is shown in an alert, and the list update waits
                        // until the positive button is pressed.
                        commonHepAlertCallBack(
                                mSuccessResult.message,
                                object : NativeDialogClickListener {
                                    override fun onPositive(dialog: DialogInterface) {
                                        // When opened from a push, there is no list to update, so
                                        // the user is sent to the dashboard instead.
                                        if (fromPush) {
                                            startActivity(Intent(this@UserRestrictionApprovalActivity, DashboardActivity::class.java))
                                            finish()
                                        } else {
                                            /*Flags the team dashboard for refresh*/
                                            LanvitiaSessionManager.newTlUpdateFlag = "R"

                                            /*Remove selected from list */
                                            if (listSelectedPosition >= 0) {
                                                // removeAt relies on listSelectedPosition still
                                                // matching the row acted on; notifyItemRemoved
                                                // animates just that row.
                                                if (!mApprovalLists.isEmpty()) {
                                                    mApprovalLists.removeAt(listSelectedPosition)
                                                    adapter?.notifyItemRemoved(listSelectedPosition)
                                                }
                                            }
                                            // When three or fewer rows remain after a removal,
                                            // or more pages are still to load (their server
                                            // offsets have shifted by one), page 1 is reloaded
                                            // with a loader so the list refills.
                                            if (mApprovalLists.size <= 3 || myLoading) {
                                                page = 1
                                                myLoading = false
                                                applyFilter(true)
                                            }
                                            // Empty view and list are toggled on the local size
                                            // right away, even when a reload was started above.
                                            if (mApprovalLists.size > 0) {
                                                binding.llEmpty.visibility = View.GONE
                                                binding.rvList.visibility = View.VISIBLE
                                            } else {
                                                binding.llEmpty.visibility = View.VISIBLE
                                                binding.rvList.visibility = View.GONE
                                            }
                                        }
                                    }


                                    override fun onNegative(dialog: DialogInterface?) {

                                    }
                                })
                    } else {
                        // A reply whose status is false, or one that fails to parse, goes to
                        // successNoAlert instead of the alert.
                        NativeUtils.successNoAlert(this@UserRestrictionApprovalActivity)
                    }
                } else {
                    NativeUtils.successNoAlert(this@UserRestrictionApprovalActivity)
                }
            }
        }
    }

    override fun onFailureResponse(key: String?, error: String?) {

    }

    /**
     * Wires the list, scroll paging and search box, then loads page 1; the adapter shares the
     * mApprovalLists instance, so later clear and addAll calls only need a notify.
     */
    override fun initViews() {
        setHeaderCustomActionBar(getString(R.string.act_user_access_restriction_approval))
        fromPush = intent.getBooleanExtra("FROM_PUSH", false)
        lanvitiaDataHelper = LanvitiaRestDataHelper(this)
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.rvList.layoutManager = layoutManager
        binding.rvList.itemAnimator = DefaultItemAnimator()
        adapter = UserRestrictionApprovalAdapter(
                this@UserRestrictionApprovalActivity,
                mApprovalLists
        )
        binding.rvList.adapter = adapter

        binding.rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Example: with 15 rows loaded, 9 on screen and the first visible at index 6, 9 +
                // 6 = 15 >= 15, so page 2 is requested.
                visibleItemCount = layoutManager.childCount
                totalItemCount = layoutManager.itemCount
                pastVisiblesItems = layoutManager.findFirstVisibleItemPosition()

                if (myLoading) {
                    if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
                        // Cleared before the request so later scroll events cannot request the
                        // same page again; the reply sets it again from the new size and total.
                        myLoading = false
                        ++page
                        applyFilter(false)
                    }
                }
            }
        })
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // A new keystroke supersedes any running request; the list callback drops replies
                // while the helper's cancelStatus is true.
                lanvitiaDataHelper?.setCancel()
                page = 1
                // The trim predicate removes spaces and all control characters below space from
                // both ends.
                searchText = s.toString().trim { it <= ' ' }
                if (searchText.length > 0) {
                    binding.ivClose.visibility = View.VISIBLE
                } else {
                    binding.ivClose.visibility = View.GONE
                }
                // Every text change requests page 1 without the loader, so the reply replaces the
                // list.
                applyFilter(false)
            }

            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        })
        // The search key reuses searchText already set by the watcher; returning true consumes the
        // action, and other actions return false.
        binding.etSearch.setOnEditorActionListener { textView, i, keyEvent ->
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                page = 1
                if (searchText.length > 0) {
                    binding.ivClose.visibility = View.VISIBLE
                } else {
                    binding.ivClose.visibility = View.GONE
                }
                applyFilter(false)
                return@setOnEditorActionListener true
            }
            false
        }
        // Clears the box, hides the clear icon and reloads page 1 without a filter.
        binding.ivClose.setOnClickListener {
            lanvitiaDataHelper?.setCancel()
            binding.etSearch.setText("")
            binding.ivClose.visibility = View.GONE
            page = 1
            applyFilter(false)
        }

        applyFilter(true)
    }

    override fun onLocationResponse() {

    }

    override fun callLocationMain(): Boolean {
        return false
    }

    /**
     * The binding has to be inflated before super.onCreate, which is given its root view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityUserAccessRestrictionApprovalBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState, binding.root, this)
    }

    /**
     * showDialog is true only for the first load and the reload after an action; paging and search
     * pass false.
     */
    private fun applyFilter(showDialog: Boolean) {
        // With showDialog false, the last stored dialog reference is still passed to the request
        // below.
        if (showDialog) lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this@UserRestrictionApprovalActivity, false)
        val jsonObject = JSONObject()
        try {
            jsonObject.put("search", searchText)
            jsonObject.put("q", searchText)
            jsonObject.put("page_no", page.toString())
            jsonObject.put("page", page.toString())
            jsonObject.put("per_page_count", LIMIT.toString())
            jsonObject.put("limit", LIMIT.toString())
            // "NO_ALERT" is sent as a flag field alongside the paging values.
            jsonObject.put("NO_ALERT", "NO_ALERT")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        try {
            lanvitiaDataHelper!!.postEnDataMss(
                    "employee",
                    arrayOf("api/v1/get-user-access-restriction-list"),
                    jsonObject, lanvitiaProgressDialog,
                    object : LanvitiaDataCallback {
                        override fun onSuccess(data: String?) {
                            // Replies that arrive while cancelStatus is set are dropped, so an
                            // older search cannot overwrite a newer one.
                            if (!lanvitiaDataHelper!!.cancelStatus) {
                                val mUserRestrictionResponse = Gson().fromJson<UserRestrictionResponse>(NativeUtils.getJsonReader(data), UserRestrictionResponse::class.java)
                                if (mUserRestrictionResponse != null) {
                                    if (mUserRestrictionResponse.status) {
                                        // Page 1 replaces the rows, while later pages append to
                                        // them.
                                        if (page == 1) mApprovalLists.clear()
                                        // The reason lists are replaced on every page, so they
                                        // always reflect the latest reply.
                                        rejectedReasonList.clear()
                                        approvalReasonList.clear()

                                        approvalReasonList.addAll(mUserRestrictionResponse.approvalReasons)
                                        rejectedReasonList.addAll(mUserRestrictionResponse.reasons)

                                        mApprovalLists.addAll(mUserRestrictionResponse.data)

                                        val approvalSize = approvalReasonList.size
                                        for (i in 0 until approvalSize) {
                                            approvalReasonList[i].dataType = "OPTION"
                                        }

                                        val rejectedSize = rejectedReasonList.size
                                        for (i in 0 until rejectedSize) {
                                            rejectedReasonList[i].dataType = "OPTION"
                                        }
                                        // The same REMARKS_OPTION object is appended to both
                                        // lists; when the server sends no reasons, it is each
                                        // list's only entry.
                                        val listDialogResponse = ListDialogResponse()
                                        listDialogResponse.dataType = "REMARKS_OPTION"
                                        approvalReasonList.add(listDialogResponse)
                                        rejectedReasonList.add(listDialogResponse)
                                        // After page 1 the empty view stays hidden, even if a
                                        // later page adds nothing.
                                        if (mApprovalLists.size > 0 || page != 1) {
                                            binding.llEmpty.visibility = View.GONE
                                        } else {
                                            binding.llEmpty.visibility = View.VISIBLE
                                        }
                                        binding.tvPendingCount.text = "" + mUserRestrictionResponse.total
                                        // Any total of zero or more shows the count; only a
                                        // negative total hides it.
                                        binding.tvPendingCount.visibility = if (mUserRestrictionResponse.total.toInt() >= 0) {
                                            View.VISIBLE
                                        } else {
                                            View.GONE
                                        }
                                        adapter?.notifyDataSetChanged()
                                        // Example: with a total of 40, page 1 leaves 15 rows, so
                                        // this is true; after page 3 there are 40 rows, so it
                                        // becomes false and paging stops.
                                        myLoading = mApprovalLists.size < mUserRestrictionResponse.total.toInt()
                                    }
                                }
                            }
                        }

                        override fun onFailure(error: String?, mErrorResult: CommonErrorResult?) {

                        }
                    }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onRequestPermissionsResult(status: Boolean, requestCode: Int) {

    }

    /**
     * A screen opened from a push has the dashboard opened behind it on back instead of just
     * closing.
     */
    override fun onBackPressed() {
        if (fromPush) {
            startActivity(Intent(this@UserRestrictionApprovalActivity, DashboardActivity::class.java))
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Posts with the action endpoint as the key; onSuccessResponse matches that same key for the
     * reply.
     */
    private fun callApproveDetail(jsonObject: JSONObject) {
        callPostDataMssEmployee("api/v1/user-access-restriction-action", jsonObject, true, false)
    }

    /**
     * Builds the action body for the row at mainPosition: action 1 for approve, 2 for reject, plus
     * the row's reference id as an integer.
     */
    fun approveListener(isApproved: Boolean, mainPosition: Int) {
        // Stored before the sheet opens, so the success handler knows which row to remove.
        listSelectedPosition = mainPosition
        val jsonObject = JSONObject()
        try {
            jsonObject.put("action", if (isApproved) 1 else 2)
            jsonObject.put("reference_id", mApprovalLists[mainPosition].referenceId.toInt())
        } catch (mE: JSONException) {
            mE.printStackTrace()
        }
        if (isApproved) {
            // The sheet title is empty when the list holds only the remarks entry, meaning the
            // server sent no approval reasons.
            CommonListRemarkBottomSheet(
                this@UserRestrictionApprovalActivity,
                if (approvalReasonList.size == 1) "" else getString(R.string.act_mark_atten_reason),
                false,
                "USER_RESTRICTION_APPROVAL",
                approvalReasonList,
                OnItemRecycleViewClickListener { universal: Any?, position: Int ->
                    if (approvalReasonList[0].code.isEmpty()) {
                        commonHepAlert(getString(R.string.pls_enter_remarks))
                    } else {
                        try {
                            // A non-negative position adds the chosen reason's id as an integer; a
                            // negative position sends remarks only.
                            if (position >= 0) {
                                // The same jsonObject is captured by the callback, so a repeated
                                // submit overwrites these keys instead of adding new ones.
                                jsonObject.put(
                                    "approval_reason",
                                    approvalReasonList[position].id.toInt()
                                )
                            }
                            if (approvalReasonList[0].code.isNotEmpty()) {
                                jsonObject.put(
                                    "reason",
                                    approvalReasonList[0].code
                                )
                            }
                        } catch (mE: JSONException) {
                            mE.printStackTrace()
                        }
                        callApproveDetail(jsonObject)
                    }
                }).show()
        } else {
            // The reject path mirrors the approve path but reads rejectedReasonList and sends
            // "rejection_reason".
            CommonListRemarkBottomSheet(
                this@UserRestrictionApprovalActivity,
                if (rejectedReasonList.size == 1) "" else getString(R.string.act_mark_atten_reason),
                false,
                "USER_RESTRICTION_APPROVAL",
                rejectedReasonList,
                OnItemRecycleViewClickListener { universal: Any?, position: Int ->
                    if (rejectedReasonList[0].code.isEmpty()) {
                        commonHepAlert(getString(R.string.pls_enter_remarks))
                    } else {
                        try {
                            if (position >= 0) {
                                jsonObject.put(
                                    "rejection_reason",
                                    rejectedReasonList[position].id.toInt()
                                )
                            }
                            if (rejectedReasonList[0].code.isNotEmpty()) {
                                jsonObject.put(
                                    "reason",
                                    rejectedReasonList[0].code
                                )
                            }
                        } catch (mE: JSONException) {
                            mE.printStackTrace()
                        }
                        // Logs the full request body before posting.
                        NativeUtils.ErrorLog("jsonObject", jsonObject.toString())
                        callApproveDetail(jsonObject)
                    }
                }).show()
        }
    }
}
