/*
 * Shows one compensatory-off request, fetched from the server by its id, in a full-width
 * transparent dialog, and lets the team leader approve or reject it. Attaching the window calls
 * callDetail, whose success handler fills the layout from the first record returned. It then
 * decides whether the action buttons appear and wires them to approvalListener. Approve posts at
 * once; reject first asks for a reason from rejectedReasonList, which is filled by the same detail
 * call. callApproveReject can post the same JSON a second time after a claim confirmation, then
 * either opens DashboardActivity when fromPush is set or hands the dialog to
 * CompOffApprovalListener.
 */
package com.lanvitia.peopledesk.teamleader.approval.compoff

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
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener
import com.lanvitia.peopledesk.models.CommonErrorResult
import com.lanvitia.peopledesk.models.SuccessResult
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse
import com.lanvitia.peopledesk.models.youtab.WeekOffDetailResponse
import com.lanvitia.peopledesk.utils.LanvitiaConstant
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
 * attendanceId is sent to the server as compensate_id in every request. fromPush decides what
 * happens after a successful action, and callback is only used when fromPush is false.
 */
class CompOffApprovalDetailDialog(val activity: Activity,
                                  private val attendanceId: Int,
                                  val fromPush: Boolean,
                                  val callback:CompOffApprovalListener):
    Dialog(activity, R.style.MyDialog_TRANSPARENT){
    /**
     * Assigned in onCreate; the network callbacks in callDetail write to it, so the layout must be
     * inflated before a detail response arrives.
     */
    private lateinit var binding: DialogWeekOffApprovalBinding
    /**
     * sdf reads the server's year-month-day strings, and sdf_need re-formats them as
     * day/month/year for the From and To labels.
     */
    var sdf: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
    var sdf_need: SimpleDateFormat = SimpleDateFormat("dd/MM/yyyy")
    /**
     * Starts empty and is filled only by a successful detail call; ListDialog shows it, and the
     * selected position indexes back into it to get the rejection id.
     */
    private val rejectedReasonList = arrayListOf<ListDialogResponse>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title feature must be removed before setContentView, or the call fails once content
        // exists.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogWeekOffApprovalBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A transparent decor lets the layout's own background show, and the window spans the
        // screen width while its height wraps the content.
        if (window != null) {
            window!!.decorView.setBackgroundResource(android.R.color.transparent)
            window!!.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
        }
    }

    /**
     * The fetch is tied to attachment, not creation, so every time the dialog is shown again the
     * detail is reloaded.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        callDetail()
    }

    private fun callDetail(){
        // The loader is created here and handed to postEnData together with the request.
        val dialog = LanvitiaProgressDialog.showLoader(activity, false)
        val jRequest = JSONObject()
        try {
            jRequest.put("compensate_id", attendanceId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        try {
            // Exceptions thrown while the request is being built or sent are only printed, so the
            // dialog then stays empty.
            LanvitiaRestDataHelper(activity).postEnData(
                arrayOf("api/compensate_detail"), jRequest, dialog,
                object : LanvitiaDataCallback {
                    override fun onSuccess(response: String?) {
                        val weekDetailResponse = NativeUtils.jsonToPojoParser(
                            response,
                            WeekOffDetailResponse::class.java
                        ) as WeekOffDetailResponse?
                        if (weekDetailResponse != null) {
                            // A response that cannot be parsed, or that has a false status, goes
                            // to successNoAlert, and llParent is not made visible.
                            if (weekDetailResponse.status) {
                                // Clearing first keeps reasons from being duplicated when a later
                                // attach reloads the detail.
                                rejectedReasonList.clear()
                                rejectedReasonList.addAll(weekDetailResponse.reaons)
                                // Every field is read from response[0], so this branch assumes the
                                // server returns at least one record.
                                binding.tvEmpName.text = weekDetailResponse.response[0].employeeName
                                binding.tvEmpId.text = "Emp Id : "+ weekDetailResponse.response[0].empId

                                // Appending an empty string turns the numeric day count into text
                                // for the TextView.
                                binding.tvNoOfDays.text = weekDetailResponse
                                    .response[0].noOfDays.toString()+""

                                binding.llAppliedOn.visibility = View.VISIBLE
                                binding.llApprovalTo.visibility = View.VISIBLE
                                binding.tvAppliedOn.text =
                                    weekDetailResponse.response[0].createdAt
                                binding.tvApprovalTo.text =
                                    weekDetailResponse.response[0].assignedTo

                                ImageUtils.loadImage(activity, binding.ivProfilePic,
                                    weekDetailResponse.response[0].profilePicture, false, false)

                                // Each date is parsed and formatted inside its own try, so a bad
                                // fromDate leaves only that label unset while the rest still
                                // binds.
                                try {
                                    val from: String =
                                        sdf_need.format(sdf.parse(weekDetailResponse
                                            .response[0].fromDate))
                                    binding.tvFromDate.text = "From : $from"
                                } catch (e: ParseException) {
                                    e.printStackTrace()
                                }

                                try {
                                    val to: String =
                                        sdf_need.format(sdf.parse(weekDetailResponse
                                            .response[0].toDate))
                                    binding.tvToDate.text = "To : $to"
                                } catch (e: ParseException) {
                                    e.printStackTrace()
                                }
                                // activeFlag other than 1, including null, hides the buttons and
                                // shows the fixed act_approve_det_alert text. With activeFlag 1,
                                // approvalFlag 0 shows the buttons. Any other approvalFlag, for
                                // example 1 or null, hides them and shows the server's
                                // labelMessage.
                                val activeFlag = weekDetailResponse.response[0].activeFlag
                                if(activeFlag==null || activeFlag!=1){
                                    binding.llAction.visibility = View.GONE
                                    binding.llApproveDesc.visibility = View.VISIBLE
                                    binding.vwApproveDesc.visibility = View.VISIBLE
                                    binding.tvApproveDesc.text = activity.getText(R.string.act_approve_det_alert)
                                }else {
                                    val approvalFlag = weekDetailResponse.response[0].approvalFlag
                                    if(approvalFlag==null || approvalFlag!=0){
                                        binding.llAction.visibility = View.GONE
                                        binding.llApproveDesc.visibility = View.VISIBLE
                                        binding.vwApproveDesc.visibility = View.VISIBLE
                                        binding.tvApproveDesc.text = weekDetailResponse.response[0].labelMessage
                                    }else {
                                        binding.llAction.visibility = View.VISIBLE
                                        binding.llApproveDesc.visibility = View.GONE
                                        binding.vwApproveDesc.visibility = View.GONE
                                    }
                                }

                                // The worked-date and reason rows appear only when
                                // compoffWithWorkday is exactly 1; null or any other value hides
                                // both.
                                val compoffWithWorkday = weekDetailResponse.response[0].compoffWithWorkday
                                if(compoffWithWorkday == null || compoffWithWorkday!=1){
                                    binding.llCompoffReason.visibility = View.GONE
                                    binding.llWorkedDate.visibility = View.GONE
                                }else {
                                    binding.llWorkedDate.visibility = View.VISIBLE
                                    try {
                                        // The worked date uses the shared
                                        // LanvitiaConstant.commonDateFormat instead of sdf_need,
                                        // so its display pattern can differ from the From and To
                                        // labels.
                                        val strWorkedDate: String =
                                            LanvitiaConstant.commonDateFormat.format(
                                                sdf.parse(
                                                    weekDetailResponse
                                                        .response[0].workedDate
                                                )
                                            )
                                        binding.tvWorkedDate.text = strWorkedDate
                                    } catch (e: ParseException) {
                                        e.printStackTrace()
                                    }
                                    // An empty reason hides the reason row; otherwise the reason
                                    // is shown wrapped in double quotes.
                                    if (weekDetailResponse.response[0].compoffReason != "") {
                                        binding.llCompoffReason.visibility = View.VISIBLE
                                        binding.lblCompoffReason.setText(R.string.str_reason_for_compoff)
                                        binding.tvCompoffReason.text = "\""+weekDetailResponse.response[0].compoffReason+"\""
                                    } else {
                                        binding.llCompoffReason.visibility = View.GONE
                                    }
                                }

                                // The click listeners are attached only after a successful load,
                                // so the buttons do nothing before the detail and the rejection
                                // reasons are present.
                                binding.tvApprove.setOnClickListener {
                                   approvalListener(true)
                                }

                                binding.tvReject.setOnClickListener {
                                    approvalListener(false)
                                }

                                // The log flag, employee id and fromDate go to ProjectUtils under
                                // the key comp_off_approval_detail, and it fills the approval-log
                                // views passed in.
                                val viewApprovalLogFlag: Int =
                                    weekDetailResponse.response[0].viewApprovalLogFlag
                                ProjectUtils.callApprovedViewLogsInDialog(
                                    activity, "comp_off_approval_detail",
                                    viewApprovalLogFlag, binding.rvApprovalViewLogList,
                                    binding.llApprovalViewLog, binding.llApprovalViewLogHeader,
                                    binding.llApprovalViewLogContent,
                                    weekDetailResponse.response[0].employeeId,
                                    weekDetailResponse.response[0].fromDate
                                )

                                // The parent container is revealed last, and only on this success
                                // path.
                                binding.llParent.visibility = View.VISIBLE
                            } else {
                                NativeUtils.successNoAlert(activity)
                            }
                        } else {
                            NativeUtils.successNoAlert(activity)
                        }
                    }

                    // On failure the performance event is stopped and the whole dialog is closed,
                    // since there is nothing to show.
                    override fun onFailure(apiName: String?, errorResponse: CommonErrorResult?) {
                        PerformanceMonitor.stopEvent()
                        dismiss()
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the request shared by both actions: action is 1 for approve and 2 for reject, keyed
     * by the same compensate_id.
     */
    fun approvalListener(flag : Boolean) {
        val jRequest = JSONObject()
        try {
            jRequest.put("compensate_id", attendanceId)
            jRequest.put("action", if (flag) 1 else 2)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        if (flag) {
            // Approval needs no further input, so it is posted immediately.
            callApproveReject("api/compensate_approve_reject",jRequest)
        } else {
            // Rejection is posted only after a reason is picked. The chosen position maps to
            // rejectedReasonList, and its id is sent as a string in rejection_reason.
            val dialogCallBackClickListener =
                DialogCallBackClickListener { dialog, position ->
                    dialog.dismiss()
                    try {
                        jRequest.put("rejection_reason", rejectedReasonList[position].id.toString() + "")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    callApproveReject("api/compensate_approve_reject",jRequest)
                }
            // If the detail call gave no reasons, this list is empty and nothing can be picked, so
            // no rejection request is sent.
            ListDialog(
                activity, activity.getString(R.string.act_reg_remark_title),
                rejectedReasonList, dialogCallBackClickListener
            ).show()
        }
    }

    /**
     * Posts the approve or reject JSON and handles the outcome. The same JSONObject may be posted
     * again from the claim prompt below.
     */
    fun callApproveReject(apiUrl : String?,jsonObject: JSONObject) {
        val dialog = LanvitiaProgressDialog.showLoader(activity, false)
        try {
            LanvitiaRestDataHelper(activity).postEnData(
                arrayOf(apiUrl), jsonObject, dialog,
                object : LanvitiaDataCallback {
                    override fun onSuccess(response: String?) {
                        val successResult = NativeUtils.jsonToPojoParser(
                            response,
                            SuccessResult::class.java
                        ) as SuccessResult?
                        if (successResult != null) {
                            if (successResult.status) {
                                // When the server sets claimAlertPopupFlag, its message is shown
                                // as a yes/no question instead of a result. Yes adds
                                // claim_submit_flag = 1 to this same object and calls this method
                                // again. No does nothing and leaves the detail dialog open. The
                                // return skips the normal result alert.
                                if(successResult.claimAlertPopupFlag) {
                                    NativeUtils.callNativeAlert(activity, null, "",
                                        successResult.message, true, activity.getString(R.string.yes),
                                        activity.getString(R.string.no),
                                        object : NativeDialogClickListener {
                                            override fun onPositive(dialog: DialogInterface) {
                                                try {
                                                    // The object is changed in place, so every later
                                                    // post from this method in this flow also carries
                                                    // claim_submit_flag.
                                                    jsonObject.put("claim_submit_flag", 1);
                                                } catch (e: JSONException) {
                                                    e.printStackTrace()
                                                }
                                                callApproveReject(apiUrl, jsonObject)
                                            }

                                            override fun onNegative(dialog: DialogInterface) {

                                            }
                                        })
                                    return
                                }
                                // For a plain success, the message is shown, and its positive
                                // button decides where control goes next.
                                NativeUtils.commonHepAlertCallBack(
                                    activity, successResult.message, false,
                                    object : NativeDialogClickListener {
                                        override fun onPositive(dialog: DialogInterface) {
                                            // A dialog opened from a push closes itself and opens
                                            // DashboardActivity. Otherwise the dialog is passed to
                                            // the listener, and this branch does not dismiss it.
                                            if (fromPush) {
                                                dismiss();
                                                val intent =
                                                    Intent(activity, DashboardActivity::class.java)
                                                activity.startActivity(intent);
                                            } else {
                                                callback
                                                    .approvalListener(this@CompOffApprovalDetailDialog)
                                            }
                                        }

                                        // Declining the result alert takes no action, so the
                                        // dialog stays as it was.
                                        override fun onNegative(dialog: DialogInterface) {

                                        }
                                    })
                            } else {
                                // A parsed result with a false status, or one that cannot be
                                // parsed, goes to successNoAlert, and the dialog stays open.
                                NativeUtils.successNoAlert(activity)
                            }
                        } else {
                            NativeUtils.successNoAlert(activity)
                        }
                    }

                    // Unlike callDetail's failure path, this one only stops the performance event
                    // and does not dismiss, so the buttons can be used again.
                    override fun onFailure(apiName: String?, errorResponse: CommonErrorResult?) {
                        PerformanceMonitor.stopEvent()
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Implemented by the opener; the dialog passes itself in after an action completes when it was
     * not opened from a push.
     */
    interface CompOffApprovalListener{
        fun approvalListener(dialog: CompOffApprovalDetailDialog)
    }

}
