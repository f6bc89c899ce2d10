/*
 * Shows one week-off request to a team leader and lets them approve or reject it through the
 * server. When the dialog attaches, callDetail posts the id to the detail endpoint, fills the
 * views, and stores the approval and rejection reason lists plus approvalReasonFlag.
 * approvalListener and callApproveReject read that stored state, so detail loading must succeed
 * before either button has a handler. A tap builds a payload, may ask for a reason through
 * ListDialog, and posts it to the approval endpoint. The server's reply decides the next step:
 * repeat the post with a claim flag, open the dashboard, or tell the host listener.
 */
package com.lanvitia.peopledesk.teamleader.approval.weekoff

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.LinearLayout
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
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper
import com.lanvitia.peopledesk.utils.ImageUtils
import com.lanvitia.peopledesk.utils.NativeUtils
import com.lanvitia.peopledesk.utils.PerformanceMonitor
import com.lanvitia.peopledesk.utils.ProjectUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import org.json.JSONException
import org.json.JSONObject

/**
 * attendanceId is sent under the key weekoff_id in both requests. fromPush picks between opening
 * the dashboard or calling callback once an action succeeds.
 */
class WeekOffApprovalDetailDialog(
    val activity: Activity,
    private val attendanceId: Int,
    val fromPush: Boolean,
    val callback: WeekOffApprovalListener
) :
    Dialog(activity, R.style.MyDialog_TRANSPARENT) {
    private lateinit var binding: DialogWeekOffApprovalBinding
    /**
     * Parses the yyyy-MM-dd date strings from the detail response; sdf_need formats the parsed
     * value again as day/month/year for the From and To labels.
     */
    var sdf = SimpleDateFormat("yyyy-MM-dd")
    var sdf_need = SimpleDateFormat("dd/MM/yyyy")
    /**
     * Filled from the detail response and read by position: the index chosen in ListDialog picks
     * the id sent as rejection_reason.
     */
    private val rejectedReasonList = ArrayList<ListDialogResponse>()
    /**
     * Set from the detail response; a value of 1 makes approval ask for a reason from
     * approvalReasonList first, and any other value approves at once.
     */
    var approvalReasonFlag: Int = 0
    private val approvalReasonList = ArrayList<ListDialogResponse>()

    /**
     * Called after a successful approve or reject only when fromPush is false, so the host decides
     * what happens next.
     */
    interface WeekOffApprovalListener {
        fun approvalListener(weekOffApprovalDetailDialog: WeekOffApprovalDetailDialog)
    }

    /**
     * Removes the title bar and sets the window to full width and content height on a transparent
     * background, so only the inflated layout is visible.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogWeekOffApprovalBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (window != null) {
            window!!.decorView.setBackgroundResource(android.R.color.transparent)
            window!!.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * The detail request starts here, not in onCreate, so it runs each time the dialog is attached
     * to a window.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        callDetail()
    }

    /**
     * Posts the id to api/weekoff_detail and fills the dialog from the first entry of the response
     * list. Only this success path makes llParent visible and wires the approve and reject
     * buttons.
     */
    private fun callDetail() {
        val dialog = LanvitiaProgressDialog.showLoader(activity, false)
        val jsonObject = JSONObject()
        try {
            jsonObject.put("weekoff_id", attendanceId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        try {
            val lanvitiaRestDataHelper = LanvitiaRestDataHelper(activity)
            val apiKeys: Array<String?> = arrayOf("api/weekoff_detail")
            lanvitiaRestDataHelper.postEnData(
                apiKeys,
                jsonObject,
                dialog,
                object : LanvitiaDataCallback {
                    override fun onSuccess(data: String?) {
                        val response = NativeUtils.jsonToPojoParser(
                            data,
                            WeekOffDetailResponse::class.java
                        )
                        // A null parse result or a false status only calls successNoAlert; the
                        // stored lists and the views are left as they were.
                        if (response != null) {
                            if (response.status) {
                                with(rejectedReasonList) {
                                    clear()
                                    addAll(response.reaons)
                                }
                                approvalReasonFlag = response.getApprovalReasonFlag
                                approvalReasonList.clear()
                                approvalReasonList.addAll(response.approvalReasons)
                                // Every field shown below comes from response[0]; any further
                                // entries are ignored.
                                binding.tvEmpName.text = response.response[0].employeeName
                                binding.tvEmpId.text =
                                    ("Emp Id : " + response.response[0].empId)
                                binding.tvNoOfDays.text = response.response[0].noOfDays.toString()
                                ImageUtils.loadImage(
                                    activity,
                                    binding.ivProfilePic,
                                    response.response[0].profilePicture,
                                    false,
                                    false
                                )
                                // Each date is parsed in its own try, so a bad fromDate still lets
                                // toDate be shown; a failed parse leaves that label unchanged.
                                try {
                                    binding.tvFromDate.text = ("From : " + sdf_need.format(
                                        sdf.parse(
                                            response.response[0].fromDate
                                        )!!
                                    ))
                                } catch (e: ParseException) {
                                    e.printStackTrace()
                                }
                                try {
                                    binding.tvToDate.text = ("To : " + sdf_need.format(
                                        sdf.parse(
                                            response.response[0].toDate
                                        )!!
                                    ))
                                } catch (e: ParseException) {
                                    e.printStackTrace()
                                }

                                // Show the approve/reject actions only for active requests still pending approval
                                val activeFlag = response.response[0].activeFlag
                                // Three outcomes: activeFlag null or any value but 1 hides the
                                // actions and shows the fixed alert text. activeFlag 1 with
                                // approvalFlag 0 shows the approve and reject actions. activeFlag
                                // 1 with any other approvalFlag hides the actions and shows the
                                // server's labelMessage.
                                if (activeFlag == null || activeFlag != 1) {
                                    binding.llAction.visibility = View.GONE
                                    binding.llApproveDesc.visibility = View.VISIBLE
                                    binding.vwApproveDesc.visibility = View.VISIBLE
                                    binding.tvApproveDesc.text = activity.getText(R.string.act_approve_det_alert)
                                } else {
                                    val approvalFlag = response.response[0].approvalFlag
                                    if (approvalFlag == null || approvalFlag != 0) {
                                        binding.llAction.visibility = View.GONE
                                        binding.llApproveDesc.visibility = View.VISIBLE
                                        binding.vwApproveDesc.visibility = View.VISIBLE
                                        binding.tvApproveDesc.text = response.response[0].labelMessage
                                    } else {
                                        binding.llAction.visibility = View.VISIBLE
                                        binding.llApproveDesc.visibility = View.GONE
                                        binding.vwApproveDesc.visibility = View.GONE
                                    }
                                }

                                // An empty reason hides the reason row. Otherwise the reason is
                                // shown wrapped in double quotes under the week-off reason label.
                                if (response.response[0].reason != "") {
                                    binding.llCompoffReason.visibility = View.VISIBLE
                                    binding.lblCompoffReason.setText(R.string.act_leave_det_week_off_reason)
                                    binding.tvCompoffReason.text = "\"" + response.response[0].reason + "\""
                                } else {
                                    binding.llCompoffReason.visibility = View.GONE
                                }

                                // The handlers are set only after details load, so
                                // approvalListener always sees the reason lists and flag from this
                                // response.
                                binding.tvApprove.setOnClickListener { approvalListener(true) }
                                binding.tvApprove.setOnClickListener { approvalListener(true) }
                                binding.tvReject.setOnClickListener { approvalListener(false) }
                                // The log flag, employeeId and fromDate are passed to
                                // ProjectUtils, which fills the approval-log views given to it.
                                val viewApprovalLogFlag = response.response[0].viewApprovalLogFlag
                                val intValue: Int = viewApprovalLogFlag
                                ProjectUtils.callApprovedViewLogsInDialog(activity,
                                    "week_off_approval_detail",
                                    intValue,
                                    binding.rvApprovalViewLogList,
                                    binding.llApprovalViewLog,
                                    binding.llApprovalViewLogHeader,
                                    binding.llApprovalViewLogContent,
                                    response.response[0].employeeId,
                                    response.response[0].fromDate
                                )

                                binding.llParent.visibility = View.VISIBLE
                            } else {
                                NativeUtils.successNoAlert(activity)
                            }
                        } else {
                            NativeUtils.successNoAlert(activity)
                        }
                    }

                    // A failed detail request ends the performance event and closes the dialog, so
                    // a half-filled dialog is never left showing.
                    override fun onFailure(error: String, errorResult: CommonErrorResult) {
                        PerformanceMonitor.stopEvent()
                        dismiss()
                    }
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends action 1 for approve and 2 for reject. The one jsonObject is captured by the
     * reason-picker callbacks, which add the chosen reason to it before posting.
     */
    fun approvalListener(flag: Boolean) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("weekoff_id", attendanceId)
            jsonObject.put("action", if (flag) 1 else 2)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        if (flag) {
            // With approvalReasonFlag 1 nothing is posted until a reason is picked; closing the
            // picker without choosing sends nothing.
            if (approvalReasonFlag==1){
                ListDialog(activity, activity.getString(R.string.reason_for_approval),
                    approvalReasonList,object : DialogCallBackClickListener{
                        override fun onSelect(dialog: DialogInterface?, which: Int) {
                            dialog?.dismiss()
                            try {
                                // The picked reason's id goes in as a string, taken from
                                // approvalReasonList at the same index the picker reports.
                                jsonObject.put("approval_reason", "${approvalReasonList[which].id}")
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            callApproveReject("api/weekoff_approval", jsonObject)
                        }
                    }).show()
            }else {
                callApproveReject("api/weekoff_approval", jsonObject)
            }
        } else {
            // Rejection always needs a reason; there is no path that posts action 2 without a
            // rejection_reason.
            ListDialog(activity, activity.getString(R.string.act_reg_remark_title), rejectedReasonList, object :
                DialogCallBackClickListener {
                override fun onSelect(dialog: DialogInterface?, which: Int) {
                    dialog?.dismiss()
                    try {
                        jsonObject.put("rejection_reason", "${rejectedReasonList[which].id}")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    callApproveReject("api/weekoff_approval", jsonObject)
                }
            }).show()
        }
    }

    /**
     * Posts the payload and handles the reply. It may call itself again with the same mutated
     * jsonObject when the server asks about a claim.
     */
    fun callApproveReject(apiUrl: String,jsonObject: JSONObject){
        val dialog = LanvitiaProgressDialog.showLoader(activity, false)
        try {
            val lanvitiaRestDataHelper = LanvitiaRestDataHelper(activity)
            val apiKeys: Array<String?> = arrayOf(apiUrl)
            lanvitiaRestDataHelper.postEnData(
                apiKeys,
                jsonObject,
                dialog,
                object : LanvitiaDataCallback {
                    override fun onSuccess(data: String?) {
                        val successResult = NativeUtils.jsonToPojoParser(
                            data,
                            SuccessResult::class.java
                        )
                        if (successResult != null) {
                            if (successResult.status) {
                                // With claimAlertPopupFlag set, Yes adds claim_submit_flag 1 and
                                // posts again. That second post still carries weekoff_id, action
                                // and any reason. No does nothing, and the dialog stays open.
                                if (successResult.claimAlertPopupFlag){
                                    NativeUtils.callNativeAlert(activity, null, "", successResult.message,
                                        true,activity.getString(R.string.yes),activity.getString(R.string.no),object : NativeDialogClickListener{
                                            override fun onPositive(dialog: DialogInterface?) {
                                                try {
                                                    jsonObject.put("claim_submit_flag", 1)
                                                } catch (e: JSONException) {
                                                    e.printStackTrace()
                                                }
                                                callApproveReject(apiUrl, jsonObject)
                                            }

                                            override fun onNegative(dialog: DialogInterface?) {
                                            }

                                        })
                                }else {
                                    // Plain success: the server message is shown, and only its
                                    // positive button leads anywhere.
                                    NativeUtils.commonHepAlertCallBack(
                                        activity,
                                        successResult.message,
                                        false,
                                        object : NativeDialogClickListener {
                                            override fun onPositive(dialog: DialogInterface?) {
                                                // When opened from a push, the dialog closes itself
                                                // and starts DashboardActivity. Otherwise it stays
                                                // open, and closing it is left to callback.
                                                if (fromPush) {
                                                    dismiss()
                                                    activity.startActivity(Intent(activity, DashboardActivity::class.java))
                                                } else {
                                                    callback.approvalListener(this@WeekOffApprovalDetailDialog)
                                                }
                                            }

                                            override fun onNegative(dialog: DialogInterface?) {
                                            }
                                        })
                                }
                            } else {
                                // A false status or an unparsable reply only calls successNoAlert;
                                // the dialog stays open, so the user can try again.
                                NativeUtils.successNoAlert(activity)
                            }
                        } else {
                            NativeUtils.successNoAlert(activity)
                        }
                    }

                    // Unlike a failed detail load, a failed action post keeps the dialog open and
                    // only ends the performance event.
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
