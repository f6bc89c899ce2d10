/*
 * Holds a Gson-mapped domain lookup response: a status flag, a label, two company lists, one
 * domain record and a general domain list, all built from the nested Domain type, which can carry
 * child Domain entries of its own. The list getters create and store an empty list when the field
 * is null, so callers can iterate or add without null checks and later calls return that same
 * list. The other getters pass values through PojoUtils helpers instead of returning the raw
 * field, except getStatus and getDomainData, which return the field unchanged.
 */
package com.lanvitia.peopledesk.authentication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DomainListResult implements Serializable {

    /**
     * Filled from the JSON key named in the annotation; it stays null when the key is absent,
     * which the lazy getter below covers.
     */
    @SerializedName("quess_company_data")
    @Expose
    private List<Domain> quessCompanyData = null;
    @SerializedName("other_company_data")
    @Expose
    private List<Domain> otherCompanyData = null;
    /**
     * Boxed Boolean, and getStatus returns it unchanged, so callers get null when the response
     * omits the key.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("quessLabel")
    @Expose
    private String quessLabel;
    /**
     * A single record, not a list, with no lazy default: getDomainData returns null when the key
     * is missing.
     */
    @SerializedName("domain_data")
    @Expose
    private Domain domainData = null;
    @SerializedName("domains")
    @Expose
    private List<Domain> domains = null;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Routes through PojoUtils.checkResult rather than returning the field directly, as every
     * String getter in this file does.
     */
    public String getQuessLabel() {
        return PojoUtils.checkResult(quessLabel);
    }

    public void setQuessLabel(String quessLabel) {
        this.quessLabel = quessLabel;
    }

    /**
     * On the first call with a null field, creates an empty list and stores it, so items a caller
     * adds stay in this object; a list given to the setter replaces it.
     */
    public List<Domain> getQuessCompanyData() {
        if (quessCompanyData == null) {
            quessCompanyData = new ArrayList<>();
        }
        return quessCompanyData;
    }

    /**
     * Stores the given reference without copying; passing null makes the next getter call create a
     * fresh empty list.
     */
    public void setQuessCompanyData(List<Domain> quessCompanyData) {
        this.quessCompanyData = quessCompanyData;
    }

    public List<Domain> getOtherCompanyData() {
        if (otherCompanyData == null) {
            otherCompanyData = new ArrayList<>();
        }
        return otherCompanyData;
    }

    public void setOtherCompanyData(List<Domain> otherCompanyData) {
        this.otherCompanyData = otherCompanyData;
    }

    /**
     * Same lazy creation as the other list getters, so a response without "domains" yields an
     * empty list rather than null.
     */
    public List<Domain> getDomains() {
        if (domains == null) {
            domains = new ArrayList<>();
        }
        return domains;
    }

    public void setDomains(List<Domain> domains) {
        this.domains = domains;
    }

    public Domain getDomainData() {
        return domainData;
    }

    public void setDomainData(Domain domainData) {
        this.domainData = domainData;
    }

    /**
     * Non-static inner class, so code that creates one directly needs an enclosing
     * DomainListResult instance (outer.new Domain()).
     */
    public class Domain implements Serializable {
        /**
         * Ids and flags are boxed Integers, so a missing key leaves null; their getters hand the
         * value to PojoUtils.checkResultAsInt instead of returning it raw.
         */
        @SerializedName("customer_id")
        @Expose
        private Integer customerId;
        @SerializedName("user_login_disable_flag")
        @Expose
        private Integer userLoginDisableFlag;
        @SerializedName("terms_and_condition_link")
        @Expose
        private String termsAndConditionLink;
        @SerializedName("privacy_policy_link")
        @Expose
        private String privacyPolicyLink;
        @SerializedName("quess_company")
        @Expose
        private Integer quessCompany;
        @SerializedName("company_helpline")
        @Expose
        private String companyHelpline;
        @SerializedName("company")
        @Expose
        private String company;
        @SerializedName("mobile_login")
        @Expose
        private Integer mobileLogin;
        @SerializedName("sub_domain_name")
        @Expose
        private String subDomainName;
        @SerializedName("is_dropdown_flag")
        @Expose
        private Integer isDropdownFlag;
        @SerializedName("company_helpline_email")
        @Expose
        private String companyHelplineEmail;
        @SerializedName("is_find_enable")
        @Expose
        private Integer isFindEnable;
        /**
         * Recursive: each entry is another Domain that can hold its own sub-domain list, so the
         * data nests as deep as the response sends it.
         */
        @SerializedName("sub_domain_json")
        @Expose
        private List<Domain> subDomainJson;

        private String quessLabel;
        private Integer quessCompanyFlag;

        public Integer getCustomerId() {
            return PojoUtils.checkResultAsInt(customerId);
        }

        public void setCustomerId(Integer customerId) {
            this.customerId = customerId;
        }

        public Integer getUserLoginDisableFlag() {
            return PojoUtils.checkResultAsInt(userLoginDisableFlag);
        }

        public void setUserLoginDisableFlag(Integer userLoginDisableFlag) {
            this.userLoginDisableFlag = userLoginDisableFlag;
        }

        public String getQuessLabel() {
            return PojoUtils.checkResult(quessLabel);
        }

        public void setQuessLabel(String quessLabel) {
            this.quessLabel = quessLabel;
        }

        public Integer getQuessCompanyFlag() {
            return PojoUtils.checkResultAsInt(quessCompanyFlag);
        }

        public void setQuessCompanyFlag(Integer quessCompanyFlag) {
            this.quessCompanyFlag = quessCompanyFlag;
        }

        public String getTermsAndConditionLink() {
            return PojoUtils.checkResult(termsAndConditionLink);
        }

        public void setTermsAndConditionLink(String termsAndConditionLink) {
            this.termsAndConditionLink = termsAndConditionLink;
        }

        public String getPrivacyPolicyLink() {
            return PojoUtils.checkResult(privacyPolicyLink);
        }

        public void setPrivacyPolicyLink(String privacyPolicyLink) {
            this.privacyPolicyLink = privacyPolicyLink;
        }

        public String getCompany() {
            return PojoUtils.checkResult(company);
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getSubDomainName() {
            return PojoUtils.checkResult(subDomainName);
        }

        public void setSubDomainName(String subDomainName) {
            this.subDomainName = subDomainName;
        }

        public Integer getIsDropdownFlag() {
            return PojoUtils.checkResultAsInt(isDropdownFlag);
        }

        public void setIsDropdownFlag(Integer isDropdownFlag) {
            this.isDropdownFlag = isDropdownFlag;
        }

        /**
         * Lazy empty-list default like the outer list getters, so walking nested sub-domains needs
         * no null check at any level.
         */
        public List<Domain> getSubDomainJson() {
            if (subDomainJson == null) {
                subDomainJson = new ArrayList<>();
            }
            return subDomainJson;
        }

        public void setSubDomainJson(List<Domain> subDomainJson) {
            this.subDomainJson = subDomainJson;
        }

        public String getCompanyHelpline() {
            return PojoUtils.checkResult(companyHelpline);
        }

        public void setCompanyHelpline(String companyHelpline) {
            this.companyHelpline = companyHelpline;
        }

        public Integer getQuessCompany() {
            return PojoUtils.checkResultAsInt(quessCompany);
        }

        public void setQuessCompany(Integer quessCompany) {
            this.quessCompany = quessCompany;
        }

        public Integer getMobileLogin() {
            return PojoUtils.checkResultAsInt(mobileLogin);
        }

        public void setMobileLogin(Integer mobileLogin) {
            this.mobileLogin = mobileLogin;
        }

        public String getCompanyHelplineEmail() {
            return PojoUtils.checkResult(companyHelplineEmail);
        }

        public void setCompanyHelplineEmail(String companyHelplineEmail) {
            this.companyHelplineEmail = companyHelplineEmail;
        }

        public Integer getIsFindEnable() {
            return PojoUtils.checkResultAsInt(isFindEnable);
        }

        public void setIsFindEnable(Integer isFindEnable) {
            this.isFindEnable = isFindEnable;
        }
    }


}
