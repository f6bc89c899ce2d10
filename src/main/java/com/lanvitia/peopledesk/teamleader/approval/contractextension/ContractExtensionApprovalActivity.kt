/*
 * Shows a paged, searchable and filterable list of contract extension approvals, and opens each
 * entry in an approval dialog. initViews wires the recycler view, search box, clear button and
 * filter helper. Each new query resets page to 1 and calls applyFilter, which posts the search
 * text, filter params and paging values to the listApprovals endpoint. The success callback
 * replaces the list on page 1 or appends later pages, updates the pending count, and sets
 * myLoading so the scroll listener can fetch the next page. Approving from the dialog removes the
 * row locally and reloads page 1 once three or fewer rows remain.
 */
package com.lanvitia.peopledesk.teamleader.approval.contractextension

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.lanvitia.peopledesk.LanvitiaBaseActivity
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.dashboard.DashboardActivity
import com.lanvitia.peopledesk.databinding.ActivityContractExtensionApprovalBinding
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback
import com.lanvitia.peopledesk.models.CommonErrorResult
import com.lanvitia.peopledesk.teamleader.filters.FilterUtils
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager
import com.lanvitia.peopledesk.utils.NativeUtils

import org.json.JSONException
import org.json.JSONObject

class ContractExtensionApprovalActivity : LanvitiaBaseActivity() {

    lateinit var binding: ActivityContractExtensionApprovalBinding
    /**
     * The adapter holds this same list, and applyFilter and the dialog callback change it in place
     * before notifying the adapter, so it must stay the same instance.
     */
    val mApprovalLists: ArrayList<ContractExtensionResponse.List> = ArrayList()
    var lanvitiaProgressDialog: Dialog? = null
    var lanvitiaDataHelper: LanvitiaRestDataHelper? = null
    /**
     * Starts at 1, and every new query sets it back to 1, because applyFilter treats page 1 as
     * "clear, then fill".
     */
    var page = 1
    /**
     * Page size, sent under both per_page_count and limit.
     */
    private val LIMIT = 15
    var adapter: ContractExtensionApprovalAdapter? = null
    /**
     * True only after a success in which fewer rows are loaded than the server's total; the scroll
     * listener clears it before requesting the next page.
     */
    private var myLoading: Boolean = false
    private var pastVisiblesItems = 0
    private var visibleItemCount = 0
    private var totalItemCount = 0
    private var filterUtils: FilterUtils? = null
    private var fromPush: Boolean = false
    var fromPage = ""
    private var searchText = ""
    /**
     * Stays -1 until the first successful response, then tracks the server total minus local
     * approvals.
     */
    var pendingCount = -1

