/*
 * Drives a one-screen verification flow for a phone number or an email address, with the mode
 * taken from the TYPE extra. "verify_mobile" sends and checks an SMS OTP or accepts a Truecaller
 * profile, "verify_email_otp" sends and checks an email OTP, and any other value posts an email
 * address for a verification link. Input is validated, packed into JSONObject bodies and posted
 * through the base class's callPostDataMssEmployee or callPostData. Replies come back to
 * onSuccessResponse or onFailureResponse, keyed by endpoint path. Fields such as countryCode,
 * mobileNumber, email, otpValue and isOtpPage carry state between these steps, and setView reads
 * them to switch between the entry form and the OTP form. After a successful verify-otp,
 * navigation waits until the user confirms the alert.
 */
package com.lanvitia.peopledesk.authentication;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.dashboard.DashboardActivity;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.receiver.SmsBroadcastReceiver;
import com.lanvitia.peopledesk.utils.CleverTapAnalytics;
import com.lanvitia.peopledesk.utils.FBAnalytics;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog;
import com.lanvitia.peopledesk.utils.InputUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.utils.ProjectUtils;
import com.truecaller.android.sdk.ITrueCallback;
import com.truecaller.android.sdk.TrueError;
import com.truecaller.android.sdk.TrueProfile;
import com.truecaller.android.sdk.TruecallerSDK;
import com.truecaller.android.sdk.TruecallerSdkScope;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ITrueCallback so that Truecaller SDK results arrive in onSuccessProfileShared,
 * onFailureProfileShared and onVerificationRequired on this activity.
 */
public class FirstTimeMobileActivity extends LanvitiaBaseActivity implements ITrueCallback {

    /**
     * Set in onResume and cleared in onPause and in updateOtp, so it is non-null only while this
     * screen is in the foreground and has not yet handled an OTP message.
     */
    private static FirstTimeMobileActivity firstTimeMobileActivity = null;

    /**
     * Returns null whenever the screen is paused, so every caller must check for null before using
     * the result.
     */
    public static FirstTimeMobileActivity loginInstance() {
        return firstTimeMobileActivity;
    }

    LinearLayout ll_phone, ll_otp, ll_country_code, ll_mobile, ll_email;
    TextView tv_country_code, tv_otp_phone_number, tv_change_mobile, tv_resend_otp, tv_skip, tv_title, tv_desc,
            tv_timer, tvEmailAlert, tvOtpAlert;
    EditText et_mobile_number, et_otp, et_email;
    Button btn_send_code, btn_true_caller, btn_otp_submit;
    ImageView iv_true_caller;
    RelativeLayout rl_true_caller;
    Dialog lanvitiaProgressDialog;


