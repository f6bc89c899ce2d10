/*
 * Shows one shift change request in a transparent, full-width dialog and lets a team leader
 * approve or reject it. When the dialog is attached to a window, it posts the request id to the
 * shift approval list endpoint. A successful reply fills the approval and rejection reason lists
 * and the approval reason flag, then binds the first detail record to the views. The approve and
 * reject buttons go through approvalListener, which may first ask for a reason from those lists.
 * callApproveReject then posts the action, and once the result alert is confirmed it either opens
 * the dashboard or hands the dialog to the caller's callback.
 */
package com.lanvitia.peopledesk.teamleader.approval.shiftallocation

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.checkin.ListDialog
import com.lanvitia.peopledesk.dashboard.DashboardActivity
import com.lanvitia.peopledesk.databinding.DialogShiftApprovalBinding
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener
import com.lanvitia.peopledesk.models.CommonErrorResult
import com.lanvitia.peopledesk.models.SuccessResult
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse
import com.lanvitia.peopledesk.models.youtab.WeekOffDetailResponse
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper
import com.lanvitia.peopledesk.utils.ImageUtils
import com.lanvitia.peopledesk.utils.NativeUtils
import com.lanvitia.peopledesk.utils.PerformanceMonitor
import org.json.JSONException
import org.json.JSONObject

/**
 * fromPush picks what happens after a successful action: open the dashboard, or hand the dialog to
 * callBack.
 */
