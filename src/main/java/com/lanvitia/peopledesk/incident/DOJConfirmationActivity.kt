/*
 * Lists DOJ confirmation records under tabs and lets the user submit a status and date for each
 * employee. initViews wires both adapters and the scroll, search and clear listeners, then calls
 * callTeamCount. callTeamCount fetches the tab counts and status options, selects the first tab
 * and chains into callTeamDetails, which pages through the list for the selected tab (listKey) and
 * the current search text. page, loadMoreFlag, searchText, listKey and tempKey are shared by tab
 * clicks, scrolling, the search watcher and the response handlers. A successful update, or an OK
 * result for INTENT_DETAIL, clears everything and restarts from callTeamCount.
 */
package com.lanvitia.peopledesk.incident

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.lanvitia.peopledesk.LanvitiaBaseActivity
import com.lanvitia.peopledesk.databinding.ActivityDojConfirmationBinding
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener
import com.lanvitia.peopledesk.models.CommonErrorResult
import com.lanvitia.peopledesk.models.SuccessResult
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse
import com.lanvitia.peopledesk.teamleader.dojconfirmation.DOJCountResponse
import com.lanvitia.peopledesk.teamleader.dojconfirmation.DOJDateWiseData
import com.lanvitia.peopledesk.teamleader.dojconfirmation.DOJListAdapter
import com.lanvitia.peopledesk.teamleader.dojconfirmation.DOJListAdapter.IncidentViewHolder
import com.lanvitia.peopledesk.teamleader.dojconfirmation.DOJListResponse
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager
import com.lanvitia.peopledesk.utils.NativeUtils
import org.json.JSONException
import org.json.JSONObject

class DOJConfirmationActivity : LanvitiaBaseActivity() {

