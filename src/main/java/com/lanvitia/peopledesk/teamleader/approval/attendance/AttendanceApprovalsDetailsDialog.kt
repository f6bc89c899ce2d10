/*
 * Shows a team leader the details of one daily attendance approval request in a full-width dialog,
 * and lets them approve or reject it. When the dialog is attached to its window it posts the
 * attendance id to a detail endpoint, parses the reply into ApprovalsDetailsResponce and fills the
 * views. The same reply sets the two reason lists, the approval-reason flag and the request type.
 * The approve and reject buttons read that shared state to build a JSON payload, may ask for a
 * reason through ListDialog, and send the payload through callApproveReject. After a successful
 * action the dialog either returns to the dashboard when it was opened from a push or reports back
 * through AttendanceApprovalsDetailsCallback, and pageType picks between the temp-shift and normal
 * endpoints for every request.
 */
package com.lanvitia.peopledesk.teamleader.approval.attendance

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.checkin.ListDialog
import com.lanvitia.peopledesk.dashboard.DashboardActivity
import com.lanvitia.peopledesk.databinding.DialogAttendanceApprovalBinding
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener
import com.lanvitia.peopledesk.models.CommonErrorResult
import com.lanvitia.peopledesk.models.SuccessResult
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse
import com.lanvitia.peopledesk.models.tl_activitys.ApprovalsDetailsResponce
import com.lanvitia.peopledesk.models.tl_activitys.TLRegularizeResponse
import com.lanvitia.peopledesk.mytab.MapActivity
import com.lanvitia.peopledesk.teamleader.approval.regularize.RegularizeApproveDetailListAdapter
import com.lanvitia.peopledesk.utils.DeviceUtils
import com.lanvitia.peopledesk.utils.LanvitiaConstant
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper
import com.lanvitia.peopledesk.utils.ImageUtils
import com.lanvitia.peopledesk.utils.LangUtils
import com.lanvitia.peopledesk.utils.NativeUtils
import com.lanvitia.peopledesk.utils.PerformanceMonitor
import com.lanvitia.peopledesk.utils.ProjectUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * Dialog for one attendance approval record, styled with the transparent dialog theme.
 * attendanceId identifies the record in both the detail and the action requests. type starts with
 * the caller's value and is replaced by the server's type once the detail loads. A pageType equal
 * to "temp_shift_attendance_approval_detail" switches every request to the temp-shift endpoints.
 * fromPush decides what happens after a successful action, and callBack receives the dialog only
 * when fromPush is false.
 */
