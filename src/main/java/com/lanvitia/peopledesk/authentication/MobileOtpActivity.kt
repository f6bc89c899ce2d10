/*
 * Verifies a mobile-number login with a one-time code. The phone number, customer id and user id
 * come from the launching intent. The code is either typed in or filled from an SMS picked up by a
 * receiver that onResume registers with the SMS Retriever. The code is then posted to api/login. A
 * successful response stores the token and many company and employee settings in preferences, then
 * replaces the task with the password reset, mobile verification, profile setup or dashboard
 * screen, in that priority. A failed login that carries reasons leads to an alert, then a reason
 * list, then a device-log post; a 30-second countdown gates the resend link, and helpline details
 * from the stored domain JSON fill the bottom bar.
 */
package com.lanvitia.peopledesk.authentication

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.gson.Gson
import com.lanvitia.peopledesk.LanvitiaBaseActivity
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.app.LanvitiaApplication
import com.lanvitia.peopledesk.checkin.ListDialog
import com.lanvitia.peopledesk.dashboard.DashboardActivity
import com.lanvitia.peopledesk.databinding.ActivityMobileOtpBinding
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener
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
import com.lanvitia.peopledesk.utils.LangUtils
import com.lanvitia.peopledesk.utils.NativeUtils
import java.util.regex.Pattern
import kotlin.jvm.JvmStatic
import org.json.JSONException
import org.json.JSONObject

class MobileOtpActivity: LanvitiaBaseActivity() {
    companion object {
        /**
         * Static reference to the live screen. It is set in onResume and cleared in onPause and at
         * the start of updateOtp, so it is non-null only while the screen is in the foreground and
         * has not yet taken an SMS code.
         */
        private var mobileOtpActivity: MobileOtpActivity? = null

        @JvmStatic
        fun loginInstance(): MobileOtpActivity? {
            return mobileOtpActivity
        }
    }

    private lateinit var binding: ActivityMobileOtpBinding

