/*
 * Shows one employee's contract-extension approval record in a dialog, lets the approver choose
 * Yes or No (No also needs a reject reason), and posts that decision. When the dialog is attached,
 * callDetail fetches the record, fills the reason and row lists, resets the choice state and
 * installs the click listeners. The approve button checks yesNoAction and reasonPosition, which
 * the Yes, No and reason listeners share and which callUpdateDetail reads to build its request.
 * After a successful update, the dialog either dismisses itself and opens the dashboard (fromPush)
 * or passes itself to ContractListener. callApproveReject posts caller-built JSON to a separate
 * endpoint and can resend it with an extra flag.
 */
package com.lanvitia.peopledesk.teamleader.approval.contractextension

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.common.CommonListBottomSheet
import com.lanvitia.peopledesk.dashboard.DashboardActivity
import com.lanvitia.peopledesk.databinding.DialogContractExtensionApprovalBinding
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener
import com.lanvitia.peopledesk.models.CommonErrorResult
import com.lanvitia.peopledesk.models.SuccessResult
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse
import com.lanvitia.peopledesk.models.tl_activitys.TLRegularizeResponse
import com.lanvitia.peopledesk.teamleader.approval.regularize.RegularizeApproveDetailListAdapter
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper
import com.lanvitia.peopledesk.utils.ImageUtils
import com.lanvitia.peopledesk.utils.NativeUtils
import com.lanvitia.peopledesk.utils.PerformanceMonitor
import org.json.JSONException
import org.json.JSONObject

/**
 * mainId is sent as "emp_id" in both contract-extension requests, fromPush picks what happens
 * after a successful update, and callback is used only on the path where fromPush is false.
 */
