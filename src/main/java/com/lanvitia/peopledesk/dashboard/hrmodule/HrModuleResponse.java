/*
 * Holds the HR dashboard response that Gson reads from JSON: profile data plus a list of dashboard
 * entries. Getters for nested objects and the list create an empty instance when the field is
 * null, store it, and return that same instance on every later call. Callers can therefore chain
 * calls without null checks, and changes made to a returned object stay in this response. Getters
 * for scalar values pass the raw field through PojoUtils.checkResult or checkResultAsInt, while
 * the place location is returned raw. Setters store exactly what they are given, including null.
 */
package com.lanvitia.peopledesk.dashboard.hrmodule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.Dashboard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Serializable, and so does every nested type, so a Java-serialized response carries
 * the whole profile tree with it.
 */
public class HrModuleResponse implements Serializable {
    @Expose
    @SerializedName("profile_data")
    private ProfileData profileData = null;
    @Expose
    @SerializedName("dashboard")
    private List<Dashboard> dashboard = null;

    /**
     * The list created here is stored in the field, so adding to the returned list changes this
     * response. After setDashboard(null) the next call creates a fresh empty list.
     */
    public List<Dashboard> getDashboard() {
        if (dashboard == null) {
            dashboard = new ArrayList<>();
        }
        return dashboard;
    }

    public void setDashboard(List<Dashboard> dashboard) {
        this.dashboard = dashboard;
    }

    /**
     * ProfileData is a non-static inner class, so the instance created here is bound to this
     * response object.
     */
    public ProfileData getProfileData() {
        if (profileData == null) {
            profileData = new ProfileData();
        }
        return profileData;
    }

    public void setProfileData(ProfileData profileData) {
        this.profileData = profileData;
    }

    /**
     * As a non-static inner class, each ProfileData holds a hidden reference to its enclosing
     * HrModuleResponse. Java serialization of a ProfileData therefore also writes out that
     * enclosing response.
     */
    public class ProfileData implements Serializable {
        @Expose
        @SerializedName("profile")
        private Profile profile = null;
        @Expose
        @SerializedName("jingle_notification_flag")
        private Integer jingleNotificationFlag;
        @Expose
        @SerializedName("refer_friend_text")
        private String referFriendText;
        @Expose
        @SerializedName("full_and_final_flag")
        private Integer fullAndFinalFlag;
        /**
         * The JSON key "separation_applied_flag" is read into this field, and the getter and
         * setter are named after the field, not the key.
         */
        @Expose
        @SerializedName("separation_applied_flag")
        private Integer separationApprovedFlag;
        @Expose
        @SerializedName("profile_page_location_flag")
        private Integer profilePageLocationFlag;
        @Expose
        @SerializedName("terms_and_condition_link")
        private String termsAndConditionLink;
        @Expose
        @SerializedName("privacy_policy_link")
        private String privacyPolicyLink;

        /**
         * The key is spelled "seperation_alert" in the JSON and must keep that spelling for the
         * value to map.
         */
        @Expose
        @SerializedName("seperation_alert")
        private SeperationAlert seperationAlert;

        /**
         * All Integer flags in this file go through checkResultAsInt, and whatever it returns is
         * handed back to the caller as an Integer.
         */
        public Integer getJingleNotificationFlag() {
            return PojoUtils.checkResultAsInt(jingleNotificationFlag);
        }

        public void setJingleNotificationFlag(Integer jingleNotificationFlag) {
            this.jingleNotificationFlag = jingleNotificationFlag;
        }

        /**
         * String fields here and in the other nested types are returned through checkResult, not
         * read directly.
         */
        public String getReferFriendText() {
            return PojoUtils.checkResult(referFriendText);
        }

        public void setReferFriendText(String referFriendText) {
            this.referFriendText = referFriendText;
        }

        public Integer getFullAndFinalFlag() {
            return PojoUtils.checkResultAsInt(fullAndFinalFlag);
        }

        public void setFullAndFinalFlag(Integer fullAndFinalFlag) {
            this.fullAndFinalFlag = fullAndFinalFlag;
        }

        public Integer getSeparationApprovedFlag() {
            return PojoUtils.checkResultAsInt(separationApprovedFlag);
        }

        public void setSeparationApprovedFlag(Integer separationApprovedFlag) {
            this.separationApprovedFlag = separationApprovedFlag;
        }

        public Integer getProfilePageLocationFlag() {
            return PojoUtils.checkResultAsInt(profilePageLocationFlag);
        }

        public void setProfilePageLocationFlag(Integer profilePageLocationFlag) {
            this.profilePageLocationFlag = profilePageLocationFlag;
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

        /**
         * Creates and stores an empty Profile the first time the field is null, so every later
         * call returns that same instance.
         */
        public Profile getProfile() {
            if (profile == null) {
                profile = new Profile();
            }
            return profile;
        }

        public void setProfile(Profile profile) {
            this.profile = profile;
        }

        /**
         * Creates and stores the alert lazily, the same way getProfile does, so callers can read
         * its title, message and flag without checking for null.
         */
        public SeperationAlert getSeperationAlert() {
            if (seperationAlert == null) {
                seperationAlert = new SeperationAlert();
            }
            return seperationAlert;
        }

        public void setSeperationAlert(SeperationAlert seperationAlert) {
            this.seperationAlert = seperationAlert;
        }

    }

