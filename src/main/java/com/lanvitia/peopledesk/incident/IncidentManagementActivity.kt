/*
 * Shows the emergency incident screen: it first fetches category tabs from incidents-filter-list,
 * selects the first tab, then loads incidents-list pages filtered by that tab's id, the search
 * text and the page number. The fields page, listKey, searchText and loadMoreFlag hold the state
 * that every list request reads. Tab clicks, the search watcher, the keyboard search action and
 * scrolling to the bottom each reset or advance that state before calling callTeamDetails. When
 * the detail or report screen returns RESULT_OK, all lists and the search are cleared and loading
 * starts again from callTeamCount.
 */
package com.lanvitia.peopledesk.incident

import android.app.Activity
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
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanvitia.peopledesk.LanvitiaBaseActivity
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.databinding.ActivityIncidentManagementBinding
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback
import com.lanvitia.peopledesk.models.CommonErrorResult
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper
import com.lanvitia.peopledesk.utils.LangUtils
import com.lanvitia.peopledesk.utils.NativeUtils
import com.lanvitia.peopledesk.utils.ProjectUtils
import org.json.JSONException
import org.json.JSONObject

class IncidentManagementActivity : LanvitiaBaseActivity() {
    private lateinit var binding: ActivityIncidentManagementBinding
    /**
     * Request code shared by the detail screen and the report screen, so a RESULT_OK from either
     * one refreshes the whole screen in onActivityResult.
     */
    private val INTENT_DETAIL = 555
    private lateinit var lanvitiaDataHelper: LanvitiaRestDataHelper
    private var lanvitiaProgressDialog: Dialog? = null
    var page = 1
    var pendingCount = -1
    val limit = 10
    /**
     * Stays false while a page request is in flight or once every item is loaded; this keeps
     * repeated scroll events from asking for the same page twice.
     */
    private var loadMoreFlag = true
    var searchText: String = ""
    /**
     * Tab id sent as approval_flag; it stays -1 until the tab list arrives, and onActivityResult
     * sets it back to -1.
     */
    private var listKey = -1
    /**
     * A single instance is kept so onActivityResult can remove it before clearing the field, and
     * callTeamCount can add it back.
     */
    private var customWatcher: TextWatcher = CustomWatcher()
    /**
     * Filled from emergencyContactNumber in each successful list response and dialled once call
     * permission is granted.
     */
    private var callingNumber = ""

