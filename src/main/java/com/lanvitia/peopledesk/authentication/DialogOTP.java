/*
 * Shows a non-cancellable dialog for entering a one-time code and reports back through
 * OTPDialogInterface.onReceive with the dialog, the text and an action number: 0 to submit, 1 to
 * resend. The submit button, the keyboard Done action and updateOtp all go through validateField,
 * which shows an alert instead of calling back until the text has six or more characters.
 */
package com.lanvitia.peopledesk.authentication;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OTPDialogInterface;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

public class DialogOTP extends Dialog {
    /**
     * Typed as LoginPasswordActivity because the text watcher calls its unRegisteredReceiver.
     */
    LoginPasswordActivity context;
    EditText et_otp;
    TextView tv_message, tv_resend_otp, tv_submit;
    OTPDialogInterface otpCallBack;

    public DialogOTP(@NonNull LoginPasswordActivity context, OTPDialogInterface otpCallBack) {
        super(context, R.style.MyDialog_TRANSPARENT);
        this.context = context;
        this.otpCallBack = otpCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView; Android rejects window features requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_otp);
        // Back presses and outside taps don't close it; the callback gets the dialog instance and
        // can dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        initViews();
    }

    private void initViews() {
        tv_message = findViewById(R.id.tv_message);
        tv_resend_otp = findViewById(R.id.tv_resend_otp);
        tv_submit = findViewById(R.id.tv_submit);
        et_otp = findViewById(R.id.et_otp);

        tv_submit.setText(LangUtils.getLangData("submit"));

        et_otp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every change, including setText from updateOtp and clearOTP, not only on
                // typing.
                context.unRegisteredReceiver("N");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        tv_resend_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resend passes empty text because no code is being submitted.
                otpCallBack.onReceive(DialogOTP.this, "", 1);
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateField();
            }
        });

        et_otp.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    validateField();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Sets the text and validates at once, so a code supplied from outside is submitted without a
     * tap.
     */
    public void updateOtp(String otp) {
        et_otp.setText(otp);
        validateField();
    }

    public void clearOTP() {
        et_otp.setText("");
    }

    public void validateField() {
        // The first failure wins: empty text and fewer than six characters (e.g. "12345", length
        // 5) each get their own alert; "123456" reaches the callback with action 0 and the trimmed
        // text.
        if (NativeUtils.isEmptyText(et_otp)) {
            NativeUtils.commonHepAlert(context, context.getString(R.string.str_please_enter_otp), false);
        } else if (NativeUtils.getText(et_otp).length() < 6) {
            NativeUtils.commonHepAlert(context, context.getString(R.string.dia_ent_valid_otp), false);
        } else {
            otpCallBack.onReceive(this, et_otp.getText().toString().trim(), 0);
        }
    }

}
