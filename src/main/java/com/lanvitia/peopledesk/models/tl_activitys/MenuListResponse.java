/*
 * Holds the menu list reply as read by Gson: each field is bound to a JSON key by @SerializedName,
 * so field order and Java names don't matter, and the inner classes model nested objects. Scalar
 * getters pass their values through PojoUtils.checkResult, checkResultAsInt or checkBoolean, while
 * the getters for nested objects and the menu list create an empty instance on first call when the
 * field is null and store it, so later calls return that same object. getStatus and
 * Profile.getPlaceLocation return the raw field, which may be null.
 */
package com.lanvitia.peopledesk.models.tl_activitys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable, so instances can be written by Java serialization, e.g. into an Intent extra; the
 * nested types are inner (non-static) classes, so serializing one of them also writes its
 * enclosing MenuListResponse through the hidden outer reference.
 */
public class MenuListResponse implements Serializable {

    @SerializedName("privacy_policy_link")
    @Expose
    private String privacyPolicyLink;
    /**
     * Integer flag; read it through its getter, which runs it through checkResultAsInt instead of
     * returning the raw value.
     */
    @SerializedName("profile_page_location_flag")
    @Expose
    private Integer profilePageLocationFlag;
    /**
     * A single MenuArray object, unlike menu_array, which is a list of them.
     */
    @SerializedName("work_profile")
    @Expose
    private MenuArray workProfile;
    @SerializedName("chatbot_api")
    @Expose
    private ChatBotApi chatBotApi;

    /**
     * Reads termsAndConditionLink, which is declared further down; Gson binds it by its
     * annotation, not by where it sits.
     */
    public String getTermsAndConditionLink() {
        return PojoUtils.checkResult(termsAndConditionLink);
    }

    public void setTermsAndConditionLink(String termsAndConditionLink) {
        this.termsAndConditionLink = termsAndConditionLink;
    }

    @SerializedName("terms_and_condition_link")
    @Expose
    private String termsAndConditionLink;

    public String getPrivacyPolicyLink() {
        return PojoUtils.checkResult(privacyPolicyLink);
    }

    public void setPrivacyPolicyLink(String privacyPolicyLink) {
        this.privacyPolicyLink = privacyPolicyLink;
    }

    public Integer getProfilePageLocationFlag() {
        return PojoUtils.checkResultAsInt(profilePageLocationFlag);
    }

    public void setProfilePageLocationFlag(Integer profilePageLocationFlag) {
        this.profilePageLocationFlag = profilePageLocationFlag;
    }

    /**
     * Creates and keeps an empty MenuArray when the reply had no work_profile, so callers get a
     * non-null object whose string getters go through checkResult.
     */
    public MenuArray getWorkProfile() {
        if (workProfile == null) {
            workProfile = new MenuArray();
        }
        return workProfile;
    }

    /**
     * Same lazy pattern as getWorkProfile: a missing chatbot_api yields a stored empty ChatBotApi.
     */
    public ChatBotApi getChatBotApi() {
        if (chatBotApi == null) {
            chatBotApi = new ChatBotApi();
        }
        return chatBotApi;
    }

    public void setChatBotApi(ChatBotApi chatBotApi) {
        this.chatBotApi = chatBotApi;
    }

    public void setWorkProfile(MenuArray workProfile) {
        this.workProfile = workProfile;
    }

    /**
     * Two strings from the chatbot_api object, both read through checkResult.
     */
    public class ChatBotApi implements Serializable {
        @SerializedName("direct")
        @Expose
        private String direct;
        @SerializedName("quick")
        @Expose
        private String quick;

        public String getDirect() {
            return PojoUtils.checkResult(direct);
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }

        public String getQuick() {
            return PojoUtils.checkResult(quick);
        }

        public void setQuick(String quick) {
            this.quick = quick;
        }
    }

    /**
     * Underscore-named accessors for training_app_link, training_app_package and
     * refer_friend_text; their fields are declared after the accessors.
     */
    public String getTraining_app_link() {
        return PojoUtils.checkResult(training_app_link);
    }

    public void setTraining_app_link(String training_app_link) {
        this.training_app_link = training_app_link;
    }

    public String getTraining_app_package() {
        return PojoUtils.checkResult(training_app_package);
    }

    public void setTraining_app_package(String training_app_package) {
        this.training_app_package = training_app_package;
    }

    public String getRefer_friend_text() {
        return PojoUtils.checkResult(refer_friend_text);
    }

    public void setRefer_friend_text(String refer_friend_text) {
        this.refer_friend_text = refer_friend_text;
    }

    @SerializedName("training_app_link")
    @Expose
    private String training_app_link;
    @SerializedName("training_app_package")
    @Expose
    private String training_app_package;
    @SerializedName("refer_friend_text")
    @Expose
    private String refer_friend_text;

    /**
     * Returns a boxed Integer; comparing it with an int literal unboxes it, while == between two
     * Integer objects compares references.
     */
    public Integer getMarkBulkAttendanceFlag() {
        return PojoUtils.checkResultAsInt(markBulkAttendanceFlag);
    }

