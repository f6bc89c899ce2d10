/*
 * Holds a login response decoded by Gson: each field is bound to a JSON key through
 * @SerializedName, and @Expose marks it for any Gson instance set to skip unexposed fields.
 * Callers read data through getters, not fields. String and number getters pass the stored value
 * through PojoUtils.checkResult or checkResultAsInt. The two list getters replace a missing list
 * with an empty one, and getStatus returns the raw value. Setters store their argument unchanged,
 * so values set in code pass through the same getter filtering as decoded ones.
 */
package com.lanvitia.peopledesk.models.authentication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The class has only the implicit no-argument constructor, so Gson can build an instance with it
 * and field initializers such as the explicit nulls below run before JSON values are applied.
 */
public class LoginResult{
    /**
     * The alternate name lets Gson fill this field from either "token" or "access_token". If a
     * payload carries both keys, the one read last is kept.
     */
    @Expose
    @SerializedName(value = "token",alternate = "access_token")
    private String token;
    @SerializedName("company_url")
    @Expose
    private String companyUrl;
    @SerializedName("company_name")
    @Expose
    private String companyName;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Unlike the Integer flags, this primitive int stays 0 when the key is absent, so it never
     * holds null.
     */
    @SerializedName("otp_flag")
    @Expose
    private int otpFlag;
    @SerializedName("logo")
    @Expose
    private String logo;
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("reverse_geocode")
    @Expose
    private String reverseGeocode;
    /**
     * The JSON key is "gps_flag". The field and its accessors keep the name gpsGlag, so callers
     * must use getGpsGlag and setGpsGlag.
     */
    @SerializedName("gps_flag")
    @Expose
    private String gpsGlag;
    @SerializedName("sms_header")
    @Expose
    private String SmsHeader;
    @SerializedName("customer_name")
    @Expose
    private String customerName;
    @SerializedName("company_code")
    @Expose
    private String companyCode;
    @SerializedName("time_zone")
    @Expose
    private String timeZone;
    @SerializedName("picture_flag")
    @Expose
    private String pictureFlag;
    @SerializedName("picture_required_flag")
    @Expose
    private String pictureRequiredFlag;
    @SerializedName("profile_picture")
    @Expose
    private String profilePicture;
    @SerializedName("set_password")
    @Expose
    private Integer setPassword;
    @SerializedName("set_profile")
    @Expose
    private Integer setProfile;
    @SerializedName("beat_flag")
    @Expose
    private Integer beatFlag;
    @SerializedName("mss_url")
    @Expose
    private String mssUrl;
    @SerializedName("attendance_mss_url")
    @Expose
    private String attendanceMssUrl;
    @SerializedName("shift_roster_mss_url")
    @Expose
    private String shiftRosterMssUrl;
    /**
     * The list starts as null until Gson or setGeoLocation assigns it. getGeoLocation replaces
     * null with an empty list.
     */
    @SerializedName("geo_location")
    @Expose
    private List<GeoLocation> geoLocation = null;
    @SerializedName("marqet_push_notification_params")
    @Expose
    private String marqetPushNotificationParams;
    @SerializedName("support_email_id")
    @Expose
    private String supportEmailId;
    @SerializedName("login_user_id")
    @Expose
    private String loginUserId;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("mobile_verify_flag")
    @Expose
    private Integer mobileVerifyFlag;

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

    /**
     * These fields sit between methods. Gson binds fields by reflection regardless of where they
     * are declared, so their position has no effect on decoding.
     */
    @SerializedName("profile_picture_liveness_detection_flag")
    @Expose
    private Integer profilePictureLivenessDetectionFlag;
    @SerializedName("profile_picture_liveness_detection_url")
    @Expose
    private String profilePictureLivenessDetectionUrl;

    public String getRewardsPushNotificationParams() {
        return PojoUtils.checkResult(rewardsPushNotificationParams);
    }

    public void setRewardsPushNotificationParams(String rewardsPushNotificationParams) {
        this.rewardsPushNotificationParams = rewardsPushNotificationParams;
    }

    @SerializedName("rewards_push_notification_params")
    @Expose
    private String rewardsPushNotificationParams;

    public Integer getProfilePictureLocFlag() {
        return PojoUtils.checkResultAsInt(profilePictureLocFlag);
    }

    public void setProfilePictureLocFlag(Integer profilePictureLocFlag) {
        this.profilePictureLocFlag = profilePictureLocFlag;
    }

    public Integer getProfileGalleryEnableFlag() {
        return PojoUtils.checkResultAsInt(profileGalleryEnableFlag);
    }

    public void setProfileGalleryEnableFlag(Integer profileGalleryEnableFlag) {
        this.profileGalleryEnableFlag = profileGalleryEnableFlag;
    }

    /**
     * This field is read from "first_page_location_flag", not from a key matching its name, so
     * trace server data by that key.
     */
    @SerializedName("first_page_location_flag")
    @Expose
    private Integer profilePictureLocFlag;
    @SerializedName("profile_gallery_enable_flag")
    @Expose
    private Integer profileGalleryEnableFlag;
    @SerializedName("true_caller_flag")
    @Expose
    private Integer trueCallerFlag;
    @SerializedName("skip_mobile_verify_flag")
    @Expose
    private Integer mobileVerifySkipFlag;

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

