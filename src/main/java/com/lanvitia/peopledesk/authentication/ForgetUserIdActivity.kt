/*
 * Lets a user recover their user ID by entering a 10-digit phone number. Stored company-domain
 * JSON decides which help rows show and whether the company is flagged by `isQuessCompany`.
 * Unflagged companies post the number straight to `api/forgot_userid`. Flagged companies first
 * call `api/v1/verifyUser`. The chosen match, either the only one or one picked from a bottom
 * sheet, fills `subDomainName`, `customerId` and `forgotUserId`, and the forgot call then goes to
 * a host built from that subdomain. `onSuccessResponse` routes each reply by the request key that
 * was sent.
 */
package com.lanvitia.peopledesk.authentication

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.core.content.ContextCompat

import com.google.gson.Gson
import com.lanvitia.peopledesk.LanvitiaBaseActivity
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.databinding.ActivityForgetUserIdBinding
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener
import com.lanvitia.peopledesk.models.SuccessResult
import com.lanvitia.peopledesk.utils.CleverTapAnalytics
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager
import com.lanvitia.peopledesk.utils.InputUtils
import com.lanvitia.peopledesk.utils.LangUtils
import com.lanvitia.peopledesk.utils.NativeUtils

import org.json.JSONException
import org.json.JSONObject

/**
 * Screen state is held in the fields below; the verify flow overwrites several of them before the
 * second request is sent.
 */
class ForgetUserIdActivity :LanvitiaBaseActivity() {