class ShiftApprovalsDetailsDialog(val activity: Activity, private val requestId: String, val fromPush: Boolean, val callBack: ApprovalsDetailsCallback) :
    Dialog(activity, R.style.MyDialog_TRANSPARENT) {
    /**
     * Set in onCreate. Every view method below runs only after the dialog is attached, which
     * follows onCreate.
     */
    private lateinit var binding: DialogShiftApprovalBinding
    /**
     * Both reason lists are replaced on each successful fetch and read by the position picked in a
     * ListDialog.
     */
    private val rejectedReasonList: ArrayList<ListDialogResponse> = ArrayList()
    private val approvalReasonList: ArrayList<ListDialogResponse> = ArrayList()
    /**
     * When this is 1, approving first asks for a reason. Any other value posts the approval
     * directly.
     */
    var approvalReasonFlag = 0
    var openShiftFlag = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Android needs window features requested before content is set. Calling this after
        // setContentView would throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogShiftApprovalBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A transparent decor lets only the layout's own background show; the width fills the
        // screen and the height wraps the content.
        if (window != null) {
            window!!.decorView.setBackgroundResource(android.R.color.transparent)
            window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The fetch runs on every attach, so showing the dialog again loads the details again.
        callAttendanceDetail()
    }

    private fun callAttendanceDetail() {
        val lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(activity, false)
        val obj = JSONObject()
        try {
            obj.put("request_id", requestId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        try {
            val baseUrls = arrayOf("api/employee_shift_approval_list")
            val lanvitiaRestDataHelper = LanvitiaRestDataHelper(activity)
            lanvitiaRestDataHelper.postEnDataMss("attend", baseUrls, obj, lanvitiaProgressDialog, object : LanvitiaDataCallback {
                override fun onSuccess(data: String) {
                    // The reply is parsed with Gson from the reader that NativeUtils builds out of
                    // the raw string.
                    val response: WeekOffDetailResponse? =
                        Gson().fromJson<WeekOffDetailResponse>(NativeUtils.getJsonReader(data), WeekOffDetailResponse::class.java)
                    // A null reply or a false status stops here, before showDetails, so no details
                    // are bound and the dialog stays as it is.
                    if (response == null) {
                        NativeUtils.successNoAlert(activity)
                        return
                    }
                    if (!response.status) {
                        NativeUtils.successNoAlert(activity)
                        return
                    }

                    // A successful reply must carry both reason lists, because the non-null
                    // assertions throw when either is absent. Clearing first keeps a repeated
                    // fetch from appending duplicates.
                    approvalReasonFlag = response.getApprovalReasonFlag
                    approvalReasonList.clear()
                    approvalReasonList.addAll(response.approvalReasons!!)
                    rejectedReasonList.clear()
                    rejectedReasonList.addAll(response.reaons!!)
                    showDetails(response)
                }

                // Any failed fetch closes the dialog after stopping the performance event.
                override fun onFailure(error: String?, errorResult: CommonErrorResult?) {
                    PerformanceMonitor.stopEvent()
                    dismiss()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showDetails(weekoffDetailResponse: WeekOffDetailResponse) {
        binding.llParent.visibility = View.VISIBLE
        try {
            // Only the first record is shown. With an empty list the parent becomes visible but no
            // fields are filled.
            if (weekoffDetailResponse.response.size > 0) {
                val detail = weekoffDetailResponse.response[0]
                with(binding) {
                    tvName.text = detail.employeeName
                    tvEmpId.text = "Emp ID : " + detail.employeeId
                    ImageUtils.loadImage(activity, ivProfilePic, detail.profilePicture, false, false)

                    tvExtShift.text = "Existing : " + detail.currentShift
                    tvNewShift.text = "Requested : " + detail.shiftAssigned
                    tvExtStart.text = "Start : " + detail.current_shift_start
                    tvExtEnd.text = "End : " + detail.current_shift_end
                    tvNewStart.text = "Start : " + detail.shift_assigned_start
                    tvNewEnd.text = "End : " + detail.shift_assigned_end

                    // Status 0 (pending) shows the action buttons. Status 1 shows a green
                    // "Approved" and status 2 shows "Rejected - " plus the reason. Any other value
                    // leaves both layouts as they were.
                    when (detail.approvalStatus) {
                        0 -> {
                            llAction.visibility = View.VISIBLE
                            llApproveRejStatus.visibility = View.GONE
                        }
                        1 -> {
                            llAction.visibility = View.GONE
                            llApproveRejStatus.visibility = View.VISIBLE
                            tvApplyStatus.text = "Approved"
                            tvApplyStatus.setTextColor(ContextCompat.getColor(activity, R.color.c31a248))
                        }
                        2 -> {
                            llAction.visibility = View.GONE
                            llApproveRejStatus.visibility = View.VISIBLE
                            tvApplyStatus.text = "Rejected - " + detail.rejectReason
                            tvApplyStatus.setTextColor(ContextCompat.getColor(activity, R.color.cff5300))
                        }
                    }

                    // Both buttons send the request_id from the reply's detail record, not the
                    // requestId the dialog was built with.
                    tvReject.setOnClickListener {
                        approvalListener(detail.request_id, false)
                    }

                    tvApprove.setOnClickListener {
                        approvalListener(detail.request_id, true)
                    }

                    ivProfilePic.setOnClickListener { ImageUtils.popupImage(activity, detail.profilePicture) }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The flag becomes approval_flag 1 for approve and 2 for reject. For example, approving id 7
     * with approvalReasonFlag 0 posts {"request_id":7,"approval_flag":1} straight away.
     */
    fun approvalListener(id: Int?, flag: Boolean) {
        val obj = JSONObject()
        try {
            obj.put("request_id", id)
            obj.put("approval_flag", if (flag) 1 else 2)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        if (flag) {
            if (approvalReasonFlag == 1) {
                // The chosen entry's id is stored as a string under approval_reason before the
                // same action endpoint is called.
                ListDialog(activity, activity.getString(R.string.reason_for_approval), approvalReasonList, object : DialogCallBackClickListener {
                    override fun onSelect(dialog: DialogInterface?, position: Int) {
                        dialog!!.dismiss()
                        try {
                            obj.put("approval_reason", approvalReasonList[position].id.toString())
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        callApproveReject("api/onbehalf_employee_shift_action", obj)
                    }
                }).show()
            } else callApproveReject("api/onbehalf_employee_shift_action", obj)
        } else {
            // Rejection always needs a reason. Nothing is posted unless an entry is picked, so
            // closing the list any other way sends nothing.
            ListDialog(activity, activity.getString(R.string.act_reg_remark_title), rejectedReasonList, object : DialogCallBackClickListener {
                override fun onSelect(dialog: DialogInterface?, position: Int) {
                    dialog!!.dismiss()
                    try {
                        // Unlike the approval reason, the rejection reason id goes in without
                        // being turned into a string.
                        obj.put("rejection_reason", rejectedReasonList[position].id)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    callApproveReject("api/onbehalf_employee_shift_action", obj)
                }
            }).show()
        }
    }

    /**
     * Posts the approve or reject body that approvalListener built. Only a successful reply with a
     * true status reaches the confirmation alert.
     */
    fun callApproveReject(apiUrl: String, jsonObject: JSONObject) {
        val lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(activity, false)
        try {
            val baseUrls = arrayOf(apiUrl)
            val lanvitiaRestDataHelper = LanvitiaRestDataHelper(activity)
            lanvitiaRestDataHelper.postEnDataMss("attend", baseUrls, jsonObject, lanvitiaProgressDialog, object : LanvitiaDataCallback {
                override fun onSuccess(data: String) {
                    val response: SuccessResult? = NativeUtils.jsonToPojoParser(data, SuccessResult::class.java)
                    if (response == null) {
                        NativeUtils.successNoAlert(activity)
                        return
                    }
                    if (!response.status) {
                        NativeUtils.successNoAlert(activity)
                        return
                    }

                    // The alert shows the server's message. Only its positive button does
                    // anything.
                    NativeUtils.commonHepAlertCallBack(activity, response.message, false, object : NativeDialogClickListener {
                        override fun onPositive(dialog: DialogInterface?) {
                            // When the dialog came from a push, it closes itself and opens
                            // DashboardActivity. Otherwise it stays open, and the callback decides
                            // whether to dismiss it.
                            if (fromPush) {
                                dismiss()
                                val intent = Intent(activity, DashboardActivity::class.java)
                                activity.startActivity(intent)
                            } else {
                                callBack.onApproveReject(this@ShiftApprovalsDetailsDialog)
                            }
                        }

                        override fun onNegative(dialog: DialogInterface?) {
                        }
                    })
                }

                // A failed action only stops the performance event. The dialog stays open so the
                // user can try again.
                override fun onFailure(error: String?, errorResult: CommonErrorResult?) {
                    PerformanceMonitor.stopEvent()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Values above 1000 are shown in kilometres. For example, 1500.0 gives "1.5 km", while 1000.0
     * gives "1000.0 m" because the test is strictly greater.
     */
    private fun getDistance(locationDifference: Double): String {
        return if (locationDifference > 1000) (locationDifference / 1000).toString() + " km" else "$locationDifference m"
    }

    /**
     * Implemented by the caller. It is called only after a successful action when fromPush is
     * false.
     */
    interface ApprovalsDetailsCallback {
        fun onApproveReject(dialog: ShiftApprovalsDetailsDialog)
    }
}
