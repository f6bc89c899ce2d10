/*
 * Shows one overtime request to an approver and lets them approve or reject it. When the dialog is
 * attached, callAttendanceDetail posts the request id to api/get_overtime_detail and fills the
 * views from the first returned entry. It also stores the reason lists and that entry in fields,
 * and wires the approve, reject and approved-hours controls. Those controls send the decision
 * through callApproveReject to api/overtime_action, which reads the same fields plus
 * otCalendarTime and otCalendarTimeSet. binding must be inflated in onCreate before the load runs,
 * and a decision can only be sent after a successful load has set the click listeners.
 */
package com.lanvitia.peopledesk.teamleader.approval.overtime

import android.app.Activity
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.checkin.ListDialog
import com.lanvitia.peopledesk.common.CommonListRemarkBottomSheet
import com.lanvitia.peopledesk.dashboard.DashboardActivity
import com.lanvitia.peopledesk.databinding.DialogOvertimeApprovalBinding
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener
import com.lanvitia.peopledesk.models.CommonErrorResult
import com.lanvitia.peopledesk.models.SuccessResult
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse
import com.lanvitia.peopledesk.models.tl_activitys.OverTimeApprovalResponse
import com.lanvitia.peopledesk.utils.LanvitiaConstant
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper
import com.lanvitia.peopledesk.utils.ImageUtils
import com.lanvitia.peopledesk.utils.NativeUtils
import com.lanvitia.peopledesk.utils.PerformanceMonitor
import com.lanvitia.peopledesk.utils.ProjectUtils
import org.json.JSONException
import org.json.JSONObject
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.Objects

/**
 * The caller supplies the overtime id, whether the dialog was opened from a push notification, and
 * the callback that receives a finished decision when it was not.
 */
