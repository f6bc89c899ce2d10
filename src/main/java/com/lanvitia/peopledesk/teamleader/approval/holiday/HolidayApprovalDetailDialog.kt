/*
 * Shows one holiday-off request, fetched by id, and lets the viewer approve or reject it. Showing
 * the dialog runs onCreate, which inflates and sizes the layout. Attaching it to the window then
 * calls callDetail, which posts the id and fills the views from the response. callDetail also
 * decides whether the action buttons appear and stores the rejection reasons. Approve or Reject
 * goes through approvalListener to callApproveReject, which may resend the same request after a
 * claim confirmation. When it finishes, the dialog either opens the dashboard or hands itself to
 * HolidayApprovalListener.
 */
package com.lanvitia.peopledesk.teamleader.approval.holiday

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
import com.lanvitia.peopledesk.models.tl_activitys.HolidayApprovalListResponse
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper
import com.lanvitia.peopledesk.utils.ImageUtils
import com.lanvitia.peopledesk.utils.NativeUtils
import com.lanvitia.peopledesk.utils.PerformanceMonitor
import com.lanvitia.peopledesk.utils.ProjectUtils
import org.json.JSONException
import org.json.JSONObject
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList

/**
 * attendanceId is sent as "holidayoff_id" on every request. fromPush chooses what happens after a
 * successful approve or reject: open the dashboard, or notify callback.
 */