    public void setMarkBulkAttendanceFlag(Integer markBulkAttendanceFlag) {
        this.markBulkAttendanceFlag = markBulkAttendanceFlag;
    }

    @SerializedName("mark_bulk_attendance_flag")
    @Expose
    private Integer markBulkAttendanceFlag;

    public Integer getSeparationApprovedFlag() {
        return PojoUtils.checkResultAsInt(separationApprovedFlag);
    }

    public void setSeparationApprovedFlag(Integer separationApprovedFlag) {
        this.separationApprovedFlag = separationApprovedFlag;
    }

    /**
     * The Java name says approved but the JSON key is separation_applied_flag; the key is what
     * decides which value Gson fills in.
     */
    @SerializedName("separation_applied_flag")
    @Expose
    private Integer separationApprovedFlag;

    /**
     * getStatus returns this unchecked, so a reply without status gives null, and unboxing that,
     * as in if (getStatus()), throws NullPointerException.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;

    @SerializedName("profile")
    @Expose
    private Profile profile;
    /**
     * The null start value is what getMenuArray replaces with an empty list when the key is
     * absent.
     */
    @SerializedName("menu_array")
    @Expose
    private List<MenuArray> menuArray = null;
    @SerializedName("helpdesk_phone")
    @Expose
    private String helpdeskPhone;
    @SerializedName("helpdesk_email")
    @Expose
    private String helpdeskEmail;

    /**
     * One menu entry: display strings plus type, url, a completion text and a block_checkin
     * Boolean.
     */
    public class MenuArray implements Serializable {
        @SerializedName("block_checkin")
        @Expose
        private Boolean blockCheckin;
        @SerializedName("prompt_message")
        @Expose
        private String promptMessage;
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("icon")
        @Expose
        private String icon;
        @SerializedName("type")
        @Expose
        private String type;
        /**
         * Kept as a String, so a JSON number in this key is read as its text.
         */
        @SerializedName("complete_percentage")
        @Expose
        private String completePercentage;

        @SerializedName("url")
        @Expose
        private String url;


        /**
         * Goes through checkBoolean rather than returning the raw Boolean, unlike the outer
         * getStatus.
         */
        public Boolean getBlockCheckin() {
            return PojoUtils.checkBoolean(blockCheckin);
        }

        public void setBlockCheckin(Boolean blockCheckin) {
            this.blockCheckin = blockCheckin;
        }

        public String getPromptMessage() {
            return PojoUtils.checkResult(promptMessage);
        }

        public void setPromptMessage(String promptMessage) {
            this.promptMessage = promptMessage;
        }

