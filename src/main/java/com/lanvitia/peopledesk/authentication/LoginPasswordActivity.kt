/*
 * Signs a user in with a password, using a user id and an optional customer id passed in by the
 * previous screen, and shows helpline phone and mail links read from the stored company domain
 * JSON. Submitting sends an "api/login" request through the base activity's callPostData, and the
 * reply comes back in onSuccessResponse, keyed by that same string. A plain success stores the
 * token and profile settings in LanvitiaPreferenceManager, then opens one of four next screens. An
 * OTP step opens DialogOTP instead. While the activity is resumed, an SMS Retriever session and
 * its broadcast receiver can fill that OTP through updateOtp, which other code reaches through the
 * static loginInstance. A refused login may offer a reason list that posts
 * "api/store_device_logs".
 */
package com.lanvitia.peopledesk.authentication

import android.app.Dialog
import android.content.DialogInterface
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import com.google.gson.Gson
import com.lanvitia.peopledesk.LanvitiaBaseActivity
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.app.LanvitiaApplication
import com.lanvitia.peopledesk.checkin.ListDialog
import com.lanvitia.peopledesk.dashboard.DashboardActivity
import com.lanvitia.peopledesk.databinding.ActivityLoginPasswordBinding
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener
import com.lanvitia.peopledesk.interfaces.OTPDialogInterface
import com.lanvitia.peopledesk.models.SuccessResult
import com.lanvitia.peopledesk.models.authentication.LoginResult
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse
import com.lanvitia.peopledesk.push.HepPushUtils
import com.lanvitia.peopledesk.receiver.SmsBroadcastReceiver
import com.lanvitia.peopledesk.utils.CleverTapAnalytics
import com.lanvitia.peopledesk.utils.DeviceUtils
import com.lanvitia.peopledesk.utils.FBAnalytics
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager
import com.lanvitia.peopledesk.utils.InputUtils
import com.lanvitia.peopledesk.utils.LangUtils
import com.lanvitia.peopledesk.utils.NativeUtils
import org.json.JSONException
import org.json.JSONObject

class LoginPasswordActivity : LanvitiaBaseActivity() {

