/*
 * Shows a bottom sheet that lists languageList through LanguageSelectionAdapter and applies the
 * language the user taps. Whether the sheet can be dismissed depends on fromPage and on whether a
 * language is already set. A tap dismisses the sheet, calls LangUtils.callUpdateData when fromPage
 * is "PROFILE", and then posts the code to "api/v1/language_data". When the response has a true
 * status, the returned data is stored, the language is recorded and the locale is set. After that
 * the caller's listener is told, at once for "en" or after an OK dialog for other codes.
 */
package com.lanvitia.peopledesk.language

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.databinding.BottomSheetCommonListBinding
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper
import com.lanvitia.peopledesk.utils.LangUtils

import com.lanvitia.peopledesk.common.CommonCustomDialog
import com.lanvitia.peopledesk.models.CommonErrorResult
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager
import com.lanvitia.peopledesk.utils.LocaleHelper
import com.lanvitia.peopledesk.utils.NativeUtils

import org.json.JSONException
import org.json.JSONObject

class LanguageSelectionBottomSheet(
    val activity: Activity,
    val fromPage: String,
    var languageList: List<ListDialogResponse>,
    val onItemRecycleViewClickListener: OnItemRecycleViewClickListener?
) : BottomSheetDialog(
    activity,
    R.style.SheetDialog
) {
    /**
     * Assigned in onCreate. The request callbacks read binding.rvList, and those callbacks only
     * start after a row tap, which happens once onCreate has run.
     */
    lateinit var binding: BottomSheetCommonListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = BottomSheetCommonListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        binding.tvTitle.text = "Choose your Language"

        // The default is a sheet that cannot be cancelled and has no close icon. With "LANDING"
        // this stays until LangUtils.isLanguageAlreadySet returns true, so a first-time user must
        // pick a language. Any other fromPage value can always be closed.
        setCancelable(false)
        // INVISIBLE hides the icon but keeps its space in the layout.
        binding.ivClose.visibility = View.INVISIBLE
        if(fromPage == "LANDING") {
            if(LangUtils.isLanguageAlreadySet()) {
                setCancelable(true)
                binding.ivClose.visibility = View.VISIBLE
            }
        } else {
            setCancelable(true)
            binding.ivClose.visibility = View.VISIBLE
        }

        binding.ivClose.setOnClickListener {
            dismiss()
        }

        binding.rvList.layoutManager = LinearLayoutManager(context)
        val adapter = LanguageSelectionAdapter(activity, languageList)
        binding.rvList.adapter = adapter

        adapter.SetOnItemClickListener(object : OnItemRecycleViewClickListener {
            override fun onItemClick(v: View, pos: Int) {
                // The sheet closes before the request starts, and the loader is shown on the
                // activity rather than on the sheet.
                dismiss()
                // Only the "PROFILE" caller also sends the code through LangUtils.callUpdateData.
                if(fromPage == "PROFILE") {
                    LangUtils.callUpdateData(activity, languageList[pos].code)
                }
                // The name passed on is additionalName when present, otherwise name. For example,
                // "German" is passed for name "Deutsch" with additionalName "German".
                callLanguageData(activity, languageList[pos].code, if(languageList[pos].additionalName.isEmpty()) languageList[pos].name else languageList[pos].additionalName)
            }
        })
    }

    private fun callLanguageData(activity: Activity, languageCode: String, languageName: String) {
        val helper = LanvitiaRestDataHelper(activity)
        // The loader is handed to postEnDataMss together with the request.
        val loadingLayout: Dialog = LanvitiaProgressDialog.showLoader(activity, false)
        val postData = JSONObject()
        postData.put("code", languageCode)
        try {
            helper.postEnDataMss(
                "lang",
                arrayOf("api/v1/language_data"),
                postData,
                loadingLayout,
                object : LanvitiaDataCallback {
                    override fun onSuccess(data: String) {
                        // An empty body or one that is not valid JSON calls
                        // NativeUtils.successNoAlert. A false status does nothing, so the listener
                        // is not called.
                        if (data.isNotEmpty()) {
                            try {
                                val response = JSONObject(data)
                                if (response.getBoolean("status")) {
                                    // The returned data object is stored as a JSON string before
                                    // the language details and locale are set.
                                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_lang_main_details", response.getJSONObject("data").toString())
                                    LangUtils.setLanguageDetails(languageCode, languageName)
                                    // The locale comes from a value read back from stored
                                    // preferences, not from languageCode directly.
                                    LocaleHelper.setLocale(activity, LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_desklanguage_pref_key"))
                                    if(languageCode == "en") {
                                        // Position 1 is always passed with binding.rvList as the
                                        // view, whichever row was tapped.
                                        onItemRecycleViewClickListener?.onItemClick(binding.rvList, 1)
                                    } else {
                                        // Codes other than "en" first show a message dialog, and
                                        // the listener fires only after OK is pressed.
                                        CommonCustomDialog(activity, null, "", LangUtils.getLangData("only_few_modules_available_lang"), "", false, false, LangUtils.getLangData("ok"), "") { dialog1, i ->
                                            dialog1.dismiss()
                                            onItemRecycleViewClickListener?.onItemClick(binding.rvList, 1)
                                        }.show()
                                    }
                                }
                            } catch (ignored: JSONException) {
                                NativeUtils.successNoAlert(activity)
                            }
                        } else {
                            NativeUtils.successNoAlert(activity)
                        }
                    }

                    // On failure nothing is shown from here and the listener is not called.
                    override fun onFailure(error: String, errorResult: CommonErrorResult) {}
                })
        } catch (e: Exception) {
            // Exceptions thrown while starting the request are only printed, and the listener is
            // not called.
            e.printStackTrace()
        }
    }
}
