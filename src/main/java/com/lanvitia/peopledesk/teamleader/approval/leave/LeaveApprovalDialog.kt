/*
 * Shows a team leader the details of one leave request in a dialog and lets them approve or reject
 * it. Attaching the dialog to its window posts the leave id to the leave detail endpoint and fills
 * the views from the first entry of the response. Approve and Reject each start a fresh
 * actionRequestData. That object is then filled in stages: an optional backup-resource bottom
 * sheet, approvalListener, and an optional reason list. callApproveReject posts it to the approval
 * or cancel-approval endpoint. After a success message, fromPush decides between opening the
 * dashboard and handing the dialog to the listener.
 */
package com.lanvitia.peopledesk.teamleader.approval.leave

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.checkin.ListDialog
import com.lanvitia.peopledesk.common.CommonCustomDialog
import com.lanvitia.peopledesk.common.CommonListRemarkBottomSheet
import com.lanvitia.peopledesk.dashboard.DashboardActivity
import com.lanvitia.peopledesk.databinding.DialogLeaveApprovalBinding
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener
import com.lanvitia.peopledesk.models.CommonErrorResult
import com.lanvitia.peopledesk.models.SuccessResult
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse
import com.lanvitia.peopledesk.models.tl_activitys.TLRegularizeResponse
import com.lanvitia.peopledesk.models.youtab.LeaveDetailResponse
import com.lanvitia.peopledesk.mytab.MyClaimUploadAdapter
import com.lanvitia.peopledesk.teamleader.approval.regularize.RegularizeApproveDetailListAdapter
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper
import com.lanvitia.peopledesk.utils.ImageUtils
import com.lanvitia.peopledesk.utils.LangUtils
import com.lanvitia.peopledesk.utils.NativeUtils
import com.lanvitia.peopledesk.utils.PerformanceMonitor
import com.lanvitia.peopledesk.utils.ProjectUtils
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

/**
 * fromPush and callback are read only after a successful approve or reject call, to choose what
 * happens when the user accepts the success message.
 */
