/*
 * Lets the user pick a company domain from a list passed in the intent, filtering it as they type,
 * and ends with RESULT_OK once a choice is stored. Tapping a domain writes its JSON, a set flag,
 * the company URL and a built app domain into preferences and then finishes. A choice made through
 * FindCompanyUrlActivity also closes this screen with RESULT_OK. The list and its title stay
 * hidden while the search box is empty, unless the "FROM" extra was "QUESS"; then they show from
 * the start and filtering also runs on empty text.
 */
package com.lanvitia.peopledesk.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.landing.DomainListAdapter;
import com.lanvitia.peopledesk.landing.FindCompanyUrlActivity;
import com.lanvitia.peopledesk.utils.DeviceUtils;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

public class CompanyLoginActivity extends LanvitiaBaseActivity {

    EditText et_search;
    ImageView iv_background;
    TextView tv_click_here;
    DomainListAdapter domainListAdapter = null;
    /**
     * Request code that onActivityResult matches to recognise the reply from
     * FindCompanyUrlActivity.
     */
    private final int INTENT_DOMAIN_SELECTION = 654;
    TextView tv_list_title;
    RecyclerView rv_domain_list;
    /**
     * Starts as an empty list so the adapter still gets a list when no DOMAIN_LIST extra is
     * passed.
     */
    List<DomainListResult.Domain> domainList = new ArrayList<>();
    /**
     * Set only when the FROM extra equals "QUESS", compared case-sensitively; when true, the list
     * stays visible even with an empty search.
     */
    boolean isFromQuess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_company_login, this);
    }

    @Override
    protected void initViews() {
        /** get intent */
        if (getIntent().hasExtra("DOMAIN_LIST")) {
            // Unchecked cast: the extra must hold a Serializable list of Domain objects, as
            // MobileLoginActivity puts it.
            domainList = (List<DomainListResult.Domain>) getIntent().getSerializableExtra("DOMAIN_LIST");
        }
        /** get intent */
        if (getIntent().hasExtra("FROM")) {
            isFromQuess = getIntent().getStringExtra("FROM").equals("QUESS");
        }

        iv_background = findViewById(R.id.iv_background);
        et_search = findViewById(R.id.et_search);
        tv_list_title = findViewById(R.id.tv_list_title);
        rv_domain_list = findViewById(R.id.rv_domain_list);

        tv_click_here = findViewById(R.id.tv_click_here);

        /** set focus */
        et_search.requestFocus();

        // Fixes the background image to full width and a height of 300dp converted to pixels for
        // this device.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) DeviceUtils.dp2px(this, 300));
        iv_background.setLayoutParams(layoutParams);
        /** set default adapter to list */
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv_domain_list.setLayoutManager(llm);

        domainListAdapter = new DomainListAdapter(this, domainList);
        rv_domain_list.setAdapter(domainListAdapter);

        /** text watcher */
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text made only of spaces has length above zero, so it filters on the trimmed
                // empty string. With isFromQuess, clearing the box filters on "" instead of hiding
                // the list.
                if (s.toString().length() > 0 || isFromQuess) {
                    if (domainListAdapter != null) {
                        domainListAdapter.getFilter().filter(s.toString().trim());
                    }
                } else {
                    rv_domain_list.setVisibility(View.GONE);
                    tv_list_title.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        /** on click domain list*/
        domainListAdapter.setOnDomainListClickListener(new DomainListAdapter.DomainCallback() {
            @Override
            public void onSelected(DomainListResult.Domain selectedDomain) {
                // The domain JSON stored here is what MobileLoginActivity.showDomainResult reads
                // back to show the company and its links.
                LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskcompany_details", "com_lanvitia_people_deskmain_domain_set_flag", "1");
                LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskcompany_details", "com_lanvitia_people_deskmain_domain_json", NativeUtils.pojoToJsonParser(selectedDomain));

                LanvitiaPreferenceManager.setString("com_lanvitia_people_desksub_domain_name", "");
                LanvitiaPreferenceManager.setString("com_lanvitia_people_deskcompany_url", selectedDomain.getSubDomainName());
                // The app domain is the protocol, then the chosen sub domain name, then the domain
                // suffix, joined with no separators.
                String appDomain = NativeUtils.getAppDomainProtocol() + selectedDomain.getSubDomainName() + NativeUtils.getAppDomain();
                LanvitiaPreferenceManager.setString("com_lanvitia_people_deskapp_domain", appDomain);

                Intent intent = new Intent();
                // The result intent carries no extras; the caller has to read the choice from the
                // preferences written above.
                setResult(RESULT_OK, intent);
                finish();

            }

            @Override
            public void onFilteredListSize(int size) {
                // Receives the size reported after each filter pass: a non-empty result shows the
                // list, and an empty one shows the no-suggestion text instead.
                if (size > 0) {
                    rv_domain_list.setVisibility(View.VISIBLE);
                    tv_list_title.setText(getString(R.string.act_landing_choose_list));
                } else {
                    rv_domain_list.setVisibility(View.GONE);
                    tv_list_title.setText(getString(R.string.act_landing_no_suggestion));
                }

                /** hide list while search text is empty */
                if (!isFromQuess) {
                    if (NativeUtils.getText(et_search).equals("")) {
                        rv_domain_list.setVisibility(View.GONE);
                        tv_list_title.setVisibility(View.GONE);
                    } else {
                        tv_list_title.setVisibility(View.VISIBLE);
                        rv_domain_list.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        /** on click find company url */
        tv_click_here.setOnClickListener(view -> startActivityForResult(new Intent(this, FindCompanyUrlActivity.class), INTENT_DOMAIN_SELECTION));

        // Initial state before any typing, matching the rule used in onFilteredListSize.
        if (!isFromQuess) {
            /** call for view visibility */
            rv_domain_list.setVisibility(View.GONE);
            tv_list_title.setVisibility(View.GONE);
        } else {
            rv_domain_list.setVisibility(View.VISIBLE);
            tv_list_title.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to INTENT_DOMAIN_SELECTION closes this screen; a cancel from
        // FindCompanyUrlActivity leaves the user here.
        if (requestCode == INTENT_DOMAIN_SELECTION && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The base class needs these callbacks; this screen starts no request, so both response
     * handlers are left empty.
     */
    @Override
    public void onSuccessResponse(String key, String result) {

    }

    @Override
    public void onFailureResponse(String key, String result) {

    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public boolean callLocationMain() {
        // Returns false, and the location and permission callbacks do nothing here.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(boolean isPermitted, int code) {

    }
}
