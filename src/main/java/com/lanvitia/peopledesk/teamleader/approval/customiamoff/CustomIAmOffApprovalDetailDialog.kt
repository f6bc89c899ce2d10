package com.lanvitia.peopledesk.teamleader.approval.customiamoff

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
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
 * attendanceId is sent as im_off_request_id in both the detail and the action requests. fromPush
 * decides what happens after a successful action. callback is only used when fromPush is false.
 */
class CustomIAmOffApprovalDetailDialog(
    val activity: Activity, private val attendanceId: Int, val fromPush: Boolean,
    val pushType: String, val callback: ApprovalListener
) : Dialog(activity, R.style.MyDialog_TRANSPARENT) {

    private lateinit var binding: DialogWeekOffApprovalBinding

    /**
     * sdf parses server dates in year-month-day form, and sdf_need re-renders them as
     * day/month/year for the From and To labels.
     */
    var sdf: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
    var sdf_need: SimpleDateFormat = SimpleDateFormat("dd/MM/yyyy")

    /**
     * Both lists are cleared and refilled on every detail load (rejected reasons from
     * response.reaons, approval reasons from response.approvalReasons). approvalListener reads
     * them later by the position picked in ListDialog.
     */
    private val rejectedReasonList = ArrayList<ListDialogResponse>()
    private val approvalReasonList = ArrayList<ListDialogResponse>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView; Android rejects the request
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogWeekOffApprovalBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (window != null) {
            // The decor background is made transparent and the width stretched to full screen, so
            // only the inflated layout's own background is visible.
            window?.decorView?.setBackgroundResource(android.R.color.transparent)
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Loading runs here rather than in onCreate, so a new detail request is made each time the
        // dialog is attached to a window.
        callDetail()
    }

    private fun callDetail() {
        val dialog: Dialog = LanvitiaProgressDialog.showLoader(activity, false)

        val jsonObject = JSONObject()
        try {
            jsonObject.put("im_off_request_id", attendanceId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        try {
            // Posts the single id to get_shutdown_request_list; the loader dialog is handed to the
            // helper together with the request.
            LanvitiaRestDataHelper(activity).postEnDataMss("attend",
                arrayOf("api/get_shutdown_request_list"),
                jsonObject,
                dialog,
                object : LanvitiaDataCallback {
                    override fun onSuccess(data: String?) {
                        val response: CustomIAmOffApprovalListResponse? =
                            NativeUtils.jsonToPojoParser(
                                data,
                                CustomIAmOffApprovalListResponse::class.java
                            )
                        // A null parse result only triggers successNoAlert; llParent is made
                        // visible only at the end of the non-null branch.
                        if (response != null) {
                            rejectedReasonList.clear()
                            rejectedReasonList.addAll(response.reaons)
                            approvalReasonList.clear()
                            approvalReasonList.addAll(response.approvalReasons)

                            // Only the first entry of approvalFilterlist is read; every field
                            // below comes from that same entry.
                            binding.tvEmpName.text = response.approvalFilterlist[0].employeeName
                            binding.tvEmpId.text = "Emp Id : ${response.approvalFilterlist[0].empId}"
                            binding.tvNoOfDays.text =
                                response.approvalFilterlist[0].noOfDays.toString()
                            ImageUtils.loadImage(activity, binding.ivProfilePic, response.approvalFilterlist[0].profilePicture, false, false)

                            try {
                                // If a date fails to parse, the ParseException is printed and that
                                // label keeps whatever text the layout gave it.
                                val date =
                                    sdf_need.format(sdf.parse(response.approvalFilterlist[0].fromDate))
                                binding.tvFromDate.text =
                                    "From : ${date}"
                            } catch (e: ParseException) {
                                e.printStackTrace()
                            }


                            try {
                                val date =
                                    sdf_need.format(sdf.parse(response.approvalFilterlist[0].toDate))
                                binding.tvToDate.text = "To : ${date}"
                            } catch (e: ParseException) {
                                e.printStackTrace()
                            }

                            // approvalFlag 0 means the request is still pending, so the action row
                            // is shown and the outcome row hidden. Any other value shows the
                            // outcome instead.
                            if (response.approvalFilterlist[0].approvalFlag == 0) {
                                binding.llAction.visibility = View.VISIBLE
                                binding.llApproveDesc.visibility = View.GONE
                                binding.vwApproveDesc.visibility = View.GONE
                            } else {
                                binding.llAction.visibility = View.GONE
                                binding.llApproveDesc.visibility = View.VISIBLE
                                binding.vwApproveDesc.visibility = View.VISIBLE
                                // Only a flag of exactly 1 reads "Approved". A null flag or any
                                // other value, for example 2, reads "Rejected - " followed by
                                // rejectionReason.
                                if (response.approvalFilterlist[0].approvalFlag == null || response.approvalFilterlist[0].approvalFlag != 1) {
                                    binding.tvApproveDesc.text =
                                        "Rejected - ${response.approvalFilterlist[0].rejectionReason}"
                                } else {
                                    binding.tvApproveDesc.text = "Approved"
                                }
                            }


                            // A non-empty reason is shown wrapped in double quotes under the
                            // custom-off label; an empty string hides the whole block.
                            if (response.approvalFilterlist[0].reason != "") {
                                binding.llCompoffReason.visibility = View.VISIBLE
                                binding.lblCompoffReason.setText(R.string.act_leave_det_custom_off_reason)
                                binding.tvCompoffReason.text =
                                    "\"" + response.approvalFilterlist[0].reason + "\""
                            } else {
                                binding.llCompoffReason.visibility = View.GONE
                            }

                            // Listeners are attached only after a successful detail response, so
                            // the reason lists are already filled when either button can fire.
                            binding.tvApprove.setOnClickListener {
                                approvalListener(true)
                            }
                            binding.tvReject.setOnClickListener {
                                approvalListener(false)
                            }

                            // viewApprovalLogFlag is converted with toInt() before being passed.
                            // ProjectUtils receives the log views plus the employee id and from
                            // date to build the approval log section.
                            ProjectUtils.callApprovedViewLogsInDialog(
                                activity,
                                "custom_iam_off_approval_detail",
                                response.approvalFilterlist[0].viewApprovalLogFlag.toInt(),
                                binding.rvApprovalViewLogList,
                                binding.llApprovalViewLog,
                                binding.llApprovalViewLogHeader,
                                binding.llApprovalViewLogContent,
                                response.approvalFilterlist[0].employeeId,
                                response.approvalFilterlist[0].fromDate
                            )


                            binding.llParent.visibility = View.VISIBLE
                        } else {
                            NativeUtils.successNoAlert(activity)
                        }
                    }

                    // On a failed detail load, the performance event is stopped and this dialog
                    // closes itself, so no empty dialog is left open.
                    override fun onFailure(error: String?, errorResult: CommonErrorResult?) {
                        PerformanceMonitor.stopEvent()
                        this@CustomIAmOffApprovalDetailDialog.dismiss()
                    }


                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called after a successful approve or reject when the dialog was not opened from a push, with
     * this dialog instance as the argument.
     */
    public interface ApprovalListener {
        public fun approvalListener(dialog: CustomIAmOffApprovalDetailDialog)

    }

    /**
     * flag true approves and false rejects. Both paths share one JSONObject that the reason
     * pickers add to before it is posted.
     */
    fun approvalListener(flag: Boolean) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("im_off_request_id", attendanceId)
            // The approval flag is encoded as 1 for approve and 2 for reject; for example, tapping
            // Reject sends im_off_request_id plus approval_flag 2.
            jsonObject.put("approval_flag", if (flag) 1 else 2)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        if (flag) {

            // An approval reason is asked for only when the server supplied at least one;
            // otherwise the approval is posted straight away with no approval_reason.
            if (approvalReasonList.size > 0) {

                ListDialog(activity, activity.getString(R.string.reason_for_approval),
                    approvalReasonList,
                    DialogCallBackClickListener { dialog, position ->
                        dialog.dismiss()
                        try {
                            // The chosen entry's id is sent as a string, looked up by the position
                            // clicked in ListDialog.
                            jsonObject.put("approval_reason", approvalReasonList[position].id.toString())
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        callApproveReject("api/shutdown_request_action", jsonObject)
                    })
                    .show()

            } else {
                callApproveReject("api/shutdown_request_action", jsonObject)
            }
        } else {
            // Rejecting always opens the reason picker, whatever the size of rejectedReasonList.
            // The request is sent only after an entry is picked.
            ListDialog(
                activity,
                activity.getString(R.string.act_reg_remark_title),
                rejectedReasonList,
                DialogCallBackClickListener { dialog, position ->
                    dialog.dismiss()
                    try {
                        // The rejected entry's id is stored under reject_reason, again as a
                        // string.
                        jsonObject.put("reject_reason", rejectedReasonList[position].id.toString())
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    callApproveReject("api/shutdown_request_action", jsonObject)
                })
                .show()
        }
    }

    /**
     * Posts the payload to the given endpoint. A successful reply either asks about a claim or
     * confirms the action. A reply with status false, or one that cannot be parsed, ends in
     * successNoAlert.
     */
    fun callApproveReject(api: String, jsonObject: JSONObject) {
        val dialog: Dialog = LanvitiaProgressDialog.showLoader(activity, false)
        try {
            LanvitiaRestDataHelper(activity).postEnDataMss("attend",
                arrayOf(api),
                jsonObject,
                dialog,
                object : LanvitiaDataCallback {
                    override fun onSuccess(data: String?) {
                        val response: SuccessResult? =
                            NativeUtils.jsonToPojoParser(data, SuccessResult::class.java)
                        if (response != null) {
                            if (response.status) {
                                // When the server asks for claim confirmation, its message is
                                // shown with Yes and No buttons. No does nothing, so the action
                                // stays unconfirmed on the client.
                                if (response.claimAlertPopupFlag) {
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
                                                    // The same JSONObject is changed in place, so the
                                                    // resend carries every earlier field plus
                                                    // claim_submit_flag 1.
                                                    jsonObject.put("claim_submit_flag", 1)
                                                } catch (e: JSONException) {
                                                    e.printStackTrace()
                                                }
                                                // The resend goes through this same method, so its
                                                // reply is handled by the same branches; that
                                                // includes another claim prompt if the server sets
                                                // the flag again.
                                                callApproveReject(api, jsonObject)
                                            }

                                            override fun onNegative(dialog: DialogInterface) {
                                            }

                                        })
                                } else {
                                    // Shown for a plain successful action. Only the positive
                                    // button moves the flow on.
                                    NativeUtils.commonHepAlertCallBack(
                                        activity,
                                        response.message,
                                        false,
                                        object : NativeDialogClickListener {
                                            override fun onPositive(dialog: DialogInterface) {
                                                if (fromPush) {
                                                    // From a push there is no host callback, so the
                                                    // dialog closes itself and a new DashboardActivity
                                                    // is started.
                                                    dismiss()
                                                    val intent = Intent(
                                                        activity,
                                                        DashboardActivity::class.java
                                                    )
                                                    activity.startActivity(intent)
                                                } else {
                                                    // Otherwise the host gets this dialog and decides
                                                    // what to do next; this dialog does not dismiss
                                                    // itself on this path.
                                                    callback.approvalListener(this@CustomIAmOffApprovalDetailDialog)
                                                }
                                            }

                                            override fun onNegative(dialog: DialogInterface) {
                                            }
                                        })
                                }
                            } else {
                                NativeUtils.successNoAlert(activity)
                            }
                        } else {
                            NativeUtils.successNoAlert(activity)
                        }
                    }

                    // An action failure only stops the performance event; the detail dialog stays
                    // open, so the user can tap Approve or Reject again.
                    override fun onFailure(error: String?, errorResult: CommonErrorResult?) {
                        PerformanceMonitor.stopEvent()
                    }


                })
        } catch (e: Exception) {
            // Exceptions thrown while building or sending the request are printed and swallowed,
            // leaving the dialog as it was.
            e.printStackTrace()
        }
    }
}
