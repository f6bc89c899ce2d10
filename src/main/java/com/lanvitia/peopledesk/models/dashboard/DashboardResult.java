/*
 * Holds the dashboard response as Gson maps it: each field carries the JSON key it is read from
 * and written to, and nested types model the sub-objects and list entries, from greeting and
 * overtime settings to popups, sessions and sticky-bar entries. Data comes in through Gson or the
 * setters, which store the value unchanged, and goes out through the getters. Scalar getters
 * mostly pass the stored value through a PojoUtils helper, so callers get that helper's handling
 * of absent keys. Getters for lists and most nested objects create an empty instance on first call
 * and keep it, so reading can change what a later serialization writes.
 */
package com.lanvitia.peopledesk.models.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.settings.NotificationSoundData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Top-level model of the response. It implements Serializable, so an instance can be written with
 * Java object serialization, which succeeds only when every object reachable from its fields at
 * that moment is serializable too. Fields are declared roughly in alphabetical order of their JSON
 * keys, with the three list fields for force_update_data, dashboard and attendance_type placed
 * last.
 */
public class DashboardResult implements Serializable {
    @Expose
    @SerializedName("academy_url")
    private String academyUrl;
    /**
     * Read from attendance_default_content but typed as Greeting, the same shape as the greeting
     * key further down, so both objects carry description, greeting, logo, primary and secondary
     * colour and title. getAttendanceDefaultContent substitutes an empty Greeting when the key is
     * absent.
     */
    @Expose
    @SerializedName("attendance_default_content")
    private Greeting attendanceDefaultContent;
    @Expose
    @SerializedName("attendance_message")
    private String attendanceMessage;
    @Expose
    @SerializedName("attendance_mss_flag")
    private Integer attendanceMssFlag;
    @Expose
    @SerializedName("attendance_mss_url")
    private String attendanceMssUrl;
    /**
     * The key is camelCase autoShiftFlag, unlike the snake_case keys around it. Gson matches names
     * exactly and case-sensitively, so a payload sending auto_shift_flag would leave this field
     * null.
     */
    @Expose
    @SerializedName("autoShiftFlag")
    private Integer autoShiftFlag;
    @Expose
    @SerializedName("beat_flag")
    private Integer beatFlag;
    /**
     * Boolean rather than the Integer type most flags here use, so its getter goes through
     * PojoUtils.checkBoolean instead of checkResultAsInt. ExploreList declares its own
     * block_checkin field, which is filled per list entry and is independent of this top-level
     * value.
     */
    @Expose
    @SerializedName("block_checkin")
    private Boolean blockCheckin;
    /**
     * The field keeps the key's snake_case spelling, and so do its accessors (getChatbot_flag,
     * setChatbot_flag). Code or tooling that looks for getChatbotFlag will not find them.
     */
    @Expose
    @SerializedName("chatbot_flag")
    private Integer chatbot_flag;
    /**
     * Unlike most nested objects here, getCheckinQuestions returns this field as stored. It
     * therefore stays null when checkin_questions is absent, and callers must test it before
     * reading the question, key or answers. Whether the questions are shown is a separate Integer
     * read from show_checkin_questions.
     */
    @Expose
    @SerializedName("checkin_questions")
    private CheckinQuestions checkinQuestions;
    @Expose
    @SerializedName("checkin_restriction_message")
    private String checkinRestrictionMessage;
    @Expose
    @SerializedName("checkout_restriction_message")
    private String checkoutRestrictionMessage;
    @Expose
    @SerializedName("company_code")
    private String companyCode;
    @Expose
    @SerializedName("company_name")
    private String companyName;
    @Expose
    @SerializedName("company_url")
    private String companyUrl;
    @Expose
    @SerializedName("currency")
    private String currency;
    @Expose
    @SerializedName("customer_name")
    private String customerName;
    @Expose
    @SerializedName("customer_primary_logo")
    private String customerPrimaryLogo;
    @Expose
    @SerializedName("customer_secondary_logo")
    private String customerSecondaryLogo;
    /**
     * Read from daily_activity_checkin_activity. The Id suffix exists only on the Java side, so a
     * search of the payload has to use the key without it.
     */
    @Expose
    @SerializedName("daily_activity_checkin_activity")
    private Integer dailyActivityCheckInActivityId;
    @Expose
    @SerializedName("daily_activity_checkin_flag")
    private Integer dailyActivityCheckInFlag;
    @Expose
    @SerializedName("daily_activity_checkin_head")
    private String dailyActivityCheckInHead;
    @Expose
    @SerializedName("daily_activity_checkin_text")
    private String dailyActivityCheckInText;
    @Expose
    @SerializedName("daily_activity_checkout_flag")
    private Integer dailyActivityCheckoutFlag;
    /**
     * The field is an Integer, so Gson reads daily_target here as a plain number. The nested
     * DailyTarget type declared further down is a separate model and takes no part in filling this
     * field, since the declared field type decides the mapping.
     */
    @Expose
    @SerializedName("daily_target")
    private Integer dailyTarget;
    @Expose
    @SerializedName("dash_new_flag")
    private Integer dashNewFlag;
    /**
     * Gson fills this from the taskList key, not from a key matching the field name, so renaming
     * the field is safe but the payload must keep sending taskList. The getter swaps a missing
     * list for a new empty ArrayList.
     */
    @Expose
    @SerializedName("taskList")
    private List<DashboardDSResult> dashboardDSResultList;
    /**
     * Entries use the non-static inner Slider type, the same model used for other slider content.
     * getDashboardPopup checks for null and assigns a new list before returning, so it never
     * returns null.
     */
    @Expose
    @SerializedName("dashboard_popup")
    private List<Slider> dashboardPopup;
    @Expose
    @SerializedName("dashboard_popup_close")
    private Integer dashboardPopupClose;
    @Expose
    @SerializedName("date_of_birth")
    private String dateOfBirth;
    @Expose
    @SerializedName("date_of_join")
    private String dateOfJoin;
    /**
     * The _new suffix is part of the key, so this list only fills when the payload sends
     * default_popup_data_new. Each entry is a DefaultPopupData holding consent, document,
     * signature and action settings.
     */
    @Expose
    @SerializedName("default_popup_data_new")
    private List<DefaultPopupData> defaultPopupDataNew;
    @Expose
    @SerializedName("description")
    private String description;
    /**
     * Two keys describe the digital ID card: this Integer from digital_id_card and the object in
     * digitalIdCardData from digital_id_card_data. They are read independently, and nothing in
     * this class ties the flag's value to whether the data object was sent.
     */
    @Expose
    @SerializedName("digital_id_card")
    private Integer digitalIdCard;
    @Expose
    @SerializedName("digital_id_card_data")
    private DigitalIdCard digitalIdCardData;
    @Expose
    @SerializedName("digital_supervisor_mss_url")
    private String digitalSupervisorMssUrl;
    @Expose
    @SerializedName("email_verification_note")
    private String emailVerificationNote;
    @Expose
    @SerializedName("email_verify_flag")
    private Integer emailVerifyFlag;
    @Expose
    @SerializedName("employee_id")
    private String employeeId;
    @Expose
    @SerializedName("employee_info")
    private EmployeeInfo employeeInfo;
    /**
     * Typed as ListDialogResponse, the same type used for check-in answers and attendance reasons.
     * getEmployeeLanguage substitutes an instance made with its no-argument constructor when
     * employee_language is missing.
     */
    @Expose
    @SerializedName("employee_language")
    private ListDialogResponse employeeLanguage;
    @Expose
    @SerializedName("employee_mobile_crash_log")
    private Integer employeeMobileCrashLog;
    @Expose
    @SerializedName("employee_mobile_log")
    private Integer employeeMobileLog;
    @Expose
    @SerializedName("employee_mobile_log_android_url")
    private String employeeMobileLogAndroidUrl;
    @Expose
    @SerializedName("employee_name")
    private String employeeName;
    /**
     * Integer reference read from employee_ref_id. It is distinct from the String employeeId read
     * from employee_id; the two are separate keys and neither is derived from the other here.
     */
    @Expose
    @SerializedName("employee_ref_id")
    private Integer employee_ref_id;
    @Expose
    @SerializedName("expires_text")
    private String expiresText;
    @Expose
    @SerializedName("face_detection_flag")
    private Integer faceDetectionFlag;
    @Expose
    @SerializedName("faces_flag")
    private Integer facesFlag;
    @Expose
    @SerializedName("flash_operations")
    private Integer flashOperations;
    /**
     * The force_update_* keys arrive as separate values: a mandatory flag, an Integer latest
     * version, grace days for the non-mandatory case, a title, a String version and a message,
     * plus the force_update_data list. This class only stores them. It does not compare the
     * Integer and String versions or check one against the other.
     */
    @Expose
    @SerializedName("force_update_mandatory_flag")
    private Integer forceUpdateMandatoryFlag;
    @Expose
    @SerializedName("force_update_mobile_latest_version")
    private Integer forceUpdateMobileLatestVersion;
    @Expose
    @SerializedName("force_update_non_mandatory_grace_days")
    private Integer forceUpdateNonMandatoryGraceDays;
    @Expose
    @SerializedName("force_update_title")
    private String forceUpdateTitle;
    @Expose
    @SerializedName("force_update_version")
    private String forceUpdateVersion;
    /**
     * The field and its accessors spell message with a lower-case m (getForceUpdatemessage), while
     * the key is force_update_message. A search for getForceUpdateMessage will miss it.
     */
    @Expose
    @SerializedName("force_update_message")
    private String forceUpdatemessage;
    @Expose
    @SerializedName("greeting")
    private Greeting greeting;
    @Expose
    @SerializedName("grow_flag")
    private Integer growFlag;
    @Expose
    @SerializedName("grow_logo")
    private String growLogo;
    @Expose
    @SerializedName("grow_logo_selected")
    private String growLogoSelected;
    @Expose
    @SerializedName("grow_logo_text")
    private String growLogoText;
    @Expose
    @SerializedName("grow_new_flag")
    private Integer growNewFlag;
    @Expose
    @SerializedName("grow_token")
    private String growToken;
    @Expose
    @SerializedName("grow_type")
    private String growType;
    @Expose
    @SerializedName("grow_url")
    private String growUrl;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("is_payslip_mss_api")
    private Integer isPayslipMssApi;
    @Expose
    @SerializedName("jingle_notification_flag")
    private Integer jingleNotificationFlag;
    @Expose
    @SerializedName("jingle_url")
    private String jingleUrl;
    @Expose
    @SerializedName("jingle_url_date")
    private String jingleUrlDate;
    @Expose
    @SerializedName("label_one")
    private String labelOne;
    @Expose
    @SerializedName("label_two")
    private String labelTwo;
    /**
     * Read from language_flag_new. The suffix appears only in the key, so a payload that sends
     * language_flag leaves this null.
     */
    @Expose
    @SerializedName("language_flag_new")
    private Integer languageFlag;
    @Expose
    @SerializedName("language_version")
    private Integer languageVersion;
    @Expose
    @SerializedName("leave_mss_url")
    private String leaveMssUrl;
    /**
     * Stored as a String although its name ends in flag, so callers compare it as text. Its getter
     * uses PojoUtils.checkResult, not checkResultAsInt.
     */
    @Expose
    @SerializedName("local_db_data_flag")
    private String local_db_data_flag;
    /**
     * Top-level location_flag. LocationTracking has a field with the same key, filled from inside
     * the location_tracking object. The two are independent values and can disagree.
     */
    @Expose
    @SerializedName("location_flag")
    private Integer locationFlag;
    @Expose
    @SerializedName("location_tracking")
    private LocationTracking locationTracking;
    @Expose
    @SerializedName("logo")
    private String logo;
    @Expose
    @SerializedName("logo_detection_flag")
    private Integer logoDetectionFlag;
    @Expose
    @SerializedName("mark_bulk_attendance_flag")
    private Integer markBulkAttendanceFlag;
    @Expose
    @SerializedName("marqet_bottom_menu_flag")
    private Integer marqetBottomMenuFlag;
    @Expose
    @SerializedName("marqet_bottom_menu_icon_sel")
    private String marqetBottomMenuIconSel;
    @Expose
    @SerializedName("marqet_bottom_menu_icon_unsel")
    private String marqetBottomMenuIconUnSel;
    /**
     * Mixed naming: camelCase up to Redirect, then _url. The accessors keep that spelling, as in
     * getMarqetBottomMenuRedirect_url.
     */
    @Expose
    @SerializedName("marqet_bottom_menu_redirect_url")
    private String marqetBottomMenuRedirect_url;
    @Expose
    @SerializedName("marqet_push_notification_params")
    private String marqetPushNotificationParams;
    @Expose
    @SerializedName("mask_email_id")
    private String maskEmailId;
    @Expose
    @SerializedName("mobile_verify_flag")
    private Integer mobileVerifyFlag;
    /**
     * The key puts skip first (skip_mobile_verify_flag), while the field name puts it last. The
     * email counterpart, skipEmailVerifyFlag, keeps the key's word order.
     */
    @Expose
    @SerializedName("skip_mobile_verify_flag")
    private Integer mobileVerifySkipFlag;
    @Expose
    @SerializedName("mss_url")
    private String mssUrl;
    @Expose
    @SerializedName("net_check_alert")
    private String netCheckAlert;
    /**
     * Read from net_check_in_flag; the _in part of the key is dropped from the field name.
     * netCheckAlert holds the matching text from net_check_alert.
     */
    @Expose
    @SerializedName("net_check_in_flag")
    private Integer netCheckFlag;
    @Expose
    @SerializedName("notification_count")
    private Integer notificationCount;
    @Expose
    @SerializedName("notification_popup")
    private NotificationPermissionPopup notificationPopup;
    /**
     * Entries are NotificationSoundData from the settings package, so the JSON shape of each entry
     * is set by that class, not by this file.
     */
    @Expose
    @SerializedName("notification_sound_settings")
    private List<NotificationSoundData> notificationSoundSettings;
    @Expose
    @SerializedName("offline_flag")
    private Integer offlineFlag;
    @Expose
    @SerializedName("open_shift_flag")
    private Integer openShiftFlag;
    @Expose
    @SerializedName("open_shift_text")
    private String openShiftText;
    @Expose
    @SerializedName("overtime_data")
    private OvertimeData overtimeData;
    @Expose
    @SerializedName("overtime_flag")
    private Integer overtimeFlag;
    /**
     * The pop* keys are camelCase (popTitle, popSubTitle, popDescription, popUrl,
     * popRedirectFlag), while most keys here are snake_case. They are stored as separate top-level
     * scalars rather than as one nested object.
     */
    @Expose
    @SerializedName("popDescription")
    private String popDescription;
    @Expose
    @SerializedName("popRedirectFlag")
    private Integer popRedirectFlag;
    @Expose
    @SerializedName("popSubTitle")
    private String popSubTitle;
    @Expose
    @SerializedName("popTitle")
    private String popTitle;
    @Expose
    @SerializedName("popUrl")
    private String popUrl;
    /**
     * The key previous_Action has an upper-case A. Gson compares names case-sensitively, so
     * previous_action would not fill this Boolean.
     */
    @Expose
    @SerializedName("previous_Action")
    private Boolean previousAction;
    @Expose
    @SerializedName("profile_gallery_enable_flag")
    private Integer profileGalleryEnableFlag;
    @Expose
    @SerializedName("profile_label_message")
    private String profileLabelMessage;
    @Expose
    @SerializedName("profile_picture")
    private String profilePicture;
    @Expose
    @SerializedName("profile_picture_liveness_detection_flag")
    private Integer profilePictureLivenessDetectionFlag;
    @Expose
    @SerializedName("profile_picture_liveness_detection_url")
    private String profilePictureLivenessDetectionUrl;
    /**
     * Filled from first_page_location_flag; the field name does not echo the key. Searches of the
     * payload must use the key.
     */
    @Expose
    @SerializedName("first_page_location_flag")
    private Integer profilePictureLocFlag;
    @Expose
    @SerializedName("prompt_message")
    private String promptMessage;
    @Expose
    @SerializedName("quick_links_icon")
    private String quickLinksIcon;
    /**
     * Read from the plural quick_links_flag, while the field and accessors use the singular
     * quick_link_flag. quickLinksIcon beside it keeps the plural.
     */
    @Expose
    @SerializedName("quick_links_flag")
    private Integer quick_link_flag;
    @Expose
    @SerializedName("rating_flag")
    private Integer ratingFlag;
    @Expose
    @SerializedName("rating_value")
    private Integer ratingValue;
    /**
     * restrictCheckin and restrictCheckout are Integer values, each paired with its own message
     * field. This class stores the flag and the message separately and does not derive one from
     * the other.
     */
    @Expose
    @SerializedName("restrict_checkin")
    private Integer restrictCheckin;
    @Expose
    @SerializedName("restrict_checkout")
    private Integer restrictCheckout;
    @Expose
    @SerializedName("restrict_screen_sharing")
    private Integer restrictScreenSharing;
    @Expose
    @SerializedName("retail_mss_url")
    private String retailMssUrl;
    /**
     * A String here, while Session has an Integer field of the same name read from address_flag.
     * The two do not share a key or a type.
     */
    @Expose
    @SerializedName("reverse_geocode")
    private String reverseGeocode;
    @Expose
    @SerializedName("rewards_push_notification_params")
    private String rewardsPushNotificationParams;
    @Expose
    @SerializedName("session_flash_flag")
    private Integer sessionFlashFlag;
    @Expose
    @SerializedName("session_wise_attendance_flag")
    private Integer session_wise_attendance_flag;
    /**
     * Because the field is named setPassword, its accessors become getSetPassword and
     * setSetPassword; setProfile follows the same pattern.
     */
    @Expose
    @SerializedName("set_password")
    private Integer setPassword;
    @Expose
    @SerializedName("set_profile")
    private Integer setProfile;
    @Expose
    @SerializedName("set_profile_verify_flag")
    private Integer setProfileVerifyFlag;
    @Expose
    @SerializedName("shift_roster_mss_url")
    private String shiftRosterMssUrl;
    @Expose
    @SerializedName("show_checkin_questions")
    private Integer showCheckinQuestions;
    /**
     * Integer from show_tax_regime_popup, kept separate from the tax_regime object in tex_regime.
     * Neither value is checked against the other here.
     */
    @Expose
    @SerializedName("show_tax_regime_popup")
    private Integer show_tax_regime_popup;
    @Expose
    @SerializedName("skip_email_verify_flag")
    private Integer skipEmailVerifyFlag;
    @Expose
    @SerializedName("something_wrong_api_flag")
    private Integer somethingWrongApiFlag;
    @Expose
    @SerializedName("sos_thanks_flag")
    private Integer sosThanksFlag;
    @Expose
    @SerializedName("sos_thanks_url")
    private String sosThanksUrl;
    @Expose
    @SerializedName("splash_audio_off_flag")
    private Integer splashAudioOffFlag;
    /**
     * One of four top-level Boolean fields, with blockCheckin, previousAction and
     * surveyDetailsIsMss. All four getters go through PojoUtils.checkBoolean.
     */
    @Expose
    @SerializedName("status")
    private Boolean status;
    /**
     * getSupportEmailId is the one getter here with its own fallback logic instead of a PojoUtils
     * call.
     */
    @Expose
    @SerializedName("support_email_id")
    private String supportEmailId;
    @Expose
    @SerializedName("survey_details_is_mss")
    private Boolean surveyDetailsIsMss;
    /**
     * The key taskPopupflag has a lower-case f, and the field copies it exactly. The tab flag
     * beside it uses snake_case task_tab_flag.
     */
    @Expose
    @SerializedName("taskPopupflag")
    private Integer taskPopupflag;
    @Expose
    @SerializedName("task_tab_flag")
    private Integer taskTabFlag;
    /**
     * The field and accessors spell tex_regime while the key is tax_regime. getTex_regime returns
     * the field unmodified, so it is null when the key is absent.
     */
    @Expose
    @SerializedName("tax_regime")
    private TaxRegime tex_regime;
    @Expose
    @SerializedName("time_zone")
    private String timeZone;
    @Expose
    @SerializedName("tl_activities_flag")
    private Integer tlActivitiesFlag;
    @Expose
    @SerializedName("true_caller_flag")
    private Integer trueCallerFlag;
    /**
     * The getter for this field is getUpdateFlag, but its setter is named setUpdate_flag further
     * down. Both read and write this same field.
     */
    @Expose
    @SerializedName("update_flag")
    private Integer updateFlag;
    @Expose
    @SerializedName("user_encrypt_id")
    private String userEncryptId;
    @Expose
    @SerializedName("user_id")
    private String userId;
    @Expose
    @SerializedName("white_labeling_flag")
    private Integer whiteLabelingFlag;
    /**
     * The three list fields from here on are initialised to null explicitly, which matches Java's
     * default. Their getters turn null into an empty list on first read.
     */
    @Expose
    @SerializedName("force_update_data")
    private List<ForceUpdateData> forceUpdateData = null;
    @Expose
    @SerializedName("dashboard")
    private List<Dashboard> dashboard = null;
    @Expose
    @SerializedName("attendance_type")
    private List<AttendanceType> attendanceType = null;