class HolidayApprovalDetailDialog(val activity: Activity,
                                  private val attendanceId : Int,
                                  val fromPush: Boolean,
    val callback: HolidayApprovalListener) :
    Dialog(activity, R.style.MyDialog_TRANSPARENT) {

    /**
     * Assigned in onCreate; callDetail's success callback writes to it, so it must be set before
     * the response arrives.
     */
    private lateinit var binding: DialogWeekOffApprovalBinding
    /**
     * Parses dates as the server sends them (year-month-day). sdf_need re-formats them as
     * day/month/year for display.
     */
    var sdf = SimpleDateFormat("yyyy-MM-dd")
    var sdf_need = SimpleDateFormat("dd/MM/yyyy")
    /**
     * Filled from the detail response by callDetail and read by the reject picker; the picker's
     * selected index is used directly as a position in this list.
     */
    private val rejectedReasonList: ArrayList<ListDialogResponse> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, or the window feature request fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogWeekOffApprovalBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A transparent decor lets the layout's own background show, and the width is stretched to
        // the screen while the height follows the content.
        if (window != null) {
            window!!.decorView.setBackgroundResource(android.R.color.transparent)
            window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * Each attach to a window starts a new detail request, so views and reasons are refreshed
     * every time the dialog is shown.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        callDetail()

    }

    private fun callDetail() {
        // The loader is handed to the rest helper together with the request rather than being
        // closed here.
        val loader = LanvitiaProgressDialog.showLoader(activity, false)
        val mJsonObject = JSONObject()
        try {
            mJsonObject.put("holidayoff_id", attendanceId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        try {
            val mHepRestData = LanvitiaRestDataHelper(activity)
            mHepRestData.postEnData(arrayOf("api/holiday_detail"), mJsonObject,
                loader, object:
                    LanvitiaDataCallback {
                    override fun onSuccess(data: String) {
                        val detailResponse = NativeUtils.jsonToPojoParser(data, HolidayApprovalListResponse::class.java)
                        if (detailResponse != null) {
                            if (detailResponse.status) {
                                // Clearing first stops reasons from piling up when the detail is
                                // loaded again on a later attach.
                                rejectedReasonList.clear()
                                rejectedReasonList.addAll(detailResponse.reaons)
                                // Every displayed field comes from the first entry of
                                // approvalDetail.
                                binding.tvEmpName.text = detailResponse.approvalDetail[0].employeeName
                                binding.tvEmpId.text = "Emp Id : ${detailResponse.approvalDetail[0].empId}"
                                binding.tvNoOfDays.text = detailResponse.approvalDetail[0].noOfDays.toString()
                                ImageUtils.loadImage(activity, binding.ivProfilePic, detailResponse.approvalDetail[0].profilePicture,false,false)

                                try {
                                    // If parsing fails, only this label keeps its previous text;
                                    // the other fields are still filled.
                                    binding.tvFromDate.text = "From : ${sdf_need.format(sdf.parse(detailResponse.approvalDetail[0].fromDate))}"
                                } catch (e: ParseException) {
                                    e.printStackTrace()
                                }

                                try {
                                    binding.tvToDate.text = "To : ${sdf_need.format(sdf.parse(detailResponse.approvalDetail[0].toDate))}"
                                } catch (e: ParseException) {
                                    e.printStackTrace()
                                }

                                // Three states. If activeFlag is null or not 1, the actions are
                                // hidden and a fixed alert text is shown. If activeFlag is 1 and
                                // approvalFlag is 0, Approve/Reject are shown. If activeFlag is 1
                                // and approvalFlag is, say, 1, the actions are hidden and the
                                // server's labelMessage is shown instead.
                                if(detailResponse.approvalDetail[0].activeFlag == null || detailResponse.approvalDetail[0].activeFlag != 1){
                                    binding.llAction.visibility = View.GONE
                                    binding.llApproveDesc.visibility = View.VISIBLE
                                    binding.vwApproveDesc.visibility = View.VISIBLE
                                    binding.tvApproveDesc.setText(activity.getText(R.string.act_approve_det_alert))
                                }else{
                                    if(detailResponse.approvalDetail[0].approvalFlag == null || detailResponse.approvalDetail[0].approvalFlag != 0){
                                        binding.llAction.visibility = View.GONE
                                        binding.llApproveDesc.visibility = View.VISIBLE
                                        binding.vwApproveDesc.visibility = View.VISIBLE
                                        binding.tvApproveDesc.setText(detailResponse.approvalDetail[0].labelMessage)
                                    }else{
                                        binding.llAction.visibility = View.VISIBLE
                                        binding.llApproveDesc.visibility = View.GONE
                                        binding.vwApproveDesc.visibility = View.GONE
                                    }
                                }

                                // The reason block appears only when reason text exists, and it is
                                // displayed wrapped in double quotes.
                                if(detailResponse.approvalDetail[0].reason!=""){
                                    binding.llCompoffReason.visibility = View.VISIBLE
                                    binding.lblCompoffReason.setText(R.string.str_reason_for_holiday)
                                    binding.tvCompoffReason.setText("\"${detailResponse.approvalDetail[0].reason}\"")
                                }else{
                                    binding.llCompoffReason.visibility = View.GONE
                                }

                                // Click handlers are attached only after a successful load, so the
                                // buttons do nothing before the data is shown.
                                binding.tvApprove.setOnClickListener {
                                    approvalListener(true)
                                }

                                binding.tvReject.setOnClickListener {
                                    approvalListener(false)
                                }

                                // The approval log section receives the server's view flag as an
                                // Int, the employee id as a string and the raw, unformatted
                                // fromDate.
                                ProjectUtils.callApprovedViewLogsInDialog(
                                    activity!!,
                                    "holiday_approval_detail",
                                    detailResponse.approvalDetail[0].viewApprovalLogFlag.toInt(),
                                    binding.rvApprovalViewLogList,
                                    binding.llApprovalViewLog,
                                    binding.llApprovalViewLogHeader, binding.llApprovalViewLogContent,
                                    "${detailResponse.approvalDetail[0].employeeId}",
                                    detailResponse.approvalDetail[0].fromDate
                                )


                                // The content stays hidden until this point, so a failed or
                                // rejected load never shows half-filled views.
                                binding.llParent.visibility = View.VISIBLE
                            }else NativeUtils.successNoAlert(activity)

                        } else NativeUtils.successNoAlert(activity)
                    }

                    // A failed detail load closes the dialog, because there is nothing to show.
                    override fun onFailure(error: String, errorResult: CommonErrorResult) {
                        PerformanceMonitor.stopEvent()
                        dismiss()
                    }

                })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * flag true sends action 1 (approve) straight away. false means reject: action 2 is sent only
     * after a reason is picked.
     */
    fun approvalListener(flag: Boolean){
        val mJsonObject = JSONObject()
        try {
            mJsonObject.put("holidayoff_id", attendanceId)
            mJsonObject.put("action", if(flag) 1 else 2)

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        if(flag){
            callApproveReject("api/holiday_approval", mJsonObject)
        }else{
            val heading = activity.getString(R.string.act_reg_remark_title)
            // If the picker closes without a selection, no reject request is sent.
            val listdialog = ListDialog(activity, heading, rejectedReasonList,
                DialogCallBackClickListener { dialog, which ->
                    dialog.dismiss()
                    try {
                        // The id of the chosen reason is added as a string to the same JSON that
                        // already holds the id and action 2.
                        mJsonObject.put("rejection_reason", "${rejectedReasonList[which].id}")
                    }catch (ee: JSONException){ee.printStackTrace()}
                    callApproveReject("api/holiday_approval", mJsonObject)
                })
            listdialog.show()
        }

    }


    /**
     * Posts the given body to apiUrl and handles the result. It can call itself again, reusing the
     * same JSONObject, so every earlier key goes into the retry.
     */
    fun callApproveReject(apiUrl : String, mJsonObject : JSONObject){
        val loader = LanvitiaProgressDialog.showLoader(activity, false)
        try {
            val mHepRestData = LanvitiaRestDataHelper(activity)
            mHepRestData.postEnData(arrayOf(apiUrl), mJsonObject,
                loader, object:
                    LanvitiaDataCallback {
                    override fun onSuccess(data: String) {
                        val detailResponse = NativeUtils.jsonToPojoParser(data, SuccessResult::class.java)
                        if (detailResponse != null) {
                            if (detailResponse.status) {
                                // The server can ask for a confirmation first. Answering yes adds
                                // claim_submit_flag=1 and resends; answering no leaves the dialog
                                // open with nothing sent.
                                if(detailResponse.claimAlertPopupFlag){
                                    NativeUtils.callNativeAlert(activity,
                                        null, "",
                                        detailResponse.message,true, activity.getString(R.string.yes), activity.getString(R.string.no),
                                        object: NativeDialogClickListener{
                                            override fun onPositive(dialog: DialogInterface) {
                                                try {
                                                    mJsonObject.put("claim_submit_flag", 1) }
                                                catch (e: JSONException) { e.printStackTrace() }
                                                callApproveReject(apiUrl, mJsonObject)
                                            }

                                            override fun onNegative(dialog: DialogInterface) { }
                                        })
                                }else{

                                    // The ordinary success path: the result is applied only when
                                    // the user confirms the alert.
                                    NativeUtils.commonHepAlertCallBack(activity, detailResponse.message, false,
                                        object: NativeDialogClickListener{
                                            override fun onPositive(dialog: DialogInterface) {
                                                // A dialog opened from a push notification dismisses
                                                // itself and starts DashboardActivity. Otherwise the
                                                // listener receives this dialog, and this branch
                                                // does not dismiss it.
                                                if(fromPush) {
                                                    dismiss()
                                                    val intent =  Intent(activity, DashboardActivity::class.java)
                                                    activity.startActivity(intent)
                                                }else
                                                    callback.approvalListener(this@HolidayApprovalDetailDialog)
                                            }

                                            override fun onNegative(dialog: DialogInterface) {

                                            }

                                        })
                                }

                            }else NativeUtils.successNoAlert(activity)

                        } else NativeUtils.successNoAlert(activity)
                    }

                    // Unlike a failed detail load, a failed approve or reject keeps the dialog
                    // open, so the buttons can be pressed again.
                    override fun onFailure(error: String, errorResult: CommonErrorResult) {
                        PerformanceMonitor.stopEvent()

                    }

                })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called after a successful approve or reject when the dialog was not opened from a push
     * notification; the dialog instance is passed so the receiver can act on it.
     */
    interface HolidayApprovalListener {
        fun approvalListener(dialog : HolidayApprovalDetailDialog)
    }
}
