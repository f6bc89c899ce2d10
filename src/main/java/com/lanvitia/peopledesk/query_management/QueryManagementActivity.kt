/*
 * Shows a tabbed, paged and searchable list of queries. A tab-list request fills the horizontal
 * tab strip, and the first tab's type then drives a list request that fills the vertical list ten
 * items at a time. Tab clicks, search edits, the search key and the close icon reset page to 1 and
 * refetch, while scrolling to the bottom advances page when loadMoreFlag allows it.
 * callTeamDetails reads the shared fields page, listKey, searchText and loadMoreFlag when it
 * builds each request, so they must be set before it is called. A RESULT_OK from the detail or
 * report screen clears everything and starts again from the tab-list request.
 */
package com.lanvitia.peopledesk.query_management

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvitia.peopledesk.LanvitiaBaseActivity
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.databinding.ActivityQueryManagementBinding
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener
import com.lanvitia.peopledesk.models.CommonErrorResult
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper
import com.lanvitia.peopledesk.utils.NativeUtils
import org.json.JSONException
import org.json.JSONObject

class QueryManagementActivity : LanvitiaBaseActivity() {
    /**
     * Request code for both the detail screen and the report screen, so onActivityResult refreshes
     * after either one returns RESULT_OK.
     */
    private val INTENT_DETAIL = 555
    var countAdapter: QueryManagementCountAdapter? = null
    var teamAdapter: QueryManagementLisAdapter? = null
    /**
     * 1-based page number sent with the list request. It goes back to 1 for every new tab or
     * search and only the scroll listener increments it.
     */
    var page:Int = 1
    var pendingCount:Int = -1
    /**
     * Page size sent as limit. With 10, a totalCount of 23 needs pages 1, 2 and 3.
     */
    val limit = 10
    /**
     * Guards the scroll listener. It is cleared before a next-page request so repeated scroll
     * events cannot send it twice, then set from totalCount on success or restored on failure.
     */
    private var loadMoreFlag = true
    var searchText = ""
    /**
     * Taken from the latest list response and passed to ReportQueryActivity. It stays 0 until a
     * list response arrives.
     */
    var maxUploadFileCount:Int = 0
    /**
     * Status filter sent with each list request, taken from the selected tab's type. It is -1
     * until the tabs load.
     */
    private var listKey = -1
    /**
     * A single instance, so it can be removed and added back around setText calls made in code.
     */
    private var customWatcher: TextWatcher = CustomWatcher()
    /**
     * The adapters hold these two lists, so they are cleared and refilled in place and then
     * followed by notifyDataSetChanged rather than replaced.
     */
    var tabList  = ArrayList<QueryManagementCountResponse.CountList>()
    var teamLists  = ArrayList<QueryManagementListResponse.Datum>()
    private lateinit var lanvitiaDataHelper: LanvitiaRestDataHelper
    private lateinit var binding: ActivityQueryManagementBinding
    private var lanvitiaProgressDialog: Dialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is inflated before super.onCreate because its root view is passed into the
        // base class.
        binding = ActivityQueryManagementBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState, binding.root, this@QueryManagementActivity)
    }

    override fun initViews() {
        setHeaderCustomActionBar("Query Management")
        // Rounded filled background for the report action button. The search box below gets a
        // white rounded background with a 2-pixel outline.
        val vv = GradientDrawable()
        vv.shape = GradientDrawable.RECTANGLE
        vv.setColor(ContextCompat.getColor(this@QueryManagementActivity, R.color.incident_base))
        vv.cornerRadius = 15F
        binding.llAction.background = vv

        val tv = GradientDrawable()
        tv.shape = GradientDrawable.RECTANGLE
        tv.setColor(Color.WHITE)

        tv.setStroke(2, Color.parseColor("#E5E7EB"))
        tv.cornerRadius = 13F
        binding.etSearch.background = tv

        // Shared helper whose cancelStatus callTeamDetails checks. Calling setCancel on it is how
        // a stale search response gets ignored.
        lanvitiaDataHelper = LanvitiaRestDataHelper(this@QueryManagementActivity)

        val layoutManager = LinearLayoutManager(this@QueryManagementActivity, RecyclerView.HORIZONTAL, false)
        binding.rvListHeader.layoutManager = layoutManager
        countAdapter = QueryManagementCountAdapter(this@QueryManagementActivity, tabList)
        binding.rvListHeader.adapter = countAdapter

        val layoutManager1 = LinearLayoutManager(this@QueryManagementActivity, RecyclerView.VERTICAL, false)
        binding.rvList.layoutManager = layoutManager1 as RecyclerView.LayoutManager?
        teamAdapter = QueryManagementLisAdapter(this@QueryManagementActivity,teamLists)
        binding.rvList.adapter = teamAdapter

        countAdapter!!.SetOnItemClickListener(object : OnItemRecycleViewClickListener{
            override fun onItemClick(view: View?, position: Int) {
                // The watcher is detached while the text is cleared, so the clearing does not
                // start its own page-1 request next to the one sent below.
                binding.etSearch.removeTextChangedListener(customWatcher)
                binding.etSearch.setText("")
                binding.etSearch.addTextChangedListener(customWatcher)
                searchText = ""
                binding.ivClose.visibility = View.GONE
                listKey = tabList[position].type.toInt()
                binding.tvTitle.text = tabList[position].name
                page = 1
                // A tab switch shows its own loader, unlike the request made by search edits.
                callTeamDetails(true,null)
            }
        })

        teamAdapter!!.SetOnItemClickListener(object : OnItemRecycleViewClickListener{
            override fun onItemClick(view: View?, position: Int) {
                val intent = Intent(this@QueryManagementActivity, QueryManagementDetailActivity::class.java)
                intent.putExtra("ID" ,teamLists[position].id.toInt())
                startActivityForResult(intent,INTENT_DETAIL)

            }
        })

        // Loads the next page once the list is scrolled down to its end
        binding.nsvParent.setOnScrollChangeListener { v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            if (v!!.getChildAt(v.childCount - 1) != null) {
                // Fires only at the bottom while moving down. With a 2000-pixel child and an
                // 800-pixel viewport, it fires once scrollY reaches 1200 on a downward scroll.
                if (scrollY >= v.getChildAt(v.childCount - 1).measuredHeight - v.measuredHeight &&
                    scrollY > oldScrollY
                ) {
                    val visibleItemCount: Int = layoutManager1.getChildCount()
                    val totalItemCount: Int = layoutManager1.getItemCount()
                    val pastVisibleItems: Int = layoutManager1.findFirstVisibleItemPosition()

                    if (loadMoreFlag) {
                        // Requires the last loaded row to be reached. For example, 4 visible rows
                        // starting at position 6 of 10 items gives 10 >= 10.
                        if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                            // The flag is cleared before the request, so further scroll events are
                            // ignored until the response or failure sets it again.
                            loadMoreFlag = false
                            page++
                            callTeamDetails(true,null)
                        }
                    }
                }
            }
        }

        binding.etSearch.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The search key reruns page 1 with the searchText that the watcher keeps up to
                // date, and it shows no loader.
                page = 1
                if (searchText.length > 0) {
                    binding.ivClose.visibility= View.VISIBLE
                } else {
                    binding.ivClose.visibility= View.GONE
                }
                callTeamDetails(false,null)
                return@OnEditorActionListener true
            }
            false
        })
        binding.ivClose.setOnClickListener { view ->
            lanvitiaDataHelper.setCancel()
            binding.etSearch.setText("")
            val imm =getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view?.getWindowToken(), 0)
            binding.ivClose.visibility= View.GONE
            page = 1
            searchText = ""
        }
        binding.llAction.setOnClickListener { view ->
            val intent = Intent(this@QueryManagementActivity, ReportQueryActivity::class.java)
            intent.putExtra("MAX_UPLOAD_COUNT" ,maxUploadFileCount)
            startActivityForResult(intent,INTENT_DETAIL)

        }
        // First load. It starts from the tab list, which then selects the first tab and loads its
        // list.
        callTeamCount(true)
    }

    /**
     * Reloads the tabs and then chains into the first tab's list. The text watcher is attached
     * here, so search edits only start requests after this has run.
     */
    private fun callTeamCount(reportDialogFlag: Boolean) {

        binding.etSearch.addTextChangedListener(customWatcher)
        lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false)
        val params = JSONObject()
        try {
            // Uses a new helper instance instead of lanvitiaDataHelper, and this response is not
            // checked against cancelStatus. The loader is dismissed in this callback's branches or
            // handed on to the list request.
            LanvitiaRestDataHelper(this@QueryManagementActivity).postEnDataMss(
                "employee", arrayOf("api/v1/query-tablist"), params,
                null, object : LanvitiaDataCallback {
                    override fun onSuccess(response: String) {
                        val responseObject = NativeUtils.jsonToPojoParser(
                            response,
                            QueryManagementCountResponse::class.java
                        )
                        if (responseObject != null) {
                            if (responseObject.status) {
                                // The old rows are cleared before the tabs are replaced, so rows
                                // from the previous tab never show under the new one.
                                teamLists.clear()
                                teamAdapter?.notifyDataSetChanged()
                                tabList.clear()
                                tabList.addAll(responseObject.countList)
                                countAdapter?.notifyDataSetChanged()
                                if (!tabList.isEmpty()) {
                                    binding.tvTitle.visibility=View.VISIBLE
                                    binding.rvListHeader.visibility=View.VISIBLE
                                    binding.rvList.visibility=View.GONE
                                    binding.llEmpty.visibility=View.GONE
                                    binding.llAction.visibility=View.VISIBLE
                                    binding.nsvParent.visibility=View.VISIBLE
                                    page = 1;
                                    // The first tab is selected by default, and the loader is
                                    // handed to callTeamDetails so one spinner covers both
                                    // requests.
                                    listKey = tabList[0].type.toInt()
                                    binding.tvTitle.text = tabList[0].name
                                    callTeamDetails(false,lanvitiaProgressDialog!!)
                                } else {
                                    binding.tvTitle.visibility=View.GONE
                                    binding.rvListHeader.visibility=View.GONE
                                    binding.rvList.visibility=View.GONE
                                    binding.llEmpty.visibility=View.VISIBLE
                                    binding.llAction.visibility=View.GONE
                                    binding.nsvParent.visibility=View.GONE
                                    lanvitiaProgressDialog?.dismiss()
                                }
                                // At this point teamLists has just been cleared and the list
                                // request is still pending, so the empty view shows until the list
                                // response fills it.
                                if (teamLists.isEmpty()) {
                                    binding.llEmpty.visibility=View.VISIBLE
                                    binding.rvList.visibility=View.GONE
                                } else {
                                    binding.llEmpty.visibility=View.GONE
                                    binding.rvList.visibility=View.VISIBLE
                                }
                            } else {
                                lanvitiaProgressDialog?.dismiss()
                                // Reached when the status is false. The same handling follows for
                                // a response that could not be parsed.
                                NativeUtils.successNoAlert(this@QueryManagementActivity)
                            }
                        } else {
                            lanvitiaProgressDialog?.dismiss()
                            NativeUtils.successNoAlert(this@QueryManagementActivity)
                        }

                    }

                    override fun onFailure(error: String?, errorResult: CommonErrorResult?) {
                        // Only dismisses the loader. The tabs and list stay as they were.
                        lanvitiaProgressDialog?.dismiss()
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * When reportDialogFlag is true it shows a new loader. When it is false it reuses
     * previous_dialog, which is null for search and watcher calls, so those requests run without a
     * loader. The chosen dialog is passed to the helper with the request.
     */
    private fun callTeamDetails(reportDialogFlag: Boolean,previous_dialog:Dialog?) {
        if (reportDialogFlag) {
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false)
        } else {
            lanvitiaProgressDialog = previous_dialog
        }

        val params = JSONObject()
        try {
            params.put("page",page)
            params.put("limit", limit)
            params.put("status", listKey)
            params.put("search", searchText)
            params.put("NO_ALERT", "NO_ALERT")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        try {
            lanvitiaDataHelper.postEnDataMss("employee", arrayOf("api/v1/query-list"),
                params, lanvitiaProgressDialog,
                object : LanvitiaDataCallback {
                    override fun onSuccess(response: String) {
                        // Responses that arrive after setCancel are dropped, so a slower earlier
                        // search cannot overwrite newer results.
                        if (!lanvitiaDataHelper.cancelStatus) {
                            val responseObject = NativeUtils.jsonToPojoParser(
                                response,
                                QueryManagementListResponse::class.java
                            )
                            if (responseObject != null) {
                                if (responseObject.getStatus() == true ) {
                                    // Page 1 replaces the list and later pages append to it.
                                    if (page == 1) {
                                        teamLists.clear()
                                    }
                                    teamLists.addAll(responseObject.data)
                                    maxUploadFileCount = responseObject.maxFileUploadCount.toInt()
                                    teamAdapter?.notifyDataSetChanged()
                                    if (teamLists.isEmpty()) {
                                        binding.llEmpty.visibility=View.VISIBLE
                                        binding.rvList.visibility=View.GONE
                                    } else {
                                        binding.llEmpty.visibility=View.GONE
                                        binding.rvList.visibility=View.VISIBLE
                                    }
                                    // With a totalCount of 23, the list holds 23 items after page
                                    // 3, so this becomes false and scrolling stops requesting
                                    // pages.
                                    loadMoreFlag = teamLists.size < responseObject.totalCount.toInt()
                                } else {
                                    NativeUtils.successNoAlert(this@QueryManagementActivity)
                                }
                            } else {
                                NativeUtils.successNoAlert(this@QueryManagementActivity)
                            }
                        }
                    }

                    override fun onFailure(error: String?, errorResult: CommonErrorResult?) {
                        // A 408 is resent with the same page after the token refresh, so it is
                        // left alone.
                        if (!lanvitiaDataHelper.cancelStatus && error != "408" && page > 1) {
                            // A failed next page rolls back the page number, so the next scroll
                            // retries the same page. Page 1 and cancelled requests are left
                            // unchanged.
                            page--
                            loadMoreFlag = true
                        }
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both the detail and report screens use INTENT_DETAIL, so a successful return from either
        // one rebuilds the whole screen.
        if (requestCode == INTENT_DETAIL && resultCode == RESULT_OK) {
            teamLists.clear()
            teamAdapter?.notifyDataSetChanged()
            tabList.clear()
            countAdapter?.resetSelectedPosition()
            countAdapter?.notifyDataSetChanged()
            // The watcher is removed so that clearing the search text does not send a list request
            // with listKey -1 before the tabs reload. callTeamCount attaches it again.
            binding.etSearch.removeTextChangedListener(customWatcher)
            listKey = -1
            binding.etSearch.setText("")
            searchText = ""
            if (searchText.length > 0) {
                binding.ivClose.visibility= View.VISIBLE
            } else {
                binding.ivClose.visibility= View.GONE
            }
            callTeamCount(false)
        }
    }

    /**
     * The location, generic response and permission hooks of the base class do nothing here, and
     * callLocationMain returns false.
     */
    override fun onLocationResponse() {}

    override fun onSuccessResponse(key: String, data: String) {}

    override fun onFailureResponse(key: String, error: String) {}

    override fun onRequestPermissionsResult(status: Boolean, requestCode: Int) {}

    override fun callLocationMain(): Boolean {
        return false
    }
    /**
     * Turns each edit of the search box into a cancel followed by a new page-1 search.
     */
    inner class CustomWatcher : TextWatcher {
        private var mWasEdited = false
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Skips callbacks where nothing changed. For example, setText("") on an empty field
            // reports start, before and count all as 0.
            if (start != 0 || before != 0 || count != 0) {
                // Marks any list response still in flight to be ignored before the new search is
                // sent.
                lanvitiaDataHelper.setCancel()
                page = 1
                // Strips leading and trailing control characters and spaces
                searchText = s.toString().trim { it <= ' ' }
                if (searchText.length > 0) {
                    binding.ivClose.visibility= View.VISIBLE
                } else {
                    binding.ivClose.visibility= View.GONE
                }
               // No loader is shown, and a request is sent for every edit.
               callTeamDetails(false,null)
            }
        }

        override fun afterTextChanged(s: Editable) {}
    }
}
