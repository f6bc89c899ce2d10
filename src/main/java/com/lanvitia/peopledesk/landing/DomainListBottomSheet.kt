/*
 * Lists company domains in a bottom sheet and saves the chosen one into preferences before passing
 * control back or on to login. The type argument picks the mode. With "landing" or "main" the
 * sheet shows a manual-entry option and stores the whole domain record plus flags. Any other type
 * stores only the company name, URL and app domain. A row tap dismisses the sheet first, then
 * writes preferences. It then calls the optional listener, or, in landing/main mode with no
 * listener, redirects to login and finishes the host activity.
 */
package com.lanvitia.peopledesk.landing

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.authentication.DomainListResult
import com.lanvitia.peopledesk.authentication.LoginActivity
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager
import com.lanvitia.peopledesk.utils.NativeUtils
import com.lanvitia.peopledesk.utils.ProjectUtils
import com.lanvitia.peopledesk.databinding.BottomSheetDomainListBinding

class DomainListBottomSheet(
    val activity: Activity,
    val title: String,
    val type: String,
    private var domainList: List<DomainListResult.Domain>,
    val onItemRecycleViewClickListener: OnItemRecycleViewClickListener?
) : BottomSheetDialog(activity, R.style.SheetDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val binding = BottomSheetDomainListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val tv_title = binding.tvTitle; val iv_close = binding.ivClose; val rv_list = binding.rvList
        val ll_company_manual_enter = binding.llCompanyManualEnter; val rl_enter_manual = binding.rlEnterManual
        // The dialog window spans the full width, and its height follows the list.
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // For landing the title becomes Get Started. For main and every other type, the title
        // argument is appended after the layout's own text with a space between.
        if (type == "landing" || type == "main") {
            if (type == "landing") {
                tv_title.text = "Get Started"
            } else {
                tv_title.text = tv_title.text.toString() + " " + title
            }
            ll_company_manual_enter.visibility = View.VISIBLE
            rl_enter_manual.visibility = View.VISIBLE
        } else {
            tv_title.text = tv_title.text.toString() + " " + title
            ll_company_manual_enter.visibility = View.GONE
            rl_enter_manual.visibility = View.GONE
        }

        iv_close.setOnClickListener {
            dismiss()
        }

        // Manual entry sets the from_url flag to 1 and clears the set flag, the stored domain
        // record and all three domain strings. It then replaces the host activity with
        // LoginActivity.
        rl_enter_manual.setOnClickListener {
            dismiss()
            LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskcompany_details","com_lanvitia_people_deskmain_domain_from_url_flag", "1")
            LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskcompany_details","com_lanvitia_people_deskmain_domain_set_flag", "")
            LanvitiaPreferenceManager.setJson(
                "com_lanvitia_people_deskcompany_details",
                "com_lanvitia_people_deskmain_domain_json", ""
            )
            LanvitiaPreferenceManager.setString("com_lanvitia_people_desksub_domain_name", "")
            LanvitiaPreferenceManager.setString("com_lanvitia_people_deskcompany_url", "")
            LanvitiaPreferenceManager.setString("com_lanvitia_people_deskapp_domain", "")

            val loginIntent = Intent(activity, LoginActivity::class.java)
            activity.startActivity(loginIntent)
            activity.finish()
        }

        val horizontalLayoutManager = LinearLayoutManager(context)
        rv_list.layoutManager = horizontalLayoutManager
        val domainAdapter = DomainListAdapter(activity, domainList)
        rv_list.adapter = domainAdapter
        // Preferences are written after dismiss, and position indexes the same domainList that was
        // given to the adapter.
        domainAdapter.setOnItemClickListener { view, position ->
            dismiss()
            if (type == "landing" || type == "main") {
                LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskcompany_details","com_lanvitia_people_deskmain_domain_from_url_flag", "0")
                LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskcompany_details","com_lanvitia_people_deskmain_domain_set_flag", "1")
                LanvitiaPreferenceManager.setJson(
                    "com_lanvitia_people_deskcompany_details",
                    "com_lanvitia_people_deskmain_domain_json",
                    NativeUtils.pojoToJsonParser(domainList[position])
                )
                // Only an isDropdownFlag of exactly 0 keeps the domain. The company URL becomes
                // subDomainName, and the app domain joins the protocol, subDomainName and domain
                // suffix, so subDomainName abc gives protocol + abc + suffix. A null or any other
                // value clears the company URL and app domain. The sub domain name is cleared in
                // both branches.
                if (domainList[position].isDropdownFlag == null || domainList[position].isDropdownFlag != 0) {
                    LanvitiaPreferenceManager.setString("com_lanvitia_people_desksub_domain_name", "")
                    LanvitiaPreferenceManager.setString("com_lanvitia_people_deskcompany_url", "")
                    LanvitiaPreferenceManager.setString("com_lanvitia_people_deskapp_domain", "")
                } else {
                    LanvitiaPreferenceManager.setString("com_lanvitia_people_desksub_domain_name", "")
                    LanvitiaPreferenceManager.setString(
                        "com_lanvitia_people_deskcompany_url",
                        domainList[position].subDomainName
                    )
                    LanvitiaPreferenceManager.setString(
                        "com_lanvitia_people_deskapp_domain",
                        NativeUtils.getAppDomainProtocol() + domainList[position].subDomainName + NativeUtils.getAppDomain()
                    )
                }
                // Without a listener, the sheet itself moves on to login and closes the host. With
                // a listener, the caller decides what follows.
                if (onItemRecycleViewClickListener == null) {
                    ProjectUtils.redirectLogin(activity, false)
                    activity.finish()
                } else {
                    onItemRecycleViewClickListener.onItemClick(view, position)
                }
            } else {
                // Outside landing/main the selection is stored without checking isDropdownFlag and
                // includes the company name. Nothing navigates unless a listener is given.
                LanvitiaPreferenceManager.setString(
                    "com_lanvitia_people_desksub_domain_name",
                    domainList[position].company
                )
                LanvitiaPreferenceManager.setString(
                    "com_lanvitia_people_deskcompany_url",
                    domainList[position].subDomainName
                )
                LanvitiaPreferenceManager.setString(
                    "com_lanvitia_people_deskapp_domain",
                    NativeUtils.getAppDomainProtocol() + domainList[position].subDomainName + NativeUtils.getAppDomain()
                )
                onItemRecycleViewClickListener?.onItemClick(view, position)
            }
        }
    }

}