    /**
     * Integer getters like this one hand the stored Integer to PojoUtils.checkResultAsInt and
     * return its result. The setter beside each stores its argument unchanged, including null, so
     * a null set there reaches the helper on the next read.
     */
    public Integer getJingleNotificationFlag() {
        return PojoUtils.checkResultAsInt(jingleNotificationFlag);
    }

    public void setJingleNotificationFlag(Integer jingleNotificationFlag) {
        this.jingleNotificationFlag = jingleNotificationFlag;
    }

    /**
     * Replaces a missing list with a new ArrayList and stores it, so the first read changes the
     * object. Afterwards the field is no longer null, and a Gson serialization writes it as an
     * empty array instead of leaving the key out. The returned list is the field itself, so adding
     * to it changes this result.
     */
    public List<NotificationSoundData> getNotificationSoundSettings() {
        if (notificationSoundSettings == null)
            notificationSoundSettings = new ArrayList<>();
        return notificationSoundSettings;
    }

    /**
     * Accepts null. The next getNotificationSoundSettings call then swaps in a fresh empty list,
     * and a caller still holding the old list no longer reaches this object's contents through it.
     */
    public void setNotificationSoundSettings(List<NotificationSoundData> notificationSoundSettings) {
        this.notificationSoundSettings = notificationSoundSettings;
    }

    public Integer getAutoShiftFlag() {
        return PojoUtils.checkResultAsInt(autoShiftFlag);
    }

    public void setAutoShiftFlag(Integer autoShiftFlag) {
        this.autoShiftFlag = autoShiftFlag;
    }

    /**
     * String getters pass the stored value through PojoUtils.checkResult, so the handling of a
     * missing key is whatever that helper applies. getSupportEmailId further down is the one
     * String getter that does its own check instead.
     */
    public String getJingleUrl() {
        return PojoUtils.checkResult(jingleUrl);
    }

    public void setJingleUrl(String jingleUrl) {
        this.jingleUrl = jingleUrl;
    }

    public String getJingleUrlDate() {
        return PojoUtils.checkResult(jingleUrlDate);
    }

    public void setJingleUrlDate(String jingleUrlDate) {
        this.jingleUrlDate = jingleUrlDate;
    }

    public Integer getIsPayslipMssApi() {
        return PojoUtils.checkResultAsInt(isPayslipMssApi);
    }

    public void setIsPayslipMssApi(Integer isPayslipMssApi) {
        this.isPayslipMssApi = isPayslipMssApi;
    }

    public Integer getSplashAudioOffFlag() {
        return PojoUtils.checkResultAsInt(splashAudioOffFlag);
    }

    public void setSplashAudioOffFlag(Integer splashAudioOffFlag) {
        this.splashAudioOffFlag = splashAudioOffFlag;
    }

    public Integer getEmployeeMobileCrashLog() {
        return PojoUtils.checkResultAsInt(employeeMobileCrashLog);
    }

    public void setEmployeeMobileCrashLog(Integer employeeMobileCrashLog) {
        this.employeeMobileCrashLog = employeeMobileCrashLog;
    }

    public String getEmailVerificationNote() {
        return PojoUtils.checkResult(emailVerificationNote);
    }

    public void setEmailVerificationNote(String emailVerificationNote) {
        this.emailVerificationNote = emailVerificationNote;
    }

    public Integer getEmailVerifyFlag() {
        return PojoUtils.checkResultAsInt(emailVerifyFlag);
    }

    public void setEmailVerifyFlag(Integer emailVerifyFlag) {
        this.emailVerifyFlag = emailVerifyFlag;
    }

    public Integer getSkipEmailVerifyFlag() {
        return PojoUtils.checkResultAsInt(skipEmailVerifyFlag);
    }

    public void setSkipEmailVerifyFlag(Integer skipEmailVerifyFlag) {
        this.skipEmailVerifyFlag = skipEmailVerifyFlag;
    }

    public String getMaskEmailId() {
        return PojoUtils.checkResult(maskEmailId);
    }

    public void setMaskEmailId(String maskEmailId) {
        this.maskEmailId = maskEmailId;
    }

    public String getAcademyUrl() {
        return PojoUtils.checkResult(academyUrl);
    }

    public void setAcademyUrl(String academyUrl) {
        this.academyUrl = academyUrl;
    }

    public Integer getProfilePictureLivenessDetectionFlag() {
        return PojoUtils.checkResultAsInt(profilePictureLivenessDetectionFlag);
    }

    public void setProfilePictureLivenessDetectionFlag(Integer profilePictureLivenessDetectionFlag) {
        this.profilePictureLivenessDetectionFlag = profilePictureLivenessDetectionFlag;
    }

    public String getProfilePictureLivenessDetectionUrl() {
        return PojoUtils.checkResult(profilePictureLivenessDetectionUrl);
    }

    public void setProfilePictureLivenessDetectionUrl(String profilePictureLivenessDetectionUrl) {
        this.profilePictureLivenessDetectionUrl = profilePictureLivenessDetectionUrl;
    }

    public String getRewardsPushNotificationParams() {
        return PojoUtils.checkResult(rewardsPushNotificationParams);
    }

    public void setRewardsPushNotificationParams(String rewardsPushNotificationParams) {
        this.rewardsPushNotificationParams = rewardsPushNotificationParams;
    }

    /**
     * Creates a NotificationPermissionPopup with its no-argument constructor when
     * notification_popup is absent, and keeps it. Callers never receive null, but a null check
     * cannot tell a missing popup from one sent empty.
     */
    public NotificationPermissionPopup getNotificationPopup() {
        if (notificationPopup == null)
            notificationPopup = new NotificationPermissionPopup();
        return notificationPopup;
    }

    public void setNotificationPopup(NotificationPermissionPopup notificationPopup) {
        this.notificationPopup = notificationPopup;
    }

    public Integer getWhiteLabelingFlag() {
        return PojoUtils.checkResultAsInt(whiteLabelingFlag);
    }

    public void setWhiteLabelingFlag(Integer whiteLabelingFlag) {
        this.whiteLabelingFlag = whiteLabelingFlag;
    }

    public String getProfileLabelMessage() {
        return PojoUtils.checkResult(profileLabelMessage);
    }

    public void setProfileLabelMessage(String profileLabelMessage) {
        this.profileLabelMessage = profileLabelMessage;
    }

    public Integer getEmployeeMobileLog() {
        return PojoUtils.checkResultAsInt(employeeMobileLog);
    }

    public void setEmployeeMobileLog(Integer employeeMobileLog) {
        this.employeeMobileLog = employeeMobileLog;
    }

    /**
     * Returns the field untouched, without PojoUtils.checkResult. Callers get null when
     * employee_mobile_log_android_url is absent, unlike the other URL getters in this class.
     */
    public String getEmployeeMobileLogAndroidUrl() {
        return employeeMobileLogAndroidUrl;
    }

    public void setEmployeeMobileLogAndroidUrl(String employeeMobileLogAndroidUrl) {
        this.employeeMobileLogAndroidUrl = employeeMobileLogAndroidUrl;
    }

    public Integer getRestrictScreenSharing() {
        return PojoUtils.checkResultAsInt(restrictScreenSharing);
    }

    public void setRestrictScreenSharing(Integer restrictScreenSharing) {
        this.restrictScreenSharing = restrictScreenSharing;
    }

    public String getCustomerPrimaryLogo() {
        return PojoUtils.checkResult(customerPrimaryLogo);
    }

    public void setCustomerPrimaryLogo(String customerPrimaryLogo) {
        this.customerPrimaryLogo = customerPrimaryLogo;
    }

    public String getCustomerSecondaryLogo() {
        return PojoUtils.checkResult(customerSecondaryLogo);
    }

    public void setCustomerSecondaryLogo(String customerSecondaryLogo) {
        this.customerSecondaryLogo = customerSecondaryLogo;
    }

    /**
     * Greeting is a static nested class, so new Greeting() needs no enclosing instance. The
     * created object is stored and returned again on later calls.
     */
    public Greeting getAttendanceDefaultContent() {
        if (attendanceDefaultContent == null)
            attendanceDefaultContent = new Greeting();
        return attendanceDefaultContent;
    }

    public void setAttendanceDefaultContent(Greeting attendanceDefaultContent) {
        this.attendanceDefaultContent = attendanceDefaultContent;
    }

    /**
     * Same lazy pattern as getAttendanceDefaultContent but on the separate greeting key. The two
     * fields never share one Greeting instance unless a setter puts the same object in both.
     */
    public Greeting getGreeting() {
        if (greeting == null)
            greeting = new Greeting();
        return greeting;
    }

    public void setGreeting(Greeting greeting) {
        this.greeting = greeting;
    }

    public String getMarqetBottomMenuIconSel() {
        return PojoUtils.checkResult(marqetBottomMenuIconSel);
    }

    public void setMarqetBottomMenuIconSel(String marqetBottomMenuIconSel) {
        this.marqetBottomMenuIconSel = marqetBottomMenuIconSel;
    }

    public String getMarqetBottomMenuIconUnSel() {
        return PojoUtils.checkResult(marqetBottomMenuIconUnSel);
    }

    public void setMarqetBottomMenuIconUnSel(String marqetBottomMenuIconUnSel) {
        this.marqetBottomMenuIconUnSel = marqetBottomMenuIconUnSel;
    }

    public Integer getLanguageVersion() {
        return PojoUtils.checkResultAsInt(languageVersion);
    }

    public void setLanguageVersion(Integer languageVersion) {
        this.languageVersion = languageVersion;
    }

    public String getGrowLogoText() {
        return PojoUtils.checkResult(growLogoText);
    }

    public void setGrowLogoText(String growLogoText) {
        this.growLogoText = growLogoText;
    }

    public String getGrowLogo() {
        return PojoUtils.checkResult(growLogo);
    }

    public void setGrowLogo(String growLogo) {
        this.growLogo = growLogo;
    }

    public String getGrowLogoSelected() {
        return PojoUtils.checkResult(growLogoSelected);
    }

    public void setGrowLogoSelected(String growLogoSelected) {
        this.growLogoSelected = growLogoSelected;
    }

    public List<DefaultPopupData> getDefaultPopupDataNew() {
        if (defaultPopupDataNew == null)
            defaultPopupDataNew = new ArrayList<>();
        return defaultPopupDataNew;
    }

    public void setDefaultPopupDataNew(List<DefaultPopupData> defaultPopupDataNew) {
        this.defaultPopupDataNew = defaultPopupDataNew;
    }

    public Integer getDashboardPopupClose() {
        return PojoUtils.checkResultAsInt(dashboardPopupClose);
    }

    public void setDashboardPopupClose(Integer dashboardPopupClose) {
        this.dashboardPopupClose = dashboardPopupClose;
    }

    public Integer getPopRedirectFlag() {
        return PojoUtils.checkResultAsInt(popRedirectFlag);
    }

    public void setPopRedirectFlag(Integer popRedirectFlag) {
        this.popRedirectFlag = popRedirectFlag;
    }

    public String getPopSubTitle() {
        return PojoUtils.checkResult(popSubTitle);
    }

    public void setPopSubTitle(String popSubTitle) {
        this.popSubTitle = popSubTitle;
    }

    public String getPopTitle() {
        return PojoUtils.checkResult(popTitle);
    }

    public void setPopTitle(String popTitle) {
        this.popTitle = popTitle;
    }

    public String getPopDescription() {
        return PojoUtils.checkResult(popDescription);
    }

    public void setPopDescription(String popDescription) {
        this.popDescription = popDescription;
    }

    public String getPopUrl() {
        return PojoUtils.checkResult(popUrl);
    }

    public void setPopUrl(String popUrl) {
        this.popUrl = popUrl;
    }

    public Integer getProfilePictureLocFlag() {
        return PojoUtils.checkResultAsInt(profilePictureLocFlag);
    }

    public void setProfilePictureLocFlag(Integer profilePictureLocFlag) {
        this.profilePictureLocFlag = profilePictureLocFlag;
    }

    public Integer getOvertimeFlag() {
        return PojoUtils.checkResultAsInt(overtimeFlag);
    }

    public void setOvertimeFlag(Integer overtimeFlag) {
        this.overtimeFlag = overtimeFlag;
    }

    /**
     * OvertimeData is a non-static inner class, so new OvertimeData() here binds it to this
     * DashboardResult. The instance holds a hidden reference to this result, and Java
     * serialization of the overtime object on its own writes the enclosing result as well.
     */
    public OvertimeData getOvertimeData() {
        if (overtimeData == null)
            overtimeData = new OvertimeData();
        return overtimeData;
    }

    public void setOvertimeData(OvertimeData overtimeData) {
        this.overtimeData = overtimeData;
    }

    public Integer getMobileVerifyFlag() {
        return PojoUtils.checkResultAsInt(mobileVerifyFlag);
    }

    public void setMobileVerifyFlag(Integer mobileVerifyFlag) {
        this.mobileVerifyFlag = mobileVerifyFlag;
    }

    public Integer getMobileVerifySkipFlag() {
        return PojoUtils.checkResultAsInt(mobileVerifySkipFlag);
    }

    public void setMobileVerifySkipFlag(Integer mobileVerifySkipFlag) {
        this.mobileVerifySkipFlag = mobileVerifySkipFlag;
    }

    public Integer getTrueCallerFlag() {
        return PojoUtils.checkResultAsInt(trueCallerFlag);
    }

    public void setTrueCallerFlag(Integer trueCallerFlag) {
        this.trueCallerFlag = trueCallerFlag;
    }

    public Integer getDailyActivityCheckoutFlag() {
        return PojoUtils.checkResultAsInt(dailyActivityCheckoutFlag);
    }

    public void setDailyActivityCheckoutFlag(Integer dailyActivityCheckoutFlag) {
        this.dailyActivityCheckoutFlag = dailyActivityCheckoutFlag;
    }

    public Integer getShow_tax_regime_popup() {
        return PojoUtils.checkResultAsInt(show_tax_regime_popup);
    }

    public void setShow_tax_regime_popup(Integer show_tax_regime_popup) {
        this.show_tax_regime_popup = show_tax_regime_popup;
    }

    public TaxRegime getTex_regime() {
        return tex_regime;
    }

    public void setTex_regime(TaxRegime tex_regime) {
        this.tex_regime = tex_regime;
    }

    public Integer getQuick_link_flag() {
        return PojoUtils.checkResultAsInt(quick_link_flag);
    }

