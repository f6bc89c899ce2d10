/*
 * Lets a team leader pick employees and send a chosen off type for all of them in one request.
 * initViews wires the list, search box and type picker, then callCustomTypeList fetches the types.
 * Its success selects the first type and calls callBeHalfList, which loads one page of employees
 * filtered by type and search text. Scrolling to the end appends the next page, while any new
 * query or type starts again from page 1. The choice lives in selectedEmployee, keyed by employee
 * id, so it survives reloads and is reapplied to fresh rows. callSubmit posts those ids with the
 * selected type id.
 */
package com.lanvitia.peopledesk.teamleader.behalf.customiamoff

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
import com.lanvitia.peopledesk.LanvitiaBaseActivity
import com.lanvitia.peopledesk.common.CommonListBottomSheet
import com.lanvitia.peopledesk.databinding.ActivityBehalfCustomIamoffBinding
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener
import com.lanvitia.peopledesk.models.CommonErrorResult
import com.lanvitia.peopledesk.models.SuccessResult
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper
import com.lanvitia.peopledesk.utils.NativeUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class CustomIAmOffBehalfActivity : LanvitiaBaseActivity() {
    var lanvitiaDataHelper: LanvitiaRestDataHelper? = null
    var lanvitiaProgressDialog: Dialog? = null
    var mRecycleAdapter: CustomIAmOffBehalfAdapter? = null
    /**
     * The adapter is given this same list instance, so rows are changed in place and followed by
     * notifyDataSetChanged rather than by swapping lists.
     */
    private val employeeLists: MutableList<OnBehalfCustomIAmOffResult.EmployeeList> =
        ArrayList<OnBehalfCustomIAmOffResult.EmployeeList>()
    private val customIAmOffTypeList: MutableList<ListDialogResponse> =
        ArrayList<ListDialogResponse>()
    /**
     * Page size, sent under both the limit and per_page_count keys of each list request.
     */
    private val LIMIT = 15
    var searchText = ""
    /**
     * Key is the employee id as a string and value is the row position at the time it was ticked;
     * the shown code reads only the keys, both for re-ticking rows and for submitting.
     */
    var selectedEmployee = HashMap<String, String>()
    var page = 1
    /**
     * -1 means no type is chosen yet, and callBeHalfList does nothing until this is a valid index
     * into customIAmOffTypeList.
     */
    private var customTypeSelectPos = -1
    private var binding: ActivityBehalfCustomIamoffBinding? = null
    /**
     * True while the server reports more employees than are loaded; the scroll listener clears it
     * before asking for the next page, so one scroll burst requests at most one page.
     */
    private var myLoading = false
    private var pastVisiblesItems = 0
    private var totalItemCount = 0
    private var visibleItemCount = 0
    /**
     * Note text from the latest list response, shown by callMarkCustomIAmOff when it is asked for
     * the alert.
     */
    private var noteText: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityBehalfCustomIamoffBinding.inflate(layoutInflater)
        // The binding has to exist before the base call, because its root view is handed to the
        // base class and every later binding!! depends on it.
        super.onCreate(savedInstanceState, binding!!.root, this)
    }

    override fun initViews() {
        setHeaderCustomActionBar(intent.getStringExtra("TITLE"))
        lanvitiaDataHelper = LanvitiaRestDataHelper(this)
        binding!!.tvUpdate.text =
            binding!!.tvUpdate.text.toString() + " " + intent.getStringExtra("TITLE")
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding!!.rvBehalfCustom.layoutManager = layoutManager
        binding!!.rvBehalfCustom.itemAnimator = DefaultItemAnimator()
        mRecycleAdapter = CustomIAmOffBehalfAdapter(this, employeeLists)
        binding!!.rvBehalfCustom.adapter = mRecycleAdapter
        // Loads the next page once the end of the list is reached
        binding!!.rvBehalfCustom.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                visibleItemCount = layoutManager.childCount
                totalItemCount = layoutManager.itemCount
                pastVisiblesItems = layoutManager.findFirstVisibleItemPosition()
                // Fires when the last visible row reaches the end of the loaded data, for example
                // 6 visible rows from position 9 out of 15 loaded gives 6 + 9 >= 15, which
                // requests page 2 when myLoading is set.
                if (myLoading && visibleItemCount + pastVisiblesItems >= totalItemCount) {
                    myLoading = false
                    page += 1
                    callBeHalfList(false)
                }
            }
        })
        binding!!.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
                // Asks the helper to cancel the pending request before a new query restarts from
                // page 1.
                if (lanvitiaDataHelper != null) {
                    lanvitiaDataHelper!!.setCancel()
                }
                page = 1
                // Trimming drops every char up to a space, so a query of only spaces becomes
                // empty, hides the close icon and lists without a filter.
                searchText = charSequence.toString().trim { it <= ' ' }
                val searchqueryLength = searchText.length
                if (searchqueryLength > 0) {
                    binding!!.ivClose.visibility = View.VISIBLE
                } else {
                    binding!!.ivClose.visibility = View.GONE
                }
                // Each keystroke sends its own request, without a progress dialog.
                callBeHalfList(false)
            }

            override fun afterTextChanged(editable: Editable) {}
        })
        binding!!.etSearch.setOnEditorActionListener { textView, actionId, keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                page = 1
                // searchText was already set by the text watcher on each keystroke, so the search
                // key only reloads page 1 with that value.
                val searchqueryLength = searchText.length
                if (searchqueryLength > 0) {
                    binding!!.ivClose.visibility = View.VISIBLE
                } else {
                    binding!!.ivClose.visibility = View.GONE
                }
                callBeHalfList(false)
                true
            } else {
                false
            }
        }
        binding!!.ivClose.setOnClickListener {
            if (lanvitiaDataHelper != null) {
                lanvitiaDataHelper!!.setCancel()
            }
            // Setting empty text also fires onTextChanged, which resets page and reloads by
            // itself; the steps below then run the same reset and reload for this click.
            binding!!.etSearch.setText("")
            if (lanvitiaDataHelper != null) {
                lanvitiaDataHelper!!.setCancel()
            }
            binding!!.ivClose.visibility = View.GONE
            page = 1
            callBeHalfList(false)
        }

        binding!!.tvUpdate.setOnClickListener {
            // llUpdate is hidden while nothing is ticked, and this check also keeps an empty id
            // list from being submitted.
            if (selectedEmployee.size > 0) {
                callSubmit()
            }
        }

        binding!!.tvSurveySpinner.setOnClickListener {
            // Picking a type restarts from page 1 with a progress dialog; ticked employees stay in
            // selectedEmployee when the type changes.
            val commonListBottomSheet = CommonListBottomSheet(
                this@CustomIAmOffBehalfActivity,
                "",
                true,
                "",
                customIAmOffTypeList
            ) { view, position ->
                customTypeSelectPos = position
                page = 1
                binding!!.tvSurveySpinner.text =
                    customIAmOffTypeList[customTypeSelectPos].name
                // The old rows stay on screen until the response arrives, since the list is
                // cleared only when a page 1 result comes back.
                callBeHalfList(true)
            }
            commonListBottomSheet.show()
        }
        callCustomTypeList(true)
    }

    override fun callLocationMain(): Boolean {
        return false
    }

    override fun onLocationResponse() {}
    override fun onRequestPermissionsResult(status: Boolean, requestCode: Int) {}
    /**
     * Only a first param of SHOW_ALERT has an effect; position is not used.
     */
    fun callMarkCustomIAmOff(position: Int, vararg params: String?) {
        if (params.isNotEmpty() && params[0] == "SHOW_ALERT") {
            commonHepAlert(noteText)
        }
    }

    /**
     * Toggles the row's tick and mirrors it in selectedEmployee by id, so the map and the flags on
     * loaded rows stay in step.
     */
    fun addSelectedEmployee(position: Int) {
        if (employeeLists[position].isCheckFlag) {
            employeeLists[position].isCheckFlag = false
            selectedEmployee.remove(employeeLists[position].id.toString())
        } else {
            employeeLists[position].isCheckFlag = true
            selectedEmployee[employeeLists[position].id.toString()] = position.toString()
        }

        mRecycleAdapter!!.notifyDataSetChanged()
        // The update bar is shown exactly while at least one employee is ticked.
        if (selectedEmployee.size > 0) {
            binding!!.llUpdate.visibility = View.VISIBLE
        } else {
            binding!!.llUpdate.visibility = View.GONE
        }
    }

    private fun callCustomTypeList(showProgress: Boolean) {
        // The loader is shown whatever showProgress is, and it is handed to the helper with the
        // request.
        lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(
            this@CustomIAmOffBehalfActivity,
            false
        )
        val `object` = JSONObject()
        try {
            lanvitiaDataHelper!!.postEnDataMss(
                "attend",
                arrayOf("api/get_custom_im_off_list"),
                `object`,
                lanvitiaProgressDialog,
                object : LanvitiaDataCallback {
                    override fun onSuccess(data: String) {
                        if (!lanvitiaDataHelper!!.cancelStatus) {
                            val successResult = NativeUtils
                                .jsonToPojoParser(
                                    data,
                                    SuccessResult::class.java
                                )
                            if (successResult != null) {
                                // A response with status false, or one that cannot be parsed, goes
                                // to successNoAlert instead of filling the picker.
                                if (!successResult.status) {
                                    NativeUtils.successNoAlert(this@CustomIAmOffBehalfActivity)
                                } else {
                                    customIAmOffTypeList.clear()
                                    customIAmOffTypeList.addAll(successResult.values)
                                    if (customIAmOffTypeList.size > 0) {
                                        // The first type is chosen by default and its employees
                                        // are loaded at once; an empty type list leaves
                                        // customTypeSelectPos at -1, so no employee request is
                                        // made.
                                        customTypeSelectPos = 0
                                        binding!!.tvSurveySpinner.text =
                                            customIAmOffTypeList[customTypeSelectPos].name
                                        callBeHalfList(true)
                                    }
                                }
                            } else {
                                NativeUtils.successNoAlert(this@CustomIAmOffBehalfActivity)
                            }
                        }
                    }

                    override fun onFailure(error: String, errorResult: CommonErrorResult) {}
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun callBeHalfList(showProgress: Boolean) {
        // Guards the index used below, covering calls from search or scroll that come before the
        // types have loaded.
        if (customTypeSelectPos !in customIAmOffTypeList.indices) return
        if (showProgress) {
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(
                this@CustomIAmOffBehalfActivity,
                false
            )
        }
        val `object` = JSONObject()

        try {
            // For example, type id 7 on page 2 with query "ra" sends im_off_setup_id 7, page and
            // page_no "2", limit and per_page_count "15", and q and search "ra".
            `object`.put(
                "im_off_setup_id",
                customIAmOffTypeList[customTypeSelectPos].id
            )
            `object`.put("page", page.toString())
            `object`.put("limit", LIMIT.toString())
            `object`.put("q", searchText)
            `object`.put("search", searchText)
            `object`.put("page_no", page.toString())
            `object`.put("per_page_count", LIMIT.toString())
            `object`.put("NO_ALERT", "NO_ALERT")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        try {
            lanvitiaDataHelper!!.postEnDataMss(
                "attend",
                arrayOf("api/get_employee_list_for_im_off"),
                `object`,
                lanvitiaProgressDialog,
                object : LanvitiaDataCallback {
                    override fun onSuccess(data: String) {
                        if (!lanvitiaDataHelper!!.cancelStatus) {
                            val onBehalfCustomIAmOffResult = NativeUtils
                                .jsonToPojoParser(
                                    data,
                                    OnBehalfCustomIAmOffResult::class.java
                                )
                            if (onBehalfCustomIAmOffResult != null) {
                                if (onBehalfCustomIAmOffResult.status) {
                                    // Page 1 replaces the list and later pages append, so earlier
                                    // pages stay loaded while scrolling.
                                    if (page == 1) employeeLists.clear()
                                    employeeLists.addAll(onBehalfCustomIAmOffResult.employeeList)
                                    // Rows coming from the server are re-ticked when their id is
                                    // already in selectedEmployee, which keeps ticks across
                                    // searches, pages and type changes.
                                    for (j in 1..employeeLists.size) {
                                        if (selectedEmployee.containsKey(
                                                employeeLists[j - 1].id.toString()
                                            )
                                        ) {
                                            employeeLists[j - 1].isCheckFlag =
                                                true
                                        }
                                    }
                                    // With 30 rows loaded and total_count "42" this is true, so
                                    // the next scroll to the end asks for page 3; at 42 loaded it
                                    // turns false and paging stops.
                                    myLoading =
                                        employeeLists.size < Integer.valueOf(
                                            onBehalfCustomIAmOffResult.total_count
                                        )
                                    mRecycleAdapter!!.notifyDataSetChanged()
                                    noteText = onBehalfCustomIAmOffResult.noteText
                                    // The empty view appears only when a first page has no rows,
                                    // never on an empty later page.
                                    if (employeeLists.size <= 0
                                        && page == 1
                                    ) {
                                        binding!!.llEmpty.visibility = View.VISIBLE
                                    } else {
                                        binding!!.llEmpty.visibility = View.GONE
                                    }

                                    if (selectedEmployee.size > 0) {
                                        binding!!.llUpdate.visibility = View.VISIBLE
                                    } else {
                                        binding!!.llUpdate.visibility = View.GONE
                                    }
                                } else {
                                    NativeUtils.successNoAlert(this@CustomIAmOffBehalfActivity)
                                }
                            } else {
                                NativeUtils.successNoAlert(this@CustomIAmOffBehalfActivity)
                            }
                        }
                    }

                    // This callback stays silent for page 1 and for requests the helper has marked
                    // cancelled.
                    override fun onFailure(error: String?, errorResult: CommonErrorResult?) {
                        // A failed later page is given back so the next scroll asks for it again;
                        // a 408 resends this same page after the token refresh, so it keeps the page.
                        if (!lanvitiaDataHelper!!.cancelStatus && page > 1 && "408" != error) {
                            page -= 1
                            myLoading = true
                        }
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun callSubmit() {
        lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this@CustomIAmOffBehalfActivity, false)
        val `object` = JSONObject()
        val jsonArray = JSONArray()
        // Only the ids go to the server, and HashMap key order is not defined, so the array order
        // can vary.
        for (temid in selectedEmployee.keys) {
            jsonArray.put(temid)
        }
        try {
            `object`.put("employee_ids", jsonArray)
            // The type id goes under id here, while the list request sends the same value as
            // im_off_setup_id.
            `object`.put("id", customIAmOffTypeList[customTypeSelectPos].id)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        try {
            lanvitiaDataHelper!!.postEnDataMss(
                "attend",
                arrayOf("api/apply_shutdown_request"),
                `object`,
                lanvitiaProgressDialog,
                object : LanvitiaDataCallback {
                    // Unlike the list callbacks, this one does not check cancelStatus before
                    // handling the result.
                    override fun onSuccess(data: String) {
                        val successResult = NativeUtils
                            .jsonToPojoParser(data, SuccessResult::class.java)
                        if (successResult != null) {
                            if (successResult.status) {
                                // The reset waits until the user taps the positive button on the
                                // result alert.
                                commonHepAlertCallBack(successResult.message, object : NativeDialogClickListener {
                                    override fun onPositive(dialog: DialogInterface) {
                                        // Clearing before reloading means no rows are re-ticked
                                        // when page 1 comes back, so llUpdate is hidden again.
                                        selectedEmployee.clear()
                                        page = 1
                                        callBeHalfList(true)
                                    }

                                    override fun onNegative(dialog: DialogInterface) {}
                                })
                            } else {
                                NativeUtils.successNoAlert(this@CustomIAmOffBehalfActivity)
                            }
                        } else {
                            NativeUtils.successNoAlert(this@CustomIAmOffBehalfActivity)
                        }
                    }

                    override fun onFailure(error: String, errorResult: CommonErrorResult) {}
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onSuccessResponse(key: String, data: String) {}
    override fun onFailureResponse(key: String, error: String) {}
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onDestroy() {
        // The loader is dismissed here so that no dialog stays attached to a destroyed activity.
        LanvitiaProgressDialog.dismissLoader(lanvitiaProgressDialog)
        super.onDestroy()
    }

    companion object {
        const val INTENT_DETAIL = 152
    }
}
