/*
 * Carries the employee details the server returns for a visiting card: Gson fills one nested
 * EmployeeInfo object with an id, two logos, names, role, contact details, address lines and work
 * location. Every EmployeeInfo getter passes its field through a PojoUtils helper. The outer
 * getEmployeeInfo returns the object raw, so callers must handle a null EmployeeInfo when the key
 * is absent.
 */
package com.lanvitia.peopledesk.models.youtab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

public class VisitingCardResponse {

    @SerializedName("employee_info")
    @Expose
    private EmployeeInfo employeeInfo;

    /**
     * Unlike SurveyOptionResponce.getSurvey, this creates nothing for a missing employee_info key
     * and returns null.
     */
    public EmployeeInfo getEmployeeInfo() {
        return employeeInfo;
    }

    public void setEmployeeInfo(EmployeeInfo employeeInfo) {
        this.employeeInfo = employeeInfo;
    }

    /**
     * EmployeeInfo is a non-static inner class, so constructing one in code needs an enclosing
     * VisitingCardResponse instance, written as outer.new EmployeeInfo().
     */
    public class EmployeeInfo {

        @SerializedName("customer_id")
        @Expose
        private Integer customerId;
        /**
         * The keys visiting_card_logo and visiting_card_logo_2 fill separate members; the second
         * is read through getVisitingCardLogoTwo.
         */
        @SerializedName("visiting_card_logo")
        @Expose
        private String visitingCardLogo;
        @SerializedName("visiting_card_logo_2")
        @Expose
        private String visitingCardLogoTwo;
        /**
         * The name key is separate from first_name and last_name, and no getter combines them, so
         * a caller showing a full name must choose which source to use.
         */
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("address1")
        @Expose
        private String address1;

        @SerializedName("address2")
        @Expose
        private String address2;

        @SerializedName("email_id")
        @Expose
        private String emailId;
        @SerializedName("first_name")
        @Expose
        private String firstName;
        @SerializedName("last_name")
        @Expose
        private String lastName;
        @SerializedName("role_name")
        @Expose
        private String roleName;
        @SerializedName("contact_no")
        @Expose
        private String contactNo;
        @SerializedName("work_location")
        @Expose
        private String workLocation;

        public String getVisitingCardLogoTwo() {
            return PojoUtils.checkResult(visitingCardLogoTwo);
        }

        public void setVisitingCardLogoTwo(String visitingCardLogoTwo) {
            this.visitingCardLogoTwo = visitingCardLogoTwo;
        }

        public String getAddress2() {
            return PojoUtils.checkResult(address2);
        }

        public void setAddress2(String address2) {
            this.address2 = address2;
        }

        public String getFirstName() {
            return PojoUtils.checkResult(firstName);
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getLastName() {
            return PojoUtils.checkResult(lastName);
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public String getRoleName() {
            return PojoUtils.checkResult(roleName);
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public String getEmailId() {
            return PojoUtils.checkResult(emailId);
        }

        public void setEmailId(String emailId) {
            this.emailId = emailId;
        }

        public String getContactNo() {
            return PojoUtils.checkResult(contactNo);
        }

        public void setContactNo(String contactNo) {
            this.contactNo = contactNo;
        }

        /**
         * customerId is the only non-String member here and goes through the integer helper
         * instead of checkResult.
         */
        public Integer getCustomerId() {
            return PojoUtils.checkResultAsInt(customerId);
        }

        public void setCustomerId(Integer customerId) {
            this.customerId = customerId;
        }

        public String getName() {
            return PojoUtils.checkResult(name);
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getVisitingCardLogo() {
            return PojoUtils.checkResult(visitingCardLogo);
        }

        public void setVisitingCardLogo(String visitingCardLogo) {
            this.visitingCardLogo = visitingCardLogo;
        }

        public String getAddress1() {
            return PojoUtils.checkResult(address1);
        }

        public void setAddress1(String address1) {
            this.address1 = address1;
        }

        /**
         * The setter comes before the getter here, but the pair works like the others:
         * setWorkLocation stores the raw value and getWorkLocation passes it through checkResult.
         */
        public void setWorkLocation(String workLocation) {
            this.workLocation = workLocation;
        }

        public String getWorkLocation() {
            return PojoUtils.checkResult(workLocation);
        }
    }
}
