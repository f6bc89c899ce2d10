/*
 * Runs the login screen for the company domain saved in preferences. Depending on flags in that
 * saved domain JSON, it offers a user-ID path, a mobile-OTP path, or both. showDomainResult parses
 * the saved JSON into domainData and lays out the sections, help contacts and policy links;
 * initViews, onResume, a domain change and a successful api/register response all re-run it, so
 * the other methods read domainData as current. Taps go through debounced flow methods that either
 * open the next screen or post to api/v1/verifyUser or api/send_login_otp. onSuccessResponse
 * handles replies by key and relies on requestType, mobileCustomerId and clickedUserId having been
 * set before the request.
 */
package com.lanvitia.peopledesk.authentication

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.lanvitia.peopledesk.LanvitiaBaseActivity
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.databinding.ActivityLoginBinding
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener
import com.lanvitia.peopledesk.landing.DomainSelectionActivity
import com.lanvitia.peopledesk.models.SuccessResult
import com.lanvitia.peopledesk.utils.CleverTapAnalytics
import com.lanvitia.peopledesk.utils.FBAnalytics
import com.lanvitia.peopledesk.utils.LanvitiaConstant
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager
import com.lanvitia.peopledesk.utils.LangUtils
import com.lanvitia.peopledesk.utils.NativeUtils
import com.lanvitia.peopledesk.utils.ProjectUtils
import com.lanvitia.peopledesk.utils.RootChecker
import org.json.JSONException
import org.json.JSONObject

class LoginActivity : LanvitiaBaseActivity() {
    /**
     * True only when the launching intent carried FROM = "START"; when set, initViews skips the
     * api/register call in the non-find-profile branch.
     */
    private var fromCompanyPage: Boolean = false
    /**
     * Parsed from the saved domain JSON by showDomainResult on every refresh; most methods
     * dereference it with !!, so they assume a refresh has already run.
     */
    private var domainData: DomainListResult.Domain? = null
    /**
     * Set in initViews only when both COMPANY_ID and COMPANY_NAME extras are non-empty; it picks
     * which api/register payload is sent.
     */
    private var fromFindProfile: Boolean = false
    private var loginCompanyName: String? = ""
    private var loginCompanyId: String? = ""
    /**
     * Elapsed-realtime stamp of the last accepted login or OTP tap, shared by both flows, so a
     * quick tap on one button also blocks the other within the interval.
     */
    private var lastTimeClicked: Long = 0
    private lateinit var binding: ActivityLoginBinding
    /**
     * Either "user_id" or "contact_no", set by the flow methods; callVerifyDomainRedirection and
     * the customer list sheet read it after the verifyUser reply arrives.
     */
    private var requestType: String = ""
    /**
     * Customer id sent with the OTP request and forwarded to MobileOtpActivity; 0 means the id is
     * left out of the request.
     */
    private var mobileCustomerId = 0
    /**
     * User id picked from a verifyUser match; it stays empty on the direct mobile path, and then
     * no user_id is sent.
     */
    private var clickedUserId = ""
    /**
     * Helpline number and mail address copied from domainData by showDomainResult; an empty string
     * hides the matching contact row and blocks the call or mail action.
     */
    private var assistantNo = ""
    private var mailId = ""

