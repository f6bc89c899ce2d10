/*
 * Shows a screen of profile labels passed in by the caller, then either moves on to the login
 * screen or lets the user call the help desk. initViews reads the intent extras into fields before
 * it binds any view, because the click handlers and label bindings use those fields. The login
 * button passes the login and company values on to LoginActivity in a fresh task. The help desk
 * button asks for the call permission first, and the call itself happens only in
 * onRequestPermissionsResult, once the permission has been granted.
 */
package com.lanvitia.peopledesk.authentication

import android.content.Intent
import android.os.Bundle
import com.lanvitia.peopledesk.LanvitiaBaseActivity
import com.lanvitia.peopledesk.databinding.ActivityProfileLoginDetailsBinding
import com.lanvitia.peopledesk.models.authentication.ProfileDetailsListResult
import com.lanvitia.peopledesk.utils.NativeUtils

class ProfileLoginActivity : LanvitiaBaseActivity(){
    private lateinit var binding: ActivityProfileLoginDetailsBinding
    private var loginId = ""
    private var helpDeskMobileNo = ""
    private var loginCompanyName = ""
    private var loginCompanyId = ""
    private lateinit var profileData: ProfileDetailsListResult.ProceedValues
    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is inflated before calling super, because its root view is handed to the
        // base activity.
        binding = ActivityProfileLoginDetailsBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState, binding.root, this)
    }

    override fun onRequestPermissionsResult(status: Boolean, requestCode: Int) {
        when (requestCode) {
            // The call is placed only when the permission request succeeds; a denial does nothing.
            INTENT_PERMISSION_CALL -> if (status) callHelpDesk()
        }
    }

    /**
     * Init Views
     */
    override fun initViews() {
        // profileData is lateinit and is read without a check further down, so callers must always
        // supply the "DATA" extra.
        if (intent.hasExtra("DATA")) {
            profileData =
                intent.getSerializableExtra("DATA") as ProfileDetailsListResult.ProceedValues
        }

        if (intent.hasExtra("LOGIN_ID"))
            loginId = intent.getStringExtra("LOGIN_ID").toString()

        if (intent.hasExtra("HELPDESK"))
            helpDeskMobileNo = intent.getStringExtra("HELPDESK").toString()

        if (intent.hasExtra("COMPANY_ID"))
            loginCompanyId = intent.getStringExtra("COMPANY_ID").toString()

        if (intent.hasExtra("COMPANY_NAME"))
            loginCompanyName = intent.getStringExtra("COMPANY_NAME").toString()

        binding.tvLogin.setOnClickListener {
            val intentObj = Intent(this, LoginActivity::class.java)
            intentObj.putExtra("LOGIN_ID", loginId)
            intentObj.putExtra("COMPANY_ID", loginCompanyId)
            intentObj.putExtra("COMPANY_NAME", loginCompanyName)
            // CLEAR_TASK combined with NEW_TASK empties the back stack, so LoginActivity becomes
            // the root and Back cannot return here; finish() also closes this screen.
            intentObj.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intentObj.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intentObj)
            finish()
        }

        // These lines fail if "DATA" was missing, because profileData would then be uninitialised.
        binding.tvTitleBar.text = profileData.backLabelName
        binding.tvTextOne.text = profileData.labelName1
        binding.tvDescOne.text = profileData.labelDescription1
        binding.tvTextTwo.text = profileData.labelName2
        binding.tvDescTwo.text = profileData.labelDescription2

        binding.ivBack.setOnClickListener {
            onBackPressed()
        }

        binding.tvCallHelpdesk.setOnClickListener {
            checkPermission(
                INTENT_PERMISSION_CALL, callPermission
            )
        }
    }

    /**
     * Make call to helpdesk
     */
    private fun callHelpDesk() {
        // An empty number means no help desk number was passed, so no call is attempted.
        if (!helpDeskMobileNo.equals(""))
            NativeUtils.makeCall(this, helpDeskMobileNo)
    }

    /**
     * The base activity requires these callbacks, but this screen makes no network or location
     * requests, so they are left empty.
     */
    override fun onLocationResponse() {
    }

    override fun onSuccessResponse(key: String?, data: String?) {
    }

    override fun onFailureResponse(key: String?, error: String?) {
    }

    override fun callLocationMain(): Boolean {
       return false
    }
}