    public void setQuick_link_flag(Integer quick_link_flag) {
        this.quick_link_flag = quick_link_flag;
    }

    /**
     * Boolean getters use PojoUtils.checkBoolean, matching the Boolean field type. The value read
     * from previous_Action reaches it unchanged.
     */
    public Boolean getPreviousAction() {
        return PojoUtils.checkBoolean(previousAction);
    }

    public void setPreviousAction(Boolean previousAction) {
        this.previousAction = previousAction;
    }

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

    public Integer getFacesFlag() {
        return PojoUtils.checkResultAsInt(facesFlag);
    }

    public void setFacesFlag(Integer facesFlag) {
        this.facesFlag = facesFlag;
    }

    /**
     * Returns the stored Integer directly rather than through PojoUtils.checkResultAsInt. A
     * response without offline_flag yields null here, and unboxing that to int throws
     * NullPointerException.
     */
    public Integer getOfflineFlag() {
        return offlineFlag;
    }

    public void setOfflineFlag(Integer offlineFlag) {
        this.offlineFlag = offlineFlag;
    }

    public Integer getChatbot_flag() {
        return PojoUtils.checkResultAsInt(chatbot_flag);
    }

    public void setChatbot_flag(Integer chatbot_flag) {
        this.chatbot_flag = chatbot_flag;
    }

    public String getLocal_db_data_flag() {
        return PojoUtils.checkResult(local_db_data_flag);
    }

    public void setLocal_db_data_flag(String local_db_data_flag) {
        this.local_db_data_flag = local_db_data_flag;
    }

    public Integer getDailyTarget() {
        return PojoUtils.checkResultAsInt(dailyTarget);
    }

    public void setDailyTarget(Integer dailyTarget) {
        this.dailyTarget = dailyTarget;
    }

    public String getCheckoutRestrictionMessage() {
        return PojoUtils.checkResult(checkoutRestrictionMessage);
    }

    public void setCheckoutRestrictionMessage(String checkoutRestrictionMessage) {
        this.checkoutRestrictionMessage = checkoutRestrictionMessage;
    }

    public Integer getRestrictCheckout() {
        return PojoUtils.checkResultAsInt(restrictCheckout);
    }

    public void setRestrictCheckout(Integer restrictCheckout) {
        this.restrictCheckout = restrictCheckout;
    }

    public String getAttendanceMessage() {
        return PojoUtils.checkResult(attendanceMessage);
    }

    public void setAttendanceMessage(String attendanceMessage) {
        this.attendanceMessage = attendanceMessage;
    }

    public String getCompanyUrl() {
        return PojoUtils.checkResult(companyUrl);
    }

    public void setCompanyUrl(String companyUrl) {
        this.companyUrl = companyUrl;
    }

