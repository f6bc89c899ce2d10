/*
 * Shows a searchable, paged list of claimable retail tasks loaded from
 * api/retail/list_claimable_tasks, lets the user tick tasks, and hands the ticked ones back to the
 * caller. initViews reads the caller's extras, wires the search box, scroll paging, per-item
 * toggles and select-all, then makes the first request. Every request goes through
 * callTeamDetails, and onSuccess rebuilds dataList from the response: it clears the list on page 1
 * and appends on later pages. It then re-marks each item from currentSelectedList, which holds the
 * selection across pages and searches. The shared page, searchText and loadMoreFlag fields decide
 * which page is asked for next and whether scrolling may ask again.
 */
package com.lanvitia.peopledesk.mytab.claims

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvitia.peopledesk.LanvitiaBaseActivity
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.common.CommonListResponse
import com.lanvitia.peopledesk.databinding.ActivityCommonListActivityBinding
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback
import com.lanvitia.peopledesk.models.CommonErrorResult
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper
import com.lanvitia.peopledesk.utils.NativeUtils
import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable

class ClaimRetailTaskActivity : LanvitiaBaseActivity() {
    private lateinit var binding: ActivityCommonListActivityBinding
    private lateinit var lanvitiaDataHelper: LanvitiaRestDataHelper
    /**
     * Built in initViews over dataList; the adapter reads from the same list that onSuccess
     * refills, so only notifyDataSetChanged is needed after a load.
     */
    var claimRetailTaskAdapter: ClaimRetailTaskAdapter? = null
    private var selectAllFlag = false
    private var inputParams: HashMap<String, String> = HashMap()
    private val dataList = java.util.ArrayList<ListDialogResponse>()
    /**
     * The user's selection, matched by id rather than by object. It can hold tasks that are not on
     * the loaded pages, and it is what the action button returns.
     */
    private var currentSelectedList = java.util.ArrayList<ListDialogResponse>()
    /**
     * Ids from the caller that are only forwarded as selected_ids in each request; nothing on this
     * screen changes them.
     */
    private var remainingSelectedList = java.util.ArrayList<Int>()
    /**
     * Stays at -1 until a successful response sets it. The select-all flow sends it as the limit,
     * so one page-1 request can return every task.
     */
    private var totalTaskCount = -1
    private var lanvitiaProgressDialog: Dialog? = null

