/*
 * Shows the employees for one shift on one date in two paged, searchable lists: the "current" tab
 * is loaded from api/employee_list_of_primary_outlet and the "other" tab from
 * api/employee_list_of_secondary_outlet. initViews reads the shift and the date from the intent,
 * sets up the tabs, search, scrolling and item taps, and then opens the current tab. Both loaders
 * share page, searchText, tabType, loadMoreFlag, employeeLists and designationList, and every
 * refresh resets page to 1 and clears the list before the request goes out. Tapping an employee
 * opens an alert chosen by its addFlag. Confirming it posts a remove, change or cancel request,
 * and onSuccessResponse reloads the active tab from page 1.
 */
package com.lanvitia.peopledesk.teamleader.shiftroaster.editassignemployee

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.lanvitia.peopledesk.LanvitiaBaseActivity
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.common.CommonListBottomSheet
import com.lanvitia.peopledesk.databinding.ActivityEditAssignedEmpBinding
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback
import com.lanvitia.peopledesk.models.CommonErrorResult
import com.lanvitia.peopledesk.models.SuccessResult
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse
import com.lanvitia.peopledesk.teamleader.shiftroaster.SREmployeeListResponse
import com.lanvitia.peopledesk.teamleader.shiftroaster.WeekShiftResponse
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager
import com.lanvitia.peopledesk.utils.NativeUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * Overrides hooks of LanvitiaBaseActivity. onSuccessResponse handles the same endpoint strings
 * that callRemove, callChange and callCancel pass to callPostDataMssShiftRoster.
 */
class EditAssignedEmpActivity : LanvitiaBaseActivity() {

    private lateinit var binding: ActivityEditAssignedEmpBinding

    /**
     * The page number sent with each list request. The loaders and every reset path set it back to
     * 1, and the scroll listener increments it by one.
     */
    var page = 1
    /**
     * The page size sent as "limit". A page therefore holds at most 10 rows, so the scroll
     * listener fetches more in steps of 10.
     */
    val limit = 10
    /**
     * Gates the scroll listener so that only one next-page request is started at a time. It is
     * cleared before the request and set again by a success (while the list is shorter than total)
     * or by a rolled-back failure.
     */
    internal var loadMoreFlag = true

    /**
     * Holds "current" or "other" once a tab is chosen. Every branch tests only for "current", so
     * any other value, including the initial empty string, goes to callOtherEmployeeDetails.
     */
    var tabType = ""
    var searchText = ""
    /**
     * Replaced by the DATA extra. Its branchId and shiftId are converted with toInt() for every
     * request that names this screen's shift.
     */
    var shiftListData = WeekShiftResponse().ShiftList()
    /**
     * Filled from the SEL_DATE extra and sent unchanged as "date" in every request.
     */
    var click_date = ""
    /**
     * Shared by reference with the adapter below. It is always cleared and refilled in place and
     * followed by notifyDataSetChanged, so reassigning it would leave the adapter showing a stale
     * list.
     */
    var employeeLists = ArrayList<SREmployeeListResponse.EmployeeList>()
    /**
     * Replaced on each successful list load and offered in the Designation bottom sheet. The id of
     * the picked entry becomes role_id in callChange.
     */
    var designationList = ArrayList<ListDialogResponse>()
    /**
     * Created at field initialisation with the same list instance declared above, before onCreate
     * runs.
     */
    var editAssignedEmpAdapter = EditAssignedEmpAdapter(this@EditAssignedEmpActivity, employeeLists)

    private lateinit var lanvitiaDataHelper: LanvitiaRestDataHelper
    private lateinit var lanvitiaProgressDialog: Dialog

