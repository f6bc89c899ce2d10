/*
 * Collects a notification title and body from the user, checks them, and posts them with the
 * chosen employee ids to "api/send_notification". onCreate inflates the layout and wires the
 * submit button to validateFields, which calls callSendNotification only when every check passes.
 * When the response parses with a true status, an alert shows the server message, and its positive
 * button hands this dialog to the TLNotifyCallback. The dialog does not close itself, so the
 * caller decides when to dismiss it. A null parse result or a false status leads to
 * NativeUtils.successNoAlert instead.
 */
package com.lanvitia.peopledesk.teamleader.notification

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import android.view.Window
import com.google.gson.Gson
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.databinding.DialogTlSendNotificationBinding
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener
import com.lanvitia.peopledesk.models.CommonErrorResult
import com.lanvitia.peopledesk.models.SuccessResult
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper
import com.lanvitia.peopledesk.utils.NativeUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * selectedEmployee feeds both the count label and the employee_ids array, while is_selected_all is
 * sent unchanged as select_all.
 */
class TLSendNotificationDialog(
    val activity: Activity,
    val selectedEmployee: List<String>,
    val is_selected_all: Boolean,
    val callback: TLNotifyCallback
) : Dialog(activity, R.style.MyDialog_TRANSPARENT) {

    /**
     * Set in onCreate and read by validateFields and callSendNotification, so neither may run
     * before onCreate.
     */
    private lateinit var binding: DialogTlSendNotificationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Android requires window features to be requested before setContentView, or it throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogTlSendNotificationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (window != null) {
            // A transparent decor with MATCH_PARENT width and WRAP_CONTENT height makes the dialog
            // span the screen width and fit its content's height.
            window!!.decorView.setBackgroundResource(android.R.color.transparent)
            window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        // Shows the list size, so three ids give "3 Number".
        binding.tvNum.text = "${selectedEmployee.size} Number"
        binding.tvSubmit.setOnClickListener { validateFields() }

    }

    private fun validateFields() {
        // Trimming with it <= ' ' strips spaces and control characters, so a field holding only "
        // " counts as empty. The checks run in order, and only the first failing one shows a
        // message.
        if (TextUtils.isEmpty(binding.etTitle.text.toString().trim { it <= ' ' })) {
            NativeUtils.commonHepAlert(activity, "Please enter title", false)
        } else if (TextUtils.isEmpty(binding.etContent.text.toString().trim { it <= ' ' })) {
            NativeUtils.commonHepAlert(activity, "Please enter content", false)
        } else if (binding.etContent.text.length > 1000){
            NativeUtils.commonHepAlert(activity, "Maximum Character Length Exceeded",
                false)
        }else {
            callSendNotification()
        }
    }

    private fun callSendNotification() {
        val jsonObject = JSONObject()
        val jsonArray = JSONArray()
        // A JSONException is only printed, and the request still goes out with whatever fields
        // were put before it.
        try {
            jsonObject.put("title", binding.etTitle.text.toString().trim { it <= ' ' })
            jsonObject.put("body", binding.etContent.text.toString().trim { it <= ' ' })
            jsonObject.put("select_all", is_selected_all)
            // Each id is added as a string element in list order, and duplicates are kept.
            for (array in selectedEmployee) jsonArray.put(array)
            jsonObject.put("employee_ids", jsonArray)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        try {
            val progressDialog = LanvitiaProgressDialog.showLoader(activity, false)
            LanvitiaRestDataHelper(activity).postEnData(arrayOf("api/send_notification"),
                jsonObject,
                progressDialog,
                object : LanvitiaDataCallback {
                    override fun onSuccess(data: String?) {
                        val successResult = Gson().fromJson<SuccessResult?>(NativeUtils.getJsonReader(data),
                            SuccessResult::class.java)
                        if (null != successResult) {
                            if (successResult.status) {
                                NativeUtils.commonHepAlertCallBack(activity,
                                    successResult.message,
                                    false,
                                    object : NativeDialogClickListener{
                                        override fun onPositive(dialog: DialogInterface) {
                                            // Passing this dialog lets the caller close it after
                                            // the user accepts the alert.
                                            callback.onSuccessCallback(this@TLSendNotificationDialog)
                                        }

                                        override fun onNegative(dialog: DialogInterface) {

                                        }

                                    },
                                    "COMMON_HEP_ALERT_CALLBACK")

                            } else {
                                NativeUtils.successNoAlert(activity)
                            }
                        } else {
                            NativeUtils.successNoAlert(activity)
                        }
                    }

                    override fun onFailure(error: String?, error1: CommonErrorResult?) {}
                })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    interface TLNotifyCallback {
        fun onSuccessCallback(dialog: TLSendNotificationDialog)
    }
}
