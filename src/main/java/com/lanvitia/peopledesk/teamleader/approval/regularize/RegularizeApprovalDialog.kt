/*
 * Shows one attendance regularization request to a team leader and lets them approve or reject it.
 * When the dialog is attached, callDetail fetches the request from one of two endpoints, chosen by
 * onBehalfFlag, and refills the reason lists and detail rows. It then renders either a multi-row
 * list or a single in/out summary, taken from the first regularization entry. The approve and
 * reject buttons build a body from that entry, may ask for a reason through ListDialog, and pass
 * it to callApproveReject. That method posts the action and then opens the dashboard or notifies
 * the LeaveApprovalListener.
 */
package com.lanvitia.peopledesk.teamleader.approval.regularize

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.checkin.ListDialog
import com.lanvitia.peopledesk.dashboard.DashboardActivity
import com.lanvitia.peopledesk.databinding.DialogRegularizeApprovalBinding
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener
import com.lanvitia.peopledesk.models.CommonErrorResult
import com.lanvitia.peopledesk.models.SuccessResult
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse
import com.lanvitia.peopledesk.models.tl_activitys.TLRegularizeResponse
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper
import com.lanvitia.peopledesk.utils.ImageUtils
import com.lanvitia.peopledesk.utils.NativeUtils
import com.lanvitia.peopledesk.utils.PerformanceMonitor
import com.lanvitia.peopledesk.utils.ProjectUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

/**
 * mainId is the id sent to the server, either as attendance_id or as regularises_id. onBehalfFlag
 * picks the endpoint and hides the action row in list mode. fromPush decides whether a finished
 * action opens the dashboard or calls back. callback is only used when fromPush is false.
 */
