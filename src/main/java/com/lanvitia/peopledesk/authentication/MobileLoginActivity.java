/*
 * Mobile-number login screen: shows the company saved by domain selection and asks the server to
 * send an OTP to the entered number. Once the server confirms, MobileOtpActivity opens. Each
 * onResume rereads the stored domain JSON to set the company name, the find-profile area and the
 * terms and privacy links. "Change" opens DomainSelectionActivity with the domain list, first
 * fetching it from api/get_domains when none is cached. Replies come back through
 * onSuccessResponse, keyed by the endpoint string given to callPostData. Changing the language
 * restarts the activity so labels reload.
 */
package com.lanvitia.peopledesk.authentication;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.landing.DomainSelectionActivity;
import com.lanvitia.peopledesk.language.LanguageSelectionBottomSheet;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.utils.CleverTapAnalytics;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.utils.ProjectUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileLoginActivity extends LanvitiaBaseActivity {

    TextView tv_domain_name;
    EditText tiet_number;
    TextView tv_get_otp, tv_login_user_id, tv_change, tv_lang, tv_welcome;
    TextView tv_click_here, tv_term_condition, tv_and, tv_privacy_policy;
    LinearLayout ll_lang, ll_bottom;
    /**
     * Passed to LangUtils.callLanguageList; onPause dismisses its first entry if it is still
     * showing.
     */
    private final ArrayList<LanguageSelectionBottomSheet> domainSheetList = new ArrayList<>();
    /**
     * Empty until api/get_domains succeeds; a non-empty result immediately opens
     * DomainSelectionActivity and finishes this screen.
     */
    List<DomainListResult.Domain> domainList = new ArrayList<>();
    private LinearLayout ll_terms_condition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_mobile_login, this);
    }

    @Override
    protected void initViews() {
        tv_domain_name = findViewById(R.id.tv_domain_name);
        tiet_number = findViewById(R.id.tiet_number);
        tv_get_otp = findViewById(R.id.tv_get_otp);
        tv_login_user_id = findViewById(R.id.tv_login_user_id);
        tv_change = findViewById(R.id.tv_change);
        ll_lang = findViewById(R.id.ll_lang);
        tv_lang = findViewById(R.id.tv_lang);
        tv_welcome = findViewById(R.id.tv_welcome);
        tv_click_here = findViewById(R.id.tv_click_here);
        ll_bottom = findViewById(R.id.ll_bottom);
        tv_term_condition = findViewById(R.id.tv_term_condition);
        tv_privacy_policy = findViewById(R.id.tv_privacy_policy);
        ll_terms_condition = findViewById(R.id.ll_terms_condition);
        tv_and = findViewById(R.id.tv_and);
        // The cast needs the drawable resource to be a shape. It gets a white fill, a 3 px
        // divider-coloured stroke and a 40 px corner radius.
        GradientDrawable bg = (GradientDrawable) getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic);
        bg.setColor(ContextCompat.getColor(this, R.color.white));
        bg.setStroke(3, ContextCompat.getColor(this, R.color.revamp_divider));
        bg.setCornerRadius(40f);
        ll_lang.setBackground(bg);

        /** set label */
        tv_lang.setText(LangUtils.getLanguageName());
        tv_welcome.setText(LangUtils.getLangData("welcome_to"));
        tv_change.setText(LangUtils.getLangData("change"));

        /** on click company change recall domain list with new intent */
        tv_change.setOnClickListener(view -> {
            // A cached list is reused without a request; otherwise the list is fetched and handled
            // in onSuccessResponse.
            if (domainList.size() > 0) {
                Intent intent = new Intent(this, DomainSelectionActivity.class);
                intent.putExtra("FROM", "LOGIN_MOBILE");
                intent.putExtra("DOMAIN_LIST", (Serializable) domainList);
                startActivity(intent);
                finish();
            } else {
                // Overwrites the stored app domain with NativeUtils.getDomainList() before the
                // request, so the saved company's app domain is replaced until a new domain is
                // chosen.
                LanvitiaPreferenceManager.setString("com_lanvitia_people_deskapp_domain", NativeUtils.getDomainList());
                callPostData("api/get_domains", new JSONObject(), true, false);
            }
        });

        tiet_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Re-checked after every edit so the OTP button tracks the current length of the
                // number.
                disableEnableOtpButton();
            }
        });

        /** on click of send otp */
        tv_get_otp.setOnClickListener(view -> {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("phone_number", NativeUtils.getText(tiet_number));
                // The country code is always "+91"; the number goes exactly as typed, with no
                // formatting.
                jsonObject.put("country_code", "+91");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callPostData("api/send_login_otp", jsonObject, true, false);
        });

        /** on click change / login user */
        tv_login_user_id.setOnClickListener(view -> {
            // Opens the user-ID login with FROM set to LOGIN_MOBILE and finishes, so back does not
            // return here.
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("FROM", "LOGIN_MOBILE");
            startActivity(intent);
            finish();
        });

        /** on click language change */
        ll_lang.setOnClickListener(view -> LangUtils.callLanguageList(this, "LOGIN_MOBILE", domainSheetList, new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                /** refresh activity to change label */
                startActivity(getIntent());
                finish();
                overridePendingTransition(0, 0);
            }
        }));

        /** on click find profile */
        tv_click_here.setOnClickListener(view -> startActivity(new Intent(this, FindProfileActivity.class)));

        /** set button enable / disable */
        disableEnableOtpButton();
    }

    /**
     * Runs on each resume. An empty stored JSON is parsed as "{}", so a Domain object is still
     * built, with whatever defaults its fields have.
     */
    private void showDomainResult() {
        /** get results */
        String domain = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskcompany_details", "com_lanvitia_people_deskmain_domain_json");
        DomainListResult.Domain selectedDomain = NativeUtils.jsonToPojoParser(domain.isEmpty() ? "{}" : domain, DomainListResult.Domain.class);
        /** set label */
        tv_domain_name.setText(selectedDomain.getCompany());
        /** check domain wise visibility */
        if (selectedDomain.getIsFindEnable() == 1) {
            ll_bottom.setVisibility(View.VISIBLE);
        } else {
            ll_bottom.setVisibility(View.GONE);
        }
        /** set domain wise term & condition */
        setTermCondition(selectedDomain.getTermsAndConditionLink(), selectedDomain.getPrivacyPolicyLink());
    }

    /**
     * Four cases: both links empty hides the whole row; one empty shows only the other and hides
     * "and"; both present show all three. Because this runs on every resume, the click handlers
     * are re-bound with the current links each time.
     */
    private void setTermCondition(String termsAndConditionLink, String privacyPolicyLink) {
        if (termsAndConditionLink.isEmpty() && privacyPolicyLink.isEmpty()) {
            ll_terms_condition.setVisibility(View.GONE);
        } else if (termsAndConditionLink.isEmpty()) {
            ll_terms_condition.setVisibility(View.VISIBLE);
            tv_term_condition.setVisibility(View.GONE);
            tv_privacy_policy.setVisibility(View.VISIBLE);
            tv_and.setVisibility(View.GONE);
        } else if (privacyPolicyLink.isEmpty()) {
            ll_terms_condition.setVisibility(View.VISIBLE);
            tv_privacy_policy.setVisibility(View.GONE);
            tv_term_condition.setVisibility(View.VISIBLE);
            tv_and.setVisibility(View.GONE);
        } else {
            ll_terms_condition.setVisibility(View.VISIBLE);
            tv_term_condition.setVisibility(View.VISIBLE);
            tv_privacy_policy.setVisibility(View.VISIBLE);
            tv_and.setVisibility(View.VISIBLE);
        }

        /** on click term & condition */
        tv_term_condition.setOnClickListener(view -> {
            CleverTapAnalytics.setTermAndConditionClick();
            ProjectUtils.redirect(this, 0, 0, "web_internal", "", termsAndConditionLink);
        });

        /** on click privacy policy */
        tv_privacy_policy.setOnClickListener(view -> {
            CleverTapAnalytics.setPrivacyPolicyClick();
            ProjectUtils.redirect(this, 0, 0, "web_internal", "", privacyPolicyLink);
        });
    }

    private void disableEnableOtpButton() {
        // Enabled once the field holds at least 10 characters; for example "98765" keeps the grey,
        // disabled button. No maximum length or digits-only check is made here.
        if (!NativeUtils.isEmptyText(tiet_number) && NativeUtils.getText(tiet_number).length() >= 10) {
            tv_get_otp.setEnabled(true);
            tv_get_otp.setClickable(true);
            tv_get_otp.setBackground(ContextCompat.getDrawable(this, R.drawable.w_rectangle_corner_dark_blue));
        } else {
            tv_get_otp.setEnabled(false);
            tv_get_otp.setClickable(false);
            tv_get_otp.setBackground(ContextCompat.getDrawable(this, R.drawable.w_rectangle_corner_grey));
        }
    }

    @Override
    public void onSuccessResponse(String key, String result) {
        // Each case key equals the endpoint string passed to callPostData for that request.
        switch (key) {
            case "api/get_domains":
                DomainListResult domainListResult = NativeUtils.jsonToPojoParser(result, DomainListResult.class);
                if (domainListResult != null) {
                    // A false status or a reply that cannot be parsed both show successNoAlert. A
                    // true status with an empty domain list does nothing.
                    if (domainListResult.getStatus()) {
                        domainList.clear();
                        domainList.addAll(domainListResult.getDomains());

                        if (domainList.size() > 0) {
                            Intent intent = new Intent(this, DomainSelectionActivity.class);
                            intent.putExtra("FROM", "LOGIN_MOBILE");
                            intent.putExtra("DOMAIN_LIST", (Serializable) domainList);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            case "api/send_login_otp":
                // The reply is parsed with Gson through NativeUtils.getJsonReader rather than
                // jsonToPojoParser as above.
                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(result), SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        // The OTP screen opens only when the user taps the positive button of the
                        // alert showing the server message. The number is read from the field
                        // again at that moment.
                        commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {

                                Intent intent = new Intent(MobileLoginActivity.this, MobileOtpActivity.class);
                                intent.putExtra("MOBILE_NO", NativeUtils.getText(tiet_number));
                                startActivity(intent);
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
        }
    }

    @Override
    public void onFailureResponse(String key, String result) {

    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(boolean isPermitted, int requestCode) {

    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation and finishes only on "yes"; super.onBackPressed is never
        // called, so a plain back press does not close the screen.
        NativeUtils.callNativeAlert(this, null, "", getString(R.string.alert_dialog_exit_msg), true, getString(R.string.yes), getString(R.string.no), new NativeDialogClickListener() {
            @Override
            public void onPositive(DialogInterface dialog) {
                finish();
            }

            @Override
            public void onNegative(DialogInterface dialog) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here makes the company and links change after returning from a domain change
        // made elsewhere.
        showDomainResult();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Checks that the list is non-empty and its first entry is non-null before dismissing, so
        // a language sheet is not left showing while the activity is paused.
        if (domainSheetList.size() > 0 && domainSheetList.get(0) != null && domainSheetList.get(0).isShowing()) {
            domainSheetList.get(0).dismiss();
        }
    }
}
