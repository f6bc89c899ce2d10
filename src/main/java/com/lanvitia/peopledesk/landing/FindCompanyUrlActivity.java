/*
 * Asks the user a yes/no question: no closes the screen, while yes stores
 * NativeUtils.getDomainList() under a preference key and posts an empty JSON body to
 * api/get_domains. The reply is parsed into a DomainListResult, filtered down to domains whose
 * getQuessCompany() is 1, and handed to CompanyLoginActivity under request code 201. When that
 * screen returns RESULT_OK, this one passes RESULT_OK back to its own caller and finishes.
 */
package com.lanvitia.peopledesk.landing;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.authentication.CompanyLoginActivity;
import com.lanvitia.peopledesk.authentication.DomainListResult;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FindCompanyUrlActivity extends LanvitiaBaseActivity {

    TextView tv_yes, tv_no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_find_company_url, FindCompanyUrlActivity.this);
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.act_company_code));

        tv_yes = findViewById(R.id.tv_yes);
        tv_no = findViewById(R.id.tv_no);
        tv_no.setOnClickListener(view -> FindCompanyUrlActivity.this.finish());
        tv_yes.setOnClickListener(view -> {
            // The preference is written before the request goes out, so it stays set even if the
            // call later fails.
            LanvitiaPreferenceManager.setString("com_lanvitia_people_deskapp_domain", NativeUtils.getDomainList());
            callPostData("api/get_domains", new JSONObject(), true, false);
        });
    }

    @Override
    public void onSuccessResponse(String url, String response) {
        switch (url) {
            case "api/get_domains":
                // This is the only case in the switch, so replies for any other URL are ignored.
                DomainListResult domainListResult = NativeUtils.jsonToPojoParser(response, DomainListResult.class);
                if (domainListResult != null) {
                    if (domainListResult.getStatus()) {
                        List<DomainListResult.Domain> domainList = new ArrayList<>();
                        for (DomainListResult.Domain domain : domainListResult.getDomains()) {
                            // Domains whose flag is anything other than 1 are dropped; if none
                            // remain, nothing is shown and this screen stays open.
                            if (domain.getQuessCompany() == 1) {
                                domainList.add(domain);
                            }
                        }
                        if (domainList.size() > 0) {
                            Intent intent = new Intent(FindCompanyUrlActivity.this, CompanyLoginActivity.class);
                            intent.putExtra("FROM", "QUESS");
                            intent.putExtra("DOMAIN_LIST", (Serializable) domainList);
                            // 201 must match the request code checked in onActivityResult.
                            startActivityForResult(intent, 201);
                        }
                    } else {
                        // A false status and an unparsed (null) reply both end in
                        // NativeUtils.successNoAlert.
                        NativeUtils.successNoAlert(FindCompanyUrlActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(FindCompanyUrlActivity.this);
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 201) {
            // Any other result, such as a cancel, leaves this screen open for another try.
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    /**
     * Failed requests get no message and no retry.
     */
    @Override
    public void onFailureResponse(String url, String response) {
    }

    @Override
    public void onRequestPermissionsResult(boolean isLocation, int requestCode) {
    }

    @Override
    public void onLocationResponse() {
    }
}
