/*
 * Handles password recovery: it reads an optional user id and customer id from the launching
 * intent, fills the helpline area from stored company domain JSON, and sends the entered user id
 * to "api/forgot_password" with a send type of "sms" or "email". The rows rlSms and rlEmail pass
 * through validateData, which records the chosen channel in validateType before posting. The
 * response callbacks read validateType later to label the CleverTap event. showDomainResult fills
 * assistantNo and mailId, which the call permission result and the mail click then use, and it
 * runs again on every resume.
 */
package com.lanvitia.peopledesk.authentication

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.lanvitia.peopledesk.LanvitiaBaseActivity
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.databinding.ActivityForgetPasswordBinding
import com.lanvitia.peopledesk.models.SuccessResult
import com.lanvitia.peopledesk.utils.CleverTapAnalytics
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager
import com.lanvitia.peopledesk.utils.LangUtils
import com.lanvitia.peopledesk.utils.NativeUtils
import org.json.JSONException
import org.json.JSONObject

class ForgetPasswordActivity : LanvitiaBaseActivity() {
    private lateinit var binding: ActivityForgetPasswordBinding
    private var userId = ""
    /**
     * Zero means no customer id came with the intent; callForgotPassword then leaves customer_id
     * out of the request.
     */
    private var customerId = 0
    /**
     * Holds the channel of the latest request. Only "sms" is reported as "SMS"; any other value,
     * including the initial empty string, is reported as "email".
     */
    private var validateType = ""
    private var assistantNo = ""
    private var mailId = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityForgetPasswordBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState, binding.root, this)

    }


    override fun onSuccessResponse(key: String, data: String) {
        // Responses for other keys are ignored here.
        if (key == "api/forgot_password") {

            val responseData: SuccessResult? =
                Gson().fromJson(NativeUtils.getJsonReader(data), SuccessResult::class.java)
            if (responseData != null) {
                // When status is true, a success event is logged and the message is shown in a
                // bottom sheet whose callback finishes the activity, returning the user to the
                // previous screen.
                if (responseData!!.status!!) {
                    CleverTapAnalytics.setForgotPasswordEvent(
                        LanvitiaPreferenceManager.getString("com_lanvitia_people_deskcompany_url", ""),
                        if (validateType != "sms") "email" else "SMS", // sms and email
                        "success",// status[success, failure]
                        "" //failure_reason
                    )
                    NativeUtils.bottomSheetSuccess(
                        this@ForgetPasswordActivity, responseData.message,
                        "", false, false, 10000
                    ) { _, _ -> finish() }
                } else {
                    // A parsed response with status false logs a failure with the fixed reason
                    // "FALSE RESPONSE" before the alert helper is called.
                    CleverTapAnalytics.setForgotPasswordEvent(
                        LanvitiaPreferenceManager.getString("com_lanvitia_people_deskcompany_url", ""),
                        if (validateType != "sms") "email" else "SMS", // sms and email
                        "failure",// status[success, failure]
                        "FALSE RESPONSE" //failure_reason
                    )
                    NativeUtils.successNoAlert(this)
                }
            } else {
                // If the body parses to null, no analytics event is sent and only the alert helper
                // runs.
                NativeUtils.successNoAlert(this)
            }
        }
    }

    override fun onFailureResponse(key: String, error: String) {
        if (key == "api/register") {
        } else if (key == "api/forgot_password") {
            // A request failure logs the error string itself as the failure reason, and this
            // method shows nothing to the user.
            CleverTapAnalytics.setForgotPasswordEvent(
                LanvitiaPreferenceManager.getString("com_lanvitia_people_deskcompany_url", ""),
                if (validateType != "sms") "email" else "SMS", // sms and email
                "failure",// status[success, failure]
                error //failure_reason
            )
        }
    }

    override fun onRequestPermissionsResult(status: Boolean, requestCode: Int) {
        // Calling happens only if the call permission was granted and a helpline number was
        // loaded. A denied permission or an empty number does nothing.
        if (requestCode == INTENT_PERMISSION_CALL && status) {
            if(assistantNo!=""){
                NativeUtils.makeCall(this, assistantNo)
            }
        }
    }

    override fun initViews() {


        setHeaderCustomActionBar(LangUtils.getLangData("forgot_password"))
        // USER_ID is optional; without it the field stays empty and editable.
        if (intent.hasExtra("USER_ID")) {
            userId = intent.getStringExtra("USER_ID")!!
        }
        if (intent.hasExtra("CUSTOMER_ID")) {
            customerId = intent.getIntExtra("CUSTOMER_ID", 0)
        }
        LangUtils.getLangData(binding.tvLblUserId, "user_id")
        LangUtils.getLangData(binding.tietUserName, "user_id")
        LangUtils.getLangData(binding.tvLblSms, "registered_mobile_no")
        LangUtils.getLangData(binding.tvViaSms, "reset_via_sms")
        LangUtils.getLangData(binding.tvViaEmail, "reset_via_email")

        val grad = GradientDrawable()
        grad.gradientType = GradientDrawable.LINEAR_GRADIENT

        grad.orientation = GradientDrawable.Orientation.TOP_BOTTOM
        grad.colors = intArrayOf(ContextCompat.getColor(this, R.color.white),
            ContextCompat.getColor(this, R.color.app_light_color))
        binding.llBottom.background = (grad)

        showDomainResult()



        // A user id passed in is shown but locked, so the request always uses that id.
        if (userId.isNotEmpty()) {
            binding.tietUserName.setText(userId)
            binding.tietUserName.isEnabled = false
        }

        binding.tietUserName.addTextChangedListener(object : TextWatcher {
            // Any edit hides the "enter user id" error that validateData shows.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.tvUserIdError.visibility = GONE
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })
        binding.rlSms.setOnClickListener { validateData("sms") }
        binding.rlEmail.setOnClickListener { validateData("email") }

        // This only asks for the permission; the call itself is placed in
        // onRequestPermissionsResult.
        binding.tvAssistantNo.setOnClickListener {
            checkPermission(INTENT_PERMISSION_CALL, callPermission)
        }

        binding.tvMailUs.setOnClickListener {

            // The click does nothing when no helpline email is known. resolveActivity below also
            // skips the launch when no app can handle mailto.
            if(mailId!="") {
                val mailto = "mailto:"
                val emailIntent = Intent(Intent.ACTION_SENDTO)
                emailIntent.data = Uri.parse(mailto)
                emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(mailId))

                if(emailIntent.resolveActivity(packageManager)!= null) {
                    startActivity(emailIntent)
                }
            }
        }
    }

    private fun showDomainResult() {
        var domainJson = LanvitiaPreferenceManager.getJson(
            "com_lanvitia_people_deskcompany_details",
            "com_lanvitia_people_deskmain_domain_json"
        )
        // An empty stored value is replaced with "{}" so the parser always receives a JSON object.
        if (domainJson.isEmpty()) {
            domainJson = "{}"
        }
        val pojo = NativeUtils.jsonToPojoParser(
            domainJson, DomainListResult.Domain::class.java
        ) as DomainListResult.Domain
        binding.tvDomainName.text = pojo.company

        mailId = pojo.companyHelplineEmail
        assistantNo = pojo.companyHelpline
        // Final states: with neither contact the whole bottom area is hidden. With only an email,
        // the phone row is hidden and the mail label reads the direct-assistant text. With only a
        // phone, the mail row is hidden. With both, the mail label reads "or".
        if(assistantNo=="" && mailId==""){
            binding.llBottom.visibility = GONE
        }else{
            binding.llBottom.visibility = VISIBLE

            binding.tvAssistantNo.text = assistantNo
            if(mailId==""){
            binding.llMailContent.visibility = GONE
            }else{
                binding.tvMailContent.text = getString(R.string.or)

                binding.llMailContent.visibility = VISIBLE
            }
            if(assistantNo==""){
                binding.llPhoneContent.visibility = GONE
            }else{
                binding.llPhoneContent.visibility = VISIBLE

            }

            if(assistantNo == "" && mailId!="" ){
                binding.tvMailContent.text = getString(R.string.act_landing_direct_assistant)
            }else{
                binding.tvMailContent.text = getString(R.string.or)
            }
        }


    }


    /**
     * The channel is stored even when validation fails, so the next response is reported under the
     * most recently tapped option.
     */
    private fun validateData(sendType: String) {
        validateType = sendType
        if (NativeUtils.isEmptyText(binding.tietUserName)) {
            binding.tvUserIdError.visibility = VISIBLE
            binding.tvUserIdError.text = getString(R.string.act_login_et_username1_alert)
        } else {
            binding.tvUserIdError.visibility = GONE
            callForgotPassword(sendType)
        }
    }

    override fun onResume() {
        super.onResume()
        showDomainResult()
    }
    private fun callForgotPassword(sendType: String) {
        val jo = JSONObject()
        try {
            // customer_id is sent only for a positive id, so a missing extra (0) leaves the key
            // out.
            if (customerId > 0) {
                jo.put("customer_id", customerId)
            }

            jo.put("user_id", NativeUtils.getText(binding.tietUserName))
            jo.put("send_type", sendType)

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        callPostData("api/forgot_password", jo, true, false)
    }

    override fun callLocationMain(): Boolean {
        return false
    }

    override fun onLocationResponse() {

    }


}
