/*
 * Shows a team leader one employee's pending profile picture change and lets them approve or
 * reject it. When the dialog attaches to its window, it either fills the views from a profile
 * object the caller passed in, or posts the id to the server, fills the same views from the reply,
 * and stores the approval and rejection reason lists the reply carries. The Approve and Reject
 * buttons build a small JSON body, may first ask for a reason through a ListDialog, and then pass
 * the body to callApproveReject. That method posts the body and ends either by opening the
 * dashboard or by calling the caller's callback. The reason lists are written only by the server
 * fetch and read only by the button handlers.
 */
package com.lanvitia.peopledesk.teamleader.approval.profilepicture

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
import com.lanvitia.peopledesk.dashboard.hrmodule.HrModuleResponse
import com.lanvitia.peopledesk.databinding.DialogProfilePicApprovalBinding
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener
import com.lanvitia.peopledesk.models.CommonErrorResult
import com.lanvitia.peopledesk.models.SuccessResult
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse
import com.lanvitia.peopledesk.mytab.MapActivity
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper
import com.lanvitia.peopledesk.utils.ImageUtils
import com.lanvitia.peopledesk.utils.NativeUtils
import com.lanvitia.peopledesk.utils.PerformanceMonitor
import com.lanvitia.peopledesk.utils.ProjectUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * profileId is sent under two keys: as emp_location_id when fetching details and as pic_id when
 * approving or rejecting. A non-null profileData skips the fetch completely. fromPush decides how
 * a successful action is finished.
 */
