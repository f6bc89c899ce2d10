/*
 * Shows a selectable list of ListDialogResponse items and returns the picked item to the caller.
 * Items come either from the intent ("INTERNAL"), which the adapter then filters locally, or from
 * one of several paged server lists ("EXTERNAL"), chosen by the SUB_TYPE extra. initViews reads
 * the extras and wires up the RecyclerView, search box, clear button, selection callback and
 * scroll pagination, then starts the first request for external lists. The fields page, searchText
 * and loadMoreFlag are written by the search watcher, editor action, scroll listener and failure
 * handler, and every loader reads them. Each loader's success handler either replaces or extends
 * dataList, and a selection ends the screen through setResult and finish.
 */
package com.lanvitia.peopledesk.common

import android.app.Activity
import android.app.Dialog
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.lanvitia.peopledesk.LanvitiaBaseActivity
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.databinding.ActivityCommonListActivityBinding
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener
import com.lanvitia.peopledesk.models.CommonErrorResult
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse
import com.lanvitia.peopledesk.models.youtab.HRDocsResponse
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper
import com.lanvitia.peopledesk.utils.NativeUtils
import org.json.JSONException
import org.json.JSONObject

class CommonListActivity : LanvitiaBaseActivity() {

    /**
     * Set only when a loader runs with showProgress true. Later calls without progress still pass
     * whatever dialog reference is stored here to the data helper.
     */
    private var lanvitiaProgressDialog: Dialog? = null

    /**
     * Built in initViews from dataList. The loaders null-check it before calling
     * notifyDataSetChanged.
     */
    var commonListAdapter: CommonListAdapter? = null