    public String getCustomerName() {
        return PojoUtils.checkResult(customerName);
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getLabelOne() {
        return PojoUtils.checkResult(labelOne);
    }

    public void setLabelOne(String labelOne) {
        this.labelOne = labelOne;
    }

    public String getLabelTwo() {
        return PojoUtils.checkResult(labelTwo);
    }

    public void setLabelTwo(String labelTwo) {
        this.labelTwo = labelTwo;
    }

    public String getImage() {
        return PojoUtils.checkResult(image);
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Integer getSession_wise_attendance_flag() {
        return PojoUtils.checkResultAsInt(session_wise_attendance_flag);
    }

    public void setSession_wise_attendance_flag(Integer session_wise_attendance_flag) {
        this.session_wise_attendance_flag = session_wise_attendance_flag;
    }

    public Integer getEmployee_ref_id() {
        return PojoUtils.checkResultAsInt(employee_ref_id);
    }

    public void setEmployee_ref_id(Integer employee_ref_id) {
        this.employee_ref_id = employee_ref_id;
    }

    public Integer getMarkBulkAttendanceFlag() {
        return PojoUtils.checkResultAsInt(markBulkAttendanceFlag);
    }

    public void setMarkBulkAttendanceFlag(Integer markBulkAttendanceFlag) {
        this.markBulkAttendanceFlag = markBulkAttendanceFlag;
    }

    public CheckinQuestions getCheckinQuestions() {
        return checkinQuestions;
    }

    public void setCheckinQuestions(CheckinQuestions checkinQuestions) {
        this.checkinQuestions = checkinQuestions;
    }

    public Integer getShowCheckinQuestions() {
        return PojoUtils.checkResultAsInt(showCheckinQuestions);
    }

    public void setShowCheckinQuestions(Integer showCheckinQuestions) {
        this.showCheckinQuestions = showCheckinQuestions;
    }

    /**
     * Returns the list Gson read from attendance_type, or a new empty list stored on first call.
     * Each entry is an AttendanceType, whose own reasons list is created lazily in the same way.
     */
    public List<AttendanceType> getAttendanceType() {
        if (attendanceType == null)
            attendanceType = new ArrayList<>();
        return attendanceType;
    }

    public void setAttendanceType(List<AttendanceType> attendanceType) {
        this.attendanceType = attendanceType;
    }

    /**
     * When location_tracking is absent, the returned LocationTracking is a new inner instance
     * bound to this result, with both Integer fields null. Its getters then hand those nulls to
     * PojoUtils.checkResultAsInt.
     */
    public LocationTracking getLocationTracking() {
        if (locationTracking == null)
            locationTracking = new LocationTracking();
        return locationTracking;
    }

    public void setLocationTracking(LocationTracking locationTracking) {
        this.locationTracking = locationTracking;
    }

    public String getCompanyCode() {
        return PojoUtils.checkResult(companyCode);
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCompanyName() {
        return PojoUtils.checkResult(companyName);
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * Same lazy pattern as the other list getters. The element type Dashboard is declared outside
     * this class, so its fields are not visible here.
     */
    public List<Dashboard> getDashboard() {
        if (dashboard == null)
            dashboard = new ArrayList<>();
        return dashboard;
    }

    public void setDashboard(List<Dashboard> dashboard) {
        this.dashboard = dashboard;
    }

    public String getDateOfBirth() {
        return PojoUtils.checkResult(dateOfBirth);
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getDateOfJoin() {
        return PojoUtils.checkResult(dateOfJoin);
    }

    public void setDateOfJoin(String dateOfJoin) {
        this.dateOfJoin = dateOfJoin;
    }

    public String getEmployeeId() {
        return PojoUtils.checkResult(employeeId);
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getEmployeeName() {
        return PojoUtils.checkResult(employeeName);
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public Integer getFlashOperations() {
        return PojoUtils.checkResultAsInt(flashOperations);
    }

    public void setFlashOperations(Integer flashOperations) {
        this.flashOperations = flashOperations;
    }

    public String getLogo() {
        return PojoUtils.checkResult(logo);
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public Integer getNotificationCount() {
        return PojoUtils.checkResultAsInt(notificationCount);
    }

    public void setNotificationCount(Integer notificationCount) {
        this.notificationCount = notificationCount;
    }

    public String getProfilePicture() {
        return PojoUtils.checkResult(profilePicture);
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public Integer getRatingFlag() {
        return PojoUtils.checkResultAsInt(ratingFlag);
    }

    public void setRatingFlag(Integer ratingFlag) {
        this.ratingFlag = ratingFlag;
    }

    public Integer getRatingValue() {
        return PojoUtils.checkResultAsInt(ratingValue);
    }

    public void setRatingValue(Integer ratingValue) {
        this.ratingValue = ratingValue;
    }

    public String getReverseGeocode() {
        return PojoUtils.checkResult(reverseGeocode);
    }

    public void setReverseGeocode(String reverseGeocode) {
        this.reverseGeocode = reverseGeocode;
    }

    public Integer getSetPassword() {
        return PojoUtils.checkResultAsInt(setPassword);
    }

    public void setSetPassword(Integer setPassword) {
        this.setPassword = setPassword;
    }

    public Integer getSetProfile() {
        return PojoUtils.checkResultAsInt(setProfile);
    }

    public void setSetProfile(Integer setProfile) {
        this.setProfile = setProfile;
    }

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getTimeZone() {
        return PojoUtils.checkResult(timeZone);
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * Getter for updateFlag. Its setter is setUpdate_flag a few methods below, not setUpdateFlag.
     */
    public Integer getUpdateFlag() {
        return PojoUtils.checkResultAsInt(updateFlag);
    }

    public String getUserId() {
        return PojoUtils.checkResult(userId);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Named after the JSON key rather than the field. Reflection or binding code that pairs
     * getUpdateFlag with setUpdateFlag by name will not find this setter.
     */
    public void setUpdate_flag(Integer update_flag) {
        this.updateFlag = update_flag;
    }

    public Integer getLocationFlag() {
        return PojoUtils.checkResultAsInt(locationFlag);
    }

    public void setLocationFlag(Integer locationFlag) {
        this.locationFlag = locationFlag;
    }

    public Integer getBeatFlag() {
        return PojoUtils.checkResultAsInt(beatFlag);
    }

    public void setBeatFlag(Integer beatFlag) {
        this.beatFlag = beatFlag;
    }

    public Integer getLogoDetectionFlag() {
        return PojoUtils.checkResultAsInt(logoDetectionFlag);
    }

    public void setLogoDetectionFlag(Integer logoDetectionFlag) {
        this.logoDetectionFlag = logoDetectionFlag;
    }

    public Integer getFaceDetectionFlag() {
        return PojoUtils.checkResultAsInt(faceDetectionFlag);
    }

    public void setFaceDetectionFlag(Integer faceDetectionFlag) {
        this.faceDetectionFlag = faceDetectionFlag;
    }

    public Integer getNetCheckFlag() {
        return PojoUtils.checkResultAsInt(netCheckFlag);
    }

    public void setNetCheckFlag(Integer netCheckFlag) {
        this.netCheckFlag = netCheckFlag;
    }

    public Integer getSomethingWrongApiFlag() {
        return PojoUtils.checkResultAsInt(somethingWrongApiFlag);
    }

    public void setSomethingWrongApiFlag(Integer somethingWrongApiFlag) {
        this.somethingWrongApiFlag = somethingWrongApiFlag;
    }

    public String getNetCheckAlert() {
        return PojoUtils.checkResult(netCheckAlert);
    }

    public void setNetCheckAlert(String netCheckAlert) {
        this.netCheckAlert = netCheckAlert;
    }

    public Integer getSessionFlashFlag() {
        return PojoUtils.checkResultAsInt(sessionFlashFlag);
    }

    public void setSessionFlashFlag(Integer sessionFlashFlag) {
        this.sessionFlashFlag = sessionFlashFlag;
    }

    public String getQuickLinksIcon() {
        return PojoUtils.checkResult(quickLinksIcon);
    }

    public void setQuickLinksIcon(String quickLinksIcon) {
        this.quickLinksIcon = quickLinksIcon;
    }

    public String getSosThanksUrl() {
        return PojoUtils.checkResult(sosThanksUrl);
    }

    public void setSosThanksUrl(String sosThanksUrl) {
        this.sosThanksUrl = sosThanksUrl;
    }

    public Integer getSosThanksFlag() {
        return PojoUtils.checkResultAsInt(sosThanksFlag);
    }

    public void setSosThanksFlag(Integer sosThanksFlag) {
        this.sosThanksFlag = sosThanksFlag;
    }

    public Integer getProfileGalleryEnableFlag() {
        return PojoUtils.checkResultAsInt(profileGalleryEnableFlag);
    }

    public void setProfileGalleryEnableFlag(Integer profileGalleryEnableFlag) {
        this.profileGalleryEnableFlag = profileGalleryEnableFlag;
    }

    public Integer getSetProfileVerifyFlag() {
        return PojoUtils.checkResultAsInt(setProfileVerifyFlag);
    }

    public void setSetProfileVerifyFlag(Integer setProfileVerifyFlag) {
        this.setProfileVerifyFlag = setProfileVerifyFlag;
    }

    public Integer getDailyActivityCheckInFlag() {
        return PojoUtils.checkResultAsInt(dailyActivityCheckInFlag);
    }

    public void setDailyActivityCheckInFlag(Integer dailyActivityCheckInFlag) {
        this.dailyActivityCheckInFlag = dailyActivityCheckInFlag;
    }

    public Integer getDailyActivityCheckInActivityId() {
        return PojoUtils.checkResultAsInt(dailyActivityCheckInActivityId);
    }

    public void setDailyActivityCheckInActivityId(Integer dailyActivityCheckInActivityId) {
        this.dailyActivityCheckInActivityId = dailyActivityCheckInActivityId;
    }

    public String getDailyActivityCheckInText() {
        return PojoUtils.checkResult(dailyActivityCheckInText);
    }

    public void setDailyActivityCheckInText(String dailyActivityCheckInText) {
        this.dailyActivityCheckInText = dailyActivityCheckInText;
    }

    public String getDailyActivityCheckInHead() {
        return PojoUtils.checkResult(dailyActivityCheckInHead);
    }

    public void setDailyActivityCheckInHead(String dailyActivityCheckInHead) {
        this.dailyActivityCheckInHead = dailyActivityCheckInHead;
    }

    public Integer getOpenShiftFlag() {
        return PojoUtils.checkResultAsInt(openShiftFlag);
    }

    public void setOpenShiftFlag(Integer openShiftFlag) {
        this.openShiftFlag = openShiftFlag;
    }

    public String getOpenShiftText() {
        return PojoUtils.checkResult(openShiftText);
    }

    public void setOpenShiftText(String openShiftText) {
        this.openShiftText = openShiftText;
    }

    public Integer getLanguageFlag() {
        return PojoUtils.checkResultAsInt(languageFlag);
    }

    public void setLanguageFlag(Integer languageFlag) {
        this.languageFlag = languageFlag;
    }

    public String getMssUrl() {
        return PojoUtils.checkResult(mssUrl);
    }

    public void setMssUrl(String mssUrl) {
        this.mssUrl = mssUrl;
    }

    public Integer getMarqetBottomMenuFlag() {
        return PojoUtils.checkResultAsInt(marqetBottomMenuFlag);
    }

    public void setMarqetBottomMenuFlag(Integer marqetBottomMenuFlag) {
        this.marqetBottomMenuFlag = marqetBottomMenuFlag;
    }

    public String getMarqetBottomMenuRedirect_url() {
        return PojoUtils.checkResult(marqetBottomMenuRedirect_url);
    }

    public void setMarqetBottomMenuRedirect_url(String marqetBottomMenuRedirect_url) {
        this.marqetBottomMenuRedirect_url = marqetBottomMenuRedirect_url;
    }

    public String getMarqetPushNotificationParams() {
        return PojoUtils.checkResult(marqetPushNotificationParams);
    }

    public void setMarqetPushNotificationParams(String marqetPushNotificationParams) {
        this.marqetPushNotificationParams = marqetPushNotificationParams;
    }

    public Integer getDigitalIdCard() {
        return PojoUtils.checkResultAsInt(digitalIdCard);
    }

    public void setDigitalIdCard(Integer digitalIdCard) {
        this.digitalIdCard = digitalIdCard;
    }

    /**
     * DigitalIdCard is a static nested class, so the substitute created here holds no reference to
     * this result. It is kept in the field, so later reads return the same object.
     */
    public DigitalIdCard getDigitalIdCardData() {
        if (digitalIdCardData == null)
            digitalIdCardData = new DigitalIdCard();
        return digitalIdCardData;
    }

    public void setDigitalIdCardData(DigitalIdCard digitalIdCardData) {
        this.digitalIdCardData = digitalIdCardData;
    }

    public Integer getDashNewFlag() {
        return PojoUtils.checkResultAsInt(dashNewFlag);
    }

    public void setDashNewFlag(Integer dashNewFlag) {
        this.dashNewFlag = dashNewFlag;
    }

    public Integer getGrowNewFlag() {
        return PojoUtils.checkResultAsInt(growNewFlag);
    }

    public void setGrowNewFlag(Integer growNewFlag) {
        this.growNewFlag = growNewFlag;
    }

    public Integer getTaskTabFlag() {
        return PojoUtils.checkResultAsInt(taskTabFlag);
    }

    public void setTaskTabFlag(Integer taskTabFlag) {
        this.taskTabFlag = taskTabFlag;
    }

    public Integer getGrowFlag() {
        return PojoUtils.checkResultAsInt(growFlag);
    }

    public void setGrowFlag(Integer growFlag) {
        this.growFlag = growFlag;
    }

    public String getGrowUrl() {
        return PojoUtils.checkResult(growUrl);
    }

    public void setGrowUrl(String growUrl) {
        this.growUrl = growUrl;
    }

    public String getGrowType() {
        return PojoUtils.checkResult(growType);
    }

    public void setGrowType(String growType) {
        this.growType = growType;
    }

    public String getGrowToken() {
        return PojoUtils.checkResult(growToken);
    }

    public void setGrowToken(String growToken) {
        this.growToken = growToken;
    }

    public String getCurrency() {
        return PojoUtils.checkResult(currency);
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Lazily creates the popup list. The Slider entries that Gson puts in it are non-static inner
     * instances, unlike the static Greeting and DigitalIdCard types.
     */
    public List<Slider> getDashboardPopup() {
        if (dashboardPopup == null)
            dashboardPopup = new ArrayList<>();
        return dashboardPopup;
    }

    public void setDashboardPopup(List<Slider> dashboardPopup) {
        this.dashboardPopup = dashboardPopup;
    }

    public String getAttendanceMssUrl() {
        return PojoUtils.checkResult(attendanceMssUrl);
    }

    public void setAttendanceMssUrl(String attendanceMssUrl) {
        this.attendanceMssUrl = attendanceMssUrl;
    }

    public String getShiftRosterMssUrl() {
        return PojoUtils.checkResult(shiftRosterMssUrl);
    }

    public void setShiftRosterMssUrl(String shiftRosterMssUrl) {
        this.shiftRosterMssUrl = shiftRosterMssUrl;
    }

    /**
     * Returns the stored address only when it is non-null and is not the text null in any letter
     * case; otherwise it returns a fixed built-in address. For example, a missing key or a stored
     * "NULL" gives the built-in address, while any other stored text is returned exactly as sent,
     * without PojoUtils normalisation.
     */
    public String getSupportEmailId() {
        if (supportEmailId != null && !supportEmailId.equalsIgnoreCase("null"))
            return supportEmailId;
        return "support@helpdesk.example";
    }

    /**
     * Stores the argument unchanged. Setting null or the text "null" makes getSupportEmailId
     * return the built-in address from then on.
     */
    public void setSupportEmailId(String supportEmailId) {
        this.supportEmailId = supportEmailId;
    }

    public String getDigitalSupervisorMssUrl() {
        return PojoUtils.checkResult(digitalSupervisorMssUrl);
    }

    public void setDigitalSupervisorMssUrl(String digitalSupervisorMssUrl) {
        this.digitalSupervisorMssUrl = digitalSupervisorMssUrl;
    }

    public String getUserEncryptId() {
        return PojoUtils.checkResult(userEncryptId);
    }

    public void setUserEncryptId(String userEncryptId) {
        this.userEncryptId = userEncryptId;
    }

    public Integer getAttendanceMssFlag() {
        return PojoUtils.checkResultAsInt(attendanceMssFlag);
    }

    public void setAttendanceMssFlag(Integer attendanceMssFlag) {
        this.attendanceMssFlag = attendanceMssFlag;
    }

    public Integer getTlActivitiesFlag() {
        return PojoUtils.checkResultAsInt(tlActivitiesFlag);
    }

    public void setTlActivitiesFlag(Integer tlActivitiesFlag) {
        this.tlActivitiesFlag = tlActivitiesFlag;
    }

    /**
     * Substitutes a new ListDialogResponse when employee_language is missing and stores it, so the
     * object reports a language entry from then on even though the payload had none.
     */
    public ListDialogResponse getEmployeeLanguage() {
        if (employeeLanguage == null)
            employeeLanguage = new ListDialogResponse();
        return employeeLanguage;
    }

    public void setEmployeeLanguage(ListDialogResponse employeeLanguage) {
        this.employeeLanguage = employeeLanguage;
    }

    /**
     * Same lazy substitution for employee_info. EmployeeInfo is declared outside this class, so
     * what the empty instance contains is set there.
     */
    public EmployeeInfo getEmployeeInfo() {
        if (employeeInfo == null)
            employeeInfo = new EmployeeInfo();
        return employeeInfo;
    }

    public void setEmployeeInfo(EmployeeInfo employeeInfo) {
        this.employeeInfo = employeeInfo;
    }

    public String getLeaveMssUrl() {
        return PojoUtils.checkResult(leaveMssUrl);
    }

    public void setLeaveMssUrl(String leaveMssUrl) {
        this.leaveMssUrl = leaveMssUrl;
    }

    public String getForceUpdatemessage() {
        return PojoUtils.checkResult(forceUpdatemessage);
    }

    public void setForceUpdatemessage(String forceUpdatemessage) {
        this.forceUpdatemessage = forceUpdatemessage;
    }

    public String getForceUpdateTitle() {
        return PojoUtils.checkResult(forceUpdateTitle);
    }

    public void setForceUpdateTitle(String forceUpdateTitle) {
        this.forceUpdateTitle = forceUpdateTitle;
    }

    public String getForceUpdateVersion() {
        return PojoUtils.checkResult(forceUpdateVersion);
    }

    public void setForceUpdateVersion(String forceUpdateVersion) {
        this.forceUpdateVersion = forceUpdateVersion;
    }

    public Integer getForceUpdateMandatoryFlag() {
        return PojoUtils.checkResultAsInt(forceUpdateMandatoryFlag);
    }

    public void setForceUpdateMandatoryFlag(Integer forceUpdateMandatoryFlag) {
        this.forceUpdateMandatoryFlag = forceUpdateMandatoryFlag;
    }

    /**
     * Entries are ForceUpdateData rows with icon, title and description. The list is separate from
     * the scalar force_update_* fields and is not filtered or ordered here.
     */
    public List<ForceUpdateData> getForceUpdateData() {
        if (forceUpdateData == null)
            forceUpdateData = new ArrayList<>();
        return forceUpdateData;
    }

    public void setForceUpdateData(List<ForceUpdateData> forceUpdateData) {
        this.forceUpdateData = forceUpdateData;
    }

    public Integer getForceUpdateMobileLatestVersion() {
        return PojoUtils.checkResultAsInt(forceUpdateMobileLatestVersion);
    }

    public void setForceUpdateMobileLatestVersion(Integer forceUpdateMobileLatestVersion) {
        this.forceUpdateMobileLatestVersion = forceUpdateMobileLatestVersion;
    }

    public Integer getForceUpdateNonMandatoryGraceDays() {
        return PojoUtils.checkResultAsInt(forceUpdateNonMandatoryGraceDays);
    }

    public void setForceUpdateNonMandatoryGraceDays(Integer forceUpdateNonMandatoryGraceDays) {
        this.forceUpdateNonMandatoryGraceDays = forceUpdateNonMandatoryGraceDays;
    }

    public Integer getTaskPopupflag() {
        return PojoUtils.checkResultAsInt(taskPopupflag);
    }

    public void setTaskPopupflag(Integer taskPopupflag) {
        this.taskPopupflag = taskPopupflag;
    }

    public String getExpiresText() {
        return PojoUtils.checkResult(expiresText);
    }

    public void setExpiresText(String expiresText) {
        this.expiresText = expiresText;
    }

    public String getDescription() {
        return PojoUtils.checkResult(description);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the list Gson filled from taskList, creating and storing an empty one when the key
     * was absent.
     */
    public List<DashboardDSResult> getDashboardDSResultList() {
        if (dashboardDSResultList == null)
            dashboardDSResultList = new ArrayList<>();
        return dashboardDSResultList;
    }

    public void setDashboardDSResultList(List<DashboardDSResult> dashboardDSResultList) {
        this.dashboardDSResultList = dashboardDSResultList;
    }

    /**
     * Boolean from survey_details_is_mss, normalised through PojoUtils.checkBoolean like the other
     * three top-level Boolean fields.
     */
    public Boolean getSurveyDetailsIsMss() {
        return PojoUtils.checkBoolean(surveyDetailsIsMss);
    }

    public void setSurveyDetailsIsMss(Boolean surveyDetailsIsMss) {
        this.surveyDetailsIsMss = surveyDetailsIsMss;
    }

    public Integer getRestrictCheckin() {
        return PojoUtils.checkResultAsInt(restrictCheckin);
    }

    public void setRestrictCheckin(Integer restrictCheckin) {
        this.restrictCheckin = restrictCheckin;
    }

    public String getCheckinRestrictionMessage() {
        return PojoUtils.checkResult(checkinRestrictionMessage);
    }

    public void setCheckinRestrictionMessage(String checkinRestrictionMessage) {
        this.checkinRestrictionMessage = checkinRestrictionMessage;
    }

    public String getRetailMssUrl() {
        return PojoUtils.checkResult(retailMssUrl);
    }

    public void setRetailMssUrl(String retailMssUrl) {
        this.retailMssUrl = retailMssUrl;
    }

    /**
     * Static nested, so it holds no reference to a DashboardResult and can be created or
     * deserialized on its own. It is the type of both the greeting and attendance_default_content
     * objects.
     */
    public static class Greeting implements Serializable {
        @Expose
        @SerializedName("description")
        private String description;
        @Expose
        @SerializedName("greeting")
        private String greeting;
        @Expose
        @SerializedName("logo")
        private String logo;
        @Expose
        @SerializedName("primary_color")
        private String primaryColor;
        /**
         * The key secondarycolor has no underscore, unlike primary_color above it, and must be
         * sent exactly that way for Gson to fill this field.
         */
        @Expose
        @SerializedName("secondarycolor")
        private String secondaryColor;
        @Expose
        @SerializedName("title")
        private String title;

        /**
         * Each Greeting getter goes through PojoUtils.checkResult, so a Greeting created empty by
         * a lazy getter returns that helper's result for null on every field.
         */
        public String getGreeting() {
            return PojoUtils.checkResult(greeting);
        }

        public void setGreeting(String greeting) {
            this.greeting = greeting;
        }

        public String getPrimaryColor() {
            return PojoUtils.checkResult(primaryColor);
        }

        public void setPrimaryColor(String primaryColor) {
            this.primaryColor = primaryColor;
        }

        public String getSecondaryColor() {
            return PojoUtils.checkResult(secondaryColor);
        }

        public void setSecondaryColor(String secondaryColor) {
            this.secondaryColor = secondaryColor;
        }

        public String getLogo() {
            return PojoUtils.checkResult(logo);
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return PojoUtils.checkResult(description);
        }

        public void setDescription(String description) {
            this.description = description;
        }

    }

    /**
     * Overtime settings read from overtime_data. As a non-static inner class each instance is tied
     * to an enclosing DashboardResult; the one made by getOvertimeData is tied to that result.
     * Durations arrive as Integers and the two limit values as primitive doubles, and a block of
     * local fields at the end is not mapped from the response.
     */
    public class OvertimeData implements Serializable {
        @Expose
        @SerializedName("id")
        private Integer id;
        /**
         * List of reason strings, paired with reason_wise_restrict_flag and
         * restrict_reason_message. Its getter substitutes an empty list, so iterating it needs no
         * null check.
         */
        @Expose
        @SerializedName("restrict_reason_list")
        private List<String> restrictReasonList = null;
        @Expose
        @SerializedName("reason_wise_restrict_flag")
        private Integer reasonWiseRestrictFlag;
        @Expose
        @SerializedName("restrict_reason_message")
        private String restrictReasonMessage;
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("need_approval")
        private Integer needApproval;
        @Expose
        @SerializedName("create_on_checkout")
        private Integer createOnCheckout;
        @Expose
        @SerializedName("create_on_regularises")
        private Integer createOnRegularises;
        @Expose
        @SerializedName("minimum_duration")
        private Integer minimumDuration;
        @Expose
        @SerializedName("ot_limit_flag")
        private Integer otLimitFlag;
        /**
         * A primitive double, so a missing ot_limit leaves it at 0.0 rather than null. getOtLimit
         * cannot tell an absent limit from one sent as zero.
         */
        @Expose
        @SerializedName("ot_limit")
        private double otLimit;
        @Expose
        @SerializedName("ot_limit_cycle_type")
        private Integer otLimitCycleType;
        @Expose
        @SerializedName("ot_limit_compensate_type")
        private Integer otLimitCompensateType;
        @Expose
        @SerializedName("ot_limit_full_compoff")
        private Integer otLimitFullCompoff;
        @Expose
        @SerializedName("ot_limit_half_compoff")
        private Integer otLimitHalfCompoff;
        /**
         * Also a primitive double, so it too reads 0.0 when ot_limit_availed_ot is absent. This
         * class stores both limit values without computing a remainder from them.
         */
        @Expose
        @SerializedName("ot_limit_availed_ot")
        private double otLimitAvailedOt;
        @Expose
        @SerializedName("ot_limit_exceeded_message")
        private String otLimitExceededMessage;
        @Expose
        @SerializedName("ot_limit_remaining_message")
        private String otLimitRemainingMessage;
        @Expose
        @SerializedName("ot_limit_exceeding_message")
        private String otLimitExceedingMessage;
        @Expose
        @SerializedName("ot_remarks_flag")
        private Integer otRemarksFlag;
        @Expose
        @SerializedName("ot_remarks_mandatory_flag")
        private Integer otRemarksMandatoryFlag;
        @Expose
        @SerializedName("half_compoff_min_duration")
        private Integer halfCompoffMinDuration;
        @Expose
        @SerializedName("mask_ot_details_to_employee")
        private Integer maskOtDetailsToEmployee;
        @Expose
        @SerializedName("auto_apply_ot_on_checkout")
        private Integer autoApplyOtOnCheckout;
        @Expose
        @SerializedName("auto_apply_ot_with_regularisation")
        private Integer autoApplyOtWithRegularisation;
        @Expose
        @SerializedName("custom_shift_duration_in_seconds")
        private Integer customShiftDurationInSeconds;
        /**
         * Kept as a String, unlike the Integer durations around it, so any arithmetic on it needs
         * parsing by the caller.
         */
        @Expose
        @SerializedName("total_break_time")
        private String totalBreakTime;
        @Expose
        @SerializedName("overtime_duration_type")
        private Integer overtimeDurationType;
        @Expose
        @SerializedName("exclude_break")
        private Integer excludeBreak;
        @Expose
        @SerializedName("manager_ot_request_flag")
        private Integer managerOtRequestFlag;
        @Expose
        @SerializedName("minimum_duration_for_comp_off")
        private Integer minimumDurationForCompOff;
        @Expose
        @SerializedName("compensate_ot_flag")
        private Integer compensateOtFlag;
        @Expose
        @SerializedName("holiday_or_weekoff_flag")
        private Integer holidayOrWeekoffFlag;
        // Local values, not read from the response
        private String fromPageType;
        private Integer fullDayHours;
        private Boolean workDurationBasedOnShiftsFlag;
        private Integer minimumPresentDuration;
        private Integer shiftSelectionFlag;
        private Integer shiftTotalDuration;

        /**
         * Same Integer normalisation as elsewhere. The flag decides nothing inside this class;
         * restrictReasonList and restrictReasonMessage are stored regardless of its value.
         */
        public Integer getReasonWiseRestrictFlag() {
            return PojoUtils.checkResultAsInt(reasonWiseRestrictFlag);
        }

        public void setReasonWiseRestrictFlag(Integer reasonWiseRestrictFlag) {
            this.reasonWiseRestrictFlag = reasonWiseRestrictFlag;
        }

        public List<String> getRestrictReasonList() {
            if (restrictReasonList == null)
                restrictReasonList = new ArrayList<>();
            return restrictReasonList;
        }

        public void setRestrictReasonList(List<String> restrictReasonList) {
            this.restrictReasonList = restrictReasonList;
        }

        public String getRestrictReasonMessage() {
            return PojoUtils.checkResult(restrictReasonMessage);
        }

        public void setRestrictReasonMessage(String restrictReasonMessage) {
            this.restrictReasonMessage = restrictReasonMessage;
        }

        public Integer getOtLimitFlag() {
            return PojoUtils.checkResultAsInt(otLimitFlag);
        }

        public void setOtLimitFlag(Integer otLimitFlag) {
            this.otLimitFlag = otLimitFlag;
        }

        /**
         * Passes the primitive field to PojoUtils.checkResultAsDouble. Because a primitive is
         * never null, the helper receives 0.0 for a missing key rather than a null.
         */
        public double getOtLimit() {
            return PojoUtils.checkResultAsDouble(otLimit);
        }

        public void setOtLimit(double otLimit) {
            this.otLimit = otLimit;
        }

        public Integer getOtLimitCycleType() {
            return PojoUtils.checkResultAsInt(otLimitCycleType);
        }

        public void setOtLimitCycleType(Integer otLimitCycleType) {
            this.otLimitCycleType = otLimitCycleType;
        }

        public Integer getOtLimitCompensateType() {
            return PojoUtils.checkResultAsInt(otLimitCompensateType);
        }

        public void setOtLimitCompensateType(Integer otLimitCompensateType) {
            this.otLimitCompensateType = otLimitCompensateType;
        }

        public Integer getOtLimitHalfCompoff() {
            return PojoUtils.checkResultAsInt(otLimitHalfCompoff);
        }

        public void setOtLimitHalfCompoff(Integer otLimitHalfCompoff) {
            this.otLimitHalfCompoff = otLimitHalfCompoff;
        }

        public Integer getOtLimitFullCompoff() {
            return PojoUtils.checkResultAsInt(otLimitFullCompoff);
        }

        public void setOtLimitFullCompoff(Integer otLimitFullCompoff) {
            this.otLimitFullCompoff = otLimitFullCompoff;
        }

        public double getOtLimitAvailedOt() {
            return PojoUtils.checkResultAsDouble(otLimitAvailedOt);
        }

        public void setOtLimitAvailedOt(double otLimitAvailedOt) {
            this.otLimitAvailedOt = otLimitAvailedOt;
        }

        public String getOtLimitExceededMessage() {
            return PojoUtils.checkResult(otLimitExceededMessage);
        }

        public void setOtLimitExceededMessage(String otLimitExceededMessage) {
            this.otLimitExceededMessage = otLimitExceededMessage;
        }

        public String getOtLimitExceedingMessage() {
            return PojoUtils.checkResult(otLimitExceedingMessage);
        }

        public void setOtLimitExceedingMessage(String otLimitExceedingMessage) {
            this.otLimitExceedingMessage = otLimitExceedingMessage;
        }

        public String getOtLimitRemainingMessage() {
            return PojoUtils.checkResult(otLimitRemainingMessage);
        }

        public void setOtLimitRemainingMessage(String otLimitRemainingMessage) {
            this.otLimitRemainingMessage = otLimitRemainingMessage;
        }

        public Integer getOtRemarksFlag() {
            return PojoUtils.checkResultAsInt(otRemarksFlag);
        }

        public void setOtRemarksFlag(Integer otRemarksFlag) {
            this.otRemarksFlag = otRemarksFlag;
        }

        public Integer getOtRemarksMandatoryFlag() {
            return PojoUtils.checkResultAsInt(otRemarksMandatoryFlag);
        }

        public void setOtRemarksMandatoryFlag(Integer otRemarksMandatoryFlag) {
            this.otRemarksMandatoryFlag = otRemarksMandatoryFlag;
        }

        public Integer getHalfCompoffMinDuration() {
            return PojoUtils.checkResultAsInt(halfCompoffMinDuration);
        }

        public void setHalfCompoffMinDuration(Integer halfCompoffMinDuration) {
            this.halfCompoffMinDuration = halfCompoffMinDuration;
        }

        public Integer getMaskOtDetailsToEmployee() {
            return PojoUtils.checkResultAsInt(maskOtDetailsToEmployee);
        }

        public void setMaskOtDetailsToEmployee(Integer maskOtDetailsToEmployee) {
            this.maskOtDetailsToEmployee = maskOtDetailsToEmployee;
        }

        public Integer getAutoApplyOtOnCheckout() {
            return PojoUtils.checkResultAsInt(autoApplyOtOnCheckout);
        }

        public void setAutoApplyOtOnCheckout(Integer autoApplyOtOnCheckout) {
            this.autoApplyOtOnCheckout = autoApplyOtOnCheckout;
        }

        public Integer getAutoApplyOtWithRegularisation() {
            return PojoUtils.checkResultAsInt(autoApplyOtWithRegularisation);
        }

        public void setAutoApplyOtWithRegularisation(Integer autoApplyOtWithRegularisation) {
            this.autoApplyOtWithRegularisation = autoApplyOtWithRegularisation;
        }

        public Integer getCustomShiftDurationInSeconds() {
            return PojoUtils.checkResultAsInt(customShiftDurationInSeconds);
        }

        public void setCustomShiftDurationInSeconds(Integer customShiftDurationInSeconds) {
            this.customShiftDurationInSeconds = customShiftDurationInSeconds;
        }

        /**
         * fullDayHours starts null and, under Expose-only Gson, changes only through
         * setFullDayHours, so until then this returns PojoUtils.checkResultAsInt applied to null.
         */
        public Integer getFullDayHours() {
            return PojoUtils.checkResultAsInt(fullDayHours);
        }

        public void setFullDayHours(Integer fullDayHours) {
            this.fullDayHours = fullDayHours;
        }

        /**
         * Local Boolean, set only by setWorkDurationBasedOnShiftsFlag under Expose-only Gson.
         * Until then checkBoolean receives null.
         */
        public Boolean getWorkDurationBasedOnShiftsFlag() {
            return PojoUtils.checkBoolean(workDurationBasedOnShiftsFlag);
        }

        public void setWorkDurationBasedOnShiftsFlag(Boolean workDurationBasedOnShiftsFlag) {
            this.workDurationBasedOnShiftsFlag = workDurationBasedOnShiftsFlag;
        }

        public Integer getMinimumPresentDuration() {
            return PojoUtils.checkResultAsInt(minimumPresentDuration);
        }

        public void setMinimumPresentDuration(Integer minimumPresentDuration) {
            this.minimumPresentDuration = minimumPresentDuration;
        }

        public Integer getShiftSelectionFlag() {
            return PojoUtils.checkResultAsInt(shiftSelectionFlag);
        }

        public void setShiftSelectionFlag(Integer shiftSelectionFlag) {
            this.shiftSelectionFlag = shiftSelectionFlag;
        }

        /**
         * Local String, not filled from overtime_data under Expose-only Gson. A caller that sets
         * it can use it to carry context alongside the overtime values.
         */
        public String getFromPageType() {
            return PojoUtils.checkResult(fromPageType);
        }

        public void setFromPageType(String fromPageType) {
            this.fromPageType = fromPageType;
        }

        public Integer getShiftTotalDuration() {
            return PojoUtils.checkResultAsInt(shiftTotalDuration);
        }

        public void setShiftTotalDuration(Integer shiftTotalDuration) {
            this.shiftTotalDuration = shiftTotalDuration;
        }

        public Integer getOvertimeDurationType() {
            return PojoUtils.checkResultAsInt(overtimeDurationType);
        }

        public void setOvertimeDurationType(Integer overtimeDurationType) {
            this.overtimeDurationType = overtimeDurationType;
        }

        /**
         * Passes the String through PojoUtils.checkResult without converting it, so the caller
         * parses the break time.
         */
        public String getTotalBreakTime() {
            return PojoUtils.checkResult(totalBreakTime);
        }

        public void setTotalBreakTime(String totalBreakTime) {
            this.totalBreakTime = totalBreakTime;
        }

        /**
         * The id from the response. The object made lazily by getOvertimeData has a null id, which
         * reaches PojoUtils.checkResultAsInt here.
         */
        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getName() {
            return PojoUtils.checkResult(name);
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getExcludeBreak() {
            return PojoUtils.checkResultAsInt(excludeBreak);
        }

        public void setExcludeBreak(Integer excludeBreak) {
            this.excludeBreak = excludeBreak;
        }

        public Integer getNeedApproval() {
            return PojoUtils.checkResultAsInt(needApproval);
        }

        public void setNeedApproval(Integer needApproval) {
            this.needApproval = needApproval;
        }

        public Integer getMinimumDuration() {
            return PojoUtils.checkResultAsInt(minimumDuration);
        }

        public void setMinimumDuration(Integer minimumDuration) {
            this.minimumDuration = minimumDuration;
        }

        public Integer getCreateOnCheckout() {
            return PojoUtils.checkResultAsInt(createOnCheckout);
        }

        public void setCreateOnCheckout(Integer createOnCheckout) {
            this.createOnCheckout = createOnCheckout;
        }

        public Integer getCreateOnRegularises() {
            return PojoUtils.checkResultAsInt(createOnRegularises);
        }

        public void setCreateOnRegularises(Integer createOnRegularises) {
            this.createOnRegularises = createOnRegularises;
        }

        public Integer getCompensateOtFlag() {
            return PojoUtils.checkResultAsInt(compensateOtFlag);
        }

        public void setCompensateOtFlag(Integer compensateOtFlag) {
            this.compensateOtFlag = compensateOtFlag;
        }

        public Integer getMinimumDurationForCompOff() {
            return PojoUtils.checkResultAsInt(minimumDurationForCompOff);
        }

        public void setMinimumDurationForCompOff(Integer minimumDurationForCompOff) {
            this.minimumDurationForCompOff = minimumDurationForCompOff;
        }

        public Integer getHolidayOrWeekoffFlag() {
            return PojoUtils.checkResultAsInt(holidayOrWeekoffFlag);
        }

        public void setHolidayOrWeekoffFlag(Integer holidayOrWeekoffFlag) {
            this.holidayOrWeekoffFlag = holidayOrWeekoffFlag;
        }

        public Integer getManagerOtRequestFlag() {
            return PojoUtils.checkResultAsInt(managerOtRequestFlag);
        }

        public void setManagerOtRequestFlag(Integer managerOtRequestFlag) {
            this.managerOtRequestFlag = managerOtRequestFlag;
        }
    }

    /**
     * Text fields read from the tax_regime object: a title, three content strings, a link and
     * example_table, the last kept as a single String whatever its internal layout. Non-static
     * inner, like OvertimeData.
     */
    public class TaxRegime implements Serializable {
        @Expose
        @SerializedName("title")
        private String title;
        @Expose
        @SerializedName("first_content")
        private String first_content;
        @Expose
        @SerializedName("second_content")
        private String second_content;
        @Expose
        @SerializedName("third_content")
        private String third_content;
        /**
         * Field and accessors spell tex_link while the key is tax_link, matching the tex_regime
         * spelling on the outer field.
         */
        @Expose
        @SerializedName("tax_link")
        private String tex_link;
        @Expose
        @SerializedName("example_table")
        private String example_table;

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getFirst_content() {
            return PojoUtils.checkResult(first_content);
        }

        public void setFirst_content(String first_content) {
            this.first_content = first_content;
        }

        public String getSecond_content() {
            return PojoUtils.checkResult(second_content);
        }

        public void setSecond_content(String second_content) {
            this.second_content = second_content;
        }

        public String getThird_content() {
            return PojoUtils.checkResult(third_content);
        }

        public void setThird_content(String third_content) {
            this.third_content = third_content;
        }

        public String getTex_link() {
            return PojoUtils.checkResult(tex_link);
        }

        public void setTex_link(String tex_link) {
            this.tex_link = tex_link;
        }

        public String getExample_table() {
            return PojoUtils.checkResult(example_table);
        }

        public void setExample_table(String example_table) {
            this.example_table = example_table;
        }
    }

    /**
     * One question with a key and a list of answer options typed as ListDialogResponse. It is
     * reached only through the raw getCheckinQuestions, so the object itself may be null even
     * though its getAnswers never returns null.
     */
    public class CheckinQuestions implements Serializable {
        @Expose
        @SerializedName("question")
        private String question;
        @Expose
        @SerializedName("key")
        private String key;
        /**
         * Explicitly null until Gson fills it or getAnswers creates an empty list; the lazy list
         * is stored, so answers added to it stay with this question.
         */
        @Expose
        @SerializedName("answers")
        private List<ListDialogResponse> answers = null;

        public String getKey() {
            return PojoUtils.checkResult(key);
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getQuestion() {
            return PojoUtils.checkResult(question);
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public List<ListDialogResponse> getAnswers() {
            if (answers == null)
                answers = new ArrayList<>();
            return answers;
        }

        public void setAnswers(List<ListDialogResponse> answers) {
            this.answers = answers;
        }

    }

    /**
     * Two Integers from the location_tracking object. locationInterval is stored exactly as sent;
     * no unit or minimum is applied here.
     */
    public class LocationTracking implements Serializable {
        @Expose
        @SerializedName("location_flag")
        private Integer locationFlag;
        @Expose
        @SerializedName("location_interval")
        private Integer locationInterval;

        public Integer getLocationFlag() {
            return PojoUtils.checkResultAsInt(locationFlag);
        }

        public void setLocationFlag(Integer locationFlag) {
            this.locationFlag = locationFlag;
        }

        public Integer getLocationInterval() {
            return PojoUtils.checkResultAsInt(locationInterval);
        }

        public void setLocationInterval(Integer locationInterval) {
            this.locationInterval = locationInterval;
        }

    }

    /**
     * Static nested, so getDigitalIdCardData can create one with new DigitalIdCard() without an
     * outer instance. It holds the card's icon, title and action type, id and URL.
     */
    public static class DigitalIdCard implements Serializable {
        /**
         * The key is title_icon while the field is plain icon. Sticky also accepts title_icon for
         * its icon field, so the same JSON can fill either type.
         */
        @Expose
        @SerializedName("title_icon")
        private String icon;
        @Expose
        @SerializedName("title")
        private String title;
        @Expose
        @SerializedName("action_type")
        private String actionType;
        @Expose
        @SerializedName("action_id")
        private Integer actionId;
        @Expose
        @SerializedName("action_url")
        private String actionUrl;

        public Integer getActionId() {
            return PojoUtils.checkResultAsInt(actionId);
        }

        public void setActionId(Integer actionId) {
            this.actionId = actionId;
        }

        public String getActionUrl() {
            return PojoUtils.checkResult(actionUrl);
        }

        public void setActionUrl(String actionUrl) {
            this.actionUrl = actionUrl;
        }

        public String getIcon() {
            return PojoUtils.checkResult(icon);
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getActionType() {
            return PojoUtils.checkResult(actionType);
        }

        public void setActionType(String actionType) {
            this.actionType = actionType;
        }

    }

    /**
     * One entry of default_popup_data_new: consent and document ids, a PDF URL, signature
     * settings, popup text, yes and no action labels, an API URL, a log id and a mandatory label.
     * Non-static inner, so each entry Gson builds is a separate object with no shared state.
     */
    public class DefaultPopupData implements Serializable {
        @Expose
        @SerializedName("consent_id")
        private Integer consentId;
        @Expose
        @SerializedName("document_id")
        private Integer documentId;

        @Expose
        @SerializedName("pdf_url")
        private String pdfUrl;
        @Expose
        @SerializedName("signature_api")
        private String signatureApi;
        @Expose
        @SerializedName("signature_text")
        private String signatureText;
        @Expose
        @SerializedName("popup_title")
        private String popupTitle;
        @Expose
        @SerializedName("popup_description")
        private String popupDescription;
        @Expose
        @SerializedName("type")
        private String type;
        @Expose
        @SerializedName("yes_action_name")
        private String yesActionName;
        @Expose
        @SerializedName("no_action_name")
        private String noActionName;
        @Expose
        @SerializedName("api_url")
        private String apiUrl;
        @Expose
        @SerializedName("signature_flag")
        private Integer signatureFlag;

        /**
         * Integer from documents_with_signature, separate from signature_flag above it. This class
         * does not relate the two values.
         */
        @Expose
        @SerializedName("documents_with_signature")
        private Integer documentsWithSignature;

        @Expose
        @SerializedName("log_id")
        private Integer logId;

        /**
         * Text from mandatory_label, stored as sent and returned through PojoUtils.checkResult.
         */
        @Expose
        @SerializedName("mandatory_label")
        private String mandatoryLabel;

        public Integer getConsentId() {
            return PojoUtils.checkResultAsInt(consentId);
        }

        public void setConsentId(Integer consentId) {
            this.consentId = consentId;
        }

        public Integer getDocumentId() {
            return PojoUtils.checkResultAsInt(documentId);
        }

        public void setDocumentId(Integer documentId) {
            this.documentId = documentId;
        }

        public String getPdfUrl() {
            return PojoUtils.checkResult(pdfUrl);
        }

        public void setPdfUrl(String pdfUrl) {
            this.pdfUrl = pdfUrl;
        }

        public String getSignatureApi() {
            return PojoUtils.checkResult(signatureApi);
        }

        public void setSignatureApi(String signatureApi) {
            this.signatureApi = signatureApi;
        }

        public String getSignatureText() {
            return PojoUtils.checkResult(signatureText);
        }

        public void setSignatureText(String signatureText) {
            this.signatureText = signatureText;
        }

        public String getPopupTitle() {
            return PojoUtils.checkResult(popupTitle);
        }

        public void setPopupTitle(String popupTitle) {
            this.popupTitle = popupTitle;
        }

        public String getPopupDescription() {
            return PojoUtils.checkResult(popupDescription);
        }

        public void setPopupDescription(String popupDescription) {
            this.popupDescription = popupDescription;
        }

        public String getType() {
            return PojoUtils.checkResult(type);
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getYesActionName() {
            return PojoUtils.checkResult(yesActionName);
        }

        public void setYesActionName(String yesActionName) {
            this.yesActionName = yesActionName;
        }

        public String getNoActionName() {
            return PojoUtils.checkResult(noActionName);
        }

        public void setNoActionName(String noActionName) {
            this.noActionName = noActionName;
        }

        public String getApiUrl() {
            return PojoUtils.checkResult(apiUrl);
        }

        public void setApiUrl(String apiUrl) {
            this.apiUrl = apiUrl;
        }

        public Integer getSignatureFlag() {
            return PojoUtils.checkResultAsInt(signatureFlag);
        }

        public void setSignatureFlag(Integer signatureFlag) {
            this.signatureFlag = signatureFlag;
        }

        public Integer getDocumentsWithSignature() {
            return PojoUtils.checkResultAsInt(documentsWithSignature);
        }

        public void setDocumentsWithSignature(Integer documentsWithSignature) {
            this.documentsWithSignature = documentsWithSignature;
        }

        public Integer getLogId() {
            return PojoUtils.checkResultAsInt(logId);
        }

        public void setLogId(Integer logId) {
            this.logId = logId;
        }

        public String getMandatoryLabel() {
            return PojoUtils.checkResult(mandatoryLabel);
        }

        public void setMandatoryLabel(String mandatoryLabel) {
            this.mandatoryLabel = mandatoryLabel;
        }
    }

    /**
     * One row of force_update_data with icon, title and description, each returned through
     * PojoUtils.checkResult.
     */
    public class ForceUpdateData implements Serializable {
        @Expose
        @SerializedName("icon")
        private String icon;

        @Expose
        @SerializedName("title")
        private String title;

        @Expose
        @SerializedName("description")
        private String description;

        public String getIcon() {
            return PojoUtils.checkResult(icon);
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return PojoUtils.checkResult(description);
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }

    /**
     * Entry of an explore list whose item field holds more entries of the same type, so entries
     * can nest to any depth. It does not implement Serializable, unlike most nested types here, so
     * writing one with Java serialization throws NotSerializableException.
     */
    public class ExploreList {
        @Expose
        @SerializedName("alertness_bg_color")
        private String alertnessBgColor;
        @Expose
        @SerializedName("alertness_color")
        private String alertnessColor;
        @Expose
        @SerializedName("alertness_percentage")
        private Integer alertnessPercentage;
        @Expose
        @SerializedName("alertness_text")
        private String alertnessText;
        @Expose
        @SerializedName("attendance_id")
        private Integer attendanceId;
        @Expose
        @SerializedName("background_color")
        private String backgroundColor;
        @Expose
        @SerializedName("bg_color")
        private String bgColor;
        @Expose
        @SerializedName("block_checkin")
        private Boolean blockCheckin;
        @Expose
        @SerializedName("block_flag")
        private Integer blockFlag;
        @Expose
        @SerializedName("captcha_answer_check_level")
        private String captchaAnswerCheckLevel;
        @Expose
        @SerializedName("captcha_min_answer_percentage")
        private String captchaMinAnswerPercentage;
        @Expose
        @SerializedName("color")
        private String color;
        @Expose
        @SerializedName("complete_percentage")
        private Integer completePercentage;
        @Expose
        @SerializedName("description")
        private String description;
        @Expose
        @SerializedName("expense_flag")
        private Integer expenseFlag;
        @Expose
        @SerializedName("expense_month_restriction_flag")
        private Boolean expenseMonthRestrictionFlag;
        @Expose
        @SerializedName("footer_color")
        private String footerColor;
        @Expose
        @SerializedName("helpdesk_email")
        private String helpdeskEmail;
        @Expose
        @SerializedName("helpdesk_phone")
        private String helpdeskPhone;
        @Expose
        @SerializedName("helpdesk_tip_text")
        private String helpdeskTipText;
        @Expose
        @SerializedName("highlight")
        private Integer highlight;
        @Expose
        @SerializedName("icon")
        private String icon;
        @Expose
        @SerializedName("id")
        private Integer id;
        @Expose
        @SerializedName("is_calculate_step_flag")
        private Integer isCalculateStepFlag;
        /**
         * Child entries of this same type. getItem creates an empty list on first read, so code
         * walking the tree never meets a null child list.
         */
        @Expose
        @SerializedName("item")
        private List<ExploreList> item;
        private Boolean linesFlag;
        @Expose
        @SerializedName("logo")
        private String logo;
        @Expose
        @SerializedName("min_number_of_steps")
        private Integer minNumberOfSteps;
        @Expose
        @SerializedName("option_type")
        private String optionType;
        @Expose
        @SerializedName("prompt_message")
        private String promptMessage;
        @Expose
        @SerializedName("steps")
        private Integer steps;
        /**
         * Local String with no annotation. getSubType returns it raw, without PojoUtils, so it
         * stays null until setSubType is called.
         */
        private String subType;
        @Expose
        @SerializedName("tab_flag")
        private Integer tabFlag;
        @Expose
        @SerializedName("text")
        private String text;
        /**
         * Gson fills title from title, name or survey_name, whichever the entry carries. When more
         * than one is present, the value read last wins. On output the field is written as title
         * only.
         */
        @Expose
        @SerializedName(alternate = {"name", "survey_name"}, value = "title")
        private String title;
        /**
         * Filled from tl_count or, failing that, count, with the same last-read-wins rule when
         * both appear. Serialization writes tl_count.
         */
        @Expose
        @SerializedName(alternate = "count", value = "tl_count")
        private Integer tlCount;
        @Expose
        @SerializedName("type")
        private String type;
        @Expose
        @SerializedName("url")
        private String url;
        @Expose
        @SerializedName("view_all")
        private Integer viewAll;
        @Expose
        @SerializedName("whatsapp_icon")
        private String whatsappIcon;
        @Expose
        @SerializedName("whatsapp_text")
        private String whatsappText;
        @Expose
        @SerializedName("whatsapp_url")
        private String whatsappUrl;
        @Expose
        @SerializedName("workflow_id")
        private Integer workflowId;
        @Expose
        @SerializedName("workflow_name")
        private String workflowName;
        /**
         * List of date format strings, explicitly null until Gson fills it or getDateFormat
         * creates an empty list.
         */
        @Expose
        @SerializedName("date_format")
        private List<String> dateFormat = null;
        /**
         * Not mapped from JSON. It starts at 0 when an ExploreList is made with new, and
         * getSelectedPos still routes it through PojoUtils.checkResultAsInt, so a null set through
         * setSelectedPos is handled there.
         */
        private Integer selectedPos = 0;

        public Boolean getExpenseMonthRestrictionFlag() {
            return PojoUtils.checkBoolean(expenseMonthRestrictionFlag);
        }

        public void setExpenseMonthRestrictionFlag(Boolean expenseMonthRestrictionFlag) {
            this.expenseMonthRestrictionFlag = expenseMonthRestrictionFlag;
        }

        public Integer getAlertnessPercentage() {
            return PojoUtils.checkResultAsInt(alertnessPercentage);
        }

        public void setAlertnessPercentage(Integer alertnessPercentage) {
            this.alertnessPercentage = alertnessPercentage;
        }

        public String getAlertnessText() {
            return PojoUtils.checkResult(alertnessText);
        }

        public void setAlertnessText(String alertnessText) {
            this.alertnessText = alertnessText;
        }

        public String getAlertnessColor() {
            return PojoUtils.checkResult(alertnessColor);
        }

        public void setAlertnessColor(String alertnessColor) {
            this.alertnessColor = alertnessColor;
        }

        public String getAlertnessBgColor() {
            return PojoUtils.checkResult(alertnessBgColor);
        }

        public void setAlertnessBgColor(String alertnessBgColor) {
            this.alertnessBgColor = alertnessBgColor;
        }

        public Integer getSteps() {
            return PojoUtils.checkResultAsInt(steps);
        }

        public void setSteps(Integer steps) {
            this.steps = steps;
        }

        public String getCaptchaMinAnswerPercentage() {
            return PojoUtils.checkResult(captchaMinAnswerPercentage);
        }

        public void setCaptchaMinAnswerPercentage(String captchaMinAnswerPercentage) {
            this.captchaMinAnswerPercentage = captchaMinAnswerPercentage;
        }

        public String getCaptchaAnswerCheckLevel() {
            return PojoUtils.checkResult(captchaAnswerCheckLevel);
        }

        public void setCaptchaAnswerCheckLevel(String captchaAnswerCheckLevel) {
            this.captchaAnswerCheckLevel = captchaAnswerCheckLevel;
        }

        public String getWorkflowName() {
            return PojoUtils.checkResult(workflowName);
        }

        public void setWorkflowName(String workflowName) {
            this.workflowName = workflowName;
        }

        public Integer getWorkflowId() {
            return PojoUtils.checkResultAsInt(workflowId);
        }

        public void setWorkflowId(Integer workflowId) {
            this.workflowId = workflowId;
        }

        public Integer getIsCalculateStepFlag() {
            return PojoUtils.checkResultAsInt(isCalculateStepFlag);
        }

        public void setIsCalculateStepFlag(Integer isCalculateStepFlag) {
            this.isCalculateStepFlag = isCalculateStepFlag;
        }

        public Integer getMinNumberOfSteps() {
            return PojoUtils.checkResultAsInt(minNumberOfSteps);
        }

        public void setMinNumberOfSteps(Integer minNumberOfSteps) {
            this.minNumberOfSteps = minNumberOfSteps;
        }

        public Integer getAttendanceId() {
            return PojoUtils.checkResultAsInt(attendanceId);
        }

        public void setAttendanceId(Integer attendanceId) {
            this.attendanceId = attendanceId;
        }

        public String getDescription() {
            return PojoUtils.checkResult(description);
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getLogo() {
            return PojoUtils.checkResult(logo);
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getText() {
            return PojoUtils.checkResult(text);
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getBackgroundColor() {
            return PojoUtils.checkResult(backgroundColor);
        }

        public void setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public String getFooterColor() {
            return PojoUtils.checkResult(footerColor);
        }

        public void setFooterColor(String footerColor) {
            this.footerColor = footerColor;
        }

        public String getBgColor() {
            return PojoUtils.checkResult(bgColor);
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public Integer getExpenseFlag() {
            return PojoUtils.checkResultAsInt(expenseFlag);
        }

        public void setExpenseFlag(Integer expenseFlag) {
            this.expenseFlag = expenseFlag;
        }

        public Integer getCompletePercentage() {
            return PojoUtils.checkResultAsInt(completePercentage);
        }

        public void setCompletePercentage(Integer completePercentage) {
            this.completePercentage = completePercentage;
        }

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getHighlight() {
            return PojoUtils.checkResultAsInt(highlight);
        }

        public void setHighlight(Integer highlight) {
            this.highlight = highlight;
        }

        public Integer getViewAll() {
            return PojoUtils.checkResultAsInt(viewAll);
        }

        public void setViewAll(Integer viewAll) {
            this.viewAll = viewAll;
        }

        public Integer getSelectedPos() {
            return PojoUtils.checkResultAsInt(selectedPos);
        }

        public void setSelectedPos(Integer selectedPos) {
            this.selectedPos = selectedPos;
        }

        /**
         * Lazily creates and stores the child list. Visiting a leaf through this getter leaves an
         * empty list in it, which a later serialization writes as an empty item array.
         */
        public List<ExploreList> getItem() {
            if (item == null)
                item = new ArrayList<>();
            return item;
        }

        public void setItem(List<ExploreList> item) {
            this.item = item;
        }

        public Boolean getLinesFlag() {
            return PojoUtils.checkBoolean(linesFlag);
        }

        public void setLinesFlag(Boolean linesFlag) {
            this.linesFlag = linesFlag;
        }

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

        public String getWhatsappUrl() {
            return PojoUtils.checkResult(whatsappUrl);
        }

        public void setWhatsappUrl(String whatsappUrl) {
            this.whatsappUrl = whatsappUrl;
        }

        public String getWhatsappText() {
            return PojoUtils.checkResult(whatsappText);
        }

        public void setWhatsappText(String whatsappText) {
            this.whatsappText = whatsappText;
        }

        public String getWhatsappIcon() {
            return PojoUtils.checkResult(whatsappIcon);
        }

        public void setWhatsappIcon(String whatsappIcon) {
            this.whatsappIcon = whatsappIcon;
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

        public String getHelpdeskTipText() {
            return PojoUtils.checkResult(helpdeskTipText);
        }

        public void setHelpdeskTipText(String helpdeskTipText) {
            this.helpdeskTipText = helpdeskTipText;
        }

        public String getColor() {
            return PojoUtils.checkResult(color);
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getIcon() {
            return PojoUtils.checkResult(icon);
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return PojoUtils.checkResult(type);
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return PojoUtils.checkResult(url);
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getOptionType() {
            return PojoUtils.checkResult(optionType);
        }

        public void setOptionType(String optionType) {
            this.optionType = optionType;
        }

        public Integer getTlCount() {
            return PojoUtils.checkResultAsInt(tlCount);
        }

        public void setTlCount(Integer tlCount) {
            this.tlCount = tlCount;
        }

        public Integer getBlockFlag() {
            return PojoUtils.checkResultAsInt(blockFlag);
        }

        public void setBlockFlag(Integer blockFlag) {
            this.blockFlag = blockFlag;
        }

        public Integer getTabFlag() {
            return PojoUtils.checkResultAsInt(tabFlag);
        }

        public void setTabFlag(Integer tabFlag) {
            this.tabFlag = tabFlag;
        }

        /**
         * Returns subType raw, so callers get null until setSubType runs, unlike the neighbouring
         * getters that go through PojoUtils.checkResult.
         */
        public String getSubType() {
            return subType;
        }

        public void setSubType(String subType) {
            this.subType = subType;
        }

        /**
         * Same lazy pattern as getItem, for the date format strings.
         */
        public List<String> getDateFormat() {
            if (dateFormat == null)
                dateFormat = new ArrayList<>();
            return dateFormat;
        }

        public void setDateFormat(List<String> dateFormat) {
            this.dateFormat = dateFormat;
        }
    }

    /**
     * One announcement with read and pinned flags, message, image, subject, URL, creation time and
     * type. Like ExploreList it does not implement Serializable.
     */
    public class Announcement {
        @Expose
        @SerializedName("id")
        private Integer id;
        @Expose
        @SerializedName("read_flag")
        private Integer readFlag;
        @Expose
        @SerializedName("message")
        private String message;
        @Expose
        @SerializedName("announcement_image")
        private String announcementImage;
        @Expose
        @SerializedName("subject")
        private String subject;
        @Expose
        @SerializedName("url")
        private String url;
        /**
         * No annotation, so under Expose-only Gson it is filled only through setDefaultUrl and is
         * kept apart from the url field that Gson reads.
         */
        private String defaultUrl;
        @Expose
        @SerializedName("is_pinned_flag")
        private Integer is_pinned_flag;
        @Expose
        @SerializedName("created_at")
        private String createdAt;
        @Expose
        @SerializedName("type")
        private String type;
        /**
         * Local Integer with no annotation, routed through PojoUtils.checkResultAsInt. Sticky
         * keeps its selection as a primitive int instead.
         */
        private Integer selectedFlag;

        public Integer getReadFlag() {
            return PojoUtils.checkResultAsInt(readFlag);
        }

        public void setReadFlag(Integer readFlag) {
            this.readFlag = readFlag;
        }

        public String getDefaultUrl() {
            return PojoUtils.checkResult(defaultUrl);
        }

        public void setDefaultUrl(String defaultUrl) {
            this.defaultUrl = defaultUrl;
        }

        public Integer getIs_pinned_flag() {
            return PojoUtils.checkResultAsInt(is_pinned_flag);
        }

        public void setIs_pinned_flag(Integer is_pinned_flag) {
            this.is_pinned_flag = is_pinned_flag;
        }

        public String getAnnouncementImage() {
            return PojoUtils.checkResult(announcementImage);
        }

        public void setAnnouncementImage(String announcementImage) {
            this.announcementImage = announcementImage;
        }

        public String getCreatedAt() {
            return PojoUtils.checkResult(createdAt);
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getMessage() {
            return PojoUtils.checkResult(message);
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getSubject() {
            return PojoUtils.checkResult(subject);
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getUrl() {
            return PojoUtils.checkResult(url);
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getType() {
            return PojoUtils.checkResult(type);
        }

        public void setType(String type) {
            this.type = type;
        }

        public Integer getSelectedFlag() {
            return PojoUtils.checkResultAsInt(selectedFlag);
        }

        public void setSelectedFlag(Integer selectedFlag) {
            this.selectedFlag = selectedFlag;
        }
    }

    /**
     * Settings for one attendance session: check-in and check-out flags and times, grace times,
     * geofence and distance-variation options, multilocation options, and shift, outlet and role
     * identifiers. Non-static inner and Serializable. Most getters normalise through PojoUtils,
     * with three exceptions noted below.
     */
    public class Session implements Serializable {
        /**
         * The field name starts with a capital A, unlike every other field in Session. Its setter
         * therefore assigns it without this., and the getter and setter names still use the usual
         * capitalisation.
         */
        @Expose
        @SerializedName("allow_checkin_outside_geofence_message")
        private String AllowCheckinOutsideGeofenceMessage;
        @Expose
        @SerializedName("allow_checkin_outside_geofence")
        private Integer allowCheckinOutsideGeofence;
        @Expose
        @SerializedName("allowed_distance_variation")
        private Integer allowedDistanceVariation;
        @Expose
        @SerializedName("assignment_id")
        private String assignmentId;
        @Expose
        @SerializedName("attendance_end_cycle")
        private String attendanceEndCycle;
        @Expose
        @SerializedName("attendance_reason_id")
        private Integer attendanceReasonId;
        @Expose
        @SerializedName("attendance_start_cycle")
        private String attendanceStartCycle;
        @Expose
        @SerializedName("base_address")
        private String baseAddress;
        @Expose
        @SerializedName("check_in_flag")
        private Integer checkInFlag;
        @Expose
        @SerializedName("check_in_selfie_flag")
        private Integer checkInSelfieFlag;
        @Expose
        @SerializedName("check_in_time")
        private String checkInTime;
        @Expose
        @SerializedName("check_out_flag")
        private Integer checkOutFlag;
        @Expose
        @SerializedName("check_out_selfie_flag")
        private Integer checkOutSelfieFlag;
        @Expose
        @SerializedName("check_out_time")
        private String checkOutTime;
        @Expose
        @SerializedName("checked_in_time")
        private String checkedInTime;
        @Expose
        @SerializedName("checked_in_work_from_home_flag")
        private Integer checkedInWorkFromHomeFlag;
        /**
         * Read from checked_in_flag. The field ends in lower-case flag (checkedInflag), while
         * checkedOutFlag below capitalises it, and the accessors copy each spelling.
         */
        @Expose
        @SerializedName("checked_in_flag")
        private Integer checkedInflag;
        @Expose
        @SerializedName("checked_out_flag")
        private Integer checkedOutFlag;
        @Expose
        @SerializedName("checked_out_time")
        private String checkedOutTime;
        @Expose
        @SerializedName("checkout_early_grace_time")
        private Integer checkoutEarlyGraceTime;
        @Expose
        @SerializedName("checkout_late_grace_time")
        private Integer checkoutLateGraceTime;
        @Expose
        @SerializedName("display_text")
        private String displayText;
        @Expose
        @SerializedName("display_time")
        private String displayTime;
        @Expose
        @SerializedName("distance_variation_check_in_remark_flag")
        private Integer distanceVariationCheckInRemarkFlag;
        @Expose
        @SerializedName("distance_variation_check_out_remark_flag")
        private Integer distanceVariationCheckOutRemarkFlag;
        @Expose
        @SerializedName("distance_variation_flag")
        private Integer distanceVariationFlag;
        @Expose
        @SerializedName("early_check_out_reason_flag")
        private Integer earlyCheckOutReasonFlag;
        @Expose
        @SerializedName("early_grace_time")
        private Integer earlyGraceTime;
        @Expose
        @SerializedName("from_title")
        private String from_title;
        @Expose
        @SerializedName("from_value")
        private String from_value;
        @Expose
        @SerializedName("geo_fence_flag")
        private Integer geoFenceFlag;
        @Expose
        @SerializedName("gps_tag_flag")
        private Integer gpsTagFlag;
        @Expose
        @SerializedName("id")
        private Integer id;
        @Expose
        @SerializedName("late_checkin_reason_flag")
        private Integer lateCheckinReasonFlag;
        @Expose
        @SerializedName("late_grace_time")
        private Integer lateGraceTime;
        /**
         * Latitude and longitude are Strings, not numbers, so distance checks need parsing first.
         * Gson's String adapter also accepts a JSON number here and stores its text.
         */
        @Expose
        @SerializedName("latitude")
        private String latitude;
        @Expose
        @SerializedName("longitude")
        private String longitude;
        @Expose
        @SerializedName("masking_label_flag")
        private Integer maskingLabelFlag;
        @Expose
        @SerializedName("masking_label_text")
        private String maskingLabelText;
        @Expose
        @SerializedName("multilocation_checkin_flag")
        private Integer multilocationCheckinFlag;
        @Expose
        @SerializedName("multilocation_checkout_flag")
        private Integer multilocationCheckoutFlag;
        @Expose
        @SerializedName("multilocation_field_visible_flag")
        private Integer multilocationFieldVisibleFlag;
        @Expose
        @SerializedName("multilocation_is_all_outlet")
        private Integer multilocationIsAllOutlet;
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("on_behalf_flag")
        private Integer onBehalfFlag;
        @Expose
        @SerializedName("open_shift_flag")
        private Integer openShiftFlag;
        @Expose
        @SerializedName("open_shift_text")
        private String openShiftText;
        @Expose
        @SerializedName("outlet_id")
        private Integer outletId;
        @Expose
        @SerializedName("overtime_check_in")
        private Integer overtimeCheckIn;
        @Expose
        @SerializedName("qc_verified_flag")
        private Integer qcVerifiedFlag;
        @Expose
        @SerializedName("reference_point")
        private Integer referencePoint;
        @Expose
        @SerializedName("regularization_flag")
        private Integer regularizationFlag;
        /**
         * An Integer filled from address_flag, despite its name matching the outer String
         * reverseGeocode. The two fields share neither key nor type.
         */
        @Expose
        @SerializedName("address_flag")
        private Integer reverseGeocode;
        @Expose
        @SerializedName("role_group_id")
        private Integer roleGroupId;
        @Expose
        @SerializedName("role_id")
        private Integer roleId;
        @Expose
        @SerializedName("second_time_check_in")
        private Integer secondTimeCheckIn;
        @Expose
        @SerializedName("selfie_count_limit")
        private Integer selfieCountLimit;
        @Expose
        @SerializedName("shift_id")
        private Integer shiftId;
        @Expose
        @SerializedName("shift_total_duration")
        private Integer shiftTotalDuration;
        /**
         * Snake_case like the from_ and to_ fields, and its accessors copy the spelling
         * (getShift_name).
         */
        @Expose
        @SerializedName("shift_name")
        private String shift_name;
        @Expose
        @SerializedName("terrier_attendance_flag")
        private Integer terrierAttendanceFlag;
        @Expose
        @SerializedName("to_title")
        private String to_title;
        @Expose
        @SerializedName("to_value")
        private String to_value;
        @Expose
        @SerializedName("user_access_flag")
        private Integer userAccessFlag;
        @Expose
        @SerializedName("week_off_flag")
        private Integer weekOffFlag;

        public Integer getAttendanceReasonId() {
            return PojoUtils.checkResultAsInt(attendanceReasonId);
        }

        public void setAttendanceReasonId(Integer attendanceReasonId) {
            this.attendanceReasonId = attendanceReasonId;
        }

        public String getMaskingLabelText() {
            return PojoUtils.checkResult(maskingLabelText);
        }

        public void setMaskingLabelText(String maskingLabelText) {
            this.maskingLabelText = maskingLabelText;
        }

        public Integer getMaskingLabelFlag() {
            return PojoUtils.checkResultAsInt(maskingLabelFlag);
        }

        public void setMaskingLabelFlag(Integer maskingLabelFlag) {
            this.maskingLabelFlag = maskingLabelFlag;
        }

        public Integer getShiftTotalDuration() {
            return PojoUtils.checkResultAsInt(shiftTotalDuration);
        }

        public void setShiftTotalDuration(Integer shiftTotalDuration) {
            this.shiftTotalDuration = shiftTotalDuration;
        }

        public Integer getTerrierAttendanceFlag() {
            return PojoUtils.checkResultAsInt(terrierAttendanceFlag);
        }

        public void setTerrierAttendanceFlag(Integer terrierAttendanceFlag) {
            this.terrierAttendanceFlag = terrierAttendanceFlag;
        }

        public Integer getOutletId() {
            return PojoUtils.checkResultAsInt(outletId);
        }

        public void setOutletId(Integer outletId) {
            this.outletId = outletId;
        }

        public Integer getRoleId() {
            return PojoUtils.checkResultAsInt(roleId);
        }

        public void setRoleId(Integer roleId) {
            this.roleId = roleId;
        }

        public String getAssignmentId() {
            return PojoUtils.checkResult(assignmentId);
        }

        public void setAssignmentId(String assignmentId) {
            this.assignmentId = assignmentId;
        }

        public Integer getShiftId() {
            return PojoUtils.checkResultAsInt(shiftId);
        }

        public void setShiftId(Integer shiftId) {
            this.shiftId = shiftId;
        }

        public Integer getMultilocationFieldVisibleFlag() {
            return PojoUtils.checkResultAsInt(multilocationFieldVisibleFlag);
        }

        public void setMultilocationFieldVisibleFlag(Integer multilocationFieldVisibleFlag) {
            this.multilocationFieldVisibleFlag = multilocationFieldVisibleFlag;
        }

        public Integer getMultilocationCheckinFlag() {
            return PojoUtils.checkResultAsInt(multilocationCheckinFlag);
        }

        public void setMultilocationCheckinFlag(Integer multilocationCheckinFlag) {
            this.multilocationCheckinFlag = multilocationCheckinFlag;
        }

        public Integer getMultilocationCheckoutFlag() {
            return PojoUtils.checkResultAsInt(multilocationCheckoutFlag);
        }

        public void setMultilocationCheckoutFlag(Integer multilocationCheckoutFlag) {
            this.multilocationCheckoutFlag = multilocationCheckoutFlag;
        }

        public Integer getMultilocationIsAllOutlet() {
            return PojoUtils.checkResultAsInt(multilocationIsAllOutlet);
        }

        public void setMultilocationIsAllOutlet(Integer multilocationIsAllOutlet) {
            this.multilocationIsAllOutlet = multilocationIsAllOutlet;
        }

        public Integer getSelfieCountLimit() {
            return PojoUtils.checkResultAsInt(selfieCountLimit);
        }

        public void setSelfieCountLimit(Integer selfieCountLimit) {
            this.selfieCountLimit = selfieCountLimit;
        }

        public String getBaseAddress() {
            return PojoUtils.checkResult(baseAddress);
        }

        public void setBaseAddress(String baseAddress) {
            this.baseAddress = baseAddress;
        }

        /**
         * Reads the capitalised field through PojoUtils.checkResult. AttendanceType has a field
         * with the same key, filled per attendance type rather than per session.
         */
        public String getAllowCheckinOutsideGeofenceMessage() {
            return PojoUtils.checkResult(AllowCheckinOutsideGeofenceMessage);
        }

        public void setAllowCheckinOutsideGeofenceMessage(String allowCheckinOutsideGeofenceMessage) {
            AllowCheckinOutsideGeofenceMessage = allowCheckinOutsideGeofenceMessage;
        }

        public Integer getAllowCheckinOutsideGeofence() {
            return PojoUtils.checkResultAsInt(allowCheckinOutsideGeofence);
        }

        public void setAllowCheckinOutsideGeofence(Integer allowCheckinOutsideGeofence) {
            this.allowCheckinOutsideGeofence = allowCheckinOutsideGeofence;
        }

        public String getFrom_title() {
            return PojoUtils.checkResult(from_title);
        }

        public void setFrom_title(String from_title) {
            this.from_title = from_title;
        }

        public String getTo_title() {
            return PojoUtils.checkResult(to_title);
        }

        public void setTo_title(String to_title) {
            this.to_title = to_title;
        }

        public String getFrom_value() {
            return PojoUtils.checkResult(from_value);
        }

        public void setFrom_value(String from_value) {
            this.from_value = from_value;
        }

        public String getTo_value() {
            return PojoUtils.checkResult(to_value);
        }

        public void setTo_value(String to_value) {
            this.to_value = to_value;
        }

        public String getShift_name() {
            return PojoUtils.checkResult(shift_name);
        }

        public void setShift_name(String shift_name) {
            this.shift_name = shift_name;
        }

        public String getDisplayText() {
            return PojoUtils.checkResult(displayText);
        }

        public void setDisplayText(String displayText) {
            this.displayText = displayText;
        }

        public Integer getAllowedDistanceVariation() {
            return PojoUtils.checkResultAsInt(allowedDistanceVariation);
        }

        public void setAllowedDistanceVariation(Integer allowedDistanceVariation) {
            this.allowedDistanceVariation = allowedDistanceVariation;
        }

        public String getAttendanceEndCycle() {
            return PojoUtils.checkResult(attendanceEndCycle);
        }

        public void setAttendanceEndCycle(String attendanceEndCycle) {
            this.attendanceEndCycle = attendanceEndCycle;
        }

        public String getAttendanceStartCycle() {
            return PojoUtils.checkResult(attendanceStartCycle);
        }

        public void setAttendanceStartCycle(String attendanceStartCycle) {
            this.attendanceStartCycle = attendanceStartCycle;
        }

        public Integer getCheckInFlag() {
            return PojoUtils.checkResultAsInt(checkInFlag);
        }

        public void setCheckInFlag(Integer checkInFlag) {
            this.checkInFlag = checkInFlag;
        }

        public Integer getCheckInSelfieFlag() {
            return PojoUtils.checkResultAsInt(checkInSelfieFlag);
        }

        public void setCheckInSelfieFlag(Integer checkInSelfieFlag) {
            this.checkInSelfieFlag = checkInSelfieFlag;
        }

        public String getCheckInTime() {
            return PojoUtils.checkResult(checkInTime);
        }

        public void setCheckInTime(String checkInTime) {
            this.checkInTime = checkInTime;
        }

        /**
         * Returns the Integer raw, unlike getCheckInFlag above, so a missing check_out_flag yields
         * null and unboxing it throws NullPointerException.
         */
        public Integer getCheckOutFlag() {
            return checkOutFlag;
        }

        public void setCheckOutFlag(Integer checkOutFlag) {
            this.checkOutFlag = checkOutFlag;
        }

        public Integer getCheckOutSelfieFlag() {
            return PojoUtils.checkResultAsInt(checkOutSelfieFlag);
        }

        public void setCheckOutSelfieFlag(Integer checkOutSelfieFlag) {
            this.checkOutSelfieFlag = checkOutSelfieFlag;
        }

        public String getCheckOutTime() {
            return PojoUtils.checkResult(checkOutTime);
        }

        public void setCheckOutTime(String checkOutTime) {
            this.checkOutTime = checkOutTime;
        }

        public String getCheckedInTime() {
            return PojoUtils.checkResult(checkedInTime);
        }

        public void setCheckedInTime(String checkedInTime) {
            this.checkedInTime = checkedInTime;
        }

        public Integer getCheckedInflag() {
            return PojoUtils.checkResultAsInt(checkedInflag);
        }

        public void setCheckedInflag(Integer checkedInflag) {
            this.checkedInflag = checkedInflag;
        }

        public Integer getCheckedOutFlag() {
            return PojoUtils.checkResultAsInt(checkedOutFlag);
        }

        public void setCheckedOutFlag(Integer checkedOutFlag) {
            this.checkedOutFlag = checkedOutFlag;
        }

        public String getCheckedOutTime() {
            return PojoUtils.checkResult(checkedOutTime);
        }

        public void setCheckedOutTime(String checkedOutTime) {
            this.checkedOutTime = checkedOutTime;
        }

        /**
         * Returns displayTime raw, while getDisplayText beside it goes through
         * PojoUtils.checkResult, so this one can return null.
         */
        public String getDisplayTime() {
            return displayTime;
        }

        public void setDisplayTime(String displayTime) {
            this.displayTime = displayTime;
        }

        public Integer getDistanceVariationCheckInRemarkFlag() {
            return PojoUtils.checkResultAsInt(distanceVariationCheckInRemarkFlag);
        }

        public void setDistanceVariationCheckInRemarkFlag(Integer distanceVariationCheckInRemarkFlag) {
            this.distanceVariationCheckInRemarkFlag = distanceVariationCheckInRemarkFlag;
        }

        public Integer getDistanceVariationCheckOutRemarkFlag() {
            return PojoUtils.checkResultAsInt(distanceVariationCheckOutRemarkFlag);
        }

        public void setDistanceVariationCheckOutRemarkFlag(Integer distanceVariationCheckOutRemarkFlag) {
            this.distanceVariationCheckOutRemarkFlag = distanceVariationCheckOutRemarkFlag;
        }

        public Integer getDistanceVariationFlag() {
            return PojoUtils.checkResultAsInt(distanceVariationFlag);
        }

        public void setDistanceVariationFlag(Integer distanceVariationFlag) {
            this.distanceVariationFlag = distanceVariationFlag;
        }

        /**
         * Also returned raw, while getLateCheckinReasonFlag for the check-in side is normalised.
         * Callers must handle null here.
         */
        public Integer getEarlyCheckOutReasonFlag() {
            return earlyCheckOutReasonFlag;
        }

        public void setEarlyCheckOutReasonFlag(Integer earlyCheckOutReasonFlag) {
            this.earlyCheckOutReasonFlag = earlyCheckOutReasonFlag;
        }

        public Integer getEarlyGraceTime() {
            return PojoUtils.checkResultAsInt(earlyGraceTime);
        }

        public void setEarlyGraceTime(Integer earlyGraceTime) {
            this.earlyGraceTime = earlyGraceTime;
        }

        public Integer getGeoFenceFlag() {
            return PojoUtils.checkResultAsInt(geoFenceFlag);
        }

        public void setGeoFenceFlag(Integer geoFenceFlag) {
            this.geoFenceFlag = geoFenceFlag;
        }

        public Integer getGpsTagFlag() {
            return PojoUtils.checkResultAsInt(gpsTagFlag);
        }

        public void setGpsTagFlag(Integer gpsTagFlag) {
            this.gpsTagFlag = gpsTagFlag;
        }

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getLateCheckinReasonFlag() {
            return PojoUtils.checkResultAsInt(lateCheckinReasonFlag);
        }

        public void setLateCheckinReasonFlag(Integer lateCheckinReasonFlag) {
            this.lateCheckinReasonFlag = lateCheckinReasonFlag;
        }

        public Integer getLateGraceTime() {
            return PojoUtils.checkResultAsInt(lateGraceTime);
        }

        public void setLateGraceTime(Integer lateGraceTime) {
            this.lateGraceTime = lateGraceTime;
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

        public String getName() {
            return PojoUtils.checkResult(name);
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getOnBehalfFlag() {
            return PojoUtils.checkResultAsInt(onBehalfFlag);
        }

        public void setOnBehalfFlag(Integer onBehalfFlag) {
            this.onBehalfFlag = onBehalfFlag;
        }

        public Integer getOvertimeCheckIn() {
            return PojoUtils.checkResultAsInt(overtimeCheckIn);
        }

        public void setOvertimeCheckIn(Integer overtimeCheckIn) {
            this.overtimeCheckIn = overtimeCheckIn;
        }

        public Integer getQcVerifiedFlag() {
            return PojoUtils.checkResultAsInt(qcVerifiedFlag);
        }

        public void setQcVerifiedFlag(Integer qcVerifiedFlag) {
            this.qcVerifiedFlag = qcVerifiedFlag;
        }

        public Integer getReferencePoint() {
            return PojoUtils.checkResultAsInt(referencePoint);
        }

        public void setReferencePoint(Integer referencePoint) {
            this.referencePoint = referencePoint;
        }

        public Integer getRegularizationFlag() {
            return PojoUtils.checkResultAsInt(regularizationFlag);
        }

        public void setRegularizationFlag(Integer regularizationFlag) {
            this.regularizationFlag = regularizationFlag;
        }

        public Integer getReverseGeocode() {
            return PojoUtils.checkResultAsInt(reverseGeocode);
        }

        public void setReverseGeocode(Integer reverseGeocode) {
            this.reverseGeocode = reverseGeocode;
        }

        public Integer getRoleGroupId() {
            return PojoUtils.checkResultAsInt(roleGroupId);
        }

        public void setRoleGroupId(Integer roleGroupId) {
            this.roleGroupId = roleGroupId;
        }

        public Integer getSecondTimeCheckIn() {
            return PojoUtils.checkResultAsInt(secondTimeCheckIn);
        }

        public void setSecondTimeCheckIn(Integer secondTimeCheckIn) {
            this.secondTimeCheckIn = secondTimeCheckIn;
        }

        public Integer getUserAccessFlag() {
            return PojoUtils.checkResultAsInt(userAccessFlag);
        }

        public void setUserAccessFlag(Integer userAccessFlag) {
            this.userAccessFlag = userAccessFlag;
        }

        public Integer getWeekOffFlag() {
            return PojoUtils.checkResultAsInt(weekOffFlag);
        }

        public void setWeekOffFlag(Integer weekOffFlag) {
            this.weekOffFlag = weekOffFlag;
        }

        public Integer getOpenShiftFlag() {
            return PojoUtils.checkResultAsInt(openShiftFlag);
        }

        public void setOpenShiftFlag(Integer openShiftFlag) {
            this.openShiftFlag = openShiftFlag;
        }

        public String getOpenShiftText() {
            return PojoUtils.checkResult(openShiftText);
        }

        public void setOpenShiftText(String openShiftText) {
            this.openShiftText = openShiftText;
        }

        public Integer getCheckoutEarlyGraceTime() {
            return PojoUtils.checkResultAsInt(checkoutEarlyGraceTime);
        }

        public void setCheckoutEarlyGraceTime(Integer checkoutEarlyGraceTime) {
            this.checkoutEarlyGraceTime = checkoutEarlyGraceTime;
        }

        public Integer getCheckoutLateGraceTime() {
            return PojoUtils.checkResultAsInt(checkoutLateGraceTime);
        }

        public void setCheckoutLateGraceTime(Integer checkoutLateGraceTime) {
            this.checkoutLateGraceTime = checkoutLateGraceTime;
        }

        public Integer getCheckedInWorkFromHomeFlag() {
            return PojoUtils.checkResultAsInt(checkedInWorkFromHomeFlag);
        }

        public void setCheckedInWorkFromHomeFlag(Integer checkedInWorkFromHomeFlag) {
            this.checkedInWorkFromHomeFlag = checkedInWorkFromHomeFlag;
        }
    }

    /**
     * Yesterday's figures: topic, target, achieved, message, a target_achieved value and
     * percentage_achievement. It is reachable only through DailyTarget.getYesterday, which does
     * not create it lazily.
     */
    public class Yesterday {
        @Expose
        @SerializedName("topic")
        private String topic;
        @Expose
        @SerializedName("target")
        private Integer target;
        @Expose
        @SerializedName("achieved")
        private Integer achieved;
        @Expose
        @SerializedName("message")
        private String message;
        @Expose
        @SerializedName("target_achieved")
        private Integer target_achieved;
        /**
         * The percentage arrives as a String, not a number. This class does not compute it from
         * target and achieved.
         */
        @Expose
        @SerializedName("percentage_achievement")
        private String percentage_achievement;

        public Integer getTarget_achieved() {
            return PojoUtils.checkResultAsInt(target_achieved);
        }

        public void setTarget_achieved(Integer target_achieved) {
            this.target_achieved = target_achieved;
        }

        public String getTopic() {
            return PojoUtils.checkResult(topic);
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public String getMessage() {
            return PojoUtils.checkResult(message);
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public Integer getTarget() {
            return PojoUtils.checkResultAsInt(target);
        }

        public void setTarget(Integer target) {
            this.target = target;
        }

        public Integer getAchieved() {
            return PojoUtils.checkResultAsInt(achieved);
        }

        public void setAchieved(Integer achieved) {
            this.achieved = achieved;
        }

        public String getPercentage_achievement() {
            return PojoUtils.checkResult(percentage_achievement);
        }

        public void setPercentage_achievement(String percentage_achievement) {
            this.percentage_achievement = percentage_achievement;
        }
    }

    /**
     * Monthly and daily target figures plus a nested Yesterday object. monthly_target and
     * today_target are Integers, while month_achieved and month_percent are Strings.
     */
    public class DailyTarget {
        @Expose
        @SerializedName("monthly_target")
        private Integer monthly_target;
        @Expose
        @SerializedName("today_target")
        private Integer today_target;
        /**
         * String rather than a number, like month_percent below, so any comparison with
         * monthly_target needs parsing first.
         */
        @Expose
        @SerializedName("month_achieved")
        private String month_achieved;
        @Expose
        @SerializedName("month_percent")
        private String month_percent;
        @Expose
        @SerializedName("yesterday")
        private Yesterday yesterday;

        /**
         * Returns the nested object as stored, so it is null when the yesterday key is absent,
         * unlike the lazily created nested objects on the outer class.
         */
        public Yesterday getYesterday() {
            return yesterday;
        }

        public void setYesterday(Yesterday yesterday) {
            this.yesterday = yesterday;
        }

        public Integer getMonthly_target() {
            return PojoUtils.checkResultAsInt(monthly_target);
        }

        public void setMonthly_target(Integer monthly_target) {
            this.monthly_target = monthly_target;
        }

        public Integer getToday_target() {
            return PojoUtils.checkResultAsInt(today_target);
        }

        public void setToday_target(Integer today_target) {
            this.today_target = today_target;
        }

        public String getMonth_achieved() {
            return PojoUtils.checkResult(month_achieved);
        }

        public void setMonth_achieved(String month_achieved) {
            this.month_achieved = month_achieved;
        }

        public String getMonth_percent() {
            return PojoUtils.checkResult(month_percent);
        }

        public void setMonth_percent(String month_percent) {
            this.month_percent = month_percent;
        }

    }

    /**
     * One slider or dashboard popup entry: banner type, email subject and body, source, image URL,
     * an id, prompt flag and message, a reference, name and type id. Serializable, so it can
     * travel with the DashboardResult that holds it in dashboardPopup.
     */
    public class Slider implements Serializable {
        @Expose
        @SerializedName("banner_type")
        private String bannerType;
        @Expose
        @SerializedName("email_body")
        private String emailBody;
        @Expose
        @SerializedName("email_subject")
        private String emailSubject;
        @Expose
        @SerializedName("from_source")
        private String fromSource;
        @Expose
        @SerializedName("image_url")
        private String imageUrl;
        @Expose
        @SerializedName("marqet_slider_id")
        private Integer marqetSliderId;
        @Expose
        @SerializedName("prompt_flag")
        private Integer promptFlag;
        @Expose
        @SerializedName("prompt_message")
        private String promptMessage;
        @Expose
        @SerializedName("reference")
        private String reference;
        /**
         * Local Integer with no annotation, set only through setSelectedFlag under Expose-only
         * Gson, and read through PojoUtils.checkResultAsInt.
         */
        private Integer selectedFlag;
        @Expose
        @SerializedName("slider_name")
        private String sliderName;
        @Expose
        @SerializedName("type_id")
        private String typeId;

        public String getFromSource() {
            return PojoUtils.checkResult(fromSource);
        }

        public void setFromSource(String fromSource) {
            this.fromSource = fromSource;
        }

        public Integer getMarqetSliderId() {
            return PojoUtils.checkResultAsInt(marqetSliderId);
        }

        public void setMarqetSliderId(Integer marqetSliderId) {
            this.marqetSliderId = marqetSliderId;
        }

        public Integer getPromptFlag() {
            return PojoUtils.checkResultAsInt(promptFlag);
        }

        public void setPromptFlag(Integer promptFlag) {
            this.promptFlag = promptFlag;
        }

        public String getPromptMessage() {
            return PojoUtils.checkResult(promptMessage);
        }

        public void setPromptMessage(String promptMessage) {
            this.promptMessage = promptMessage;
        }

        public String getImageUrl() {
            return PojoUtils.checkResult(imageUrl);
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getBannerType() {
            return PojoUtils.checkResult(bannerType);
        }

        public void setBannerType(String bannerType) {
            this.bannerType = bannerType;
        }

        public String getReference() {
            return PojoUtils.checkResult(reference);
        }

        public void setReference(String reference) {
            this.reference = reference;
        }

        public Integer getSelectedFlag() {
            return PojoUtils.checkResultAsInt(selectedFlag);
        }

        public void setSelectedFlag(Integer selectedFlag) {
            this.selectedFlag = selectedFlag;
        }

        public String getEmailBody() {
            return PojoUtils.checkResult(emailBody);
        }

        public void setEmailBody(String emailBody) {
            this.emailBody = emailBody;
        }

        public String getEmailSubject() {
            return PojoUtils.checkResult(emailSubject);
        }

        public void setEmailSubject(String emailSubject) {
            this.emailSubject = emailSubject;
        }

        public String getTypeId() {
            return PojoUtils.checkResult(typeId);
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public String getSliderName() {
            return PojoUtils.checkResult(sliderName);
        }

        public void setSliderName(String sliderName) {
            this.sliderName = sliderName;
        }
    }

    /**
     * One suggestion with ids, name, active flag and timestamps. It is used as the element type of
     * FeedbackMaster.suggestions.
     */
    public class Suggestion implements Serializable {
        @Expose
        @SerializedName("id")
        private Integer id;
        @Expose
        @SerializedName("feedback_id")
        private Integer feedbackId;
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("active_flag")
        private Integer activeFlag;
        @Expose
        @SerializedName("created_at")
        private String createdAt;
        @Expose
        @SerializedName("updated_at")
        private String updatedAt;

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getFeedbackId() {
            return PojoUtils.checkResultAsInt(feedbackId);
        }

        public void setFeedbackId(Integer feedbackId) {
            this.feedbackId = feedbackId;
        }

        public String getName() {
            return PojoUtils.checkResult(name);
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getActiveFlag() {
            return PojoUtils.checkResultAsInt(activeFlag);
        }

        public void setActiveFlag(Integer activeFlag) {
            this.activeFlag = activeFlag;
        }

        public String getCreatedAt() {
            return PojoUtils.checkResult(createdAt);
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getUpdatedAt() {
            return PojoUtils.checkResult(updatedAt);
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

    }

    /**
     * A feedback category: id, name, suggestion title, timestamps, active and change flags, image
     * URL, comment flag and a list of Suggestion entries. changeFlag is a String while activeFlag
     * is an Integer.
     */
    public class FeedbackMaster implements Serializable {
        @Expose
        @SerializedName("id")
        private Integer id;
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("suggestion_title")
        private String suggestion_title;
        @Expose
        @SerializedName("created_at")
        private String createdAt;
        @Expose
        @SerializedName("updated_at")
        private String updatedAt;
        @Expose
        @SerializedName("active_flag")
        private Integer activeFlag;
        @Expose
        @SerializedName("change_flag")
        private String changeFlag;
        @Expose
        @SerializedName("image_url")
        private String imageUrl;
        @Expose
        @SerializedName("suggestions")
        private List<Suggestion> suggestions = null;
        @Expose
        @SerializedName("comment_flag")
        private Integer commentFlag;

        /**
         * Same lazy empty-list pattern as the other list getters, written with braces. The stored
         * list is returned directly, so edits by the caller stay on this object.
         */
        public List<Suggestion> getSuggestions() {
            if (suggestions == null) {
                suggestions = new ArrayList<>();
            }
            return suggestions;
        }

        public void setSuggestions(List<Suggestion> suggestions) {
            this.suggestions = suggestions;
        }

        public String getName() {
            return PojoUtils.checkResult(name);
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSuggestion_title() {
            return PojoUtils.checkResult(suggestion_title);
        }

        public void setSuggestion_title(String suggestion_title) {
            this.suggestion_title = suggestion_title;
        }

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getActiveFlag() {
            return PojoUtils.checkResultAsInt(activeFlag);
        }

        public void setActiveFlag(Integer activeFlag) {
            this.activeFlag = activeFlag;
        }

        public String getImageUrl() {
            return PojoUtils.checkResult(imageUrl);
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getChangeFlag() {
            return PojoUtils.checkResult(changeFlag);
        }

        public void setChangeFlag(String changeFlag) {
            this.changeFlag = changeFlag;
        }

        public String getCreatedAt() {
            return PojoUtils.checkResult(createdAt);
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getUpdatedAt() {
            return PojoUtils.checkResult(updatedAt);
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public Integer getCommentFlag() {
            return PojoUtils.checkResultAsInt(commentFlag);
        }

        public void setCommentFlag(Integer commentFlag) {
            this.commentFlag = commentFlag;
        }
    }

    /**
     * A person row inside MainData: name, profile picture and role from JSON, plus colorCode,
     * which has no annotation and is set only through setColorCode under Expose-only Gson.
     */
    public class InnerData {
        private String colorCode;
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("profile_picture")
        private String profilePicture;
        @Expose
        @SerializedName("role_name")
        private String roleName;

        public String getColorCode() {
            return PojoUtils.checkResult(colorCode);
        }

        public void setColorCode(String colorCode) {
            this.colorCode = colorCode;
        }

        public String getName() {
            return PojoUtils.checkResult(name);
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRoleName() {
            return PojoUtils.checkResult(roleName);
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public String getProfilePicture() {
            return PojoUtils.checkResult(profilePicture);
        }

        public void setProfilePicture(String profilePicture) {
            this.profilePicture = profilePicture;
        }
    }

    /**
     * A content block with a list of InnerData rows, description, display count and message, event
     * type, icon and background, id, name, type and URL. displayCount is a String, not a number.
     */
    public class MainData implements Serializable {
        @Expose
        @SerializedName("data")
        private List<InnerData> data;
        @Expose
        @SerializedName("description")
        private String description;
        @Expose
        @SerializedName("display_count")
        private String displayCount;
        @Expose
        @SerializedName("display_message")
        private String displayMessage;
        @Expose
        @SerializedName("event_type")
        private Integer eventType;
        /**
         * The icon fields are filled from hamara_icon and hamara_bg; the field names do not carry
         * that prefix.
         */
        @Expose
        @SerializedName("hamara_icon")
        private String icon;
        @Expose
        @SerializedName("hamara_bg")
        private String iconBg;
        @Expose
        @SerializedName("id")
        private Integer id;
        /**
         * Filled from name or, failing that, title, with the value read last winning when both
         * appear. Serialization writes it as name.
         */
        @Expose
        @SerializedName(alternate = "title", value = "name")
        private String name;
        @Expose
        @SerializedName("type")
        private String type;
        @Expose
        @SerializedName("url")
        private String url;

        public String getType() {
            return PojoUtils.checkResult(type);
        }

        public void setType(String type) {
            this.type = type;
        }

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getDescription() {
            return PojoUtils.checkResult(description);
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getUrl() {
            return PojoUtils.checkResult(url);
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getIconBg() {
            return PojoUtils.checkResult(iconBg);
        }

        public void setIconBg(String iconBg) {
            this.iconBg = iconBg;
        }

        public String getIcon() {
            return PojoUtils.checkResult(icon);
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public Integer getEventType() {
            return PojoUtils.checkResultAsInt(eventType);
        }

        public void setEventType(Integer eventType) {
            this.eventType = eventType;
        }

        public String getName() {
            return PojoUtils.checkResult(name);
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Lazily creates the row list, so adapters can size it without a null check.
         */
        public List<InnerData> getData() {
            if (data == null)
                data = new ArrayList<>();
            return data;
        }

        public void setData(List<InnerData> data) {
            this.data = data;
        }

        public String getDisplayCount() {
            return PojoUtils.checkResult(displayCount);
        }

        public void setDisplayCount(String displayCount) {
            this.displayCount = displayCount;
        }

        public String getDisplayMessage() {
            return PojoUtils.checkResult(displayMessage);
        }

        public void setDisplayMessage(String displayMessage) {
            this.displayMessage = displayMessage;
        }
    }

    /**
     * One attendance type with its label, id, geofence message and a list of reason options typed
     * as ListDialogResponse. It is the element type of the outer attendanceType list.
     */
    public class AttendanceType implements Serializable {
        @Expose
        @SerializedName("allow_checkin_outside_geofence_message")
        private String allowCheckinOutsideGeofenceMessage;
        @Expose
        @SerializedName("attendance_type")
        private String attendanceType;
        @Expose
        @SerializedName("attendance_type_id")
        private Integer attendanceTypeId;
        /**
         * Explicitly null until Gson fills it or getReasons creates an empty list.
         */
        @Expose
        @SerializedName("reasons")
        private List<ListDialogResponse> reasons = null;

        public String getAllowCheckinOutsideGeofenceMessage() {
            return PojoUtils.checkResult(allowCheckinOutsideGeofenceMessage);
        }

        public void setAllowCheckinOutsideGeofenceMessage(String allowCheckinOutsideGeofenceMessage) {
            this.allowCheckinOutsideGeofenceMessage = allowCheckinOutsideGeofenceMessage;
        }

        public String getAttendanceType() {
            return PojoUtils.checkResult(attendanceType);
        }

        public void setAttendanceType(String attendanceType) {
            this.attendanceType = attendanceType;
        }

        public Integer getAttendanceTypeId() {
            return PojoUtils.checkResultAsInt(attendanceTypeId);
        }

        public void setAttendanceTypeId(Integer attendanceTypeId) {
            this.attendanceTypeId = attendanceTypeId;
        }

        /**
         * Lazily creates and stores the reason list, so a type sent without reasons afterwards
         * reports an empty list, and serializes one.
         */
        public List<ListDialogResponse> getReasons() {
            if (reasons == null)
                reasons = new ArrayList<>();
            return reasons;
        }

        public void setReasons(List<ListDialogResponse> reasons) {
            this.reasons = reasons;
        }
    }

    /**
     * One entry of the sticky bar. The digital id card stored in preferences is read into this
     * type as well, which is why the icon also accepts that card's "title_icon" key. selectedFlag
     * is not sent by the server: the sticky adapter keeps the selected index on the first entry.
     */
    public class Sticky implements Serializable {
        /**
         * Sticky fields mirror DigitalIdCard's action_type, action_id and action_url keys, which
         * lets the same JSON fill either type.
         */
        @Expose
        @SerializedName("id")
        private Integer id;
        @Expose
        @SerializedName(value = "icon", alternate = {"title_icon"})
        private String icon;
        @Expose
        @SerializedName("title")
        private String title;
        @Expose
        @SerializedName("sticky_name")
        private String stickyName;
        @Expose
        @SerializedName("background_color")
        private String backgroundColor;
        @Expose
        @SerializedName("action_type")
        private String actionType;
        @Expose
        @SerializedName("action_id")
        private Integer actionId;
        @Expose
        @SerializedName("action_url")
        private String actionUrl;
        /**
         * A primitive int, unlike the Integer selected flags on Slider and Announcement, so it is
         * 0 rather than null until set and needs no PojoUtils normalisation.
         */
        private int selectedFlag;

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getIcon() {
            return PojoUtils.checkResult(icon);
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getStickyName() {
            return PojoUtils.checkResult(stickyName);
        }

        public void setStickyName(String stickyName) {
            this.stickyName = stickyName;
        }

        /**
         * Hex colour without the leading '#', or "" for the default colour.
         */
        public String getBackgroundColor() {
            return PojoUtils.checkResult(backgroundColor);
        }

        public void setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public String getActionType() {
            return PojoUtils.checkResult(actionType);
        }

        public void setActionType(String actionType) {
            this.actionType = actionType;
        }

        public Integer getActionId() {
            return PojoUtils.checkResultAsInt(actionId);
        }

        public void setActionId(Integer actionId) {
            this.actionId = actionId;
        }

        public String getActionUrl() {
            return PojoUtils.checkResult(actionUrl);
        }

        public void setActionUrl(String actionUrl) {
            this.actionUrl = actionUrl;
        }

        /**
         * Returns the primitive directly; there is no null case to normalise.
         */
        public int getSelectedFlag() {
            return selectedFlag;
        }

        public void setSelectedFlag(int selectedFlag) {
            this.selectedFlag = selectedFlag;
        }
    }
}
