/*
 * Lets the user choose a company domain before logging in. initViews styles the panels, wires the
 * clicks and requests "api/v1/getDomains"; onSuccessResponse splits the reply into the quess entry
 * and the other-company list, then shows or hides each panel. Tapping the quess panel writes that
 * entry straight into preferences, while the other-company path hands domainList to
 * DomainSelectionSearchActivity and, on RESULT_OK, reads the chosen domain back from the same
 * preference keys. The FROM extra read in initViews decides whether a finished choice opens
 * LoginActivity or returns RESULT_OK to the caller, and whether back asks before exiting.
 */
package com.lanvitia.peopledesk.landing

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.lanvitia.peopledesk.LanvitiaBaseActivity
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.authentication.DomainListResult
import com.lanvitia.peopledesk.authentication.DomainSelectionSearchActivity
import com.lanvitia.peopledesk.authentication.LoginActivity
import com.lanvitia.peopledesk.databinding.ActivityDomainSelectionBinding
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager
import com.lanvitia.peopledesk.utils.LangUtils
import com.lanvitia.peopledesk.utils.NativeUtils
import org.json.JSONObject

class DomainSelectionActivity : LanvitiaBaseActivity() {
    private lateinit var binding: ActivityDomainSelectionBinding
    /**
     * Other-company domains from the latest successful response, cleared and refilled each time
     * and passed whole to the search screen.
     */
    private var domainList = ArrayList<DomainListResult.Domain>()
    /**
     * The click handler on the quess panel acts only once this entry's quessCompanyFlag is 1,
     * which onSuccessResponse sets on every entry it receives.
     */
    private var quessDomainData = DomainListResult().Domain()
    /**
     * Request code that onActivityResult matches to recognise a return from the search screen.
     */
    private var INTENT_DOMAIN_SELECTION: Int = 100
    /**
     * Stays empty without a FROM extra, so both navigation checks take the setResult branch and
     * back works normally.
     */
    private var fromPage: String = ""
    override fun onRequestPermissionsResult(status: Boolean, requestCode: Int) {}

    override fun onLocationResponse() {}