    private lateinit var binding: ActivityDojConfirmationBinding
    /**
     * Tab header data. The list object is handed to DOJCountAdapter, so it must be cleared and
     * refilled in place rather than reassigned, or the adapter keeps showing the old list.
     */
    var tabList = ArrayList<DOJCountResponse.CountList>()
    var countAdapter: DOJCountAdapter? = null
    /**
     * Rows for the selected tab, shared by reference with DOJListAdapter in the same way as
     * tabList. Pages are appended here, and the list is cleared only for page 1 or a full reset.
     */
    var teamLists = ArrayList<DOJListResponse.Datum>()
    var teamAdapter: DOJListAdapter? = null
    /**
     * Set by callDateWiseDOJApprovalDates before its request and read when the reply arrives.
     * Reading it before any date request has been made throws, because it is lateinit.
     */
    lateinit var dateWiseHolder: IncidentViewHolder
    /**
     * 1-based page number sent with each list request. limit fixes the page size at 10 rows.
     */
    var page = 1
    val limit = 10
    /**
     * Guards against requesting the next page again while one is in flight. The success handler
     * recomputes it from totalCount, and onFailure restores it.
     */
    private var loadMoreFlag = true
    var searchText = ""
    private val INTENT_DETAIL = 555
    /**
     * Tab id sent as type_id. -1 marks the state where no tab is selected after a reset.
     */
    private var listKey = -1
    private var lanvitiaProgressDialog: Dialog? = null
    private lateinit var lanvitiaDataHelper: LanvitiaRestDataHelper
    /**
     * Name of the selected tab. The list success handler passes it to the adapter through
     * setTypeKey.
     */
    private var tempKey = ""
    /**
     * A single instance, so that removeTextChangedListener and addTextChangedListener act on the
     * same watcher. Resets detach it before clearing the field, so setText("") does not fire a
     * search.
     */
    private var customWatcher: TextWatcher = CustomWatcher()
    /**
     * Status options from the count response's dojStatus. The list adapter receives this same list
     * object.
     */
    var statusLists = ArrayList<ListDialogResponse>()
    private var fromPage = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityDojConfirmationBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState, binding.root, this)
    }

    /**
     * Replies to requests sent through callPostDataMssAttend arrive here, dispatched by the
     * endpoint string that was passed as the key.
     */
    override fun onSuccessResponse(key: String, data: String) {
        when (key) {
            "api/update_doj" -> {
                val successResult: SuccessResult? = Gson().fromJson<SuccessResult>(NativeUtils.getJsonReader(data), SuccessResult::class.java)
                successResult?.let { item ->
                    if (item.status) {
                        // The reset runs only when the user confirms the success dialog.
                        // Dismissing it leaves the current list on screen unchanged.
                        commonHepAlertCallBack(successResult.message, object : NativeDialogClickListener {
                            override fun onPositive(dialog: DialogInterface?) {
                                // Clear Loaded Tab Details
                                teamLists.clear()
                                teamAdapter?.notifyDataSetChanged()

                                // Clear Loaded Tab Header
                                tabList.clear()
                                countAdapter?.resetSelectedPosition()
                                countAdapter?.notifyDataSetChanged()

                                //Reset Data
                                binding.etSearch.removeTextChangedListener(customWatcher)
                                listKey = -1
                                tempKey = ""
                                binding.etSearch.setText("")
                                searchText = ""
                                // searchText was just emptied, so this always hides the clear
                                // icon.
                                if (!searchText.isNullOrEmpty() && searchText.isNotEmpty()) binding.ivClose.visibility = View.VISIBLE else binding.ivClose.visibility = View.GONE
                                // Raises a different session flag depending on the FROM_PAGE extra
                                // read in initViews.
                                if (fromPage == "FLASH") {
                                    LanvitiaSessionManager.dashboardUpdateFlag = true
                                } else {
                                    LanvitiaSessionManager.newTlUpdateFlag = "R"
                                }
                                // Re-attaches the search watcher and reloads the tabs, then the
                                // first tab's list.
                                callTeamCount()
                            }

                            override fun onNegative(dialog: DialogInterface?) {}
                        })
                    } else {
                        NativeUtils.successNoAlert(this@DOJConfirmationActivity)
                    }
                } ?: run {
                    NativeUtils.successNoAlert(this@DOJConfirmationActivity)
                }
            }
            "api/get_doj_approval_dates" -> {
                val successResult: DOJDateWiseData? = Gson().fromJson<DOJDateWiseData>(NativeUtils.getJsonReader(data), DOJDateWiseData::class.java)
                successResult?.let { item ->
                    if (item.status) {
                        // Writes the allowed date range into the row at the holder's current
                        // adapter position. The adapter is then asked to open the picker for that
                        // holder, which relies on these fields being filled in first.
                        teamLists[dateWiseHolder.adapterPosition].dojFromDate = item.data.startDate
                        teamLists[dateWiseHolder.adapterPosition].dojToDate = item.data.endDate
                        teamLists[dateWiseHolder.adapterPosition].restrictionDays = item.data.restrictionDays
                        teamAdapter?.showDojModifiedDatePicker(dateWiseHolder)
                    } else {
                        NativeUtils.successNoAlert(this)
                    }
                } ?: run {
                    NativeUtils.successNoAlert(this)
                }
            }
        }
    }

    override fun initViews() {
        setHeaderCustomActionBar("DOJ Confirmation")
        lanvitiaDataHelper = LanvitiaRestDataHelper(this)
        if (intent != null) {
            if (intent.hasExtra("FROM_PAGE")) {
                // fromPage stays empty when the extra is absent, so the non-FLASH branch is taken
                // after an update.
                fromPage = intent.getStringExtra("FROM_PAGE").toString()
            }
        }
        // Header List
        binding.rvListHeader.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        countAdapter = DOJCountAdapter(this, tabList)
        binding.rvListHeader.adapter = countAdapter

        // Team List
        val teamLM = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.rvList.layoutManager = teamLM
        teamAdapter = DOJListAdapter(this, teamLists, statusLists)
        binding.rvList.adapter = teamAdapter

        // On a tab click, clears the search without triggering the watcher and records the tab's
        // id and name. It then loads page 1 of that tab with its own loader.
        countAdapter?.SetOnItemClickListener { view, position ->
            binding.etSearch.removeTextChangedListener(customWatcher)
            binding.etSearch.setText("")
            binding.etSearch.addTextChangedListener(customWatcher)
            searchText = ""
            binding.ivClose.visibility = View.GONE
            listKey = tabList[position].id
            tempKey = tabList[position].name
            binding.tvTitle.text = tabList[position].name
            page = 1
            callTeamDetails(true, null)
        }

        // Submits the employee's selected status and date. The reply is handled by the
        // "api/update_doj" branch of onSuccessResponse.
        teamAdapter?.SetOnItemClickListener { view, position ->
            val jsonObj = JSONObject()
            try {
                jsonObj.put("emp_id", teamLists[position].empId)
                jsonObj.put("doj_status", teamLists[position].selectedStatusId)
                jsonObj.put("updated_doj", teamLists[position].selectedDate)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            callPostDataMssAttend("api/update_doj", jsonObj, true, false)
        }

        // Pagination
        binding.nsvParent.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            if (v.getChildAt(v.childCount - 1) != null) {
                // Fires only when scrolled to the bottom while moving down. For example, with a
                // child 2400 px tall in an 800 px viewport, the condition holds once scrollY
                // reaches 1600.
                if (scrollY >= (v.getChildAt(v.childCount - 1).measuredHeight - v.measuredHeight) &&
                        scrollY > oldScrollY) {
                    val visibleItemCount = teamLM.childCount
                    val totalItemCount = teamLM.itemCount
                    val pastVisibleItems = teamLM.findFirstVisibleItemPosition()
                    // Setting the flag to false before incrementing page stops repeated scroll
                    // events from requesting the same next page twice.
                    if (loadMoreFlag && (visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        loadMoreFlag = false
                        page++
                        callTeamDetails(true, null)
                    }
                }
            }
        })

        // Search Listener
        binding.etSearch.setOnEditorActionListener(OnEditorActionListener { text: TextView?, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                page = 1
                // Shows the clear icon only for non-empty search text. The list is then reloaded
                // from page 1 without a new loader.
                if (!searchText.isNullOrEmpty() && searchText.isNotEmpty()) binding.ivClose.visibility = View.VISIBLE else binding.ivClose.visibility = View.GONE
                callTeamDetails(false, null)
                return@OnEditorActionListener true
            }
            false
        })

        // Search Clear
        binding.ivClose.setOnClickListener { v: View? ->
            lanvitiaDataHelper.setCancel()
            binding.etSearch.setText("")
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v?.windowToken, 0)
            binding.ivClose.visibility = View.GONE
            page = 1
            searchText = ""
        }

        // Load Count Tabs
        callTeamCount()
    }

    /**
     * Stores the holder so the reply handler can locate the same row again. It then requests that
     * employee's DOJ date range.
     */
    fun callDateWiseDOJApprovalDates(holder: IncidentViewHolder) {
        dateWiseHolder = holder
        val jsonObj = JSONObject()
        try {
            jsonObj.put("emp_id", teamLists[dateWiseHolder.adapterPosition].empId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        callPostDataMssAttend("api/get_doj_approval_dates", jsonObj, true, false)
    }

    private fun callTeamCount() {
        // Re-attaches the search watcher. Each reset path removes it before calling this method.
        binding.etSearch.addTextChangedListener(customWatcher)
        // The count call passes null as the dialog, so this loader is dismissed here on an empty
        // or failed result. Otherwise it is handed to callTeamDetails.
        lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false)
        val jsonObject = JSONObject()
        try {
            // Uses a fresh helper instance, not lanvitiaDataHelper, and sends an empty request
            // body.
            LanvitiaRestDataHelper(this).postEnDataMss("attend", arrayOf("api/get_doj_page_details"), jsonObject, null, object : LanvitiaDataCallback {
                override fun onSuccess(data: String) {
                    val successResult: DOJCountResponse? = NativeUtils.jsonToPojoParser(data, DOJCountResponse::class.java)
                    successResult?.let { item ->
                        if (item.status) {

                            // Clear Loaded List
                            teamLists.clear()
                            teamAdapter?.notifyDataSetChanged()

                            // Reload Tab Header and Status List
                            tabList.clear()
                            tabList.addAll(item.countList)
                            statusLists.clear()
                            statusLists.addAll(item.dojStatus)
                            countAdapter?.notifyDataSetChanged()
                            // When there are tabs, the first one is auto-selected. Its list is
                            // loaded using the loader already on screen rather than a second one.
                            if (tabList.size > 0) {
                                binding.tvTitle.visibility = View.VISIBLE
                                binding.rvListHeader.visibility = View.VISIBLE
                                binding.rvList.visibility = View.GONE
                                binding.llEmpty.visibility = View.GONE
                                binding.nsvParent.visibility = View.VISIBLE
                                page = 1
                                listKey = tabList[0].id
                                tempKey = tabList[0].name
                                binding.tvTitle.text = tabList[0].name
                                callTeamDetails(false, lanvitiaProgressDialog!!)
                            } else {
                                binding.tvTitle.visibility = View.GONE
                                binding.rvListHeader.visibility = View.GONE
                                binding.rvList.visibility = View.GONE
                                binding.llEmpty.visibility = View.VISIBLE
                                binding.nsvParent.visibility = View.GONE
                                lanvitiaProgressDialog?.dismiss()
                            }
                            // teamLists was cleared above, so the empty view shows unless the list
                            // has already been filled. The list success handler switches the views
                            // again once rows arrive.
                            if (teamLists.size <= 0) {
                                binding.llEmpty.visibility = View.VISIBLE
                                binding.rvList.visibility = View.GONE
                            } else {
                                binding.llEmpty.visibility = View.GONE
                                binding.rvList.visibility = View.VISIBLE
                            }
                        } else {
                            NativeUtils.successNoAlert(this@DOJConfirmationActivity)
                        }
                    } ?: run {
                        NativeUtils.successNoAlert(this@DOJConfirmationActivity)
                    }
                }

                override fun onFailure(error: String?, errorResult: CommonErrorResult?) {
                    lanvitiaProgressDialog?.dismiss()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun callTeamDetails(isLoaderVisible: Boolean, progressDialog: Dialog?) {
        // A new loader is shown only when asked for. Otherwise the given dialog is reused, and it
        // may be null, as it is for search and scroll-free reloads.
        lanvitiaProgressDialog = if (isLoaderVisible) {
            LanvitiaProgressDialog.showLoader(this, false)
        } else {
            progressDialog
        }
        val jsonObj = JSONObject()
        try {
            jsonObj.put("page", page)
            jsonObj.put("limit", limit)
            // listKey and searchText filter the list on the server, and page and limit select the
            // slice.
            jsonObj.put("type_id", listKey)
            jsonObj.put("search", searchText)
            jsonObj.put("NO_ALERT", "NO_ALERT")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        try {
            lanvitiaDataHelper.postEnDataMss("attend", arrayOf("api/get_doj_approval_list"), jsonObj, lanvitiaProgressDialog, object : LanvitiaDataCallback {
                override fun onSuccess(data: String) {
                    // Ignore responses of requests cancelled by a newer search
                    if (lanvitiaDataHelper.cancelStatus == false) {
                        val successResult: DOJListResponse? = NativeUtils.jsonToPojoParser(data, DOJListResponse::class.java)
                        successResult?.let { item ->
                            if (item.status) {
                                // Page 1 replaces the rows and later pages append to them. For
                                // example, after page 2 of 10-row pages, teamLists holds 20 rows.
                                if (page == 1) teamLists.clear()
                                teamLists.addAll(item.data)
                                teamAdapter?.setTypeKey(tempKey)
                                teamAdapter?.notifyDataSetChanged()
                                if (teamLists.size <= 0) {
                                    binding.llEmpty.visibility = View.VISIBLE
                                    binding.rvList.visibility = View.GONE
                                } else {
                                    binding.llEmpty.visibility = View.GONE
                                    binding.rvList.visibility = View.VISIBLE
                                }
                                // More pages are allowed while fewer rows are loaded than
                                // totalCount. For example, with 20 of 25 rows loaded the flag is
                                // true; after page 3 brings 25 it becomes false.
                                loadMoreFlag = teamLists.size < item.totalCount
                            } else {
                                NativeUtils.successNoAlert(this@DOJConfirmationActivity)
                            }
                        } ?: run {
                            NativeUtils.successNoAlert(this@DOJConfirmationActivity)
                        }
                    }
                }

                override fun onFailure(error: String?, errorResult: CommonErrorResult?) {
                    // An error of "408" leaves page and loadMoreFlag as they are.
                    if (error == "408") return
                    // Rolls back the page increment made by the scroll listener, so the next
                    // bottom scroll requests the same page again. For example, a failed page 3
                    // resets page to 2 and re-enables loading.
                    if (page > 1 && !loadMoreFlag) page--
                    loadMoreFlag = true
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs a search on every text change: it marks pending list requests cancelled and reloads
     * page 1 for the new text.
     */
    inner class CustomWatcher : TextWatcher {
        private var mWasEdited = false
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            // Ignores a change in which nothing was removed or inserted at position 0, such as
            // setText("") on an already empty field.
            if (start == 0 && before == 0 && count == 0) {
                return
            }
            lanvitiaDataHelper.setCancel()
            page = 1
            // Strips leading and trailing characters up to and including space, so text that is
            // only spaces searches as empty.
            searchText = charSequence.toString().trim { it <= ' ' }
            if (!searchText.isNullOrEmpty() && searchText.isNotEmpty()) binding.ivClose.visibility = View.VISIBLE else binding.ivClose.visibility = View.GONE
            callTeamDetails(false, null)
        }

        override fun afterTextChanged(s: Editable) {}
    }

    override fun onLocationResponse() {}
    override fun callLocationMain(): Boolean {
        return false
    }

    override fun onFailureResponse(key: String, error: String) {

    }

    override fun onRequestPermissionsResult(status: Boolean, requestCode: Int) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for INTENT_DETAIL triggers the full reset. It mirrors the
        // update-success path but does not touch the session flags.
        if (requestCode == INTENT_DETAIL && resultCode == Activity.RESULT_OK) {

            // Clear Loaded List
            teamLists.clear()
            teamAdapter?.notifyDataSetChanged()

            // Clear Loaded Tab Header
            tabList.clear()
            countAdapter?.resetSelectedPosition()
            countAdapter?.notifyDataSetChanged()

            //Reset Data
            binding.etSearch.removeTextChangedListener(customWatcher)
            listKey = -1
            tempKey = ""
            binding.etSearch.setText("")
            searchText = ""
            if (!searchText.isNullOrEmpty() && searchText.isNotEmpty()) binding.ivClose.visibility = View.VISIBLE else binding.ivClose.visibility = View.GONE
            callTeamCount()
        }
    }
}