class ProfilePicApprovalsDetailsDialog(
    val activity: Activity, private val profileId: String,
    private val profileData: HrModuleResponse.Profile?,
    val pageType: String, val fromPush: Boolean, private val callBack: AttendanceApprovalsDetailsCallback
) : Dialog(activity, R.style.MyDialog_TRANSPARENT) {

    /**
     * Inflated in onCreate. Every other method touches it, so none of them may run before
     * onCreate.
     */
    private lateinit var binding: DialogProfilePicApprovalBinding
    /**
     * Rejection reasons from the detail reply, listed by the Reject button. They stay empty when
     * profileData was supplied, because only callAttendanceDetail fills them.
     */
    private val rejectedReasonList = java.util.ArrayList<ListDialogResponse>()
    /**
     * Approval reasons from the detail reply, listed by the Approve button only when
     * approvalReasonFlag is 1.
     */
    private val approvalReasonList = java.util.ArrayList<ListDialogResponse>()
    /**
     * When this is 1, Approve shows a reason picker before posting; any other value posts at once.
     * It starts at 0, and nothing in this class assigns it, so only a caller can switch the picker
     * on.
     */
    var approvalReasonFlag = 0

    /**
     * Called after a successful approve or reject when the dialog was not opened from a push. The
     * dialog does not dismiss itself in that case, so closing it is up to the implementer.
     */
    interface AttendanceApprovalsDetailsCallback {
        fun onApproveReject(dialog: ProfilePicApprovalsDetailsDialog)
    }

    /**
     * Builds the view and wires both action buttons. Data loading is left to onAttachedToWindow,
     * which runs later, once the window exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogProfilePicApprovalBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Clears the themed background and stretches the dialog to full screen width, while its
        // height follows the content.
        if (window != null) {
            window!!.decorView.setBackgroundResource(android.R.color.transparent)
            window!!.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
        }
        // Each tap builds a fresh JSON body, so a reason chosen on one tap never carries over to
        // the next.
        binding.tvApprove.setOnClickListener {
            val jsonObject = JSONObject()
            try {
                // The same endpoint serves both buttons: action 1 means approve, and the reject
                // handler sends 2.
                jsonObject.put("action", "1")
                jsonObject.put("pic_id", profileId)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // With the flag at 1, nothing is posted until a reason is picked. Closing the list
            // without choosing sends no request.
            if (approvalReasonFlag == 1) {
                ListDialog(
                    activity, activity.getString(R.string.reason_for_approval), approvalReasonList,
                    DialogCallBackClickListener { dialog, position ->
                        dialog.dismiss()
                        try {
                            // The position indexes approvalReasonList, the same list the
                            // ListDialog displays, so the id matches the row the user tapped.
                            jsonObject.put("approval_reason", approvalReasonList[position].id)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        callApproveReject("api/profile_picture_request_action", jsonObject)
                    }).show()
            } else {
                callApproveReject("api/profile_picture_request_action", jsonObject)
            }
        }
        // Unlike Approve, Reject always asks for a reason first.
        binding.tvReject.setOnClickListener {
            val jsonObject = JSONObject()
            try {
                jsonObject.put("action", "2")
                jsonObject.put("pic_id", profileId)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // If the detail fetch never filled rejectedReasonList, this list is empty and no
            // request can be sent.
            ListDialog(
                activity, activity.getString(R.string.act_reg_remark_title), rejectedReasonList,
                DialogCallBackClickListener { dialog, position ->
                    dialog.dismiss()
                    try {
                        // The id comes from the tapped row of rejectedReasonList and is sent as
                        // rejection_reason.
                        jsonObject.put("rejection_reason", rejectedReasonList[position].id)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    callApproveReject("api/profile_picture_request_action", jsonObject)
                }).show()
        }
    }

    /**
     * Chooses the data source on each attach: the profile object passed in if present, otherwise a
     * server request keyed by profileId.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (profileData == null) {
            callAttendanceDetail()
        } else {
            callProfileData()
        }
    }

    /**
     * Only reached from onAttachedToWindow after the null check, which is what makes the forced
     * unwrap below hold.
     */
    private fun callProfileData() {
        val data = profileData!!
        binding.tvEmpName.text = data.employeeName
        binding.tvEmpId.text = "Emp Id : " + data.empId
        // Each photo row is hidden when its URL is an empty string. Otherwise the image is loaded
        // and a tap opens it full size through ImageUtils.popupImage.
        if (data.profilePicApprovalData.oldProfilePic == "") {
            binding.llOldPhoto.visibility = View.GONE
        } else {
            binding.llOldPhoto.visibility = View.VISIBLE
            ImageUtils.loadImage(
                activity,
                binding.ivOldPhoto,
                data.profilePicApprovalData.oldProfilePic,
                false,
                false
            )
            binding.ivOldPhoto.setOnClickListener {
                ImageUtils.popupImage(activity, data.profilePicApprovalData.oldProfilePic)
            }
        }
        if (data.profilePicApprovalData.aadhaarPicture == "") {
            binding.llAadhaarPhoto.visibility = View.GONE
        } else {
            binding.llAadhaarPhoto.visibility = View.VISIBLE
            ImageUtils.loadImage(
                activity,
                binding.ivAadhaarPhoto,
                data.profilePicApprovalData.aadhaarPicture,
                false,
                false
            )
            binding.ivAadhaarPhoto.setOnClickListener {
                ImageUtils.popupImage(activity, data.profilePicApprovalData.aadhaarPicture)
            }
        }
        if (data.profilePicApprovalData.newProfilePic == "") {
            binding.llNewPhoto.visibility = View.GONE
        } else {
            binding.llNewPhoto.visibility = View.VISIBLE
            ImageUtils.loadImage(
                activity,
                binding.ivNewPhoto,
                data.profilePicApprovalData.newProfilePic,
                false,
                false
            )
            binding.ivNewPhoto.setOnClickListener {
                ImageUtils.popupImage(activity, data.profilePicApprovalData.newProfilePic)
            }
        }
        // The whole photo block is hidden only when all three URLs are empty. For example, a
        // request with just a new picture still shows the block, with two of its three rows gone.
        if (data.profilePicApprovalData.oldProfilePic == "" && data.profilePicApprovalData.aadhaarPicture == "" && data.profilePicApprovalData.newProfilePic == "") {
            binding.llProfilePic.visibility = View.GONE
        } else {
            binding.llProfilePic.visibility = View.VISIBLE
        }
        // Shows the auto-approval message row and its divider only when there is text. Both views
        // are toggled together so no stray divider remains.
        if (NativeUtils.isEmptyText(data.profilePicApprovalData.autoApprovalMessageText)) {
            binding.llStatusReason.visibility = View.GONE
            binding.vwStatusReason.visibility = View.GONE
        } else {
            binding.llStatusReason.visibility = View.VISIBLE
            binding.vwStatusReason.visibility = View.VISIBLE
            binding.tvStatusReason.text = data.profilePicApprovalData.autoApprovalMessageText
        }
        // Passes 1 as the log flag here, where the fetch path passes the server's
        // viewApprovalLogFlag. The employee ref id comes from stored preferences rather than from
        // the profile.
        ProjectUtils.callApprovedViewLogsInDialog(
            activity,
            "profile_picture_approval_detail",
            1,
            binding.rvApprovalViewLogList,
            binding.llApprovalViewLog,
            binding.llApprovalViewLogHeader,
            binding.llApprovalViewLogContent,
            LanvitiaPreferenceManager.getJson(
                "com_lanvitia_people_deskcompany_details", "com_lanvitia_people_deskemployee_ref_id"
            ),
            data.profilePicApprovalData.createdDate,
            data.profilePicApprovalData.type,
            data.profilePicApprovalData.employeeLocationId.toString()
        )
        // Hides the log header whatever callApprovedViewLogsInDialog did with it. The visibility
        // of the log section is then decided by showApprovalLog below.
        binding.llApprovalViewLogHeader.visibility = View.GONE
        // Only a value of exactly 1 shows the log. Null and every other number hide it.
        if (data.profilePicApprovalData.showApprovalLog == null) {
            binding.llApprovalViewLog.visibility = View.GONE
        } else if (data.profilePicApprovalData.showApprovalLog == 1) {
            binding.llApprovalViewLog.visibility = View.VISIBLE
            // Fires the header's click listener programmatically, so the log content is brought up
            // without the user tapping the hidden header.
            binding.llApprovalViewLogHeader.callOnClick()
        } else {
            binding.llApprovalViewLog.visibility = View.GONE
        }
        // Approve and Reject are always hidden on this path, so the empty reason lists are never
        // offered.
        binding.llAction.visibility = View.GONE
        // The content container is made visible only after every row has been set, so the user
        // does not see partly filled views.
        binding.llParent.visibility = View.VISIBLE
    }

    /**
     * Fetches the approval details and fills the views. It also loads both reason lists and
     * decides whether the action buttons appear.
     */
    private fun callAttendanceDetail() {
        // The loader is passed to the request helper together with the request.
        val dialog = LanvitiaProgressDialog.showLoader(activity, false)
        val jsonObject = JSONObject()
        try {
            jsonObject.put("emp_location_id", profileId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        try {
            val sharedHelper = LanvitiaRestDataHelper(activity)
            sharedHelper.postEnDataMss("employee", arrayOf("api/v1/profile-picture/getApprovalDetails"), jsonObject,
                dialog, object : LanvitiaDataCallback {
                    // A reply that cannot be parsed, or one with status false, ends in
                    // successNoAlert and leaves llParent untouched.
                    override fun onSuccess(data: String) {
                        val ob = NativeUtils.jsonToPojoParser(
                            data,
                            ProfilePictureDetailResponse::class.java
                        )
                        if (ob != null) {
                            if (ob.status) {
                                // The lists are cleared before filling, so a second fetch, for
                                // example on re-attach, does not duplicate the reasons.
                                rejectedReasonList.clear()
                                approvalReasonList.clear()
                                rejectedReasonList.addAll(ob.reasons)
                                approvalReasonList.addAll(ob.approvalReasons)
                                val alertData = ob.approvalDetails
                                binding.tvEmpName.text = alertData.employeeName
                                binding.tvEmpId.text = "Emp Id : " + alertData.empId
                                if (alertData.oldProfilePicture == "") {
                                    binding.llOldPhoto.visibility = View.GONE
                                } else {
                                    binding.llOldPhoto.visibility = View.VISIBLE
                                    ImageUtils.loadImage(
                                        activity,
                                        binding.ivOldPhoto,
                                        alertData.oldProfilePicture,
                                        false,
                                        false
                                    )
                                    binding.ivOldPhoto.setOnClickListener {
                                        ImageUtils.popupImage(
                                            activity,
                                            alertData.oldProfilePicture
                                        )
                                    }
                                }
                                if (alertData.aadhaarPicture == "") {
                                    binding.llAadhaarPhoto.visibility = View.GONE
                                } else {
                                    binding.llAadhaarPhoto.visibility = View.VISIBLE
                                    ImageUtils.loadImage(
                                        activity,
                                        binding.ivAadhaarPhoto,
                                        alertData.aadhaarPicture,
                                        false,
                                        false
                                    )
                                    binding.ivAadhaarPhoto.setOnClickListener {
                                        ImageUtils.popupImage(
                                            activity,
                                            alertData.aadhaarPicture
                                        )
                                    }
                                }
                                if (alertData.newProfilePicture == "") {
                                    binding.llNewPhoto.visibility = View.GONE
                                } else {
                                    binding.llNewPhoto.visibility = View.VISIBLE
                                    ImageUtils.loadImage(
                                        activity,
                                        binding.ivNewPhoto,
                                        alertData.newProfilePicture,
                                        false,
                                        false
                                    )
                                    binding.ivNewPhoto.setOnClickListener {
                                        ImageUtils.popupImage(
                                            activity,
                                            alertData.newProfilePicture
                                        )
                                    }
                                }
                                if (alertData.oldProfilePicture == "" && alertData.aadhaarPicture == "" && alertData.newProfilePicture == "") {
                                    binding.llProfilePic.visibility = View.GONE
                                } else {
                                    binding.llProfilePic.visibility = View.VISIBLE
                                }
                                // The buttons appear only when approvalFlag is exactly 0. Null, or
                                // any other value such as 1, hides them, since the request is then
                                // treated as needing no action.
                                if (alertData.approvalFlag == null) {
                                    binding.llAction.visibility = View.GONE
                                } else {
                                    if (alertData.approvalFlag == 0) {
                                        binding.llAction.visibility = View.VISIBLE
                                    } else {
                                        binding.llAction.visibility = View.GONE
                                    }
                                }
                                // The old and new location rows, with their dividers, are hidden
                                // when the location text is empty. Their text is set further down
                                // whether or not the rows are shown.
                                if (alertData.oldLocation == "") {
                                    binding.vwOldLocation.visibility = View.GONE
                                    binding.llOldLocation.visibility = View.GONE
                                } else {
                                    binding.vwOldLocation.visibility = View.VISIBLE
                                    binding.llOldLocation.visibility = View.VISIBLE
                                }
                                // The map tap is wired only when both coordinates are non-empty.
                                // Otherwise the tap text has no listener from this code.
                                if (alertData.oldLatitude != "" && alertData.oldLongitude != "") {
                                    // The coordinates are parsed here, when the reply arrives, and
                                    // not when the user taps, so the listener only captures the
                                    // two numbers.
                                    val latitude = alertData.oldLatitude.toDouble();
                                    val longitude = alertData.oldLongitude.toDouble();
                                    binding.tvOldLocationTap.setOnClickListener {
                                        val intent = Intent(context, MapActivity::class.java)
                                        // MapActivity receives the coordinates as strings. For
                                        // example, a latitude of "12.5" parses to 12.5 and is sent
                                        // as "12.5". ADDRESS is always the literal "EMPTY".
                                        intent.putExtra("LATITUDE", "" + latitude)
                                        intent.putExtra("LONGITUDE", "" + longitude)
                                        intent.putExtra("ADDRESS", "EMPTY")
                                        context.startActivity(intent)
                                    }
                                }
                                if (alertData.newLocation == "") {
                                    binding.vwNewLocation.visibility = View.GONE
                                    binding.llNewLocation.visibility = View.GONE
                                } else {
                                    binding.vwNewLocation.visibility = View.VISIBLE
                                    binding.llNewLocation.visibility = View.VISIBLE
                                }
                                if (alertData.latitude != "" && alertData.longitude != "") {
                                    val latitude = alertData.latitude.toDouble();
                                    val longitude = alertData.longitude.toDouble();
                                    binding.tvNewLocationTap.setOnClickListener {
                                        val intent = Intent(context, MapActivity::class.java)
                                        intent.putExtra("LATITUDE", "" + latitude)
                                        intent.putExtra("LONGITUDE", "" + longitude)
                                        intent.putExtra("ADDRESS", "EMPTY")
                                        context.startActivity(intent)
                                    }
                                }
                                // Same rule as the auto-approval message on the profile path, but
                                // this text comes from the server's labelMessage.
                                if (NativeUtils.isEmptyText(alertData.labelMessage)) {
                                    binding.llStatusReason.visibility = View.GONE
                                    binding.vwStatusReason.visibility = View.GONE
                                } else {
                                    binding.llStatusReason.visibility = View.VISIBLE
                                    binding.vwStatusReason.visibility = View.VISIBLE
                                    binding.tvStatusReason.text = alertData.labelMessage
                                }
                                binding.tvOldLocation.text = alertData.oldLocation
                                binding.tvNewLocation.text = alertData.newLocation
                                // Here the log flag, type name and ids all come from the reply.
                                // The profile path uses stored preferences and a fixed flag of 1
                                // instead.
                                ProjectUtils.callApprovedViewLogsInDialog(
                                    activity,
                                    "profile_picture_approval_detail",
                                    ob.viewApprovalLogFlag,
                                    binding.rvApprovalViewLogList,
                                    binding.llApprovalViewLog,
                                    binding.llApprovalViewLogHeader,
                                    binding.llApprovalViewLogContent,
                                    alertData.employeeId.toString(),
                                    alertData.createdDate,
                                    ob.approvalTypeName,
                                    alertData.id.toString()
                                )
                                binding.llParent.visibility = View.VISIBLE
                            } else {
                                NativeUtils.successNoAlert(activity)
                            }
                        } else {
                            NativeUtils.successNoAlert(activity)
                        }
                    }

                    // A failed fetch closes the dialog, because it would otherwise have nothing to
                    // show.
                    override fun onFailure(error: String?, errorResult: CommonErrorResult?) {
                        PerformanceMonitor.stopEvent()
                        this@ProfilePicApprovalsDetailsDialog.dismiss()
                    }

                })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Posts an approve or reject body and handles the result. It can call itself once more with
     * the same JSON object after the user confirms a claim prompt.
     */
    fun callApproveReject(apiUrl: String, jsonObject: JSONObject) {
        val dialog = LanvitiaProgressDialog.showLoader(activity, false)
        try {
            val sharedHelper = LanvitiaRestDataHelper(activity)
            sharedHelper.postEnData(arrayOf(apiUrl), jsonObject, dialog,
                object : LanvitiaDataCallback {
                    override fun onSuccess(data: String) {
                        // As with the fetch, a reply that cannot be parsed, or one with status
                        // false, falls back to successNoAlert and leaves the dialog open.
                        val ob = NativeUtils.jsonToPojoParser(data, SuccessResult::class.java)
                        if (ob != null) {
                            if (ob.status) {
                                // When the server asks for claim confirmation, its message is
                                // shown with Yes and No buttons, and the action is not yet
                                // complete.
                                if (ob.claimAlertPopupFlag) {
                                    NativeUtils.callNativeAlert(
                                        activity, null, "",
                                        ob.message, true,
                                        activity.getString(R.string.yes),
                                        activity.getString(R.string.no),
                                        object : NativeDialogClickListener {
                                            override fun onPositive(dialog: DialogInterface) {
                                                // Resubmit with the claim confirmation flag set
                                                try {
                                                    // The flag is added to the same object that was sent
                                                    // before, so the repeated request carries the
                                                    // action, id and any reason plus claim_submit_flag
                                                    // 1.
                                                    jsonObject.put("claim_submit_flag", 1)
                                                } catch (e: JSONException) {
                                                    e.printStackTrace()
                                                }
                                                // This second call goes through the same reply
                                                // handling. A further claim prompt in the reply
                                                // would ask the user again.
                                                callApproveReject(apiUrl, jsonObject)
                                            }

                                            // Choosing No sends nothing more and leaves the dialog
                                            // open, so the user can act again.
                                            override fun onNegative(dialog: DialogInterface) {
                                            }
                                        })
                                } else {
                                    NativeUtils.commonHepAlertCallBack(
                                        activity,
                                        ob.message,
                                        false,
                                        object : NativeDialogClickListener {
                                            // Runs when the user accepts the success message. This
                                            // is the only place a successful action leaves the
                                            // dialog.
                                            override fun onPositive(dialog: DialogInterface) {
                                                // Opened from a push, the dialog closes itself and
                                                // opens the dashboard. Otherwise the caller's
                                                // callback receives this dialog and decides what to
                                                // do.
                                                if (fromPush) {
                                                    this@ProfilePicApprovalsDetailsDialog.dismiss()
                                                    val mainMenu =
                                                        Intent(activity, DashboardActivity::class.java)
                                                    activity.startActivity(mainMenu)
                                                } else callBack.onApproveReject(this@ProfilePicApprovalsDetailsDialog)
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

                    // Unlike a failed fetch, a failed action keeps the dialog open, so the user
                    // can try again.
                    override fun onFailure(error: String?, errorResult: CommonErrorResult?) {
                        PerformanceMonitor.stopEvent()
                    }

                })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses a strict greater-than test. 1500 gives "1.5 km", but exactly 1000 gives "1000.0 m",
     * because Double.toString always keeps a decimal part.
     */
    private fun getDistance(locationDifference: Double): String {
        return if (locationDifference > 1000)
            (locationDifference / 1000).toString() + " km"
        else
            locationDifference.toString() + " m"
    }
}