class ContractExtensionApprovalDialog(val activity: Activity, private val mainId : Int,
                                      val fromPush: Boolean, val callback: ContractListener)
    : Dialog(activity, R.style.MyDialog_TRANSPARENT) {
    /**
     * Set in onCreate; the response callbacks in callDetail write to these views, so the fetch
     * depends on onCreate having run first.
     */
    private lateinit var binding: DialogContractExtensionApprovalBinding
    /**
     * Filled from the detail response; reasonPosition indexes this list both for the label shown
     * in tvSpinner and for the reject_reason_id that is sent.
     */
    private val rejectedReasonList = ArrayList<ListDialogResponse>()
    /**
     * Cleared and refilled on each load rather than replaced, and the adapter is told to redraw
     * after the refill.
     */
    private val regularizeInfoArrayList = ArrayList<TLRegularizeResponse.RegularizeInfoArray>()
    var regularizeApproveDetailListAdapter: RegularizeApproveDetailListAdapter? = null
    /**
     * "" means nothing chosen yet, "yes" or "no" once a button is tapped; the approve check and
     * callUpdateDetail both branch on it.
     */
    var yesNoAction = ""
    /**
     * -1 means no reason picked; it is reset to -1 whenever Yes or No is tapped, so a reason
     * picked earlier never outlives a change of choice.
     */
    var reasonPosition = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView, because window features cannot be requested once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogContractExtensionApprovalBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // The transparent decor background lets the layout's own shape show, and the dialog takes
        // the full width with height fitted to its content.
        if (window != null) {
            window!!.decorView.setBackgroundResource(android.R.color.transparent)
            window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        binding.rvData.layoutManager = LinearLayoutManager(activity)
        // Starts with an empty list; rows appear only after callDetail fills
        // regularizeInfoArrayList and calls notifyDataSetChanged.
        regularizeApproveDetailListAdapter = RegularizeApproveDetailListAdapter(activity, regularizeInfoArrayList, "")
        binding.rvData.adapter = regularizeApproveDetailListAdapter
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The fetch runs on every attach, so showing the dialog again reloads the data and clears
        // any earlier choice.
        callDetail()
    }

    private fun callDetail() {
        val progressBar = LanvitiaProgressDialog.showLoader(activity, false)
        val jsonData = JSONObject()
        try {
            // The request body is only {"emp_id": mainId}.
            jsonData.put("emp_id", mainId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        try {
            LanvitiaRestDataHelper(activity)
                .postEnDataMss("employee", arrayOf("api/v1/contract-extension/getApprovalDetails"),
                    jsonData, progressBar, object : LanvitiaDataCallback {
                        override fun onSuccess(mResponse: String) {
                            val responseService = NativeUtils
                                .jsonToPojoParser(mResponse, ContractExtensionDetailResponse::class.java)
                            // A null parse result and a status of false are handled the same way:
                            // successNoAlert is shown and the dialog stays open as it is.
                            if (responseService != null) {
                                if (responseService.status) {
                                    // Clearing before adding keeps a repeated load from
                                    // duplicating reasons or rows.
                                    rejectedReasonList.clear()
                                    rejectedReasonList.addAll(responseService.rejectReason)
                                    regularizeInfoArrayList.clear()
                                    regularizeInfoArrayList.addAll(responseService.employeeData)

                                    // Without employeeDetails, none of the steps below run: no
                                    // header, no list refresh, no button listeners, and llParent
                                    // is not made visible.
                                    if (responseService.employeeDetails != null) {
                                        ImageUtils.loadImage(activity, binding.ivProfilePic, responseService.employeeDetails.profilePicture, true, false)
                                        binding.tvName.text = responseService.employeeDetails.employeeName
                                        binding.tvEmpId.text = "Emp Id : " + responseService.employeeDetails.empId
                                        regularizeApproveDetailListAdapter?.notifyDataSetChanged()

                                        // Resets the shared choice state so that a reload starts
                                        // with nothing selected.
                                        yesNoAction = ""
                                        reasonPosition = -1
                                        binding.tvSpinner.text = ""
                                        // Flag -1 paints both buttons in the disabled colour.
                                        setYesNoView(binding.tvYes, binding.tvNo, -1)
                                        // Choosing Yes drops any picked reason and hides the
                                        // reason row, because approval needs no reason.
                                        binding.tvYes.setOnClickListener {
                                            yesNoAction = "yes"
                                            reasonPosition = -1
                                            binding.tvSpinner.text = ""
                                            setYesNoView(binding.tvYes, binding.tvNo, 1)
                                            binding.llReason.visibility = View.GONE
                                        }
                                        // Choosing No shows the reason row; the approve check
                                        // below then requires a reason.
                                        binding.tvNo.setOnClickListener {
                                            yesNoAction = "no"
                                            reasonPosition = -1
                                            binding.tvSpinner.text = ""
                                            setYesNoView(binding.tvYes, binding.tvNo, 0)
                                            binding.llReason.visibility = View.VISIBLE
                                        }
                                        binding.llParent.visibility = View.VISIBLE

                                        // The checks run in order. With nothing chosen, the first
                                        // alert appears. With "no" and reasonPosition still -1,
                                        // the reason alert appears. Only otherwise is
                                        // callUpdateDetail called, which guarantees that
                                        // reasonPosition is a valid index whenever the choice is
                                        // "no".
                                        binding.tvApprove.setOnClickListener {
                                            if(yesNoAction.isEmpty()){
                                                NativeUtils.commonHepAlert(activity, "Please select Yes or No to proceed", false)
                                            } else if(yesNoAction == "no" && reasonPosition < 0){
                                                NativeUtils.commonHepAlert(activity, "Please select Reason", false)
                                            } else{
                                                callUpdateDetail()
                                            }
                                        }

                                        // The bottom sheet's position is stored as reasonPosition
                                        // and the label is read back from rejectedReasonList at
                                        // that index; the name argument goes unused.
                                        binding.tvSpinner.setOnClickListener {         //Pick a reject reason
                                            CommonListBottomSheet(activity, "Reason", false,
                                                "", rejectedReasonList){ name, position ->
                                                reasonPosition = position
                                                binding.tvSpinner.text = rejectedReasonList[position].name
                                            }.show()

                                        }

                                    }
                                } else {
                                    NativeUtils.successNoAlert(activity)
                                }
                            } else {
                                NativeUtils.successNoAlert(activity)
                            }
                        }

                        override fun onFailure(
                            mErrorResponse: String?,
                            mErrorResult: CommonErrorResult?
                        ) {
                            // A failed fetch ends the performance event and closes the dialog, so
                            // the approver never sees an empty form.
                            PerformanceMonitor.stopEvent()
                            dismiss()
                        }
                    })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Called only after the approve check passes, so yesNoAction is either "yes" or "no" here.
     */
    private fun callUpdateDetail() {
        val progressBar = LanvitiaProgressDialog.showLoader(activity, false)
        val jsonData = JSONObject()
        try {
            jsonData.put("emp_id", mainId)
            // Yes sends status 1 and any other value sends 2. For example, No with the reason at
            // index 2 gives {"emp_id": mainId, "status": 2, "reject_reason_id":
            // rejectedReasonList[2].id}.
            jsonData.put("status", if(yesNoAction == "yes") 1 else 2)
            if(yesNoAction == "no"){
                // An out-of-range reasonPosition would throw here and not be caught by the
                // JSONException handler, so the approve check must stay in front of this call.
                val reasonId = rejectedReasonList[reasonPosition].id
                jsonData.put("reject_reason_id", reasonId)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        try {
            LanvitiaRestDataHelper(activity)
                .postEnDataMss("employee", arrayOf("api/v1/contract-extension/updateContractExtension"),
                    jsonData, progressBar, object : LanvitiaDataCallback {
                        override fun onSuccess(mResponse: String) {
                            val responseService = NativeUtils
                                .jsonToPojoParser(mResponse, SuccessResult::class.java)
                            if (responseService != null) {
                                if (responseService.status) {
                                    // The server message is shown first; its OK handler decides
                                    // what follows.
                                    NativeUtils.commonHepAlertCallBack(activity, responseService.message, false, object : NativeDialogClickListener{
                                        override fun onPositive(positiveDialog: DialogInterface) {
                                            // A push-launched dialog closes itself and starts
                                            // DashboardActivity; otherwise this code does not
                                            // dismiss the dialog and hands it to the listener
                                            // instead.
                                            if(fromPush){
                                                dismiss()
                                                val intent =
                                                    Intent(activity, DashboardActivity::class.java)
                                                activity.startActivity(intent)
                                            } else{
                                                callback.approvalListener(this@ContractExtensionApprovalDialog)
                                            }
                                        }
                                        override fun onNegative(negativeDialog: DialogInterface) {}
                                    })
                                } else {
                                    NativeUtils.successNoAlert(activity)
                                }
                            } else {
                                NativeUtils.successNoAlert(activity)
                            }
                        }

                        override fun onFailure(
                            mErrorResponse: String?,
                            mErrorResult: CommonErrorResult?
                        ) {
                            PerformanceMonitor.stopEvent()
                            // As with the fetch, a failed update ends the event and dismisses the
                            // dialog.
                            dismiss()
                        }
                    })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Flag -1 greys both buttons, 0 highlights No, and 1 highlights Yes. The highlighted button
     * gets app_action_color with white text and the other gets the disabled colour with black
     * text. Any other flag changes nothing, and every call builds new drawables.
     */
    private fun setYesNoView(yesTextView: TextView, noTextView: TextView, yesNoFlag: Int) {
        when(yesNoFlag) {
            -1 -> {
                //Clear
                val yesBg = GradientDrawable()
                yesBg.setColor(ContextCompat.getColor(activity, R.color.app_action_disable_color))
                yesBg.setStroke(0, ContextCompat.getColor(activity, R.color.app_action_disable_color))
                // cornerRadii takes x,y pairs for the top-left, top-right, bottom-right and
                // bottom-left corners, so Yes is rounded on its left side and No (below) on its
                // right, and the two read as one split control.
                yesBg.cornerRadii = floatArrayOf(12f, 12f, 0f, 0f, 0f, 0f, 12f, 12f) //r1,r1,r2,r2,r3,r3,r4,r4
                yesTextView.background = yesBg
                yesTextView.setTextColor(Color.BLACK)

                val noBg = GradientDrawable()
                noBg.setColor(ContextCompat.getColor(activity, R.color.app_action_disable_color))
                noBg.setStroke(0, ContextCompat.getColor(activity, R.color.app_action_disable_color))
                noBg.cornerRadii = floatArrayOf(0f, 0f, 12f, 12f, 12f, 12f, 0f, 0f) //r1,r1,r2,r2,r3,r3,r4,r4
                noTextView.background = noBg
                noTextView.setTextColor(Color.BLACK)
            }
            0 -> {
                //Reject
                val yesBg = GradientDrawable()
                yesBg.setColor(ContextCompat.getColor(activity, R.color.app_action_disable_color))
                yesBg.setStroke(0, ContextCompat.getColor(activity, R.color.app_action_disable_color))
                yesBg.cornerRadii = floatArrayOf(12f, 12f, 0f, 0f, 0f, 0f, 12f, 12f) //r1,r1,r2,r2,r3,r3,r4,r4
                yesTextView.background = yesBg
                yesTextView.setTextColor(Color.BLACK)

                val noBg = GradientDrawable()
                noBg.setColor(ContextCompat.getColor(activity, R.color.app_action_color))
                noBg.setStroke(0, ContextCompat.getColor(activity, R.color.app_action_color))
                noBg.cornerRadii = floatArrayOf(0f, 0f, 12f, 12f, 12f, 12f, 0f, 0f) //r1,r1,r2,r2,r3,r3,r4,r4
                noTextView.background = noBg
                noTextView.setTextColor(Color.WHITE)
            }
            1 -> {
                //Accept
                val yesBg = GradientDrawable()
                yesBg.setColor(ContextCompat.getColor(activity, R.color.app_action_color))
                yesBg.setStroke(0, ContextCompat.getColor(activity, R.color.app_action_color))
                yesBg.cornerRadii = floatArrayOf(12f, 12f, 0f, 0f, 0f, 0f, 12f, 12f) //r1,r1,r2,r2,r3,r3,r4,r4
                yesTextView.background = yesBg
                yesTextView.setTextColor(Color.WHITE)

                val noBg = GradientDrawable()
                noBg.setColor(ContextCompat.getColor(activity, R.color.app_action_disable_color))
                noBg.setStroke(0, ContextCompat.getColor(activity, R.color.app_action_disable_color))
                noBg.cornerRadii = floatArrayOf(0f, 0f, 12f, 12f, 12f, 12f, 0f, 0f) //r1,r1,r2,r2,r3,r3,r4,r4
                noTextView.background = noBg
                noTextView.setTextColor(Color.BLACK)
            }
        }
    }

    /**
     * Posts the jsonData built by the caller to the regularization action endpoint of the "attend"
     * module, not the contract-extension one.
     */
    fun callApproveReject(jsonData: JSONObject) {
        val progressBar = LanvitiaProgressDialog.showLoader(activity, false)
        try {
            LanvitiaRestDataHelper(activity)
                .postEnDataMss("attend", arrayOf("api/regularization_action"),
                    jsonData, progressBar, object : LanvitiaDataCallback {
                        override fun onSuccess(mResponse: String) {
                            val responseService = NativeUtils
                                .jsonToPojoParser(mResponse, SuccessResult::class.java)
                            if (responseService != null) {
                                if (responseService.status) {
                                    // When the server raises claimAlertPopupFlag, the approver is
                                    // asked to confirm. Yes resends the request with the flag
                                    // added, and No leaves the dialog open with nothing sent.
                                    if(responseService.claimAlertPopupFlag){
                                        NativeUtils.callNativeAlert(activity, null, "",
                                            responseService.message, true,
                                            activity.getString(R.string.yes),
                                            activity.getString(R.string.no),
                                            object : NativeDialogClickListener {
                                                override fun onPositive(positiveDialog: DialogInterface) {
                                                    try {
                                                        // This writes into the caller's own JSONObject, so
                                                        // the resent request carries every original field
                                                        // plus claim_submit_flag = 1.
                                                        jsonData.put("claim_submit_flag", 1)
                                                    } catch (e: JSONException) {
                                                        e.printStackTrace()
                                                    }
                                                    // This is a recursive resend; a second response that
                                                    // also sets claimAlertPopupFlag would prompt again.
                                                    callApproveReject(jsonData)
                                                }

                                                override fun onNegative(negativeDialog: DialogInterface) {
                                                }
                                            })
                                    } else{
                                        // Without the claim prompt, success ends the same way
                                        // callUpdateDetail does, choosing between the dashboard
                                        // and the listener by fromPush.
                                        NativeUtils.commonHepAlertCallBack(activity, responseService.message, false, object : NativeDialogClickListener{
                                            override fun onPositive(positiveDialog: DialogInterface) {
                                                if(fromPush){
                                                    dismiss()
                                                    val intent =
                                                        Intent(activity, DashboardActivity::class.java)
                                                    activity.startActivity(intent)
                                                } else{
                                                    callback.approvalListener(this@ContractExtensionApprovalDialog)
                                                }
                                            }
                                            override fun onNegative(negativeDialog: DialogInterface) {}
                                        })
                                    }
                                } else {
                                    NativeUtils.successNoAlert(activity)
                                }
                            } else {
                                NativeUtils.successNoAlert(activity)
                            }
                        }

                        override fun onFailure(
                            mErrorResponse: String?,
                            mErrorResult: CommonErrorResult?
                        ) {
                            // Unlike the two contract-extension requests, a failure here only
                            // stops the performance event and leaves the dialog open.
                            PerformanceMonitor.stopEvent()
                        }
                    })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Called only after a successful update when fromPush is false, and it receives this dialog
     * instance; this class does not dismiss the dialog on that path.
     */
    interface ContractListener {
        fun approvalListener(dialog : ContractExtensionApprovalDialog)
    }
}
