/*
 * Modal OTP entry dialog. It tells the user where the code was sent, email or phone depending on
 * isEmail, limits input through InputUtils, and hands each action back to
 * SurveyOtpDialogInterface. Submit runs validate, which shows an alert for empty or short input
 * and otherwise passes the trimmed code to onReceive. Edit and Resend go straight to OnEdit and
 * OnResendOtp. Every callback receives this dialog and the isEmail flag, and the dialog itself
 * never dismisses.
 */
package com.lanvitia.peopledesk.tasks.surveys;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.SurveyOtpDialogInterface;
import com.lanvitia.peopledesk.utils.InputUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

public class SurveyValidationDialog extends Dialog {

    TextView tv_message;
    TextView tv_resend_otp;
    TextView tv_submit;
    TextView tv_otp_message;
    TextView tv_edit;
    EditText et_otp;

    SurveyOtpDialogInterface otpCallBack;
    Context context;
    /**
     * The email address or phone number shown in the prompt; isEmail only picks the wording around
     * it.
     */
    String Mail_or_Number;
    boolean isEmail;
    public SurveyValidationDialog(Context context, boolean isEmail,String Mail_or_Number,
                                  SurveyOtpDialogInterface otpCallBack) {
        super(context, R.style.MyDialog_TRANSPARENT);
        this.context = context;
        this.isEmail = isEmail;
        this.otpCallBack = otpCallBack;
        this. Mail_or_Number=Mail_or_Number;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_survey_validation);
        // The window is stretched to full width after the content is set. getWindow can return
        // null, hence the check.
        if (getWindow() != null)
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);

        initViews();
    }


    private void initViews() {
        tv_message=findViewById(R.id.tv_message);
        tv_resend_otp=findViewById(R.id.tv_resend_otp);
        tv_submit=findViewById(R.id.tv_submit);
        tv_otp_message=findViewById(R.id.tv_otp_message);
        tv_edit=findViewById(R.id.tv_edit);
        et_otp=findViewById(R.id.et_otp);
        if(isEmail) {
            tv_otp_message.setText("Enter the OTP sent to the email id '" + Mail_or_Number + "'");
        }else{
            tv_otp_message.setText("Enter the OTP sent to the phone number '" + Mail_or_Number + "'");
        }
        et_otp.setFilters(InputUtils.setValidate(InputUtils.NUMERIC, "LEN_6"));
        // Back presses and outside touches do not close the dialog, which leaves closing it to
        // whoever receives the callbacks.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                otpCallBack.OnEdit(SurveyValidationDialog.this,isEmail);
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validate();
            }
        });
        tv_resend_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otpCallBack.OnResendOtp(SurveyValidationDialog.this,isEmail);
            }
        });
    }

    public void  validate(){
        if(NativeUtils.isEmptyText(et_otp)){
            NativeUtils.commonHepAlert(context,context.getString(R.string.str_please_enter_otp),false);
        }else{
            // Input shorter than six characters is rejected. For example, "1234" shows the
            // invalid-OTP alert and no callback runs.
            if (NativeUtils.getText(et_otp).length()<6){
                NativeUtils.commonHepAlert(context,context.getString(R.string.dia_ent_valid_otp),false);
            }else {
                    otpCallBack.onReceive(SurveyValidationDialog.this, et_otp.getText().toString().trim(),isEmail);
                }

            }
    }
}
