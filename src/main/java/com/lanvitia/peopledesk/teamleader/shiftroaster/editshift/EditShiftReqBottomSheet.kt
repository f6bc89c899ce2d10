/*
 * Loads the staffing requirement for one outlet, shift and date into an editable list of role
 * rows, then posts the edited rows back. onCreate sizes the list, wires the close and done
 * buttons, and defers the first load by 100 ms. The load response refills two lists that the
 * adapter holds by reference, so they are changed in place and the adapter is notified. Done
 * checks the rows, then saves; a successful save dismisses the sheet and forwards the success
 * sheet's click to the caller's listener.
 */
package com.lanvitia.peopledesk.teamleader.shiftroaster.editshift

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.databinding.BottomSheetEditShiftReqBinding
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener
import com.lanvitia.peopledesk.models.CommonErrorResult
import com.lanvitia.peopledesk.models.SuccessResult
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse
import com.lanvitia.peopledesk.teamleader.shiftroaster.editshift.EditShiftResponse.SelectedRole
import com.lanvitia.peopledesk.utils.DeviceUtils
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper
import com.lanvitia.peopledesk.utils.NativeUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * outletId, shiftId and clickDate go into the body of both requests; the listener may be null and
 * is only used after a successful save.
 */
class EditShiftReqBottomSheet(val activity: Activity,
                              val outletId : Int,
                              val shiftId : Int,
                              val clickDate : String,
                              val onItemRecycleViewClickListener: OnItemRecycleViewClickListener?
) : BottomSheetDialog(activity, R.style.SheetDialog) {
    private lateinit var binding: BottomSheetEditShiftReqBinding
var lanvitiaDataHelper: LanvitiaRestDataHelper = LanvitiaRestDataHelper(context)
    /**
     * Rows being edited; the adapter keeps this same instance, so it is cleared and refilled
     * rather than reassigned.
     */
    var selectedRoleList= ArrayList<SelectedRole>()
    /**
     * Options the adapter offers for a row's designation: the server's list plus every role
     * already selected.
     */
    var designationList= ArrayList<ListDialogResponse>()
    val editShitReqAdapter = EditShitReqAdapter(activity, selectedRoleList,designationList )
    /**
     * Used only once, to post the deferred first load.
     */
    var handler = Handler()

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = BottomSheetEditShiftReqBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)


        binding.ivClose.setOnClickListener {
            dismiss()
        }


        // The list gets full width (-1) and half the device height, e.g. a height of 2000 gives a
        // 1000-pixel list.
        val d = DeviceUtils.getHeight(activity)
        val value = d*0.5
        binding.rvList.layoutParams = LinearLayout.LayoutParams(-1, value.toInt())
        val layoutManager = LinearLayoutManager(context)
        binding.rvList.layoutManager =layoutManager
        binding.rvList.adapter = editShitReqAdapter




        // A row blocks the save only when it has no role (roleId <= 0) but a positive count:
        // roleId 0 with count 3 shows the alert, while roleId 0 with count 0 passes and is sent as
        // is.
        binding.tvDone.setOnClickListener {
            val size = selectedRoleList.size
            for (i in 0 until size) {
                val roleId = selectedRoleList[i].roleId
                if (roleId <=0){
                    val empCount = selectedRoleList[i].employeeCount

                    if (empCount > 0){
                        NativeUtils.commonHepAlert(
                            activity,
                            "Please select designation",
                            false
                        )
                        return@setOnClickListener
                    }

                }
            }

            // Reached only when no row failed the check above.
            saveEditShift()
        }

        // onCreate returns at once; the request starts 100 ms later.
        handler.postDelayed({
         callEditShift()
        }, 100)

    }

    private fun callEditShift() {
        val mJson = JSONObject()
        try {
            mJson.put("outlet_id", outletId)
            mJson.put("shift_id", shiftId)
            mJson.put("date", clickDate)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The loader is handed to the data helper along with the request.
        val progressDialog =
            LanvitiaProgressDialog.showLoader(activity, false)
        try {
            lanvitiaDataHelper.postEnDataMss("shift", arrayOf("api/edit_shift_requirement_data"),
                mJson, progressDialog, object : LanvitiaDataCallback {
                    override fun onSuccess(het: String?) {
                        val model: EditShiftResponse? = Gson().fromJson(
                            NativeUtils.getJsonReader(het),
                            EditShiftResponse::class.java
                        )
                        if (model != null) {
                            // Clearing first keeps a repeated load from stacking options on top of
                            // the old ones.
                            designationList.clear()
                            designationList.addAll(model.designationList)

                            // Each role already chosen is also added as an option with its id and
                            // name, so the adapter can show it as a selectable designation.
                            val selectedRoles = model.selectedRoles
                            for (selectedRole in selectedRoles) {
                                val designation = ListDialogResponse()
                                // The !! throws if the response holds a null entry in
                                // selectedRoles.
                                designation.id = selectedRole!!.roleId
                                designation.name= selectedRole.roleName
                                designationList.add(designation)
                            }

                            selectedRoleList.clear()
                            selectedRoleList.addAll(model.selectedRoles)
                            // With no saved roles, one empty row is added so the user has a row to
                            // fill in; SelectedRole is an inner class, so it is built from a fresh
                            // EditShiftResponse.
                            if (selectedRoleList.size==0){
                                val selectedRole = EditShiftResponse().SelectedRole()
                                selectedRoleList.add(selectedRole)
                            }
                            editShitReqAdapter.notifyDataSetChanged()
                        } else {
                            // A response that parses to null ends here, and both lists keep their
                            // previous contents.
                            NativeUtils.successNoAlert(activity)
                        }
                    }

                    // A failed load leaves the lists unchanged; nothing else runs here.
                    override fun onFailure(error: String?, errorResult: CommonErrorResult?) {
                    }
                })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun saveEditShift() {
        val mJson = JSONObject()
        try {
            mJson.put("outlet_id", outletId)
            mJson.put("shift_id", shiftId)
            mJson.put("date", clickDate)
            // One object per row, in list order, with role_id and employee_count taken straight
            // from the row.
            val shiftRequirement = JSONArray()
            val size1 = selectedRoleList.size
            for(i in 0 until size1){
                val reqObject = JSONObject()
                val roleId = selectedRoleList[i].roleId
                reqObject.put("role_id", roleId)
                val employeeCount = selectedRoleList[i].employeeCount
                reqObject.put("employee_count", employeeCount)
                shiftRequirement.put(reqObject)
            }

            mJson.put("shift_requirement", shiftRequirement)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val progressDialog =
            LanvitiaProgressDialog.showLoader(activity, false)
        try {
            lanvitiaDataHelper.postEnDataMss("shift", arrayOf("api/save_shift_requirement"),
                mJson, progressDialog, object : LanvitiaDataCallback {
                    override fun onSuccess(het: String?) {
                        val model: SuccessResult? = Gson().fromJson(
                            NativeUtils.getJsonReader(het),
                            SuccessResult::class.java
                        )
                        if (model != null) {
                            // The !! throws if the response has no status.
                            val status = model.status!!
                            if (status) {
                                // The sheet is dismissed before the success sheet is shown; clicks
                                // on that sheet go to the caller's listener when one was given.
                                dismiss()
                                val message = model.message
                                NativeUtils.bottomSheetSuccess(
                                    activity,
                                    message,
                                    "",
                                    false,
                                    false,
                                    3000
                                ) { view, position ->
                                    onItemRecycleViewClickListener?.onItemClick(view, position)
                                }
                            } else {
                                // A false status leaves this sheet open with the user's edits in
                                // place.
                                NativeUtils.successNoAlert(activity)
                            }
                        } else {
                            NativeUtils.successNoAlert(activity)
                        }
                    }

                    override fun onFailure(error: String?, errorResult: CommonErrorResult?) {
                    }
                })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