    /**
     * Unlike its sibling types this one is static, so its instances hold no reference to an
     * HrModuleResponse and can be created without one.
     */
    public static class ProfilePicApprovalData implements Serializable {
        @Expose
        @SerializedName("auto_approval_message_text")
        private String autoApprovalMessageText;

        @Expose
        @SerializedName("created_date")
        private String createdDate;
        /**
         * An Integer, not a String, so the JSON value is expected to be numeric. Its getter goes
         * through checkResultAsInt like the flags.
         */
        @Expose
        @SerializedName("employee_location_id")
        private Integer employeeLocationId;
        @Expose
        @SerializedName("title")
        private String title;
        @Expose
        @SerializedName("show_approval_log")
        private Integer showApprovalLog;
        @Expose
        @SerializedName("type")
        private String type;
        @Expose
        @SerializedName("aadhaar_picture")
        private String aadhaarPicture;

        public String getAutoApprovalMessageText() {
            return PojoUtils.checkResult(autoApprovalMessageText);
        }

        public void setAutoApprovalMessageText(String autoApprovalMessageText) {
            this.autoApprovalMessageText = autoApprovalMessageText;
        }

        public Integer getShowApprovalLog() {
            return PojoUtils.checkResultAsInt(showApprovalLog);
        }

        public void setShowApprovalLog(Integer showApprovalLog) {
            this.showApprovalLog = showApprovalLog;
        }

        public Integer getEmployeeLocationId() {
            return PojoUtils.checkResultAsInt(employeeLocationId);
        }

        public void setEmployeeLocationId(Integer employeeLocationId) {
            this.employeeLocationId = employeeLocationId;
        }

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreatedDate() {
            return PojoUtils.checkResult(createdDate);
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }

        public String getType() {
            return PojoUtils.checkResult(type);
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAadhaarPicture() {
            return PojoUtils.checkResult(aadhaarPicture);
        }

        public void setAadhaarPicture(String aadhaarPicture) {
            this.aadhaarPicture = aadhaarPicture;
        }

        /**
         * These fields sit below the accessors, which makes no difference to Gson, since it maps
         * by field and key, not by declaration order.
         */
        @Expose
        @SerializedName("new_profile_pic")
        private String newProfilePic;

        @Expose
        @SerializedName("old_profile_pic")
        private String oldProfilePic;

        public String getNewProfilePic() {
            return PojoUtils.checkResult(newProfilePic);
        }

        public void setNewProfilePic(String newProfilePic) {
            this.newProfilePic = newProfilePic;
        }

        public String getOldProfilePic() {
            return PojoUtils.checkResult(oldProfilePic);
        }

        public void setOldProfilePic(String oldProfilePic) {
            this.oldProfilePic = oldProfilePic;
        }


    }

    /**
     * A non-static inner class like ProfileData, so each instance holds a hidden reference to its
     * enclosing response. It groups the employee's identity, contact, location and feature flags.
     */
    public class Profile implements Serializable {
        @Expose
        @SerializedName("manager_name")
        private String managerName;
        @Expose
        @SerializedName("branch_name")
        private String branchName;
        @Expose
        @SerializedName("emp_id")
        private String empId;
        @Expose
        @SerializedName("first_name")
        private String firstName;
        @Expose
        @SerializedName("last_name")
        private String lastName;
        @Expose
        @SerializedName("employee_name")
        private String employeeName;
        @Expose
        @SerializedName("email_id")
        private String emailId;
        @Expose
        @SerializedName("contact_no")
        private String contactNo;
        /**
         * Latitude and longitude are kept as strings exactly as they arrive. Any numeric
         * conversion is left to the caller.
         */
        @Expose
        @SerializedName("latitude")
        private String latitude;
        @Expose
        @SerializedName("longitude")
        private String longitude;
        @Expose
        @SerializedName("profile_picture")
        private String profilePicture;
        /**
         * Typed as Object, so Gson stores whatever JSON shape arrives under "place_location" with
         * no further checks.
         */
        @Expose
        @SerializedName("place_location")
        private Object placeLocation;
        @Expose
        @SerializedName("role_name")
        private String roleName;
        @Expose
        @SerializedName("user_id")
        private String userId;
        @Expose
        @SerializedName("profile_score")
        private Integer profileScore;
        @Expose
        @SerializedName("profile_details_flag")
        private Integer profileDetailFlag;
        @Expose
        @SerializedName("profile_details_label")
        private String profileDetailLabel;
        @Expose
        @SerializedName("profile_details_url")
        private String profileDetailUrl;

        @Expose
        @SerializedName("mobile_options_setting_flag")
        private Integer mobileOptionsSettingFlag;