class RegularizeApprovalDialog(
    val activity: Activity,
    private val mainId: Int,
    val onBehalfFlag: Boolean,
    val fromPush: Boolean,
    val callback: LeaveApprovalListener
) : Dialog(activity, R.style.MyDialog_TRANSPARENT) {
    /**
     * Set in onCreate. The network callbacks and click listeners all read it, so it must be
     * inflated before callDetail runs. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogRegularizeApprovalBinding
    /**
     * Built in onCreate over regularizeInfoArrayList with an empty third argument. It is nullable,
     * so the refresh after a load uses a safe call.
     */
    var regularizeApproveDetailListAdapter:RegularizeApproveDetailListAdapter? = null
    /**
     * Copied from each successful detail response. Only the value 1 makes the approve button ask
     * for a reason first; any other value sends the approval straight away.
     */
    var approvalReasonFlag = 0
    /**
     * sdf parses the server's yyyy-MM-dd date and sdfDisplay re-renders it as day, short month
     * name and year. Locale.ENGLISH keeps month names English whatever the device language is.
     */
    var sdf: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    var sdfDisplay: SimpleDateFormat = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)
    /**
     * The rejection options shown by the reject picker. The id of the chosen row is sent as
     * rejection_remarks.
     */
    private val rejectedReasonList = ArrayList<ListDialogResponse>()
    /**
     * The approval options shown only when approvalReasonFlag is 1. The id of the chosen row is
     * sent as approval_remarks.
     */
    private val approvalReasonList = ArrayList<ListDialogResponse>()
    /**
     * Only element 0 is ever read. It drives the header, the detail views and both button
     * listeners.
     */
    private val attendanceRegularizationLists = ArrayList<TLRegularizeResponse.AttendanceRegularizationList>()
    /**
     * Rows for the adapter: the response's info array followed by the first entry's
     * descriptionList. When it is non-empty, the dialog uses the multi-row layout.
     */
    private val regularizeInfoArrayList = ArrayList<TLRegularizeResponse.RegularizeInfoArray>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView; requesting them afterwards
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogRegularizeApprovalBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The transparent decor background lets the layout's own background shape show through.
        // The window spans the full width and wraps its height to the content.
        window?.apply {
            decorView.setBackgroundResource(android.R.color.transparent)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        val manager = LinearLayoutManager(activity)
        binding.rvData.layoutManager = manager
        // This list object is handed to the adapter once. Later loads clear and refill the same
        // object in place rather than assigning a new list.
        regularizeApproveDetailListAdapter = RegularizeApproveDetailListAdapter(activity, regularizeInfoArrayList, "")
        binding.rvData.adapter = regularizeApproveDetailListAdapter
    }

    /**
     * Loading is tied to attachment, not to onCreate. Each time the dialog is shown again, the
     * detail is fetched again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        callDetail()
    }

    private fun callDetail(){
        // The loader is passed to the request helper along with the path and the body.
        var loader = LanvitiaProgressDialog.showLoader(activity, false)
        var path = ""
        val requestObject = JSONObject()
        // Both request shapes send page_no "1" and per_page_count "15" as strings and differ only
        // in the id key and the endpoint. For example, mainId 42 goes out as "42" under
        // attendance_id when onBehalfFlag is true, otherwise under regularises_id.
        if (onBehalfFlag) {
            try {
                requestObject.put("page_no", "1")
                requestObject.put("per_page_count", "15")
                requestObject.put("attendance_id", mainId.toString())
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            path = "api/attendance_details_for_notifications"
        } else {
            try {
                requestObject.put("page_no", "1")
                requestObject.put("per_page_count", "15")
                requestObject.put("regularises_id", mainId.toString())
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            path = "api/get_regularization_request_list"
        }
        // An exception while starting the request is printed and swallowed. The dialog then stays
        // open with llParent hidden, because only a successful response reveals it.
        try {
            LanvitiaRestDataHelper(activity)
                .postEnDataMss(
                    "attend", arrayOf(path), requestObject, loader,
                    object : LanvitiaDataCallback {
                        override fun onSuccess(data: String) {
                            // A null parse result or a false status leads to successNoAlert. The
                            // content stays hidden and the dialog is not dismissed.
                            var model: TLRegularizeResponse? =
                                NativeUtils.jsonToPojoParser(data, TLRegularizeResponse::class.java)
                            if (model != null) {
                                if (model.getStatus()) {
                                    approvalReasonFlag = model.getGetApprovalReasonFlag()
                                    // Each list is cleared before it is refilled, so repeated
                                    // loads on re-attach don't duplicate reasons or rows.
                                    rejectedReasonList.clear()
                                    rejectedReasonList.addAll(model.getReasons())
                                    approvalReasonList.clear()
                                    approvalReasonList.addAll(model.getApprovalReasons())
                                    attendanceRegularizationLists.clear()
                                    attendanceRegularizationLists.addAll(model.getAttendanceRegularizationList())
                                    regularizeInfoArrayList.clear()
                                    regularizeInfoArrayList.addAll(model.getRegularizeInfoArray())
                                    // With no regularization entries nothing below runs. No
                                    // listeners are set and llParent stays hidden.
                                    if (attendanceRegularizationLists.size > 0) {
                                        var o = attendanceRegularizationLists.get(0)
                                        // The first entry's descriptions are appended after the
                                        // response's info array. Either source alone is enough to
                                        // switch to the multi-row layout.
                                        if(o.descriptionList.size > 0) {
                                            regularizeInfoArrayList.addAll(o.descriptionList)
                                        }
                                        ImageUtils.loadImage(
                                            activity, binding.ivProfilePic,
                                            o.getProfilePicture(), true, false
                                        )
                                        binding.tvName.setText(o.getEmployeeName())
                                        binding.tvEmpId.setText("Emp Id : "+ o.getEmployeeId())
                                        // An empty date leaves tvDate as laid out. A date sdf
                                        // can't parse is shown unformatted in the catch.
                                        if (o.getAttendanceDate()!="") {
                                            try {
                                                binding.tvDate.setText(
                                                    sdfDisplay.format(
                                                        sdf.parse(
                                                            o.getAttendanceDate()
                                                        )
                                                    )
                                                )
                                            } catch (e: ParseException) {
                                                binding.tvDate.setText(o.getAttendanceDate())
                                            }
                                        }
                                        // In the multi-row layout the action row is shown only for
                                        // a non-on-behalf request whose approvalFlag is 0. Every
                                        // other case hides it.
                                        if(regularizeInfoArrayList.size > 0) { //Multiple
                                            binding.llDetails.setVisibility(View.GONE)
                                            binding.llInfoDetail.setVisibility(View.VISIBLE)
                                            regularizeApproveDetailListAdapter?.notifyDataSetChanged()
                                            if (onBehalfFlag) {
                                                binding.llAction.setVisibility(View.GONE)
                                            } else {
                                                if (o.approvalFlag == 0) {
                                                    binding.llAction.setVisibility(View.VISIBLE)
                                                } else if (o.approvalFlag == 1) {
                                                    binding.llAction.setVisibility(View.GONE)
                                                } else {
                                                    binding.llAction.setVisibility(View.GONE)
                                                }
                                            }
                                        } else { //Single
                                            // The single-request layout shows actual and
                                            // regularized times, the remarks and a status instead
                                            // of the row list.
                                            binding.llInfoDetail.setVisibility(View.GONE)
                                            binding.llDetails.setVisibility(View.VISIBLE)
                                            // out is the check-out half of the actual time. An
                                            // empty check-out still yields " - ", so check-in T
                                            // alone reads "T - ". Both times present read "T - U",
                                            // where U is the formatted check-out. An empty
                                            // check-in shows only out, for example " - ".
                                            var out = ""
                                            if (!o.getCheckOutTime().equals("")) {
                                                out = if (o.getCheckOutTime().equals("")) ""
                                                else " - " + NativeUtils
                                                    .getTimeFromTime(o.getCheckOutTime())
                                            } else {
                                                out = " - "
                                            }

                                            if (o.getCheckInTime().equals("")){
                                                binding.tvActual.setText(out)
                                            } else  {
                                                binding.tvActual.setText(
                                                    NativeUtils.getTimeFromTime(
                                                        o.getCheckInTime()
                                                    ) + out
                                                )
                                            }

                                            // Unlike out, outReg stays empty when there is no
                                            // regularized check-out, so no trailing dash appears.
                                            // Check-out flag 0 formats the value as a time only;
                                            // any other value formats it as a date-time.
                                            var outReg = ""
                                            if (!o.getRegulariseCheckOutTime()
                                                    .equals("")) {
                                                if (o.getRegulariseCheckoutFlag() == 0) {
                                                    if (o.getRegulariseCheckOutTime() == "")
                                                        outReg = ""
                                                    else outReg =
                                                        " - " + NativeUtils.getTimeFromTime(
                                                            o.getRegulariseCheckOutTime()
                                                        )
                                                } else {
                                                    if (o.getRegulariseCheckOutTime() == "")
                                                        outReg = ""
                                                    else outReg =
                                                        " - " + NativeUtils.getDateTimeFromDateTime(
                                                            o.getRegulariseCheckOutTime()
                                                        )
                                                }
                                            }

                                            // The check-in part uses its own flag. A check-in with
                                            // flag 0 shows as a time, while the check-out can show
                                            // as a date-time, or the reverse.
                                            if(o.getRegulariseCheckInTime().equals("")){
                                                binding.tvRegularized.setText(outReg)
                                            } else {
                                                if (o.getRegulariseCheckinFlag() == 0) {
                                                    binding.tvRegularized.setText(NativeUtils.getTimeFromTime(o.getRegulariseCheckInTime()) + outReg)
                                                } else {
                                                    binding.tvRegularized.setText(NativeUtils.getDateTimeFromDateTime(o.getRegulariseCheckInTime()) + outReg)
                                                }
                                            }

                                            // The reason row is hidden when the remarks are an
                                            // empty string.
                                            if(o.getRemarks().equals("")){
                                                binding.llReason.setVisibility(View.GONE)
                                            } else {
                                                binding.llReason.setVisibility(View.VISIBLE)
                                                binding.tvReason.setText(o.getRemarks())
                                            }

                                            // approvalFlag 0 shows the approve and reject row.
                                            // Flag 1 hides it, relabels the status with
                                            // R.string.status and shows the label message if there
                                            // is one. Any other flag hides the row and shows the
                                            // message but leaves the label as laid out.
                                            if (o.getApprovalFlag() == 0) {
                                                binding.llAction.setVisibility(View.VISIBLE)
                                            } else if (o.getApprovalFlag() == 1) {
                                                binding.llAction.setVisibility(View.GONE)
                                                binding.tvLblStatus.text = activity.getString(R.string.status)
                                                if(NativeUtils.isEmptyText(o.getLabelMessage())){
                                                    binding.llStatusReason.setVisibility(View.GONE)
                                                } else {
                                                    binding.llStatusReason.setVisibility(View.VISIBLE)
                                                    binding.tvStatusReason.setText(o.getLabelMessage())
                                                }
                                            } else {
                                                binding.llAction.setVisibility(View.GONE)
                                                if(NativeUtils.isEmptyText(o.getLabelMessage())){
                                                    binding.llStatusReason.setVisibility(View.GONE)
                                                } else {
                                                    binding.llStatusReason.setVisibility(View.VISIBLE)
                                                    binding.tvStatusReason.setText(o.getLabelMessage())
                                                }
                                            }
                                        }

                                        // A fresh body is built on each click, so a remark chosen
                                        // on an earlier attempt is never carried into a new one.
                                        // Action "1" marks an approval, and the id comes from the
                                        // first entry.
                                        binding.tvApprove.setOnClickListener {
                                            var jsonObject: JSONObject = JSONObject()
                                            try {
                                                jsonObject.put("regularization_action", "1")
                                                jsonObject.put("regularises_id", o.getAttendanceRegularisesId().toString())
                                            } catch (e: JSONException) {
                                                e.printStackTrace()
                                            }
                                            // The picker's index i selects from
                                            // approvalReasonList, and that row's id is added
                                            // before sending. The picker is dismissed before the
                                            // request starts.
                                            if(approvalReasonFlag == 1) {
                                                ListDialog(
                                                    activity,
                                                    activity.getString(R.string.reason_for_approval), approvalReasonList
                                                ) { dialogInterface, i ->
                                                    dialogInterface.dismiss()
                                                    try {
                                                        jsonObject.put("approval_remarks", approvalReasonList.get(i).id.toString())
                                                    } catch (e : JSONException) {
                                                        e.printStackTrace()
                                                    }
                                                    callApproveReject(jsonObject)
                                                }.show()
                                            }
                                            else callApproveReject(jsonObject)
                                        }

                                        // Rejection uses action "2" and always goes through the
                                        // reason picker. The request is sent only from the
                                        // picker's selection callback.
                                        binding.tvReject.setOnClickListener {
                                            var jsonObject: JSONObject = JSONObject()
                                            try {
                                                jsonObject.put("regularization_action", "2")
                                                jsonObject.put("regularises_id", o.getAttendanceRegularisesId().toString())
                                            } catch (e: JSONException) {
                                                e.printStackTrace()
                                            }
                                            // The selected index i is looked up in
                                            // rejectedReasonList. That row's id becomes
                                            // rejection_remarks, and then the request is sent.
                                            ListDialog(
                                                activity,
                                                activity.getString(R.string.act_reg_remark_title), rejectedReasonList
                                            ) { dialogInterface, i ->
                                                dialogInterface.dismiss()
                                                try {
                                                    jsonObject.put("rejection_remarks", rejectedReasonList.get(i).id.toString())
                                                } catch (e : JSONException) {
                                                    e.printStackTrace()
                                                }
                                                callApproveReject(jsonObject)
                                            }.show()
                                        }

                                        // The approval log section is handed the response's
                                        // view-log flag, the log views, and the first entry's
                                        // employee id and attendance date. The tag
                                        // "regularisation_approval" is passed along with them.
                                        val viewApprovalLog = model.getViewApprovalLogFlag()
                                        ProjectUtils.callApprovedViewLogsInDialog(activity,"regularisation_approval",viewApprovalLog, binding.rvApprovalViewLogList,  binding.llApprovalViewLog, binding.llApprovalViewLogHeader, binding.llApprovalViewLogContent, o.getRegularisesEmpId().toString(),o.getAttendanceDate())

                                        // The whole content is revealed only after every field and
                                        // listener has been set.
                                        binding.llParent.setVisibility(View.VISIBLE)
                                    }
                                } else {
                                    NativeUtils.successNoAlert(
                                        activity
                                    )
                                }
                            } else {
                                NativeUtils.successNoAlert(
                                    activity
                                )
                            }
                        }

                        // A failed detail load stops the performance event and closes the dialog.
                        // No message is shown from here.
                        override fun onFailure(
                            errorCode: String?,
                            errorResult: CommonErrorResult?
                        ) {
                            PerformanceMonitor.stopEvent()
                            dismiss()
                        }
                    })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Posts the approve or reject body. It calls itself again with the same object when the user
     * confirms a claim prompt.
     */
    fun callApproveReject(jsonObject: JSONObject){
        var loader = LanvitiaProgressDialog.showLoader(activity, false)
        try {
            LanvitiaRestDataHelper(activity)
                .postEnDataMss(
                    "attend", arrayOf("api/regularization_action"), jsonObject, loader,
                    object : LanvitiaDataCallback {
                        override fun onSuccess(data: String) {
                            var model: SuccessResult? =
                                NativeUtils.jsonToPojoParser(data, SuccessResult::class.java)
                            if (model != null) {
                                if (model.getStatus()) {
                                    // When the server asks about a claim, Yes adds
                                    // claim_submit_flag 1 to the same body and resends it. The
                                    // retry therefore still carries the action, the id and any
                                    // remark. No does nothing, so the dialog stays open with its
                                    // buttons.
                                    if(model.getClaimAlertPopupFlag()){
                                        NativeUtils.callNativeAlert(
                                            activity, null, "", model.getMessage(), true, activity.getString(R.string.yes), activity.getString(R.string.no),
                                            object : NativeDialogClickListener {
                                                override fun onPositive(dialog: DialogInterface) {
                                                    try {
                                                        jsonObject.put("claim_submit_flag", 1)
                                                    } catch (e: JSONException) {
                                                        e.printStackTrace()
                                                    }
                                                    callApproveReject(jsonObject)
                                                }

                                                override fun onNegative(dialog: DialogInterface) {
                                                }
                                            }
                                        )
                                    } else {
                                        // A normal success shows the server message. Only its
                                        // positive action moves on.
                                        NativeUtils.commonHepAlertCallBack(
                                            activity, model.getMessage(), false,
                                            object : NativeDialogClickListener {
                                                override fun onPositive(dialog: DialogInterface) {
                                                    // When fromPush is true, the dialog is dismissed and
                                                    // DashboardActivity is started. Otherwise the dialog
                                                    // is passed to the callback and left open here, so
                                                    // closing it is up to the listener.
                                                    if (fromPush) {
                                                        dismiss()
                                                        var intent =
                                                            Intent(
                                                                activity,
                                                                DashboardActivity::class.java
                                                            )
                                                        activity.startActivity(intent)
                                                    } else {
                                                        callback.approvalListener(this@RegularizeApprovalDialog)
                                                    }
                                                }

                                                override fun onNegative(dialog: DialogInterface) {
                                                }
                                            }
                                        )
                                    }
                                } else {
                                    // A false status leads to successNoAlert, and the dialog stays
                                    // open.
                                    NativeUtils.successNoAlert(
                                        activity
                                    )
                                }
                            } else {
                                NativeUtils.successNoAlert(
                                    activity
                                )
                            }
                        }

                        override fun onFailure(
                            errorCode: String?,
                            errorResult: CommonErrorResult?
                        ) {
                            // A failed action only stops the performance event. The dialog and its
                            // buttons remain, so the user can try again.
                            PerformanceMonitor.stopEvent()
                        }
                    })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Receives this dialog after a successful action when it was not opened from a push.
     */
    interface LeaveApprovalListener {
        fun approvalListener(dialog: RegularizeApprovalDialog)
    }
}