    var page = 1
    val limit = 15
    /**
     * Cleared while a page request is in flight, so further scroll events cannot queue the same
     * page again; onSuccess sets it back only if more rows remain.
     */
    private var loadMoreFlag = true
    var searchText = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityCommonListActivityBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState, binding.root, this)
    }

    override fun initViews() {
        setHeaderCustomActionBar("Search List")
        lanvitiaDataHelper = LanvitiaRestDataHelper(this)

        if (intent.hasExtra("TITLE")) {
            setHeaderCustomActionBar(intent.getStringExtra("TITLE").toString())
        }
        // These parameters are copied into every request body after the paging fields, so a key
        // here with the same name replaces page, limit or search.
        if (intent.hasExtra("INPUT_DATA")) {
            inputParams =
                intent.getSerializableExtra("INPUT_DATA") as HashMap<String, String>
        }
        if (intent.hasExtra("CURRENT_SELECTED_LIST")) {
            currentSelectedList = intent.getSerializableExtra("CURRENT_SELECTED_LIST") as ArrayList<ListDialogResponse>
        }
        if (intent.hasExtra("REMAINING_SELECTED_LIST")) {
            remainingSelectedList = intent.getIntegerArrayListExtra("REMAINING_SELECTED_LIST")!!
        }
        binding.rlSearch.visibility = View.VISIBLE
        binding.llAction.visibility = View.VISIBLE
        binding.rlContent.visibility = View.VISIBLE

        val manager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.rvList.layoutManager = manager
        claimRetailTaskAdapter = ClaimRetailTaskAdapter(this, dataList)
        binding.rvList.adapter = claimRetailTaskAdapter
        // Run before any data arrives, so a selection passed in by the caller already shows its
        // count and action bar.
        callSelectedCount()


        //search
        binding.etSearch.addTextChangedListener(customWatcher)
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // A search submitted from the keyboard always restarts at page 1, which makes
                // onSuccess replace the list rather than append to it.
                page = 1
                if (searchText.isNotEmpty()) {
                    binding.ivClose.visibility = View.VISIBLE
                } else {
                    binding.ivClose.visibility = View.GONE
                }
                callTeamDetails(false)
                true
            } else {
                false
            }
        }
        //close search
        binding.ivClose.setOnClickListener { viewV: View? ->
            lanvitiaDataHelper.setCancel()
            // When the field had text, clearing it fires CustomWatcher, and that reloads page 1
            // with an empty search. The resets below repeat that state for the case where the
            // field was already empty.
            binding.etSearch.setText("")
            val inputMethodManager = getSystemService(
                INPUT_METHOD_SERVICE
            ) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(viewV?.windowToken, 0)
            binding.ivClose.visibility = View.GONE
            page = 1
            searchText = ""
        }

        claimRetailTaskAdapter!!.setOnClaimTaskClickListener(object :
            ClaimRetailTaskAdapter.ClaimTaskCallback {
            override fun onSelected(claimTaskData: ListDialogResponse?) {
                // Toggles by id. An id already selected is removed and its item unmarked;
                // otherwise the item is added and marked "Y". The adapter is then redrawn and the
                // count refreshed.
                when (currentSelectedList.mapNotNull { it.id }.toSet().contains(claimTaskData!!.id)) {
                    true -> {
                        val index = currentSelectedList.mapNotNull { it.id }
                            .indexOf(claimTaskData.id)
                        currentSelectedList.removeAt(index)
                        claimTaskData.selected = ""
                    }
                    false -> {
                        currentSelectedList.add(claimTaskData)
                        claimTaskData.selected = "Y"
                    }
                }
                claimRetailTaskAdapter!!.notifyDataSetChanged()
                callSelectedCount()
            }

            override fun onFilteredListSize(size: Int) {
                if (size > 0) {
                    binding.rvList.visibility = View.VISIBLE
                    binding.llEmpty.visibility = View.GONE
                } else {
                    binding.rvList.visibility = View.GONE
                    binding.llEmpty.visibility = View.VISIBLE
                }
            }
        })

        //load more
        binding.rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Paging trigger. For example, with 5 visible rows starting at position 10 out of
                // 15 loaded, 5 + 10 >= 15, so page 2 is requested.
                val visibleItemCount = manager.childCount
                val totalItemCount = manager.itemCount
                val pastVisibleItems = manager.findFirstVisibleItemPosition()

                if (loadMoreFlag) {
                    if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        loadMoreFlag = false
                        page++
                        callTeamDetails(false)
                    }
                }
            }
        })

        // Returns the whole selection under SELECTED_LIST with RESULT_OK. That includes tasks
        // picked on pages or searches no longer shown.
        binding.tvAction.setOnClickListener {
            val intent = Intent()
            intent.putExtra("SELECTED_LIST", currentSelectedList as Serializable)
            setResult(RESULT_OK, intent)
            finish()
        }
        // The flag flips the meaning of the button. Unselect-all clears the selection locally
        // without a request. Select-all reloads from page 1 with limit totalTaskCount and then
        // selects everything returned.
        binding.tvSelectAll.setOnClickListener {
            if (selectAllFlag) {
                selectAllFlag = false
                binding.tvSelectAll.text = getText(R.string.act_monthly_atten_select_all)
                currentSelectedList.clear()
                dataList.forEach { it.selected = "" }
                claimRetailTaskAdapter!!.notifyDataSetChanged()
                callSelectedCount()
            } else {
                selectAllFlag = true
                page = 1
                callTeamDetails(true, selectAllFlow = true)
            }
        }

        callTeamDetails(true)
    }

    private fun callSelectedCount() {
        // Counts distinct non-null ids, so two entries sharing an id count once. The action bar is
        // hidden whenever that count is zero.
        val selectedCount = currentSelectedList.mapNotNull { it.id }.toSet().size
        binding.tvSelCount.text = selectedCount.toString()
        binding.llAction.visibility =
            if (currentSelectedList.mapNotNull { it.id }.toSet().isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Undoes the page++ made by the scroll listener and re-enables paging, so the next scroll asks
     * for the same page again. A failed page 1 leaves page unchanged.
     */
    private fun onPageLoadFailed() {
        if (page > 1) {
            page--
            loadMoreFlag = true
        }
    }

    private fun callTeamDetails(showProgress: Boolean, selectAllFlow: Boolean = false) {
        if (showProgress) {
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false)
        }
        val jsonObject = JSONObject()
        try {
            jsonObject.put("page", page)
            // A normal request asks for 15 rows; the select-all flow asks for the last known total
            // in one go.
            jsonObject.put("limit", if (selectAllFlow) totalTaskCount else limit)
            jsonObject.put("search", searchText)
            for ((key, value) in inputParams) {
                jsonObject.put(key, value)
            }
            // The server receives the selected ids as a distinct set; they are sent only when
            // something is selected.
            if (currentSelectedList.isNotEmpty()) {
                jsonObject.put(
                    "current_selected_ids",
                    currentSelectedList.mapNotNull { it.id }.toSet()
                )
            }
            if (remainingSelectedList.isNotEmpty()) {
                jsonObject.put("selected_ids", remainingSelectedList)
            }
            jsonObject.put("NO_ALERT", "NO_ALERT")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        try {
            lanvitiaDataHelper.postEnData(
                arrayOf("api/retail/list_claimable_tasks"), jsonObject,
                lanvitiaProgressDialog,
                object : LanvitiaDataCallback {
                    override fun onSuccess(data: String) {
                        // A response that arrives after the helper's cancel status is set is
                        // dropped. This keeps an outdated search result from overwriting the list.
                        if (lanvitiaDataHelper.cancelStatus) {
                            return
                        }
                        val response: CommonListResponse? =
                            NativeUtils.jsonToPojoParser(data, CommonListResponse::class.java)
                        if (response != null) {
                            if (response.status!!) {
                                totalTaskCount = response.totalCount!!
                                // Page 1 replaces the list; any later page appends to it.
                                if (page == 1) dataList.clear()
                                dataList.addAll(response.dataM)

                                binding.tvSelectAll.visibility =
                                    if (dataList.isEmpty()) View.GONE else View.VISIBLE
                                // A set of selected ids taken before the select-all branch may
                                // replace the selection. It is used to re-mark newly loaded items
                                // so ticks survive paging and searching.
                                val currentSelectedCount =
                                    currentSelectedList.mapNotNull { it.id }.toSet()
                                if (selectAllFlow) {
                                    // Select-all makes the selection exactly the loaded list.
                                    // Earlier picks that are not in this response are dropped from
                                    // it.
                                    currentSelectedList.clear()
                                    currentSelectedList.addAll(dataList)
                                    dataList.forEach { it.selected = "Y" }
                                    binding.tvSelectAll.text =
                                        getText(R.string.act_monthly_atten_unselect_all)
                                } else {
                                    dataList.forEach {
                                        it.selected =
                                            if (currentSelectedCount.contains(it.id)) "Y" else ""
                                    }
                                }
                                if (claimRetailTaskAdapter != null) {
                                    claimRetailTaskAdapter!!.notifyDataSetChanged()
                                }
                                callSelectedCount()
                                if (dataList.isEmpty()) {
                                    binding.llEmpty.visibility = View.VISIBLE
                                    binding.rvList.visibility = View.GONE
                                } else {
                                    binding.llEmpty.visibility = View.GONE
                                    binding.rvList.visibility = View.VISIBLE
                                }
                                // Paging stays enabled while fewer rows are loaded than the
                                // server's total. For example, 30 loaded of 40 allows another
                                // page, while 40 of 40 stops it.
                                loadMoreFlag = dataList.size < response.totalCount!!
                            } else {
                                // A response with a false status or one that cannot be parsed is
                                // treated like a failed load, so a paging step is rolled back.
                                onPageLoadFailed()
                                NativeUtils.successNoAlert(this@ClaimRetailTaskActivity)
                            }
                        } else {
                            onPageLoadFailed()
                            NativeUtils.successNoAlert(this@ClaimRetailTaskActivity)
                        }
                    }

                    override fun onFailure(error: String?, errorResult: CommonErrorResult?) {
                        // A 408 is resent with the same page after the token refresh.
                        if (error != "408") {
                            onPageLoadFailed()
                        }
                    }

                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    //custom watcher
    private var customWatcher: TextWatcher = CustomWatcher()
    inner class CustomWatcher : TextWatcher {
        private var mWasEdited = false

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        // A change that neither removes nor inserts text at position 0, such as setting an empty
        // field to empty, is ignored, so it does not restart the search.
        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            if (start == 0 && before == 0 && count == 0) return
            // Each real edit cancels through the helper and restarts at page 1 with the trimmed
            // text. Leading and trailing spaces and control characters therefore never change the
            // query.
            lanvitiaDataHelper.setCancel()
            page = 1
            searchText = charSequence.toString().trim { it <= ' ' }
            if (searchText.isNotEmpty()) {
                binding.ivClose.visibility = View.VISIBLE
            } else {
                binding.ivClose.visibility = View.GONE
            }
            callTeamDetails(false)
        }

        override fun afterTextChanged(s: Editable) {
        }
    }

    /**
     * Returns false to the base class's location hook. The generic response and permission hooks
     * below are left empty, because this screen handles its own request through the callback in
     * callTeamDetails.
     */
    override fun callLocationMain(): Boolean {
        return false
    }

    override fun onLocationResponse() {
    }

    override fun onSuccessResponse(key: String, data: String) {
    }

    override fun onFailureResponse(key: String, error: String) {
    }

    override fun onRequestPermissionsResult(status: Boolean, code: Int) {
    }
}
