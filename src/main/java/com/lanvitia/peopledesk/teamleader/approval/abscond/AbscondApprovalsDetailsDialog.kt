/*
 * Shows the details of one abscond request in a transparent dialog and lets the user move on to a
 * separation or an abscond detail screen. The requestId and rejoinFlag given at construction are
 * posted to api/abscond_details once the dialog is attached to its window. A successful response
 * fills an employee header and replaces the contents of fieldsList, which the adapter reads by
 * reference, so a single notify redraws the rows. Android calls onCreate during show(), before the
 * window is attached, so binding is always set before the request starts.
 */
package com.lanvitia.peopledesk.teamleader.approval.abscond

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.databinding.DialogAbscondApprovalBinding
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback
import com.lanvitia.peopledesk.models.CommonErrorResult
import com.lanvitia.peopledesk.models.tl_activitys.OnBehalfEmpListResponse
import com.lanvitia.peopledesk.models.youtab.seperation.SeperationResponce
import com.lanvitia.peopledesk.teamleader.behalf.BehalfApplySeparationActivity
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper
import com.lanvitia.peopledesk.utils.ImageUtils
import com.lanvitia.peopledesk.utils.NativeUtils
import com.lanvitia.peopledesk.utils.PerformanceMonitor

import java.io.Serializable

import org.json.JSONException
import org.json.JSONObject

/**
 * Follow-up screens are started from activity with request code 151, so their results return to
 * that activity's onActivityResult and not to this dialog.
 */
