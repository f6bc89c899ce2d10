/*
 * Shows one employee's details and their shift overview for a branch, shift and date taken from
 * the launching intent. initViews reads those values, wires the shift list and the dial button,
 * then posts a single request. On success, the callback puts the returned employee into
 * employeeLists, refills shiftOverviewLists in place for the adapter, fills the header views and
 * reveals the content. initViews must create lanvitiaDataHelper before callEmployeeDetail runs,
 * because that method uses it.
 */
package com.lanvitia.peopledesk.teamleader.shiftroaster

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.lanvitia.peopledesk.LanvitiaBaseActivity
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.databinding.ActivityEmployeeDetailBinding
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener
import com.lanvitia.peopledesk.models.CommonErrorResult
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper
import com.lanvitia.peopledesk.utils.ImageUtils
import com.lanvitia.peopledesk.utils.NativeUtils

import java.util.ArrayList
import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

class EmployeeDetailActivity : LanvitiaBaseActivity() {
    private lateinit var binding: ActivityEmployeeDetailBinding
    private lateinit var lanvitiaProgressDialog: Dialog
    private lateinit var lanvitiaDataHelper: LanvitiaRestDataHelper
    /**
     * Each ID stays 0 when its extra is absent and is sent to the server unchanged.
     */
    var employeeId: Int = 0
    var branchId: Int = 0
    var shiftId: Int = 0
    private var click_date = ""
    /**
     * After a successful response this holds only the one returned employee; the click handler and
     * the dial button read from it.
     */
    var employeeLists = ArrayList<SREmployeeListResponse.EmployeeList>()
    var shiftOverviewLists = ArrayList<EmployeeDetailResponse.ShiftOverView>()
    /**
     * The adapter is built on this exact shiftOverviewLists instance, so the response refills it
     * with clear and addAll; assigning a new list would leave the adapter showing the old one.
     */
    var adapter = EmpDetailShiftAdapter(this, shiftOverviewLists)
    /**
     * Both key and value are the employee id, so the map works as a set of selected ids.
     */
    var selectedData: HashMap<Int, Int> = HashMap()


    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is inflated first because the base onCreate receives its root view.
        binding = ActivityEmployeeDetailBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState, binding.root, this)
    }

    override fun initViews() {
        setHeaderCustomActionBar(getString(R.string.details))
        if (intent != null && intent.hasExtra("EMP_ID")) {
            employeeId = intent.getIntExtra("EMP_ID", 0)
        }
        if (intent != null && intent.hasExtra("BRANCH_ID")) {
            branchId = intent.getIntExtra("BRANCH_ID", 0)
        }
        if (intent != null && intent.hasExtra("SHIFT_ID")) {
            shiftId = intent.getIntExtra("SHIFT_ID", 0)
        }
        if (intent != null && intent.hasExtra("SEL_DATE")) {
            click_date = intent.getStringExtra("SEL_DATE").toString()
        }


        lanvitiaDataHelper = LanvitiaRestDataHelper(this)

        binding.rvList.layoutManager = LinearLayoutManager(this)
        binding.rvList.adapter = adapter
        adapter.SetOnItemClickListener(object : OnItemRecycleViewClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // Positions past employeeLists are ignored; with one stored employee, only
                // position 0 toggles anything.
                if (position >= employeeLists.size) return

                // A present id is removed and an absent one is added, so repeated taps alternate
                // between selected and unselected.
                if (selectedData.containsKey(employeeLists.get(position).id)) {
                    selectedData.remove(employeeLists.get(position).id)
                } else {
                    selectedData[employeeLists.get(position).id] = employeeLists.get(position).id
                }

                // A flag that is null or anything other than 1 becomes 1, and 1 becomes 0, giving
                // the sequence null, 1, 0, 1.
                if (employeeLists?.get(position)?.selectedFlag == null || employeeLists?.get(position)?.selectedFlag != 1)
                    employeeLists[position].selectedFlag = 1
                else
                    employeeLists[position].selectedFlag = 0
                adapter.notifyDataSetChanged()
            }

        })

        binding.llCall.setOnClickListener {
            // The number is trimmed of surrounding whitespace and control characters, and
            // ACTION_DIAL only opens the dialer with it filled in, without placing a call.
            if (!employeeLists.get(0).contactNo.isEmpty()) {
                var phoneNumber = employeeLists.get(0).contactNo.trim { it <= ' ' }
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse("tel:$phoneNumber")
                startActivity(intent)
            }
        }

        callEmployeeDetail(true)
    }

    private fun callEmployeeDetail(isLoading: Boolean) {
        val obj = JSONObject()
        try {
            obj.put("employee_id", employeeId)
            obj.put("outlet_id", branchId)
            obj.put("shift_id", shiftId)
            obj.put("date", click_date)

        } catch (e: JSONException) {
            e.printStackTrace()
        }
        try {
            // Only a loading call creates the loader dialog, and that same dialog is passed to the
            // helper with the request.
            if (isLoading)
                lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false)
            lanvitiaDataHelper.postEnDataMss(
                "shift",
                arrayOf("api/employee_shift_detail"), obj, lanvitiaProgressDialog,
                object : LanvitiaDataCallback {
                    override fun onSuccess(data: String?) {
                        // If cancelStatus is set, the response is dropped and nothing on screen
                        // changes.
                        if (!lanvitiaDataHelper.cancelStatus) {
                            val response = Gson().fromJson<EmployeeDetailResponse?>(
                                NativeUtils.getJsonReader(
                                    data
                                ), EmployeeDetailResponse::class.java
                            )
                            // A null parse or a false status both end in
                            // NativeUtils.successNoAlert, and the content stays hidden.
                            if (response != null) {
                                if (response.status) {
                                    employeeLists.clear()
                                    employeeLists.add(response.employeeInfo)

                                    shiftOverviewLists.clear()
                                    shiftOverviewLists.addAll(response.shiftOverView)
                                    ImageUtils.loadImage(
                                        this@EmployeeDetailActivity,
                                        binding.ivProfileImage,
                                        response.employeeInfo.profilePicture, true, false
                                    )
                                    // The last name is added with a separating space only when it
                                    // is non-empty; for example, first "A" with last "" gives "A",
                                    // and with last "B" gives "A B".
                                    binding.tvEmployeeName.text =
                                        response.employeeInfo.firstName + "" + (if (response.employeeInfo.lastName.length == 0) "" else " " + response.employeeInfo.lastName)
                                    binding.tvRole.text = response.employeeInfo.roleName
                                    // City and state are each added after ", " only when
                                    // non-empty; for example, street "S", city "" and state "T"
                                    // gives "S, T".
                                    binding.tvLocation.text =
                                        response.employeeInfo.street + "" + (if (response.employeeInfo.cityName.isEmpty()) "" else ", " + response.employeeInfo.cityName) + "" + (if (response.employeeInfo.stateName.isEmpty()) "" else ", " + response.employeeInfo.stateName)
                                    binding.tvEmpId.text =
                                        "Emp ID: " + response.employeeInfo.userId
                                    binding.tvManagerName.text =
                                        response.employeeInfo.mgrFirstName + "" + (if (response.employeeInfo.mgrLastName.isEmpty()) "" else " " + response.employeeInfo.mgrLastName)

                                    // This refreshes the shift list after shiftOverviewLists has
                                    // been refilled.
                                    adapter.notifyDataSetChanged()

                                    // The details container becomes visible only on this success
                                    // path.
                                    binding.llParent.visibility = View.VISIBLE
                                } else
                                    NativeUtils.successNoAlert(this@EmployeeDetailActivity)
                            } else
                                NativeUtils.successNoAlert(this@EmployeeDetailActivity)
                        }
                    }

                    // A failed request gets no handling here, so the screen keeps its initial
                    // state.
                    override fun onFailure(error: String?, errorResult: CommonErrorResult?) {
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * These base-class callbacks are no-ops in this screen, since its data arrives through the
     * LanvitiaDataCallback above.
     */
    override fun onSuccessResponse(key: String, data: String) {

    }

    override fun onFailureResponse(key: String, error: String) {

    }

    override fun onLocationResponse() {
    }

    override fun onRequestPermissionsResult(status: Boolean, requestCode: Int) {
    }

    /**
     * Always returns false.
     */
    override fun callLocationMain(): Boolean {
        return false
    }

}
