/*
 * Loads one absent-attendance record by its id once the dialog is attached, fills the layout from
 * the first entry of the response and lets a team leader approve or reject it. callDetail stores
 * the rejection reasons, the approval reasons and the approval-reason flag, then wires the approve
 * and reject buttons, so no action can start before a successful load. approvalListener builds a
 * JSON body and may ask for a reason through ListDialog, then hands the body to callApproveReject.
 * callApproveReject may post the same body a second time after a claim confirmation. On final
 * success it either opens the dashboard or passes the dialog back through AbsentApprovalListener.
 */
package com.lanvitia.peopledesk.teamleader.approval.absent

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.checkin.ListDialog
import com.lanvitia.peopledesk.dashboard.DashboardActivity
import com.lanvitia.peopledesk.databinding.DialogWeekOffApprovalBinding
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
import com.lanvitia.peopledesk.utils.ProjectUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import org.json.JSONException
import org.json.JSONObject

/**
 * fromPush selects what happens after a successful action: when true, the dialog dismisses itself
 * and starts DashboardActivity; otherwise it hands itself to callback.
 */
class AbsentApprovalDetailDialog(
    val activity: Activity,
    private val attendanceId: Int,
    val fromPush: Boolean,
    val callback: AbsentApprovalListener
) : Dialog(activity, R.style.MyDialog_TRANSPARENT) {
    /**
     * sdf parses the server's year-month-day dates, and sdf_need reformats them to day/month/year
     * for the From and To labels.
     */
    var sdf = SimpleDateFormat("yyyy-MM-dd")
  var sdf_need = SimpleDateFormat("dd/MM/yyyy")
    /**
     * Both reason lists are cleared and refilled on each successful detail load, and ListDialog
     * positions are used directly as indexes into them.
     */
    private val rejectedReasonList: MutableList<ListDialogResponse> = ArrayList()
    private val approvalReasonList: MutableList<ListDialogResponse> = ArrayList()
    /**
     * Only the value 1 makes approval ask for a reason first; the default 0 and any other value
     * approve straight away.
     */
    var approvalReasonFlag = 0
    private lateinit var binding: DialogWeekOffApprovalBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title feature has to be requested before setContentView, so these two calls cannot
        // swap places.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogWeekOffApprovalBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A transparent decor and full-width layout let the dialog's own background style show,
        // with the height following its content.
        if (window != null) {
            window!!.decorView.setBackgroundResource(android.R.color.transparent)
            window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * The detail request runs on every attach, so showing the same dialog again reloads the data
     * and replaces the reason lists.
     */
    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        callDetail()
    }

    /**
     * Posts the attendance id, then fills the views; llParent stays hidden until every field has
     * been set, so a failed or rejected load never shows a half-filled card.
     */
    private fun callDetail() {
        val dialog = LanvitiaProgressDialog.showLoader(activity, false)
        val mainData = JSONObject()
        try {
            mainData.put("attendance_id", attendanceId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        try {
            LanvitiaRestDataHelper(activity).postEnData(arrayOf("api/am_off_absent_detail"),mainData,dialog, object : LanvitiaDataCallback {
                override fun onSuccess(result: String) {
                    // A response that is null or has status false shows the generic NativeUtils
                    // notice and leaves the content hidden.
                    val response: WeekOffDetailResponse? = NativeUtils.jsonToPojoParser(result, WeekOffDetailResponse::class.java)
                    if (response != null) {
                        if (response.status) {
                            rejectedReasonList.clear()
                            rejectedReasonList.addAll(response.reaons)
                            // The flag is read here so that approvalListener can later decide
                            // whether approval needs a reason.
                            approvalReasonFlag = response.getApprovalReasonFlag.toInt()
                            approvalReasonList.clear()
                            approvalReasonList.addAll(response.approvalReasons)
                            // Only the first element of response.response is shown; any further
                            // entries are ignored.
                            binding.tvEmpName.text = response.response.get(0).getEmployeeName()
                            binding.tvEmpId.text = "Emp Id : " + response.response.get(0).getEmpId()
                            binding.tvNoOfDays.text = response.response.get(0).getNoOfDays().toString()
                            ImageUtils.loadImage(activity, binding.ivProfilePic, response.response.get(0).getProfilePicture(), false, false)
                            // If a date fails to parse, the exception is only logged and that
                            // label keeps its layout text, while the rest of the load goes on.
                            try {
                                val from =
                                    sdf_need.format(sdf.parse(response.response.get(0).getFromDate()))
                                binding.tvFromDate.text = "From : $from"
                            } catch (e: ParseException) {
                                e.printStackTrace()
                            }
                            try {
                                val to = sdf_need.format(sdf.parse(response.response.get(0).getToDate()))
                                binding.tvToDate.text = "To : $to"
                            } catch (e: ParseException) {
                                e.printStackTrace()
                            }
                            // Action buttons appear only when activeFlag is 1 and approvalFlag is
                            // 0. An active record with any other approval flag shows the server's
                            // label message instead. A missing or non-1 activeFlag shows the fixed
                            // act_approve_det_alert text.
                            if (response.response.get(0).getActiveFlag() != null && response.response.get(0)
                                    .getActiveFlag()!!.toInt() == 1
                            ) {
                                if (response.response.get(0)
                                        .getApprovalFlag() != null && response.response.get(0)
                                        .getApprovalFlag()!!
                                        .toInt() == 0
                                ) {
                                    binding.llAction.visibility = View.VISIBLE
                                    binding.llApproveDesc.visibility = View.GONE
                                    binding.vwApproveDesc.visibility = View.GONE
                                } else {
                                    binding.llAction.visibility = View.GONE
                                    binding.llApproveDesc.visibility = View.VISIBLE
                                    binding.vwApproveDesc.visibility = View.VISIBLE
                                    binding.tvApproveDesc.text = response.response.get(0)
                                        .getLabelMessage()
                                }
                            } else {
                                binding.llAction.visibility = View.GONE
                                binding.llApproveDesc.visibility = View.VISIBLE
                                binding.vwApproveDesc.visibility = View.VISIBLE
                                binding.tvApproveDesc.text =
                                    activity.getText(R.string.act_approve_det_alert)
                            }
                            // The reason block is shown, with the reason wrapped in quotes, only
                            // when the server sends a reason; otherwise the whole block is hidden.
                            if (response.response.get(0).getReason() != "") {
                                binding.llCompoffReason.visibility = View.VISIBLE
                                binding.lblCompoffReason.setText(R.string.str_reason_for_absent)
                                binding.tvCompoffReason.text = "\"" + response.response.get(0)
                                    .getReason() + "\""
                            } else {
                                binding.llCompoffReason.visibility = View.GONE
                            }
                            binding.tvApprove.setOnClickListener { approvalListener(true) }
                            binding.tvApprove.setOnClickListener { approvalListener(true) }
                            // Listeners are attached only inside this success branch, which
                            // ensures the reason lists and flag are already filled when a button
                            // is pressed.
                            binding.tvReject.setOnClickListener { approvalListener(false) }
                            // The approval-log section gets the record's log flag, employee id and
                            // from date so it can show or hide its own views.
                            ProjectUtils.callApprovedViewLogsInDialog(
                                activity,
                                "absent_approval_detail",
                                response.getResponse().get(0).getViewApprovalLogFlag().toInt(),
                                binding.rvApprovalViewLogList,
                                binding.llApprovalViewLog,
                                binding.llApprovalViewLogHeader,
                                binding.llApprovalViewLogContent,
                                response.getResponse().get(0).getAttendanceEmployeeId().toString(),
                                response.getResponse().get(0).getFromDate()
                            )
                            binding.llParent.visibility = View.VISIBLE
                        } else NativeUtils.successNoAlert(activity)
                    } else NativeUtils.successNoAlert(activity)
                }

                // A failed detail load stops the performance event and closes the dialog, with no
                // retry.
                override fun onFailure(error: String, errorResult: CommonErrorResult) {

                    PerformanceMonitor.stopEvent()
                    dismiss()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called after a successful approve or reject when the dialog was not opened from a push,
     * giving the caller this dialog instance.
     */
    interface AbsentApprovalListener {
        fun approvalListener(dialog: AbsentApprovalDetailDialog?)
    }

    /**
     * Builds the request body, choosing whether a reason must be picked before the action is
     * posted.
     */
    fun approvalListener(approved: Boolean) {
        val mainData = JSONObject()
        try {
            mainData.put("attendance_id", attendanceId)
            // The action code is 1 for approve and 2 for reject; both use the same endpoint.
            mainData.put("action", if (approved) 1 else 2)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        if (approved) {
            // With approvalReasonFlag 1, the post is sent only after a reason is picked; closing
            // the list without a choice sends nothing.
            if (approvalReasonFlag == 1) {
                ListDialog(activity, activity.getString(R.string.reason_for_approval), approvalReasonList) { dialog: DialogInterface, position: Int ->
                    dialog.dismiss()
                    try {
                        // The chosen reason's id is sent as a string under approval_reason.
                        mainData.put(
                            "approval_reason",
                            approvalReasonList[position].id.toString()
                        )
                    } catch (ex: JSONException) {
                        ex.printStackTrace()
                    }
                    callApproveReject("api/am_off_absent_action", mainData)
                }.show()
            } else callApproveReject("api/am_off_absent_action", mainData)
        } else {
            // Rejection always asks for a reason from the list loaded by callDetail, using the
            // remark title.
            ListDialog(activity,activity.getString(R.string.act_reg_remark_title),
                rejectedReasonList) { dialog: DialogInterface, position: Int ->
                dialog.dismiss()
                try {
                    // The picked rejection reason id is added as a string, and the post goes to
                    // the same endpoint as approval.
                    mainData.put(
                        "rejection_reason",
                        rejectedReasonList[position].id.toString()
                    )
                } catch (ex: JSONException) {
                    ex.printStackTrace()
                }
                callApproveReject("api/am_off_absent_action", mainData)
            }.show()
        }
    }

    /**
     * Posts an approve or reject body and handles the result. The method can call itself with the
     * same url and body after the user confirms a claim.
     */
    fun callApproveReject(url: String, mainData: JSONObject) {
        val dialog = LanvitiaProgressDialog.showLoader(activity, false)
        try {
            LanvitiaRestDataHelper(activity)
                .postEnData(
                    arrayOf(url),
                    mainData,
                    dialog,
                    object : LanvitiaDataCallback {
                        override fun onSuccess(result: String) {
                            // A null result or status false shows the generic notice; the dialog
                            // stays open.
                            val response: SuccessResult? = NativeUtils.jsonToPojoParser(result, SuccessResult::class.java)
                            if (response != null) {
                                if (response.status) {
                                    // When the server asks for a claim, the yes answer adds
                                    // claim_submit_flag 1 to the same JSONObject and posts it
                                    // again. That second response goes through this same handling.
                                    // No does nothing, so the dialog stays open.
                                    if (response.getClaimAlertPopupFlag()) {
                                        NativeUtils.callNativeAlert(
                                            activity,
                                            null,
                                            "",
                                            response.message,
                                            true,
                                            activity.getString(R.string.yes),
                                            activity.getString(R.string.no),
                                            object : NativeDialogClickListener {
                                                override fun onPositive(dialog: DialogInterface) {
                                                    try {
                                                        mainData.put("claim_submit_flag", 1)
                                                    } catch (e: JSONException) {
                                                        e.printStackTrace()
                                                    }
                                                    callApproveReject(url, mainData)
                                                }

                                                override fun onNegative(dialog: DialogInterface) {}
                                            }
                                        )
                                    } else {
                                        // Without a claim prompt, the server message is shown and
                                        // the next step runs only after the user confirms it.
                                        NativeUtils.commonHepAlertCallBack(
                                            activity,
                                            response.message,
                                            false,
                                            object : NativeDialogClickListener {
                                                override fun onPositive(dialog: DialogInterface) {
                                                    // Opened from a push: the dialog closes and the
                                                    // dashboard starts. Otherwise the callback decides
                                                    // what to do with this dialog.
                                                    if (fromPush) {
                                                        dismiss()
                                                        val intent =
                                                            Intent(activity, DashboardActivity::class.java)
                                                        activity.startActivity(intent)
                                                    } else callback.approvalListener(this@AbsentApprovalDetailDialog)
                                                }

                                                override fun onNegative(dialog: DialogInterface) {}
                                            }
                                        )
                                    }
                                } else NativeUtils.successNoAlert(activity)
                            } else NativeUtils.successNoAlert(activity)
                        }

                        // A failed action only stops the performance event; the dialog stays open,
                        // so the user can press approve or reject again.
                        override fun onFailure(error: String, errorResult: CommonErrorResult) {
                            PerformanceMonitor.stopEvent()
                        }
                    }
                )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