    companion object {
        /**
         * Request code for DomainSelectionActivity, matched in onActivityResult.
         */
        private const val INTENT_DOMAIN_SEL = 101
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is inflated before super.onCreate because the base class receives its root
        // view.
        binding = ActivityLoginBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState, binding.root, this)
    }

    /**
     * Dispatches each successful network reply by the endpoint key it was posted with; any other
     * key is ignored.
     */
    override fun onSuccessResponse(key: String, data: String) {
        when (key) {
            "api/register" -> {
                // Register reply: a non-null payload with status true and domainData saves that
                // domain JSON and its subdomain as company URL, then re-runs showDomainResult so
                // the screen reflects it. A false status or an unparseable reply shows the
                // no-success alert; status true with null domainData does nothing.
                val obj = NativeUtils.jsonToPojoParser(data, DomainListResult::class.java)
                if (obj != null) {
                    if (obj.status) {
                        if (obj.domainData != null) {
                            LanvitiaPreferenceManager.setJson(
                                "com_lanvitia_people_deskcompany_details",
                                "com_lanvitia_people_deskmain_domain_json",
                                NativeUtils.pojoToJsonParser(obj.domainData)
                            )
                            LanvitiaPreferenceManager.setString(
                                "com_lanvitia_people_deskcompany_url",
                                obj.domainData.getSubDomainName()
                            )
                            showDomainResult()
                        }
                    } else NativeUtils.successNoAlert(this)
                } else NativeUtils.successNoAlert(this)
            }

            "api/v1/verifyUser" -> {
                // verifyUser reply: one match is routed at once. Several matches open a bottom
                // sheet whose click routes the chosen entry by position. An empty list does
                // nothing visible.
                val obj = NativeUtils.jsonToPojoParser(data, VerifyUserResult::class.java)
                if (obj != null) {
                    if (obj.status) {
                        if (obj.response.isNotEmpty()) {
                            if (obj.response.size == 1) {
                                callVerifyDomainRedirection(obj.otpVerifyMessage, obj.response[0])
                            } else {
                                LoginCustomerListBottomSheet(
                                    this,
                                    obj.description,
                                    requestType, obj.response
                                ) { _, position ->
                                    callVerifyDomainRedirection(
                                        obj.otpVerifyMessage,
                                        obj.response[position]
                                    )
                                }.show()
                            }
                        }
                    } else NativeUtils.successNoAlert(this)
                } else NativeUtils.successNoAlert(this)
            }

            "api/send_login_otp" -> {
                // OTP reply: on status true, an empty message opens MobileOtpActivity at once. A
                // non-empty message is shown first, and the screen opens only on the positive
                // button. The extras come from the current number field and the two fields set
                // before callSendOtp.
                val sendOtpResult = Gson().fromJson<SuccessResult>(
                    NativeUtils.getJsonReader(data),
                    SuccessResult::class.java
                )
                if (sendOtpResult != null) {
                    if (sendOtpResult.status) {
                        if (sendOtpResult.message.isEmpty()) {
                            val intent = Intent(this@LoginActivity, MobileOtpActivity::class.java)
                            intent.putExtra("MOBILE_NO", NativeUtils.getText(binding.tietNumber))
                            intent.putExtra("CUSTOMER_ID", mobileCustomerId)
                            intent.putExtra("USER_ID", clickedUserId)
                            startActivity(intent)
                        } else {
                            commonHepAlertCallBack(
                                sendOtpResult.message,
                                object : NativeDialogClickListener {
                                    override fun onPositive(dialog: DialogInterface?) {
                                        val intent = Intent(
                                            this@LoginActivity,
                                            MobileOtpActivity::class.java
                                        )
                                        intent.putExtra(
                                            "MOBILE_NO",
                                            NativeUtils.getText(binding.tietNumber)
                                        )
                                        intent.putExtra("CUSTOMER_ID", mobileCustomerId)
                                        intent.putExtra("USER_ID", clickedUserId)
                                        startActivity(intent)
                                    }

                                    // Dismissing with the negative button leaves the user on this
                                    // screen.
                                    override fun onNegative(dialog: DialogInterface?) {
                                    }
                                })
                        }
                    } else NativeUtils.successNoAlert(this)
                } else NativeUtils.successNoAlert(this)
            }
        }
    }

    /**
     * Routes one verifyUser match. In the user-ID flow it always saves the match's subdomain as
     * company URL and app domain (protocol + subdomain + app domain) and opens the password
     * screen. In the mobile flow it does the same saving only when otpVerifiedFlag is null or
     * non-zero, then stores the match's customer and user ids and requests an OTP; a flag of
     * exactly 0 shows otpVerifyMessage instead. customerId and userId are dereferenced with !!, so
     * a null there throws.
     */
    private fun callVerifyDomainRedirection(
        otpVerifyMessage: String,
        response: VerifyUserResult.Response
    ) {
        if (requestType == "user_id") {
            LanvitiaPreferenceManager.setString(
                "com_lanvitia_people_deskcompany_url",
                response.subDomainName
            )
            LanvitiaPreferenceManager.setString(
                "com_lanvitia_people_deskapp_domain",
                NativeUtils.getAppDomainProtocol() + response.subDomainName +
                        NativeUtils.getAppDomain()
            )
            val intent = Intent(this, LoginPasswordActivity::class.java)
            intent.putExtra("USER_ID", NativeUtils.getText(binding.tietUserName))
            intent.putExtra("CUSTOMER_ID", response.customerId!!)
            startActivity(intent)
        } else {
            if (response.otpVerifiedFlag == null || response.otpVerifiedFlag != 0) {
                LanvitiaPreferenceManager.setString(
                    "com_lanvitia_people_deskcompany_url",
                    response.subDomainName
                )
                LanvitiaPreferenceManager.setString(
                    "com_lanvitia_people_deskapp_domain",
                    NativeUtils.getAppDomainProtocol() + response.subDomainName +
                            NativeUtils.getAppDomain()
                )
                mobileCustomerId = response.customerId!!
                clickedUserId = response.userId!!
                callSendOtp()
            } else commonHepAlert(otpVerifyMessage)
        }
    }

    override fun onFailureResponse(key: String, error: String) {}

    override fun callLocationMain(): Boolean {
        return false
    }

    override fun onLocationResponse() {}

    /**
     * Re-reads the saved domain so a change made on another screen appears on return.
     */
    override fun onResume() {
        super.onResume()
        showDomainResult()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from domain selection clears both inputs, since entries typed
        // for the old domain no longer apply, and redraws for the new domain.
        if (requestCode == INTENT_DOMAIN_SEL) {
            if (resultCode == RESULT_OK) {
                binding.tietUserName.setText("")
                binding.tietNumber.setText("")
                showDomainResult()
            }
        }
    }

    override fun onRequestPermissionsResult(status: Boolean, requestCode: Int) {
        // Dials only after the call permission is granted and a helpline number was loaded by
        // showDomainResult.
        if (requestCode == INTENT_PERMISSION_CALL) {
            if (status) {
                if (assistantNo != "") {
                    NativeUtils.makeCall(this, assistantNo)
                }
            }
        }
    }

    /**
     * Builds the screen: analytics event, root check, localized texts, drawables and listeners. It
     * may finish by posting api/register for the current domain. The order matters:
     * showDomainResult must run before the register block, because that block reads domainData and
     * the tvDomainName text it sets.
     */
    override fun initViews() {
        val bFirebaseBundle = Bundle()
        FBAnalytics.setEventProperty(this, "Login", bFirebaseBundle)
        if (intent.hasExtra("FROM")) {
            fromCompanyPage = intent.getStringExtra("FROM") == "START"
        }
        RootChecker.checkIsRooted(this)
        LangUtils.getLangData(binding.tvWelcome, "welcome_to")
        LangUtils.getLangData(binding.tvChange, "change")
        LangUtils.getLangData(binding.tvLblHdrUserId, "login_with_user_id")
        LangUtils.getLangData(binding.tvLblUserId, "user_id")
        LangUtils.getLangData(binding.tietUserName, "enter_user_id")
        LangUtils.getLangData(binding.tvForgotUserId, "forgot_user_id")
        LangUtils.getLangData(binding.tvLogin, "login_now")
        LangUtils.getLangData(binding.tvLblHdrMobileNumber, "login_with_mobile_number")
        LangUtils.getLangData(binding.tvLblMobileNumber, "mobile_number")
        // Label keys are looked up through LangUtils, so the displayed texts come from its
        // language data and not from the layout.
        LangUtils.getLangData(binding.tietNumber, "enter_10_digit_mob_num")
        LangUtils.getLangData(binding.tvLblMobileNumberAlert, "Pls_use_mobile_number_alert")

        binding.tvForgotUserId.paintFlags =
            binding.tvForgotUserId.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        // Backgrounds are built in code as rounded rectangles with a 15-unit corner radius instead
        // of layout drawables.
        val gdLoginButton = GradientDrawable()
        gdLoginButton.shape = GradientDrawable.RECTANGLE
        gdLoginButton.setColor(ContextCompat.getColor(this, R.color.app_action_color))
        gdLoginButton.setStroke(0, ContextCompat.getColor(this, R.color.app_action_color))
        gdLoginButton.cornerRadius = 15f
        binding.tvLogin.background = gdLoginButton

        // Sets the OTP button's initial state from whatever the number field holds before any
        // typing.
        disableEnableOtpButton()

        val gdTvChange = GradientDrawable()
        gdTvChange.shape = GradientDrawable.RECTANGLE
        gdTvChange.setColor(ContextCompat.getColor(this, R.color.white))
        gdTvChange.setStroke(2, ContextCompat.getColor(this, R.color.app_divider))
        gdTvChange.cornerRadius = 15f
        binding.tvChange.background = gdTvChange

        val gdEditText = GradientDrawable()
        gdEditText.shape = GradientDrawable.RECTANGLE
        gdEditText.setColor(ContextCompat.getColor(this, R.color.white))
        gdEditText.setStroke(3, ContextCompat.getColor(this, R.color.app_divider))
        gdEditText.cornerRadius = 15f
        binding.tietUserName.background = gdEditText

        val gdMobileNumber = GradientDrawable()
        gdMobileNumber.shape = GradientDrawable.RECTANGLE
        gdMobileNumber.setColor(ContextCompat.getColor(this, R.color.white))
        gdMobileNumber.setStroke(3, ContextCompat.getColor(this, R.color.app_divider))
        gdMobileNumber.cornerRadius = 15f
        binding.llMobileNumber.background = gdMobileNumber

        // Vertical gradient for the bottom area, from white at the top to the light app colour at
        // the bottom.
        val gd = GradientDrawable()
        gd.gradientType = GradientDrawable.LINEAR_GRADIENT
        gd.orientation = GradientDrawable.Orientation.TOP_BOTTOM
        gd.colors = intArrayOf(
            ContextCompat.getColor(this, R.color.white),
            ContextCompat.getColor(this, R.color.app_light_color)
        )
        binding.llBtmBg.background = gd

        // Launched with a prefilled login id, the user field is filled in; the company id and name
        // extras are kept for the register call below.
        if (intent.hasExtra("LOGIN_ID")) {
            binding.tietUserName.setText(intent.getStringExtra("LOGIN_ID"))

            if (intent.hasExtra("COMPANY_ID")) {
                loginCompanyId = intent.getStringExtra("COMPANY_ID")
            }
            if (intent.hasExtra("COMPANY_NAME")) {
                loginCompanyName = intent.getStringExtra("COMPANY_NAME")
            }
            if (loginCompanyId!!.isNotEmpty() && loginCompanyName!!.isNotEmpty()) {
                fromFindProfile = true
            }
        }

        val gdLang = GradientDrawable()
        gdLang.setStroke(2, ContextCompat.getColor(this, R.color.app_action_disable_color))
        gdLang.cornerRadius = 40f
        binding.llLang.background = gdLang
        binding.tvLang.text = LangUtils.getLanguageName()

        showDomainResult()

        binding.tietUserName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // Any edit to the user id hides the empty-field error shown by callLoginForUserFlow.
            override fun afterTextChanged(s: Editable) {
                binding.tvUserIdError.visibility = View.GONE
            }
        })

        binding.tvLogin.setOnClickListener {
            callLoginForUserFlow()
        }

        // The customer id is passed to the forgot-user-id screen only when the domain has a
        // positive customerId and quessCompanyFlag is exactly 0; otherwise the screen opens
        // without it.
        binding.tvForgotUserId.setOnClickListener {
            val intent = Intent(this@LoginActivity, ForgetUserIdActivity::class.java)
            if (domainData != null && domainData!!.customerId!! > 0) {
                if (domainData!!.quessCompanyFlag != null && domainData!!.quessCompanyFlag == 0) {
                    intent.putExtra("CUSTOMER_ID", domainData!!.customerId!!)
                }
            }
            startActivity(intent)
        }

        binding.tvChange.setOnClickListener {
            val intent = Intent(this@LoginActivity, DomainSelectionActivity::class.java)
            intent.putExtra("FROM", "LOGIN")
            // Opened for a result so that onActivityResult can clear the inputs and redraw when a
            // new domain is picked.
            startActivityForResult(intent, INTENT_DOMAIN_SEL)
        }

        binding.llLang.setOnClickListener {
            // After a language is picked, the activity relaunches itself with its own launching
            // intent and finishes without an animation, so initViews runs again and re-reads every
            // label.
            LangUtils.callLanguageList(this, "LOGIN", ArrayList()) { _, _ ->
                startActivity(intent)
                finish()
                overridePendingTransition(0, 0)
            }
        }

        // The headers act as an accordion. A tap toggles only when the other method's section is
        // visible, meaning both methods are enabled. Both inputs are cleared so no half-typed
        // value carries over.
        binding.llUserHeader.setOnClickListener {
            if (binding.llMobileParent.isShown) {
                binding.tietUserName.setText("")
                binding.tietNumber.setText("")
                if (binding.llUserContent.isShown) {
                    binding.llUserContent.visibility = View.GONE
                    binding.llMobileContent.visibility = View.VISIBLE
                    showHideContentUI(userFlag = false, mobileFlag = true, animateFlag = true)
                } else {
                    binding.llUserContent.visibility = View.VISIBLE
                    binding.llMobileContent.visibility = View.GONE
                    showHideContentUI(userFlag = true, mobileFlag = false, animateFlag = true)
                }
            }
        }

        binding.llMobileHeader.setOnClickListener {
            if (binding.llUserParent.isShown) {
                binding.tietUserName.setText("")
                binding.tietNumber.setText("")
                if (binding.llMobileContent.isShown) {
                    binding.llMobileContent.visibility = View.GONE
                    binding.llUserContent.visibility = View.VISIBLE
                    showHideContentUI(userFlag = true, mobileFlag = false, animateFlag = true)
                } else {
                    binding.llMobileContent.visibility = View.VISIBLE
                    binding.llUserContent.visibility = View.GONE
                    showHideContentUI(userFlag = false, mobileFlag = true, animateFlag = true)
                }
            }
        }

        binding.tietNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // Re-checks the OTP button's enabled state after every edit of the number.
                disableEnableOtpButton()
            }
        })

        binding.tvGetOtp.setOnClickListener {
            callLoginForMobileFlow()
        }

        binding.tvAssistantNo.setOnClickListener {
            checkPermission(INTENT_PERMISSION_CALL, callPermission)
        }

        binding.tvMailUs.setOnClickListener {
            if (mailId != "") {
                val i = Intent(Intent.ACTION_SENDTO)
                i.data = Uri.parse("mailto:")
                i.putExtra(Intent.EXTRA_EMAIL, arrayOf(mailId))
                if (i.resolveActivity(packageManager) != null) startActivity(i)
            }
        }

        // Registers the current domain on launch unless no domain is loaded or quessCompanyFlag is
        // 1. With find-profile extras, the company id becomes the company URL and app domain, and
        // is sent as name with the company name. Otherwise, unless opened from the start page, the
        // saved subdomain and the displayed company name are sent.
        if (domainData != null) {
            if (domainData?.quessCompanyFlag == null || domainData?.quessCompanyFlag != 1) {
                if (fromFindProfile) {
                    val launchJson = JSONObject()
                    try {
                        launchJson.put("name", loginCompanyId)
                        launchJson.put("company", loginCompanyName)
                    } catch (_: JSONException) {
                    }

                    LanvitiaPreferenceManager.setString(
                        "com_lanvitia_people_deskcompany_url",
                        loginCompanyId
                    )
                    LanvitiaPreferenceManager.setString(
                        "com_lanvitia_people_deskapp_domain",
                        NativeUtils.getAppDomainProtocol() + loginCompanyId +
                                NativeUtils.getAppDomain()
                    )

                    callPostData("api/register", launchJson, true, false)
                } else if (!fromCompanyPage) {
                    val launchJson = JSONObject()
                    try {
                        launchJson.put("name", domainData!!.subDomainName)
                        val website = binding.tvDomainName.text.toString()
                        // Trace for "  ab ": first moves 0→2, the 'a' at index 2 switches to
                        // scanning from the end, end drops 4→3 at the trailing space, and the 'b'
                        // stops it, giving subSequence(2, 4) = "ab". An all-blank or empty text
                        // ends with first = end + 1, so an empty company is sent.
                        var first = 0
                        var end = website.length - 1

                        // Trim leading and trailing whitespace/control characters
                        var changed = false
                        while (first <= end) {
                            val index = if (changed) end else first
                            val match = website[index] <= ' '
                            if (!changed) {
                                if (!match) {
                                    changed = true
                                } else {
                                    first++
                                }
                            } else {
                                if (!match) {
                                    break
                                } else {
                                    end--
                                }
                            }
                        }
                        launchJson.put("company", website.subSequence(first, end + 1).toString())
                    } catch (_: JSONException) {
                    }
                    LanvitiaPreferenceManager.setString(
                        "com_lanvitia_people_deskapp_domain",
                        NativeUtils.getAppDomainProtocol() + domainData!!.subDomainName +
                                NativeUtils.getAppDomain()
                    )
                    callPostData("api/register", launchJson, true, false)
                }
            }
        }
    }

    /**
     * Enables and colours the OTP button once the number has at least 10 characters; with 9 or
     * fewer, or an empty field, it is disabled and greyed. The length is the only check made
     * before sending.
     */
    private fun disableEnableOtpButton() {
        val gdLoginButton = GradientDrawable()
        if (!NativeUtils.isEmptyText(binding.tietNumber) && NativeUtils.getText(binding.tietNumber).length >= 10) {
            binding.tvGetOtp.isEnabled = true
            binding.tvGetOtp.isClickable = true
            gdLoginButton.shape = GradientDrawable.RECTANGLE
            gdLoginButton.setColor(ContextCompat.getColor(this, R.color.app_action_color))
            gdLoginButton.cornerRadius = 15f
            binding.tvGetOtp.background = gdLoginButton
        } else {
            binding.tvGetOtp.isEnabled = false
            binding.tvGetOtp.isClickable = false
            gdLoginButton.shape = GradientDrawable.RECTANGLE
            gdLoginButton.setColor(ContextCompat.getColor(this, R.color.app_action_disable_color))
            gdLoginButton.cornerRadius = 15f
            binding.tvGetOtp.background = gdLoginButton
        }
    }

    /**
     * Reloads domainData from the saved company-details JSON, parsing "{}" when nothing is saved,
     * and lays out the page from it. A section is shown only when its flag holds the enabling
     * value: userLoginDisableFlag 0 shows the user-ID section, mobileLogin 1 shows the mobile
     * section, and null counts as disabled. showHideLoginMethod may then override both. The help
     * links and contact fields are dereferenced with !!.
     */
    private fun showDomainResult() {
        val domainString = LanvitiaPreferenceManager.getJson(
            "com_lanvitia_people_deskcompany_details",
            "com_lanvitia_people_deskmain_domain_json"
        )
        domainData = NativeUtils.jsonToPojoParser(
            if (domainString.isEmpty()) "{}" else domainString,
            DomainListResult.Domain::class.java
        )
        domainData!!.let {
            binding.tvDomainName.text = it.company
            binding.llUserParent.visibility =
                if (it.userLoginDisableFlag == null || it.userLoginDisableFlag != 0) View.GONE else View.VISIBLE
            binding.llMobileParent.visibility =
                if (it.mobileLogin == null || it.mobileLogin != 1) View.GONE else View.VISIBLE

            showHideLoginMethod()

            setTermCondition(it.termsAndConditionLink!!, it.privacyPolicyLink!!)

            mailId = it.companyHelplineEmail!!
            assistantNo = it.companyHelpline!!

            // With neither contact set, the whole help area is hidden; otherwise each row shows
            // only when its value is non-empty.
            if (assistantNo == "" && mailId == "") {
                binding.llBottom.visibility = View.GONE
            } else {
                binding.llBottom.visibility = View.VISIBLE

                binding.tvAssistantNo.text = assistantNo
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

                // This final assignment decides the connector text: the direct-assistant label
                // when only a mail address exists, otherwise the "or" string. It replaces the text
                // set a few lines above.
                binding.tvMailContent.text = if (assistantNo == "" && mailId != "") {
                    getString(R.string.act_landing_direct_assistant)
                } else {
                    getString(R.string.or)
                }
            }
        }
    }

    /**
     * Resolves the three supported flag pairs. User-ID flag 0 with mobile flag 1 shows both, with
     * the user-ID section expanded and the arrows visible. 0 with 0 shows user ID only. 1 with 1
     * shows mobile only. Any other combination, such as a null mobile flag, changes nothing, so
     * the visibility set by showDomainResult stands.
     */
    private fun showHideLoginMethod() {
        if (domainData!!.userLoginDisableFlag != null && domainData!!.userLoginDisableFlag == 0 &&
            domainData!!.mobileLogin != null && domainData!!.mobileLogin == 1
        ) {
            binding.tvOr.visibility = View.VISIBLE
            binding.llUserParent.visibility = View.VISIBLE
            binding.llMobileParent.visibility = View.VISIBLE

            binding.llUserContent.visibility = View.VISIBLE
            binding.llMobileContent.visibility = View.GONE

            binding.ivUserUpDown.visibility = View.VISIBLE
            binding.ivMobileUpDown.visibility = View.VISIBLE

            showHideContentUI(userFlag = true, mobileFlag = false, animateFlag = false)
        } else if (domainData!!.userLoginDisableFlag != null && domainData!!.userLoginDisableFlag == 0 &&
            domainData!!.mobileLogin != null && domainData!!.mobileLogin == 0
        ) {
            binding.tvOr.visibility = View.GONE
            binding.llUserParent.visibility = View.VISIBLE
            binding.llMobileParent.visibility = View.GONE

            binding.llUserContent.visibility = View.VISIBLE
            binding.llMobileContent.visibility = View.GONE

            binding.ivUserUpDown.visibility = View.GONE
            binding.ivMobileUpDown.visibility = View.GONE

            showHideContentUI(userFlag = true, mobileFlag = false, animateFlag = false)
        } else if (domainData!!.userLoginDisableFlag != null && domainData!!.userLoginDisableFlag == 1 &&
            domainData!!.mobileLogin == 1
        ) {
            binding.tvOr.visibility = View.GONE
            binding.llUserParent.visibility = View.GONE
            binding.llMobileParent.visibility = View.VISIBLE

            binding.llUserContent.visibility = View.GONE
            binding.llMobileContent.visibility = View.VISIBLE

            binding.ivUserUpDown.visibility = View.GONE
            binding.ivMobileUpDown.visibility = View.GONE

            showHideContentUI(userFlag = false, mobileFlag = true, animateFlag = false)
        }
    }

    /**
     * Styles each header as expanded or collapsed. GradientDrawable.cornerRadii takes x/y pairs
     * for the top-left, top-right, bottom-right and bottom-left corners, so an expanded header is
     * rounded only on top and sits flush on its content. A collapsed header is rounded on all
     * corners. The arrow icon points up when expanded and down when collapsed.
     */
    private fun showHideContentUI(userFlag: Boolean, mobileFlag: Boolean, animateFlag: Boolean) {
        val gdDefault = GradientDrawable()
        if (userFlag) {
            val gdLoginUserHeader = GradientDrawable()
            gdLoginUserHeader.shape = GradientDrawable.RECTANGLE
            gdLoginUserHeader.setColor(ContextCompat.getColor(this, R.color.app_light_color))
            gdLoginUserHeader.cornerRadii = floatArrayOf(
                30f,
                30f,
                30f,
                30f,
                0f,
                0f,
                0f,
                0f
            )
            gdLoginUserHeader.setStroke(3, ContextCompat.getColor(this, R.color.app_divider))
            binding.llUserHeader.background = gdLoginUserHeader

            val gdLoginRect = GradientDrawable()
            gdLoginRect.shape = GradientDrawable.RECTANGLE
            gdLoginRect.setColor(ContextCompat.getColor(this, R.color.white))
            gdLoginRect.setStroke(3, ContextCompat.getColor(this, R.color.app_divider))
            gdLoginRect.cornerRadius = 30f
            binding.llUserParent.background = gdLoginRect

            binding.ivUserUpDown.setImageResource(R.drawable.ic_double_up_arrow)
        } else {
            val gdLoginUserHeader = GradientDrawable()
            gdLoginUserHeader.shape = GradientDrawable.RECTANGLE
            gdLoginUserHeader.setColor(ContextCompat.getColor(this, R.color.app_light_color))
            gdLoginUserHeader.setStroke(3, ContextCompat.getColor(this, R.color.app_light_color))
            gdLoginUserHeader.cornerRadius = 30f
            binding.llUserHeader.background = gdLoginUserHeader

            val gdLoginRect = GradientDrawable()
            gdLoginRect.shape = GradientDrawable.RECTANGLE
            gdLoginRect.setColor(ContextCompat.getColor(this, R.color.white))
            gdLoginRect.cornerRadius = 30f
            binding.llUserParent.background = gdLoginRect

            binding.ivUserUpDown.setImageResource(R.drawable.ic_double_down_arrow)
        }

        if (mobileFlag) {
            val gdLoginMobileRect = GradientDrawable()
            gdLoginMobileRect.shape = GradientDrawable.RECTANGLE
            gdLoginMobileRect.setColor(ContextCompat.getColor(this, R.color.app_login_mobile))
            gdLoginMobileRect.cornerRadii = floatArrayOf(
                30f,
                30f,
                30f,
                30f,
                0f,
                0f,
                0f,
                0f
            )
            // Transparent stroke, so the expanded mobile header shows no visible border, unlike
            // the user header.
            gdLoginMobileRect.setStroke(2, ContextCompat.getColor(this, R.color.transparent_full))
            binding.llMobileHeader.background = gdLoginMobileRect

            val gdLoginRect = GradientDrawable()
            gdLoginRect.shape = GradientDrawable.RECTANGLE
            gdLoginRect.setColor(ContextCompat.getColor(this, R.color.white))
            gdLoginRect.setStroke(3, ContextCompat.getColor(this, R.color.app_divider))
            gdLoginRect.cornerRadius = 30f
            binding.llMobileParent.background = gdLoginRect

            binding.ivMobileUpDown.setImageResource(R.drawable.ic_double_up_arrow)
        } else {
            val gdLoginMobileRect = GradientDrawable()
            gdLoginMobileRect.shape = GradientDrawable.RECTANGLE
            gdLoginMobileRect.setColor(ContextCompat.getColor(this, R.color.app_login_mobile))
            gdLoginMobileRect.cornerRadius = 30f
            binding.llMobileHeader.background = gdLoginMobileRect

            val gdLoginRect = GradientDrawable()
            gdLoginRect.shape = GradientDrawable.RECTANGLE
            gdLoginRect.setColor(ContextCompat.getColor(this, R.color.white))
            gdLoginRect.cornerRadius = 30f
            binding.llMobileParent.background = gdLoginRect

            binding.ivMobileUpDown.setImageResource(R.drawable.ic_double_down_arrow)
        }
    }

    /**
     * Shows the terms and privacy links that are non-empty; the "and" joiner appears only when
     * both are. The click listeners are set again on every refresh, so each one opens the latest
     * link in the internal web view through ProjectUtils.redirect.
     */
    private fun setTermCondition(termsAndConditionLink: String, privacyPolicyLink: String) {
        if (termsAndConditionLink.isEmpty() && privacyPolicyLink.isEmpty()) {
            binding.llTermsCondition.visibility = View.GONE
        } else if (termsAndConditionLink.isEmpty()) {
            binding.llTermsCondition.visibility = View.VISIBLE
            binding.tvTermCondition.visibility = View.GONE
            binding.tvPrivacyPolicy.visibility = View.VISIBLE
            binding.tvAnd.visibility = View.GONE
        } else if (privacyPolicyLink.isEmpty()) {
            binding.llTermsCondition.visibility = View.VISIBLE
            binding.tvPrivacyPolicy.visibility = View.GONE
            binding.tvTermCondition.visibility = View.VISIBLE
            binding.tvAnd.visibility = View.GONE
        } else {
            binding.llTermsCondition.visibility = View.VISIBLE
            binding.tvTermCondition.visibility = View.VISIBLE
            binding.tvPrivacyPolicy.visibility = View.VISIBLE
            binding.tvAnd.visibility = View.VISIBLE
        }

        binding.tvTermCondition.setOnClickListener {
            CleverTapAnalytics.setTermAndConditionClick()

            ProjectUtils.redirect(
                this,
                0,
                0,
                "web_internal",
                "",
                termsAndConditionLink
            )
        }

        binding.tvPrivacyPolicy.setOnClickListener {
            CleverTapAnalytics.setPrivacyPolicyClick()

            ProjectUtils.redirect(
                this,
                0,
                0,
                "web_internal",
                "",
                privacyPolicyLink
            )
        }
    }

    /**
     * User-ID login. The tap is ignored within CLICK_DEFAULT_INTERVAL of the previous accepted
     * tap, and an empty field shows the error without a request. When quessCompanyFlag is null or
     * not 1, the password screen opens with the typed id and the domain's customerId. A flag of 1
     * first asks verifyUser which domain the id belongs to.
     */
    private fun callLoginForUserFlow() {
        if ((SystemClock.elapsedRealtime() - lastTimeClicked < LanvitiaConstant.CLICK_DEFAULT_INTERVAL)) {
            return
        }
        lastTimeClicked = SystemClock.elapsedRealtime()

        if (NativeUtils.isEmptyText(binding.tietUserName)) {
            binding.tvUserIdError.visibility = View.VISIBLE
            return
        } else {
            binding.tvUserIdError.visibility = View.GONE
        }

        requestType = "user_id"
        val domainInfo = domainData!!
        if (domainInfo.quessCompanyFlag == null || domainInfo.quessCompanyFlag != 1) {
            val intent = Intent(this@LoginActivity, LoginPasswordActivity::class.java)
            intent.putExtra("USER_ID", NativeUtils.getText(binding.tietUserName))
            intent.putExtra("CUSTOMER_ID", domainInfo.customerId!!)
            startActivity(intent)
        } else {
            callVerifyUser(requestType, NativeUtils.getText(binding.tietUserName))
        }
    }

    /**
     * Mobile login, debounced like the user-ID flow. When quessCompanyFlag is not 1, the OTP is
     * requested directly, with the customer id kept only when it is positive and the flag is
     * exactly 0: customerId 12 with flag 0 sends 12, while flag null sends none. A flag of 1 asks
     * verifyUser first.
     */
    private fun callLoginForMobileFlow() {
        if ((SystemClock.elapsedRealtime() - lastTimeClicked < LanvitiaConstant.CLICK_DEFAULT_INTERVAL)) {
            return
        }
        lastTimeClicked = SystemClock.elapsedRealtime()

        binding.tvUserIdError.visibility = View.GONE

        requestType = "contact_no"
        val domainInfo = domainData!!
        if (domainInfo.quessCompanyFlag == null || domainInfo.quessCompanyFlag != 1) {
            mobileCustomerId = if (domainData?.customerId!! > 0) {
                if (domainData!!.quessCompanyFlag != null && domainData!!.quessCompanyFlag == 0) {
                    (domainData!!.customerId!!)
                } else {
                    0
                }
            } else {
                0
            }
            // Cleared so a user id from an earlier verifyUser selection is not sent on the direct
            // path.
            clickedUserId = ""
            callSendOtp()
        } else {
            callVerifyUser(requestType, NativeUtils.getText(binding.tietNumber))
        }
    }

    /**
     * Builds the OTP request from the fields set by the caller: user_id only when non-empty,
     * customer_id only when above 0, plus the typed number and a fixed country code. The reply is
     * handled under the same key in onSuccessResponse.
     */
    private fun callSendOtp() {
        val sendJsonObj = JSONObject()
        try {
            if (clickedUserId.isNotEmpty()) {
                sendJsonObj.put("user_id", clickedUserId)
            }
            if (mobileCustomerId > 0) {
                sendJsonObj.put("customer_id", mobileCustomerId)
            }
            sendJsonObj.put(
                "phone_number",
                NativeUtils.getText(binding.tietNumber)
            )
            sendJsonObj.put("country_code", "+91")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        callPostData("api/send_login_otp", sendJsonObj, true, false)
    }

    /**
     * The value goes under a key named after the request type, user_id or contact_no, next to
     * page_type "login". This request goes through callPostDataMssEmployee instead of
     * callPostData.
     */
    private fun callVerifyUser(requestType: String, requestValue: String) {
        val sendJsonObj = JSONObject()
        try {
            sendJsonObj.put("page_type", "login")
            sendJsonObj.put("request_type", requestType)
            if (requestType == "user_id") {
                sendJsonObj.put("user_id", requestValue)
            } else {
                sendJsonObj.put("contact_no", requestValue)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        callPostDataMssEmployee("api/v1/verifyUser", sendJsonObj, true, false)
    }

    /**
     * Back asks for confirmation; only the positive answer finishes the activity, and the negative
     * one leaves the screen open.
     */
    override fun onBackPressed() {
        NativeUtils.callNativeAlert(this, null, "",
            getString(R.string.alert_dialog_exit_msg), true, getString(R.string.yes),
            getString(R.string.no), object : NativeDialogClickListener {
                override fun onPositive(dialog: DialogInterface?) {
                    finish()
                }

                override fun onNegative(dialog: DialogInterface?) {
                }
            })
    }
}
