/*
 * Lists employees for one outlet, shift and date, lets the user pick some of them, and sends the
 * picked employees a notification text. initViews reads the outlet, shift and date from the
 * intent, wires up the list, search box and selection, then loads page 1 through callEmployeeList.
 * Scrolling, typing, the search key and the clear button all change the shared page counter and
 * searchText before calling callEmployeeList, which replaces or appends rows in employeeLists.
 * Picked ids are kept in selectedData apart from the loaded rows, so picks survive new searches
 * and pages. The continue button opens a dialog, and callSendNotification posts its text with
 * those ids.
 */
package com.lanvitia.peopledesk.teamleader.shiftroaster.sendmessage

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView.OnEditorActionListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.lanvitia.peopledesk.LanvitiaBaseActivity
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.databinding.ActivitySendMessageBinding
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener
import com.lanvitia.peopledesk.models.CommonErrorResult
import com.lanvitia.peopledesk.models.SuccessResult
import com.lanvitia.peopledesk.teamleader.shiftroaster.SREmployeeListResponse
import com.lanvitia.peopledesk.teamleader.shiftroaster.editassignemployee.EditEmployeeResponse
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper
import com.lanvitia.peopledesk.utils.NativeUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class SendMessageActivity : LanvitiaBaseActivity() {
    private lateinit var binding: ActivitySendMessageBinding
    private lateinit var lanvitiaProgressDialog: Dialog
    private lateinit var lanvitiaDataHelper: LanvitiaRestDataHelper
    /**
     * Both ids default to 0 when the intent lacks the extra, and are sent as outlet_id and
     * shift_id in both requests.
     */
    var branchId = 0
    var shiftId = 0
    private var click_date: String = ""
    /**
     * One-based page number sent to the server. Every search change resets it to 1, scrolling
     * raises it, and a failed load-more lowers it back.
     */
    var page = 1
    val limit = 10
    /**
     * Gates scroll paging. It is set from whether fewer rows are loaded than the server total.
     */
    var loadMoreFlag = true
    var searchText = ""
    var employeeLists = ArrayList<SREmployeeListResponse.EmployeeList>()
    /**
     * The adapter is built on this same list instance, so the screen updates by changing
     * employeeLists and then calling notifyDataSetChanged.
     */
    var adapter = SendMessageAdapter(this, employeeLists)
    /**
     * Used as a set of employee ids, with each id mapped to itself. Its keys become the
     * employee_id array of the send request.
     */
    var selectedData = HashMap<Int, Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivitySendMessageBinding.inflate(layoutInflater)
        // The binding must be inflated before the base call because its root view is passed in.
        super.onCreate(savedInstanceState, binding.root, this)
    }

    override fun onFailureResponse(key: String, error: String) {

    }

    /**
     * The one matched key does nothing, because the requests here report through their own
     * LanvitiaDataCallback objects.
     */
    override fun onSuccessResponse(key: String, data: String) {
        when (key) {
            "api/remove_employee_from_shift" -> {

            }

        }
    }

    override fun onLocationResponse() {
    }

    override fun callLocationMain(): Boolean {
        return false
    }

    override fun initViews() {
        setHeaderCustomActionBar(getString(R.string.sr_send_message_to))
        // Each extra is read only when present, so a missing one keeps the default.
        if (intent != null && intent.hasExtra("DATA_OUTLET")) {
            branchId = intent.getIntExtra("DATA_OUTLET", 0)
        }
        if (intent != null && intent.hasExtra("DATA_SHIFT")) {
            shiftId = intent.getIntExtra("DATA_SHIFT", 0)
        }
        if (intent != null && intent.hasExtra("SEL_DATE")) {
            click_date = "${intent.getStringExtra("SEL_DATE")}"
        }
        lanvitiaDataHelper = LanvitiaRestDataHelper(this@SendMessageActivity)
        val mLayoutManager = LinearLayoutManager(this@SendMessageActivity)
        binding.rvList.layoutManager = mLayoutManager
        binding.rvList.setAdapter(adapter)
        binding.rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val visibleItemCount = mLayoutManager.getChildCount()
                val totalItemCount = mLayoutManager.getItemCount()
                val pastVisibleItems = mLayoutManager.findFirstVisibleItemPosition()
                if (loadMoreFlag) {
                    // This fires once the last visible row reaches the end of the list. For
                    // example, 5 rows visible from position 5 out of 10 gives 5 + 5 >= 10.
                    // Clearing loadMoreFlag first stops repeated scroll events from requesting the
                    // same page twice. It is set again by a successful reply or a failed load-more.
                    if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                        loadMoreFlag = false
                        page++
                        callEmployeeList(false)
                    }
                }
            }
        })
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The success handler in callEmployeeList ignores replies while cancelStatus is
                // set, so a reply for the old text cannot fill the list.
                lanvitiaDataHelper.setCancel()
                page = 1
                searchText = binding.etSearch.text.toString().trim()
                // The trimmed text decides this, so a box holding only spaces hides the clear icon
                // and searches with an empty string.
                if (searchText.length > 0) {
                    binding.ivClose.setVisibility(View.VISIBLE)
                } else {
                    binding.ivClose.setVisibility(View.GONE)
                }
                page = 1
                employeeLists.clear()
                adapter.notifyDataSetChanged()
                // Typing reloads without a loader, while the search key and the clear button below
                // pass true and show one.
                callEmployeeList(false)
            }

            override fun afterTextChanged(s: Editable) {}
        })
        // Returning true consumes the search key. Any other action returns false and keeps its
        // default handling.
        binding.etSearch.setOnEditorActionListener(OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                lanvitiaDataHelper.setCancel()
                page = 1
                employeeLists.clear()
                adapter.notifyDataSetChanged()
                callEmployeeList(true)
                return@OnEditorActionListener true
            }
            false
        })
        binding.ivClose.setOnClickListener(View.OnClickListener {
            lanvitiaDataHelper.setCancel()
            // Setting the text here also fires the text watcher above.
            binding.etSearch.setText("")
            searchText = ""
            binding.ivClose.setVisibility(View.GONE)
            employeeLists.clear()
            adapter.notifyDataSetChanged()
            page = 1
            callEmployeeList(true)
        })
        // A tap toggles both the id set and the row flag. For example, tapping id 42 once stores
        // 42 to 42 and sets the flag to 1, and a second tap removes it and sets 0. A null flag
        // counts as unselected.
        adapter.SetOnItemClickListener(object : OnItemRecycleViewClickListener {
            @SuppressLint("NotifyDataSetChanged")
            override fun onItemClick(view: View?, position: Int) {
                if (selectedData.containsKey(employeeLists[position].id)) {
                    selectedData.remove(employeeLists[position].id)
                } else {
                    selectedData[employeeLists[position].id] = employeeLists[position].id
                }
                if (employeeLists[position].selectedFlag == null || employeeLists[position].selectedFlag != 1) {
                    employeeLists[position].selectedFlag = 1
                } else {
                    employeeLists[position].selectedFlag = 0
                }
                // The count comes from selectedData, so it includes picks that the current search
                // no longer shows.
                binding.tvSelectedCount.text = "${selectedData.size} selected"
                adapter.notifyDataSetChanged()
            }
        })
        binding.llContinue.setOnClickListener(View.OnClickListener {
            // The dialog's callback dismisses it first and then sends the remarks the user
            // entered.
            val sendMessageDialog = SendMessageDialog(this@SendMessageActivity, "Send Message", "Cancel") { dialog, selectRemarks ->
                dialog.dismiss()
                callSendNotification(selectRemarks)
            }
            // Not cancelable, so only the dialog's own buttons close it.
            sendMessageDialog.setCancelable(false)
            sendMessageDialog.show()
        })
        callEmployeeList(true)
    }

    /**
     * Builds the list request from the current page, limit, searchText, outlet, shift and date, so
     * callers must set page and searchText first. isLoading true shows a loader and stores it in
     * lanvitiaProgressDialog, and that field is what the helper receives.
     */
    fun callEmployeeList(isLoading: Boolean) {
        val params = JSONObject()
        try {
            params.put("outlet_id", branchId)
            params.put("shift_id", shiftId)
            params.put("date", click_date)
            params.put("page", page)
            params.put("limit", limit)
            params.put("search", searchText)
            params.put("NO_ALERT", "NO_ALERT")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        try {
            if (isLoading) {
                lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this@SendMessageActivity, false)
            }
            lanvitiaDataHelper.postEnDataMss("shift", arrayOf<String>("api/notification_employee_list"), params, lanvitiaProgressDialog, object : LanvitiaDataCallback {
                override fun onSuccess(data: String) {
                    // Replies that arrive while the helper is in a cancelled state are dropped
                    // without touching the list.
                    if (!lanvitiaDataHelper.cancelStatus) {
                        val response: EditEmployeeResponse? = Gson().fromJson<EditEmployeeResponse?>(NativeUtils.getJsonReader(data), EditEmployeeResponse::class.java)
                        if (response != null && response.status == true) {
                            // Page 1 replaces the rows and later pages append to them.
                            if (page == 1) {
                                employeeLists.clear()
                            }
                            employeeLists.addAll(response.employeeList)
                            // Flags are recomputed on every row from selectedData, so returning
                            // rows match earlier picks. For example, id 42 picked before a new
                            // search shows as selected when it appears again.
                            for (employee in employeeLists) {
                                if (selectedData.containsKey(employee.id)) {
                                    employee.selectedFlag = 1
                                } else {
                                    employee.selectedFlag = 0
                                }
                            }
                            // With a total of 23 and a limit of 10, paging stays on after page 2
                            // (20 < 23) and turns off after page 3 (23 rows).
                            loadMoreFlag = employeeLists.size < response.total
                            adapter.notifyDataSetChanged()
                            // The empty view replaces the list and the continue button only when
                            // total is exactly 0. A null total is treated as having rows.
                            if (response.total == null || response.total != 0) {
                                binding.rvList.setVisibility(View.VISIBLE)
                                binding.llContinue.setVisibility(View.VISIBLE)
                                binding.tvEmpty.setVisibility(View.GONE)
                            } else {
                                binding.tvEmpty.setVisibility(View.VISIBLE)
                                binding.rvList.setVisibility(View.GONE)
                                binding.llContinue.setVisibility(View.GONE)
                            }
                        } else {
                            // A reply that is missing or has a status other than true is handed to
                            // NativeUtils.successNoAlert.
                            NativeUtils.successNoAlert(this@SendMessageActivity)
                        }
                    }
                }

                override fun onFailure(error: String?, errorResult: CommonErrorResult?) {
                    // Only a failed load-more rolls back. Page returns to the one that failed to
                    // arrive, and paging is enabled again, so the next scroll retries it. Page 1,
                    // cancelled requests and error 408 are left as they are.
                    if (!lanvitiaDataHelper.cancelStatus && page > 1 && error != "408") {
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
     * all_employee_flag is always 0, and employee_id is added only when something is selected. The
     * same text is sent as both title and description.
     */
    private fun callSendNotification(description: String?) {
        val params = JSONObject()
        try {
            params.put("all_employee_flag", 0)
            if (selectedData.isNotEmpty()) {
                val employeeArrayList = JSONArray()
                for (data in selectedData.entries) {
                    employeeArrayList.put(data.key)
                }
                params.put("employee_id", employeeArrayList)
            }
            params.put("title", description)
            params.put("description", description)
            params.put("outlet_id", branchId)
            params.put("shift_id", shiftId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // This loader is handed to the helper together with the request.
        val dialog = LanvitiaProgressDialog.showLoader(this@SendMessageActivity, false)
        try {
            lanvitiaDataHelper.postEnDataMss("shift", arrayOf<String>("api/send_notification_to_employees"), params, dialog, object : LanvitiaDataCallback {
                override fun onSuccess(data: String) {
                    val response: SuccessResult? = Gson().fromJson<SuccessResult?>(NativeUtils.getJsonReader(data), SuccessResult::class.java)
                    if (response != null) {
                        if (response.status == true) {
                            // On success a bottom sheet shows the server message, and its callback
                            // finishes the activity.
                            NativeUtils.bottomSheetSuccess(this@SendMessageActivity, response.message, "", false, false, 3000) { confirm, message ->
                                finish()
                            }
                        } else {
                            // A status other than true and a reply that does not parse are both
                            // passed to NativeUtils.successNoAlert.
                            NativeUtils.successNoAlert(this@SendMessageActivity)
                        }
                    } else {
                        NativeUtils.successNoAlert(this@SendMessageActivity)
                    }
                }

                override fun onFailure(error: String?, errorResult: CommonErrorResult?) {
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onRequestPermissionsResult(status: Boolean, requestCode: Int) {

    }
}
