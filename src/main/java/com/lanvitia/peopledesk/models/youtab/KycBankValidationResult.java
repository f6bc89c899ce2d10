/*
 * Gson model for a KYC or bank validation reply: a status code, a success flag, a message and
 * message code, and a nested DataResponse. getData and DataResponse.getKycBankDetailsResult
 * replace a missing object with an empty one and store it. A chain such as
 * getData().getKycBankDetailsResult().getIFSC() therefore never meets a null link, though every
 * field of a freshly created object starts null. Strings go through PojoUtils.checkResult and
 * Integers through checkResultAsInt, while Boolean getters return their raw, possibly null, value.
 */
package com.lanvitia.peopledesk.models.youtab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

public class KycBankValidationResult {

    /**
     * The status code sits beside the success flag and message; they arrive as separate keys and
     * nothing here derives one from another.
     */
    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("data")
    @Expose
    private DataResponse data;
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("message_code")
    @Expose
    private String messageCode;

    /**
     * When the payload has no data key, this builds an empty DataResponse tied to this result and
     * keeps it, so values set on it later are seen by every caller. Its Boolean getters then
     * return null and its String and Integer getters see null fields.
     */
    public DataResponse getData() {
        if (data == null){
            data = new DataResponse();
        }
        return data;
    }

    public void setData(DataResponse data) {
        this.data = data;
    }

