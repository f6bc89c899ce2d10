/*
 * Holds a parsed user-verification reply for Gson: a status, two message strings and a list of
 * account entries. Each entry has domain, customer, user and employee identifiers plus several
 * integer flags. The @SerializedName keys map the JSON fields, and @Expose keeps them when Gson is
 * set to require that annotation. Getters pass strings through PojoUtils.checkResult, integers
 * through checkResultAsInt and the status through checkBoolean rather than returning raw fields,
 * while setters store values unchanged.
 */
package com.lanvitia.peopledesk.authentication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

public class VerifyUserResult {

    @SuppressWarnings("unused")
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("otp_verify_message")
    @Expose
    private String otpVerifyMessage;
    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * Starts null and stays null when the reply has no response key, until getResponse fills it
     * in.
     */
    @SerializedName("response")
    @Expose
    private List<Response> response = null;

    public String getOtpVerifyMessage() {
        return PojoUtils.checkResult(otpVerifyMessage);
    }

    public void setOtpVerifyMessage(String otpVerifyMessage) {
        this.otpVerifyMessage = otpVerifyMessage;
    }

    @SuppressWarnings("unused")
    public String getDescription() {
        return PojoUtils.checkResult(description);
    }

    @SuppressWarnings("unused")
    public void setDescription(String description) {
        this.description = description;
    }

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public List<Response> getResponse() {
        // Creates and stores an empty list on the first call when none was parsed, so callers can
        // iterate without a null check and any items they add stay on this object. Example: a
        // reply with only a status gives size 0, and later calls return that same list instance.
        if (response == null) {
            response = new ArrayList<>();
        }
        return response;
    }

    public void setResponse(List<Response> response) {
        this.response = response;
    }

    /**
     * One account entry from the response array. It is a non-static inner class, so each instance
     * is tied to an enclosing VerifyUserResult.
     */
    @SuppressWarnings({"unused", "WeakerAccess"})
    public class Response {

        @SerializedName("sub_domain_name")
        @Expose
        private String subDomainName;
        @SerializedName("domain_name")
        @Expose
        private String domainName;
        @SerializedName("customer_name")
        @Expose
        private String customerName;
        // The integer flags below are passed through checkResultAsInt by their getters and are not
        // interpreted anywhere in this class.
        @SerializedName("alumini_flag")
        @Expose
        private Integer aluminiFlag;
        @SerializedName("otp_verified_flag")
        @Expose
        private Integer otpVerifiedFlag;
        // user_id and emp_id arrive as strings, while customer_id is an integer.
        @SerializedName("user_id")
        @Expose
        private String userId;
        @SerializedName("emp_id")
        @Expose
        private String empId;
        @SerializedName("mobile_login")
        @Expose
        private Integer mobileLogin;
        @SerializedName("oauth_login_flag")
        @Expose
        private Integer oauthLoginFlag;
        @SerializedName("customer_id")
        @Expose
        private Integer customerId;

        public String getSubDomainName() {
            return PojoUtils.checkResult(subDomainName);
        }

        public void setSubDomainName(String subDomainName) {
            this.subDomainName = subDomainName;
        }

        public String getDomainName() {
            return PojoUtils.checkResult(domainName);
        }

        public void setDomainName(String domainName) {
            this.domainName = domainName;
        }

        public String getCustomerName() {
            return PojoUtils.checkResult(customerName);
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public Integer getAluminiFlag() {
            return PojoUtils.checkResultAsInt(aluminiFlag);
        }

        public void setAluminiFlag(Integer aluminiFlag) {
            this.aluminiFlag = aluminiFlag;
        }

        public Integer getOtpVerifiedFlag() {
            return PojoUtils.checkResultAsInt(otpVerifiedFlag);
        }

        public void setOtpVerifiedFlag(Integer otpVerifiedFlag) {
            this.otpVerifiedFlag = otpVerifiedFlag;
        }

        public String getUserId() {
            return PojoUtils.checkResult(userId);
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getEmpId() {
            return PojoUtils.checkResult(empId);
        }

        public void setEmpId(String empId) {
            this.empId = empId;
        }

        public Integer getMobileLogin() {
            return PojoUtils.checkResultAsInt(mobileLogin);
        }

        public void setMobileLogin(Integer mobileLogin) {
            this.mobileLogin = mobileLogin;
        }

        public Integer getOauthLoginFlag() {
            return PojoUtils.checkResultAsInt(oauthLoginFlag);
        }

        public void setOauthLoginFlag(Integer oauthLoginFlag) {
            this.oauthLoginFlag = oauthLoginFlag;
        }

        public Integer getCustomerId() {
            return PojoUtils.checkResultAsInt(customerId);
        }

        public void setCustomerId(Integer customerId) {
            this.customerId = customerId;
        }

    }
}