    /**
     * Loaders change this list in place with clear and addAll, then notify the adapter that was
     * built from it. The only reassignment is in initViews, before that adapter is created.
     */
    private var dataList = ArrayList<ListDialogResponse>()
    /**
     * Read as an int flag: only the value 1 shows the action bar (llAction); any other value hides
     * it.
     */
    var isMultiSelect = 0
    /**
     * Only the value 1 shows the search row (rlSearch); any other value hides it.
     */
    var isSearchNeed = 0
    /**
     * Compared against "INTERNAL" and "EXTERNAL". A missing TYPE extra becomes the string "null",
     * which matches neither, so no empty-state toggling and no initial request happen.
     */
    var type = ""
    /**
     * Selects the loader in callCommonAPIMethod and is sent back to the caller as the "TYPE"
     * result extra.
     */
    var subType = ""
    /**
     * Sent as employee_id by the multi-location loaders, and only when greater than zero.
     */
    var employeeId = 0
    /**
     * Used three ways: sent as state_id by the city loader (always, even when 0), sent as city_id
     * by the branch loader when positive, and compared with the picked item's id when
     * dependentCheck is set.
     */
    var dependentId = 0
    var dependentCheck = false
    /**
     * One-based page number. A successful response for page 1 replaces the list, while any later
     * page is appended.
     */
    var page = 1
    var pendingCount = -1
    /**
     * Page size for the designation and employee lists.
     */
    val limit = 10
    /**
     * Page size for the city and multi-location lists.
     */
    val cityLimit = 20
    /**
     * When true, reaching the end of the list requests another page. Success sets it to
     * dataList.size < totalCount. For example, with totalCount 25 and limit 10, it stays true
     * after 10 and 20 items and becomes false at 25.
     */
    internal var loadMoreFlag = true
    /**
     * The trimmed search text, sent as "search" by every loader. It is set only by the watcher for
     * external lists and is reset by the clear button.
     */
    var searchText = ""
    private lateinit var  lanvitiaDataHelper: LanvitiaRestDataHelper
    private lateinit var binding: ActivityCommonListActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding must exist before super.onCreate, because its root view is handed to the
        // base class there.
        binding = ActivityCommonListActivityBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState, binding.root, this)
    }

    override fun onFailureResponse(key: String?, error: String?) {
    }

    /**
     * Reacts only to the two master-list keys. When the parsed HRDocsResponse is null or its
     * status is false, it calls successNoAlert and returns; otherwise nothing further happens.
     */
    override fun onSuccessResponse(key: String?, data: String?) {
        if (key == "api/get-paramount-state-master" || key == "api/get-paramount-city-master") {
            val informationResponse = Gson().fromJson<HRDocsResponse>(
                NativeUtils.getJsonReader(data),
                HRDocsResponse::class.java
            )
            if (informationResponse != null) {
                if (!informationResponse.status) {
                    NativeUtils.successNoAlert(this)
                    return
                }

            } else {
                NativeUtils.successNoAlert(this)
                return
            }

        }
    }

    override fun callLocationMain(): Boolean {
        return false
    }

    override fun onLocationResponse() {}
    override fun onRequestPermissionsResult(status: Boolean, requestCode: Int) {}

    /**
     * Extras are read first because the visibility choices and the adapter both depend on them.
     */
    override fun initViews() {
        setHeaderCustomActionBar("Search List")

        lanvitiaDataHelper = LanvitiaRestDataHelper(this)

        // String?.toString() turns an absent extra into the text "null" rather than null.
        type = intent.getStringExtra("TYPE").toString()
        subType = intent.getStringExtra("SUB_TYPE").toString()

        // Each hasExtra guard keeps the field's default when the caller omits that extra.
        if (intent.hasExtra("SEARCH")) isSearchNeed = intent.getIntExtra("SEARCH", 0)
        if (intent.hasExtra("MULTI_SELECT")) isMultiSelect = intent.getIntExtra("MULTI_SELECT", 0)
        // When TITLE is present, it replaces the "Search List" header set just above.
        if (intent.hasExtra("TITLE")) setHeaderCustomActionBar("${intent.getStringExtra("TITLE").toString()}")
        if (intent.hasExtra("EMPLOYEE_ID")) employeeId = intent.getIntExtra("EMPLOYEE_ID", 0)
        if (intent.hasExtra("DEPENDENT_ID")) dependentId = intent.getIntExtra("DEPENDENT_ID", 0)
        if (intent.hasExtra("DEPENDENT_CHECK")) dependentCheck = intent.getBooleanExtra("DEPENDENT_CHECK",false)
        // This must run before the adapter is created below, so that the adapter receives the
        // passed-in list. An external list keeps the empty default instead.
        if (intent.hasExtra("DATA_LIST")) dataList = intent.getSerializableExtra("DATA_LIST") as ArrayList<ListDialogResponse>

        if (isSearchNeed == 1) binding.rlSearch.visibility = View.VISIBLE else binding.rlSearch.visibility = View.GONE
        if (isMultiSelect == 1) binding.llAction.visibility = View.VISIBLE else binding.llAction.visibility = View.GONE

        // Internal lists already have their data, so the empty state is decided here. External
        // lists decide it when a loader response arrives.
        if (type == "INTERNAL") {

            if (dataList.size > 0) {
                binding.rvList.visibility = View.VISIBLE
                binding.llEmpty.visibility = View.GONE
            } else {
                binding.rvList.visibility = View.GONE
                binding.llEmpty.visibility = View.VISIBLE
            }
        }

        // Kept in a local because the scroll listener reads its child count, item count and first
        // visible position.
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.rvList.layoutManager = linearLayoutManager
        commonListAdapter = CommonListAdapter(this, dataList)
        binding.rvList.adapter = commonListAdapter

        binding.etSearch.addTextChangedListener(customWatcher)

        // The search key only reloads external lists: it restarts at page 1 with the current
        // searchText and consumes the event. Internal lists return false and leave the action to
        // the system.
        binding.etSearch.setOnEditorActionListener { _: TextView?, actionId: Int, event: KeyEvent? ->
            if ((actionId == EditorInfo.IME_ACTION_SEARCH) && (type == "EXTERNAL")) {
                page = 1
                // This blocks scroll paging until the new page-1 response sets the flag again.
                loadMoreFlag = false
                if (searchText.isNotEmpty()) {
                    binding.ivClose.visibility = View.VISIBLE
                } else {
                    binding.ivClose.visibility = View.GONE
                }
                callCommonAPIMethod(false)
                true
            } else {
                false
            }
        }

        // Setting the text to "" fires the watcher's onTextChanged. An external list with text in
        // it therefore already cancels, resets and reloads with an empty search, and the lines
        // below repeat the page and searchText reset. An internal list instead passes an empty
        // string to the adapter filter.
        binding.ivClose.setOnClickListener { view: View? ->
            lanvitiaDataHelper!!.setCancel()
            binding.etSearch.setText("")
            val imm: InputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            // Hides the keyboard, using the window token of the clicked close icon.
            imm.hideSoftInputFromWindow(view?.windowToken, 0)
            binding.ivClose.visibility = View.GONE
            page = 1
            searchText = ""
        }

        // The adapter reports a picked item or the size of a filtered list through this callback.
        commonListAdapter!!.setOnstateCityListClickListener(object :
            CommonListAdapter.StateCityListCallback {
            override fun onSelected(stateCitySelectedData: ListDialogResponse?) {
                // Created up front but filled only on the branches that return RESULT_OK. A null
                // selection does nothing, and the screen stays open.
                val intent = Intent()
                if (stateCitySelectedData != null) {
                    // A different item than the dependent one needs confirmation first
                    if (dependentCheck &&  dependentId != stateCitySelectedData.id) {

                        // The result is set only if the user confirms. Choosing "no" finishes
                        // without setResult, so the caller receives the platform default
                        // RESULT_CANCELED.
                        NativeUtils.callNativeAlert(
                            this@CommonListActivity,
                            null,
                            "",
                            "Are you sure to select as your current city?",
                            true,
                            getString(R.string.yes),
                            getString(R.string.no),
                            object : NativeDialogClickListener {
                                override fun onPositive(dialog: DialogInterface) {
                                    dialog.dismiss()
                                    intent.putExtra("TYPE", subType)
                                    // The !! throws if the picked item has no id.
                                    intent.putExtra("ID", stateCitySelectedData.id!!)
                                    // Unlike the direct branch below, this confirmed path adds no
                                    // SHIFT_IDS extra.
                                    intent.putExtra("EMP_ID", stateCitySelectedData.empId)
                                    intent.putExtra("NAME", stateCitySelectedData.name)
                                    intent.putExtra("LATITUDE", stateCitySelectedData.latitude)
                                    intent.putExtra("LONGITUDE", stateCitySelectedData.longitude)
                                    setResult(Activity.RESULT_OK, intent)
                                    finish()
                                }

                                override fun onNegative(dialog: DialogInterface) {
                                    dialog.dismiss()
                                    finish()
                                }
                            })
                    } else if (dependentCheck &&  dependentId == stateCitySelectedData.id){
                        setResult(Activity.RESULT_CANCELED, intent)
                        finish()
                    } else {
                        intent.putExtra("TYPE", subType)
                        intent.putExtra("ID", stateCitySelectedData.id!!)
                        intent.putExtra("EMP_ID", stateCitySelectedData.empId)
                        intent.putExtra("NAME", stateCitySelectedData.name)
                        intent.putExtra("LATITUDE", stateCitySelectedData.latitude)
                        intent.putExtra("LONGITUDE", stateCitySelectedData.longitude)
                        // The cast requires workLocationShifts to be either null or an ArrayList;
                        // null is put as a null extra.
                        intent.putIntegerArrayListExtra(
                            "SHIFT_IDS",
                            stateCitySelectedData.workLocationShifts as java.util.ArrayList<Int>?
                        )
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }
            }

            // Keeps the empty state in step with the adapter's filtered count, which matters for
            // internal lists filtered by the watcher.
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

        // Loads the next page once the end of the list is reached
        binding.rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // onScrolled fires many times while the last row stays visible, so loadMoreFlag is
            // cleared before requesting the next page; only a successful response sets it again. A
            // cancelled page leaves it false and page already incremented; a failed page restores
            // both so scrolling can request it again.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Example: with 8 rows attached, the first visible at position 12 and 20 items in
                // total, 8 + 12 >= 20, so the next page is requested.
                val visibleItemCount = linearLayoutManager.childCount
                val totalItemCount = linearLayoutManager.itemCount
                val pastVisibleItem = linearLayoutManager.findFirstVisibleItemPosition()

                if (loadMoreFlag) {
                    if ((visibleItemCount + pastVisibleItem) >= totalItemCount) {
                        loadMoreFlag = false
                        // The page is advanced before the call because every loader reads it into
                        // the request body.
                        page++
                        callCommonAPIMethod(false)
                    }
                }
            }
        })

        // Only external lists fetch on start, and this first load is the only one that shows the
        // progress loader.
        if (type == "EXTERNAL") callCommonAPIMethod(true)
    }

    /**
     * The first matching subType wins. The two INCIDENT types need an exact match, while the
     * others only need to contain the key, so a subType containing both MULTI_LOCATION_CITY and
     * DESIGNATION loads cities. With no match, no request is made and nothing changes here.
     */
    internal fun callCommonAPIMethod(showProgress: Boolean) {
        if (subType == "INCIDENT_EMPLOYEE") {
            callTeamDetails(showProgress)
        } else if (subType == "INCIDENT_CITY") {
            callCityDetails(showProgress)
        } else if (subType.contains("MULTI_LOCATION_CITY")) {
            callMultiLocationCityDetails(showProgress)
        }else if (subType.contains("MULTI_LOCATION_BRANCH")) {
            callMultiLocationBranchDetails(showProgress)
        }
        else if (subType.contains("DESIGNATION")) {
            callDesignationList(showProgress)
        }
    }
    /**
     * All five loaders follow the same pattern: build the body from page, limit and searchText,
     * post it, and on a successful status replace or append dataList, update the empty state and
     * recompute loadMoreFlag. Failures go to onListLoadFailed. This one posts to the employee
     * service's designation list with the 10-item limit.
     */
    private fun callDesignationList(showProgress: Boolean) {
        if (showProgress)
            // When showProgress is false, the previously stored dialog reference is passed to the
            // helper unchanged.
            lanvitiaProgressDialog =
                LanvitiaProgressDialog.showLoader(this, false)
        val requestJSON = JSONObject()
        try {
            run {
                requestJSON.put("page", page)
                requestJSON.put("limit", limit)
                requestJSON.put("search", searchText)
                requestJSON.put("NO_ALERT", "NO_ALERT")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        try {
            lanvitiaDataHelper.postEnDataMss(
                "employee",
                arrayOf("api/v1/master/listDesignations"), requestJSON,
                lanvitiaProgressDialog, object : LanvitiaDataCallback {
                    override fun onSuccess(data: String?) {
                        // Responses that arrive while the helper's cancelStatus is true are
                        // dropped entirely, and loadMoreFlag keeps whatever the caller left it as.
                        if (!lanvitiaDataHelper.cancelStatus) {
                            val response = NativeUtils.jsonToPojoParser(
                                data!!,
                                CommonListResponse::class.java
                            )
                            if (response != null) {
                                if (response.status!!) {
                                    // Page 1 replaces the old contents (for example, a fresh
                                    // search), while later pages append to them.
                                    if (page == 1) {
                                        dataList.clear()
                                    }
                                    dataList.addAll(response.getDataM())
                                    if (commonListAdapter != null) commonListAdapter!!.notifyDataSetChanged()
                                    if (dataList.size <= 0) {
                                        binding.llEmpty.visibility = View.VISIBLE
                                        binding.rvList.visibility = View.GONE
                                    } else {
                                        binding.llEmpty.visibility = View.GONE
                                        binding.rvList.visibility = View.VISIBLE
                                    }
                                    // Compares the running count with the server total, so paging
                                    // stops once every item has arrived. A page returning fewer
                                    // items than expected does not stop it on its own.
                                    loadMoreFlag =
                                        dataList.size < response.totalCount!!

                                } else {
                                    // A false status or an unparseable body leaves page and
                                    // loadMoreFlag as the caller set them, so paging stays blocked
                                    // until a new search.
                                    NativeUtils.successNoAlert(this@CommonListActivity)
                                }
                            } else {
                                NativeUtils.successNoAlert(this@CommonListActivity)

                            }
                        }
                    }

                    // A transport failure rolls back the page through the shared handler.
                    override fun onFailure(error: String?, errorResult: CommonErrorResult?) {
                        onListLoadFailed(error)
                    }
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Same flow as the designation loader, posted to the employee service's employee list with the
     * 10-item limit.
     */
    private fun callTeamDetails(showProgress: Boolean) {

        if (showProgress)
            lanvitiaProgressDialog =
                LanvitiaProgressDialog.showLoader(this, false)

        val requestJSON = JSONObject()
        try {
            run {
                requestJSON.put("page", page)
                requestJSON.put("limit", limit)
                requestJSON.put("search", searchText)
                requestJSON.put("NO_ALERT", "NO_ALERT")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        try {
            lanvitiaDataHelper.postEnDataMss(
                "employee",
                arrayOf("api/v1/get-employees-list"), requestJSON,
                lanvitiaProgressDialog, object : LanvitiaDataCallback {
                    override fun onSuccess(data: String?) {
                        if (!lanvitiaDataHelper.cancelStatus) {
                            val response = NativeUtils.jsonToPojoParser(
                                data!!,
                                CommonListResponse::class.java
                            )
                            if (response != null) {
                                if (response.status!!) {
                                    if (page == 1) {
                                        dataList.clear()
                                    }
                                    dataList.addAll(response.getDataM())
                                    if (commonListAdapter != null) commonListAdapter!!.notifyDataSetChanged()
                                    if (dataList.size <= 0) {
                                        binding.llEmpty.visibility = View.VISIBLE
                                        binding.rvList.visibility = View.GONE
                                    } else {
                                        binding.llEmpty.visibility = View.GONE
                                        binding.rvList.visibility = View.VISIBLE
                                    }
                                    loadMoreFlag =
                                        dataList.size < response.totalCount!!

                                } else {
                                    NativeUtils.successNoAlert(this@CommonListActivity)
                                }
                            } else {
                                NativeUtils.successNoAlert(this@CommonListActivity)

                            }
                        }
                    }

                    override fun onFailure(error: String?, errorResult: CommonErrorResult?) {
                        onListLoadFailed(error)
                    }
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same flow using the 20-item city limit. It always sends dependentId as state_id, so a
     * missing DEPENDENT_ID sends 0.
     */
    private fun callCityDetails(showProgress: Boolean) {
        if (showProgress)
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false)

        val requestJSON = JSONObject()
        try {
            requestJSON.put("page", page)
            requestJSON.put("limit", cityLimit)
            requestJSON.put("search", searchText)
            requestJSON.put("NO_ALERT", "NO_ALERT")
            requestJSON.put("state_id", dependentId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        try {
            lanvitiaDataHelper.postEnDataMss(
                "employee",
                arrayOf("api/v1/get-cities"),
                requestJSON, lanvitiaProgressDialog,
                object : LanvitiaDataCallback {
                    override fun onSuccess(data: String?) {
                        if (!lanvitiaDataHelper.cancelStatus) {
                            val response = NativeUtils.jsonToPojoParser(
                                data!!,
                                CommonListResponse::class.java
                            )
                            if (response != null) {
                                if (response.status!!) {
                                    if (page == 1) {
                                        dataList.clear()
                                    }
                                    dataList.addAll(response.getDataM())
                                    if (commonListAdapter != null) commonListAdapter!!.notifyDataSetChanged()
                                    // isEmpty is equivalent to the size <= 0 check used by the
                                    // first two loaders.
                                    if (dataList.isEmpty()) {
                                        binding.llEmpty.visibility = View.VISIBLE
                                        binding.rvList.visibility = View.GONE
                                    } else {
                                        binding.llEmpty.visibility = View.GONE
                                        binding.rvList.visibility = View.VISIBLE
                                    }
                                    loadMoreFlag = dataList.size < response.totalCount!!

                                } else {
                                    NativeUtils.successNoAlert(this@CommonListActivity)
                                }
                            } else {
                                NativeUtils.successNoAlert(this@CommonListActivity)
                            }
                        }
                    }

                    override fun onFailure(error: String?, errorResult: CommonErrorResult?) {
                        onListLoadFailed(error)
                    }
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Posts to the attend service with city_flag 1 and the 20-item limit. employee_id is added
     * only for a positive employeeId.
     */
    private fun callMultiLocationCityDetails(showProgress: Boolean) {
        if (showProgress)
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false)

        val requestJSON = JSONObject()
        try {
            requestJSON.put("page", page)
            requestJSON.put("limit", cityLimit)
            requestJSON.put("search", searchText)
            requestJSON.put("city_flag", 1)
            if (employeeId > 0)
                requestJSON.put("employee_id", employeeId)
            requestJSON.put("NO_ALERT", "NO_ALERT")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        try {
            lanvitiaDataHelper.postEnDataMss(
                "attend",
                arrayOf("api/multilocation_list_data"),
                requestJSON, lanvitiaProgressDialog,
                object : LanvitiaDataCallback {
                    override fun onSuccess(data: String?) {
                        if (!lanvitiaDataHelper.cancelStatus) {
                            val response = NativeUtils.jsonToPojoParser(
                                data!!,
                                CommonListResponse::class.java
                            )
                            if (response != null) {
                                if (response.status!!) {
                                    if (page == 1) {
                                        dataList.clear()
                                    }
                                    dataList.addAll(response.getDataM())
                                    if (commonListAdapter != null) commonListAdapter!!.notifyDataSetChanged()
                                    if (dataList.isEmpty()) {
                                        binding.llEmpty.visibility = View.VISIBLE
                                        binding.rvList.visibility = View.GONE
                                    } else {
                                        binding.llEmpty.visibility = View.GONE
                                        binding.rvList.visibility = View.VISIBLE
                                    }
                                    loadMoreFlag = dataList.size < response.totalCount!!

                                } else {
                                    NativeUtils.successNoAlert(this@CommonListActivity)
                                }
                            } else {
                                NativeUtils.successNoAlert(this@CommonListActivity)
                            }
                        }
                    }

                    override fun onFailure(error: String?, errorResult: CommonErrorResult?) {
                        onListLoadFailed(error)
                    }
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
    /**
     * Posts to the same attend endpoint as the city list but with city_flag 0. It narrows by
     * city_id only when dependentId is positive, and by employee_id only when employeeId is
     * positive.
     */
    private fun callMultiLocationBranchDetails(showProgress: Boolean) {

        if (showProgress)
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false)

        val requestJSON = JSONObject()
        try {
            requestJSON.put("page", page)
            requestJSON.put("limit", cityLimit)
            requestJSON.put("search", searchText)
            requestJSON.put("city_flag", 0)
            if (employeeId > 0)
                requestJSON.put("employee_id", employeeId)
            if (dependentId > 0)
                requestJSON.put("city_id", dependentId)
            requestJSON.put("NO_ALERT", "NO_ALERT")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        try {
            lanvitiaDataHelper.postEnDataMss(
                "attend",
                arrayOf("api/multilocation_list_data"),
                requestJSON, lanvitiaProgressDialog,
                object : LanvitiaDataCallback {
                    override fun onSuccess(data: String?) {
                        if (!lanvitiaDataHelper.cancelStatus) {
                            val response = NativeUtils.jsonToPojoParser(
                                data!!,
                                CommonListResponse::class.java
                            )
                            if (response != null) {
                                if (response.status!!) {
                                    if (page == 1) {
                                        dataList.clear()
                                    }
                                    dataList.addAll(response.getDataM())
                                    if (commonListAdapter != null) commonListAdapter!!.notifyDataSetChanged()
                                    if (dataList.isEmpty()) {
                                        binding.llEmpty.visibility = View.VISIBLE
                                        binding.rvList.visibility = View.GONE
                                    } else {
                                        binding.llEmpty.visibility = View.GONE
                                        binding.rvList.visibility = View.VISIBLE
                                    }
                                    loadMoreFlag = dataList.size < response.totalCount!!

                                } else {
                                    NativeUtils.successNoAlert(this@CommonListActivity)
                                }
                            } else {
                                NativeUtils.successNoAlert(this@CommonListActivity)
                            }
                        }
                    }

                    override fun onFailure(error: String?, errorResult: CommonErrorResult?) {
                        onListLoadFailed(error)
                    }
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun onListLoadFailed(error: String?) {
        // Nothing is rolled back when the helper reports a cancel or the error string is "408".
        if (lanvitiaDataHelper.cancelStatus || error == "408") return
        // This undoes the scroll listener's increment so the same page can be asked for again. For
        // example, a failed page 3 returns to page 2 with loadMoreFlag true, and the next scroll
        // to the end requests page 3 again. A failed page 1 keeps page and loadMoreFlag unchanged.
        if (page > 1) {
            page--
            loadMoreFlag = true
        }
        // Existing rows stay on screen after a failed later page; only a list that is still empty
        // switches to the empty view.
        if (dataList.isEmpty()) {
            binding.llEmpty.visibility = View.VISIBLE
            binding.rvList.visibility = View.GONE
        }
    }


    /**
     * Each text change filters an internal list through the adapter, but restarts an external
     * search at page 1 and fires a new request without a progress dialog.
     */
    inner class CustomWatcher : TextWatcher {
        private var mWasEdited: Boolean = false

        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            charSequence: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
            if (type == "INTERNAL") {
                // The adapter's filter is null-checked before use, in addition to the adapter
                // itself.
                if (commonListAdapter != null && commonListAdapter!!.filter != null) {
                    // The trim removes leading and trailing characters at or below a space, which
                    // covers control characters as well as spaces.
                    commonListAdapter!!.filter.filter(charSequence.toString().trim { it <= ' ' })
                }
            } else {
                // A callback reporting start, before and count as all zero describes no actual
                // edit, so it does not trigger a request.
                if (start != 0 || before != 0 || count != 0) {
                    // Called before every new external request, the same call the clear button
                    // makes.
                    lanvitiaDataHelper!!.setCancel()
                    page = 1
                    // Paging stays off until the response for the new search's page 1 recomputes
                    // the flag.
                    loadMoreFlag = false
                    // The trimmed text is stored before the request is built, because every loader
                    // reads searchText into the body.
                    searchText = charSequence.toString().trim { it <= ' ' }

                    if (searchText.isNotEmpty()) {
                        binding.ivClose.visibility = View.VISIBLE
                    } else {
                        binding.ivClose.visibility = View.GONE
                    }
                    callCommonAPIMethod(false)
                }
            }
        }

        override fun afterTextChanged(s: Editable) {}
    }

    /**
     * Initialized when the activity object is constructed, before onCreate runs, so it is ready
     * when initViews attaches it to the search box.
     */
    private var customWatcher: TextWatcher = CustomWatcher()

}