    private lateinit var binding:ActivityForgetUserIdBinding
    /**
     * True only when the stored domain's `quessCompanyFlag` equals 1; it selects the verify-first
     * path and the subdomain host.
     */
    var isQuessCompany = false
    /**
     * Comes from the `CUSTOMER_ID` extra or from a verified match; it is sent only when greater
     * than 0.
     */
    var customerId = 0
    var assistantNo= ""
    var mailId =""
    /**
     * Both of these stay empty until `callVerifyDomainRedirection` fills them, so the unflagged
     * path never sends `user_id`.
     */
    var subDomainName = ""
    var forgotUserId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityForgetUserIdBinding.inflate(layoutInflater)
        // The binding must exist before `super.onCreate`, which receives its root view.
        super.onCreate(savedInstanceState, binding.root, this)
    }

    override fun initViews() {
        setHeaderCustomActionBar(LangUtils.getLangData("forgot_user_id"))

        // Without the extra, `customerId` keeps its default of 0 and is therefore left out of the
        // request.
        if(intent.hasExtra("CUSTOMER_ID")){
            customerId=intent.getIntExtra("CUSTOMER_ID",0)
        }
        LangUtils.getLangData(binding.tvLblPhone,"phonenumber")
        LangUtils.getLangData(binding.tietPhoneNumber,"phonenumber")
        LangUtils.getLangData(binding.tvSubmit,"submit")
        // Restricts input to numeric characters with the `LEN_10` rule, matching the exact-length
        // check in `validateData`.
        binding.tietPhoneNumber.filters = InputUtils.setValidate(InputUtils.NUMERIC,"LEN_10")

        // Vertical white-to-light gradient used as the background of the bottom help bar.
        val button = GradientDrawable()
        button.gradientType = GradientDrawable.LINEAR_GRADIENT
        button.orientation = GradientDrawable.Orientation.TOP_BOTTOM
        button.colors = intArrayOf(
            ContextCompat.getColor(this, R.color.white),
            ContextCompat.getColor(this, R.color.app_light_color)
        )
        binding.llBottom.background=button

        // Must run before the listeners fire, because it sets `mailId` and `assistantNo`, which
        // the call and mail clicks read.
        showDomainResult()

        // Sets the starting disabled look, since the field is empty at this point.
        disableEnableSubmitButton()
        binding.tietPhoneNumber.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // Any edit hides a previous validation error and re-evaluates the submit button.
                binding.tvUserIdAndPassError.visibility=View.GONE
                disableEnableSubmitButton()
            }
            override fun afterTextChanged(editable: Editable) {}
        })

        binding.tvSubmit.setOnClickListener { validateData() }

        // Dialing happens later in `onRequestPermissionsResult`, once the call permission result
        // arrives.
        binding.tvAssistantNo.setOnClickListener { checkPermission(INTENT_PERMISSION_CALL, callPermission) }
        binding.tvMailUs.setOnClickListener {
            // An empty `mailId` means no helpline email, so the tap does nothing.
            if(mailId!=""){
                val emailIntent = Intent(Intent.ACTION_SENDTO)
                emailIntent.data = Uri.parse("mailto:")
                emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(mailId))

                // Starts the mail app only if some activity can handle `mailto:`, avoiding an
                // `ActivityNotFoundException`.
                if (emailIntent.resolveActivity(packageManager) != null) {
                    startActivity(emailIntent)
                }
            }
        }

        binding.tvClickHere.setOnClickListener {
            if(isQuessCompany)
                // For flagged companies, the stored company URL is cleared before opening profile
                // search.
                LanvitiaPreferenceManager.setString("com_lanvitia_people_deskcompany_url", "")

            startActivity(Intent(this,FindProfileActivity::class.java))
        }

    }

    private fun showDomainResult(){
        val domainResponse = LanvitiaPreferenceManager.getJson(
            "com_lanvitia_people_deskcompany_details", "com_lanvitia_people_deskmain_domain_json"
        )

        // A missing stored value becomes `"{}"`, so parsing still yields a `Domain` object whose
        // fields are unset.
        val responseAlbum = NativeUtils.jsonToPojoParser(domainResponse.ifEmpty { "{}" }, DomainListResult.Domain::class.java) as DomainListResult.Domain
        // Null-safe comparison: a missing flag counts as false.
        isQuessCompany = responseAlbum.quessCompanyFlag != null && responseAlbum.quessCompanyFlag==1
        binding.tvDomainName.text=responseAlbum.company
        // The helpline block below runs afterwards either way and re-decides the bottom bar and
        // the phone and mail row visibility.
        if(responseAlbum.isFindEnable!=null && responseAlbum.isFindEnable==1){
            binding.llFindUser.visibility=View.VISIBLE
            binding.llBottom.visibility=View.VISIBLE
            binding.llPhoneContent.visibility=View.GONE
            binding.llMailContent.visibility=View.GONE

        } else binding.llFindUser.visibility=View.GONE

        mailId=responseAlbum.companyHelplineEmail
        assistantNo=responseAlbum.companyHelpline

        // Example: `assistantNo` is empty and `mailId` is set, so the bar is shown, the phone row
        // hidden, the mail row shown, and the label becomes the direct-assistant text.
        if(assistantNo=="" && mailId==""){
            binding.llBottom.visibility=View.GONE
        } else {
            binding.llBottom.visibility=View.VISIBLE
            binding.tvAssistantNo.text=assistantNo
            if(mailId=="") {
                binding.llMailContent.visibility=View.GONE
            } else {
                binding.tvMailContent.text=getString(R.string.or)
                binding.llMailContent.visibility=View.VISIBLE
            }
            if(assistantNo=="") binding.llPhoneContent.visibility=View.GONE
            else binding.llPhoneContent.visibility=View.VISIBLE

            if(assistantNo=="" && mailId!="") binding.tvMailContent.text=getString(R.string.act_landing_direct_assistant)
            else binding.tvMailContent.text=getString(R.string.or)
        }
    }

    private fun validateData(){
        // Example: 9 digits shows the "valid" alert; an empty field shows the plain phone-number
        // alert.
        if(NativeUtils.isEmptyText(binding.tietPhoneNumber) || NativeUtils.getText(binding.tietPhoneNumber).length != 10){
            binding.tvUserIdAndPassError.visibility=View.VISIBLE
            var msg = getString(R.string.act_forget_pwd_phone_number_alert)
            if(!NativeUtils.isEmptyText(binding.tietPhoneNumber)){
                msg = getString(R.string.act_forget_pwd_phone_number_valid_alert)
            }
            binding.tvUserIdAndPassError.text = msg
        } else {
            binding.tvUserIdAndPassError.visibility=View.GONE
            // Flagged companies verify the contact number first; the forgot call follows from the
            // verify response.
            if(isQuessCompany){
                callVerifyUser("contact_no", NativeUtils.getText(binding.tietPhoneNumber))
            } else {
                callForgotUserId()
            }
        }
    }

    /**
     * Verify user API call
     * @param requestType: user_id,contact_no
     * @param requestValue: request value
     */
    private fun callVerifyUser(requestType: String, requestValue: String) {
        val paramObject = JSONObject()
        try {
            paramObject.put("page_type","forgot_userid")
            paramObject.put("request_type", requestType)
            // Only one identifier key is sent, chosen by `requestType`.
            if (requestType == "user_id") paramObject.put("user_id", requestValue)
            else paramObject.put("contact_no", requestValue)

        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The endpoint string is the same key `onSuccessResponse` checks to route the reply.
        callPostDataMssEmployee("api/v1/verifyUser", paramObject, true, false)
    }



    /** Forgot user id API call **/
    private fun callForgotUserId(){
        val paramObject = JSONObject()
        try {
            // Both `customer_id` and `user_id` are optional and are included only when known.
            if(customerId> 0) paramObject.put("customer_id",customerId)
            if(forgotUserId.isNotEmpty()) paramObject.put("user_id",forgotUserId)
            paramObject.put("contact_no", NativeUtils.getText(binding.tietPhoneNumber))
            paramObject.put("send_type", "sms")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // For flagged companies the host is protocol + `subDomainName` + app domain, using the
        // subdomain from the verified match; otherwise the default host is used.
        if(isQuessCompany) callPostData(NativeUtils.getAppDomainProtocol()+subDomainName+ NativeUtils.getAppDomain(),
            "api/forgot_userid", paramObject, true, false)
        else callPostData("api/forgot_userid", paramObject, true, false)
    }

    override fun onSuccessResponse(key: String, data: String) {
        if (key == "api/forgot_userid") {
            val baseSuccess: SuccessResult? =
                Gson().fromJson(
                    NativeUtils.getJsonReader(data),
                    SuccessResult::class.java
                )
            if (baseSuccess!=null){
                // On success, a success event is logged and a bottom sheet shows the server
                // message; its callback closes the screen. A false status or an unparsable body
                // shows `NativeUtils.successNoAlert` instead.
                if (baseSuccess.status) {
                    CleverTapAnalytics.setForgotUserIdEvent(subDomainName,"success","")
                    NativeUtils.bottomSheetSuccess(this,baseSuccess.message,"",false,false,10000){_,_->
                        finish()
                    }
                }else{
                    CleverTapAnalytics.setForgotUserIdEvent(subDomainName,"failure","FALSE RESPONSE")
                    NativeUtils.successNoAlert(this)
                }
            } else NativeUtils.successNoAlert(this)

        }  else if(key== "api/v1/verifyUser"){
            val response = NativeUtils.jsonToPojoParser(data, VerifyUserResult::class.java) as VerifyUserResult?
            if(response!=null){
                if(response.status){
                    if(response.response.isNotEmpty()){
                        // One match redirects immediately. Several matches open a picker whose
                        // selected position indexes the same response list. An empty list or a
                        // false status falls back to `successNoAlert`.
                        if(response.response.size == 1){
                            val listRes= response.response[0]
                            callVerifyDomainRedirection(listRes)
                        } else {
                            val headerTitle = response.description
                            val list = response.response
                            val selected =
                                OnItemRecycleViewClickListener { _, position ->
                                    callVerifyDomainRedirection(
                                        response.response[position]
                                    )
                                }
                            LoginCustomerListBottomSheet(this,headerTitle, "contact_no", list, selected).show()
                        }
                    } else NativeUtils.successNoAlert(this)
                } else NativeUtils.successNoAlert(this)
            } else NativeUtils.successNoAlert(this)
        }
    }

    /**
     * Copies the match into screen state and reissues the forgot call. Because `isQuessCompany` is
     * true on this path, that call targets the match's subdomain.
     */
    private fun callVerifyDomainRedirection(response: VerifyUserResult.Response) {
        subDomainName=response.subDomainName
        customerId=response.customerId
        forgotUserId=response.userId
        callForgotUserId()
    }


    /**
     * Only forgot-user-ID failures are logged as analytics events; verify failures are ignored
     * here.
     */
    override fun onFailureResponse(key: String, error: String) {
        if(key== "api/forgot_userid") {
            CleverTapAnalytics.setForgotUserIdEvent(subDomainName,"failure",error)
        }
    }

    override fun onRequestPermissionsResult(status: Boolean, requestCode: Int) {
        // Dials only when the call permission was granted and a helpline number exists.
        if (requestCode == INTENT_PERMISSION_CALL && status) {
            if (assistantNo != "") NativeUtils.makeCall(this, assistantNo)
        }
    }

    /**
     * Called on every text change and builds a fresh rounded background each time. The button is
     * enabled only at exactly 10 characters, e.g. 10 digits gives the action color and 9 gives the
     * divider color.
     */
    private fun disableEnableSubmitButton(){
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        if(!NativeUtils.isEmptyText(binding.tietPhoneNumber) && NativeUtils.getText(binding.tietPhoneNumber).length== 10){
            binding.tvSubmit.isEnabled = true
            binding.tvSubmit.isClickable = true
            shape.setColor(ContextCompat.getColor(this, R.color.app_action_color))
            shape.setStroke(0, ContextCompat.getColor(this, R.color.app_action_color))
            shape.cornerRadius = 15F
            binding.tvSubmit.background = shape
        } else {
            binding.tvSubmit.isEnabled = false
            binding.tvSubmit.isClickable = false
            shape.setColor(ContextCompat.getColor(this, R.color.revamp_divider))
            shape.setStroke(0, ContextCompat.getColor(this, R.color.revamp_divider))
            shape.cornerRadius = 15F
            binding.tvSubmit.background = shape
        }
    }

    /**
     * Location handling is switched off for this screen, so the location callback does nothing.
     */
    override fun callLocationMain(): Boolean  = false
    override fun onLocationResponse() {}
}