    override fun initViews() {
        setHeaderCustomActionBar(getString(R.string.act_contract_extension_approval))
        val ivFilter = findViewById<ImageView>(R.id.iv_filter_header)
        ivFilter.visibility = View.VISIBLE
        ivFilter.setOnClickListener {
            filterUtils?.show()

        }
        fromPush = intent.getBooleanExtra("FROM_PUSH", false)
        // A missing extra becomes the text "null" through toString, so fromPage is never null;
        // only "FLASH" is checked later.
        fromPage = intent.getStringExtra("FROM").toString()
        lanvitiaDataHelper = LanvitiaRestDataHelper(this)

        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.rvList.layoutManager = layoutManager
        binding.rvList.itemAnimator = DefaultItemAnimator()
        adapter = ContractExtensionApprovalAdapter(this, mApprovalLists)
        binding.rvList.adapter = adapter

        binding.rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                visibleItemCount = layoutManager.childCount
                totalItemCount = layoutManager.itemCount
                pastVisiblesItems = layoutManager.findFirstVisibleItemPosition()
                // Load the next page once the end of the list is reached
                if (myLoading && visibleItemCount + pastVisiblesItems >= totalItemCount) {
                    // Clearing the flag first stops further scroll events from asking for the same
                    // page while the request runs. For example, with 15 rows loaded and 6 visible
                    // from position 9, 6 + 9 = 15 >= 15, so page 2 is requested.
                    myLoading = false
                    page ++
                    applyFilter(false)
                }

            }
        })

        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
            }

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                // Cancels any request in flight; onSuccess returns early while the helper's
                // cancelStatus is set, so an older reply is not mixed into the new results.
                if (lanvitiaDataHelper != null) lanvitiaDataHelper!!.setCancel()
                page = 1
                // The trim drops every leading and trailing character up to and including space,
                // so control characters go as well as blanks.
                searchText = charSequence.toString().trim { it <= ' ' }
                if (searchText.isNotEmpty()) binding.ivClose.visibility = View.VISIBLE else binding.ivClose.visibility = View.GONE
                applyFilter(false)
            }

        })
        // The search key reuses the searchText that the watcher has already stored, and it does
        // not cancel a request in flight.
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                page = 1
                if (searchText.isNotEmpty()) binding.ivClose.visibility = View.VISIBLE else binding.ivClose.visibility = View.GONE
                applyFilter(false)
                return@setOnEditorActionListener true
            }
            false
        }

        binding.ivClose.setOnClickListener {
            if (lanvitiaDataHelper != null) lanvitiaDataHelper!!.setCancel()
            // Setting empty text also runs the watcher above, which resets searchText to empty.
            binding.etSearch.setText("")
            binding.ivClose.visibility = View.GONE
            page = 1
            applyFilter(false)
        }
        // Runs when the filter is applied: it closes the filter sheet and reloads from page 1 with
        // the loader shown.
        filterUtils = FilterUtils(this, "contract_extension") {
            filterUtils!!.dismiss()
            if (lanvitiaDataHelper != null) lanvitiaDataHelper!!.setCancel()
            page = 1
            applyFilter(true)
        }
        filterUtils!!.addDateFilter()
        // First load of the screen, with the loader shown.
        applyFilter(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityContractExtensionApprovalBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState, binding.root, this)
    }

    /**
     * Builds one request from the filter params, the search text and the paging values, then posts
     * it. The loader is created only when showProgress is true, and the dialog field is handed to
     * the helper either way.
     */
    fun applyFilter(showProgress: Boolean) {
        if (showProgress) lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false)
        val params = JSONObject()
        if (filterUtils != null) {
            filterUtils!!.addFilterParams(params)
        }
        try {
            // Search and paging values are each sent under two key names, and the NO_ALERT key is
            // always added.
            params.put("search", searchText)
            params.put("q", searchText)
            params.put("page_no", page.toString())
            params.put("page", page.toString())
            params.put("per_page_count", LIMIT.toString())
            params.put("limit", LIMIT.toString())
            params.put("NO_ALERT", "NO_ALERT")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        try {
            // Any exception thrown while sending is caught and ignored, which leaves page and
            // myLoading unchanged.
            lanvitiaDataHelper!!.postEnDataMss(
                "employee",
                arrayOf("api/v1/contract-extension/listApprovals"),
                params,
                lanvitiaProgressDialog,
                object : LanvitiaDataCallback {
                    override fun onSuccess(data: String) {
                        val status = lanvitiaDataHelper!!.cancelStatus
                        if (status) return
                        val jsonReader = NativeUtils.getJsonReader(data)
                        val modelRequest: ContractExtensionResponse? =
                            Gson().fromJson(jsonReader, ContractExtensionResponse::class.java)
                        if (modelRequest != null) {
                            if (modelRequest.getStatus()) {
                                // Page 1 replaces the list and later pages append to it.
                                if (page == 1) {
                                    mApprovalLists.clear()
                                }
                                // Each successful response copies the server's max day limit into
                                // a static session field.
                                LanvitiaSessionManager.FILTER_CUSTOM_DATE_FUTURE_DATE = modelRequest.getMaxDayLimit()
                                mApprovalLists.addAll(modelRequest.getList())

                                // The empty view shows only for an empty first page.
                                if (mApprovalLists.isEmpty() && page==1) {
                                    binding.llEmpty.visibility = View.VISIBLE
                                } else binding.llEmpty.visibility = View.GONE

                                pendingCount = modelRequest.getTotalCount()
                                binding.tvPendingCount.text = modelRequest.getTotalCount().toString()
                                // The count badge is hidden when the server total is negative.
                                binding.tvPendingCount.visibility =
                                    if (modelRequest.getTotalCount() >= 0) View.VISIBLE else View.GONE

                                if (adapter != null) adapter!!.notifyDataSetChanged()
                                // For example, with a total of 40, holding 30 rows after page 2
                                // gives true, so reaching the end fetches page 3; holding 40 rows
                                // after page 3 gives false.
                                myLoading = mApprovalLists.size < modelRequest.getTotalCount()
                            }
                        }
                    }

                    override fun onFailure(error: String?, errorResult: CommonErrorResult?) {
                        // A failed later page is asked for again on the next scroll; a 408 resends
                        // this same page after the token refresh, so it keeps the page.
                        if (page > 1 && error != "408") {
                            page--
                            myLoading = true
                        }
                    }
                })
        } catch (_: Exception) {
        }
    }

    /**
     * Base-class hooks that this screen leaves empty.
     */
    override fun onLocationResponse() {
    }

    override fun onSuccessResponse(key: String?, data: String?) {

    }

    override fun onFailureResponse(key: String?, error: String?) {
    }

    override fun onRequestPermissionsResult(status: Boolean, requestCode: Int) {
    }

    override fun callLocationMain(): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is also passed to the filter helper.
        if (filterUtils != null) filterUtils!!.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Opens the approval dialog for the tapped row's employee; tmpPos is the row's position in
     * mApprovalLists and is used to remove it after approval.
     */
    fun openContractExtensionDetails(list: ContractExtensionResponse.List, tmpPos: Int) {
        val dialog = ContractExtensionApprovalDialog(this, list.getEmployeeId().toInt(), fromPush,
            object : ContractExtensionApprovalDialog.ContractListener {
                override fun approvalListener(dialog: ContractExtensionApprovalDialog) {
                    dialog.dismiss()
                    // A negative position skips all local list updates.
                    if (tmpPos >= 0) {
                        // Sets a refresh flag for the screen that opened this one: "FLASH" sets
                        // dashboardUpdateFlag, and any other source sets newTlUpdateFlag to "R".
                        if (fromPage == "FLASH") LanvitiaSessionManager.dashboardUpdateFlag = true
                        else LanvitiaSessionManager.newTlUpdateFlag = "R"

                        // Skips removal when the list is empty or tmpPos equals the size, either
                        // of which would put the index out of range.
                        if (mApprovalLists.isNotEmpty() && mApprovalLists.size != tmpPos) {
                            mApprovalLists.removeAt(tmpPos)
                            pendingCount -= 1
                            binding.tvPendingCount.text = "$pendingCount"
                            binding.tvPendingCount.visibility = if (pendingCount >= 0) View.VISIBLE else View.GONE
                        }
                        if (adapter != null) adapter!!.notifyDataSetChanged()

                        // For example, approving one of 4 rows leaves 3, so page 1 reloads with a
                        // loader to refill the list, and later scrolls continue from page 2.
                        if (mApprovalLists.size <= 3) {
                            page = 1
                            applyFilter(true)
                        }
                        if (mApprovalLists.isEmpty()) {
                            binding.llEmpty.visibility = View.VISIBLE
                        } else binding.llEmpty.visibility = View.GONE
                    }
                }
            })
        dialog.show()
    }

    override fun onBackPressed() {
        // When opened from a push notification, back starts the dashboard and finishes this screen
        // instead of using the default back handling.
        if (fromPush) {
            startActivity(Intent(this, DashboardActivity::class.java))
            finish()
        } else super.onBackPressed()
    }
}