        public String getDescription() {
            return PojoUtils.checkResult(description);
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getName() {
            return PojoUtils.checkResult(name);
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return PojoUtils.checkResult(icon);
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getType() {
            return PojoUtils.checkResult(type);
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCompletePercentage() {
            return PojoUtils.checkResult(completePercentage);
        }

        public void setCompletePercentage(String completePercentage) {
            this.completePercentage = completePercentage;
        }

        public String getUrl() {
            return PojoUtils.checkResult(url);
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Profile block of the reply; every String and Integer getter goes through PojoUtils, and only
     * placeLocation is returned as stored.
     */
    public class Profile implements Serializable {

        @SerializedName("user_id")
        @Expose
        private String userId;
        @SerializedName("first_name")
        @Expose
        private String firstName;
        @SerializedName("last_name")
        @Expose
        private String lastName;
        @SerializedName("employee_name")
        @Expose
        private String employeeName;
        @SerializedName("emp_id")
        @Expose
        private String empId;
        @SerializedName("branch_name")
        @Expose
        private String branchName;
        @SerializedName("manager_name")
        @Expose
        private String managerName;
        @SerializedName("email_id")
        @Expose
        private String emailId;
        @SerializedName("contact_no")
        @Expose
        private String contactNo;
        @SerializedName("latitude")
        @Expose
        private String latitude;
        @SerializedName("longitude")
        @Expose
        private String longitude;
        @SerializedName("profile_picture")
        @Expose
        private String profilePicture;
        /**
         * Declared as Object, so Gson fills it with whatever JSON shape arrives: a map for an
         * object, a list for an array, a String, a Double for a number, or a Boolean.
         */
        @SerializedName("place_location")
        @Expose
        private Object placeLocation;
        @SerializedName("role_name")
        @Expose
        private String roleName;
        @SerializedName("profile_score")
        @Expose
        private Integer profileScore;
        @SerializedName("profile_details_flag")
        @Expose
        private Integer profileDetailFlag;
        @SerializedName("profile_details_label")
        @Expose
        private String profileDetailLabel;
        @SerializedName("profile_details_url")
        @Expose
        private String profileDetailUrl;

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

        public void setFirstName(String first_name) {
            this.firstName = first_name;
        }

        public String getLastName() {
            return PojoUtils.checkResult(lastName);
        }

        public void setLastName(String last_name) {
            this.lastName = last_name;
        }

        public String getEmployeeName() {
            return PojoUtils.checkResult(employeeName);
        }

        public void setEmployeeName(String employee_name) {
            this.employeeName = employee_name;
        }

        public String getEmailId() {
            return PojoUtils.checkResult(emailId);
        }

        public void setEmailId(String email_id) {
            this.emailId = email_id;
        }

        public String getContactNo() {
            return PojoUtils.checkResult(contactNo);
        }

        public void setContactNo(String contact_no) {
            this.contactNo = contact_no;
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

        public void setProfilePicture(String profile_picture) {
            this.profilePicture = profile_picture;
        }

        /**
         * Returns the raw value, which is null when place_location is missing or JSON null;
         * callers must check its runtime type before casting.
         */
        public Object getPlaceLocation() {
            return placeLocation;
        }

        public void setPlaceLocation(Object place_location) {
            this.placeLocation = place_location;
        }

        public String getRoleName() {
            return PojoUtils.checkResult(roleName);
        }

        public void setRoleName(String role_name) {
            this.roleName = role_name;
        }

        public String getUserId() {
            return PojoUtils.checkResult(userId);
        }

        public void setUserId(String user_id) {
            this.userId = user_id;
        }

        public Integer getProfileScore() {
            return PojoUtils.checkResultAsInt(profileScore);
        }

        public void setProfileScore(Integer profile_score) {
            this.profileScore = profile_score;
        }

        public Integer getProfileDetailFlag() {
            return PojoUtils.checkResultAsInt(profileDetailFlag);
        }

        public void setProfileDetailFlag(Integer profile_details_flag) {
            this.profileDetailFlag = profile_details_flag;
        }

        public String getProfileDetailLabel() {
            return PojoUtils.checkResult(profileDetailLabel);
        }

        public void setProfileDetailLabel(String profile_details_label) {
            this.profileDetailLabel = profile_details_label;
        }

        public String getProfileDetailUrl() {
            return PojoUtils.checkResult(profileDetailUrl);
        }

        public void setProfileDetailUrl(String profile_details_url) {
            this.profileDetailUrl = profile_details_url;
        }
    }

    /**
     * Maps the seperation_alert object; the capitalized Title and Message field names have no
     * effect on parsing because the annotations give the keys.
     */
    public class SeperationAlert implements Serializable {

        @SerializedName("title")
        @Expose
        private String Title;
        @SerializedName("message")
        @Expose
        private String Message;
        @SerializedName("already_applied")
        @Expose
        private Integer alreadyApplied;

        public String getTitle() {
            return PojoUtils.checkResult(Title);
        }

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
         * already_applied is read through checkResultAsInt like the outer flags.
         */
        public Integer getAlreadyApplied() {
            return PojoUtils.checkResultAsInt(alreadyApplied);
        }

        public void setAlreadyApplied(Integer alreadyApplied) {
            this.alreadyApplied = alreadyApplied;
        }
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }


    /**
     * Lazy: a missing profile key yields a stored empty Profile, whose getters then run over null
     * fields.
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
     * Returns the stored list itself, so adding to the result changes this response; when
     * menu_array is absent an empty ArrayList is created and kept.
     */
    public List<MenuArray> getMenuArray() {
        if (menuArray == null) {
            menuArray = new ArrayList<>();
        }
        return menuArray;
    }

    public void setMenuArray(List<MenuArray> menuArray) {
        this.menuArray = menuArray;
    }

    public String getHelpdeskPhone() {
        return PojoUtils.checkResult(helpdeskPhone);
    }

    public void setHelpdeskPhone(String helpdeskPhone) {
        this.helpdeskPhone = helpdeskPhone;
    }

    public String getHelpdeskEmail() {
        return PojoUtils.checkResult(helpdeskEmail);
    }

    public void setHelpdeskEmail(String helpdeskEmail) {
        this.helpdeskEmail = helpdeskEmail;
    }

    /**
     * Same lazy creation as getProfile, here for seperation_alert.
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

    @SerializedName("seperation_alert")
    @Expose
    private SeperationAlert seperationAlert;

    @SerializedName("refer_junction_url")
    @Expose
    private String referJunctionUrl;

    /**
     * Both refer_junction fields are plain strings read through checkResult.
     */
    public String getReferJunctionUrl() {
        return PojoUtils.checkResult(referJunctionUrl);
    }

    public void setReferJunctionUrl(String referJunctionUrl) {
        this.referJunctionUrl = referJunctionUrl;
    }

    public String getReferJunctionText() {
        return PojoUtils.checkResult(referJunctionText);
    }

    public void setReferJunctionText(String referJunctionText) {
        this.referJunctionText = referJunctionText;
    }

    @SerializedName("refer_junction_text")
    @Expose
    private String referJunctionText;

    /**
     * full_and_final_flag is read through checkResultAsInt like the other flags.
     */
    public Integer getFullAndFinalFlag() {
        return PojoUtils.checkResultAsInt(fullAndFinalFlag);
    }

    public void setFullAndFinalFlag(Integer fullAndFinalFlag) {
        this.fullAndFinalFlag = fullAndFinalFlag;
    }

    @SerializedName("full_and_final_flag")
    @Expose
    private Integer fullAndFinalFlag;

}