    /**
     * Phone number from the MOBILE_NO extra, sent in every login and resend request and shown in
     * the instruction text; getStringExtra can return null, so the type stays nullable.
     */
    private var mobileNo: String? = ""
    /**
     * Code last extracted from an SMS; once it is non-empty, registeredReceiver stops starting the
     * retriever on later resumes.
     */
    private var otpValue = ""
    /**
     * User id from the USER_ID extra; while it is empty the user_id field is left out of the login
     * and resend requests.
     */
    private var clickedUserId: String = ""
    private var smsBroadcastReceiver: SmsBroadcastReceiver? = null
    /**
     * Customer id from the CUSTOMER_ID extra; only values above zero are sent, so 0 means no
     * customer id.
     */
    private var mobileCustomerId=0
    /**
     * Helpline number and mail id are filled by showDomainResult on every resume; an empty string
     * hides the matching row and makes its click do nothing.
     */
    private var assistantNo: String = ""
    private var mailId: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding has to exist before super.onCreate, because the base class receives its root
        // view as the content.
        binding = ActivityMobileOtpBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState, binding.root, this)
    }

    override fun onResume() {
        super.onResume()
        // Runs before the receiver is registered and refreshes mailId and assistantNo, which the
        // call and mail click handlers read.
        showDomainResult()
        mobileOtpActivity = this
        // Called on every resume; registeredReceiver checks its own field, so a receiver that is
        // already held is not registered a second time.
        registeredReceiver()
    }

    override fun onPause() {
        super.onPause()
        mobileOtpActivity = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistered only on destroy, not on pause, so an SMS that arrives while the screen is
        // paused still reaches the receiver.
        unRegisteredReceiver("N")
    }

    private fun callStartSMSRetriever(){
        // startSmsRetriever listens for one matching SMS for a limited window; the returned Task
        // is not observed, so a failed start passes silently.
        val client = SmsRetriever.getClient(this)
        client.startSmsRetriever()
    }

    private fun unRegisteredReceiver(checkFlag : String){
        // Nulling the field after unregistering prevents a second unregisterReceiver call, which
        // would throw IllegalArgumentException, and lets registeredReceiver create a fresh
        // receiver later.
        if (smsBroadcastReceiver != null) {
            unregisterReceiver(smsBroadcastReceiver)
            smsBroadcastReceiver = null
        }

    }

    private fun registeredReceiver(){
        if(smsBroadcastReceiver==null){
            // Listening starts only while no code has been captured; after updateOtp fills
            // otpValue, later resumes skip registration entirely.
            if(otpValue.isEmpty() || otpValue.length<=0) {
                callStartSMSRetriever()
                smsBroadcastReceiver = SmsBroadcastReceiver()
                val intentFilter = IntentFilter()
                intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION)
                // The receiver is exported, but the sender must hold SmsRetriever.SEND_PERMISSION,
                // so SMS_RETRIEVED_ACTION is accepted only from a holder of that permission.
                registerReceiver(
                    smsBroadcastReceiver,
                    intentFilter,
                    SmsRetriever.SEND_PERMISSION,
                    null,
                    Context.RECEIVER_EXPORTED
                )
            }
        }

    }

    /**
     * Takes the raw SMS text, puts the first run of four digits into the code field and submits it
     * at once. For example, "Code 4821 is valid" gives 4821, and "123456" gives "1234", because
     * the pattern matches any four consecutive digits.
     */
    fun updateOtp(message : String?) {
        if(message!=null) {
            // Clearing the static reference first makes loginInstance return null, so a second
            // delivery through it cannot resubmit before the next onResume.
            mobileOtpActivity = null
            val pattern = Pattern.compile("([0-9]{4})")
            val matcher = pattern.matcher(message)
            // The loop breaks after its first pass, so only the first match is used. With no
            // match, otpValue and the field stay unchanged, and callOTP still posts whatever the
            // field holds.
            while (matcher.find()) {
                otpValue=""
                otpValue=matcher.group(1)
                // Setting the text fires the TextWatcher, which enables the login button once the
                // field holds four or more characters.
                binding.etOtp.setText(otpValue)
                break
            }
            // The receiver is dropped after one message; since otpValue is now set, resuming does
            // not register it again.
            unRegisteredReceiver("Y")
            callOTP()
        }

    }

    /**
     * Each branch handles one of the endpoint keys that this class passes to callPostData; any
     * other key is ignored.
     */
    override fun onSuccessResponse(key: String, data: String) {
        when (key) {
            "api/send_login_otp" -> {
                // Parsed with Gson through NativeUtils.getJsonReader; a null result and a false
                // status both end in NativeUtils.successNoAlert.
                val otpData: SuccessResult? = Gson().fromJson(NativeUtils.getJsonReader(data), SuccessResult::class.java)
                if (otpData != null) {
                    if (otpData.status) {
                        // An empty message restarts the countdown at once. A non-empty message is
                        // shown first, and the countdown restarts only from the positive button,
                        // so a negative dismissal leaves the resend link enabled.
                        if (otpData.message.isEmpty()) {
                            startTimer()
                        } else {
                            commonHepAlertCallBack(otpData.message, object :
                                NativeDialogClickListener {
                                override fun onPositive(dialog: DialogInterface) {
                                    startTimer()
                                }

                                override fun onNegative(dialog: DialogInterface) {
                                }
                            })
                        }
                    }else{
                        NativeUtils.successNoAlert(this)
                    }
                }else{
                    NativeUtils.successNoAlert(this)
                }
            }
            "api/login" -> {
                // Parsed with NativeUtils.jsonToPojoParser; when that yields null, this branch
                // shows nothing.
                val otpData = NativeUtils.jsonToPojoParser(data, LoginResult::class.java)
                if (otpData != null) {
                    if (otpData.status) {
                        CleverTapAnalytics.setLoginEvent(LanvitiaPreferenceManager.getString(
                            "com_lanvitia_people_deskcompany_url", ""), "success", "","Mobile")
                        HepPushUtils.callPushReg(this@MobileOtpActivity,"PASSWORD_OTP")
                        FBAnalytics.setLogin(this@MobileOtpActivity,"Mobile Number Login")
                        // The token is stored raw under one key and with a "Bearer " prefix under
                        // another, each inside its own try, so a failure on the first still lets
                        // the second run.
                        try{
                            LanvitiaPreferenceManager.setString("com_lanvitia_people_deskuser_id_new", otpData.token)
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                        try{
                            LanvitiaPreferenceManager.setString("com_lanvitia_people_deskaccess_token_new", "Bearer "+otpData.token)
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                        // Company fields go into one JSON preference group and employee fields
                        // into another through setJson(group, key, value). Numeric and boolean
                        // values are stored as text via toString, so a flag of 1 is saved as "1".
                        LanvitiaPreferenceManager.setJson(
                            "com_lanvitia_people_deskcompany_details",
                            "com_lanvitia_people_deskcompany_name", otpData.companyName
                        )
                        LanvitiaPreferenceManager.setJson(
                            "com_lanvitia_people_deskcompany_details",
                            "com_lanvitia_people_deskcustomer_logo", otpData.logo
                        )
                        LanvitiaPreferenceManager.setJson(
                            "com_lanvitia_people_deskcompany_details",
                            "com_lanvitia_people_deskcustomer_name", otpData.customerName
                        )
                        LanvitiaPreferenceManager.setJson(
                            "com_lanvitia_people_deskcompany_details",
                            "com_lanvitia_people_deskcompany_url", otpData.companyUrl
                        )
                        LanvitiaPreferenceManager.setJson(
                            "com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskapp_dashboard_domain", otpData.mssUrl
                        )
                        LanvitiaPreferenceManager.setJson(
                            "com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskdomain_mss_attendance",
                            otpData.attendanceMssUrl
                        )
                        LanvitiaPreferenceManager.setJson(
                            "com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskdomain_shift_roaster",
                            otpData.shiftRosterMssUrl
                        )
                        LanvitiaPreferenceManager.setJson(
                            "com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_company_code", otpData.companyCode.toString()
                        )
                        LanvitiaPreferenceManager.setJson(
                            "com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_time_zone", otpData.timeZone
                        )
                        // The geo-location list is serialized to a JSON string before storage,
                        // because setJson takes string values.
                        LanvitiaPreferenceManager.setJson(
                            "com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_ft_geo_location",
                            NativeUtils.listToJsonParser(otpData.geoLocation)
                        )
                        LanvitiaPreferenceManager.setJson(
                            "com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_ft_reset_pwd_flag", otpData.setPassword.toString()
                        )
                          LanvitiaPreferenceManager.setJson(
                            "com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_ft_profile_flag", otpData.setProfile.toString()
                        )
                          LanvitiaPreferenceManager.setJson(
                            "com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_profile_picture", otpData.profilePicture
                        )
                          LanvitiaPreferenceManager.setJson(
                            "com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_ft_profile_pic_flag", otpData.pictureFlag
                        )
                          LanvitiaPreferenceManager.setJson(
                            "com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_ft_profile_pic_req_flag", otpData.pictureRequiredFlag
                        )
                          LanvitiaPreferenceManager.setJson(
                            "com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_ft_gps_flag", otpData.gpsGlag
                        )
                          LanvitiaPreferenceManager.setJson(
                            "com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_ft_geo_coding_flag", otpData.reverseGeocode.toString()
                        )
                          LanvitiaPreferenceManager.setJson(
                            "com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_ft_ft_mobile_verify_flag", otpData.mobileVerifyFlag.toString()
                        )
                          LanvitiaPreferenceManager.setJson(
                            "com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_ft_true_caller_flag", otpData.trueCallerFlag.toString()
                        )
                          LanvitiaPreferenceManager.setJson(
                            "com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_ft_ft_mobile_verify_skip_flag", otpData.mobileVerifySkipFlag.toString()
                        )
                           LanvitiaPreferenceManager.setJson(
                            "com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_ft_profile_gallery_flag", otpData.profileGalleryEnableFlag.toString()
                        )
                           LanvitiaPreferenceManager.setJson(
                            "com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_marqet_push_param", otpData.marqetPushNotificationParams
                        )
                           LanvitiaPreferenceManager.setJson(
                            "com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_rewards_push_notification_params", otpData.rewardsPushNotificationParams
                        )
                            LanvitiaPreferenceManager.setJson(
                            "com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskft_pro_pic_loc_flag", otpData.profilePictureLocFlag.toString()
                            )
                        LanvitiaPreferenceManager.setJson(
                            "com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_support_email_id", otpData.supportEmailId.toString()
                        )
                        LanvitiaPreferenceManager.setJson(
                            "com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_login_user_id", otpData.loginUserId.toString()
                        )
                        LanvitiaPreferenceManager.setJson(
                            "com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_profile_picture_liveness_detection_flag", otpData.profilePictureLivenessDetectionFlag.toString()
                        )
                        LanvitiaPreferenceManager.setJson(
                            "com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_profile_picture_liveness_detection_url", otpData.profilePictureLivenessDetectionUrl
                        )
                        // Reads the stored beat flag before it is overwritten below. No stored
                        // value marks it as updated; otherwise it counts as updated only when the
                        // text differs. Stored "0" and a new value of 1 give true; stored "1" and
                        // a new value of 1 give false.
                        var flagOld= LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_beat_flag")
                        if(flagOld == ""){
                            LanvitiaSessionManager.isBeatUpdatedFlag = true
                        }else{
                            LanvitiaSessionManager.isBeatUpdatedFlag = flagOld!="${otpData.beatFlag}"
                        }
                        LanvitiaPreferenceManager.setJson(
                            "com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_beat_flag", "${otpData.beatFlag}"
                        )
                        // The analytics user id joins the company URL preference and loginUserId
                        // with an underscore, so "demo" and 42 give "demo_42". The same value is
                        // sent again in the LoginSuccessful event bundle.
                        var domainUserId = LanvitiaPreferenceManager.getString("com_lanvitia_people_deskcompany_url", "")+"_"+otpData.loginUserId
                        FBAnalytics.setUserId(this@MobileOtpActivity,domainUserId)
                        val bundle = Bundle()
                        bundle.putString("PhoneNumber",mobileNo)
                        bundle.putString("DomainPhoneNumber",domainUserId)
                        bundle.putString("Domain",LanvitiaPreferenceManager.getString("com_lanvitia_people_deskcompany_url", ""))
                        FBAnalytics.setEventProperty(this@MobileOtpActivity,"LoginSuccessful", bundle)

                        // Uses the application context, which stays valid after this activity
                        // finishes just below.
                        LangUtils.callUpdateData(
                            LanvitiaApplication.sApplicationContext,
                            LangUtils.getLanguageKey())
                        var intent: Intent
                        // Picks the next screen in a fixed priority. Password reset comes first
                        // when setPassword is "1", then mobile verification when mobileVerifyFlag
                        // is "1", then profile setup when setProfile is "1", and the dashboard
                        // otherwise. For example, setPassword 0, mobileVerifyFlag 1 and setProfile
                        // 1 open FirstTimeMobileActivity.
                        if (otpData.setPassword.toString() == "1") {
                            intent = Intent(
                                this@MobileOtpActivity,
                                ResetPasswordActivity::class.java
                            )
                            intent.putExtra("FROM", "LOGIN")
                        } else if (otpData.mobileVerifyFlag.toString() == "1") {
                            intent = Intent(
                                this@MobileOtpActivity,
                                FirstTimeMobileActivity::class.java)
                            intent.putExtra("FROM","LOGIN")
                            intent.putExtra("TYPE","verify_mobile")
                        }else if (otpData.setProfile.toString() == "1") {
                            intent = Intent(
                                this@MobileOtpActivity,
                                FirstTimeProfileActivity::class.java)
                            intent.putExtra("FROM","LOGIN")
                        } else {
                            intent = Intent(
                                this@MobileOtpActivity,
                                DashboardActivity::class.java)
                        }
                        // CLEAR_TASK together with NEW_TASK empties the back stack, so Back on the
                        // next screen does not return to code entry or earlier login screens.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                        finish()
                    }else{
                        // A failed login is logged with the server message as the reason before
                        // any alert is shown.
                        CleverTapAnalytics.setLoginEvent(LanvitiaPreferenceManager.getString(
                            "com_lanvitia_people_deskcompany_url", ""), "failure", otpData.message,"Mobile")
                        // When reasons are present, the alert carries the key, the list and
                        // userId, so its positive button opens the reason picker. Otherwise a
                        // non-empty message is shown plainly, and an empty one falls back to the
                        // generic alert.
                        if(otpData.reasons.size>0) {
                            showMessage(otpData.message, "CALL_DEVICE_STORAGE_API", otpData.reasons,otpData.userId)
                        }else if(otpData.message!=""){
                            showMessage(otpData.message)
                        }else{
                            NativeUtils.successNoAlert(this)
                        }
                    }
                }

            }
            "api/store_device_logs" -> {
                // A successful device-log post only shows the server message as a plain alert,
                // with no follow-up action.
                val otpData: SuccessResult? = Gson().fromJson(NativeUtils.getJsonReader(data), SuccessResult::class.java)
                if (otpData != null) {
                    if (otpData.status) {
                        showMessage(otpData.message)
                    }else{
                        NativeUtils.successNoAlert(this)
                    }
                }else{
                    NativeUtils.successNoAlert(this)
                }
            }
        }
    }

    /**
     * Only login failures are handled, and only by recording the failure in analytics; failures of
     * the other two endpoints do nothing here.
     */
    override fun onFailureResponse(key: String, error: String) {
        when (key) {
            "api/login" -> {
                CleverTapAnalytics.setLoginEvent(LanvitiaPreferenceManager.getString(
                    "com_lanvitia_people_deskcompany_url", ""), "failure", error,"Mobile")
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        // Each extra is read only when present, so the defaults remain otherwise: "" for the phone
        // number and user id, 0 for the customer id.
        if (intent.hasExtra("MOBILE_NO")) {
            mobileNo = intent.getStringExtra("MOBILE_NO")
        }
        if (intent.hasExtra("CUSTOMER_ID")) {
            mobileCustomerId = intent.getIntExtra("CUSTOMER_ID",0)
        }
        if (intent.hasExtra("USER_ID")) {
            clickedUserId = intent.getStringExtra("USER_ID").toString()
        }
        binding.tvOtpText.text = getString(R.string.act_login_otp_ent)

        LangUtils.getLangData(binding.tvLblHdr,"verify_mobile_number")
        LangUtils.getLangData(binding.tvLblEnterOtp,"enter_otp")
        LangUtils.getLangData(binding.tvResendOtp,"resend_otp")
        LangUtils.getLangData(binding.tvLogin,"login")


        // OR-ing keeps the view's existing paint flags and adds underlining.
        binding.tvResendOtp.paintFlags = binding.tvResendOtp.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        val gradient = GradientDrawable()
        gradient.gradientType = GradientDrawable.LINEAR_GRADIENT
        // BOTTOM_TOP places the first colour at the bottom, so the header fades from white at the
        // bottom to app_light_color at the top.
        gradient.orientation = GradientDrawable.Orientation.BOTTOM_TOP
        gradient.setColors(
            intArrayOf(
                ContextCompat.getColor(this@MobileOtpActivity, R.color.white),
                ContextCompat.getColor(this@MobileOtpActivity, R.color.app_light_color)))
        binding.llTop.background = gradient


        // The phone number is the format argument of the localized template; a null mobileNo is
        // formatted as the text "null".
        val str=String.format(LangUtils.getLangData("otp_digit_code"),mobileNo)
        binding.tvOtpText.text = str



        binding.ivBack.setOnClickListener{
            onBackPressed()
        }

        // Only afterTextChanged does work; it re-evaluates the login button after every edit,
        // including text set programmatically.
        binding.etOtp.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable) {
                disableEnableSubmitButton()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}


        })


        // This link is clickable only after the countdown ends. It posts the same identifiers as
        // login, plus resend_flag 1 and a fixed country code, and the reply goes through the
        // api/send_login_otp branch, which restarts the countdown.
        binding.tvResendOtp.setOnClickListener {

            val postParams=JSONObject()
            try{
                if (clickedUserId.isNotEmpty()) {
                    postParams.put("user_id",clickedUserId)
                }
                if (mobileCustomerId>0) {
                    postParams.put("customer_id",mobileCustomerId)
                }
                postParams.put("phone_number",mobileNo)
                postParams.put("country_code","+91")
                postParams.put("resend_flag",1)
            }catch (e:JSONException){
                e.printStackTrace()
            }
            callPostData(
                "api/send_login_otp",postParams,true,false
            )
        }

        binding.tvLogin.setOnClickListener {
            callOTP()
        }

        binding.tvAssistantNo.setOnClickListener {
            // The call goes through a permission check; the number is dialled later, in
            // onRequestPermissionsResult, and only when permission is granted.
            checkPermission(INTENT_PERMISSION_CALL, callPermission)
        }

        binding.tvMailUs.setOnClickListener {
            if(mailId!=""){
                // ACTION_SENDTO with a mailto: URI limits the choice to mail apps. The
                // resolveActivity check avoids ActivityNotFoundException when no such app is
                // found.
                val emailIntent = Intent(Intent.ACTION_SENDTO)
                emailIntent.data = Uri.parse("mailto:")
                emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(mailId))
                if (emailIntent.resolveActivity(packageManager) != null)
                    startActivity(emailIntent)
            }
        }

        // Initial state: the button is disabled for the empty field, and the countdown locks the
        // resend link for the first 30 seconds.
        disableEnableSubmitButton()
        startTimer()

    }

    /**
     * Sends the text in the field, not otpValue, so typed codes and SMS-filled codes take the same
     * path; otp_login is always 1 here.
     */
    private fun callOTP(){
        val postParams=JSONObject()
        try{
            if (clickedUserId.isNotEmpty()) {
                postParams.put("user_id",clickedUserId)
            }
            if (mobileCustomerId>0) {
                postParams.put("customer_id",mobileCustomerId)
            }
            postParams.put("phone_number",mobileNo)
            postParams.put("otp",NativeUtils.getText(binding.etOtp))
            postParams.put("otp_login",1)
        }catch (e:JSONException){
            e.printStackTrace()
        }
        callPostData(
            "api/login",postParams,true,false
        )
    }

    /**
     * Only the call-permission result is handled; nothing happens when permission is denied or no
     * helpline number is configured.
     */
    override fun onRequestPermissionsResult(status: Boolean, mRequestCode:Int) {
        when (mRequestCode) {
            INTENT_PERMISSION_CALL -> {
                if(status){
                    if(assistantNo!="") NativeUtils.makeCall(this, assistantNo)
                }
            }
        }
    }

    /**
     * The button is enabled once the field holds at least four characters; there is no upper
     * bound, so "12345" enables it too. A new rounded drawable is built on each call, with the
     * colour chosen by the state.
     */
    private fun disableEnableSubmitButton() {
        val gradientDrawable = GradientDrawable()
        if (!NativeUtils.isEmptyText(binding.etOtp) && NativeUtils.getText(
                binding.etOtp
            ).length >= 4
        ) {
            binding.tvLogin.isEnabled = true
            binding.tvLogin.isClickable = true
            gradientDrawable.shape = GradientDrawable.RECTANGLE
            gradientDrawable.setColor(ContextCompat.getColor(this@MobileOtpActivity, R.color.app_action_color))
            gradientDrawable.cornerRadius = 15F
            binding.tvLogin.background = gradientDrawable
        } else {
            binding.tvLogin.isEnabled = false
            binding.tvLogin.isClickable = false
            gradientDrawable.shape = GradientDrawable.RECTANGLE
            gradientDrawable.setColor(ContextCompat.getColor(this@MobileOtpActivity, R.color.revamp_divider))
            gradientDrawable.cornerRadius = 15F
            binding.tvLogin.background = gradientDrawable
        }
    }

    /**
     * A 30-second countdown with one-second ticks; the resend link stays disabled and greyed until
     * onFinish restores it and hides the timer.
     */
    private fun startTimer() {
        binding.tvResendOtp.isEnabled = false
        binding.tvResendOtp.isClickable = false
        binding.tvResendOtp.setTextColor(ContextCompat.getColor(this@MobileOtpActivity,R.color.app_divider))
        binding.tvTimer.visibility=View.VISIBLE
        object : CountDownTimer(30000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Shows the whole seconds left, padded to two digits: 29500 ms gives 29, shown as
                // "00:29", and 5000 ms shows "00:05".
                binding.tvTimer.text = "00:" + (millisUntilFinished / 1000).toString().padStart(2, '0')
            }
            override fun onFinish() {
                binding.tvResendOtp.isEnabled = true
                binding.tvResendOtp.isClickable = true
                binding.tvResendOtp.setTextColor(ContextCompat.getColor(this@MobileOtpActivity,R.color.app_main_color))
                binding.tvTimer.visibility=View.GONE
            }
        }.start()
    }

    /**
     * Expects exactly three extra arguments: an action key, a reason list and a user id. Any other
     * count gives a plain alert whose positive button does nothing.
     */
    private fun showMessage(message: String?, vararg param: Any?) {
        var key = if(param.size == 3) param[0] as String else null
        // A missing second argument, or one that is not a List, leaves the reasons empty, and the
        // picker then shows no rows.
        var reasons: ArrayList<ListDialogResponse> = (if (param.size == 3 && param[1] is List<*>) param[1] as ArrayList<ListDialogResponse> else arrayListOf<ListDialogResponse>())
        // The third argument is the user id later sent as user_id; if it is not a String, it
        // becomes null and showListDialog shows nothing.
        var from: String? = if(param.size == 3 && param[2] is String) param[2] as String else null

        commonHepAlertCallBack(message, object :
            NativeDialogClickListener {
            override fun onPositive(dialog: DialogInterface) {
                when(key){
                    "CALL_DEVICE_STORAGE_API" -> {
                        showListDialog("Select Reason", reasons,from)
                    }
                }
            }
            override fun onNegative(dialog: DialogInterface) {
            }
        })
    }

    /**
     * Does nothing when either argument is null. Picking a row cancels the dialog and posts that
     * row's name as the request reason.
     */
    fun showListDialog(tittle: String,listData:List<ListDialogResponse>?,from:String?) {
        if(listData!=null && from!=null) {
            ListDialog(this, tittle, listData) { dialog: DialogInterface, position: Int ->
                dialog.cancel()
                var requestReason = listData[position].name
                callDeviceStorage(from,requestReason)
            }.show()
        }
    }

    /**
     * Posts the user id, the chosen reason and the device's Android ID; any exception while
     * building or sending the request is caught and only printed.
     */
    private fun callDeviceStorage(from:String,requestReason:String){
        try {
            val postParams=JSONObject()
            postParams.put("user_id",from)
            postParams.put("request_reason",requestReason)
            postParams.put("device_id",DeviceUtils.getAndroidID(this))
            callPostData(
                "api/store_device_logs",postParams,true
            )

        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun onLocationResponse() {
    }

    /**
     * Returns false to the base class's location hook; onLocationResponse above is left empty as
     * well.
     */
    override fun callLocationMain(): Boolean {
        return false
    }

    /**
     * Reads the stored main-domain JSON, parsing "{}" when it is empty, and takes the helpline
     * email and number from it. When both are empty the whole bottom bar is hidden; otherwise each
     * row shows only if its own value exists.
     */
    private fun showDomainResult(){
        val domain= LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskcompany_details", "com_lanvitia_people_deskmain_domain_json")
        val domainData: DomainListResult.Domain? =
            NativeUtils.jsonToPojoParser(if (domain.isEmpty()) "{}" else domain, DomainListResult.Domain::class.java)
        mailId = domainData!!.companyHelplineEmail
        assistantNo = domainData!!.companyHelpline
        if(assistantNo =="" && mailId ==""){
            binding.llBottom.visibility=View.GONE
        }else{
            binding.llBottom.visibility=View.VISIBLE

            binding.tvAssistantNo.text = assistantNo
            if(mailId ==""){
                binding.llMailContent.visibility=View.GONE
            }else{
                binding.tvMailContent.text=getString(R.string.or)
                binding.llMailContent.visibility=View.VISIBLE
            }
            if(assistantNo ==""){
                binding.llPhoneContent.visibility=View.GONE
            }else{
                binding.llPhoneContent.visibility=View.VISIBLE
            }
            // Sets the mail row's label: "or" when a phone row precedes it, and the
            // direct-assistant text when only mail exists, so the row does not begin with "or".
            // This replaces the label set a few lines above.
            if(assistantNo =="" && mailId !=""){
                binding.tvMailContent.text=getString(R.string.act_landing_direct_assistant)
            }else{
                binding.tvMailContent.text=getString(R.string.or)
            }
        }
    }
}