    /**
     * These five texts are copied from the latest list response and stay empty until a load
     * succeeds. The item-click handler picks one of them by the row's addFlag.
     */
    var alert_text = ""
    var holiday_alert = ""
    var overtime_alert = ""
    var remove_alert = ""
    var cancel_alert = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is inflated before super.onCreate because its root view is passed to the
        // base class overload.
        binding = ActivityEditAssignedEmpBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState, binding.getRoot(), this@EditAssignedEmpActivity)
    }

    override fun initViews() {
        setHeaderCustomActionBar(getString(R.string.sr_edit_employee))

        // DATA carries the ShiftList as a JSON string. NativeUtils.jsonToPojoParser turns it into
        // an object, which is then cast to ShiftList.
        if (intent != null && intent.hasExtra("DATA")) {
            shiftListData = NativeUtils.jsonToPojoParser(
                intent.getStringExtra("DATA"),
                WeekShiftResponse.ShiftList::class.java
            ) as WeekShiftResponse.ShiftList
        }

        if (intent != null && intent.hasExtra("SEL_DATE")) {
            click_date = intent.getStringExtra("SEL_DATE").toString()
        }


        // Created here so that every listener and loader below shares one helper. Its setCancel
        // and cancelStatus tie cancelled requests to their callbacks.
        lanvitiaDataHelper = LanvitiaRestDataHelper(this@EditAssignedEmpActivity)

        // mutate() gives this view its own drawable state, so recolouring it does not change other
        // views that use the same resource.
        val bgSelected = ContextCompat.getDrawable(
            this@EditAssignedEmpActivity,
            R.drawable.w_rect_bg_white_dynamic
        )?.mutate() as GradientDrawable
        bgSelected.setColor(Color.parseColor("#eceef1"))
        bgSelected.cornerRadius = 12f * 1f
        // A stroke width of 0 means no border is drawn, whatever colour is passed.
        bgSelected.setStroke(
            0,
            ContextCompat.getColor(this@EditAssignedEmpActivity, R.color.app_text)
        )
        binding.llTap.background = bgSelected

        // Kept in a local variable because the scroll listener reads its counts on every scroll.
        val layoutManager = LinearLayoutManager(this@EditAssignedEmpActivity)
        binding.rvList.layoutManager = layoutManager
        binding.rvList.adapter = editAssignedEmpAdapter

        binding.tvCurrent.setOnClickListener {
            selectCurrent()
        }
        binding.tvOther.setOnClickListener {
            selectOther()
        }

        // Triggers when the last loaded row comes into view. For example, with 6 children visible,
        // the first at position 4 and 10 items loaded, 6 + 4 >= 10, so page 2 is requested. On an
        // empty list, findFirstVisibleItemPosition returns -1, so 0 + -1 >= 0 is false.
        binding.rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                val pastVisibleItems = layoutManager.findFirstVisibleItemPosition()
                if (loadMoreFlag && visibleItemCount + pastVisibleItems >= totalItemCount) {
                    // The flag is cleared before the request so that further scroll events cannot
                    // ask for the same page again.
                    loadMoreFlag = false
                    page++
                    if (tabType.equals("current")) {
                        callCurrentEmployeeDetails(false)
                    } else
                        callOtherEmployeeDetails(false)
                }
            }
        })

        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Every keystroke cancels the pending request, clears the rows and reloads page 1 of
            // the active tab, without the loader dialog.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                lanvitiaDataHelper.setCancel()
                page = 1
                searchText = binding.etSearch.text.toString().trim()

                // The close icon is shown only while the trimmed text is non-empty.
                if (searchText.length > 0) {
                    binding.ivClose.visibility = View.VISIBLE
                } else {
                    binding.ivClose.visibility = View.GONE
                }

                page = 1
                employeeLists.clear()
                editAssignedEmpAdapter.notifyDataSetChanged()

                if (tabType.equals("current")) {
                    callCurrentEmployeeDetails(false)
                } else
                    callOtherEmployeeDetails(false)
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // The keyboard's search action repeats the reload with the current searchText. Returning
        // true consumes the action; any other action returns false and is left to the system.
        binding.etSearch.setOnEditorActionListener { view, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                lanvitiaDataHelper.setCancel()
                page = 1
                employeeLists.clear()
                editAssignedEmpAdapter.notifyDataSetChanged()

                if (tabType.equals("current")) {
                    callCurrentEmployeeDetails(false)
                } else
                    callOtherEmployeeDetails(false)
                true
            } else
                false
        }

        // Calling setText("") also runs the TextWatcher above, which clears searchText and
        // reloads. This listener then starts its own reload, with the loader shown.
        binding.ivClose.setOnClickListener { v: View? ->
            lanvitiaDataHelper.setCancel()
            binding.etSearch.setText("")
            searchText = ""
            binding.ivClose.visibility = View.GONE
            employeeLists.clear()
            editAssignedEmpAdapter.notifyDataSetChanged()
            page = 1

            if (tabType.equals("current")) {
                callCurrentEmployeeDetails(true)
            } else
                callOtherEmployeeDetails(true)
        }

        // addFlag picks the alert: 0 is remove, 1 is a plain alert, 2 is holiday, 3 is overtime
        // and 4 is a cancel request. Any other value leaves the header and text empty and
        // backColor at 0.
        editAssignedEmpAdapter.SetOnItemClickListener { view, position ->
            var alert = ""
            var header = ""
            var green = ""
            var red = ""
            var backColor = 0x000000

            // The row is looked up again by position inside each callback, so the captured index
            // is read against whatever employeeLists holds at that moment.
            when (employeeLists.get(position).addFlag) {
                0 -> {
                    alert = remove_alert
                    backColor = ContextCompat.getColor(this@EditAssignedEmpActivity, R.color.new_green)
                    header = "Remove from shift"
                    green = "No, Cancel"
                    red = "Yes Remove"
                }

                1 -> {
                    alert = alert_text
                    backColor = ContextCompat.getColor(this@EditAssignedEmpActivity, R.color.w_yellow)
                    header = "Alert"
                    green = "Yes Assign"
                    red = "No, Cancel"
                }

                2 -> {
                    alert = holiday_alert
                    backColor = ContextCompat.getColor(this@EditAssignedEmpActivity, R.color.w_yellow)
                    header = "Holiday alert"
                    green = "Yes Assign"
                    red = "No, Cancel"
                }

                3 -> {
                    alert = overtime_alert
                    backColor = ContextCompat.getColor(this@EditAssignedEmpActivity, R.color.w_yellow)
                    header = "Overtime alert"
                    green = "Yes Assign"
                    red = "No Assign Another"
                }

                4 -> {
                    alert = cancel_alert
                    backColor = ContextCompat.getColor(this@EditAssignedEmpActivity, R.color.w_yellow)
                    header = "Cancel Request Alert"
                    green = " Yes "
                    red = " No "
                }
            }

            // For "remove" (flag 0) the second button triggers the removal
            SRAlertDialog(this@EditAssignedEmpActivity, header, alert, green, red, backColor) { rbDialog: DialogInterface?, rbWhich: Int ->
                if (rbWhich == 1) {
                    rbDialog!!.dismiss()
                    // The return stops a cancel-request row from also opening the designation
                    // sheet below.
                    if (employeeLists.get(position).addFlag == 4) {
                        callCancel(employeeLists.get(position).id, employeeLists.get(position).shiftId, employeeLists.get(position).branchId)
                        return@SRAlertDialog
                    }
                    // Flags 1 to 3 and any other non-zero flag assign the employee to this shift.
                    // The chosen designation is passed as roleId, together with the row's own
                    // outlet and shift.
                    if (employeeLists.get(position).addFlag != 0) {
                        CommonListBottomSheet(
                            this@EditAssignedEmpActivity,
                            "Designation",
                            true,
                            "",
                            designationList
                        ) { view: View?, listPosition: Int ->
                            callChange(
                                employeeLists.get(position).id,
                                employeeLists.get(position).shiftId,
                                employeeLists.get(position).branchId,
                                designationList.get(listPosition).id
                            )
                        }.show()
                    }
                } else {
                    // Every other which value only dismisses the dialog, except for flag 0, which
                    // removes the employee.
                    rbDialog!!.dismiss()
                    if (employeeLists.get(position).addFlag == 0) {
                        callRemove(employeeLists.get(position).id, employeeLists.get(position).shiftId, employeeLists.get(position).branchId)
                    }
                }
            }.show()
        }
        // The first load runs through selectCurrent, so the current tab is the one shown on open.
        selectCurrent()
    }

    /**
     * Switches to the current tab. It cancels any pending request, empties the list, styles
     * current as selected (white with green text) and other as unselected (grey with light text),
     * then loads page 1 with the loader.
     */
    private fun selectCurrent() {
        lanvitiaDataHelper.setCancel()
        employeeLists.clear()
        editAssignedEmpAdapter.notifyDataSetChanged()

        tabType = "current"
        page = 1
        val tapSelected = ContextCompat.getDrawable(
            this@EditAssignedEmpActivity,
            R.drawable.w_rect_bg_white_dynamic
        )?.mutate() as GradientDrawable
        tapSelected.setColor(Color.parseColor("#ffffff"))
        tapSelected.cornerRadius = 12f * 1f
        tapSelected.setStroke(
            0,
            ContextCompat.getColor(this@EditAssignedEmpActivity, R.color.app_text)
        )
        binding.tvCurrent.background = tapSelected
        binding.tvCurrent.setTextColor(
            ContextCompat.getColor(
                this@EditAssignedEmpActivity,
                R.color.new_green
            )
        )

        val tapSelected1 = ContextCompat.getDrawable(
            this@EditAssignedEmpActivity,
            R.drawable.w_rect_bg_white_dynamic
        )?.mutate() as GradientDrawable
        tapSelected1.setColor(Color.parseColor("#eceef1"))
        tapSelected1.cornerRadius = 12f * 1f
        tapSelected1.setStroke(
            0,
            ContextCompat.getColor(this@EditAssignedEmpActivity, R.color.app_text)
        )
        binding.tvOther.background = tapSelected1
        binding.tvOther.setTextColor(
            ContextCompat.getColor(
                this@EditAssignedEmpActivity,
                R.color.app_text_light
            )
        )

        callCurrentEmployeeDetails(true)
    }

    /**
     * Mirrors selectCurrent with the styles swapped, and loads the secondary-outlet list with the
     * loader.
     */
    private fun selectOther() {
        lanvitiaDataHelper.setCancel()
        employeeLists.clear()
        editAssignedEmpAdapter.notifyDataSetChanged()

        tabType = "other"
        page = 1
        val tapSelected1 = ContextCompat.getDrawable(
            this@EditAssignedEmpActivity,
            R.drawable.w_rect_bg_white_dynamic
        )?.mutate() as GradientDrawable
        tapSelected1.setColor(Color.parseColor("#eceef1"))
        tapSelected1.cornerRadius = 12f * 1f
        tapSelected1.setStroke(
            0,
            ContextCompat.getColor(this@EditAssignedEmpActivity, R.color.app_text)
        )
        binding.tvCurrent.background = tapSelected1
        binding.tvCurrent.setTextColor(
            ContextCompat.getColor(
                this@EditAssignedEmpActivity,
                R.color.app_text_light
            )
        )

        val tapSelected2 = ContextCompat.getDrawable(
            this@EditAssignedEmpActivity,
            R.drawable.w_rect_bg_white_dynamic
        )?.mutate() as GradientDrawable
        tapSelected2.setColor(Color.parseColor("#ffffff"))
        tapSelected2.cornerRadius = 12f * 1f
        tapSelected2.setStroke(
            0,
            ContextCompat.getColor(this@EditAssignedEmpActivity, R.color.app_text)
        )
        binding.tvOther.background = tapSelected2
        binding.tvOther.setTextColor(
            ContextCompat.getColor(
                this@EditAssignedEmpActivity,
                R.color.new_green
            )
        )

        callOtherEmployeeDetails(true)
    }

    /**
     * Posts one page of the primary-outlet list. When isLoading is true, a new loader dialog is
     * created and stored. When it is false, the dialog stored by an earlier call is passed again.
     */
    internal fun callCurrentEmployeeDetails(isLoading: Boolean) {
        //API CALL
        val jsonObject = JSONObject()
        // A JSONException only prints its trace, so the request is still sent with whatever keys
        // were put before the failure.
        try {
            jsonObject.put("outlet_id", shiftListData.branchId.toInt())
            jsonObject.put("shift_id", shiftListData.shiftId.toInt())
            jsonObject.put("date", click_date)
            jsonObject.put("page", page)
            jsonObject.put("limit", limit)
            jsonObject.put("search", searchText)
            jsonObject.put("NO_ALERT", "NO_ALERT")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        try {
            if (isLoading)
                lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this@EditAssignedEmpActivity, false)
            lanvitiaDataHelper.postEnDataMss("shift", arrayOf<String?>("api/employee_list_of_primary_outlet"), jsonObject, lanvitiaProgressDialog, object : LanvitiaDataCallback {
                override fun onSuccess(result: String?) {
                    // Responses that arrive while cancelStatus is set are dropped, so a slow reply
                    // for an old search or tab cannot fill the fresh list.
                    if (!lanvitiaDataHelper.cancelStatus) {
                        val response = Gson().fromJson<EditEmployeeResponse?>(
                            NativeUtils.getJsonReader(result), EditEmployeeResponse::class.java
                        )
                        if (response != null) {
                            if (response.status) {
                                // On page 1 the list is cleared again here, so the first page
                                // replaces rather than appends to anything added since the request
                                // left.
                                if (page == 1) {
                                    employeeLists.clear()
                                }

                                employeeLists.addAll(response.employeeList)
                                designationList.clear()
                                designationList.addAll(response.designationList)

                                // For example, with total 23, page 1 leaves 10 rows and the flag
                                // true, page 2 leaves 20 and true, and page 3 leaves 23 and false,
                                // which stops further loads.
                                loadMoreFlag = employeeLists.size < response.total

                                editAssignedEmpAdapter.notifyDataSetChanged()

                                // The empty view depends on the server's total, not on the number
                                // of rows held locally.
                                if (response.total != 0) {
                                    binding.rvList.visibility = View.VISIBLE
                                    binding.tvEmpty.visibility = View.GONE
                                } else {
                                    binding.tvEmpty.visibility = View.VISIBLE
                                    binding.rvList.visibility = View.GONE
                                }

                                // The alert texts are overwritten on each page, so they always
                                // follow the latest response.
                                alert_text = response.alertText
                                overtime_alert = response.overtimeAlert
                                holiday_alert = response.holidayAlert
                                remove_alert = response.removeAlert
                                cancel_alert = response.cancelAlert
                            } else {
                                // A false status and an unparseable body both end in
                                // NativeUtils.successNoAlert.
                                NativeUtils.successNoAlert(this@EditAssignedEmpActivity)
                            }
                        } else {
                            NativeUtils.successNoAlert(this@EditAssignedEmpActivity)
                        }
                    }
                }

                override fun onFailure(resultcode: String?, error: CommonErrorResult?) {
                    // Undoes the scroll listener's page++ so that the next scroll retries the same
                    // page. For example, if page 3 fails, page goes back to 2 and the flag
                    // reopens. This is skipped for page 1, for cancelled requests and for result
                    // code "408".
                    if (!lanvitiaDataHelper.cancelStatus && page > 1 && resultcode != "408") {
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
     * Same request body and handling as callCurrentEmployeeDetails, but sent to the
     * secondary-outlet endpoint. Both must change together to keep the tabs consistent.
     */
    internal fun callOtherEmployeeDetails(isLoading: Boolean) {
        //API CALL
        val jsonObject = JSONObject()
        try {
            jsonObject.put("outlet_id", shiftListData.branchId.toInt())
            jsonObject.put("shift_id", shiftListData.shiftId.toInt())
            jsonObject.put("date", click_date)
            jsonObject.put("page", page)
            jsonObject.put("limit", limit)
            jsonObject.put("search", searchText)
            jsonObject.put("NO_ALERT", "NO_ALERT")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        try {
            if (isLoading)
                lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this@EditAssignedEmpActivity, false)

            lanvitiaDataHelper.postEnDataMss("shift", arrayOf<String?>("api/employee_list_of_secondary_outlet"), jsonObject, lanvitiaProgressDialog, object : LanvitiaDataCallback {
                override fun onSuccess(result: String?) {
                    if (!lanvitiaDataHelper.cancelStatus) {
                        val response = Gson().fromJson<EditEmployeeResponse?>(
                            NativeUtils.getJsonReader(result), EditEmployeeResponse::class.java
                        )
                        if (response != null) {
                            if (response.status) {
                                if (page == 1) {
                                    employeeLists.clear()
                                }

                                employeeLists.addAll(response.employeeList)
                                designationList.clear()
                                designationList.addAll(response.designationList)

                                loadMoreFlag = employeeLists.size < response.total

                                editAssignedEmpAdapter.notifyDataSetChanged()

                                if (response.total != 0) {
                                    binding.rvList.visibility = View.VISIBLE
                                    binding.tvEmpty.visibility = View.GONE
                                } else {
                                    binding.tvEmpty.visibility = View.VISIBLE
                                    binding.rvList.visibility = View.GONE
                                }

                                alert_text = response.alertText
                                overtime_alert = response.overtimeAlert
                                holiday_alert = response.holidayAlert
                                remove_alert = response.removeAlert
                                cancel_alert = response.cancelAlert
                            } else {
                                NativeUtils.successNoAlert(this@EditAssignedEmpActivity)
                            }
                        } else {
                            NativeUtils.successNoAlert(this@EditAssignedEmpActivity)
                        }
                    }
                }

                override fun onFailure(resultcode: String?, error: CommonErrorResult?) {
                    if (!lanvitiaDataHelper.cancelStatus && page > 1 && resultcode != "408") {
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
     * Removes the employee from this screen's shift. outlet_id and shift_id come from
     * shiftListData, and the result arrives in onSuccessResponse under
     * "api/remove_employee_from_shift".
     */
    private fun callRemove(employeeId: Int, shiftId: Int, branchId: Int) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("date", click_date)
            jsonObject.put("employee_id", employeeId)
            jsonObject.put("outlet_id", shiftListData.branchId.toInt())
            jsonObject.put("shift_id", shiftListData.shiftId.toInt())
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        callPostDataMssShiftRoster(
            "api/remove_employee_from_shift",
            jsonObject,
            true,
            false
        )
    }

    /**
     * Moves the employee from their row's outlet and shift to this screen's. For example, a row
     * with branchId 5 and shiftId 7 on a screen for outlet 2 and shift 9 sends outlet_id 5,
     * new_outlet_id 2, shift_id 7 and new_shift_id 9.
     */
    private fun callChange(employeeId: Int, shiftId: Int, branchId: Int, roleId: Int) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("outlet_id", branchId)
            jsonObject.put("new_outlet_id", shiftListData.branchId.toInt())
            jsonObject.put("shift_id", shiftId)
            jsonObject.put("new_shift_id", shiftListData.shiftId.toInt())
            jsonObject.put("date", click_date)
            jsonObject.put("employee_id", employeeId)
            jsonObject.put("role_id", roleId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        callPostDataMssShiftRoster(
            "api/change_shift_for_employee",
            jsonObject,
            true,
            false
        )
    }

    /**
     * Cancels the assignment on this screen's outlet and shift for click_date. The outcome is
     * handled in onSuccessResponse under "api/cancel_shift_assignment".
     */
    private fun callCancel(employeeId: Int, shiftId: Int, branchId: Int) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("outlet_id", shiftListData.branchId.toInt())
            jsonObject.put("shift_id", shiftListData.shiftId.toInt())
            jsonObject.put("date", click_date)
            jsonObject.put("employee_id", employeeId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        callPostDataMssShiftRoster(
            "api/cancel_shift_assignment",
            jsonObject,
            true,
            false
        )
    }


    override fun onLocationResponse() {
    }

    override fun onRequestPermissionsResult(
        status: Boolean,
        requestCode: Int
    ) {
    }

    /**
     * Handles the three action endpoints and ignores any other key. A true status shows the
     * server's message in a success sheet, and its callback reloads the active tab from page 1.
     */
    override fun onSuccessResponse(key: String, data: String) {
        when (key) {
            "api/change_shift_for_employee",
            "api/remove_employee_from_shift",
            "api/cancel_shift_assignment" -> {

                val result = Gson().fromJson<SuccessResult?>(NativeUtils.getJsonReader(data), SuccessResult::class.java)

                // A null parse and a false status both fall back to NativeUtils.successNoAlert, as
                // the list loaders do.
                if (result != null) {
                    if (result.status) {
                        NativeUtils.bottomSheetSuccess(
                            this@EditAssignedEmpActivity,
                            result.message,
                            "",
                            false,
                            false,
                            3000
                        ) { v: View?, pos: Int ->
                            LanvitiaSessionManager.SR_SHIFT_DETAIL_REFRESH = true
                            page = 1
                            if (tabType.equals("current")) {
                                callCurrentEmployeeDetails(true)
                            } else
                                callOtherEmployeeDetails(true)
                        }


                    } else {
                        NativeUtils.successNoAlert(this@EditAssignedEmpActivity)
                    }
                } else {
                    NativeUtils.successNoAlert(this@EditAssignedEmpActivity)
                }
            }
        }
    }

    /**
     * Failures of the three action calls are not handled here, so the list stays as it was.
     */
    override fun onFailureResponse(key: String, error: String) {}

    override fun callLocationMain(): Boolean {
        return false
    }
}
