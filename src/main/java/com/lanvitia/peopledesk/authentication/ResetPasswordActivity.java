/*
 * Lets a user set a new password in one of two modes, chosen once in initViews from the FROM
 * intent extra. Profile mode also asks for the old password and posts to api/updatepassword; reset
 * mode posts to api/changepassword. Text watchers keep the submit button enabled only while the
 * required fields hold text, and both the button and the keyboard Done action lead into the same
 * validation chain. onSuccessResponse parses the reply with Gson. On success it shows a dialog
 * whose positive button either closes the screen (profile mode) or starts a first-time or
 * dashboard screen on a fresh task (reset mode).
 */
package com.lanvitia.peopledesk.authentication;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.dashboard.DashboardActivity;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.authentication.ResetPasswordResult;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordActivity extends LanvitiaBaseActivity {

    /**
     * True only when the launching intent's FROM extra equals PROFILE, and false for any other
     * value. It decides the header, whether the old-password field is shown and required, which
     * endpoint is called, and what happens after success.
     */
    boolean update_pwd_flag = false;
    TextInputLayout til_new_password, til_cnf_password, til_old_password;
    TextInputEditText tiet_new_password, tiet_cnf_password, tiet_old_password;
    TextView tv_submit, tv_lbl_enter_your_new_password, tv_lbl_lets_change_your_password, tv_forgot_password_welcome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_reset_password, this);
    }

    @Override
    protected void initViews() {
        // The flag must be settled before anything below, because the header choice and
        // disableEnableLoginButton both read it.
        if (getIntent() != null) {
            if (getIntent().getStringExtra("FROM").equals("PROFILE")) {
                update_pwd_flag = true;
            }
        }
        if (update_pwd_flag) {
            setHeaderCustomActionBar(LangUtils.getLangData("lets_change_password"));
        } else {
            setPlainHeaderCustomActionBar(getResources().getString(R.string.reset_password));
        }
        til_new_password = findViewById(R.id.til_new_password);
        til_cnf_password = findViewById(R.id.til_cnf_password);
        til_old_password = findViewById(R.id.til_old_password);
        tiet_new_password = findViewById(R.id.tiet_new_password);
        tiet_cnf_password = findViewById(R.id.tiet_cnf_password);
        tiet_old_password = findViewById(R.id.tiet_old_password);
        tv_submit = findViewById(R.id.tv_submit);
        tv_lbl_enter_your_new_password = findViewById(R.id.tv_lbl_enter_your_new_password);
        tv_lbl_lets_change_your_password = findViewById(R.id.tv_lbl_lets_change_your_password);
        tv_forgot_password_welcome = findViewById(R.id.tv_forgot_password_welcome);
        /*--------------------Setting Lang Data------------------------*/
        tv_submit.setText(LangUtils.getLangData("submit"));
        tv_lbl_enter_your_new_password.setText(LangUtils.getLangData("enter_new_password_continue"));
        tv_lbl_lets_change_your_password.setText(LangUtils.getLangData("lets_change_password"));
        tiet_old_password.setHint(LangUtils.getLangData("old_password"));
        tiet_new_password.setHint(LangUtils.getLangData("new_password"));
        tiet_cnf_password.setHint(LangUtils.getLangData("confirm_password"));
        // Runs once here, after the views are bound and the flag is set, so the button starts
        // disabled while the fields are empty; the watchers below repeat it on each edit.
        disableEnableLoginButton();
        // In reset mode the old-password layout and field are hidden, which is why
        // disableEnableLoginButton only looks at that field in profile mode and
        // oldPasswordValidation only runs there.
        if (update_pwd_flag) {
            tv_forgot_password_welcome.setVisibility(View.GONE);
            til_old_password.setVisibility(View.VISIBLE);
            tiet_old_password.setVisibility(View.VISIBLE);
        } else {
            tv_forgot_password_welcome.setVisibility(View.VISIBLE);
            til_old_password.setVisibility(View.GONE);
            tiet_old_password.setVisibility(View.GONE);
        }
        tiet_new_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clears any error left by an earlier failed submit as soon as the user edits,
                // then re-evaluates the button.
                til_new_password.setErrorEnabled(false);
                disableEnableLoginButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tiet_cnf_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                til_cnf_password.setErrorEnabled(false);
                disableEnableLoginButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tiet_old_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                til_old_password.setErrorEnabled(false);
                disableEnableLoginButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Profile mode checks the old password first; reset mode goes straight to the
                // shared new and confirm checks.
                if (update_pwd_flag) {
                    oldPasswordValidation();
                } else {
                    setResetPassword();
                }
            }
        });
        tiet_cnf_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Done on the confirm field submits even while the button is disabled, so the
                // validation methods re-check empty fields themselves rather than relying on the
                // button state. Returning true consumes the action; any other action returns false
                // and keeps the default keyboard behaviour.
                if (i == EditorInfo.IME_ACTION_DONE) {
                    if (update_pwd_flag) {
                        oldPasswordValidation();
                    } else {
                        setResetPassword();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /*---------------------------------To Check Validations----------------------------------*/
    private void disableEnableLoginButton() {
        // The button is enabled only when the new and confirm fields have text and, in profile
        // mode, the old field too. Example in profile mode: new and confirm are filled but old is
        // empty, so the inner branch disables the button and returns before the enabling lines.
        if (NativeUtils.isEmptyText(tiet_cnf_password)
                || NativeUtils.isEmptyText(tiet_new_password)) {
            tv_submit.setEnabled(false);
            tv_submit.setClickable(false);
            tv_submit.setBackground(ContextCompat.getDrawable(this, R.drawable.background_app_login_curve_disbaled_state));
        } else {
            if (update_pwd_flag) {
                if (NativeUtils.isEmptyText(tiet_old_password)) {
                    tv_submit.setEnabled(false);
                    tv_submit.setClickable(false);
                    tv_submit.setBackground(ContextCompat.getDrawable(this, R.drawable.background_app_login_curve_disbaled_state));
                    return;
                }
            }
            tv_submit.setEnabled(true);
            tv_submit.setClickable(true);
            tv_submit.setBackground(ContextCompat.getDrawable(this, R.drawable.rectangle_round10_action));
        }
    }


    private void oldPasswordValidation() {
        // Only emptiness is checked locally; the value is then sent as old_password with no
        // further check.
        if (NativeUtils.isEmptyText(tiet_old_password)) {
            til_old_password.setError(getString(R.string.act_rst_old_pwd_alert));
            til_old_password.requestFocus();
        } else {
            setResetPassword();
        }
    }

    /*-------------------------Set New Password--------------------------------*/
    private void setResetPassword() {
        // Checks run in a fixed order and stop at the first failure, so only one field shows an
        // error at a time: new empty, new pattern, confirm empty, confirm pattern, then equality.
        if (NativeUtils.isEmptyText(tiet_new_password)) {
            til_new_password.setError(getString(R.string.act_rst_pwd_alert));
            til_new_password.requestFocus();
        } else if (!NativeUtils.checkPatternValidate("(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[!#$%&'()*+,-./:;<=>?@^_`{|}~])([a-zA-Z0-9!#$%&'()*+,-./:;<=>?@^_`{|}~]+)", NativeUtils.getText(tiet_new_password))) {
            til_new_password.setError(getString(R.string.act_rst_password_valid_alert));
            til_new_password.requestFocus();
        } else if (NativeUtils.isEmptyText(tiet_cnf_password)) {
            til_cnf_password.setError(getString(R.string.act_rst_cnf_pwd_alert));
            til_cnf_password.requestFocus();
        } else if (!NativeUtils.checkPatternValidate("(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[!#$%&'()*+,-./:;<=>?@^_`{|}~])([a-zA-Z0-9!#$%&'()*+,-./:;<=>?@^_`{|}~]+)", NativeUtils.getText(tiet_cnf_password))) {
            til_cnf_password.setError(getString(R.string.act_rst_password_valid_alert));
            til_cnf_password.requestFocus();
        } else if (!NativeUtils.getText(tiet_cnf_password).equals(NativeUtils.getText(tiet_new_password))) {
            til_cnf_password.setError(getString(R.string.act_rst_compare_alert));
            til_cnf_password.requestFocus();
        } else {
            // Both request bodies carry password and confirm_password, and only profile mode adds
            // old_password. The two endpoint strings match the tags that onSuccessResponse checks.
            if (update_pwd_flag) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("old_password", NativeUtils.getText(tiet_old_password));
                    jsonObject.put("password", NativeUtils.getText(tiet_new_password));
                    jsonObject.put("confirm_password", NativeUtils.getText(tiet_cnf_password));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callPostData("api/updatepassword", jsonObject, true, false);
            } else {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("password", NativeUtils.getText(tiet_new_password));
                    jsonObject.put("confirm_password", NativeUtils.getText(tiet_cnf_password));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callPostData("api/changepassword", jsonObject, true, false);
            }
        }
    }

    /*-------------------Server Call Back----------------------------*/
    @Override
    public void onSuccessResponse(String tag, String result) {
        // Replies are routed by tag, and any other tag is ignored. A null parse result or a false
        // status both fall back to NativeUtils.successNoAlert instead of the success dialog.
        if (tag.equals("api/changepassword")) {
            Gson gson = new Gson();
            ResetPasswordResult resetPasswordResult = gson.fromJson(NativeUtils.getJsonReader(result), ResetPasswordResult.class);
            if (resetPasswordResult != null) {
                if (resetPasswordResult.getStatus()) {
                    commonHepAlertCallBack(resetPasswordResult.getMessage(), new NativeDialogClickListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            Intent intent;
                            // After a reset, the next screen is chosen from stored employee
                            // details. A mobile verification flag of 1 leads to mobile
                            // verification; otherwise a profile flag of 1 leads to profile
                            // completion; otherwise the dashboard opens. The mobile check wins
                            // when both flags are 1.
                            if (LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_ft_ft_mobile_verify_flag").equals("1")) {
                                intent = new Intent(ResetPasswordActivity.this, FirstTimeMobileActivity.class);
                                intent.putExtra("FROM", "RESET_PWD");
                                intent.putExtra("TYPE", "verify_mobile");
                            } else if (LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_ft_profile_flag").equals("1")) {
                                intent = new Intent(ResetPasswordActivity.this, FirstTimeProfileActivity.class);
                                intent.putExtra("FROM", "RESET_PWD");
                            } else {
                                intent = new Intent(ResetPasswordActivity.this, DashboardActivity.class);
                            }
                            // CLEAR_TASK with NEW_TASK empties the existing task before starting
                            // the target, so Back cannot return to this screen or anything below
                            // it.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {

                        }
                    });
                } else NativeUtils.successNoAlert(this);
            } else NativeUtils.successNoAlert(this);
        } else if (tag.equals("api/updatepassword")) {
            Gson gson = new Gson();
            ResetPasswordResult resetPasswordResult = gson.fromJson(NativeUtils.getJsonReader(result), ResetPasswordResult.class);
            if (resetPasswordResult != null) {
                if (resetPasswordResult.getStatus()) {
                    commonHepAlertCallBack(resetPasswordResult.getMessage(), new NativeDialogClickListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            // Profile mode only closes, which returns to whatever screen launched
                            // it.
                            finish();
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {

                        }
                    });
                } else
                    NativeUtils.successNoAlert(this);
            } else NativeUtils.successNoAlert(this);

        }
    }

    /**
     * Nothing is done here on a failed request, so the form stays filled for another attempt.
     */
    @Override
    public void onFailureResponse(String tag, String jsonObject) {

    }


    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onRequestPermissionsResult(boolean areAllPermissionsGranted, int requestCode) {

    }

    /**
     * This screen does no location work: it reports false here and leaves the location and
     * permission callbacks empty.
     */
    @Override
    public boolean callLocationMain() {
        return false;
    }
}