    override fun callLocationMain(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding must exist before super.onCreate, because its root view is passed to the
        // base activity.
        binding = ActivityDomainSelectionBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState, binding.root, this)
    }

    override fun onSuccessResponse(key: String, data: String) {
        when (key) {
            "api/v1/getDomains" -> {
                val loginObject =
                    NativeUtils.jsonToPojoParser(data, DomainListResult::class.java)
                // A reply that fails to parse and one whose status is false both end in
                // successNoAlert, and the panels keep their previous visibility.
                if (loginObject != null) {
                    when (loginObject.status) {
                        true -> {
                            domainList.clear()
                            domainList.addAll(loginObject.otherCompanyData)
                            if (loginObject.quessCompanyData.isNotEmpty()) {

                                // Every quess entry is marked with flag 1 and given the top-level
                                // quessLabel, though only the first entry is kept.
                                for (i in 0 until loginObject.quessCompanyData.size) {
                                    loginObject.quessCompanyData[i].quessCompanyFlag = 1
                                    loginObject.quessCompanyData[i].quessLabel = loginObject.quessLabel
                                }
                                // With two quess entries, for example, index 0 drives the button
                                // and its label, and index 1 is dropped.
                                quessDomainData = loginObject.quessCompanyData[0]
                                binding.llQuessLogin.visibility = View.VISIBLE
                                binding.tvQuessLogin.text = loginObject.quessCompanyData[0].quessLabel
                            } else {
                                binding.llQuessLogin.visibility = View.GONE
                            }

                            if (domainList.isNotEmpty()) {
                                binding.llOtherCompany.visibility = View.VISIBLE
                            } else {
                                binding.llOtherCompany.visibility = View.GONE
                            }
                            // The "or" separator appears only when both choices exist: a quess
                            // entry with an empty domainList hides it.
                            if (quessDomainData.quessCompanyFlag == 1 && domainList.isNotEmpty()) {
                                binding.tvOr.visibility = View.VISIBLE
                            } else {
                                binding.tvOr.visibility = View.GONE
                            }
                        }
                        else -> {
                            NativeUtils.successNoAlert(this)
                        }
                    }
                } else {
                    NativeUtils.successNoAlert(this)
                }
            }
        }
    }

    override fun onFailureResponse(key: String, error: String) {}
    override fun initViews() {
        if (intent.hasExtra("FROM")) {
            // The string template turns a null extra into a non-null String.
            fromPage = "${intent.getStringExtra("FROM")}"
        }
        LangUtils.getLangData(binding.tvLblHello, "hello")
        LangUtils.getLangData(binding.tvLblHeader, "pls_sel_yur_company")
        LangUtils.getLangData(binding.tvLblOtherCompany, "for_other_company")
        binding.tvCompanyUrl.hint = LangUtils.getLangData("etr_yur_company_code")
        // Builds three rounded backgrounds with 15-pixel corners: action colour for the quess
        // panel, a light fill for the other-company area and a white card with a border.
        val llQuessBg = GradientDrawable()
        llQuessBg.shape = GradientDrawable.RECTANGLE
        llQuessBg.cornerRadius = 15F
        llQuessBg.setColor(ContextCompat.getColor(this,R.color.app_action_color))
        binding.llQuessLogin.background = llQuessBg

        val llOCBg = GradientDrawable()
        llOCBg.shape = GradientDrawable.RECTANGLE
        llOCBg.cornerRadius = 15F
        llOCBg.setColor(Color.parseColor("#F7F9FC"))
        binding.llOtherCompany.background = llOCBg

        val llSOCBg = GradientDrawable()
        llSOCBg.shape = GradientDrawable.RECTANGLE
        llSOCBg.cornerRadius = 15F
        llSOCBg.setColor(Color.WHITE)
        // A 3-pixel stroke in the light text colour outlines the tappable card.
        llSOCBg.setStroke(3,ContextCompat.getColor(this,R.color.app_text_light))
        binding.llSubOtherCompany.background =  llSOCBg

        binding.llQuessLogin.setOnClickListener {
            if (quessDomainData.quessCompanyFlag == 1) {
                // Marks a domain as chosen, stores this entry as JSON so setDomainData can read it
                // back, clears the sub-domain name and saves subDomainName as the company URL.
                LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskcompany_details", "com_lanvitia_people_desknew_domain_selection_flag","1")
                LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskcompany_details", "com_lanvitia_people_deskmain_domain_set_flag","1")
                LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskcompany_details", "com_lanvitia_people_deskmain_domain_json",NativeUtils.pojoToJsonParser(quessDomainData))
                LanvitiaPreferenceManager.setString("com_lanvitia_people_desksub_domain_name", "")
                LanvitiaPreferenceManager.setString("com_lanvitia_people_deskcompany_url", quessDomainData.subDomainName)
                // From LANDING or LOGOUT, login opens next. Any other caller gets RESULT_OK back,
                // and this screen closes in both cases.
                if(fromPage == "LANDING" || fromPage == "LOGOUT")
                {
                    val intent = Intent(this, LoginActivity::class.java)
                    intent.putExtra("FROM", "START")
                    startActivity(intent)
                }else
                {
                    setResult(RESULT_OK, Intent())
                }
                finish()
            }
        }
        // The card and the search row open the same search screen, each with the full domainList.
        binding.llSubOtherCompany.setOnClickListener {
            val intent = Intent(this, DomainSelectionSearchActivity::class.java)
            intent.putExtra("FROM", "START")
            intent.putExtra("DOMAIN_LIST", domainList)
            startActivityForResult(intent, INTENT_DOMAIN_SELECTION)
        }
        binding.llOtherSearch.setOnClickListener {
            val intent = Intent(this, DomainSelectionSearchActivity::class.java)
            intent.putExtra("FROM", "START")
            intent.putExtra("DOMAIN_LIST", domainList)
            startActivityForResult(intent, INTENT_DOMAIN_SELECTION)
        }
        binding.llOtherSubmit.setOnClickListener {
            // Same choice as the quess path, but the LoginActivity branch is taken for LANDING or
            // LOGIN_MOBILE.
            if(fromPage == "LANDING" || fromPage == "LOGIN_MOBILE")
            {
                val intent = Intent(this, LoginActivity::class.java)
                intent.putExtra("FROM", "START")
                startActivity(intent)
            }else
            {
                setResult(RESULT_OK, Intent())
            }
            finish()
        }
        // Emptied before the request so that no stale entries are sent to the search screen while
        // the reply is pending.
        domainList.clear()
        callPostDataMssEmployee("api/v1/getDomains", JSONObject(), true, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK return from the search screen refreshes the view. Cancels and other
        // request codes change nothing.
        if (requestCode == INTENT_DOMAIN_SELECTION) {
            if (resultCode == RESULT_OK) {
                setDomainData()
            }
        }
    }

    private fun setDomainData() {
        // With the flag at "1", the stored JSON is parsed, falling back to "{}" when it is empty,
        // the company name fills the field and the submit row replaces the search row. Otherwise
        // the search row shows again.
        if(LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskcompany_details", "com_lanvitia_people_deskmain_domain_set_flag") == "1") {
            val domainData = NativeUtils.jsonToPojoParser(LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskcompany_details", "com_lanvitia_people_deskmain_domain_json").ifEmpty { "{}" }, DomainListResult.Domain::class.java)
            binding.tvCompanyUrl.setText(domainData.company)
            binding.llOtherSubmit.visibility = View.VISIBLE
            binding.llOtherSearch.visibility = View.GONE
        }else
        {
            binding.llOtherSubmit.visibility = View.GONE
            binding.llOtherSearch.visibility = View.VISIBLE
        }
    }
    override fun onBackPressed() {
        // Only callers LANDING and LOGIN_MOBILE get an exit confirmation. Yes finishes the
        // activity and No does nothing.
        if (fromPage != "LANDING" && fromPage != "LOGIN_MOBILE") {
            super.onBackPressed()
        } else {
            NativeUtils.callNativeAlert(this, null, "", "Do you want to exit ?", true, "Yes", "No", object : NativeDialogClickListener {
                override fun onPositive(dialog: DialogInterface) {
                    finish()
                }

                override fun onNegative(dialog: DialogInterface) {}
            })
        }
    }
}
