/*
 * Lets a user find their profile by choosing a type and answering that type's questions, then
 * sends the answers to the server. initViews wires the listeners and requests the field
 * definitions from "api/v1/find-user-data". A successful reply fills the header and the types
 * list. Picking a type in ListDialog copies its questions into questions and rebuilds the adapter.
 * Submit checks the type, then validateFields checks each answer, builds a JSON body and posts it
 * to "api/v1/find-user-post-data"; a successful reply opens ProfileDetailsListActivity. Helpline
 * phone and mail links come from the stored domain preference.
 */
package com.lanvitia.peopledesk.authentication

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.lanvitia.peopledesk.LanvitiaBaseActivity
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.checkin.ListDialog
import com.lanvitia.peopledesk.databinding.ActivityFindProfileBinding
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener
import com.lanvitia.peopledesk.models.authentication.FindProfileFieldsResult
import com.lanvitia.peopledesk.models.authentication.ProfileDetailsListResult
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields
import com.lanvitia.peopledesk.utils.DeviceUtils
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager
import com.lanvitia.peopledesk.utils.LangUtils
import com.lanvitia.peopledesk.utils.NativeUtils
import org.json.JSONArray
import org.json.JSONObject

class FindProfileActivity : LanvitiaBaseActivity() {
    private lateinit var binding: ActivityFindProfileBinding
    private val questions = ArrayList<SurveyClaimFields>()
    private val types = ArrayList<ListDialogResponse>()
    private lateinit var questionsAdapter: ProfileFieldsAdapter
    /**
     * Stays -1 until a type is picked; the submit check treats any value at or below zero as no
     * choice.
     */
    private var selectedTypeId = -1
    private var assistantNo = ""
    private var mailId = ""
    /**
     * Assigned only when the first request succeeds, and the submit handler and validateFields
     * read it, so that reply must arrive before either runs.
     */
    private lateinit var findProfileFieldsResult: FindProfileFieldsResult

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityFindProfileBinding.inflate(layoutInflater)
        // The binding must be inflated first because its root view is handed to the base onCreate.
        super.onCreate(savedInstanceState, binding.root, this)
    }

    override fun onRequestPermissionsResult(status: Boolean, requestCode: Int) {
        // Dials only when this is the call-permission request, the permission was granted and
        // showDomainResult found a helpline number.
        if (requestCode == INTENT_PERMISSION_CALL && status && assistantNo != "")
            NativeUtils.makeCall(this, assistantNo)
    }

    override fun onSuccessResponse(key: String, data: String) {
        if (key == "api/v1/find-user-data") {
            val result: FindProfileFieldsResult = Gson().fromJson(NativeUtils.getJsonReader(data), FindProfileFieldsResult::class.java)
            if (result.status) {
                findProfileFieldsResult = result
                binding.llContent.visibility = View.VISIBLE
                if (result.commonDescription != "") {
                    binding.tvHeader.text = result.commonDescription
                    binding.llHeader.visibility = View.VISIBLE
                } else {
                    binding.llHeader.visibility = View.GONE
                }

                if (result.backLabelName != "") setHeaderCustomActionBar(result.backLabelName)
                NativeUtils.setSuperscriptTextForValidation(binding.tvSelectTitle, result.title, "${result.mandatory}")
                binding.tvSelectType.hint = result.placeholder
                // Both lists are cleared before refilling, so a repeated reply replaces the
                // earlier entries instead of adding duplicates.
                questions.clear()
                types.clear()
                types.addAll(result.values)
            } else {
                NativeUtils.successNoAlert(this)
            }
        } else if (key == "api/v1/find-user-post-data") {
            val result: ProfileDetailsListResult = Gson().fromJson(NativeUtils.getJsonReader(data), ProfileDetailsListResult::class.java)
            if (result.status) {
                val intent = Intent(this, ProfileDetailsListActivity::class.java)
                // The whole parsed result goes to the next screen under the key "DATA".
                intent.putExtra("DATA", result)
                startActivity(intent)
            } else {
                NativeUtils.successNoAlert(this)
            }
        }
    }

    override fun initViews() {
        setHeaderCustomActionBar("")
        showDomainResult()
        binding.tvSubmit.text = LangUtils.getLangData("submit")
        binding.rvQuestionFields.layoutManager = LinearLayoutManager(this)
        questionsAdapter = ProfileFieldsAdapter(this, questions)
        binding.rvQuestionFields.adapter = questionsAdapter

        binding.tvSelectType.setOnClickListener {
            val listDialog = ListDialog(this@FindProfileActivity, getString(com.lanvitia.peopledesk.R.string.select), types, DialogCallBackClickListener { dialog, position ->
                dialog?.dismiss()
                binding.tvSelectType.text = types[position].name
                selectedTypeId = types[position].id
                questions.clear()
                // Each question is written to JSON and parsed back as SurveyClaimFields, so
                // questions holds objects built from that JSON rather than the entries stored
                // inside types.
                types[position].questions.forEach {
                    val json = NativeUtils.pojoToJsonParser(it)
                    val questions1 = NativeUtils.jsonToPojoParser(json, SurveyClaimFields::class.java)
                    questions.add(questions1)
                }
                // A new adapter is set on every pick instead of notifying the old one, so the list
                // redraws from the refilled questions.
                questionsAdapter = ProfileFieldsAdapter(this@FindProfileActivity, questions)
                binding.rvQuestionFields.adapter = questionsAdapter
                // The field block shows only when the chosen type has at least one question.
                if (questions.size > 0) {
                    binding.llFields.visibility = View.VISIBLE
                } else {
                    binding.llFields.visibility = View.GONE
                }
            })
            listDialog.show()
        }

        binding.tvSubmit.setOnClickListener {
            // Example: mandatory is 1 and no type was picked (selectedTypeId -1), so the alert
            // shows the title instead of validating the answers.
            if (findProfileFieldsResult.mandatory != null && findProfileFieldsResult.mandatory == 1 && selectedTypeId <= 0) {
                val msg = String.format(getString(com.lanvitia.peopledesk.R.string.is_mandatory), findProfileFieldsResult.title)
                commonHepAlert(msg)
            } else
                validateFields()
        }

        binding.tvAssistantNo.setOnClickListener {
            // The call itself starts later, in onRequestPermissionsResult, once the permission
            // result comes back.
            checkPermission(INTENT_PERMISSION_CALL, callPermission)
        }
        binding.tvMailUs.setOnClickListener {
            if (mailId != "") {
                val intent = Intent(Intent.ACTION_SENDTO).apply {
                    data = Uri.parse("mailto:")
                    putExtra(Intent.EXTRA_EMAIL, arrayOf(mailId))
                }
                // Opens the mail app only if some activity can handle a mailto intent, so a device
                // without one does nothing.
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent)
                }
            }
        }
        // Sent last, after all listeners are set, so the reply fills views that are already wired.
        callPostDataMssEmployee("api/v1/find-user-data", JSONObject(), true, false)
    }

    private fun validateFields() {
        var json = JSONObject()
        try {
            // The chosen type goes under the server-given fieldKey; when the type is optional and
            // unpicked, -1 is sent.
            json.put(findProfileFieldsResult.fieldKey, selectedTypeId)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        questions.forEach {
            // The trim strips spaces and all control characters at or below the space character.
            val value = it.answer.toString().trim { ch -> ch <= ' ' }
            val title = it.title
            val type = it.type
            val mandatory = it.mandatory
            val strLength = it.max

            // A return inside this inline forEach leaves validateFields itself, so the first
            // failing question ends validation and nothing is posted.
            if (value == "" && (mandatory != null && mandatory == 1)) {
                var msg = ""
                when (type) {
                    "text", "text_char", "alpha_number", "text_area", "number" -> msg = String.format(getString(com.lanvitia.peopledesk.R.string.is_mandatory), title)

                    "drop_down", "date", "date_time" -> msg = String.format(getString(com.lanvitia.peopledesk.R.string.is_mandatory), title)

                    "email" -> msg = String.format(getString(com.lanvitia.peopledesk.R.string.is_mandatory), title)

                    // Unknown or missing type: stop without an alert
                    else -> return
                }
                if (type != null) {
                    commonHepAlert(msg)
                }
                return
            } else {
                // This branch runs for non-empty answers and for empty optional ones.
                when (type) {
                    "email" -> {
                        // An empty optional email also reaches this check.
                        if (!DeviceUtils.isValidEmail(value)) {
                            val msg = getString(com.lanvitia.peopledesk.R.string.act_edit_profile_email_id_valid_alert)
                            commonHepAlert(msg)
                            return
                        }
                    }
                    "text", "alpha_number", "number", "text_area",
                    "text_char", "decimal_number" -> {
                        // max works as a minimum length here. Example: max "5" and answer "abc"
                        // (length 3) shows the alert. An empty answer skips the check.
                        if (strLength != "" && value.length < strLength!!.toInt() && value.isNotEmpty()) {
                            var msg = String.format(getString(com.lanvitia.peopledesk.R.string.please_ent_valid), title)
                            commonHepAlert(msg)
                            return
                        }
                    }
                }
            }
            try {
                // Multi-value answers become a JSON array without "EMPTY" entries. Example: ["A",
                // "EMPTY", "B"] is sent as ["A","B"].
                if (it.answer is List<*>) {
                    val dynamicValues = it.answer as List<*>
                    val valuesArray = JSONArray()
                    for (i in dynamicValues.indices) {
                        if (dynamicValues[i] != "EMPTY") valuesArray.put(dynamicValues[i])
                    }
                    json.put(it.inputKey, valuesArray)
                } else {
                    json.put(it.inputKey, it.answer)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        // Reached only when every question passes, so the body holds the type and every answer
        // under its inputKey.
        callPostDataMssEmployee("api/v1/find-user-post-data", json, true, false)
    }

    private fun showDomainResult() {
        val ref = "com_lanvitia_people_deskcompany_details"
        val json = LanvitiaPreferenceManager.getJson(ref, "com_lanvitia_people_deskmain_domain_json")
        // An empty stored value is parsed as "{}", so the Domain object still gets built.
        val domain = NativeUtils.jsonToPojoParser(if (json.isEmpty()) "{}" else json, DomainListResult.Domain::class.java)
        mailId = domain.companyHelplineEmail
        assistantNo = domain.companyHelpline
        binding.tvAssistantNo.text = assistantNo

        if (mailId == "")
            binding.llMailContent.visibility = View.GONE
        else {
            // This text is set again by the check further down, which decides the final connector
            // wording.
            binding.tvMailContent.text = getString(com.lanvitia.peopledesk.R.string.or)
            binding.llMailContent.visibility = View.VISIBLE
        }

        if (assistantNo == "")
            binding.llPhoneContent.visibility = View.GONE
        else
            binding.llPhoneContent.visibility = View.VISIBLE

        // Example: no phone but a mail address hides the phone row and switches the connector text
        // from "or" to the direct-assistant wording.
        if (assistantNo == "" && mailId != "")
            binding.tvMailContent.text = getString(com.lanvitia.peopledesk.R.string.act_landing_direct_assistant)
        else
            binding.tvMailContent.text = getString(com.lanvitia.peopledesk.R.string.or)

        // With neither a number nor an address, the whole bottom contact block is hidden.
        if (assistantNo == "" && mailId == "")
            binding.llBottom.visibility = View.GONE
        else
            binding.llBottom.visibility = View.VISIBLE
    }

    /**
     * Failed requests are ignored here, so a failed first request leaves the content area in its
     * layout state.
     */
    override fun onFailureResponse(key: String, error: String) {
    }

    override fun onLocationResponse() {
    }

    override fun callLocationMain(): Boolean {
        return false
    }
}