class LeaveApprovalDialog(
    val activity: Activity,
    private val leaveId: Int,
    val fromPush: Boolean,
    val callback: LeaveApprovalListener
) : Dialog(activity, R.style.MyDialog_TRANSPARENT) {

    /**
     * Called only from the success alert in callApproveReject, and only when fromPush is false;
     * the dialog passes itself so the receiver can close it or refresh its own list.
     */
    interface LeaveApprovalListener {
        fun approvalListener(approvalDialog: LeaveApprovalDialog)
    }

    private lateinit var binding: DialogLeaveApprovalBinding
    /**
     * sdf reads the server's yyyy-MM-dd dates and sdf_need rewrites them as dd/MM/yyyy for the
     * From and To labels; neither is given a Locale, so both use the device default.
     */
    var sdf = SimpleDateFormat("yyyy-MM-dd")
    var sdf_need = SimpleDateFormat("dd/MM/yyyy")
    /**
     * Both lists are refilled from every detail response; rejection reasons back the list shown on
     * a non-cancel reject, and approval reasons back the list shown on approve when
     * approvalReasonFlag is 1.
     */
    private val rejectedReasonList = ArrayList<ListDialogResponse>()
    private val approvalReasonList = ArrayList<ListDialogResponse>()

    /**
     * Both flags are copied from the detail response. A value of 1 in approvalReasonFlag makes
     * approval ask for a reason. A value of 1 in leaveBreFlag makes approval of a non-cancel
     * request first ask about a backup resource.
     */
    var approvalReasonFlag = 0
    var leaveBreFlag = 0

    /**
     * The adapter is built in onCreate over attendanceDetailsList, so that list is cleared and
     * refilled in place rather than replaced; a new list object would not be seen by the adapter.
     */
    var attendanceDetailsListAdapter: RegularizeApproveDetailListAdapter? = null
    private val attendanceDetailsList = java.util.ArrayList<TLRegularizeResponse.RegularizeInfoArray>()

    /**
     * Request body shared by the action steps: a button click resets it, the resource sheet may
     * add bre_user_name, and approvalListener adds leave_id, action and any chosen reason before
     * it is posted.
     */
    var actionRequestData = JSONObject()
        /**
         * Only builds the layout and the empty attendance list here; data is loaded later from
         * onAttachedToWindow, once the binding exists.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogLeaveApprovalBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A transparent decor background and a full-width, content-high window let the layout's
        // own shape show as the dialog.
        window?.let {
            it.decorView.setBackgroundResource(android.R.color.transparent)
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        binding.tvLblReasonLeave.text = LangUtils.getLangData("reason_for_leave")
        val mLayoutManager = LinearLayoutManager(activity)
        binding.rvDataAttendance.layoutManager = mLayoutManager
        attendanceDetailsListAdapter = RegularizeApproveDetailListAdapter(
            activity,
            attendanceDetailsList,
            "attend"
        )
        binding.rvDataAttendance.adapter = attendanceDetailsListAdapter
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each attach to a window starts a new detail request, so showing the dialog again reloads
        // the leave.
        callDetail()
    }

    private fun callDetail() {
        // The loader is handed to the REST helper together with the request, under the "leave"
        // module and the api/leave_detail path.
        val pDialog = LanvitiaProgressDialog.showLoader( activity, false )
        val loginData = JSONObject()
        try {
            loginData.put("leave_id", leaveId)
        }catch (e: JSONException ){
            e.printStackTrace()
        }
        try {
            LanvitiaRestDataHelper( activity ).postEnDataMss( "leave",
                arrayOf("api/leave_detail"),
                loginData, pDialog, object: LanvitiaDataCallback {
                    @SuppressLint("SetTextI18n")
                    override fun onSuccess(result: String) {
                        // A null parse result and a false status both end in the same
                        // successNoAlert call, and the dialog content stays hidden in either case.
                        val data = NativeUtils.jsonToPojoParser( result, LeaveDetailResponse::class.java )
                        data?.let {
                            if ( it.getStatus() ) {
                                // Reasons and flags are refreshed before the response list is
                                // checked, so they update even when that list is empty.
                                rejectedReasonList.clear()
                                rejectedReasonList.addAll( it.getReasons() )
                                approvalReasonFlag = it.getGetApprovalReasonFlag()
                                leaveBreFlag = it.getLeaveBreFlag()
                                approvalReasonList.clear()
                                approvalReasonList.addAll( it.getApprovalReasons() )
                                // Only the first response entry is shown; if the list is empty,
                                // llParent is never made visible.
                                if ( it.getResponse().size > 0 ) {
                                    val responseData = it.getResponse()[0]
                                    ImageUtils.loadImage( activity,
                                        binding.ivProfilePic, responseData.getProfilePicture(), true, false
                                    )
                                    binding.tvEmpName.text = responseData.getEmployeeName()
                                    binding.tvEmpId.text = "Emp Id : ${responseData.getEmpId()}"
                                    binding.tvBranchName.text = responseData.getBranchName()
                                    binding.tvLeaveType.text = responseData.getLeaveTypeName()
                                    binding.tvNoOfDays.text = responseData.getNoOfDays()
                                    binding.tvAvailableLeave.text = responseData.getAvailableLeaves()
                                    binding.tvAvailableLabel.text = "Available ${responseData.getLeaveTypeName()}: "
                                    // Both dates must be in yyyy-MM-dd form for sdf to parse them
                                    // before sdf_need reformats them.
                                    binding.tvFromDate.text = "From : ${sdf_need.format(sdf.parse(responseData.getFromDate())!!)}"
                                    binding.tvToDate.text = "To : ${sdf_need.format(sdf.parse(responseData.getToDate())!!)}"
                                    binding.tvReason.text = "\"${responseData.getReason()}\""
                                    binding.rvAttachment.layoutManager = LinearLayoutManager(
                                        activity,
                                        RecyclerView.HORIZONTAL,
                                        false
                                    )
                                    val leaveUploadAdapter = MyClaimUploadAdapter(
                                        activity,
                                        responseData.getDocument(),
                                        0,
                                        false
                                    )
                                    binding.rvAttachment.adapter = leaveUploadAdapter
                                    // An empty document list hides only llAttachment; vwAttachment
                                    // keeps whatever visibility the layout gave it.
                                    if ( responseData.getDocument().size > 0 ){
                                        binding.llAttachment.visibility = View.VISIBLE
                                        binding.vwAttachment.visibility = View.VISIBLE
                                    }else{
                                        binding.llAttachment.visibility = View.GONE
                                    }
                                    // Since && binds tighter than ||, the buttons show when the
                                    // leave is active and either its approval flag is 0 or its
                                    // approval flag and cancel-applied flag are both 1. For
                                    // example, active 1, approval 1 and cancel-applied 0 hides the
                                    // buttons and shows the server's label message. An inactive
                                    // leave shows a fixed string instead.
                                    if ( responseData.getActiveFlag() != null && responseData.getActiveFlag() == 1 ){
                                        if (
                                            responseData.getApprovalFlag() != null &&
                                            responseData.getApprovalFlag() == 0 ||
                                            ( responseData.getApprovalFlag() == 1 &&
                                                    ( responseData.getCancelAppliedFlag() != null &&
                                                            responseData.getCancelAppliedFlag() == 1 ) )
                                        ){
                                            binding.llAction.visibility = View.VISIBLE
                                            binding.tvLeaveApproveDesc.visibility = View.GONE
                                        }else{
                                            binding.llAction.visibility = View.GONE
                                            binding.tvLeaveApproveDesc.visibility = View.VISIBLE
                                            binding.tvLeaveApproveDesc.text = responseData.getLabelMessage()
                                        }
                                    }else{
                                        binding.llAction.visibility = View.GONE
                                        binding.tvLeaveApproveDesc.visibility = View.VISIBLE
                                        binding.tvLeaveApproveDesc.text = activity.getText( R.string.act_approve_det_alert )
                                    }
                                    // The cancel status text is set either way, but its row and
                                    // divider are hidden when the status is empty.
                                    if ( responseData.getCancelStatus().isEmpty() ) {
                                        binding.llCancelStatus.visibility = View.GONE
                                        binding.vwCancelStatus.visibility = View.GONE
                                    }else{
                                        binding.llCancelStatus.visibility = View.VISIBLE
                                    }
                                    binding.tvCancelStatus.text = responseData.getCancelStatus()
                                    // The list is refilled in place, and the recycler and divider
                                    // are shown only when at least one attendance row came back.
                                    attendanceDetailsList.clear()
                                    attendanceDetailsList.addAll( responseData.getAttendanceDetails() )
                                    if (attendanceDetailsList.size > 0){
                                        binding.vwAttendance.visibility = View.VISIBLE
                                        binding.rvDataAttendance.visibility = View.VISIBLE
                                    }else{
                                        binding.vwAttendance.visibility = View.GONE
                                        binding.rvDataAttendance.visibility = View.GONE
                                    }
                                    if ( attendanceDetailsListAdapter != null ){
                                        attendanceDetailsListAdapter!!.notifyDataSetChanged()
                                    }
                                    // Each approve press starts a new request body. With
                                    // leaveBreFlag 1 and any approval type other than "cancel
                                    // approval" (case ignored), a yes/no dialog comes first.
                                    // Answer type 1 opens the resource sheet, and any other answer
                                    // goes straight to approvalListener.
                                    binding.tvApprove.setOnClickListener {
                                        actionRequestData = JSONObject()
                                        if ( leaveBreFlag == 1 && !responseData.getApprovalType().equals("cancel approval", true) ){
                                            CommonCustomDialog( activity, null, "",
                                                activity.getString(R.string.act_leave_approval_backup_resource),
                                                "LEAVE_APPROVAL", false, true,
                                                activity.getString(R.string.yes),
                                                activity.getString(R.string.no)
                                            ) { dialog, type ->
                                                dialog.dismiss()
                                                if (type == 1) {
                                                    callBreResourcePopUp( responseData.getId(),
                                                        true, responseData.getApprovalType() )
                                                } else {
                                                    approvalListener( responseData.getId(),
                                                        true, responseData.getApprovalType() )
                                                }
                                            }.show()
                                        }else{
                                            approvalListener( responseData.getId(),
                                                true, responseData.getApprovalType() )
                                        }
                                    }
                                    // Reject skips the resource question and goes straight to
                                    // approvalListener with flag false.
                                    binding.tvReject.setOnClickListener {
                                        actionRequestData = JSONObject()
                                        approvalListener( responseData.getId(),
                                            false, responseData.getApprovalType() )
                                    }
                                    // Showing the approval log is delegated, keyed by the employee
                                    // id and the leave's from date.
                                    val viewApprovalLogFlag = responseData.getViewApprovalLogFlag()
                                    ProjectUtils.callApprovedViewLogsInDialog(
                                        activity, "leave_approval", viewApprovalLogFlag,
                                        binding.rvApprovalViewLogList, binding.llApprovalViewLog,
                                        binding.llApprovalViewLogHeader, binding.llApprovalViewLogContent,
                                        "${responseData.getEmployeeId()}", responseData.getFromDate())
                                    // The content becomes visible only after a response entry has
                                    // filled every field above.
                                    binding.llParent.visibility = View.VISIBLE
                                }
                            } else {
                                NativeUtils.successNoAlert(  activity )
                            }
                        } ?: NativeUtils.successNoAlert(  activity )
                    }

                    // A failed detail request closes the dialog, since there is nothing to show.
                    override fun onFailure(errorResult: String?, errorCode: CommonErrorResult?) {
                        PerformanceMonitor.stopEvent()
                        dismiss()
                    }
                })
        } catch ( e: Exception ){
            e.printStackTrace()
        }
    }

    /**
     * Asks for backup-resource details through a bottom sheet holding a single REMARKS_OPTION
     * item, whose code is read back as the entered text. An empty entry raises an alert whose
     * positive button reopens this sheet with the same arguments. Otherwise the text is stored as
     * bre_user_name and approvalListener continues with the same body, so the name goes out with
     * the approval.
     */
    fun callBreResourcePopUp(
        id: Int?,
        flag: Boolean,
        approval_type: String
    ) {
        val reason = ArrayList<ListDialogResponse>()
        val lvInfo = ListDialogResponse()
        lvInfo.setName(  "Resource Details" )
        lvInfo.setDataType("REMARKS_OPTION")
        reason.add(lvInfo)
        val backupResourceDialogNew = CommonListRemarkBottomSheet( activity, "", false, "LEAVE_APPROVAL",
            reason ){ _, _ ->
            if (reason[0].getCode().isEmpty()) {
                // Only the positive button loops back to the sheet; the negative button leaves the
                // approval unsent.
                NativeUtils.commonHepAlertCallBack( activity,
                    "Please enter resource details", false,
                    object : NativeDialogClickListener {
                        override fun onNegative(dialog: DialogInterface) {}
                        override fun onPositive(dialog: DialogInterface) {
                            callBreResourcePopUp(
                                id,
                                flag,
                                approval_type
                            )
                        }
                    }, "COMMON_HEP_ALERT_CALLBACK"
                )
            } else {
                try {
                    if (reason[0].getCode().isNotEmpty()) {
                        actionRequestData.put(
                            "bre_user_name",
                            reason[0].getCode()
                        )
                    }
                } catch ( e: JSONException) {
                    e.printStackTrace()
                }
                approvalListener(
                    id,
                    flag,
                    approval_type
                )
            }
        }
        backupResourceDialogNew.show()
    }

    /**
     * Adds leave_id and an action code (1 approve, 2 reject) to the shared body, then routes by
     * approval type. "cancel approval" posts to api/cancel_leave_approval at once for both
     * actions. For other types, approval asks for a reason only when approvalReasonFlag is 1, and
     * rejection always asks for one; both then post to api/leave_approval.
     */
    fun approvalListener(
        id: Int?,
        flag: Boolean,
        approval_type: String
    ) {
        try {
            actionRequestData.put("leave_id", id)
            actionRequestData.put("action", if (flag) 1 else 2)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        if ( flag ) {
            // The type is lowercased before matching, so a server value such as "Cancel Approval"
            // still takes the cancel endpoint.
            when (approval_type.lowercase(Locale.getDefault())) {
                "cancel approval" -> {
                    callApproveReject(
                        actionRequestData,
                        "api/cancel_leave_approval"
                    )
                }
                else -> {
                    if (approvalReasonFlag == 1) {
                        // The chosen entry's id is sent as a string under approval_reason; the
                        // post happens only when an item is picked.
                        ListDialog(activity,
                            activity.getString(R.string.reason_for_approval),
                            approvalReasonList,
                            DialogCallBackClickListener { dialog, itemPosition ->
                                dialog.dismiss()
                                try {
                                    actionRequestData.put(
                                        "approval_reason",
                                        "${approvalReasonList[itemPosition].getId()}"
                                    )
                                } catch ( e: JSONException) {
                                    e.printStackTrace()
                                }
                                callApproveReject(
                                    actionRequestData,
                                    "api/leave_approval"
                                )
                            }).show()
                    } else {
                        callApproveReject(
                            actionRequestData,
                            "api/leave_approval"
                        )
                    }
                }
            }
        } else {
            // Cancel requests need no rejection reason, so only the other types reach the list
            // below.
            when (approval_type.lowercase(Locale.getDefault())) {
                "cancel approval" -> {
                    callApproveReject(
                        actionRequestData,
                        "api/cancel_leave_approval"
                    )
                }
                else -> {
                    // Rejection of a non-cancel request cannot be posted without picking a reason
                    // from rejectedReasonList.
                    ListDialog(activity,
                        activity.getString(R.string.act_reg_remark_title),
                        rejectedReasonList,
                        DialogCallBackClickListener { dialog, itemPosition ->
                            dialog.dismiss()
                            try {
                                actionRequestData.put(
                                    "rejection_reason",
                                    "${rejectedReasonList[itemPosition].getId()}"
                                )
                            } catch ( e: JSONException) {
                                e.printStackTrace()
                            }
                            callApproveReject(
                                actionRequestData,
                                "api/leave_approval"
                            )
                        }).show()
                }
            }
        }
    }

    /**
     * Posts the given body to the given path under the "leave" module. A success that carries the
     * claim-alert flag asks yes/no. Yes adds claim_submit_flag 1 to the same object and calls this
     * method again with the same path, so the second post differs only by that key. Any other
     * success shows the message, and its OK button finishes the flow.
     */
    fun callApproveReject( jsonObject: JSONObject, methods: String ) {
        val pDialog = LanvitiaProgressDialog.showLoader( activity, false )
        try {
            LanvitiaRestDataHelper( activity ).postEnDataMss( "leave",
                arrayOf(methods), jsonObject, pDialog, object: LanvitiaDataCallback {
                    override fun onSuccess(result: String) {
                        val data = NativeUtils.jsonToPojoParser( result, SuccessResult::class.java )
                        data?.let {
                            if ( it.getStatus() ) {
                                // The second post can again return the claim-alert flag, in which
                                // case the question repeats.
                                if (it.getClaimAlertPopupFlag()) {
                                    NativeUtils.callNativeAlert( activity, null,
                                        "", it.getMessage(), true,
                                        activity.getString(R.string.yes),
                                        activity.getString(R.string.no),
                                        object : NativeDialogClickListener {
                                            override fun onNegative(dialog: DialogInterface) {}
                                            override fun onPositive(dialog: DialogInterface) {
                                                try {
                                                    jsonObject.put("claim_submit_flag", 1)
                                                } catch (e: JSONException) {
                                                    e.printStackTrace()
                                                }
                                                callApproveReject(
                                                    jsonObject,
                                                    methods
                                                )
                                            }
                                        }
                                    )
                                } else {
                                    NativeUtils.commonHepAlertCallBack( activity,
                                        it.getMessage(), false, object : NativeDialogClickListener {
                                            override fun onNegative(dialog: DialogInterface) {}
                                            override fun onPositive(dialog: DialogInterface) {
                                                // From a push the dialog closes itself and starts
                                                // DashboardActivity; otherwise it stays open and the
                                                // listener decides what to do with it.
                                                if ( fromPush ) {
                                                    dismiss()
                                                    val intent = Intent(
                                                        activity,
                                                        DashboardActivity::class.java
                                                    )
                                                    activity.startActivity(intent)
                                                } else {
                                                    callback.approvalListener( this@LeaveApprovalDialog )
                                                }
                                            }
                                        }
                                    )
                                }
                            } else {
                                // A false status or an unparsable body shows the generic notice
                                // and leaves the dialog open for another try.
                                NativeUtils.successNoAlert(  activity )
                            }
                        } ?: NativeUtils.successNoAlert(  activity )
                    }

                    override fun onFailure(errorResult: String?, errorCode: CommonErrorResult?) {
                        // Unlike a failed detail load, a failed action leaves the dialog open, and
                        // its request body still holds the fields set so far.
                        PerformanceMonitor.stopEvent()
                    }
                })
        } catch ( e: Exception ) {
            e.printStackTrace()
        }
    }

}