    /**
     * Every field starts as an empty string rather than null, so the later equals, isEmpty and
     * startsWith calls work even when an intent extra is absent. fromPage decides where a success
     * leads, and verificationType picks the mode.
     */
    String fromPage = "", countryCode = "", mobileNumber = "", currentMobileNumber = "", email = "", type = "",
            otpValue = "", verificationType = "";
    /**
     * Becomes true when send-otp succeeds and false through the change-number link or back press.
     * setView shows the OTP form when it is true, and the analytics calls label the method "OTP"
     * when true and "True Caller" when false.
     */
    boolean isOtpPage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and this activity are handed to the base class instead of calling
        // setContentView here.
        super.onCreate(savedInstanceState, R.layout.activity_first_time_mobile, this);
    }

    @Override
    protected void initViews() {
        //True Caller Intilization
        TruecallerSdkScope trueScope = new TruecallerSdkScope.Builder(FirstTimeMobileActivity.this, this)
                .consentMode(128)
                .consentTitleOption(3)
                .footerType(1)
                .sdkOptions(16)
                .buttonColor(ContextCompat.getColor(FirstTimeMobileActivity.this, R.color.app_main_color))
                .buttonTextColor(Color.WHITE).build();
        TruecallerSDK.init(trueScope);


        // Each extra is read only once. A missing key leaves its field empty, and keys must match
        // exactly, including the mixed case of CURRENT_MOBIle.
        if (getIntent() != null && getIntent().hasExtra("FROM")) {
            fromPage = getIntent().getStringExtra("FROM");
        }
        if (getIntent() != null && getIntent().hasExtra("TYPE")) {
            verificationType = getIntent().getStringExtra("TYPE");
        }
        if (getIntent() != null && getIntent().hasExtra("MOBILE")) {
            mobileNumber = getIntent().getStringExtra("MOBILE");
        }
        if (getIntent() != null && getIntent().hasExtra("CURRENT_MOBIle")) {
            currentMobileNumber = getIntent().getStringExtra("CURRENT_MOBIle");
        }
        if (getIntent() != null && getIntent().hasExtra("COUNTRY_CODE")) {
            countryCode = getIntent().getStringExtra("COUNTRY_CODE");
        }
        if (getIntent() != null && getIntent().hasExtra("EMAIL")) {
            email = getIntent().getStringExtra("EMAIL");
        }


        ll_phone = (LinearLayout) findViewById(R.id.ll_phone);
        ll_otp = (LinearLayout) findViewById(R.id.ll_otp);
        ll_country_code = (LinearLayout) findViewById(R.id.ll_country_code);
        tv_country_code = (TextView) findViewById(R.id.tv_country_code);
        et_mobile_number = (EditText) findViewById(R.id.et_mobile_number);
        et_otp = (EditText) findViewById(R.id.et_otp);
        btn_send_code = (Button) findViewById(R.id.btn_send_code);
        btn_true_caller = (Button) findViewById(R.id.btn_true_caller);
        rl_true_caller = (RelativeLayout) findViewById(R.id.rl_true_caller);
        tv_otp_phone_number = (TextView) findViewById(R.id.tv_otp_phone_number);
        iv_true_caller = (ImageView) findViewById(R.id.iv_true_caller);

        tv_change_mobile = (TextView) findViewById(R.id.tv_change_mobile);
        tv_resend_otp = (TextView) findViewById(R.id.tv_resend_otp);

        btn_otp_submit = (Button) findViewById(R.id.btn_otp_submit);
        tv_skip = (TextView) findViewById(R.id.tv_skip);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        ll_mobile = (LinearLayout) findViewById(R.id.ll_mobile);
        ll_email = (LinearLayout) findViewById(R.id.ll_email);
        et_email = (EditText) findViewById(R.id.et_email);
        tv_timer = (TextView) findViewById(R.id.tv_timer);
        tvEmailAlert = (TextView) findViewById(R.id.tvEmailAlert);
        tvOtpAlert = (TextView) findViewById(R.id.tvOtpAlert);

        // Filled, rounded background for the send button. The Truecaller row below gets only a
        // rounded outline in the main colour.
        GradientDrawable back = new GradientDrawable();
        back.setCornerRadius(15);
        back.setColor(ContextCompat.getColor(FirstTimeMobileActivity.this, R.color.app_action_color));
        btn_send_code.setBackground(back);

        GradientDrawable false_back = new GradientDrawable();
        false_back.setCornerRadius(15);
        false_back.setStroke(2, ContextCompat.getColor(FirstTimeMobileActivity.this, R.color.app_main_color));
        rl_true_caller.setBackground(false_back);

        // Any type other than verify_mobile is logged as an email page view, including
        // verify_email_otp.
        if (verificationType.equals("verify_mobile")) {
            FBAnalytics.setEventPageView(this, "PhoneVerification");
        } else {
            FBAnalytics.setEventPageView(this, "EmailVerification");
        }

        // Runs before any listener is attached. isOtpPage is still false here, so the entry form
        // shows first.
        setView();

        // One button serves two roles. In mobile mode it asks Truecaller for the profile, which
        // returns through the ITrueCallback methods. In the other modes it opens the Google
        // account picker, whose result returns to onActivityResult under REQUEST_CODE.
        btn_true_caller.setOnClickListener(v -> {
            if (verificationType.equals("verify_mobile")) {
                TruecallerSDK.getInstance().getUserProfile(FirstTimeMobileActivity.this);
            } else {
                String[] accountType = new String[1];
                accountType[0] = "com.google";
                // Limits the picker to accounts of type "com.google", and the true argument makes
                // it prompt even when only one account exists.
                Intent accountPicker_intent = AccountPicker.newChooseAccountIntent(null, null, accountType, true, null, null, null, null);
                startActivityForResult(accountPicker_intent, REQUEST_CODE);
            }
        });
        // In verify_email_otp mode the email field is read-only, so only an OTP request is made
        // and no address is read from the field.
        btn_send_code.setOnClickListener(v -> {
            if (verificationType.equals("verify_mobile")) {
                validatePhoneNumber(tv_country_code.getText().toString().trim(), et_mobile_number.getText().toString().trim());
            } else if (verificationType.equals("verify_email_otp")) {
                callVerifyEmailByOtp();
            } else {
                validateEmailId(et_email.getText().toString().trim());
            }
        });
        // The keyboard Done action on the number field behaves like the send button in mobile
        // mode, but it always validates as a phone number whatever the mode.
        et_mobile_number.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    validatePhoneNumber(tv_country_code.getText().toString().trim(), et_mobile_number.getText().toString().trim());
                    return true;
                }

                return false;
            }
        });
        // A resend reuses the stored countryCode and mobileNumber, not the current text fields, so
        // it targets the last accepted number and adds resend_flag "Y". Its reply goes through the
        // send-otp case, which runs setView again, clears the OTP field and restarts the 30-second
        // timer.
        tv_resend_otp.setOnClickListener(v -> {
            JSONObject mobileObject = new JSONObject();
            if (verificationType.equals("verify_mobile")) {
                try {
                    mobileObject.put("type", "mobile");
                    // The plus sign is stripped before sending: "+44" is sent as "44", and "44" is
                    // sent unchanged. The same rule is repeated in every request body below.
                    if (countryCode.startsWith("+")) {
                        mobileObject.put("country_code", countryCode.substring(1));
                    } else {
                        mobileObject.put("country_code", countryCode);
                    }
                    mobileObject.put("auth_source", "");
                    mobileObject.put("mobile_number", mobileNumber);
                    mobileObject.put("resend_flag", "Y");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    mobileObject.put("type", "email");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            callPostDataMssEmployee("api/v1/send-otp", mobileObject, true, false);
        });
        // Goes back to the entry form but keeps countryCode and mobileNumber, so setView refills
        // the number field with the last number sent.
        tv_change_mobile.setOnClickListener(v -> {
            isOtpPage = false;
            setView();
        });
        et_otp.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    validateOtp(et_otp.getText().toString().trim());
                    return true;
                }

                return false;
            }
        });
        btn_otp_submit.setOnClickListener(v -> {
            validateOtp(et_otp.getText().toString().trim());
        });
        // From PROFILE it returns RESULT_OK with no STATUS extra. Otherwise the target is
        // FirstTimeProfileActivity when ft_profile_flag is "1", or the dashboard if not, and the
        // skip time is recorded. CLEAR_TASK together with NEW_TASK starts the target as the only
        // activity in a new task, so back cannot return here.
        tv_skip.setOnClickListener(v -> {
            Intent intent = null;
            if (fromPage.equalsIgnoreCase("PROFILE")) {
                Intent returnIntent = new Intent();
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            } else if (LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_ft_profile_flag").equals("1")) {
                intent = new Intent(FirstTimeMobileActivity.this, FirstTimeProfileActivity.class);
                intent.putExtra("FROM", "RESET_PWD");
                updateSkipEmail();
            } else {
                intent = new Intent(FirstTimeMobileActivity.this, DashboardActivity.class);
                updateSkipEmail();
            }
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Acts only when the skip-email flag is "1". It then stores the current epoch time in
     * milliseconds, as a string, under the skip-interval key.
     */
    private void updateSkipEmail() {
        if (LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_skip_email_verify_flag").equals("1")) {
            LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_skip_email_interval",
                    String.valueOf(Calendar.getInstance().getTimeInMillis()));
        }
    }

    /**
     * email is assigned before the checks, so even rejected input is kept and setView refills the
     * field with it. Valid input is posted to api/emailverify, whose reply is handled in
     * onSuccessResponse.
     */
    private void validateEmailId(String emailId) {
        email = emailId;
        if (emailId.isEmpty()) {
            NativeUtils.commonHepAlert(FirstTimeMobileActivity.this, "Please enter email id", false);
            return;
        } else if (!NativeUtils.isValidEmail(emailId)) {
            NativeUtils.commonHepAlert(FirstTimeMobileActivity.this, "Please enter a valid email id", false);
            return;
        }
        JSONObject mobileObject = new JSONObject();
        try {
            mobileObject.put("email_id", emailId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/emailverify", mobileObject, true, false);
    }

    /**
     * The request body holds only type "email" and no address. The reply follows the same send-otp
     * path as a mobile request and opens the email OTP form.
     */
    private void callVerifyEmailByOtp() {
        JSONObject mobileObject = new JSONObject();
        try {
            mobileObject.put("type", "email");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostDataMssEmployee("api/v1/send-otp", mobileObject, true, false);
    }

    /**
     * The checks run in order: empty, shorter than 10 characters, a numeric value of zero or less,
     * then equal to the existing number. For example "0000000000" passes the length check but
     * parses to 0 and is rejected. There is no maximum, so an 11-character entry passes the length
     * check.
     */
    private void validatePhoneNumber(String cCode, String mNumber) {

        if (mNumber.isEmpty()) {
            NativeUtils.commonHepAlert(FirstTimeMobileActivity.this, "Please enter mobile number", false);
            return;
        }

        if (mNumber.length() < 10) {
            NativeUtils.commonHepAlert(FirstTimeMobileActivity.this, "Please enter a valid 10 digit mobile number", false);
            return;
        }

        if (Long.parseLong(mNumber) <= 0) {
            NativeUtils.commonHepAlert(FirstTimeMobileActivity.this, "Please enter a valid 10 digit mobile number", false);
            return;
        }

        if (!currentMobileNumber.isEmpty() && currentMobileNumber.equals(mNumber)) {
            NativeUtils.commonHepAlert(FirstTimeMobileActivity.this, "Mobile number must be different from existing one", false);
            return;
        }

        // The fields change only after every check passes, so the OTP screen, resend and verify
        // always use the last accepted values.
        countryCode = cCode;
        mobileNumber = mNumber;

        JSONObject mobileObject = new JSONObject();
        try {
            mobileObject.put("type", "mobile");
            if (countryCode.startsWith("+")) {
                mobileObject.put("country_code", countryCode.substring(1));
            } else {
                mobileObject.put("country_code", countryCode);
            }
            // An empty auth_source marks manual entry. The Truecaller path sends "truecaller" here
            // instead and also an empty otp.
            mobileObject.put("auth_source", "");
            mobileObject.put("mobile_number", mobileNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callPostDataMssEmployee("api/v1/send-otp", mobileObject, true, false);
    }

    /**
     * otpValue is stored before the checks, and once it is non-empty registeredReceiver stops
     * starting SMS retrieval on later resumes. At least 4 characters are required and there is no
     * upper limit. In mobile mode the number fields are sent again alongside the code.
     */
    private void validateOtp(String otp) {
        otpValue = otp;
        if (otp.isEmpty()) {
            NativeUtils.commonHepAlert(this, getResources().getString(R.string.str_please_enter_otp), false);
            return;
        }

        if (otp.length() < 4) {
            NativeUtils.commonHepAlert(this, "Please enter valid otp", false);
            return;
        }

        JSONObject verifyOtpObject = new JSONObject();
        if (verificationType.equals("verify_mobile")) {
            try {
                verifyOtpObject.put("type", "mobile");
                if (countryCode.startsWith("+")) {
                    verifyOtpObject.put("country_code", countryCode.substring(1));
                } else {
                    verifyOtpObject.put("country_code", countryCode);
                }
                verifyOtpObject.put("auth_source", "");
                verifyOtpObject.put("mobile_number", mobileNumber);
                verifyOtpObject.put("otp", otp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                verifyOtpObject.put("type", "email");
                verifyOtpObject.put("otp", otp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The reply is handled in the verify-otp case of onSuccessResponse, which also records the
        // outcome in analytics.
        callPostDataMssEmployee("api/v1/verify-otp", verifyOtpObject, true, false);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The static reference is published before the receiver is registered, so an OTP message
        // handled after registration can reach this instance through loginInstance.
        firstTimeMobileActivity = this;
        registeredReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the static reference is cleared here. The SMS receiver stays registered until
        // updateOtp or onDestroy removes it.
        firstTimeMobileActivity = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the countdown stops onTick and onFinish from writing to views after the
        // activity is destroyed.
        if (otpTimer != null) {
            otpTimer.cancel();
        }
        unRegisteredReceiver("N");
    }

    @Override
    public boolean callLocationMain() {
        // Returns false, and the location and permission hooks below have empty bodies.
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onRequestPermissionsResult(boolean permissionsAllow, int requestCode) {

    }

    /**
     * A null message is ignored. The static reference is cleared first, so a later call through
     * loginInstance gets null. The pattern takes the first run of four digits: "code 4821 expires"
     * yields "4821", and "482193" also yields "4821". If nothing matches, the field keeps whatever
     * the user typed, and that value is still submitted after the receiver is removed.
     */
    public void updateOtp(String msg) {
        if (msg != null) {
            firstTimeMobileActivity = null;
            Pattern pattern = Pattern.compile("([0-9]{4})");
            Matcher matcher = pattern.matcher(msg);
            if (matcher.find()) {
                otpValue = "";
                otpValue = matcher.group(1);
                et_otp.setText(otpValue);
            }
            unRegisteredReceiver("Y");
            validateOtp(et_otp.getText().toString().trim());
        }
    }

    @Override
    public void onSuccessProfileShared(@NonNull TrueProfile trueProfile) {
        // The Truecaller number is expected to include its country prefix. The country code field
        // is only a fallback that the branch below replaces.
        mobileNumber = trueProfile.phoneNumber;
        countryCode = tv_country_code.getText().toString().trim();

        // Only numbers longer than 10 characters lead to a request. For "+441234567890" (13
        // characters), countryCode becomes "+44" and mobileNumber becomes "1234567890". A shorter
        // number, or any exception in this block, ends the attempt without a request or an alert.
        if (!mobileNumber.isEmpty() && mobileNumber.length() > 10) {
            try {
                // Everything before the last 10 digits is the country code
                countryCode = mobileNumber.substring(0, (mobileNumber.length() - 10));
                mobileNumber = mobileNumber.substring(countryCode.length());
                JSONObject mobileObject = new JSONObject();
                try {
                    mobileObject.put("type", "mobile");
                    if (countryCode.startsWith("+")) {
                        mobileObject.put("country_code", countryCode.substring(1));
                    } else {
                        mobileObject.put("country_code", countryCode);
                    }
                    mobileObject.put("auth_source", "truecaller");
                    mobileObject.put("mobile_number", mobileNumber);
                    mobileObject.put("otp", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // type is only ever set on this path, so the verify-otp analytics report
                // "truecaller" here and an empty string for the OTP path.
                type = "truecaller";
                // The OTP form is skipped: the number goes straight to verify-otp with an empty
                // otp and auth_source "truecaller".
                callPostDataMssEmployee("api/v1/verify-otp", mobileObject, true, false);
            } catch (Exception exp) {

            }

        }
    }

    @Override
    public void onSuccessResponse(String url, String responseData) {
        // The reply is routed by the same endpoint path string used when posting. Each case parses
        // a SuccessResult with Gson, and a null result or a false status shows successNoAlert.
        switch (url) {
            case "api/v1/send-otp":
                SuccessResult result = new Gson().fromJson(NativeUtils.getJsonReader(responseData), SuccessResult.class);
                if (result != null) {
                    if (result.getStatus()) {
                        // Switching to the OTP form here also runs on every resend, which clears
                        // the entered code and restarts the countdown.
                        isOtpPage = true;
                        setView();
                    } else {
                        NativeUtils.successNoAlert(FirstTimeMobileActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(FirstTimeMobileActivity.this);
                }
                break;
            case "api/v1/verify-otp":
                result = new Gson().fromJson(NativeUtils.getJsonReader(responseData), SuccessResult.class);
                if (result != null) {
                    if (result.getStatus()) {
                        CleverTapAnalytics.setPhoneVerificationEvent("Yes", isOtpPage ? "OTP" : "True Caller", "");
                        // Navigation runs only from the positive button. The negative handler is
                        // empty, so dismissing that way leaves the user on this screen.
                        commonHepAlertCallBack(result.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                Bundle firebaseParams = new Bundle();
                                firebaseParams.putString("Status", "Y");
                                firebaseParams.putString("Type", type);
                                FBAnalytics.setEventProperty(FirstTimeMobileActivity.this, "PhoneVerification", firebaseParams);
                                FBAnalytics.setUserProperty(FirstTimeMobileActivity.this, "PhoneNumber", mobileNumber);
                                FBAnalytics.setUserProperty(FirstTimeMobileActivity.this, "PhoneVerifyStatus", "Y");
                                FBAnalytics.setUserProperty(FirstTimeMobileActivity.this, "PhoneVerifyType", type);
                                // Only mobile mode clears the mobile verify flag. A successful
                                // email OTP navigates the same way without touching any flag.
                                if (verificationType.equals("verify_mobile")) {
                                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                                            "com_lanvitia_people_deskemp_ft_ft_mobile_verify_flag", "0");
                                }
                                // PROFILE returns to the caller with STATUS true. WORK_PROFILE
                                // clears the work-profile flag and redirects. Any other source
                                // uses the same profile-or-dashboard rule as skip, but without
                                // recording a skip time.
                                if (fromPage.equalsIgnoreCase("PROFILE")) {
                                    Intent returnIntent = new Intent();
                                    returnIntent.putExtra("STATUS", true);
                                    setResult(Activity.RESULT_OK, returnIntent);
                                    finish();
                                } else if (fromPage.equalsIgnoreCase("WORK_PROFILE")) {
                                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                                            "com_lanvitia_people_deskemp_wp_verify_flag", "0");
                                    ProjectUtils.redirect(FirstTimeMobileActivity.this, 0, 0, "work_profile");
                                    finish();
                                } else {
                                    if (LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_ft_profile_flag").equals("1")) {
                                        Intent intent = new Intent(FirstTimeMobileActivity.this, FirstTimeProfileActivity.class);
                                        intent.putExtra("FROM", "RESET_PWD");
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        Intent intent = new Intent(FirstTimeMobileActivity.this, DashboardActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });
                    } else {
                        CleverTapAnalytics.setPhoneVerificationEvent("Yes", isOtpPage ? "OTP" : "True Caller", "FALSE RESPONSE");
                        NativeUtils.successNoAlert(FirstTimeMobileActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(FirstTimeMobileActivity.this);
                }
                break;
            // A successful link request leads away from this screen only when the caller is
            // PROFILE. From any other source the alert closes and the form stays.
            case "api/emailverify":
                result = new Gson().fromJson(NativeUtils.getJsonReader(responseData), SuccessResult.class);
                if (result != null) {
                    if (result.getStatus()) {
                        commonHepAlertCallBack(result.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                if (fromPage.equalsIgnoreCase("PROFILE")) {
                                    Intent returnIntent = new Intent();
                                    returnIntent.putExtra("STATUS", true);
                                    setResult(Activity.RESULT_OK, returnIntent);
                                    finish();
                                }
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });
                    } else {
                        NativeUtils.successNoAlert(FirstTimeMobileActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(FirstTimeMobileActivity.this);
                }
                break;
        }
    }

    @Override
    public void onFailureResponse(String url, String message) {
        // The loader is dismissed for every failed endpoint, but only verify-otp failures are sent
        // to CleverTapAnalytics, together with the server message.
        LanvitiaProgressDialog.dismissLoader(lanvitiaProgressDialog);
        if (url.equals("api/v1/verify-otp")) {
            CleverTapAnalytics.setPhoneVerificationEvent("No", isOtpPage ? "OTP" : "True Caller", message);
        }
    }

    @Override
    public void onFailureProfileShared(@NonNull TrueError trueError) {
        // Only error types 3, 4 and 10 produce an alert. Any other Truecaller error leaves the
        // screen unchanged, so the user can still enter a number by hand.
        switch (trueError.getErrorType()) {
            case 3:
                NativeUtils.commonHepAlert(FirstTimeMobileActivity.this, "Incorrect Partner Key", false);
                break;
            case 4:
            case 10:
                NativeUtils.commonHepAlert(FirstTimeMobileActivity.this, "User Not Verified on Truecaller", false);
                break;
        }
    }

    @Override
    public void onVerificationRequired(TrueError error) {

    }

    @Override
    public void onBackPressed() {
        // Back on the OTP form returns to the entry form instead of closing the activity. A second
        // back press then leaves normally.
        if (isOtpPage) {
            isOtpPage = false;
            setView();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * This field is non-null exactly while the receiver is registered, and both the register and
     * unregister paths check it.
     */
    SmsBroadcastReceiver smsBroadcastReceiver;

    /**
     * Starts the Play services SMS Retriever so that a matching SMS is delivered, for a limited
     * time, as an SMS_RETRIEVED_ACTION broadcast.
     */
    private void callStartSMSRetriever() {
        SmsRetrieverClient client = SmsRetriever.getClient(this);
        Task<Void> task = client.startSmsRetriever();
    }

    /**
     * Nulling the field after unregistering means a later call from onDestroy does nothing instead
     * of unregistering twice.
     */
    public void unRegisteredReceiver(String check) {
        if (smsBroadcastReceiver != null) {
            unregisterReceiver(smsBroadcastReceiver);
            smsBroadcastReceiver = null;
        }
    }

    private void registeredReceiver() {
        // The receiver is registered only when none is active and no OTP has been entered or
        // extracted yet, so repeated resumes never register twice. It is exported because the
        // broadcast comes from outside the app.
        if (smsBroadcastReceiver == null && otpValue.length() <= 0) {
            callStartSMSRetriever();
            smsBroadcastReceiver = new SmsBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
            registerReceiver(smsBroadcastReceiver, intentFilter, Context.RECEIVER_EXPORTED);

        }
    }


    /**
     * Identifies the account picker's result in onActivityResult. Truecaller results are passed on
     * separately.
     */
    private static final int REQUEST_CODE = 1001;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Every result goes to the Truecaller SDK first when it is usable, because its consent
        // flow returns through this callback. The picker branch below still checks its own request
        // code.
        if (TruecallerSDK.getInstance().isUsable()) {
            TruecallerSDK.getInstance().onActivityResultObtained(FirstTimeMobileActivity.this, requestCode, resultCode, data);

        }

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            // A picked Google account fills the email field and is submitted straight away. A
            // cancelled picker gives a result other than RESULT_OK and is ignored.
            String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
            if (accountName != null) {
                et_email.setText(accountName);
                validateEmailId(accountName);
            }
        }

    }

    /**
     * Rebuilds the visible form from verificationType and isOtpPage, and it is called again after
     * every state change. Mobile mode switches between the number form and the OTP form.
     * verify_email_otp shows the stored address read-only or the OTP form. Any other type shows an
     * editable email field with a Gmail account option.
     */
    private void setView() {
        if (verificationType.equals("verify_mobile")) {
            ll_mobile.setVisibility(View.VISIBLE);
            ll_email.setVisibility(View.GONE);
            if (!mobileNumber.isEmpty()) {
                et_mobile_number.setText(mobileNumber);
            }
            // The Truecaller row appears only when the SDK is usable and the stored true-caller
            // flag is "1".
            if (TruecallerSDK.getInstance().isUsable() &&
                    LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_ft_true_caller_flag").equals("1")) {
                rl_true_caller.setVisibility(View.VISIBLE);
                iv_true_caller.setVisibility(View.VISIBLE);
                btn_true_caller.setText("Verify via Truecaller");
            } else {
                rl_true_caller.setVisibility(View.GONE);
                iv_true_caller.setVisibility(View.GONE);
            }

            if (isOtpPage) {
                setHeaderCustomActionBar("Verify");
            } else {
                setHeaderCustomActionBar("Update Mobile Number");
            }


            if (LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                    "com_lanvitia_people_deskemp_ft_ft_mobile_verify_skip_flag").equals("1")) {
                tv_skip.setVisibility(View.VISIBLE);
            } else {
                tv_skip.setVisibility(View.GONE);
            }

            if (isOtpPage) {
                et_otp.setText("");
                tvOtpAlert.setText("You would have received a SMS with verification code on");
                ll_phone.setVisibility(View.GONE);
                ll_otp.setVisibility(View.VISIBLE);
                tv_change_mobile.setVisibility(View.VISIBLE);
                et_otp.requestFocus();
                // The two values are joined without a separator, so "+44" and "1234567890" show as
                // "+441234567890".
                tv_otp_phone_number.setText(countryCode + mobileNumber);
                // Each entry into the OTP form restarts the resend countdown.
                startTimer();
            } else {
                et_mobile_number.requestFocus();
                ll_phone.setVisibility(View.VISIBLE);
                ll_otp.setVisibility(View.GONE);
            }
        } else if (verificationType.equals("verify_email_otp")) {
            setHeaderCustomActionBar("Verify Email Address");
            if (isOtpPage) {
                et_otp.setText("");
                tvOtpAlert.setText("You would have received a Email with verification code on");
                ll_phone.setVisibility(View.GONE);
                ll_otp.setVisibility(View.VISIBLE);
                tv_change_mobile.setVisibility(View.GONE);
                et_otp.requestFocus();
                tv_otp_phone_number.setText(email);
                startTimer();
            } else {
                // The address is displayed but disabled, so the user cannot edit it. Submitting
                // this form requests an OTP without reading the field.
                et_email.setFilters(InputUtils.setValidate(InputUtils.EMAIL_MASK));
                ll_phone.setVisibility(View.VISIBLE);
                ll_mobile.setVisibility(View.GONE);
                ll_otp.setVisibility(View.GONE);
                ll_email.setVisibility(View.VISIBLE);
                tvEmailAlert.setVisibility(View.VISIBLE);
                ll_email.setBackground(null);
                et_email.setGravity(Gravity.CENTER);
                et_email.setEnabled(false);
                rl_true_caller.setVisibility(View.GONE);
                if (LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                        "com_lanvitia_people_deskemp_skip_email_verify_flag").equals("1")) {
                    tv_skip.setVisibility(View.VISIBLE);
                } else {
                    tv_skip.setVisibility(View.GONE);
                }
                if (!email.isEmpty()) {
                    et_email.setText(email);
                }
                tv_title.setText("Your registered email address is");
                tv_title.setGravity(Gravity.CENTER);
                // The note view is hidden when the stored note is empty, but its text and colour
                // are set either way.
                if (!LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_mask_email_NOTE").isEmpty()) {
                    tv_desc.setVisibility(View.VISIBLE);
                } else {
                    tv_desc.setVisibility(View.GONE);
                }
                tv_desc.setText(LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_mask_email_NOTE"));
                tv_desc.setTextColor(ContextCompat.getColor(FirstTimeMobileActivity.this, R.color.app_text_light));
                btn_send_code.setText("Sent OTP");
            }

        } else {
            setHeaderCustomActionBar("Update Email Id");
            // This mode uses the EMAIL input filter and an editable field, unlike the masked,
            // disabled field in the OTP email mode.
            et_email.setFilters(InputUtils.setValidate(InputUtils.EMAIL));
            ll_mobile.setVisibility(View.GONE);
            ll_email.setVisibility(View.VISIBLE);
            rl_true_caller.setVisibility(View.VISIBLE);
            iv_true_caller.setVisibility(View.GONE);
            btn_true_caller.setText("Verify via Gmail Account");
            et_email.setEnabled(true);
            if (!email.isEmpty()) {
                et_email.setText(email);
            }
            tv_title.setText("Please enter your email id");
            tv_desc.setText("Verification link will be sent to this email id");
            btn_send_code.setText("Send link");
        }
    }

    /**
     * At most one countdown runs at a time, because startTimer cancels any earlier one before
     * creating the next.
     */
    private CountDownTimer otpTimer;

    /**
     * Hides the resend link for 30 seconds, updates the label every second, then shows the link
     * again.
     */
    private void startTimer() {
        tv_resend_otp.setVisibility(View.GONE);
        tv_timer.setVisibility(View.VISIBLE);
        if (otpTimer != null) {
            otpTimer.cancel();
        }
        otpTimer = new CountDownTimer(30000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Adds a leading zero below ten seconds: 25000 ms shows "00:25", and 9500 ms shows
                // "00:09" because the division rounds down.
                tv_timer.setText("00:" + (millisUntilFinished < 10000 ? "0" : "") + millisUntilFinished / 1000);
            }

            // When the countdown ends, the timer label is hidden and the resend link is shown
            // again.
            public void onFinish() {
                tv_timer.setVisibility(View.GONE);
                tv_resend_otp.setVisibility(View.VISIBLE);
            }

        }.start();
    }
}
