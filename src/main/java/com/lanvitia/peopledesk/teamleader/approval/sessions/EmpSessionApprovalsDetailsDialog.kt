/*
 * Shows one session attendance record, fetched by its approval id, in a transparent full-width
 * dialog, and lets the user approve or reject it. onCreate inflates the layout and wires the two
 * buttons, and onAttachedToWindow then posts the detail request. The success handler fills every
 * section, stores the approve and reject reason lists, the reason flag and the record's type, and
 * only then reveals the content. The buttons read that stored state and send the decision through
 * callApproveReject, whose success alert either returns to the dashboard or hands the dialog to
 * the caller's callback.
 */
package com.lanvitia.peopledesk.teamleader.approval.sessions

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
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.checkin.ListDialog
import com.lanvitia.peopledesk.dashboard.DashboardActivity
import com.lanvitia.peopledesk.databinding.DialogSessionApprovalBinding
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener
import com.lanvitia.peopledesk.models.CommonErrorResult
import com.lanvitia.peopledesk.models.SuccessResult
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse
import com.lanvitia.peopledesk.models.tl_activitys.SessionAttendanceDetailResponse
import com.lanvitia.peopledesk.mytab.MapActivity
import com.lanvitia.peopledesk.utils.DeviceUtils
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper
import com.lanvitia.peopledesk.utils.ImageUtils
import com.lanvitia.peopledesk.utils.LangUtils
import com.lanvitia.peopledesk.utils.NativeUtils
import com.lanvitia.peopledesk.utils.PerformanceMonitor
import org.json.JSONException
import org.json.JSONObject
import java.text.ParseException
import java.text.SimpleDateFormat

/**
 * The caller passes the approval id, an initial type that the loaded record later replaces, and
 * whether the dialog was opened from a push message, which decides what happens after a successful
 * decision.
 */
