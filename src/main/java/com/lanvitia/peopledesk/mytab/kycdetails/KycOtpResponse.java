/*
 * A Gson model with a top-level status and message, plus a nested Data holding the OTP note and
 * the resend count. The scalar getters pass their raw fields through PojoUtils helpers. getData
 * never returns null: it creates an empty Data, stores it and returns the same object on later
 * calls.
 */
package com.lanvitia.peopledesk.mytab.kycdetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

/**
 * Gson model for the KYC OTP replies (api/v1/send-kyc-otp and api/v1/verify-kyc-otp).
 */
public class KycOtpResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private Data data;

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return PojoUtils.checkResult(message);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Stored once created, so setters called on the returned Data stay on this reply.
     */
    public Data getData() {
        if (data == null) {
            data = new Data();
        }
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        @SerializedName("otp_note")
        @Expose
        private String otpNote;
        /**
         * Boxed, so Gson leaves it null when the key is absent; the getter routes it through
         * PojoUtils.checkResultAsInt.
         */
        @SerializedName("resend_otp_count")
        @Expose
        private Integer resendOtpCount;

        public String getOtpNote() {
            return PojoUtils.checkResult(otpNote);
        }

        public void setOtpNote(String otpNote) {
            this.otpNote = otpNote;
        }

        public Integer getResendOtpCount() {
            return PojoUtils.checkResultAsInt(resendOtpCount);
        }

        public void setResendOtpCount(Integer resendOtpCount) {
            this.resendOtpCount = resendOtpCount;
        }
    }
}
