/*
 * Holds the reply the ID card screen reads: a status, a message, a generate flag, a company logo
 * and a nested IdCard with the details printed on the card. Each getter passes its raw field
 * through a PojoUtils helper instead of returning it directly. getIdCard builds and stores an
 * empty IdCard the first time it is called on a reply that had none, so callers can write
 * getIdCard().getEmployeeName() with no null check. Setters write the raw fields, and later getter
 * calls read them back through the same helpers.
 */
package com.lanvitia.peopledesk.models.youtab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

/**
 * Gson model for api/show_id_card. A generate flag of 1 means no card exists yet and id_card is then not filled.
 */
public class IDCardResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("generate_flag")
    @Expose
    private Integer generateFlag;
    @SerializedName("company_logo")
    @Expose
    private String companyLogo;
    /**
     * Gson leaves this null when the reply has no id_card key, which is the case the generate flag
     * marks; getIdCard covers it.
     */
    @SerializedName("id_card")
    @Expose
    private IdCard idCard;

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

    public Integer getGenerateFlag() {
        return PojoUtils.checkResultAsInt(generateFlag);
    }

    public void setGenerateFlag(Integer generateFlag) {
        this.generateFlag = generateFlag;
    }

    public String getCompanyLogo() {
        return PojoUtils.checkResult(companyLogo);
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    /**
     * Lazily creates a blank IdCard and keeps it in the field, so repeated calls return the same
     * object and values set on it stay. Its getters then see null fields and hand them to
     * PojoUtils.checkResult.
     */
    public IdCard getIdCard() {
        if (idCard == null) {
            idCard = new IdCard();
        }
        return idCard;
    }

    /**
     * Setting null only resets the field; the next getIdCard call replaces it with a fresh blank
     * IdCard.
     */
    public void setIdCard(IdCard idCard) {
        this.idCard = idCard;
    }

    /**
     * Every field here, valid_upto included, is kept as raw text with no parsing in this class.
     */
    public static class IdCard {

        @SerializedName("employee_name")
        @Expose
        private String employeeName;
        @SerializedName("designation")
        @Expose
        private String designation;
        @SerializedName("employee_id")
        @Expose
        private String employeeId;
        @SerializedName("valid_upto")
        @Expose
        private String validUpto;
        @SerializedName("profile_picture")
        @Expose
        private String profilePicture;

        public String getEmployeeName() {
            return PojoUtils.checkResult(employeeName);
        }

        public void setEmployeeName(String employeeName) {
            this.employeeName = employeeName;
        }

        public String getDesignation() {
            return PojoUtils.checkResult(designation);
        }

        public void setDesignation(String designation) {
            this.designation = designation;
        }

        public String getEmployeeId() {
            return PojoUtils.checkResult(employeeId);
        }

        public void setEmployeeId(String employeeId) {
            this.employeeId = employeeId;
        }

        public String getValidUpto() {
            return PojoUtils.checkResult(validUpto);
        }

        public void setValidUpto(String validUpto) {
            this.validUpto = validUpto;
        }

        public String getProfilePicture() {
            return PojoUtils.checkResult(profilePicture);
        }

        public void setProfilePicture(String profilePicture) {
            this.profilePicture = profilePicture;
        }
    }
}