    public Integer getStatusCode() {
        return PojoUtils.checkResultAsInt(statusCode);
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return PojoUtils.checkResult(message);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returned unwrapped. An absent success key gives null, and unboxing that throws
     * NullPointerException.
     */
    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getMessageCode() {
        return PojoUtils.checkResult(messageCode);
    }

    public void setMessageCode(String messageCode) {
        this.messageCode = messageCode;
    }


    /**
     * Holds the data payload. Identity fields, face-match fields, UPI and account checks and
     * branch details can all appear here, each left null when its key is absent. Because it is a
     * non-static inner class, the new DataResponse() in getData binds it to the enclosing result.
     */
    public class DataResponse{

        @SerializedName("client_id")
        @Expose
        private String clientId;
        @SerializedName("valid_aadhaar")
        @Expose
        private Boolean validAadhaar;
        @SerializedName("gender")
        @Expose
        private String gender;
        @SerializedName("share_code")
        @Expose
        private String shareCode;
        @SerializedName("face_status")
        @Expose
        private Boolean faceStatus;
        @SerializedName("aadhaar_number")
        @Expose
        private String aadhaarNumber;
        @SerializedName("profile_image")
        @Expose
        private String profileImage;
        @SerializedName("full_name")
        @Expose
        private String fullName;
        @SerializedName("dob")
        @Expose
        private String dob;
        @SerializedName("care_of")
        @Expose
        private String careOf;
        @SerializedName("zip")
        @Expose
        private String zip;
        @SerializedName("raw_xml")
        @Expose
        private String rawXml;
        @SerializedName("has_image")
        @Expose
        private Boolean hasImage;
        /**
         * Read through checkResultAsInt like the other Integer fields, whereas the neighbouring
         * Boolean face and image flags are read raw.
         */
        @SerializedName("face_score")
        @Expose
        private Integer faceScore;
        @SerializedName("zip_data")
        @Expose
        private String zipData;
        @SerializedName("upi_id")
        @Expose
        private String upiId;
        @SerializedName("account_exists")
        @Expose
        private Boolean accountExists;
        @SerializedName("father_name")
        @Expose
        private String fatherName;
        @SerializedName("if_number")
        @Expose
        private Boolean ifNumber;
        @SerializedName("otp_sent")
        @Expose
        private Boolean otpSent;

        /**
         * Filled from the JSON key branch_betails. The nested type is a top-level class, so unlike
         * DataResponse it can be created without an enclosing instance.
         */
        @SerializedName("branch_betails")
        @Expose
        private KycBankDetailsResult kycBankDetailsResult;

        /**
         * A missing branch_betails object becomes a stored empty KycBankDetailsResult, so later
         * calls and setters on it all act on the same instance.
         */
        public KycBankDetailsResult getKycBankDetailsResult() {
            if (kycBankDetailsResult == null){
                kycBankDetailsResult = new KycBankDetailsResult();
            }
            return kycBankDetailsResult;
        }

        public void setKycBankDetailsResult(KycBankDetailsResult kycBankDetailsResult) {
            this.kycBankDetailsResult = kycBankDetailsResult;
        }

        /**
         * This getter and the other Boolean getters in DataResponse return the field directly, so
         * a missing key reads as null rather than false.
         */
        public Boolean getIfNumber() {
            return ifNumber;
        }

        public void setIfNumber(Boolean ifNumber) {
            this.ifNumber = ifNumber;
        }

        public Boolean getOtpSent() {
            return otpSent;
        }

        public void setOtpSent(Boolean otpSent) {
            this.otpSent = otpSent;
        }

        public String getClientId() {
            return PojoUtils.checkResult(clientId);
        }

        public void setClientId(String clientId) {
            this.clientId = clientId;
        }

        public Boolean getValidAadhaar() {
            return validAadhaar;
        }

        public void setValidAadhaar(Boolean validAadhaar) {
            this.validAadhaar = validAadhaar;
        }

        public String getGender() {
            return PojoUtils.checkResult(gender);
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getShareCode() {
            return PojoUtils.checkResult(shareCode);
        }

        public void setShareCode(String shareCode) {
            this.shareCode = shareCode;
        }

        public Boolean getFaceStatus() {
            return faceStatus;
        }

        public void setFaceStatus(Boolean faceStatus) {
            this.faceStatus = faceStatus;
        }

        public String getAadhaarNumber() {
            return PojoUtils.checkResult(aadhaarNumber);
        }

        public void setAadhaarNumber(String aadhaarNumber) {
            this.aadhaarNumber = aadhaarNumber;
        }

        public String getProfileImage() {
            return PojoUtils.checkResult(profileImage);
        }

        public void setProfileImage(String profileImage) {
            this.profileImage = profileImage;
        }

        public String getFullName() {
            return PojoUtils.checkResult(fullName);
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getDob() {
            return PojoUtils.checkResult(dob);
        }

        public void setDob(String dob) {
            this.dob = dob;
        }

        public String getCareOf() {
            return PojoUtils.checkResult(careOf);
        }

        public void setCareOf(String careOf) {
            this.careOf = careOf;
        }

        public String getZip() {
            return PojoUtils.checkResult(zip);
        }

        public void setZip(String zip) {
            this.zip = zip;
        }

        public String getRawXml() {
            return PojoUtils.checkResult(rawXml);
        }

        public void setRawXml(String rawXml) {
            this.rawXml = rawXml;
        }

        public Boolean getHasImage() {
            return hasImage;
        }

        public void setHasImage(Boolean hasImage) {
            this.hasImage = hasImage;
        }

        public Integer getFaceScore() {
            return PojoUtils.checkResultAsInt(faceScore);
        }

        public void setFaceScore(Integer faceScore) {
            this.faceScore = faceScore;
        }

        public String getZipData() {
            return PojoUtils.checkResult(zipData);
        }

        public void setZipData(String zipData) {
            this.zipData = zipData;
        }

        public String getUpiId() {
            return PojoUtils.checkResult(upiId);
        }

        public void setUpiId(String upiId) {
            this.upiId = upiId;
        }

        public Boolean getAccountExists() {
            return accountExists;
        }

        public void setAccountExists(Boolean accountExists) {
            this.accountExists = accountExists;
        }

        public String getFatherName() {
            return PojoUtils.checkResult(fatherName);
        }

        public void setFatherName(String fatherName) {
            this.fatherName = fatherName;
        }
    }
}