        @Expose
        @SerializedName("mark_bulk_attendance_flag")
        private Integer markBulkAttendanceFlag;
        /**
         * A nested object reached through a lazily creating getter, like the other nested types in
         * this file.
         */
        @Expose
        @SerializedName("profile_pic_approval_data")
        private ProfilePicApprovalData profilePicApprovalData;


        /**
         * When the JSON has no approval data, this returns an empty ProfilePicApprovalData whose
         * string getters all go through checkResult, so callers read default values, not null
         * fields.
         */
        public ProfilePicApprovalData getProfilePicApprovalData() {
            if (profilePicApprovalData == null) {
                profilePicApprovalData = new ProfilePicApprovalData();
            }
            return profilePicApprovalData;
        }

        public void setProfilePicApprovalData(ProfilePicApprovalData profilePicApprovalData) {
            this.profilePicApprovalData = profilePicApprovalData;
        }

        public Integer getMarkBulkAttendanceFlag() {
            return PojoUtils.checkResultAsInt(markBulkAttendanceFlag);
        }

        public void setMarkBulkAttendanceFlag(Integer markBulkAttendanceFlag) {
            this.markBulkAttendanceFlag = markBulkAttendanceFlag;
        }

        public Integer getMobileOptionsSettingFlag() {
            return PojoUtils.checkResultAsInt(mobileOptionsSettingFlag);
        }

        public void setMobileOptionsSettingFlag(Integer mobileOptionsSettingFlag) {
            this.mobileOptionsSettingFlag = mobileOptionsSettingFlag;
        }

        public String getManagerName() {
            return PojoUtils.checkResult(managerName);
        }

        public void setManagerName(String managerName) {
            this.managerName = managerName;
        }

        public String getBranchName() {
            return PojoUtils.checkResult(branchName);
        }

        public void setBranchName(String branchName) {
            this.branchName = branchName;
        }

        public String getEmpId() {
            return PojoUtils.checkResult(empId);
        }

        public void setEmpId(String empId) {
            this.empId = empId;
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

        public String getEmployeeName() {
            return PojoUtils.checkResult(employeeName);
        }

        public void setEmployeeName(String employeeName) {
            this.employeeName = employeeName;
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

        public String getLatitude() {
            return PojoUtils.checkResult(latitude);
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return PojoUtils.checkResult(longitude);
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getProfilePicture() {
            return PojoUtils.checkResult(profilePicture);
        }

        public void setProfilePicture(String profilePicture) {
            this.profilePicture = profilePicture;
        }

        /**
         * The only getter in this file that returns its field unchanged. It can return null when
         * the key is missing, and the caller must check the runtime type before using it.
         */
        public Object getPlaceLocation() {
            return placeLocation;
        }

        public void setPlaceLocation(Object placeLocation) {
            this.placeLocation = placeLocation;
        }

        public String getRoleName() {
            return PojoUtils.checkResult(roleName);
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public String getUserId() {
            return PojoUtils.checkResult(userId);
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * The score arrives as an Integer and is passed through checkResultAsInt with no range
         * check in this class.
         */
        public Integer getProfileScore() {
            return PojoUtils.checkResultAsInt(profileScore);
        }

        public void setProfileScore(Integer profileScore) {
            this.profileScore = profileScore;
        }

        public Integer getProfileDetailFlag() {
            return PojoUtils.checkResultAsInt(profileDetailFlag);
        }

        public void setProfileDetailFlag(Integer profileDetailFlag) {
            this.profileDetailFlag = profileDetailFlag;
        }

        public String getProfileDetailLabel() {
            return PojoUtils.checkResult(profileDetailLabel);
        }

        public void setProfileDetailLabel(String profileDetailLabel) {
            this.profileDetailLabel = profileDetailLabel;
        }

        public String getProfileDetailUrl() {
            return PojoUtils.checkResult(profileDetailUrl);
        }

        public void setProfileDetailUrl(String profileDetailUrl) {
            this.profileDetailUrl = profileDetailUrl;
        }

    }

    public class SeperationAlert implements Serializable {
        @Expose
        @SerializedName("already_applied")
        private Integer alreadyApplied;
        @Expose
        @SerializedName("message")
        private String Message;
        @Expose
        @SerializedName("title")
        private String Title;

        public String getTitle() {
            return PojoUtils.checkResult(Title);
        }

        /**
         * This assignment needs no "this." because Java names are case-sensitive: the parameter
         * title and the field Title are different names.
         */
        public void setTitle(String title) {
            Title = title;
        }

        public String getMessage() {
            return PojoUtils.checkResult(Message);
        }

        public void setMessage(String message) {
            Message = message;
        }

        /**
         * Another Integer flag routed through checkResultAsInt. The class itself attaches no
         * meaning to its values.
         */
        public Integer getAlreadyApplied() {
            return PojoUtils.checkResultAsInt(alreadyApplied);
        }

        public void setAlreadyApplied(Integer alreadyApplied) {
            this.alreadyApplied = alreadyApplied;
        }

    }
}