    /**
     * Sent as the "email" field of the login request and passed on to ForgetPasswordActivity;
     * stays empty when the intent has no USER_ID extra.
     */
    private var userId: String = ""
    private lateinit var binding: ActivityLoginPasswordBinding
    /**
     * Holds the most recent OTP dialog; each openOTPDialog call replaces it, and it stays null
     * until the server first asks for an OTP.
     */
    private var mDialogOTP: DialogOTP? = null
    /**
     * True while the password is masked; the eye icon's click listener flips it and swaps the
     * input type.
     */
    private var hideText: Boolean = true
    private var smsBroadcastReceiver: SmsBroadcastReceiver? = null
    /**
     * Set on the first unRegisteredReceiver call, so the receiver is unregistered at most once;
     * every later call, including the one from onDestroy, does nothing.
     */
    private var clickFlag = false
    /**
     * Zero means no customer id was passed, and callLogin then leaves customer_id out of the
     * request.
     */
    private var customerId = 0
    /**
     * The code cut from the SMS; once it is non-empty, registeredReceiver no longer starts a new
     * retriever session.
     */
    private var otpValue = ""
    /**
     * Helpline phone number and email taken from the stored domain JSON in showDomainResult; an
     * empty string hides the matching link.
     */
    private var assistantNo = ""
    private var mailId = ""
    /**
     * Becomes true once an SMS code has been pushed into the OTP dialog, and from then on every
     * login request carries auto_deduct "Y".
     */
    private var auto_deduct = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding has to exist before the base onCreate runs, because its root view is handed
        // to that call.
        binding = ActivityLoginPasswordBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState, binding.root, this)
    }

    override fun initViews() {
        // Both extras are optional: a missing USER_ID leaves userId empty, and a missing
        // CUSTOMER_ID leaves customerId at 0.
        if (intent != null) {
            if (intent.hasExtra("USER_ID"))
                userId = intent.getStringExtra("USER_ID") ?: ""
            if (intent.hasExtra("CUSTOMER_ID"))
                customerId = intent.getIntExtra("CUSTOMER_ID", 0)
        }

        // Builds the login button background in code, as a rounded rectangle in the app action
        // colour with a 15px corner radius.
        val drawableTvLogin = GradientDrawable()
        drawableTvLogin.shape = GradientDrawable.RECTANGLE
        drawableTvLogin.setColor(
            ContextCompat.getColor(
                this,
                R.color.app_action_color
            )
        )
        drawableTvLogin.cornerRadius = 15F
        binding.tvLogin.background = drawableTvLogin

        // A vertical gradient for the header, running from app_light_color at the top down to
        // white at the bottom.
        val topBgDr = GradientDrawable(
            GradientDrawable.Orientation.BOTTOM_TOP, intArrayOf(
                ContextCompat.getColor(this, R.color.white),
                ContextCompat.getColor(this, R.color.app_light_color)
            )
        )
        topBgDr.gradientType = GradientDrawable.LINEAR_GRADIENT
        binding.llTop.background = topBgDr

        LangUtils.getLangData(binding.tvLblHdr, "verify_account")
        LangUtils.getLangData(binding.tvLblPassword, "password")
        LangUtils.getLangData(binding.tietPassword, "password")
        LangUtils.getLangData(binding.tvForgotPassword, "forgot_password")
        LangUtils.getLangData(binding.tvLogin, "login")

        binding.tietPassword.filters = InputUtils.setValidate("LEN_25")
        // The field starts masked, which matches hideText starting as true.
        binding.tietPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

        binding.tvForgotPassword.paintFlags =
            binding.tvForgotPassword.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        // The back arrow follows the same path as the system back button.
        binding.ivBack.setOnClickListener {
            onBackPressed()
        }

        // Forwards the same user id and customer id, so the reset screen knows which account it is
        // for.
        binding.tvForgotPassword.setOnClickListener {
            val intent = Intent(this, ForgetPasswordActivity::class.java)
            intent.putExtra("USER_ID", userId)
            intent.putExtra("CUSTOMER_ID", this.customerId)
            startActivity(intent)
        }

        binding.tietPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

            // Hides the empty-password error as soon as the user edits the field again.
            override fun afterTextChanged(editable: Editable) {
                binding.tvPassError.visibility = View.GONE
            }

        })

        // The keyboard's Done key submits just like the login button; returning true consumes the
        // action, and other actions fall through to the default handling.
        binding.tietPassword.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    // done key was pressed
                    callValidate("", 0)
                    true
                }
                else -> false
            }
        }

        binding.ivPassShowHide.setOnClickListener {
            hideText = !hideText
            // Masked mode uses the text class together with the password variation. Visible mode
            // sets only the visible-password variation, which also keeps the keyboard from
            // suggesting words.
            if (hideText) {
                binding.ivPassShowHide.setImageResource(R.drawable.ic_eye_fill)
                binding.tietPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            } else {
                binding.ivPassShowHide.setImageResource(R.drawable.ic_eye_off_fill_one)
                binding.tietPassword.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            }
        }

        // Dialling has to wait for the call permission; the grant comes back through
        // onRequestPermissionsResult, keyed by INTENT_PERMISSION_CALL.
        binding.tvAssistantNo.setOnClickListener { checkPermission(INTENT_PERMISSION_CALL, callPermission) }

        binding.tvMailUs.setOnClickListener {
            // ACTION_SENDTO with a mailto: URI matches only email apps. The resolveActivity check
            // keeps startActivity from throwing ActivityNotFoundException when no email app is
            // installed.
            if (mailId != "") {
                val intent = Intent(Intent.ACTION_SENDTO)
                intent.data = Uri.parse("mailto:")
                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(mailId))
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent)
                }
            }
        }

        // Both the button and the Done key go through callValidate, so the empty-field check runs
        // before any request is sent.
        binding.tvLogin.setOnClickListener { callValidate("", 0) }
    }

    override fun onPause() {
        super.onPause()
        // Clears the static reference as soon as the screen leaves the foreground, so
        // loginInstance returns an activity only while it is resumed.
        loginActivityInstance = null
    }

    override fun onResume() {
        super.onResume()
        // The helpline links are rebuilt on every resume, so changes to the stored domain JSON
        // show up on return, and the instance and SMS receiver are set up again.
        showDomainResult()
        loginActivityInstance = this
        registeredReceiver()
    }

    private fun registeredReceiver() {
        // Registers only once per activity. The receiver reference is never set back to null after
        // unregistering, and a code already taken from an SMS also stops a new session.
        if (smsBroadcastReceiver == null && this.otpValue.isEmpty()) {
            // The retriever session is started before the receiver is registered, so the
            // SMS_RETRIEVED result has a listener once a matching message arrives.
            callStartSMSRetriever()
            smsBroadcastReceiver = SmsBroadcastReceiver()
            val i = IntentFilter()
            i.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
            // Passing SmsRetriever.SEND_PERMISSION as the broadcast permission means only senders
            // holding that permission can deliver to this receiver. RECEIVER_EXPORTED lets the
            // broadcast arrive from Google Play services, which runs outside this app.
            registerReceiver(
                smsBroadcastReceiver,
                i,
                SmsRetriever.SEND_PERMISSION,
                null,
                Context.RECEIVER_EXPORTED
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Uses the "N" flag so that teardown unregisters without asking the OTP dialog to
        // validate; if the receiver was already unregistered, clickFlag makes this a no-op.
        unRegisteredReceiver("N")
    }

    /**
     * A blank password shows the inline error and sends nothing. Otherwise the request goes out
     * with no OTP and no resend flag, because OTP submissions come through the dialog callback in
     * openOTPDialog.
     */
    private fun callValidate(otpNumber: String, resendFlag: Int) {
        if (NativeUtils.isEmptyText(binding.tietPassword)) {
            binding.tvPassError.visibility = View.VISIBLE
            return
        } else {
            binding.tvPassError.visibility = View.GONE
            callLogin("", 0)
        }
    }

    /**
     * Builds the login body. customer_id is added only when positive, otp only when non-empty,
     * resend_flag only when non-zero, and auto_deduct only after an SMS filled the code. For
     * example, a resend tap sends email, password and resend_flag 1.
     */
    private fun callLogin(otpNumber: String, resendFlag: Int) {
        val jsonObject = JSONObject()
        try {
            if (customerId > 0)
                jsonObject.put("customer_id", customerId)
            jsonObject.put("email", userId)
            jsonObject.put("password", NativeUtils.getText(binding.tietPassword))
            if (otpNumber != "")
                jsonObject.put("otp", otpNumber)
            if (resendFlag != 0)
                jsonObject.put("resend_flag", resendFlag)
            if (auto_deduct)
                jsonObject.put("auto_deduct", "Y")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The key "api/login" is what routes the reply to the first branch of onSuccessResponse
        // and onFailureResponse.
        callPostData("api/login", jsonObject, true, false)
    }

    private fun showDomainResult() {
        // Reads the main domain JSON saved under company details. An empty value is parsed as
        // "{}", so the domain object is still built and its helpline fields decide what is shown.
        val domainJson = LanvitiaPreferenceManager.getJson(
            "com_lanvitia_people_deskcompany_details",
            "com_lanvitia_people_deskmain_domain_json"
        )
        val domainListResult = NativeUtils.jsonToPojoParser(
            domainJson.ifEmpty { "{}" },
            DomainListResult.Domain::class.java
        )
        mailId = domainListResult.companyHelplineEmail
        assistantNo = domainListResult.companyHelpline
        // With neither a phone number nor an email, the whole bottom help area is hidden.
        if (assistantNo == "" && mailId == "") {
            binding.llBottom.visibility = View.GONE
        } else {
            binding.llBottom.visibility = View.VISIBLE
            binding.tvAssistantNo.text = assistantNo
            // The mail row's label is set to "or" here, but it is set again below based on both
            // values.
            if (mailId == "") {
                binding.llMailContent.visibility = View.GONE
            } else {
                binding.tvMailContent.text = getString(R.string.or)
                binding.llMailContent.visibility = View.VISIBLE
            }

            if (assistantNo == "") {
                binding.llPhoneContent.visibility = View.GONE
            } else {
                binding.llPhoneContent.visibility = View.VISIBLE
            }
            // The final label depends on both values. With only an email, the phone row is hidden
            // and the label reads act_landing_direct_assistant. With only a phone, the mail row is
            // hidden. With both, the label reads "or" between them.
            if (assistantNo == "" && mailId != "") {
                binding.tvMailContent.text = getString(R.string.act_landing_direct_assistant)
            } else {
                binding.tvMailContent.text = getString(R.string.or)
            }
        }
    }

    /**
     * Dials only when the call permission was granted and a helpline number was loaded; any other
     * request code is ignored.
     */
    override fun onRequestPermissionsResult(result: Boolean, requestCode: Int) {
        if (requestCode == INTENT_PERMISSION_CALL) {
            if (result) {
                if (assistantNo != "") {
                    NativeUtils.makeCall(this, assistantNo)
                }
            }
        }
    }

    override fun onSuccessResponse(tkey: String, tData: String) {
        when (tkey) {
            "api/login" -> {
                // The parsed result is null-checked, and a null result gets the generic
                // NativeUtils.successNoAlert response in the outer else branch.
                val loginResult = NativeUtils.jsonToPojoParser(tData, LoginResult::class.java)
                if (loginResult != null) {
                    // status true means the credentials were accepted, and otpFlag then chooses
                    // between finishing the sign-in now (0) and asking for an OTP (any other
                    // value).
                    if (loginResult.status) {
                        CleverTapAnalytics.setLoginEvent(
                            LanvitiaPreferenceManager.getString("com_lanvitia_people_deskcompany_url", ""),
                            "success",
                            "", "UserId")

                        // Registers for push notifications, tagged with the "PASSWORD" login
                        // method, before any session data is stored.
                        HepPushUtils.callPushReg(this, "PASSWORD")

                        FBAnalytics.setLogin(this, "Login")
                        if (loginResult.otpFlag == 0) {
                            // Closes the OTP dialog when this success answers an OTP submission;
                            // on a first-step login it is still null.
                            if (mDialogOTP != null) mDialogOTP!!.dismiss()
                            try {
                                // The same token is stored twice: as it came under user_id_new,
                                // and with a "Bearer " prefix under access_token_new. Each write
                                // has its own try, so a failure in one does not skip the other.
                                LanvitiaPreferenceManager.setString("com_lanvitia_people_deskuser_id_new", loginResult.token)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            try {
                                LanvitiaPreferenceManager.setString("com_lanvitia_people_deskaccess_token_new", "Bearer ${loginResult.token}")
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            // Copies the login response into two preference groups: company
                            // details (name, logo, customer name, URL) and emp details (service
                            // URLs, feature flags, profile and push settings). Numeric and boolean
                            // fields are stored as their toString text.
                            LanvitiaPreferenceManager.setJson(
                                "com_lanvitia_people_deskcompany_details",
                                "com_lanvitia_people_deskcompany_name",
                                loginResult.companyName
                            )
                            LanvitiaPreferenceManager.setJson(
                                "com_lanvitia_people_deskcompany_details",
                                "com_lanvitia_people_deskcustomer_logo",
                                loginResult.logo
                            )
                            LanvitiaPreferenceManager.setJson(
                                "com_lanvitia_people_deskcompany_details",
                                "com_lanvitia_people_deskcustomer_name",
                                loginResult.customerName
                            )
                            LanvitiaPreferenceManager.setJson(
                                "com_lanvitia_people_deskcompany_details",
                                "com_lanvitia_people_deskcompany_url",
                                loginResult.companyUrl
                            )
                            LanvitiaPreferenceManager.setJson(
                                "com_lanvitia_people_deskemp_details",
                                "com_lanvitia_people_deskapp_dashboard_domain",
                                loginResult.mssUrl
                            )
                            LanvitiaPreferenceManager.setJson(
                                "com_lanvitia_people_deskemp_details",
                                "com_lanvitia_people_deskdomain_mss_attendance",
                                loginResult.attendanceMssUrl
                            )
                            LanvitiaPreferenceManager.setJson(
                                "com_lanvitia_people_deskemp_details",
                                "com_lanvitia_people_deskdomain_shift_roaster",
                                loginResult.shiftRosterMssUrl
                            )
                            LanvitiaPreferenceManager.setJson(
                                "com_lanvitia_people_deskemp_details",
                                "com_lanvitia_people_deskemp_company_code",
                                loginResult.companyCode.toString()
                            )
                            LanvitiaPreferenceManager.setJson(
                                "com_lanvitia_people_deskemp_details",
                                "com_lanvitia_people_deskemp_time_zone",
                                loginResult.timeZone
                            )
                            LanvitiaPreferenceManager.setJson(
                                "com_lanvitia_people_deskemp_details",
                                "com_lanvitia_people_deskemp_ft_geo_location",
                                NativeUtils.listToJsonParser(loginResult.geoLocation)
                            )
                            LanvitiaPreferenceManager.setJson(
                                "com_lanvitia_people_deskemp_details",
                                "com_lanvitia_people_deskemp_ft_reset_pwd_flag",
                                loginResult.setPassword.toString()
                            )
                            LanvitiaPreferenceManager.setJson(
                                "com_lanvitia_people_deskemp_details",
                                "com_lanvitia_people_deskemp_ft_profile_flag",
                                loginResult.setProfile.toString()
                            )
                            LanvitiaPreferenceManager.setJson(
                                "com_lanvitia_people_deskemp_details",
                                "com_lanvitia_people_deskemp_profile_picture",
                                loginResult.profilePicture
                            )
                            LanvitiaPreferenceManager.setJson(
                                "com_lanvitia_people_deskemp_details",
                                "com_lanvitia_people_deskemp_ft_profile_pic_flag",
                                loginResult.pictureFlag
                            )
                            LanvitiaPreferenceManager.setJson(
                                "com_lanvitia_people_deskemp_details",
                                "com_lanvitia_people_deskemp_ft_profile_pic_req_flag",
                                loginResult.pictureRequiredFlag
                            )
                            LanvitiaPreferenceManager.setJson(
                                "com_lanvitia_people_deskemp_details",
                                "com_lanvitia_people_deskemp_ft_gps_flag",
                                loginResult.gpsGlag
                            )
                            LanvitiaPreferenceManager.setJson(
                                "com_lanvitia_people_deskemp_details",
                                "com_lanvitia_people_deskemp_ft_geo_coding_flag",
                                loginResult.reverseGeocode.toString()
                            )
                            LanvitiaPreferenceManager.setJson(
                                "com_lanvitia_people_deskemp_details",
                                "com_lanvitia_people_deskemp_ft_ft_mobile_verify_flag",
                                loginResult.mobileVerifyFlag.toString()
                            )
                            LanvitiaPreferenceManager.setJson(
                                "com_lanvitia_people_deskemp_details",
                                "com_lanvitia_people_deskemp_ft_true_caller_flag",
                                loginResult.trueCallerFlag.toString()
                            )
                            LanvitiaPreferenceManager.setJson(
                                "com_lanvitia_people_deskemp_details",
                                "com_lanvitia_people_deskemp_ft_ft_mobile_verify_skip_flag",
                                loginResult.mobileVerifySkipFlag.toString()
                            )
                            LanvitiaPreferenceManager.setJson(
                                "com_lanvitia_people_deskemp_details",
                                "com_lanvitia_people_deskemp_ft_profile_gallery_flag",
                                loginResult.profileGalleryEnableFlag.toString()
                            )
                            LanvitiaPreferenceManager.setJson(
                                "com_lanvitia_people_deskemp_details",
                                "com_lanvitia_people_deskemp_marqet_push_param",
                                loginResult.marqetPushNotificationParams
                            )
                            LanvitiaPreferenceManager.setJson(
                                "com_lanvitia_people_deskemp_details",
                                "com_lanvitia_people_deskemp_rewards_push_notification_params",
                                loginResult.rewardsPushNotificationParams
                            )
                            LanvitiaPreferenceManager.setJson(
                                "com_lanvitia_people_deskemp_details",
                                "com_lanvitia_people_deskft_pro_pic_loc_flag",
                                loginResult.profilePictureLocFlag.toString()
                            )
                            LanvitiaPreferenceManager.setJson(
                                "com_lanvitia_people_deskemp_details",
                                "com_lanvitia_people_deskemp_support_email_id",
                                loginResult.supportEmailId.toString()
                            )
                            LanvitiaPreferenceManager.setJson(
                                "com_lanvitia_people_deskemp_details",
                                "com_lanvitia_people_deskemp_login_user_id",
                                loginResult.loginUserId.toString()
                            )
                            LanvitiaPreferenceManager.setJson(
                                "com_lanvitia_people_deskemp_details",
                                "com_lanvitia_people_deskemp_profile_picture_liveness_detection_flag",
                                loginResult.profilePictureLivenessDetectionFlag.toString()
                            )
                            LanvitiaPreferenceManager.setJson(
                                "com_lanvitia_people_deskemp_details",
                                "com_lanvitia_people_deskemp_profile_picture_liveness_detection_url",
                                loginResult.profilePictureLivenessDetectionUrl
                            )

                            // The old beat flag has to be read before it is overwritten below. The
                            // session flag is true when no value was stored yet or the new value
                            // differs; for example, stored "1" against a new 0 gives "1" != "0",
                            // so it is true.
                            val r = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_beat_flag")
                            if (r == "") {
                                LanvitiaSessionManager.isBeatUpdatedFlag = true
                            } else {
                                LanvitiaSessionManager.isBeatUpdatedFlag = r != loginResult.beatFlag.toString()
                            }
                            LanvitiaPreferenceManager.setJson(
                                "com_lanvitia_people_deskemp_details",
                                "com_lanvitia_people_deskemp_beat_flag",
                                loginResult.beatFlag.toString()
                            )

                            // Builds the analytics user id as "<company url>_<userId>"; for
                            // example, url "acme" and user "u7" give "acme_u7".
                            val domainUser =
                                LanvitiaPreferenceManager.getString("com_lanvitia_people_deskcompany_url", "") + "_" + userId
                            FBAnalytics.setUserId(this, domainUser)
                            val params = Bundle()
                            params.putString("UserId", userId)
                            params.putString("DomainUserId", domainUser)
                            params.putString(
                                "Domain",
                                LanvitiaPreferenceManager.getString("com_lanvitia_people_deskcompany_url", "")
                            )
                            FBAnalytics.setEventProperty(this, "LoginSuccessful", params)
                            // Refreshes the language data for the current language key through the
                            // application context.
                            LangUtils.callUpdateData(
                                LanvitiaApplication.sApplicationContext,
                                LangUtils.getLanguageKey()
                            )
                            // Only the first matching flag counts, checked in this order:
                            // setPassword "1" opens the reset screen, mobileVerifyFlag "1" opens
                            // mobile verification, setProfile "1" opens profile setup, and
                            // anything else opens the dashboard.
                            val intent: Intent = if (loginResult.setPassword.toString() == "1") {
                                val intent = Intent(this, ResetPasswordActivity::class.java)
                                intent.putExtra("FROM", "LOGIN")
                                intent
                            } else if (loginResult.mobileVerifyFlag.toString() == "1") {
                                val intent = Intent(this, FirstTimeMobileActivity::class.java)
                                intent.putExtra("FROM", "LOGIN")
                                intent.putExtra("TYPE", "verify_mobile")
                                intent
                            } else if (loginResult.setProfile.toString() == "1") {
                                val intent = Intent(this, FirstTimeProfileActivity::class.java)
                                intent.putExtra("FROM", "LOGIN")
                                intent
                            } else {
                                Intent(this, DashboardActivity::class.java)
                            }
                            // CLEAR_TASK together with NEW_TASK starts the next screen in a fresh
                            // task with the login screens removed, so back does not return here;
                            // finish then closes this activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(intent)
                            finish()
                        } else {
                            // The server wants an OTP: the dialog's callback resends or submits
                            // through callLogin, and the next reply comes back to this same
                            // branch.
                            openOTPDialog()
                        }
                    } else {
                        CleverTapAnalytics.setLoginEvent(
                            LanvitiaPreferenceManager.getString("com_lanvitia_people_deskcompany_url", ""),
                            "failure",
                            loginResult.message,
                            "UserId")

                        // A non-empty reasons list means the server offers a device-log request.
                        // The message is shown with the action key, the reasons and the user id,
                        // which are the three extras showMessage needs to open the reason list.
                        if (loginResult.reasons.isNotEmpty()) {
                            showMessage(
                                loginResult.message,
                                "CALL_DEVICE_STORAGE_API",
                                loginResult.reasons,
                                loginResult.userId
                            )
                        } else if (loginResult.message.isEmpty()) {
                            // An empty failure message falls back to the generic no-alert
                            // response, not a blank dialog.
                            NativeUtils.successNoAlert(this)
                        } else {
                            showMessage(loginResult.message)
                        }
                    }
                } else {
                    NativeUtils.successNoAlert(this)
                }
            }
            "api/store_device_logs" -> {
                // Reply to the reason picked in showListDialog. On success its message is shown as
                // a plain alert with no extras, so tapping positive does nothing further.
                val storeDeviceLogs = Gson().fromJson<SuccessResult>(
                    NativeUtils.getJsonReader(tData),
                    SuccessResult::class.java
                )
                if (storeDeviceLogs != null) {
                    if (storeDeviceLogs.status) {
                        showMessage(storeDeviceLogs.message)
                    } else {
                        NativeUtils.successNoAlert(this)
                    }
                } else {
                    NativeUtils.successNoAlert(this)
                }
            }
        }
    }

    // Optional params: action key, reasons list, user id
    private fun showMessage(message: String, vararg p: Any) {
        // Extras are read only when exactly three are given, as action key, reasons and user id;
        // any other count leaves the action null. For example, showMessage("Wrong password") has
        // zero extras and shows a plain alert whose buttons do nothing.
        var dynamicUserId: String? = null
        val paramData = if (p.size == 3) {
            p.get(0) as String
        } else {
            null
        }
        var reasons = arrayListOf<ListDialogResponse>()
        // The reasons default to an empty list unless the second extra is a List, and the user id
        // stays null unless the third is a String.
        if (p.size == 3 && p.get(1) is List<*>) {
            reasons = p.get(1) as ArrayList<ListDialogResponse>
        }
        if (p.size == 3 && p.get(2) is String) {
            dynamicUserId = p.get(2) as String?
        }
        commonHepAlertCallBack(message,
            object : NativeDialogClickListener {
                override fun onPositive(dialog: DialogInterface) {
                    if (paramData != null) {
                        // Only the CALL_DEVICE_STORAGE_API action opens the reason list; with a
                        // null user id, showListDialog shows nothing.
                        if (paramData == "CALL_DEVICE_STORAGE_API") {
                            showListDialog("Select Reason", reasons, dynamicUserId)
                        }
                    }
                }

                override fun onNegative(dialog: DialogInterface) {
                }
            }
        )
    }

    /**
     * Shows nothing unless both the items and the user id are non-null. Picking a row closes the
     * list and posts that row's name as the request reason.
     */
    fun showListDialog(title: String, items: List<ListDialogResponse>?, dynamicValue: String?) {
        if (items != null && dynamicValue != null) {
            ListDialog(this, title, items, object : DialogCallBackClickListener {
                override fun onSelect(dia: DialogInterface, index: Int) {
                    dia.cancel()
                    val reason = items[index].name
                    callDeviceStorage(dynamicValue, reason)
                }

            }).show()
        }
    }

    /**
     * Posts the user id from the login response, the chosen reason and this device's Android ID.
     * The reply is handled in the "api/store_device_logs" branch of onSuccessResponse, and a JSON
     * error only prints its stack trace without sending.
     */
    private fun callDeviceStorage(userId: String, requestReason: String) {
        try {
            val jsonRequest = JSONObject()
            jsonRequest.put("user_id", userId)
            jsonRequest.put("request_reason", requestReason)
            jsonRequest.put("device_id", DeviceUtils.getAndroidID(this))
            callPostData("api/store_device_logs", jsonRequest, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only login failures are logged to analytics. The OTP entry is cleared after a failure on
     * either request key, but only if a dialog was ever created.
     */
    override fun onFailureResponse(tkey: String, msg: String) {
        if (tkey == "api/login") {
            CleverTapAnalytics.setLoginEvent(
                LanvitiaPreferenceManager.getString("com_lanvitia_people_deskcompany_url", ""),
                "failure",
                msg,
                "UserId")
        }
        if (mDialogOTP != null) mDialogOTP!!.clearOTP()
    }

    /**
     * The callback's last argument chooses the action: 1 asks for a resend, which calls callLogin
     * with no OTP and resend_flag 1. Any other value submits the entered code with resend_flag 0.
     */
    fun openOTPDialog() {
        mDialogOTP = DialogOTP(this@LoginPasswordActivity, object : OTPDialogInterface {
            override fun onReceive(dialog: Dialog, value: String, i: Int) {
                if (i == 1) callLogin("", i)
                else
                    callLogin(value, 0)
            }
        })
        mDialogOTP!!.show()
    }

    private fun callStartSMSRetriever() {
        // Starts a Play services SMS Retriever session; a matching message comes back as the
        // SMS_RETRIEVED broadcast that registeredReceiver listens for.
        val client: SmsRetrieverClient = SmsRetriever.getClient(this)
        client.startSmsRetriever()
    }

    /**
     * Answers false to the base activity's location hook, and onLocationResponse below is empty,
     * so this screen does nothing with location.
     */
    override fun callLocationMain(): Boolean {
        return false
    }

    override fun onLocationResponse() {
    }

    /**
     * Takes the six characters that end twelve before the message's end. For a 30-character
     * message that is indices 12 to 17. The code is pushed into the dialog only if one exists,
     * which also turns on auto_deduct, and then the receiver is unregistered with the "Y" flag.
     */
    fun updateOtp(message: String?) {
        if (message != null && message.length > 6) {
            otpValue = ""
            otpValue = message.substring(message.length - 18, message.length - 12)
            if (mDialogOTP != null) {
                auto_deduct = true
                mDialogOTP!!.updateOtp(otpValue)
            }
            unRegisteredReceiver("Y")
        }
    }

    /**
     * "Y" also asks the OTP dialog to validate its field right after unregistering, so an
     * SMS-filled code goes on without a tap. Nothing happens when the receiver was never
     * registered.
     */
    fun unRegisteredReceiver(checkFlag: String) {
        if (!clickFlag) {
            clickFlag = true
            if (smsBroadcastReceiver != null) {
                unregisterReceiver(smsBroadcastReceiver)
                if (checkFlag == "Y") {
                    if (mDialogOTP != null) {
                        mDialogOTP!!.validateField()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Set only between onResume and onPause, so it is null whenever this screen is not in the
         * foreground.
         */
        private var loginActivityInstance: LoginPasswordActivity? = null

        @JvmStatic
        fun loginInstance(): LoginPasswordActivity? {
            return loginActivityInstance
        }
    }
}