class AttendanceApprovalsDetailsDialog(
    val activity: Activity,
    private val attendanceId: String,
    var type: String,
    val pageType: String,
    val fromPush: Boolean,
    private val callBack: AttendanceApprovalsDetailsCallback
) : Dialog(activity, R.style.MyDialog_TRANSPARENT) {

    /**
     * Assigned in onCreate. The detail callback and the click listeners all write through it, so
     * they rely on onCreate having run first, which Dialog does before the window is attached.
     */
    private lateinit var binding: DialogAttendanceApprovalBinding
    /**
     * Copied from the detail response on each successful load; the shift-time row reads
     * data.openShiftFlag directly.
     */
    var openShiftFlag = 0
    /**
     * Reasons offered when rejecting. It is cleared and refilled from data.rejectReasons on each
     * successful detail load, and indexed by the position ListDialog returns. It stays empty until
     * the detail response arrives.
     */
    private val rejectedReasonList = ArrayList<ListDialogResponse>()
    /**
     * A value of 1 makes the approve button ask for a reason from approvalReasonList before
     * posting. Any other value, including the initial 0 before the detail loads, posts the
     * approval straight away.
     */
    var approvalReasonFlag = 0
    /**
     * Reasons offered before approving when approvalReasonFlag is 1, refilled from
     * data.approvalReasons on each successful load.
     */
    private val approvalReasonList = ArrayList<ListDialogResponse>()

    /**
     * Adapter for the multi-location rows. It is built over regularizeInfoArrayList, so that list
     * must be changed in place and followed by notifyDataSetChanged rather than replaced.
     */
    var regularizeApproveDetailListAdapter: RegularizeApproveDetailListAdapter? = null
    /**
     * Backing list shared with regularizeApproveDetailListAdapter. When a response has no location
     * rows, the old contents stay and only the list view is hidden.
     */
    private val regularizeInfoArrayList = ArrayList<TLRegularizeResponse.RegularizeInfoArray>()

    /**
     * Same adapter class, here over leaveDetailsList for the half-day leave rows shown in
     * rvHalfDay.
     */
    var leaveDetailsListAdapter: RegularizeApproveDetailListAdapter? = null
    /**
     * Backing list for leaveDetailsListAdapter, refilled in place only when the response carries
     * leave details.
     */
    private val leaveDetailsList = ArrayList<TLRegularizeResponse.RegularizeInfoArray>()

    /**
     * Builds the views and wires the two action buttons. No data is loaded here; the detail
     * request starts in onAttachedToWindow.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Title suppression has to come before setContentView, since window features cannot be
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogAttendanceApprovalBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The transparent decor lets the layout draw its own background. Width fills the screen
        // and height follows the content.
        window?.let {
            it.decorView.setBackgroundResource(android.R.color.transparent)
            it.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        /* Location Details List */
        val layoutManager = LinearLayoutManager(activity)
        // Each RecyclerView gets its own LinearLayoutManager, since a layout manager instance
        // cannot be shared between two lists.
        binding.rvData.layoutManager = layoutManager

        /* Half day list */
        val layoutManager1 = LinearLayoutManager(activity)
        binding.rvHalfDay.layoutManager = layoutManager1

        // Both adapters are created before any data exists and attached right away, so later loads
        // only need to refill the backing lists and notify.
        regularizeApproveDetailListAdapter = RegularizeApproveDetailListAdapter(
            activity, regularizeInfoArrayList, "attend"
        )
        binding.rvData.adapter = regularizeApproveDetailListAdapter

        leaveDetailsListAdapter = RegularizeApproveDetailListAdapter(
            activity, leaveDetailsList, "attend"
        )
        binding.rvHalfDay.adapter = leaveDetailsListAdapter


        // These two labels come from LangUtils rather than from string resources.
        binding.tvLblLateCheckIn.text = LangUtils.getLangData("reason_late_check_in")
        binding.tvLblEarlyCheckOut.text = LangUtils.getLangData("reason_early_check_in")
        // At densities of 1.5 or less these label/value rows are stacked vertically instead of
        // side by side; higher densities keep the layout's orientation.
        if (DeviceUtils.getDensity(activity) <= 1.5) {
            // hdpi
            binding.llCheckIn.orientation = LinearLayout.VERTICAL
            binding.llCheckOut.orientation = LinearLayout.VERTICAL
            binding.llShiftType.orientation = LinearLayout.VERTICAL
            binding.llShiftTime.orientation = LinearLayout.VERTICAL
            binding.llLocation.orientation = LinearLayout.VERTICAL
        }


        // APPROVE
        binding.tvApprove.setOnClickListener {
            // The type sent is "1" only when type is "check_in" and "2" for any other value,
            // including an empty one. Once the detail has loaded, type holds the server's value.
            var typePara = "2"
            if (type == "check_in") {
                typePara = "1"
            }
            val json = JSONObject()
            try {
                // Action "1" approves. The reject handler sends "2" with otherwise the same keys.
                json.put("action", "1")
                json.put("type", typePara)
                json.put("attendance_approval_id", "" + attendanceId)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            var apiUrl = ""
            // Same endpoint choice as in the reject handler; the two must change together if
            // pageType values change.
            apiUrl = if (pageType == "temp_shift_attendance_approval_detail") {
                "api/tempshift_approve_reject_daily"
            } else {
                "api/approve_reject_daily"
            }

            // With the flag set, the request is sent from the list's selection callback, after
            // reason_id has been added.
            if (approvalReasonFlag == 1) {

                val listDialog = ListDialog(
                    this@AttendanceApprovalsDetailsDialog.activity,
                    this@AttendanceApprovalsDetailsDialog.activity.getString(R.string.reason_for_approval),
                    approvalReasonList,
                    DialogCallBackClickListener { listDialogInterface, pos ->
                        listDialogInterface.dismiss()
                        try {
                            // pos is the row picked in ListDialog and indexes approvalReasonList,
                            // the list passed as the dialog's items. The id is turned into text
                            // before it is stored.
                            json.put("reason_id", "" + approvalReasonList[pos].id)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        callApproveReject(apiUrl, json)
                    })
                listDialog.show()
            } else {
                // No reason is needed here, so the payload goes out with only action, type and
                // attendance_approval_id.
                callApproveReject(apiUrl, json)
            }
        }
        // Unlike approve, reject always goes through a reason picker, so reason_id is present on
        // every reject request.
        binding.tvReject.setOnClickListener {
            var typePara = "2"
            if (type == "check_in") {
                typePara = "1"
            }
            val json = JSONObject()
            try {
                json.put("action", "2")
                json.put("type", typePara)
                json.put("attendance_approval_id", "" + attendanceId)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            var apiUrl = ""
            apiUrl = if (pageType == "temp_shift_attendance_approval_detail") {
                "api/tempshift_approve_reject_daily"
            } else {
                "api/approve_reject_daily"
            }

            // If rejectedReasonList is still empty because the detail has not arrived, the picker
            // has no rows to offer.
            val listDialog = ListDialog(
                this@AttendanceApprovalsDetailsDialog.activity,
                this@AttendanceApprovalsDetailsDialog.activity.getString(R.string.act_reg_remark_title),
                rejectedReasonList,
                DialogCallBackClickListener { listDialogInterface, pos ->
                    listDialogInterface.dismiss()
                    try {
                        // Same pattern as approve: the selected position indexes
                        // rejectedReasonList, and its id is added to the captured JSON before
                        // sending.
                        json.put("reason_id", "" + rejectedReasonList[pos].id)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    callApproveReject(apiUrl, json)
                })
            listDialog.show()
        }

    }

    /**
     * The detail is fetched each time the dialog is attached to a window, so showing it again
     * reloads the record and refills the lists.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        callAttendanceDetail()
    }

    private fun callAttendanceDetail() {
        // Non-cancellable loader, handed to the request helper together with the payload.
        val dialog = LanvitiaProgressDialog.showLoader(activity, false)
        val json = JSONObject()
        try {
            // The detail request is keyed by "attendance_approvals_id", while the action requests
            // use "attendance_approval_id".
            json.put("attendance_approvals_id", attendanceId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        var apiUrl = ""
        // Temp-shift pages read from the temp-shift detail endpoint; every other pageType uses the
        // daily one.
        if (pageType == "temp_shift_attendance_approval_detail") {
            apiUrl = "api/tempshift_daily_attendance_detail"
        } else {
            apiUrl = "api/daily_attendance_detail"
        }
        try {
            val helper = LanvitiaRestDataHelper(activity)
            helper.postEnDataMss(
                "attend",
                arrayOf(apiUrl),
                json,
                dialog,
                object : LanvitiaDataCallback {
                    // Runs when the request succeeds. The reply is parsed and checked for a null
                    // parse and a false status before any view is touched.
                    override fun onSuccess(data: String) {
                        val result = NativeUtils.jsonToPojoParser(
                            data,
                            ApprovalsDetailsResponce::class.java
                        )
                        if (result != null) {
                            if (result.status) {
                                val data = result.result
                                // The state that the button handlers read later is stored first:
                                // the reason flag, both reason lists and the request type.
                                approvalReasonFlag = result.getApprovalReason
                                rejectedReasonList.clear()
                                approvalReasonList.clear()
                                rejectedReasonList.addAll(data.rejectReasons)
                                approvalReasonList.addAll(data.approvalReasons)
                                // Overwrites the constructor's type, so the check-in/check-out
                                // choice in both buttons follows the server.
                                type = data.type
                                openShiftFlag = data.openShiftFlag

                                binding.tvEmpName.text = data.employeeName
                                binding.tvEmpId.text = "Emp Id : " + data.employeeId
                                binding.tvBranchName.text = data.branch
                                binding.tvStatus.text = " " + data.reason

                                // The face-detection section is made visible only for a non-empty
                                // flag; an empty one leaves its visibility as it was.
                                if(!data.faceDetectionFlag.equals("")){
                                    binding.llFaceDet.visibility=View.VISIBLE
                                    binding.vwFaceDet.visibility=View.VISIBLE
                                    binding.tvFaceDetection.text=data.faceDetectionFlag
                                }


                                // For outside-geofence check-ins (flag exactly 1, with null
                                // treated as off), the label, the base address row and a check-in
                                // header are shown. Otherwise the base address is hidden and the
                                // generic location header is used.
                                binding.tvOutsideGeofense.visibility =
                                    if (data.allowCheckinOutsideGeofence != null && data.allowCheckinOutsideGeofence == 1) View.VISIBLE else View.GONE
                                if (data.allowCheckinOutsideGeofence != null && data.allowCheckinOutsideGeofence == 1) {
                                    binding.llBaseLocationAddress.visibility = View.VISIBLE
                                    binding.vwBaseLocationAddress.visibility = View.VISIBLE
                                    binding.tvBaseLocationDetails.setText(data.baseAddress)
                                    binding.tvLocationAddressHeader.setText(this@AttendanceApprovalsDetailsDialog.activity.getText(R.string.check_in_details))
                                } else {
                                    binding.llBaseLocationAddress.visibility = View.GONE
                                    binding.vwBaseLocationAddress.visibility = View.GONE
                                    binding.tvLocationAddressHeader.setText(this@AttendanceApprovalsDetailsDialog.activity.getText(R.string.location_details))
                                }

                                // An empty profile picture gets the placeholder and no tap
                                // handler. Otherwise the image is loaded, and tapping it opens it
                                // enlarged.
                                if (data.profilePicture == "") {
                                    binding.ivProfile.setImageResource(R.drawable.ic_profile_dummy)
                                } else {
                                    ImageUtils.loadImage(
                                        this@AttendanceApprovalsDetailsDialog.activity,
                                        binding.ivProfile,
                                        data.profilePicture,
                                        false,
                                        false
                                    )
                                    binding.ivProfile.setOnClickListener {
                                        ImageUtils.popupImage(
                                            this@AttendanceApprovalsDetailsDialog.activity,
                                            data.profilePicture
                                        )
                                    }
                                }
                                // The selfie row appears only for a non-empty selfie, and tapping
                                // it shows the full image.
                                if (data.selfie == "") {
                                    binding.llSelfi.visibility = View.GONE
                                } else {
                                    binding.llSelfi.visibility = View.VISIBLE
                                    ImageUtils.loadImage(this@AttendanceApprovalsDetailsDialog.activity, binding.ivSelfie, data.selfie, false, false)
                                    binding.ivSelfie.setOnClickListener {
                                        ImageUtils.popupImage(
                                            this@AttendanceApprovalsDetailsDialog.activity,
                                            data.selfie
                                        )
                                    }
                                }

                                /*Profile Pic*/
                                run {
                                    // The combined picture row is hidden only when both the
                                    // profile picture and the selfie are empty; one image is
                                    // enough to show it.
                                    if (data.profilePicture == "" && data.selfie == "") {
                                        binding.llProfilePic.visibility = View.GONE
                                        binding.vwProfilePic.visibility = View.GONE
                                    } else {
                                        binding.llProfilePic.visibility = View.VISIBLE
                                        binding.vwProfilePic.visibility = View.VISIBLE
                                    }
                                }


                                // Location rows are copied into the adapter's list and refreshed.
                                // An empty list only hides the section and does not clear old
                                // rows.
                                if (data.multilocationData.size > 0) {
                                    regularizeInfoArrayList.clear()
                                    regularizeInfoArrayList.addAll(data.multilocationData)
                                    binding.vwRvData.visibility = View.VISIBLE
                                    binding.rvData.visibility = View.VISIBLE
                                    if (regularizeApproveDetailListAdapter != null) {
                                        regularizeApproveDetailListAdapter?.notifyDataSetChanged()
                                    }
                                } else {
                                    binding.vwRvData.visibility = View.GONE
                                    binding.rvData.visibility = View.GONE
                                }
                                // Leave details follow the same rule: refill and notify when
                                // present, hide when empty.
                                if (data.leaveDetails.size > 0) {
                                    leaveDetailsList.clear()
                                    leaveDetailsList.addAll(data.leaveDetails)
                                    binding.vwRvHalfDay.visibility = View.VISIBLE
                                    binding.rvHalfDay.visibility = View.VISIBLE
                                    if (leaveDetailsListAdapter != null) {
                                        leaveDetailsListAdapter?.notifyDataSetChanged()
                                    }
                                } else {
                                    binding.vwRvHalfDay.visibility = View.GONE
                                    binding.rvHalfDay.visibility = View.GONE
                                }
                                // The distance block needs all four coordinates to be non-empty,
                                // and it rejects only the case where both latitude and longitude
                                // are "0". For example, latitude "0" with longitude "77.5" still
                                // passes.
                                if (data.baseLatitude != "" && data.baseLongitude != "" && data.latitude != "" && data.longitude != "" && (data.latitude != "0" || data.longitude != "0")) {
                                    binding.rlLocation.visibility = View.VISIBLE
                                    binding.vwLocation.visibility = View.VISIBLE
                                    // The base coordinates are parsed here, so they must be
                                    // numeric text. The check-in coordinates are passed to
                                    // locationDistance as strings.
                                    val latitude1 = data.baseLatitude.toDouble()
                                    val longitude1 = data.baseLongitude.toDouble()
                                    val locationDiff = NativeUtils.locationDistance(
                                        latitude1,
                                        longitude1,
                                        data.latitude,
                                        data.longitude
                                    )
                                    // Compares the measured distance with the allowed distance
                                    // from the response. For example, 1500 against an allowed 200
                                    // shows "> 1.5 km", and 150 against 200 shows "< 150.0 m". An
                                    // exact match counts as within.
                                    if (locationDiff > data.locationDistance!!.toDouble()) {
                                        binding.tvLocations.text =
                                            "> " + this@AttendanceApprovalsDetailsDialog.getDistance(
                                                locationDiff
                                            )
                                    } else {
                                        binding.tvLocations.text =
                                            "< " + this@AttendanceApprovalsDetailsDialog.getDistance(
                                                locationDiff
                                            )
                                    }
                                    // Underlined link text, built from HTML markup around the
                                    // string resource.
                                    binding.tvViewMap.text = Html.fromHtml(
                                        "<u>" + this@AttendanceApprovalsDetailsDialog.activity.getString(
                                            R.string.act_approve_view_map
                                        ) + "</u>"
                                    )
                                    if (data.address == "") {
                                        binding.vwLocationAddress.visibility = View.GONE
                                        binding.llLocationAddress.visibility = View.GONE
                                    } else {
                                        binding.vwLocationAddress.visibility = View.VISIBLE
                                        binding.llLocationAddress.visibility = View.VISIBLE
                                        binding.tvLocationDetails.text = data.address
                                    }
                                    // Opens MapActivity with the base location and the employee's
                                    // point; both coordinate pairs are sent as strings.
                                    binding.tvViewMap.setOnClickListener {
                                        val intent = Intent(
                                            this@AttendanceApprovalsDetailsDialog.activity,
                                            MapActivity::class.java
                                        )
                                        intent.putExtra("LATITUDE", "" + latitude1)
                                        intent.putExtra("LONGITUDE", "" + longitude1)
                                        intent.putExtra("TITLE", "Base Location")
                                        intent.putExtra("NEW_LATITUDE", "" + data.latitude)
                                        intent.putExtra("NEW_LONGITUDE", "" + data.longitude)
                                        // NEW_TITLE is written twice when both times exist, so a
                                        // record with a check-out time is labelled as the
                                        // check-out location. With neither time, no NEW_TITLE is
                                        // sent.
                                        if (data.checkInTime != "") {
                                            intent.putExtra("NEW_TITLE", "Check In Location")
                                        }
                                        if (data.checkOutTime != "") {
                                            intent.putExtra("NEW_TITLE", "Check Out Location")
                                        }
                                        intent.putExtra("ADDRESS", "EMPTY")
                                        this@AttendanceApprovalsDetailsDialog.activity.startActivity(
                                            intent
                                        )
                                    }
                                } else {
                                    // Without usable coordinates, the map row and the address row
                                    // are both hidden, even if an address was returned.
                                    binding.rlLocation.visibility = View.GONE
                                    binding.vwLocation.visibility = View.GONE
                                    binding.vwLocationAddress.visibility = View.GONE
                                    binding.llLocationAddress.visibility = View.GONE
                                }
                                // The server date is reformatted with the app's common date
                                // format.
                                binding.tvDate.text = NativeUtils.getDateFromServerDate(
                                    data.attendanceDate,
                                    LanvitiaConstant.commonDateFormat
                                )
                                // The check-in and check-out rows each show only when their time
                                // is non-empty.
                                if (data.checkInTime == "") {
                                    binding.llCheckIn.visibility = View.GONE
                                } else {
                                    binding.llCheckIn.visibility = View.VISIBLE
                                    binding.tvCheckIn.text =
                                        NativeUtils.getTimeFromTime(data.checkInTime)
                                }
                                if (data.checkOutTime == "") {
                                    binding.llCheckOut.visibility = View.GONE
                                } else {
                                    binding.llCheckOut.visibility = View.VISIBLE
                                    binding.tvCheckOut.text =
                                        NativeUtils.getTimeFromTime(data.checkOutTime)
                                }

                                // When the flag is exactly 1 the shift-time row is hidden. Null or
                                // any other value shows the from–to range.
                                if (data.openShiftFlag != null && data.openShiftFlag == 1) {
                                    binding.llShiftTime.visibility = View.GONE
                                } else {
                                    binding.llShiftTime.visibility = View.VISIBLE
                                    binding.tvShiftTime.text =
                                        NativeUtils.getTimeFromTime(data.shiftFrom) + " - " + NativeUtils.getTimeFromTime(
                                            data.shiftTo
                                        )
                                }
                                binding.tvShiftName.text = data.shiftName
                                // The shift type is shown only when approvalMssFlag is exactly 1.
                                if (data.approvalMssFlag != null && data.approvalMssFlag == 1) {
                                    binding.llShiftType.visibility = View.VISIBLE
                                    binding.tvShiftType.text = data.shiftType
                                } else {
                                    binding.llShiftType.visibility = View.GONE
                                }

                                // The location mismatch row appears only when there are remarks.
                                if (data.distanceRemarks == "") {
                                    binding.llLocationMismatch.visibility = View.GONE
                                    binding.vwLocationMismatch.visibility = View.GONE
                                } else {
                                    binding.vwLocationMismatch.visibility = View.VISIBLE
                                    binding.llLocationMismatch.visibility = View.VISIBLE
                                    binding.tvMismatch.text = data.distanceRemarks
                                }
                                // The single timing remark goes to the late check-in row when type
                                // is "check_in", or to the early check-out row for any other type;
                                // the other row is hidden.
                                if (data.timingRemarks == "") {
                                    binding.llLateCheckIn.visibility = View.GONE
                                    binding.vwLateCheckIn.visibility = View.GONE
                                    binding.llEarlyCheckOut.visibility = View.GONE
                                    binding.vwEarlyCheckOut.visibility = View.GONE
                                } else {
                                    if (data.type == "check_in") {
                                        binding.llLateCheckIn.visibility = View.VISIBLE
                                        binding.vwLateCheckIn.visibility = View.VISIBLE
                                        binding.llEarlyCheckOut.visibility = View.GONE
                                        binding.vwEarlyCheckOut.visibility = View.GONE
                                        binding.tvLateCheckIn.text = data.timingRemarks
                                    } else {
                                        binding.llLateCheckIn.visibility = View.GONE
                                        binding.vwLateCheckIn.visibility = View.GONE
                                        binding.llEarlyCheckOut.visibility = View.VISIBLE
                                        binding.vwEarlyCheckOut.visibility = View.VISIBLE
                                        binding.tvEarlyCheckOut.text = data.timingRemarks
                                    }
                                }
                                // An approvalFlag of 0 shows the approve/reject bar. A value of 1,
                                // or any other value, hides the bar and shows labelMessage when it
                                // has text.
                                if (data.approvalFlag == 0) {
                                    binding.llAction.visibility = View.VISIBLE
                                } else if (data.approvalFlag == 1) {
                                    binding.llAction.visibility = View.GONE
                                    if (NativeUtils.isEmptyText(data.labelMessage)) {
                                        binding.llStatusReason.visibility = View.GONE
                                        binding.vwStatusReason.visibility = View.GONE
                                    } else {
                                        binding.llStatusReason.visibility = View.VISIBLE
                                        binding.vwStatusReason.visibility = View.VISIBLE
                                        binding.tvStatusReason.text = data.labelMessage
                                    }
                                } else {
                                    binding.llAction.visibility = View.GONE
                                    if (NativeUtils.isEmptyText(data.labelMessage)) {
                                        binding.llStatusReason.visibility = View.GONE
                                        binding.vwStatusReason.visibility = View.GONE
                                    } else {
                                        binding.llStatusReason.visibility = View.VISIBLE
                                        binding.vwStatusReason.visibility = View.VISIBLE
                                        binding.tvStatusReason.text = data.labelMessage
                                    }
                                }

                                // The approval log section is handed to ProjectUtils, which
                                // receives the log flag, its views, the employee id as text and
                                // the attendance date.
                                ProjectUtils.callApprovedViewLogsInDialog(
                                    activity,
                                    "attendance_approvals_details",
                                    data.viewApprovalLogFlag,
                                    binding.rvApprovalViewLogList,
                                    binding.llApprovalViewLog,
                                    binding.llApprovalViewLogHeader,
                                    binding.llApprovalViewLogContent,
                                    "${data.empId}",
                                    data.attendanceDate
                                )

                                // The content container is made visible only at the end of a
                                // successful load with status true.
                                binding.llParent.visibility = View.VISIBLE
                            } else {
                                // A false status or an unparsable reply goes to successNoAlert,
                                // and the dialog is left open.
                                NativeUtils.successNoAlert(this@AttendanceApprovalsDetailsDialog.activity)
                            }
                        } else {
                            NativeUtils.successNoAlert(this@AttendanceApprovalsDetailsDialog.activity)
                        }

                    }

                    // When the request fails, the performance event is stopped and the dialog is
                    // closed.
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
     * Posts an approve or reject payload to the given endpoint. It may call itself again with
     * claim_submit_flag added when the server asks for claim confirmation. It reuses the same
     * JSONObject, so all earlier keys, including reason_id, are kept.
     */
    fun callApproveReject(apiUrl: String, jsonObject: JSONObject) {
        val dialog = LanvitiaProgressDialog.showLoader(activity, false)
        try {
            val helper = LanvitiaRestDataHelper(activity)
            helper.postEnDataMss(
                "attend",
                arrayOf(apiUrl),
                jsonObject,
                dialog,
                object : LanvitiaDataCallback {
                    override fun onSuccess(data: String) {
                        val result = NativeUtils.jsonToPojoParser(
                            data,
                            SuccessResult::class.java
                        )
                        if (result != null) {
                            if (result.status) {
                                // The server can ask for a claim to be confirmed. Yes resends the
                                // same request with claim_submit_flag set to 1; No does nothing
                                // and leaves the dialog as it is.
                                if (result.claimAlertPopupFlag) {
                                    NativeUtils.callNativeAlert(
                                        activity, null, "",
                                        result.message, true,
                                        activity.getString(R.string.yes),
                                        activity.getString(R.string.no),
                                        object : NativeDialogClickListener {
                                            override fun onPositive(dialog: DialogInterface) {
                                                try {
                                                    jsonObject.put("claim_submit_flag", 1)
                                                } catch (e: JSONException) {
                                                    e.printStackTrace()
                                                }
                                                callApproveReject(apiUrl, jsonObject)
                                            }

                                            override fun onNegative(dialog: DialogInterface) {
                                            }
                                        })
                                } else {
                                    // Otherwise the result message is shown, and its positive
                                    // button ends the flow.
                                    NativeUtils.commonHepAlertCallBack(activity, result.message, false,
                                        object : NativeDialogClickListener {
                                            override fun onPositive(dialog: DialogInterface) {
                                                // When opened from a notification, the dialog closes
                                                // itself and starts DashboardActivity. Otherwise the
                                                // caller's callback receives this dialog and decides
                                                // what follows.
                                                if (fromPush) {
                                                    dismiss()
                                                    val intent =
                                                        Intent(
                                                            activity,
                                                            DashboardActivity::class.java
                                                        )
                                                    activity.startActivity(intent)
                                                } else {
                                                    callBack.onApproveReject(this@AttendanceApprovalsDetailsDialog)
                                                }
                                            }
                                            override fun onNegative(dialog: DialogInterface) {
                                            }
                                        })
                                }
                            } else {
                                // A false status or an unparsable reply shows successNoAlert, and
                                // no callback is made.
                                NativeUtils.successNoAlert(activity)
                            }
                        } else {
                            NativeUtils.successNoAlert(activity)
                        }
                    }

                    // On failure only the performance event is stopped; the dialog stays open and
                    // its buttons remain usable.
                    override fun onFailure(error: String?, errorResult: CommonErrorResult?) {
                        PerformanceMonitor.stopEvent()
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Formats a distance in metres. Values above 1000 are shown in kilometres, so 2500.0 gives
     * "2.5 km". Values of 1000 or less stay in metres, so 1000.0 gives "1000.0 m". No rounding is
     * applied, so long decimals appear as computed.
     */
    private fun getDistance(locationDifference: Double): String {
        return if (locationDifference > 1000) {
            "${locationDifference/1000} km"
        } else {
            "$locationDifference m"
        }
    }

    /**
     * Implemented by the caller to learn that an approve or reject succeeded. It is called only
     * when fromPush is false, after the user acknowledges the result message.
     */
    interface AttendanceApprovalsDetailsCallback {
        fun onApproveReject(dialog: AttendanceApprovalsDetailsDialog?)
    }
}