    public String getUserId() {
        return PojoUtils.checkResult(userId);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Like geoLocation, this list stays null until assigned, and its getter substitutes an empty
     * list.
     */
    @SerializedName("reasons")
    @Expose
    private List<ListDialogResponse> reasons;

    /**
     * On null, a new mutable ArrayList is stored in the field and returned, so later calls return
     * that same list and any items a caller adds stay in this object. A list passed to setReasons
     * is returned as it is, including whether it can be modified.
     */
    public List<ListDialogResponse> getReasons() {
        if (reasons == null)
            reasons = new ArrayList<>();
        return reasons;
    }

    public void setReasons(List<ListDialogResponse> reasons) {
        this.reasons = reasons;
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

    public String getMessage() {
        return PojoUtils.checkResult(message);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The int field is boxed when passed to checkResultAsInt, and the result is unboxed back to
     * int.
     */
    public int getOtpFlag() {
        return PojoUtils.checkResultAsInt(otpFlag);
    }

    public void setOtpFlag(int otpFlag) {
        this.otpFlag = otpFlag;
    }

    public String getSmsHeader() {
        return PojoUtils.checkResult(SmsHeader);
    }

    /**
     * The field name SmsHeader differs in case from the parameter smsHeader, so the assignment
     * needs no "this." qualifier.
     */
    public void setSmsHeader(String smsHeader) {
        SmsHeader = smsHeader;
    }

    public String getReverseGeocode() {
        return PojoUtils.checkResult(reverseGeocode);
    }

    public void setReverseGeocode(String reverseGeocode) {
        this.reverseGeocode = reverseGeocode;
    }

    public String getCompanyName() {
        return PojoUtils.checkResult(companyName);
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * This follows the same lazy rule as getReasons: a missing list becomes a stored, empty,
     * mutable ArrayList shared by later calls.
     */
    public List<GeoLocation> getGeoLocation() {
        if (geoLocation == null)
            geoLocation = new ArrayList<>();
        return geoLocation;
    }

    public void setGeoLocation(List<GeoLocation> geoLocation) {
        this.geoLocation = geoLocation;
    }

    public String getGpsGlag() {
        return PojoUtils.checkResult(gpsGlag);
    }

    public void setGpsGlag(String gpsGlag) {
        this.gpsGlag = gpsGlag;
    }

    public String getLogo() {
        return PojoUtils.checkResult(logo);
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPictureFlag() {
        return PojoUtils.checkResult(pictureFlag);
    }

    public void setPictureFlag(String pictureFlag) {
        this.pictureFlag = pictureFlag;
    }

    public String getPictureRequiredFlag() {
        return PojoUtils.checkResult(pictureRequiredFlag);
    }

    public void setPictureRequiredFlag(String pictureRequiredFlag) {
        this.pictureRequiredFlag = pictureRequiredFlag;
    }

    public String getProfilePicture() {
        return PojoUtils.checkResult(profilePicture);
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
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

    /**
     * Unlike the other getters, this returns the raw Boolean, which is null when "status" is
     * missing. Using it directly in an if statement then throws a NullPointerException during
     * unboxing, so compare it with Boolean.TRUE.equals instead.
     */
    public Boolean getStatus() {
        return status;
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
     * The value here may have come from either "token" or "access_token", as set by the alternate
     * key on the field.
     */
    public String getToken() {
        return PojoUtils.checkResult(token);
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Integer getBeatFlag() {
        return PojoUtils.checkResultAsInt(beatFlag);
    }

    public void setBeatFlag(Integer beatFlag) {
        this.beatFlag = beatFlag;
    }

    public String getCompanyCode() {
        return PojoUtils.checkResult(companyCode);
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getMssUrl() {
        return PojoUtils.checkResult(mssUrl);
    }

    public void setMssUrl(String mssUrl) {
        this.mssUrl = mssUrl;
    }

    public String getMarqetPushNotificationParams() {
        return PojoUtils.checkResult(marqetPushNotificationParams);
    }

    public void setMarqetPushNotificationParams(String marqetPushNotificationParams) {
        this.marqetPushNotificationParams = marqetPushNotificationParams;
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
     * checkResult runs twice: once to test for emptiness and once to produce the returned value.
     * If the filtered value is empty, a fixed default address is returned. Otherwise the filtered
     * stored value is returned. For example, a payload without support_email_id gets the default
     * only if checkResult turns the resulting null into an empty string; a non-empty address from
     * the payload is returned as filtered.
     */
    public String getSupportEmailId() {
        if (PojoUtils.checkResult(supportEmailId).isEmpty())
            return "support@helpdesk.example";
        else
            return PojoUtils.checkResult(supportEmailId);
    }

    public void setSupportEmailId(String supportEmailId) {
        this.supportEmailId = supportEmailId;
    }

    public String getLoginUserId() {
        return PojoUtils.checkResult(loginUserId);
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }
}