class AbscondApprovalsDetailsDialog(
    val activity: Activity,
    private val requestId: Int,
    private val rejoinFlag: Int,
    val fromPush: Boolean,
    private val callBack: ApprovalsDetailsCallback
) : Dialog(activity, R.style.MyDialog_TRANSPARENT) {
    private lateinit var binding: DialogAbscondApprovalBinding
    /**
     * This same list instance is handed to the adapter below, so it must be changed in place
     * (cleared and refilled) rather than reassigned, or the adapter would keep showing the old
     * list.
     */
    private val fieldsList = ArrayList<SeperationResponce.Seperation>()
    var adapter = AbscondDetailDialogAdapter(activity, fieldsList)
    var openShiftFlag = 0
    var approvalReasonFlag = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogAbscondApprovalBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        window?.apply {
            this.decorView.setBackgroundResource(android.R.color.transparent)
            // The full width with a wrapped height lets the dialog grow with the number of rows in
            // the list.
            this.setLayout(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
        }
        val layoutManager = LinearLayoutManager(activity)
        binding!!.rvAbscondList.layoutManager = layoutManager
        binding!!.rvAbscondList.adapter = adapter

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each attach sends a new request, so showing the dialog again after dismissing it fetches
        // the data again.
        callDetail()
    }

    private fun callDetail() {
        // The loader is handed to the request helper, which receives it together with the
        // callback.
        val progressDialog = LanvitiaProgressDialog.showLoader(activity, false)
        val params = JSONObject()
        try {
            params.put("abscond_id", requestId)
            params.put("rejoin_flag", rejoinFlag)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        try {
            LanvitiaRestDataHelper(activity).postEnData(
                arrayOf("api/abscond_details"),
                params,
                progressDialog,
                object : LanvitiaDataCallback {
                    override fun onSuccess(successResult: String?) {
                        // The raw response string is read through NativeUtils.getJsonReader into
                        // an AbscondDetailResponse, and a null result takes the last else branch.
                        val  result = Gson().fromJson<AbscondDetailResponse>(
                            NativeUtils.getJsonReader(successResult),
                            AbscondDetailResponse::class.java
                        )
                        if (result != null) {
                            // The comparison with true also covers a nullable status, so both null
                            // and false fall through to successNoAlert.
                            if (result.status == true) {
                                // Every header value is read from the first entry of employeeData.
                                binding.llParent.visibility = View.VISIBLE
                                binding.tvName.text =
                                    "Name: ${result.employeeData[0].employeeName}"
                                binding.tvEmployeeId.text =
                                    "Emp ID: ${result.employeeData[0].empId}"
                                binding.tvUserId.text =
                                    "User ID: ${result.employeeData[0].clientUserId}"
                                binding.tvClientEmpId.text =
                                    "Client Emp ID: ${result.employeeData[0].clientEmpId}"
                                binding.tvDesignation.text =
                                    "Designation: ${result.employeeData[0].designation}"
                                // Each optional line is hidden when its value is an empty string.
                                // For example, an empId of "" sets tvEmployeeId to GONE, while the
                                // name line is always shown.
                                binding.tvEmployeeId.visibility =
                                    if (result.employeeData[0].empId.isEmpty()) View.GONE else View.VISIBLE
                                binding.tvUserId.visibility =
                                    if (result.employeeData[0].clientUserId.isEmpty()) View.GONE else View.VISIBLE
                                binding.tvClientEmpId.visibility =
                                    if (result.employeeData[0].clientEmpId.isEmpty()) View.GONE else View.VISIBLE
                                binding.tvDesignation.visibility =
                                    if (result.employeeData[0].designation.isEmpty()) View.GONE else View.VISIBLE
                                if (result.employeeData[0].profilePicture.isNotEmpty()) {
                                    ImageUtils.loadImage(
                                        activity,
                                        binding.ivProfilePic as ImageView?,
                                        result.employeeData[0].profilePicture,
                                        false,
                                        false
                                    )
                                } else {
                                    // When there is no picture URL, a local placeholder drawable
                                    // is used.
                                    binding.ivProfilePic.setImageResource(R.drawable.ic_profile_dummy)
                                }
                                fieldsList.clear()
                                fieldsList.addAll(result.result)
                                adapter.notifyDataSetChanged()
                                // Only a value of exactly 1 shows the reject button. Null, 0 or
                                // any other value hides it, although its click listener is still
                                // set below.
                                if (result.employeeData[0].canApplySeparation != null && result.employeeData[0].canApplySeparation!! == 1) {
                                    binding.tvReject.visibility = View.VISIBLE
                                } else {
                                    binding.tvReject.visibility = View.GONE
                                }
                                // The dialog is dismissed first. The header fields are then copied
                                // into an EmployeeList and passed as a Serializable under
                                // EMP_DETAILS to the separation screen.
                                binding.tvReject.setOnClickListener {
                                    dismiss()
                                    val empDetails = OnBehalfEmpListResponse().EmployeeList()
                                    empDetails.id = result.employeeData[0].employee_id
                                    empDetails.profilePicture = result.employeeData[0].profilePicture
                                    empDetails.employeeName = result.employeeData[0].employeeName
                                    empDetails.employeeId = result.employeeData[0].empId
                                    val intent = Intent(activity,BehalfApplySeparationActivity::class.java)
                                    intent.putExtra("EMP_DETAILS",empDetails as Serializable)
                                    activity.startActivityForResult(intent,151)
                                }
                                binding.tvApprove.setOnClickListener {
                                    dismiss()
                                    val intent = Intent(activity,AbscondDetailActivity::class.java)
                                    // The id sent here is employeeData[0].id from the response,
                                    // not the requestId that was used for the request.
                                    intent.putExtra("OBSCOND_ID",result.employeeData[0].id)
                                    activity.startActivityForResult(intent,151)
                                }
                                binding.ivProfilePic.setOnClickListener {
                                    ImageUtils.popupImage(activity,result.employeeData[0].profilePicture)
                                }
                            } else {
                                NativeUtils.successNoAlert(activity)
                            }
                        } else {
                            NativeUtils.successNoAlert(activity)
                        }
                    }

                    // On failure only the performance event is stopped, and no view is changed.
                    override fun onFailure(mError: String?, errorResult: CommonErrorResult?) {
                        PerformanceMonitor.stopEvent()
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    interface ApprovalsDetailsCallback {
        fun onApproveReject(dialog: AbscondApprovalsDetailsDialog)
    }

}