    var tabList = ArrayList<IncidentManagementCountResponse.CountList>()
    var countAdapter: IncidentManagementCountAdapter? = null
    var teamLists = ArrayList<IncidentManagementListResponse.Datum>()
    var teamAdapter: IncidentManagementLisAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is inflated before super.onCreate because its root view is passed to the
        // base activity.
        binding = ActivityIncidentManagementBinding.inflate(layoutInflater)
        super.onCreate(
            savedInstanceState,
            binding.root,
            this
        )
    }

    override fun callLocationMain(): Boolean {
        return false
    }

    override fun onSuccessResponse(key: String, data: String) {

    }

    override fun onFailureResponse(key: String, error: String) {

    }

    override fun onLocationResponse() {
    }

    override fun onRequestPermissionsResult(status: Boolean, requestCode: Int) {
        // Only a granted call permission for the help-line request dials; a denial does nothing.
        if (status && requestCode == INTENT_PERMISSION_CALL) {
            ProjectUtils.callTrigger(this, callingNumber)
        }
    }

    override fun initViews() {
        setHeaderCustomActionBar("Emergency Incidents")

        // The action button, search box and help line get rounded backgrounds built in code rather
        // than from drawable resources.
        val actionStroke = GradientDrawable()
        actionStroke.shape = GradientDrawable.RECTANGLE
        actionStroke.setColor(
            ContextCompat.getColor(
                this,
                R.color.incident_base
            )
        )
        actionStroke.cornerRadius = 15F
        binding.llAction.background = actionStroke

        val searchStroke = GradientDrawable()
        searchStroke.shape = GradientDrawable.RECTANGLE
        searchStroke.setColor(Color.WHITE)
        searchStroke.setStroke(
            2, Color.parseColor(
                "#E5E7EB"
            )
        )
        searchStroke.cornerRadius = 13F
        binding.etSearch.background = searchStroke

        val helpStroke = GradientDrawable()
        helpStroke.shape = GradientDrawable.RECTANGLE
        helpStroke.setColor(
            ContextCompat.getColor(
                this,
                R.color.incident_help_light
            )
        )
        helpStroke.setStroke(
            2, ContextCompat.getColor(
                this,
                R.color.incident_help_line
            )
        )
        helpStroke.cornerRadius = 13F
        binding.llHelpLine.background = helpStroke

        binding.tvAction.text = LangUtils.getLangData("report_emergency")

        lanvitiaDataHelper = LanvitiaRestDataHelper(this)

        val layoutManager = LinearLayoutManager(
            this, LinearLayoutManager.HORIZONTAL, false
        )
        binding.rvListHeader.layoutManager = layoutManager
        countAdapter = IncidentManagementCountAdapter(
            this@IncidentManagementActivity,
            tabList
        )

        binding.rvListHeader.adapter = countAdapter


        val lLayoutManager = LinearLayoutManager(
            this, LinearLayoutManager.VERTICAL, false
        )
        binding.rvList.layoutManager = lLayoutManager
        teamAdapter = IncidentManagementLisAdapter(
            this@IncidentManagementActivity,
            teamLists
        )

        binding.rvList.adapter = teamAdapter

        // Assigns listKey before clearing the text, so any search the watcher fires while clearing
        // already uses the new tab. It then reloads page 1 with its own loader.
        countAdapter!!.SetOnItemClickListener { view, position ->
            listKey = tabList[position].id
            binding.etSearch.setText("")
            searchText = ""
            binding.ivClose.visibility = View.GONE
            binding.tvTitle.text = tabList[position].label
            page = 1;
            callTeamDetails(true, null, false)
        }

        // Opens the detail screen with the incident id and reopen flag under INTENT_DETAIL, so a
        // RESULT_OK from it triggers a full refresh.
        teamAdapter!!.SetOnItemClickListener { view, position ->
            val intentTeamsDetails = Intent(
                this,
                IncidentManagementDetailActivity::class.java
            )
            intentTeamsDetails.putExtra("ID", teamLists[position].id)
            intentTeamsDetails.putExtra("IS_REOPEN", teamLists[position].isReopened)
            startActivityForResult(intentTeamsDetails, INTENT_DETAIL)
        }

        // Fires when the scroll position reaches the bottom of the last child and the user is
        // scrolling down. For example, 10 laid-out rows, first visible position 0 and itemCount 10
        // give 10 >= 10, so page 2 is requested. loadMoreFlag is cleared first so further scroll
        // events wait for the response.
        binding.nsvParent.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (view.getChildAt(view.childCount - 1) != null) {
                if (scrollY >= view.getChildAt(view.childCount - 1).measuredHeight - view.measuredHeight &&
                    scrollY > oldScrollY
                ) {
                    val visibleItemCount = lLayoutManager.childCount
                    val totalItemCount = lLayoutManager.itemCount
                    val firstVisibleItemPosition = lLayoutManager.findFirstVisibleItemPosition()
                    if (loadMoreFlag) {
                        if (visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
                            loadMoreFlag = false
                            page++
                            callTeamDetails(true, null, false)
                        }
                    }
                }
            }
        })


        // searchText is already kept current by CustomWatcher, so this only restarts at page 1
        // with the current text. It passes no dialog, so no loader is shown.
        binding.etSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                page = 1
                if (searchText.isNotEmpty()) {
                    binding.ivClose.visibility = View.VISIBLE
                } else {
                    binding.ivClose.visibility = View.GONE
                }
                callTeamDetails(false, null, false)
                true
            } else false
        }

        // Cancels the pending request and clears the field. If the field held text, clearing it
        // runs CustomWatcher, which searches again with an empty filter.
        binding.ivClose.setOnClickListener { view ->
            lanvitiaDataHelper.setCancel()
            binding.etSearch.setText("")
            val imm =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(
                view?.windowToken,
                0
            )
            binding.ivClose.visibility = View.GONE
            page = 1
            searchText = ""
        }

        binding.llAction.setOnClickListener {
            showReportIncidentDialog()
        }

        binding.llHelpLine.setOnClickListener {
            checkPermission(
                INTENT_PERMISSION_CALL,
                callPermission
            )
        }

        // Passing true makes the report dialog open once the first list page has loaded.
        callTeamCount(true)

    }


    private fun showReportIncidentDialog() {
        val reportIncidentDialog = ReportIncidentDialog(this, { dialog, which ->
            startActivityForResult(
                Intent(
                    this,
                    ReportIncidentActivity::class.java
                ), INTENT_DETAIL
            )
        })
        reportIncidentDialog.show()
    }

    private fun callTeamCount(showProgress: Boolean) {
        // Adding the watcher here pairs with its removal in onActivityResult. Clearing the field
        // there happens while no watcher is attached, and the watcher is attached again before the
        // new load.
        binding.etSearch.addTextChangedListener(customWatcher)
        // The loader opened here is either dismissed in this callback or handed on to
        // callTeamDetails, so only one loader is shown for both requests.
        lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(
            this,
            false
        )
        val requestObject = JSONObject()
        try {
            // Uses a separate helper instance with a null dialog argument, so the loader is
            // managed only by the branches below.
            LanvitiaRestDataHelper(this).postEnDataMss(
                "employee",
                arrayOf("api/v1/incidents-filter-list"),
                requestObject,
                null,
                object : LanvitiaDataCallback {
                    override fun onSuccess(data: String) {
                        val listResponse: IncidentManagementCountResponse? =
                            NativeUtils.jsonToPojoParser(
                                data,
                                IncidentManagementCountResponse::class.java
                            );
                        if (listResponse != null) {
                            if (listResponse.status) {
                                // Existing incidents are cleared before the tabs are replaced, so
                                // rows from an old tab never sit under a new tab list.
                                teamLists.clear()
                                teamAdapter?.notifyDataSetChanged()
                                tabList.clear()
                                tabList.addAll(listResponse.countList)
                                countAdapter?.notifyDataSetChanged()

                                if (tabList.size > 0) {
                                    binding.tvTitle.visibility = View.VISIBLE
                                    binding.rvListHeader.visibility = View.VISIBLE
                                    binding.rvList.visibility = View.GONE
                                    binding.llEmpty.visibility = View.GONE
                                    binding.llAction.visibility = View.VISIBLE
                                    binding.nsvParent.visibility = View.VISIBLE
                                    // Starts on the first tab at page 1 and passes the open loader
                                    // and the showProgress flag on to the list request.
                                    page = 1
                                    listKey = tabList[0].id
                                    binding.tvTitle.text = tabList[0].label
                                    callTeamDetails(false, lanvitiaProgressDialog!!, showProgress)
                                } else {
                                    binding.tvTitle.visibility = View.GONE
                                    binding.rvListHeader.visibility = View.GONE
                                    binding.rvList.visibility = View.GONE
                                    binding.llEmpty.visibility = View.VISIBLE
                                    binding.llAction.visibility = View.GONE
                                    binding.nsvParent.visibility = View.GONE
                                    lanvitiaProgressDialog?.dismiss()
                                }
                                // teamLists was cleared above, so this block shows the empty view
                                // until the list response fills the list.
                                if (teamLists.size <= 0) {
                                    binding.llEmpty.visibility = View.VISIBLE
                                    binding.rvList.visibility = View.GONE
                                } else {
                                    binding.llEmpty.visibility = View.GONE
                                    binding.rvList.visibility = View.VISIBLE
                                }
                            } else {
                                lanvitiaProgressDialog?.dismiss()
                                NativeUtils.successNoAlert(this@IncidentManagementActivity)
                            }
                        } else {
                            lanvitiaProgressDialog?.dismiss()
                            NativeUtils.successNoAlert(this@IncidentManagementActivity)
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

    /**
     * isProgress true opens a new loader; false uses mDialog, which may be null, in which case no
     * loader is passed to the helper. showProgress only decides whether the report dialog opens
     * after a successful load.
     */
    private fun callTeamDetails(
        isProgress: Boolean,
        mDialog: Dialog?,
        showProgress: Boolean
    ) {
        if (isProgress) {
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(
                this,
                false
            )
        } else {
            lanvitiaProgressDialog = mDialog
        }
        val requestObject = JSONObject()
        try {
            requestObject.put("page", page)
            requestObject.put("limit", limit)
            requestObject.put("approval_flag", listKey)
            requestObject.put("search", searchText)
            // NO_ALERT is sent on every list request alongside the paging and filter fields.
            requestObject.put(
                "NO_ALERT",
                "NO_ALERT"
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        try {
            lanvitiaDataHelper.postEnDataMss(
                "employee",
                arrayOf("api/v1/incidents-list"),
                requestObject,
                lanvitiaProgressDialog,
                object : LanvitiaDataCallback {
                    override fun onSuccess(data: String) {
                        // The response is dropped while the helper reports cancelStatus. setCancel
                        // is called when the search text changes and when the close button is
                        // tapped, so results for old input are not shown.
                        if (!lanvitiaDataHelper.cancelStatus) {
                            val listResponse: IncidentManagementListResponse? =
                                NativeUtils.jsonToPojoParser(
                                    data,
                                    IncidentManagementListResponse::class.java
                                );
                            if (listResponse != null) {
                                if (listResponse.status) {

                                    // Page 1 replaces the list; later pages are appended to it.
                                    if (page == 1) {
                                        teamLists.clear()
                                    }
                                    teamLists.addAll(listResponse.data)
                                    teamAdapter?.notifyDataSetChanged()
                                    if (teamLists.size <= 0) {
                                        binding.llEmpty.visibility = View.VISIBLE
                                        binding.rvList.visibility = View.GONE
                                    } else {
                                        binding.llEmpty.visibility = View.GONE
                                        binding.rvList.visibility = View.VISIBLE
                                    }
                                    // Paging stops once the loaded rows reach totalCount. For
                                    // example, with totalCount 23 and limit 10, the sizes 10 and
                                    // 20 keep loadMoreFlag true, and 23 sets it false.
                                    if (teamLists.size >= listResponse.totalCount) {
                                        loadMoreFlag = false
                                    } else {
                                        loadMoreFlag = true
                                    }

                                    // The help line appears only when the response carries a
                                    // number, and it is hidden again when a later response has
                                    // none.
                                    if (listResponse.emergencyContactNumber.isNotEmpty()) {
                                        callingNumber = listResponse.emergencyContactNumber
                                        binding.llHelpLine.visibility = View.VISIBLE
                                    } else {
                                        binding.llHelpLine.visibility = View.GONE
                                    }
                                    if (showProgress) {
                                        showReportIncidentDialog()
                                    }
                                } else {
                                    NativeUtils.successNoAlert(this@IncidentManagementActivity)
                                }
                            } else {
                                NativeUtils.successNoAlert(this@IncidentManagementActivity)
                            }
                        }
                    }

                    override fun onFailure(error: String?, errorResult: CommonErrorResult?) {
                        // A failed later page is undone so the next scroll asks for the same page
                        // again. Cancelled requests, error "408" and page 1 leave the page and the
                        // flag unchanged.
                        if (!lanvitiaDataHelper.cancelStatus && error != "408" && page > 1) {
                            page--
                            loadMoreFlag = true
                        }
                    }

                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reruns the list search on every text change, with no delay between keystrokes.
     */
    inner class CustomWatcher : TextWatcher {
        private var mWasEdited = false
        override fun afterTextChanged(s: Editable) {}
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
            // All-zero arguments occur when an empty field is set to empty again, as in the tab
            // click. Returning here avoids a redundant request.
            if (start == 0 && before == 0 && count == 0)
                return
            // Cancels the previous request so its late response cannot overwrite results for the
            // new text.
            lanvitiaDataHelper.setCancel()

            page = 1;
            // Trims spaces and control characters from both ends, so input made only of spaces
            // searches with an empty filter.
            searchText = charSequence.toString().trim { it <= ' ' }
            if (searchText.isNotEmpty()) {
                binding.ivClose.visibility = View.VISIBLE
            } else {
                binding.ivClose.visibility = View.GONE
            }
            callTeamDetails(false, null, false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs only for INTENT_DETAIL with RESULT_OK; a cancelled detail or report screen leaves
        // the list as it is.
        if (requestCode == INTENT_DETAIL && resultCode == Activity.RESULT_OK) {
            teamLists.clear()
            if (teamAdapter != null) {
                teamAdapter!!.notifyDataSetChanged()
            }
            tabList.clear()
            if (countAdapter != null) {
                // The tab selection is reset along with the cleared tabs, so the reloaded first
                // tab can be marked as selected.
                countAdapter!!.resetSelectedPosition()
                countAdapter!!.notifyDataSetChanged()
            }
            // The watcher is removed before the field is cleared, so clearing it does not start a
            // search with the stale listKey. callTeamCount adds the watcher back.
            binding.etSearch.removeTextChangedListener(customWatcher)
            listKey = -1;
            binding.etSearch.setText("")
            searchText = ""
            if ("".isNotEmpty()) {
                binding.ivClose.visibility = View.VISIBLE
            } else {
                binding.ivClose.visibility = View.GONE
            }
            // Passing false reloads tabs and list without reopening the report dialog.
            callTeamCount(false)
        }
    }
}
