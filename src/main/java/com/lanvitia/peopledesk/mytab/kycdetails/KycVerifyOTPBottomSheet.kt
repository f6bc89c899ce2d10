/*
 * A full-screen bottom sheet for entering and checking a KYC OTP. It takes its note text and its
 * allowed number of resends from the KycOtpResponse it is built with. onCreate fills the sheet and
 * starts a 30-second countdown; when the countdown ends, resendCount() shows the resend link and
 * uses up one attempt. A resend that comes back with a true status restarts the countdown. Submit
 * checks the input locally, then posts it to the verify endpoint, and a true status closes the
 * sheet, shows a success sheet and notifies the optional listener. The timer, the resend flow and
 * the attempts label all share the resendCount field.
 */
package com.lanvitia.peopledesk.mytab.kycdetails

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.databinding.DialogKycVerifyOtpBinding
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener
import com.lanvitia.peopledesk.models.CommonErrorResult
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper
import com.lanvitia.peopledesk.utils.NativeUtils
import org.json.JSONException
import org.json.JSONObject

class KycVerifyOTPBottomSheet(
    val activity: Activity,
    val kycOtpResponse: KycOtpResponse,
    val onItemRecycleViewClickListener: OnItemRecycleViewClickListener?,
) : BottomSheetDialog(activity, R.style.SheetDialog) {
    private lateinit var binding: DialogKycVerifyOtpBinding
    /**
     * Both network calls share this helper, which is created with the activity when the sheet is
     * constructed.
     */
    var lanvitiaDataHelper = LanvitiaRestDataHelper(activity)
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogKycVerifyOtpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        binding.tvLabelText.text = kycOtpResponse.data.otpNote
        // This must be set before startTimer, which reads it. The !! throws a NullPointerException
        // when the response has no resendOtpCount.
        resendCount = kycOtpResponse.data.resendOtpCount!!
        startTimer()

        binding.tvResendOtp.setOnClickListener {
            callResendOTP()
        }

        binding.btnOtpSubmit.setOnClickListener {
            // The blank check comes first, so empty input gets the "please enter" message and not
            // the invalid one.
            if (binding.etOtp.text.toString().trim().isEmpty()) {
                NativeUtils.commonHepAlert(activity, activity.getString(R.string.str_please_enter_otp), false)
                return@setOnClickListener
            }
            // Only input shorter than 4 characters after trimming is rejected here; longer input
            // goes to the server unchanged.
            if (binding.etOtp.text.toString().trim().length < 4) {
                NativeUtils.commonHepAlert(activity, activity.getString(R.string.dia_ent_valid_otp), false)
                return@setOnClickListener
            }
            callSubmitOTP()
        }
    }

    /**
     * This starts at 0 when the sheet is constructed, and onCreate overwrites it before the first
     * countdown begins.
     */
    var resendCount = 0

    private var countDownTimer: CountDownTimer? = null

    /**
     * Cancelling here stops onTick and onFinish from updating views once the sheet has stopped.
     */
    override fun onStop() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onStop()
    }

    private fun callResendOTP() {
        val rawData = JSONObject()
        try {
            rawData.put("otp_type", "resend_otp")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // The loader goes to the helper along with the request; this code never closes it itself.
        val dialog = LanvitiaProgressDialog.showLoader(activity, false)
        try {
            lanvitiaDataHelper.postEnDataMss("employee", arrayOf("api/v1/send-kyc-otp"), rawData, dialog,
                object : LanvitiaDataCallback {
                    override fun onSuccess(resp: String) {
                        val response: KycOtpResponse? = Gson().fromJson(NativeUtils.getJsonReader(resp), KycOtpResponse::class.java)
                        if (response != null) {
                            if (response.status) {
                                // A restart hides the resend link again, and the next onFinish
                                // uses up another attempt.
                                startTimer()
                            } else {
                                NativeUtils.successNoAlert(activity)
                            }
                        } else {
                            NativeUtils.successNoAlert(activity)
                        }
                    }

                    // Failures have no handling in this callback.
                    override fun onFailure(error: String, errorResult: CommonErrorResult) {}
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun callSubmitOTP() {
        val rawData = JSONObject()
        try {
            rawData.put("otp", binding.etOtp.text.toString().trim())
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val dialog = LanvitiaProgressDialog.showLoader(activity, false)
        try {
            lanvitiaDataHelper.postEnDataMss("employee", arrayOf("api/v1/verify-kyc-otp"), rawData, dialog,
                object : LanvitiaDataCallback {
                    override fun onSuccess(resp: String) {
                        val response: KycOtpResponse? = Gson().fromJson(NativeUtils.getJsonReader(resp), KycOtpResponse::class.java)
                        if (response != null) {
                            if (response.status) {
                                // The OTP sheet closes first. The success sheet's callback then
                                // passes btnOtpSubmit and position 0 to the listener.
                                dismiss()
                                NativeUtils.bottomSheetSuccess(activity, response.message, "", false, false, 3000) { v, p ->
                                    onItemRecycleViewClickListener?.onItemClick(binding.btnOtpSubmit, 0)
                                }
                            } else {
                                // A false status or a null parse both lead to the same
                                // NativeUtils.successNoAlert call.
                                NativeUtils.successNoAlert(activity)
                            }
                        } else {
                            NativeUtils.successNoAlert(activity)
                        }
                    }

                    override fun onFailure(error: String, errorResult: CommonErrorResult) {}
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun startTimer() {
        binding.tvResendOtp.visibility = View.GONE
        binding.tvResendAlert.visibility = View.GONE
        // Worked example with a count of 2: the first finish shows "(2 attempts left)" and leaves
        // 1. After a resend, the next finish shows "(1 attempt left)" and leaves 0. After another
        // resend, this check fails and no countdown starts.
        if (resendCount > 0) {
            binding.tvTimer.visibility = View.VISIBLE

            // 30 second countdown before resend is offered again
            countDownTimer = object : CountDownTimer(30000, 1000) {
                override fun onTick(millis: Long) {
                    // Integer division drops the remainder, so 9500 ms left shows as 9.
                    var seconds = (millis / 1000);
                    val secondsLeft = when {
                        // A single digit gets a leading zero, so 9 becomes "09".
                        seconds.toString().length == 1 -> "0$seconds"
                        else -> seconds.toString()
                    }
                    // The minutes stay fixed at 00 because the countdown never runs past 30
                    // seconds.
                    val counter: String = "00:${secondsLeft}"
                    binding.tvTimer.text = counter
                }

                override fun onFinish() {
                    // This calls the resendCount() method, not the field with the same name.
                    resendCount()
                    binding.tvTimer.visibility = View.GONE
                }
            }
            countDownTimer?.start()
        } else {
            // With no attempts left there is no countdown, and the resend views stay hidden by the
            // lines above.
            binding.tvTimer.visibility = View.GONE
        }
    }

    // Shows the resend option with the attempts left and uses one attempt up
    private fun resendCount() {
        // This check guards against a count of 0, where both resend views stay hidden.
        if (resendCount > 0) {
            binding.tvResendOtp.visibility = View.VISIBLE
            binding.tvResendAlert.visibility = View.VISIBLE
            binding.tvResendAlert.text = buildString {
                append("($resendCount")
                append(if (resendCount > 1) " attempts left)" else " attempt left)")
            }
            // The attempt is used up when the link is shown, not when it is tapped, so the label
            // shows the count from before the decrement.
            resendCount--
        } else {
            binding.tvResendOtp.visibility = View.GONE
            binding.tvResendAlert.visibility = View.GONE
        }
    }
}