@Suppress("DEPRECATION")
class EmpSessionApprovalsDetailsDialog(
    val activity: Activity,
    private val attendanceId: String, var type: String,
    val fromPush: Boolean, private val callBack: SessionApprovalsDetailsCallback
) : Dialog(activity, R.style.MyDialog_TRANSPARENT) {


    private lateinit var binding: DialogSessionApprovalBinding
    /**
     * Reasons the user picks from when rejecting; refilled from the detail response on each
     * successful load.
     */
    private val rejectedReasonList: ArrayList<ListDialogResponse> = ArrayList()
    /**
     * Reasons offered on approve, used only when approvalReasonFlag is 1; refilled on each
     * successful load.
     */
    private val approvalReasonList: ArrayList<ListDialogResponse> = ArrayList()
    /**
     * Copied from the detail response: 1 makes approve ask for a reason and send its id, and any
     * other value approves without one.
     */
    var approvalReasonFlag: Int = 0
    /**
     * Parses the record's shiftDate; the two formatters below re-render the parsed date as a day
     * number and as the month name with year, in the default locale.
     */
    var sdf: SimpleDateFormat? = SimpleDateFormat("yyyy-MM-dd")
    var sdf_day: SimpleDateFormat? = SimpleDateFormat("dd")
    var sdf_month: SimpleDateFormat? = SimpleDateFormat("MMMM yyyy")


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogSessionApprovalBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The transparent background lets the dialog style's own shape show, and the width fills
        // the screen while the height wraps the content.
        if (window != null) {
            window!!.decorView.setBackgroundResource(android.R.color.transparent)
            window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        binding.tvLblLateCheckIn.text = LangUtils.getLangData("reason_late_check_in")
        binding.tvLblEarlyCheckOut.text = LangUtils.getLangData("reason_early_check_in")

        // On low-density screens (1.5 or below) these label and value rows are stacked vertically
        // instead of side by side.
        if (DeviceUtils.getDensity(activity) <= 1.5) {
            binding.llShiftType.orientation = LinearLayout.VERTICAL
            binding.llShiftTime.orientation = LinearLayout.VERTICAL
            binding.llCheckIn.orientation = LinearLayout.VERTICAL
            binding.llCheckOut.orientation = LinearLayout.VERTICAL
            binding.llLocation.orientation = LinearLayout.VERTICAL
        }

        // Approve always sends action "1"; the type code is "1" for check_in and "2" for any other
        // type, so a record of an unknown type is sent as a check-out.
        binding.tvApprove.setOnClickListener {
            // A flag of 1 means approval needs a reason, so the user first picks one from
            // approvalReasonList and the id at the tapped position is sent.
            if (approvalReasonFlag == 1) {
                ListDialog(
                    activity,
                    activity.getString(R.string.reason_for_approval),
                    approvalReasonList,
                    DialogCallBackClickListener { dialog, pos ->
                        dialog.dismiss()
                        callApproveReject(
                            "1",
                            if (type == "check_in") "1" else "2",
                            attendanceId.toString(),
                            approvalReasonList[pos].id.toString()
                        )
                    }).show()
            } else {
                // Without a required reason an empty reason id is passed, and callApproveReject
                // leaves reason_id out of the request in that case.
                callApproveReject(
                    "1",
                    if (type == "check_in") "1" else "2",
                    attendanceId.toString(),
                    ""
                )
            }
        }
        // Reject always goes through the reason picker and sends action "2" with the chosen
        // reason's id, whatever approvalReasonFlag holds.
        binding.tvReject.setOnClickListener {
            ListDialog(
                activity,
                activity.getString(R.string.act_reg_remark_title),
                rejectedReasonList,
                DialogCallBackClickListener { dialog, pos ->
                    dialog.dismiss()
                    callApproveReject(
                        "2",
                        if (type == "check_in") "1" else "2",
                        attendanceId.toString(),
                        rejectedReasonList[pos].id.toString()
                    )
                }).show()
        }
    }

    /**
     * Loading starts here, once the window is attached, which is after onCreate has set up
     * binding, so the response handler can fill the views.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        callAttendanceDetail()
    }


    /**
     * Posts the approval id to the session detail endpoint with a non-cancelable loader and fills
     * the dialog from the reply; any exception from building or sending the request is only
     * printed.
     */
    private fun callAttendanceDetail() {
        val dialog = LanvitiaProgressDialog.showLoader(activity, false)
        val jsonObject = JSONObject()
        try {
            jsonObject.put("approval_id", attendanceId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        try {
            // The loader is handed to the helper along with the callback, so the helper is
            // expected to close it when the request completes.
            LanvitiaRestDataHelper(activity).postEnDataMss(
                "attend",
                arrayOf("api/session_approval_detail"),
                jsonObject,
                dialog,
                object : LanvitiaDataCallback {
                    override fun onSuccess(data: String) {
                        val response = NativeUtils.jsonToPojoParser(
                            data,
                            SessionAttendanceDetailResponse::class.java
                        )
                        // A null parse result and a false status both take the same path:
                        // successNoAlert is called and the dialog stays open with its content
                        // still unrevealed.
                        if (response != null) {
                            if (response.status) {
                                // Only the first entry of approvalList is shown; the rest of the
                                // method reads every field from it.
                                val response1 = response.approvalList[0]

                                // The flag arrives as a string and is converted with toInt, so it
                                // must be numeric.
                                approvalReasonFlag = response.getApprovalReason.toInt()

                                // The lists are cleared before being refilled, so a repeated load
                                // replaces the reasons instead of appending duplicates.
                                rejectedReasonList.clear()
                                approvalReasonList.clear()
                                rejectedReasonList.addAll(response.rejectReasons)
                                approvalReasonList.addAll(response.approvalReasons)
                                // Overwriting type with the server's value makes later approve and
                                // reject taps send the record's own type instead of the one the
                                // caller passed.
                                type = response1.type

                                binding.tvEmpName.text = response1.employeeName
                                binding.tvEmpId.text = "Emp Id : ${response1.employeeId}"
                                binding.tvBranchName.text = response1.branchName
                                binding.tvShiftName.text = response1.sessionName

                                try {
                                    // shiftDate must be in yyyy-MM-dd. The day part becomes its
                                    // two-digit number followed by a superscript suffix from
                                    // getDateSuperScript, then a space and the full month name
                                    // with the year; a parse failure is printed and the date text
                                    // is left as it was.
                                    val day = sdf_day?.format(sdf?.parse(response1.shiftDate))
                                    val dateSuperScript = NativeUtils.getDateSuperScript(day)
                                    val month = sdf_month?.format(sdf?.parse(response1.shiftDate))
                                    binding.tvSessionDate.text =
                                        Html.fromHtml(
                                                day + "<sup><small>" + dateSuperScript + "</small></sup> " + month
                                        )

                                } catch (e: ParseException) {
                                    e.printStackTrace()
                                }
                                // The label follows the stored type, so only "check_in" reads
                                // Check-In and every other value reads Check-Out.
                                if (type == "check_in") binding.tvShiftType.text = "Check-In"
                                else binding.tvShiftType.text = "Check-Out"

                                // The base location address rows are hidden on every load, and
                                // this header is always set to the location details text.
                                binding.llBaseLocationAddress.visibility = View.GONE
                                binding.vwBaseLocationAddress.visibility = View.GONE

                                binding.tvLocationAddressHeader.text =
                                    activity.getText(R.string.location_details)
                                // An empty profilePicture URL shows the placeholder with no tap
                                // action; otherwise the image loads and a tap opens it enlarged.
                                if (response1.profilePicture == "") {
                                    binding.ivProfile.setImageResource(R.drawable.ic_profile_dummy)
                                } else {
                                    ImageUtils.loadImage(
                                        activity,
                                        binding.ivProfile,
                                        response1.profilePicture,
                                        false,
                                        false
                                    )
                                    binding.ivProfile.setOnClickListener {
                                        ImageUtils.popupImage(activity, response1.profilePicture)
                                    }
                                }

                                // The selfie row appears only when a selfie URL is present, and a
                                // tap opens that selfie enlarged.
                                if (response1.selfie == "") {
                                    binding.llSelfi.visibility = View.GONE
                                } else {
                                    binding.llSelfi.visibility = View.VISIBLE
                                    ImageUtils.loadImage(
                                        activity,
                                        binding.ivSelfie,
                                        response1.selfie,
                                        false,
                                        false
                                    )
                                    binding.ivSelfie.setOnClickListener {
                                        ImageUtils.popupImage(activity, response1.selfie)
                                    }
                                }

                                // The profile and selfie section is hidden only when both images
                                // are missing; one image is enough to keep it visible.
                                if (response1.profilePicture == "" && response1.selfie == "") {
                                    binding.llProfilePic.visibility = View.GONE
                                    binding.vwProfilePic.visibility = View.GONE
                                } else {
                                    binding.llProfilePic.visibility = View.VISIBLE
                                    binding.vwProfilePic.visibility = View.VISIBLE
                                }


                                // The location block needs all four coordinates to be non-empty,
                                // and it is skipped only when latitude and longitude are both the
                                // string "0"; for example latitude "0" with longitude "77.5" still
                                // shows it.
                                if (response1.baseLatitude != "" && response1.baseLongitude != "" &&
                                    response1.latitude != "" && response1.longitude != "" &&
                                    (response1.latitude != "0" || response1.longitude != "0")
                                ) {
                                    binding.rlLocation.visibility = View.VISIBLE
                                    binding.vwLocation.visibility = View.VISIBLE

                                    // The base coordinates are parsed to doubles here, so they
                                    // must be numeric strings, while the recorded coordinates are
                                    // passed as strings.
                                    val shopLatitude = response1.baseLatitude.toDouble()
                                    val shopLongitude = response1.baseLongitude.toDouble()

                                    // diff is the distance between the base point and the recorded
                                    // point, and getDistance formats it as metres or kilometres.
                                    val diff = NativeUtils.locationDistance(
                                        shopLatitude,
                                        shopLongitude,
                                        response1.latitude,
                                        response1.longitude
                                    )

                                    // The prefix compares diff against the record's allowed
                                    // locationDistance: beyond it the text reads "> distance", and
                                    // within or equal to it "< distance".
                                    if (diff > response1.locationDistance!!.toDouble()) {
                                        binding.tvLocations.text = "> ${getDistance(diff)}"
                                    } else binding.tvLocations.text = "< ${getDistance(diff)}"

                                    binding.tvViewMap.text =
                                        Html.fromHtml("<u>" + activity.getString(R.string.act_approve_view_map) + "</u>")

                                    if (response1.address == "") {
                                        binding.vwLocationAddress.visibility = View.GONE
                                        binding.llLocationAddress.visibility = View.GONE
                                    } else {
                                        binding.vwLocationAddress.visibility = View.VISIBLE
                                        binding.llLocationAddress.visibility = View.VISIBLE
                                        binding.tvLocationDetails.text = response1.address
                                    }

                                    // Opens the map with the base point titled Base Location and
                                    // the recorded point as the second marker.
                                    binding.tvViewMap.setOnClickListener {
                                        val intent = Intent(activity, MapActivity::class.java)
                                        intent.putExtra("LATITUDE", "" + shopLatitude)
                                        intent.putExtra("LONGITUDE", "" + shopLongitude)
                                        intent.putExtra("TITLE", "Base Location")
                                        intent.putExtra("NEW_LATITUDE", "" + response1.latitude)
                                        intent.putExtra("NEW_LONGITUDE", "" + response1.longitude)
                                        // When both times are set, the check-out title is written
                                        // second and replaces the check-in title.
                                        if (response1.checkInTime != "") {
                                            intent.putExtra("NEW_TITLE", "Check In Location")
                                        }
                                        if (response1.checkOutTime != "") {
                                            intent.putExtra("NEW_TITLE", "Check Out Location")
                                        }
                                        intent.putExtra("ADDRESS", "EMPTY")
                                        activity.startActivity(intent)
                                    }
                                } else {
                                    // Without usable coordinates the location rows and the address
                                    // rows are all hidden, including the address itself.
                                    binding.rlLocation.visibility = View.GONE
                                    binding.vwLocation.visibility = View.GONE
                                    binding.vwLocationAddress.visibility = View.GONE
                                    binding.llLocationAddress.visibility = View.GONE
                                }

                                // Each time row shows only when its time string is non-empty, and
                                // getTimeFromTime formats it for display.
                                if (response1.checkInTime == "") {
                                    binding.llCheckIn.visibility = View.GONE
                                }else{
                                    binding.llCheckIn.visibility = View.VISIBLE
                                    binding.tvCheckIn.text = NativeUtils.getTimeFromTime(response1.checkInTime)
                                }
                                if (response1.checkOutTime == "") {
                                    binding.llCheckOut.visibility = View.GONE
                                }else{
                                    binding.llCheckOut.visibility = View.VISIBLE
                                    binding.tvCheckOut.text = NativeUtils.getTimeFromTime(response1.checkOutTime)
                                }


                                // The shift time row is always shown, as the start time and the
                                // end time joined with a dash.
                                binding.llShiftTime.visibility = View.VISIBLE
                                binding.tvShiftTime.text = "${NativeUtils.getTimeFromTime(response1.startTime)} - ${NativeUtils.getTimeFromTime(response1.endTime)}"


                                // The location mismatch row appears only when the server sends
                                // distanceRemarks.
                                if (response1.distanceRemarks == "") {
                                    binding.llLocationMismatch.visibility = View.GONE
                                    binding.vwLocationMismatch.visibility = View.GONE
                                } else {
                                    binding.vwLocationMismatch.visibility = View.VISIBLE
                                    binding.llLocationMismatch.visibility = View.VISIBLE
                                    binding.tvMismatch.text = response1.distanceRemarks
                                }

                                // A non-empty timingRemarks goes under the late check-in label for
                                // check_in records and under the early check-out label for every
                                // other type, and only one of the two rows is shown.
                                if (response1.timingRemarks == "") {
                                    binding.llLateCheckIn.visibility = View.GONE
                                    binding.vwLateCheckIn.visibility = View.GONE

                                    binding.llEarlyCheckOut.visibility = View.GONE
                                    binding.vwEarlyCheckOut.visibility = View.GONE

                                } else {
                                    if (response1.type == "check_in") {
                                        binding.llLateCheckIn.visibility = View.VISIBLE
                                        binding.vwLateCheckIn.visibility = View.VISIBLE

                                        binding.llEarlyCheckOut.visibility = View.GONE
                                        binding.vwEarlyCheckOut.visibility = View.GONE

                                        binding.tvLateCheckIn.text = response1.timingRemarks
                                    } else {
                                        binding.llLateCheckIn.visibility = View.GONE
                                        binding.vwLateCheckIn.visibility = View.GONE

                                        binding.llEarlyCheckOut.visibility = View.VISIBLE
                                        binding.vwEarlyCheckOut.visibility = View.VISIBLE

                                        binding.tvEarlyCheckOut.text = response1.timingRemarks
                                    }
                                }

                                // The approve and reject buttons show only for a record that is
                                // still pending (approvalFlag 0) and active (activeFlag 1). Every
                                // other combination hides them and shows labelMessage as a status
                                // reason when it is not empty.
                                if (response1.approvalFlag == 0 && response1.activeFlag == 1) {
                                    binding.llAction.visibility = View.VISIBLE

                                } else if (response1.approvalFlag != null && response1.approvalFlag == 1) {
                                    binding.llAction.visibility = View.GONE
                                    if (NativeUtils.isEmptyText(response1.labelMessage)) {
                                        binding.llStatusReason.visibility = View.GONE
                                        binding.vwStatusReason.visibility = View.GONE
                                    } else {
                                        binding.llStatusReason.visibility = View.VISIBLE
                                        binding.vwStatusReason.visibility = View.VISIBLE
                                        binding.tvStatusReason.text = response1.labelMessage
                                    }
                                } else {
                                    binding.llAction.visibility = View.GONE
                                    if (NativeUtils.isEmptyText(response1.labelMessage)) {
                                        binding.llStatusReason.visibility = View.GONE
                                        binding.vwStatusReason.visibility = View.GONE
                                    } else {
                                        binding.llStatusReason.visibility = View.VISIBLE
                                        binding.vwStatusReason.visibility = View.VISIBLE
                                        binding.tvStatusReason.text = response1.labelMessage
                                    }
                                }
                                // The content is revealed only after every section above has been
                                // filled.
                                binding.llParent.visibility = View.VISIBLE

                            } else {
                                NativeUtils.successNoAlert(activity)
                            }
                        } else {
                            NativeUtils.successNoAlert(activity)
                        }
                    }

                    // On a failed request the performance event is stopped and the whole dialog is
                    // dismissed.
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
     * Sends the decision: action "1" approves and "2" rejects, type is "1" for check-in and "2"
     * for check-out, and attendAppId is the approval id.
     */
    fun callApproveReject(
        action: String, type: String?, attendAppId: String?, reason_id: String?
    ) {
        val dialog = LanvitiaProgressDialog.showLoader(activity, false)
        val jsonObject = JSONObject()
        try {
            jsonObject.put("action", action)
            jsonObject.put("type", type)
            jsonObject.put("approval_id", attendAppId)
            // reason_id goes into the request for every reject, and for an approve only when
            // approvalReasonFlag is 1. Otherwise the key is left out, whatever reason_id holds.
            if (action == "2" || approvalReasonFlag == 1) {
                jsonObject.put("reason_id", reason_id)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        try {
            // Posts to the approve-or-reject endpoint with its own non-cancelable loader;
            // exceptions from building or sending the request are only printed.
            LanvitiaRestDataHelper(activity).postEnDataMss(
                "attend",
                arrayOf("api/approve_or_reject_session"),
                jsonObject,
                dialog,
                object : LanvitiaDataCallback {
                    // A parsed result with a true status shows the server's message in an alert,
                    // and both a null result and a false status call successNoAlert instead.
                    override fun onSuccess(data: String) {
                        val result = NativeUtils.jsonToPojoParser(data, SuccessResult::class.java)
                        if (result != null) {
                            if (result.status) {
                                NativeUtils.commonHepAlertCallBack(
                                    activity, result.message, false,
                                    object : NativeDialogClickListener {
                                        override fun onPositive(dialog: DialogInterface) {
                                            // When the dialog was opened from a push message, the
                                            // positive button dismisses it and starts
                                            // DashboardActivity. Otherwise the caller's callback
                                            // receives this dialog, and the dialog is not
                                            // dismissed here.
                                            if (fromPush) {
                                                dismiss()
                                                val intent = Intent(
                                                    activity,
                                                    DashboardActivity::class.java
                                                )
                                                activity.startActivity(intent)
                                            } else callBack.onApproveReject(this@EmpSessionApprovalsDetailsDialog)
                                        }

                                        // The negative button of the result alert does nothing.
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

                    // A failed decision request only stops the performance event; the details
                    // dialog stays open so the user can try again.
                    override fun onFailure(error: String?, errorResult: CommonErrorResult?) {
                        PerformanceMonitor.stopEvent()
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Metres above 1000 are shown in kilometres, with the division's decimals left unrounded:
     * 1500.0 gives "1.5 km", while 1000.0 stays "1000.0 m" and 800.0 gives "800.0 m".
     */
    private fun getDistance(locationDifference: Double): String {
        return if (locationDifference > 1000)
            "${locationDifference / 1000} km"
        else "${locationDifference} m"
    }


    /**
     * Implemented by the caller to react after a successful approve or reject when the dialog was
     * not opened from a push message.
     */
    interface SessionApprovalsDetailsCallback {
        fun onApproveReject(dialog: EmpSessionApprovalsDetailsDialog)
    }
}
