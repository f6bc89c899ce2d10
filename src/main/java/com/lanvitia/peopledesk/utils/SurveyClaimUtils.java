/*
 * Validates a survey answer as an email address or phone number, posts it to "api/verify_otp" to
 * request a one-time code, and then opens a SurveyValidationDialog where the user types that code,
 * which is posted to "api/check_otp". callOtpDialog is the public entry. openOTPVerifyDialog runs
 * only after the server accepts the first request and the user taps the alert's positive button,
 * and its resend action loops back into callOtpDialog. Both requests carry the same question_id
 * and the optional type and activity_id keys. A successful check marks the field at position as
 * validated and refreshes the adapter so the list shows the new state.
 */
package com.lanvitia.peopledesk.utils;

import android.app.Dialog;
import android.content.DialogInterface;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.interfaces.SurveyOtpDialogInterface;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;
import com.lanvitia.peopledesk.mytab.ApplySurveyClaimAdapter;
import com.lanvitia.peopledesk.tasks.surveys.SurveyValidationDialog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SurveyClaimUtils {

    /**
     * Type "EMAIL" selects the email checks, and any other value is treated as a phone number.
     * position must index surveyClaimFields and that field's answer must be non-null, because
     * get(position).getAnswer() is dereferenced with no guard. Empty or invalid input shows an
     * alert and returns before any request is sent.
     */
    public static void callOtpDialog(LanvitiaBaseActivity baseActivity,
                                     ApplySurveyClaimAdapter applySurveyClaimAdapter,
                                     List<SurveyClaimFields> surveyClaimFields, int position,
                                     String Type, String from_page, int activity_id) {
        // Computed once so the request body below chooses email_validate or phone_number_validate
        // by the same rule as the input checks.
        boolean isEmail = Type.equals("EMAIL");
        if (baseActivity != null) {
            if (Type.equals("EMAIL")) {
                if (surveyClaimFields.get(position).getAnswer().equals("")) {
                    baseActivity.commonHepAlert("Please enter email id");
                    return;
                }
                if (!DeviceUtils.isValidEmail(surveyClaimFields.get(position).getAnswer().toString())) {
                    baseActivity.commonHepAlert(baseActivity.getString(R.string.act_edit_profile_email_id_valid_alert));
                    return;
                }
            } else {
                if (surveyClaimFields.get(position).getAnswer().equals("")) {
                    baseActivity.commonHepAlert("Please enter phone number");
                    return;
                }
                // The phone check is only a length floor: "98765" (5 characters) is rejected,
                // while any answer of 10 or more characters passes, digits or not.
                if (surveyClaimFields.get(position).getAnswer().toString().length() < 10) {
                    baseActivity.commonHepAlert("Please enter valid phone number");
                    return;
                }
            }
            Dialog dialog = LanvitiaProgressDialog.showLoader(baseActivity, false);
            LanvitiaRestDataHelper restDataHelper = new LanvitiaRestDataHelper(baseActivity);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("question_id", surveyClaimFields.get(position).getQuestionId());
                // type and activity_id are sent only when set: an empty from_page or an
                // activity_id of 0 or less leaves the key out of the body.
                if (!from_page.isEmpty()) {
                    jsonObject.put("type", from_page);
                }
                if (activity_id > 0) {
                    jsonObject.put("activity_id", activity_id);
                }
                if (isEmail) {
                    jsonObject.put("email_validate", surveyClaimFields.get(position).getAnswer().toString());
                } else {
                    jsonObject.put("phone_number_validate", surveyClaimFields.get(position).getAnswer().toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
            try {
                restDataHelper.postEnData(new String[]{"api/verify_otp"}, jsonObject, dialog, new LanvitiaDataCallback() {
                    @Override
                    public void onSuccess(String response) {
                        SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                        if (successResult != null) {
                            // Only a true status leads on to the code-entry dialog, and only when
                            // the user taps the alert's positive button. A false status or an
                            // unparsable response shows NativeUtils.successNoAlert instead.
                            if (successResult.getStatus()) {
                                baseActivity.commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {
                                    @Override
                                    public void onPositive(DialogInterface dialog) {
                                        openOTPVerifyDialog(baseActivity, applySurveyClaimAdapter, surveyClaimFields, position, Type, from_page, activity_id);
                                    }

                                    @Override
                                    public void onNegative(DialogInterface dialog) {

                                    }
                                });
                            } else {
                                NativeUtils.successNoAlert(baseActivity);
                            }
                        } else {
                            NativeUtils.successNoAlert(baseActivity);
                        }
                    }

                    // Nothing is shown here when the request fails.
                    @Override
                    public void onFailure(String message, CommonErrorResult commonErrorResult) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the code-entry dialog and passes it the answer being verified. The callback has three
     * outcomes: onReceive posts the entered code, OnResendOtp runs callOtpDialog again, and OnEdit
     * only closes the dialog.
     */
    private static void openOTPVerifyDialog(LanvitiaBaseActivity baseActivity,
                                            ApplySurveyClaimAdapter applySurveyClaimAdapter,
                                            List<SurveyClaimFields> surveyClaimFields, int position,
                                            String type, String from_page, int activity_id) {
        boolean isEmail = type.equals("EMAIL");

        SurveyValidationDialog surveyValidationDialog = new SurveyValidationDialog(baseActivity, isEmail,
                surveyClaimFields.get(position).getAnswer().toString(),
                new SurveyOtpDialogInterface() {
                    @Override
                    public void onReceive(Dialog dialog, String value, boolean flag) {
                        // The entry dialog is closed before the check is sent, and nothing here
                        // reopens it if the check reports a false status.
                        dialog.cancel();
                        Dialog progress = LanvitiaProgressDialog.showLoader(baseActivity, false);
                        LanvitiaRestDataHelper restDataHelper = new LanvitiaRestDataHelper(baseActivity);
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("question_id", surveyClaimFields.get(position).getQuestionId());
                            if (!from_page.isEmpty()) {
                                jsonObject.put("type", from_page);
                            }
                            if (activity_id > 0) {
                                jsonObject.put("activity_id", activity_id);
                            }
                            // Here the email or phone key is chosen by the flag the dialog
                            // reports, not by type.
                            if (flag) {
                                jsonObject.put("email_validate", surveyClaimFields.get(position).getAnswer().toString());
                            } else {
                                jsonObject.put("phone_number_validate", surveyClaimFields.get(position).getAnswer().toString());
                            }
                            // The entered code is sent in "otp" alongside the same keys that were
                            // sent to api/verify_otp.
                            jsonObject.put("otp", value);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            restDataHelper.postEnData(new String[]{"api/check_otp"}, jsonObject, progress, new LanvitiaDataCallback() {
                                @Override
                                public void onSuccess(String response) {
                                    SuccessResult successResult = new Gson()
                                            .fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                                    if (successResult != null) {
                                        if (successResult.getStatus()) {
                                            baseActivity.commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {
                                                @Override
                                                public void onPositive(DialogInterface dialog) {
                                                    // A negative position or an empty list skips the
                                                    // update. setValidated(true) changes the caller's
                                                    // list in place. notifyDataSetChanged makes the
                                                    // adapter redraw it, and with a null adapter only
                                                    // the model changes.
                                                    if (position >= 0) {
                                                        if (surveyClaimFields.size() > 0) {
                                                            surveyClaimFields.get(position).setValidated(true);
                                                            if (applySurveyClaimAdapter != null) {
                                                                applySurveyClaimAdapter.notifyDataSetChanged();
                                                            }
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onNegative(DialogInterface dialog) {

                                                }
                                            });
                                        } else {
                                            NativeUtils.successNoAlert(baseActivity);
                                        }
                                    } else {
                                        NativeUtils.successNoAlert(baseActivity);
                                    }
                                }

                                @Override
                                public void onFailure(String message, CommonErrorResult commonErrorResult) {
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void OnResendOtp(Dialog dialog, boolean flag) {
                        dialog.cancel();
                        // Resending goes through the whole callOtpDialog path, so the input is
                        // validated again and a fresh verify_otp request is sent before a new
                        // entry dialog opens.
                        callOtpDialog(baseActivity, applySurveyClaimAdapter, surveyClaimFields, position, type, from_page, activity_id);
                    }

                    @Override
                    public void OnEdit(Dialog dialog, boolean flag) {
                        dialog.cancel();
                    }
                });
        surveyValidationDialog.show();
    }


}
