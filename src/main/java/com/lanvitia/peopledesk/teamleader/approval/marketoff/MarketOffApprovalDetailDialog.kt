/*
 * Shows one market-off request, loaded by its id, and lets an approver approve or reject it.
 * Loading starts when the dialog attaches to its window: callDetail posts to the detail endpoint,
 * fills the views, and stores the approval and rejection reason lists and the approval-reason
 * flag. The approve and reject buttons both go through approvalListener, which may first ask for a
 * reason in a ListDialog, then callApproveReject posts the action. A successful action either
 * re-posts with a claim flag after a yes answer, or, once confirmed, opens the dashboard for push
 * launches or hands the dialog to the callback.
 */
package com.lanvitia.peopledesk.teamleader.approval.marketoff

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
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
 * attendanceId is sent as marketoff_id in every request. fromPush decides what a confirmed success
 * does, and callback receives this dialog instance in the non-push case.
 */
class MarketOffApprovalDetailDialog(
    val activity: Activity,
    private val attendanceId : Int,
    val fromPush: Boolean,
    val callback: AbsentApprovalListener
) : Dialog(activity, R.style.MyDialog_TRANSPARENT) {
    /**
     * Assigned in onCreate. The detail callback writes to it, so it relies on onCreate having
     * inflated the layout before the window is attached.
     */
    private lateinit var binding: DialogWeekOffApprovalBinding

    /**
     * Both reason lists stay empty until a detail load succeeds. approvalListener reads them by
     * the position picked in ListDialog and sends the matching id.
     */
    private val rejectedReasonList = ArrayList<ListDialogResponse>()
    private val approvalReasonList = ArrayList<ListDialogResponse>()

    /**
     * Turns the server's yyyy-MM-dd from and to dates into the day/month/year text shown in the
     * dialog.
     */
    var sdf = SimpleDateFormat("yyyy-MM-dd")
    var sdf_need = SimpleDateFormat("dd/MM/yyyy")
    /**
     * A value of 1 makes approving require a reason pick, and any other value posts straight away.
     * It starts at 0, so an approve tap before the detail loads sends no reason.
     */
    var approvalReasonFlag = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title feature is requested before setContentView, as the framework requires, and the
        // window is then made transparent and full width.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogWeekOffApprovalBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (window != null) {
            window!!.decorView.setBackgroundResource(android.R.color.transparent)
            window!!.setLayout(MATCH_PARENT, WRAP_CONTENT)
        }
    }

    /**
     * The detail is requested here rather than in onCreate, so it runs each time the dialog is
     * attached to a window.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        callDetail()
    }


    private fun callDetail() {
        val mProgressDialog: Dialog? = LanvitiaProgressDialog.showLoader(activity, false)

        val jsonObject = JSONObject()
        try {
            jsonObject.put("marketoff_id",attendanceId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }


        try {

            LanvitiaRestDataHelper(activity).postEnData(arrayOf("api/marketoff_detail"), jsonObject, mProgressDialog, object: LanvitiaDataCallback {
                override fun onSuccess(data: String?) {
                    // A null parse result or a false status only calls successNoAlert. llParent
                    // then stays hidden and the dialog stays open.
                    val weekOffDetailResponse = NativeUtils.jsonToPojoParser(data, WeekOffDetailResponse::class.java)
                    if (weekOffDetailResponse != null) {
                        if (weekOffDetailResponse.status) {

                            // Each list is cleared before it is refilled, so a repeated load does
                            // not duplicate the reasons.
                            rejectedReasonList.clear()
                            rejectedReasonList.addAll(weekOffDetailResponse.reaons)
                            approvalReasonFlag = weekOffDetailResponse.getApprovalReasonFlag
                            approvalReasonList.clear()
                            approvalReasonList.addAll(weekOffDetailResponse.approvalReasons)


                            // Only the first entry of response is read, for every field below.
                            binding.tvEmpName.text = weekOffDetailResponse.response[0].employeeName
                            binding.tvEmpId.text = "Emp Id : "+weekOffDetailResponse.response[0].empId
                            binding.tvNoOfDays.text = weekOffDetailResponse.response[0].noOfDays.toString()
                            ImageUtils.loadImage(activity, binding.ivProfilePic,weekOffDetailResponse.response[0].profilePicture,false,false)

                            try {
                                // If a date fails to parse, the stack trace is printed and that
                                // label keeps whatever text the layout gave it.
                                val date1 = sdf_need.format(sdf.parse(weekOffDetailResponse.response[0].fromDate))
                                binding.tvFromDate.text = "From : $date1"

                            } catch (e: ParseException) {
                                e.printStackTrace()
                            }

                            try {
                                val date1 = sdf_need.format(sdf.parse(weekOffDetailResponse.response[0].toDate))
                                binding.tvToDate.text = "To : $date1"
                            } catch (e: ParseException) {
                                e.printStackTrace()
                            }

                            // Action buttons only for active, still pending requests
                            if (weekOffDetailResponse.response[0].activeFlag != null && weekOffDetailResponse.response[0].activeFlag == 1) {
                                // An approvalFlag of 0 on an active request means it is still
                                // pending, so the buttons show. Any other value hides them and
                                // shows the server's labelMessage instead.
                                if (weekOffDetailResponse.response[0].approvalFlag != null && weekOffDetailResponse.response[0].approvalFlag == 0) {
                                    binding.llAction.visibility = View.VISIBLE
                                    binding.llApproveDesc.visibility = View.GONE
                                    binding.vwApproveDesc.visibility = View.GONE
                                } else {
                                    binding.llAction.visibility = View.GONE
                                    binding.llApproveDesc.visibility = View.VISIBLE
                                    binding.vwApproveDesc.visibility = View.VISIBLE
                                    binding.tvApproveDesc.text = weekOffDetailResponse.response[0].labelMessage
                                }
                            } else {
                                binding.llAction.visibility = View.GONE
                                binding.llApproveDesc.visibility = View.VISIBLE
                                binding.vwApproveDesc.visibility = View.VISIBLE
                                binding.tvApproveDesc.text = activity.getText(R.string.act_approve_det_alert)
                            }

                            // A non-empty reason is shown wrapped in double quotes under the
                            // market-off reason label. An empty reason hides that block.
                            if (weekOffDetailResponse.response[0].reason != "") {
                                binding.llCompoffReason.visibility = View.VISIBLE
                                binding.lblCompoffReason.setText(R.string.str_reason_for_market_off)
                                binding.tvCompoffReason.text = "\"" + weekOffDetailResponse.response[0].reason + "\""
                            } else binding.llCompoffReason.visibility = View.GONE



                            // The buttons are wired only after a successful load, so the reason
                            // lists and the flag are already filled when they are tapped.
                            binding.tvApprove.setOnClickListener { approvalListener(true) }
                            binding.tvReject.setOnClickListener { approvalListener(false) }
                            val approvedLogShowFlag = weekOffDetailResponse.response[0].viewApprovalLogFlag
                            // viewApprovalLogFlag is converted to Int and passed, with the
                            // employee id and the from date, to the helper that fills the approval
                            // log views.
                            ProjectUtils.callApprovedViewLogsInDialog(activity,"market_off_approval_detail", approvedLogShowFlag.toInt(), binding.rvApprovalViewLogList, binding.llApprovalViewLog, binding.llApprovalViewLogHeader, binding.llApprovalViewLogContent, weekOffDetailResponse.response[0].employeeId, weekOffDetailResponse.response[0].fromDate)

                            // The content is revealed only on this success path.
                            binding.llParent.visibility = View.VISIBLE

                        } else {
                            NativeUtils.successNoAlert(activity)
                        }
                    } else {
                        NativeUtils.successNoAlert(activity)
                    }
                }

                // A failed detail load closes the dialog.
                override fun onFailure(error: String?, errorResult: CommonErrorResult?) {
                    PerformanceMonitor.stopEvent()
                    dismiss()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * type true sends action 1 (approve) and false sends action 2 (reject). One JSONObject is
     * built here and captured by the ListDialog callbacks, which add a reason key only once a
     * reason is picked.
     */
    fun approvalListener(type: Boolean) {


        val jsonObject = JSONObject()
        try {
            jsonObject.put("marketoff_id", attendanceId)
            jsonObject.put("action", if (type) 1 else 2)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // true - approve (action 1), false - reject (action 2)
        if (type) {
            // With flag 1, nothing is posted until the approver picks a reason. Dismissing the
            // list without a pick sends nothing.
            if (approvalReasonFlag == 1) {
                val listDialog = ListDialog(activity, activity.getString(R.string.reason_for_approval),
                    approvalReasonList, DialogCallBackClickListener { di: DialogInterface, index: Int ->
                    di.dismiss()
                    try {
                        // The picked reason's id is sent as a string under approval_reason.
                        jsonObject.put("approval_reason", approvalReasonList[index].id.toString())
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    callApproveReject("api/marketoff_approval", jsonObject)
                })
                listDialog.show()
            } else {
                callApproveReject("api/marketoff_approval", jsonObject)
            }
        } else {
            //Rejected Dialog List
            val listDialog = ListDialog(activity,
                activity.getString(R.string.act_reg_remark_title),
                rejectedReasonList,
                DialogCallBackClickListener { di: DialogInterface, index: Int ->
                    di.dismiss()
                    try {
                        jsonObject.put("rejection_reason", rejectedReasonList[index].id.toString())
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    callApproveReject("api/marketoff_approval", jsonObject)
                })
            listDialog.show()
        }
    }

    /**
     * Posts the action and handles the reply. It may call itself again with the same URL and
     * object when the server asks about a claim.
     */
    fun callApproveReject(apiUrl: String, jsonObject: JSONObject) {
        val mProgressDialog: Dialog? = LanvitiaProgressDialog.showLoader(activity, false)

        try {

            LanvitiaRestDataHelper(activity).postEnData(arrayOf(apiUrl), jsonObject, mProgressDialog, object: LanvitiaDataCallback {
                override fun onSuccess(data: String?) {
                    val successResult = NativeUtils.jsonToPojoParser(data, SuccessResult::class.java)
                    if (successResult != null) {
                        if (successResult.status) {
                            // When claimAlertPopupFlag is true, the server's message is shown as a
                            // yes/no alert. Yes adds claim_submit_flag 1 to the same object and
                            // re-posts it, so the second request carries the original action and
                            // reason as well. No does nothing and leaves the dialog open.
                            val custom_popup_alert_flag = successResult.claimAlertPopupFlag
                            if (custom_popup_alert_flag) {
                                NativeUtils.callNativeAlert(activity, null, "", successResult.message, true, activity.getString(R.string.yes), activity.getString(R.string.no),  object:
                                    NativeDialogClickListener {
                                    override fun onPositive(dialog: DialogInterface) {
                                        try {
                                            jsonObject.put("claim_submit_flag", 1)
                                        } catch (e: JSONException) {
                                            e.printStackTrace()
                                        }
                                        callApproveReject(apiUrl, jsonObject)
                                    }

                                    override fun onNegative(dialog: DialogInterface) {}
                                })

                            } else {
                                // For a push launch, confirming the message dismisses the dialog
                                // and starts DashboardActivity. Otherwise the dialog is passed to
                                // the callback, and this code does not dismiss it on that path.
                                NativeUtils.commonHepAlertCallBack(activity, successResult.message, false,  object:
                                    NativeDialogClickListener {
                                    override fun onPositive(dialog: DialogInterface) {
                                        if (fromPush) {
                                            dismiss()
                                            val intent = Intent(activity, DashboardActivity::class.java)
                                            activity.startActivity(intent)
                                        } else {
                                            callback.approvalListener(this@MarketOffApprovalDetailDialog)
                                        }
                                    }

                                    override fun onNegative(dialog: DialogInterface) {}
                                })
                            }
                        } else {
                            NativeUtils.successNoAlert(activity)
                        }
                    } else NativeUtils.successNoAlert(activity)
                }

                // A failed action only stops the performance event. The dialog stays open, so the
                // approver can try again.
                override fun onFailure(error: String?, errorResult: CommonErrorResult?) {
                    PerformanceMonitor.stopEvent()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Implemented by the caller, which is told when a non-push action has succeeded and receives
     * the dialog itself.
     */
    interface AbsentApprovalListener {
        fun approvalListener(attendanceDetailDialog: MarketOffApprovalDetailDialog)
    }
}
