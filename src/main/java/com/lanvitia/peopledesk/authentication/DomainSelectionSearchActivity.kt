/*
 * Lets the user search a domain list passed in by intent and pick one company domain, which is
 * saved to preferences before the screen finishes with RESULT_OK. initViews reads the extras,
 * builds the adapter over the list, and wires the search box's text watcher to the adapter's
 * filter. The adapter reports back through DomainCallback: onFilteredListSize sets list and title
 * visibility, and onSelected stores the domain. The isFromQuess flag changes visibility
 * throughout: the list starts shown, and an empty query does not hide it in the filter callback.
 */
package com.lanvitia.peopledesk.authentication

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanvitia.peopledesk.LanvitiaBaseActivity
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.authentication.DomainListResult.Domain
import com.lanvitia.peopledesk.databinding.ActivityDomainSelectionSearchBinding
import com.lanvitia.peopledesk.landing.DomainListAdapter
import com.lanvitia.peopledesk.utils.DeviceUtils
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager
import com.lanvitia.peopledesk.utils.LangUtils
import com.lanvitia.peopledesk.utils.NativeUtils

class DomainSelectionSearchActivity : LanvitiaBaseActivity() {
    private lateinit var binding: ActivityDomainSelectionSearchBinding
    /**
     * onActivityResult passes RESULT_OK on to the caller only when the returning request used this
     * code.
     */
    private val INTENT_DOMAIN_SELECTION = 654
    var domainListAdapter: DomainListAdapter? = null
    var domainList: ArrayList<Domain> = ArrayList()
    /**
     * Set only when the "FROM" extra equals "QUESS" exactly; the comparison is case-sensitive, and
     * a null extra gives false.
     */
    var isFromQuess: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is inflated before super.onCreate because its root view is passed to the
        // base class.
        binding = ActivityDomainSelectionSearchBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState, binding.root, this)
    }

    override fun onSuccessResponse(key: String, result: String) {

    }

    override fun onFailureResponse(key: String, result: String) {

    }

    override fun onLocationResponse() {

    }

    override fun callLocationMain(): Boolean {
        return false
    }

    override fun onRequestPermissionsResult(status: Boolean, requestCode: Int) {

    }

    override fun initViews() {
        if (intent.hasExtra("DOMAIN_LIST")) {
            // Without a "DOMAIN_LIST" extra, the list stays empty and the adapter is built over no
            // entries.
            domainList = NativeUtils.getSerializableExtra(
                this,
                "DOMAIN_LIST",
                Domain::class.java
            )
        }

        if (intent.hasExtra("FROM")) {
            isFromQuess = intent.getStringExtra("FROM")?.equals("QUESS") == true
        }

        LangUtils.getLangData(binding.tvLblHdr, "etr_yur_company_code")
        LangUtils.getLangData(binding.etSearch, "company_code")
        binding.etSearch.requestFocus()
        // The search box gets a white rounded rectangle with a 3 px light-text-coloured stroke;
        // the corner radius is also in pixels.
        val shapeDrawable = GradientDrawable()
        shapeDrawable.shape = GradientDrawable.RECTANGLE
        shapeDrawable.setCornerRadius(15f)
        shapeDrawable.setColor(Color.WHITE)
        shapeDrawable.setStroke(3, ContextCompat.getColor(this, R.color.app_text_light))
        binding.etSearch.background = shapeDrawable
        // Fixes the background image's height at 300 dp, converted to pixels for this device.
        var lp: RelativeLayout.LayoutParams =
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dp2px(this, 300f).toInt())
        binding.ivBackground.layoutParams = lp

        val layoutManager = LinearLayoutManager(this)
        binding.rvDomainList.layoutManager = layoutManager
        domainListAdapter =
            DomainListAdapter(
                this,
                domainList
            )
        binding.rvDomainList.adapter = domainListAdapter
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Filtering starts only when the trimmed query has at least 3 characters. For example,
            // "ab " trims to "ab" (2 characters) and hides the list, while "abc" is filtered. An
            // empty query in QUESS mode skips the first branch but still hides the list, because
            // its trimmed length is 0.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val domainName = s.toString().length
                if (domainName == 0 && !isFromQuess) {
                    binding.rvDomainList.visibility = View.GONE
                    binding.tvListTitle.visibility = View.GONE
                } else {
                    if (domainListAdapter != null) {
                        if (s.toString().trim().length >= 3) {
                            domainListAdapter!!.filter.filter(s.toString().trim { it <= ' ' })
                        } else {
                            binding.rvDomainList.visibility = View.GONE
                            binding.tvListTitle.visibility = View.GONE
                        }
                    } else {
                        binding.rvDomainList.visibility = View.GONE
                        binding.tvListTitle.visibility = View.GONE
                    }
                }
            }
        })
        // Picking a domain marks domain selection as done, stores the domain as JSON, and derives
        // the URLs from its subDomainName before finishing.
        domainListAdapter!!.setOnDomainListClickListener(object : DomainListAdapter.DomainCallback {
            override fun onSelected(domainResult: Domain) {
                LanvitiaPreferenceManager.setJson(
                    "com_lanvitia_people_deskcompany_details",
                    "com_lanvitia_people_desknew_domain_selection_flag",
                    "1"
                )
                LanvitiaPreferenceManager.setJson(
                    "com_lanvitia_people_deskcompany_details",
                    "com_lanvitia_people_deskmain_domain_set_flag",
                    "1"
                )
                LanvitiaPreferenceManager.setJson(
                    "com_lanvitia_people_deskcompany_details",
                    "com_lanvitia_people_deskmain_domain_json",
                    NativeUtils.pojoToJsonParser(
                        domainResult
                    )
                )
                // Clears any stored sub-domain name. The app domain is built as protocol +
                // subDomainName + app domain; for example, a subDomainName of "acme" sits between
                // the two NativeUtils parts.
                LanvitiaPreferenceManager.setString("com_lanvitia_people_desksub_domain_name", "")
                LanvitiaPreferenceManager.setString(
                    "com_lanvitia_people_deskcompany_url",
                    domainResult.subDomainName
                )
                LanvitiaPreferenceManager.setString(
                    "com_lanvitia_people_deskapp_domain",
                    NativeUtils.getAppDomainProtocol() + domainResult.subDomainName + NativeUtils.getAppDomain()
                )
                // The result intent carries no data; the caller has to read the selection from the
                // preferences written above.
                val intent = Intent()
                setResult(RESULT_OK, intent)
                finish()
            }

            // Visibility is first set from the match count, then, outside QUESS mode, overridden
            // by the search text. A non-empty query with 0 matches makes both views visible, so
            // the "no suggestion" title shows over an empty list. An empty query hides both.
            override fun onFilteredListSize(filteredListSize: Int) {
                if (filteredListSize > 0) {
                    binding.rvDomainList.visibility = View.VISIBLE
                    binding.tvListTitle.setText(R.string.act_landing_choose_list)
                } else {
                    binding.rvDomainList.visibility = View.GONE
                    binding.tvListTitle.setText(R.string.act_landing_no_suggestion)
                }
                if (!isFromQuess) {
                    if (NativeUtils.getText(binding.etSearch) == "") {
                        binding.rvDomainList.visibility = View.GONE
                        binding.tvListTitle.visibility = View.GONE
                    } else {
                        binding.tvListTitle.visibility = View.VISIBLE
                        binding.rvDomainList.visibility = View.VISIBLE
                    }
                }
            }
        })

        // Sets the starting state: hidden until the user types, unless the screen was opened in
        // QUESS mode.
        if (!isFromQuess) {
            binding.rvDomainList.visibility = View.GONE
            binding.tvListTitle.visibility = View.GONE
        } else {
            binding.rvDomainList.visibility = View.VISIBLE
            binding.tvListTitle.visibility = View.VISIBLE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == INTENT_DOMAIN_SELECTION && resultCode == RESULT_OK) {
            val intent = Intent()
            setResult(RESULT_OK, intent)
            finish()
        }
    }
}