class OverTimeApprovalsDetailsDialog(
    val activity: Activity,
    private val requestId: String,
    val fromPush: Boolean,
    private val callBack: ApprovalsDetailsCallback
) : Dialog(activity, R.style.MyDialog_TRANSPARENT) {

    private lateinit var binding: DialogOvertimeApprovalBinding
    /**
     * The successful detail load sets this to 1 just before the reject option list is built. The
     * reject button reads it to choose between the reason sheet and a direct rejection with no
     * reason.
     */
    var rejectReasonFlag: Int = 0
    /**
     * The detail load sets this to 1, and the approve button then opens the reason list instead of
     * approving directly.
     */
    var approvalReasonFlag: Int = 0
    var openShiftFlag: Int = 0

    /**
     * The server's reject reasons, each tagged "OPTION", followed by one extra "REMARKS_OPTION"
     * entry. With three server reasons the sheet therefore shows four entries.
     */
    private val rejectedReasonList: ArrayList<ListDialogResponse> = ArrayList()
    private val approvalReasonList: ArrayList<ListDialogResponse> = ArrayList()
    /**
     * Refilled on each successful load; only index 0 is ever read, both for display and by
     * callApproveReject.
     */
    private val attendanceRegularizationLists = ArrayList<OverTimeApprovalResponse.OverTimeData>()
    /**
     * Parses the server's yyyy-MM-dd overtime date, which outputformat then re-renders as day,
     * full English month name and year. Locale.ENGLISH keeps the month name in English whatever
     * the device language.
     */
    val df: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    val outputformat: DateFormat = SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH)
    /**
     * Holds the approved OT duration as a time of day, so only HOUR_OF_DAY and MINUTE matter. It
     * starts at the current clock time. It is updated only by parsing approverRevisionOtHours or
     * by the picker, and callApproveReject sends it only once one of those has set it.
     */
    val otCalendarTime: Calendar = Calendar.getInstance()
    private var otCalendarTimeSet: Boolean = false
    /**
     * Sets up the window and view binding; onAttachedToWindow relies on binding already existing
     * when it starts the load.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // No Title Bar
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        // Initialize ViewBinding
        binding = DialogOvertimeApprovalBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Make dialog full width
        window?.apply {
            // The transparent decor lets the layout's own shape show. MATCH_PARENT then stretches
            // the dialog across the screen instead of the default dialog width.
            decorView.setBackgroundResource(android.R.color.transparent)
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        // Builds a white rounded box with a 2 px divider-coloured border, so the tappable
        // approved-hours field looks like an input.
        val drawable = GradientDrawable()
        drawable.setColor(Color.WHITE)
        drawable.cornerRadius = 12f
        drawable.setStroke(2, ContextCompat.getColor(activity, R.color.app_divider)) // 2px border

        binding.tvApprovedOtHours.background = drawable
    }

    /**
     * Runs the detail request each time the dialog is attached to a window, so show() is what
     * triggers loading.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Call API
        callAttendanceDetail()

    }

    /**
     * Builds {"overtime_id": requestId} and posts it to api/get_overtime_detail under "attend",
     * passing the loader to the helper. The whole UI is filled only inside onSuccess, so nothing
     * but the empty layout is visible until the response arrives.
     */
    private fun callAttendanceDetail() {
        val hepDialog = LanvitiaProgressDialog.showLoader(activity, false)
        val jsonObject = JSONObject()
        try {
            jsonObject.put("overtime_id", requestId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        try {
            LanvitiaRestDataHelper(activity).postEnDataMss(
                "attend",
                arrayOf("api/get_overtime_detail"),
                jsonObject,
                hepDialog,
                object : LanvitiaDataCallback {
                    override fun onSuccess(response: String) {
                        val gson = Gson()
                        // Gson reads the body through NativeUtils.getJsonReader. A null result or
                        // status false falls to successNoAlert and leaves llParent as laid out.
                        val regularizationRequestResponse = gson.fromJson<OverTimeApprovalResponse>(
                            NativeUtils.getJsonReader(response),
                            OverTimeApprovalResponse::class.java
                        )
                        if (regularizationRequestResponse != null) {
                            if (regularizationRequestResponse.status) {
                                // llParent is made visible only here, after the server reports
                                // success.
                                binding.llParent.visibility = View.VISIBLE
                                approvalReasonFlag = 1
                                rejectReasonFlag = 1
                                rejectedReasonList.clear()
                                rejectedReasonList.addAll(regularizationRequestResponse.rejectReasons)
                                approvalReasonList.clear()
                                approvalReasonList.addAll(regularizationRequestResponse.approvalReasons)
                                // Each server reason is marked "OPTION", and one blank
                                // "REMARKS_OPTION" entry is appended at the end for the bottom
                                // sheet.
                                if (rejectReasonFlag == 1) {
                                    for (i in rejectedReasonList.indices) {
                                        rejectedReasonList[i].dataType = "OPTION"
                                    }
                                    val rejectedReason = ListDialogResponse()
                                    rejectedReason.dataType = "REMARKS_OPTION"
                                    rejectedReasonList.add(rejectedReason)
                                }
                                attendanceRegularizationLists.clear()
                                attendanceRegularizationLists.addAll(regularizationRequestResponse.data)
                                // An empty data array skips everything below, so no button
                                // listeners are attached and no decision can be sent.
                                if (attendanceRegularizationLists.size > 0) {
                                    val attendRegu = attendanceRegularizationLists[0]
                                    // An empty picture path skips image loading entirely.
                                    if (attendRegu.profilePicture != "") {
                                        ImageUtils.loadImage(
                                            activity,
                                            binding.ivProfilePic,
                                            attendRegu.profilePicture,
                                            false,
                                            false
                                        )
                                    }
                                    // The space is added only when lastName is non-empty, so
                                    // "Asha" with an empty last name shows no trailing space.
                                    binding.tvName.text =
                                        attendRegu.firstName + (if (attendRegu.lastName.isEmpty()) "" else " " + attendRegu.lastName)
                                    binding.tvEmpId.text = "Emp Id" + attendRegu.employeeId
                                    binding.tvBranch.text = attendRegu.outletName
                                    // An empty date leaves tvDate untouched. A ParseException is
                                    // only printed and also leaves tvDate unchanged.
                                    if (attendRegu.overtimeDate != "") {
                                        try {
                                            binding.tvDate.text = outputformat.format(
                                                Objects.requireNonNull(df.parse(attendRegu.overtimeDate))
                                            )
                                        } catch (e: ParseException) {
                                            e.printStackTrace()
                                        }
                                    }
                                    // The check-out part always starts with " - ". With check-in
                                    // "09:00" and no check-out the text is the formatted check-in
                                    // followed by " - ", and with neither time it is just " - ".
                                    val checkOutTime =
                                        if (attendRegu.checkOutTime == "") " - " else " - " + NativeUtils.getTimeFromTime(attendRegu.checkOutTime)
                                    if (attendRegu.checkInTime == "") {
                                        binding.tvWorkDuration.text = checkOutTime
                                    } else {
                                        binding.tvWorkDuration.text =
                                            NativeUtils.getTimeFromTime(attendRegu.checkInTime) + checkOutTime
                                    }
                                    binding.tvOvertimeHour.text = attendRegu.otHours
                                    binding.tvOvertimeType.text = attendRegu.otType

                                    if (attendRegu.remarks == "") {
                                        binding.llReason.visibility = View.GONE
                                    } else {
                                        binding.llReason.visibility = View.VISIBLE
                                        binding.tvReason.text = attendRegu.remarks
                                    }
                                    // The approve and reject row is shown only when approveFlag is
                                    // exactly 0; a null flag, 1 or any other value hides it.
                                    if (attendRegu.approveFlag != null && attendRegu.approveFlag == 0) {
                                        binding.llAction.visibility = View.VISIBLE
                                    } else {
                                        if (attendRegu.approveFlag != null && attendRegu.approveFlag == 1) {
                                            binding.llAction.visibility = View.GONE
                                        } else {
                                            binding.llAction.visibility = View.GONE
                                        }
                                    }
                                    // The status line appears only when labelMessage is not empty
                                    // according to NativeUtils.isEmptyText.
                                    if (NativeUtils.isEmptyText(attendRegu.labelMessage)) {
                                        binding.llStatusReason.visibility = View.GONE
                                    } else {
                                        binding.llStatusReason.visibility = View.VISIBLE
                                        binding.tvStatus.text = attendRegu.labelMessage
                                    }
                                    // Approved-hours editing exists only when
                                    // otHoursApproverRevisionFlag is 1. An already approved entry
                                    // (approveFlag 1) shows the stored value as read-only text,
                                    // and otherwise the tappable field is shown.
                                    if (attendRegu.otHoursApproverRevisionFlag != null && attendRegu.otHoursApproverRevisionFlag == 1) {
                                        binding.llApprovedOtHours.visibility = View.VISIBLE
                                        if (attendRegu.approveFlag != null && attendRegu.approveFlag == 1) {
                                            binding.tvApprovedOtHours.visibility = View.GONE
                                            binding.tvApprovedOtHoursShow.visibility = View.VISIBLE
                                            if (attendRegu.approverRevisionOtHours.isNotEmpty()) {
                                                binding.tvApprovedOtHoursShow.text =
                                                    attendRegu.approverRevisionOtHours
                                            }

                                        } else {

                                            binding.tvApprovedOtHours.visibility = View.VISIBLE
                                            binding.tvApprovedOtHoursShow.visibility = View.GONE
                                            // Prefills the editable field from the server's
                                            // revised hours and marks otCalendarTimeSet. An
                                            // approval sent without touching the picker still
                                            // carries this value back.
                                            if (attendRegu.approverRevisionOtHours.isNotEmpty()) {
                                                val time = LanvitiaConstant.commonTimeFormat.parse(attendRegu.approverRevisionOtHours)
                                                // parse returns the parsed time, and the !! turns a
                                                // null from parse into an exception.
                                                otCalendarTime.time = time!!
                                                otCalendarTimeSet = true
                                                binding.tvApprovedOtHours.text =
                                                    LanvitiaConstant.commonShortTimeFormat.format(otCalendarTime.time)
                                            }

                                        }

                                    } else {
                                        binding.llApprovedOtHours.visibility = View.GONE
                                    }
                                    // The listener is attached even when the field is hidden. The
                                    // picker opens at otCalendarTime's hour and minute, which is
                                    // the current clock time unless a value was parsed or picked.
                                    binding.tvApprovedOtHours.setOnClickListener {
                                        // Create TimePickerDialog
                                        val timePickerDialog = TimePickerDialog(
                                            activity,
                                            { _, hourOfDay, minute -> // Handle the selected time here

                                                val minimumDuration = attendRegu.minimumDuration
                                                // minimumDuration is compared in seconds, and 0 or
                                                // less disables the check. Picking 1:30 gives 1*3600
                                                // + 30*60 = 5400; with a minimum of 7200 the alert
                                                // shows, the return leaves otCalendarTime and the
                                                // field unchanged, and a pick equal to the minimum
                                                // is accepted.
                                                if (minimumDuration > 0) {
                                                    val selectedDuration =
                                                        (hourOfDay * 60 * 60) + (minute * 60)
                                                    if (selectedDuration < minimumDuration) {
                                                        val msg =
                                                            "Approved OT Hours should be greater than " + ProjectUtils.getDurationSecToString(
                                                                minimumDuration.toLong()
                                                            )
                                                        NativeUtils.commonHepAlert(
                                                            activity,
                                                            msg,
                                                            false
                                                        )
                                                        return@TimePickerDialog
                                                    }
                                                }
                                                // Only hour, minute and second are changed, and
                                                // seconds are zeroed so the sent value has whole
                                                // minutes.
                                                otCalendarTime.set(Calendar.HOUR_OF_DAY, hourOfDay)
                                                otCalendarTime.set(Calendar.MINUTE, minute)
                                                otCalendarTime.set(Calendar.SECOND, 0)
                                                otCalendarTimeSet = true
                                                binding.tvApprovedOtHours.text =
                                                    LanvitiaConstant.commonShortTimeFormat.format(
                                                        otCalendarTime.time
                                                    )
                                            },
                                            otCalendarTime.get(Calendar.HOUR_OF_DAY),
                                            otCalendarTime.get(Calendar.MINUTE),
                                            true
                                        ) // Use 24-hour view

                                        // Show TimePickerDialog
                                        timePickerDialog.show()
                                    }
                                    // Passes this entry's viewApprovalLogFlag, empId and
                                    // overtimeDate to ProjectUtils, which fills the approval-log
                                    // views.
                                    val viewLogFlag: Int = attendRegu.viewApprovalLogFlag
                                    ProjectUtils.callApprovedViewLogsInDialog(
                                        activity,
                                        "overtime_approval_detail",
                                        viewLogFlag,
                                        binding.rvApprovalViewLogList,
                                        binding.llApprovalViewLog,
                                        binding.llApprovalViewLogHeader,
                                        binding.llApprovalViewLogContent,
                                        attendRegu.empId.toString(),
                                        attendRegu.overtimeDate
                                    )

                                    // Rejection sends action "2" to callApproveReject. With the
                                    // flag set, the user must first pick from rejectedReasonList
                                    // in the bottom sheet.
                                    binding.tvReject.setOnClickListener {
                                        if (rejectReasonFlag == 1) {
                                            val title = activity.getString(R.string.act_reg_remark_title)
                                            CommonListRemarkBottomSheet(
                                                activity,
                                                title,
                                                false,
                                                "OT_APPROVAL_DETAIL",
                                                rejectedReasonList,
                                                OnItemRecycleViewClickListener { commonList, position ->
                                                    // Handle the reason selection
                                                    if (position >= 0) {
                                                        val action = "2"
                                                        val id = attendRegu.id.toString()
                                                        // reasonId comes from the tapped entry, so tapping
                                                        // the appended REMARKS_OPTION entry sends that
                                                        // entry's id.
                                                        val reasonId = rejectedReasonList[position].id
                                                        val remarks = rejectedReasonList[0].code
                                                        callApproveReject(action, id, reasonId, remarks)
                                                    } else {
                                                        val msgReason =
                                                            activity.getString(R.string.please_select_alert)
                                                        val msg = String.format(msgReason, "Reason")
                                                        NativeUtils.commonHepAlert(
                                                            activity,
                                                            msg,
                                                            false
                                                        )
                                                    }
                                                }
                                            ).show()
                                        } else {
                                            // Fallback — no reason needed
                                            val action = "2"
                                            val id = attendRegu.id.toString()
                                            val reasonId = -1
                                            val remarks = ""
                                            callApproveReject(action, id, reasonId, remarks)
                                        }

                                    }

                                    // Approval sends action "1". With the flag set, the chosen
                                    // approval reason's id is sent, and the list dialog is
                                    // dismissed before the request starts.
                                    binding.tvApprove.setOnClickListener {
                                        if (approvalReasonFlag == 1) {
                                            val listDialog = ListDialog(
                                                activity,
                                                activity.getString(R.string.reason_for_approval),
                                                approvalReasonList,
                                                DialogCallBackClickListener { dialog, position ->
                                                    dialog.dismiss()
                                                    val action = "1"
                                                    val id = attendRegu.id.toString()
                                                    val reasonId = approvalReasonList[position].id
                                                    val remarks = ""
                                                    callApproveReject(
                                                        action,
                                                        id,
                                                        reasonId,
                                                        remarks
                                                    )
                                                })
                                            listDialog.show()
                                        } else {
                                            // A reason id of -1 here means callApproveReject sends
                                            // no ot_approval_reason_id.
                                            val action = "1"
                                            val id = attendRegu.id.toString()
                                            val reasonId = -1
                                            val remarks = ""
                                            callApproveReject(action, id, reasonId, remarks)
                                        }

                                    }


                                }

                            } else {
                                // A status of false shows the shared no-success handling, and the
                                // detail views stay hidden or unfilled.
                                NativeUtils.successNoAlert(activity)
                            }
                        } else {
                            NativeUtils.successNoAlert(activity)
                        }
                    }

                    // A failed detail request closes the dialog, since there is nothing to act on.
                    override fun onFailure(errorResponse: String?, errorResult: CommonErrorResult?) {
                        dismiss()
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Submits the decision to api/overtime_action. An action of "1" approves and "2" rejects. A
     * reason_id below 0 means no reason fields are sent. Approval sends only
     * ot_approval_reason_id, while rejection sends reason_id and rejection_remarks together.
     * approver_revision_ot_hours is added only when the first loaded entry has
     * otHoursApproverRevisionFlag 1 and an approved OT time has been set.
     */
    fun callApproveReject(
        action: String,
        attendAppId: String,
        reason_id: Int,
        rejection_remarks: String
    ) {
        // The loader is handed to the request helper together with the payload built below.
        val hepDialog = LanvitiaProgressDialog.showLoader(activity, false)
        val otRegularizerData = JSONObject()
        try {
            otRegularizerData.put("overtime_action", action)
            otRegularizerData.put("overtime_id", attendAppId)
            // approver_revision_ot_hours is added only when the entry's revision flag is 1 and
            // otCalendarTimeSet is true. Without a value from the server or the picker, the
            // current clock time held by otCalendarTime is never sent.
            if (attendanceRegularizationLists.size > 0) {
                val attendanceRegularization: OverTimeApprovalResponse.OverTimeData =
                    attendanceRegularizationLists.get(0)
                if (attendanceRegularization.otHoursApproverRevisionFlag != null) {
                    if (attendanceRegularization.otHoursApproverRevisionFlag == 1 && otCalendarTimeSet) {
                        otRegularizerData.put(
                            "approver_revision_ot_hours",
                            LanvitiaConstant.commonTimeFormat.format(otCalendarTime.time)
                        )
                    }
                }
            }
            // Any action other than "1" or "2" sends only overtime_action, overtime_id and the
            // optional revised hours.
            if (action == "1") {
                if (reason_id >= 0) {
                    otRegularizerData.put(
                        "ot_approval_reason_id",
                        reason_id
                    )
                }
            } else if (action == "2") {
                // Rejection fields go together, so a rejection with reason id 3 sends reason_id 3
                // with the given remarks. A reason id of -1 sends neither field.
                if (reason_id >= 0) {
                    otRegularizerData.put("reason_id", reason_id)
                    otRegularizerData.put("rejection_remarks", rejection_remarks)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        try {
            // Posts to api/overtime_action under "attend" with the same helper used by the detail
            // load.
            LanvitiaRestDataHelper(activity).postEnDataMss(
                "attend",
                arrayOf("api/overtime_action"),
                otRegularizerData,
                hepDialog,
                object : LanvitiaDataCallback {
                    // The response is parsed into SuccessResult. Only status true shows the server
                    // message with a confirm callback; false or an unparsable body goes to
                    // successNoAlert.
                    override fun onSuccess(response: String) {
                        val successResult = NativeUtils.jsonToPojoParser(
                            response,
                            SuccessResult::class.java
                        )
                        if (successResult != null) {
                            if (successResult.status) {
                                NativeUtils.commonHepAlertCallBack(
                                    activity, successResult.message, false,
                                    object : NativeDialogClickListener {
                                        override fun onPositive(dialog: DialogInterface) {
                                            // From a push the dialog closes and DashboardActivity
                                            // is started. Otherwise the dialog is handed to the
                                            // caller through onApproveReject, and nothing here
                                            // dismisses it.
                                            if (fromPush) {
                                                dismiss()
                                                val i = Intent(
                                                    activity,
                                                    DashboardActivity::class.java
                                                )
                                                activity.startActivity(i)
                                            } else {
                                                callBack.onApproveReject(this@OverTimeApprovalsDetailsDialog)
                                            }
                                        }

                                        // Dismissing the alert by its negative action does
                                        // nothing, so the dialog stays as it is.
                                        override fun onNegative(dialog: DialogInterface) {

                                        }
                                    }
                                )
                            } else {
                                NativeUtils.successNoAlert(activity)
                            }
                        } else {
                            NativeUtils.successNoAlert(activity)
                        }
                    }

                    // A failed submit only stops the performance event, which leaves the dialog
                    // open so the user can try again.
                    override fun onFailure(errorResponse: String?, errorResult: CommonErrorResult?) {
                        PerformanceMonitor.stopEvent()
                    }
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Distances above 1000 are shown in kilometres, so 2500.0 becomes "2.5 km", while 800.0 stays
     * "800.0 m".
     */
    private fun getDistance(locationDifference: Double): String {
        return if (locationDifference > 1000) (locationDifference / 1000).toString() + " km" else "$locationDifference m"
    }

    /**
     * Implemented by the opener of a non-push dialog. It is called once the user confirms the
     * success alert after a decision is accepted.
     */
    interface ApprovalsDetailsCallback {
        fun onApproveReject(approvalsDetailsDialog: OverTimeApprovalsDetailsDialog)
    }
}
