/*
 * Wraps a shared CleverTap client to send analytics events and user profile data.
 * initializeCleverTap must run first, because every other method reaches the static client and
 * throws a NullPointerException while it is unset. Event methods build a fresh property map, or
 * pass null when there are no properties, and hand it to setEventProperty under a fixed event
 * name. Profile methods build maps from an EmployeeInfo and send them through pushProfile or
 * onUserLogin. Date strings are parsed into Date objects with one or two stored formats, and a
 * value that no format accepts is left out of the map.
 */
package com.lanvitia.peopledesk.utils;

import android.app.NotificationManager;
import android.content.Context;

import com.clevertap.android.sdk.CleverTapAPI;
import com.lanvitia.peopledesk.models.dashboard.EmployeeInfo;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Objects;

public class CleverTapAnalytics {

    /**
     * Set only by initializeCleverTap and shared by every static method of the class.
     */
    private static CleverTapAPI clevertapDefaultInstance;

    public static void initializeCleverTap(Context context) {
        clevertapDefaultInstance = CleverTapAPI.getDefaultInstance(context);
    }

    public static void setEventProperty(String eventName, HashMap<String, Object> eventProperties) {

        // A null map sends the event name with no properties, as the parameterless event methods
        // below do.
        if (eventProperties == null) {
            clevertapDefaultInstance.pushEvent(eventName);
        } else {
            clevertapDefaultInstance.pushEvent(eventName, eventProperties);
        }
    }

    public static void setonUserLogin(HashMap<String, Object> eventProperties) {
        // onUserLogin ties the device to the profile identified by the map (see the Identity key
        // built in setCleverTapUserProperties), whereas pushProfile in setUserProperty updates the
        // current profile.
        clevertapDefaultInstance.onUserLogin(eventProperties);
    }

    public static void setUserProperty(HashMap<String, Object> userProperty) {
        clevertapDefaultInstance.pushProfile(userProperty);
    }

    public static void setPushToken(Context context) {
        // The notification channel is created before the token is sent. The token is read from
        // stored preferences and passed on only when non-empty, with true registering it.
        CleverTapAPI.createNotificationChannel(context, "clevertap", "CleverTap", "CleverTap Notification", NotificationManager.IMPORTANCE_MAX, true);
        if (!LanvitiaPreferenceManager.getString("com_lanvitia_people_deskpush_token", "").isEmpty())
            clevertapDefaultInstance.pushFcmRegistrationId(LanvitiaPreferenceManager.getString("com_lanvitia_people_deskpush_token", ""), true);
    }

    public static void setCustomUserProperties(EmployeeInfo employeeInfo)
    {

        // Property keys are sent exactly as written, so renaming a key records a different profile
        // property.
        HashMap<String, Object> emp_details = new HashMap<>();
        emp_details.put("User Id",employeeInfo.getUserId());
        // First and last name are joined with a space only when a last name exists: first A with
        // an empty last name gives A, and with last name B gives A B.
        emp_details.put("User Name",employeeInfo.getFirstName()+(employeeInfo.getLastName().isEmpty()?"":" "+employeeInfo.getLastName()));
        emp_details.put("Email Address",employeeInfo.getEmailId());
        emp_details.put("Employee ID",employeeInfo.getEmpId());
        emp_details.put("Phone Number",employeeInfo.getContactNo());
        // Stored as a boolean: a flag of 1 gives true and any other value gives false.
        emp_details.put("Phone Verified Status",employeeInfo.getOtpVerifiedFlag() == 1);
        emp_details.put("Domain",employeeInfo.getDomain());
        emp_details.put("Customer",employeeInfo.getCustomerName());
        emp_details.put("Branch",employeeInfo.getBranchName());
        emp_details.put("Current City",employeeInfo.getCurrentCity());
        emp_details.put("Profile completion Score",employeeInfo.getProfileScore());
        emp_details.put("Role Group",employeeInfo.getRoleGroup());
        emp_details.put("Designation",employeeInfo.getRoleName());
        emp_details.put("Department",employeeInfo.getDepartmentName());
        emp_details.put("Employee Type",employeeInfo.getEmployeeType());
        emp_details.put("Employee Status",employeeInfo.getEmployeeStatus());
        // An empty date of birth skips parsing and leaves DOB out of the map.
        if (!employeeInfo.getDob().isEmpty()){
        Calendar cal = Calendar.getInstance();
         try {

             // The server format is tried first. requireNonNull sends a null parse result to the
             // catch, the same way a parse failure does.
             cal.setTime(Objects.requireNonNull(LanvitiaConstant.commonServerDateFormat.parse(employeeInfo.getDob())));
             emp_details.put("DOB", cal.getTime());

         } catch (Exception ex) {
             try {
                 // Fallback format; if this parse also fails, the empty catch drops DOB without
                 // any signal.
                 cal.setTime(Objects.requireNonNull(LanvitiaConstant.commonDateFormat.parse(employeeInfo.getDob())));
                 emp_details.put("DOB", cal.getTime());
             } catch (Exception ex1) {
             }
         }
        }
        // The joining date goes through the same two-format parse as DOB.
        if (!employeeInfo.getDoj().isEmpty()){
            Calendar cal = Calendar.getInstance();
             try {

                 cal.setTime(Objects.requireNonNull(LanvitiaConstant.commonServerDateFormat.parse(employeeInfo.getDoj())));
                 emp_details.put("DOJ", cal.getTime());

             } catch (Exception ex) {
                 try {
                     cal.setTime(Objects.requireNonNull(LanvitiaConstant.commonDateFormat.parse(employeeInfo.getDoj())));
                     emp_details.put("DOJ", cal.getTime());
                 } catch (Exception ex1) {
                 }
             }
            }
        emp_details.put("Gender",employeeInfo.getGender());
        // The language comes from the stored employee-details JSON, not from employeeInfo.
        emp_details.put("Preferred Language",LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details","com_lanvitia_people_desklanguage_pref_key"));
        // All collected fields go out in a single profile push.
        setUserProperty(emp_details);
    }

    public static void setEnabledPushNotifications(String enabledPushNotifications) {
        HashMap<String, Object> emp_details = new HashMap<>();
        emp_details.put("Enabled Push Notifications", enabledPushNotifications);
        setUserProperty(emp_details);
    }

    public static void setCleverTapUserProperties(EmployeeInfo employeeInfo) {
        HashMap<String, Object> emp_details = new HashMap<>();
        emp_details.put("Name", employeeInfo.getFirstName()+(employeeInfo.getLastName().isEmpty()?"":" "+employeeInfo.getLastName()));
        // Identity combines domain and user id, so domain d and user 7 give d_7; equal user ids in
        // different domains therefore map to different identities.
        emp_details.put("Identity", employeeInfo.getDomain() + "_" + employeeInfo.getUserId());
        emp_details.put("Email", employeeInfo.getEmailId());
        emp_details.put("Phone", employeeInfo.getContactNo());
        // Any gender other than Male, ignoring case and including an empty value, is sent as F.
        emp_details.put("Gender", employeeInfo.getGender().equalsIgnoreCase("Male")?"M":"F");
        // Only the status Active, ignoring case, gives Y; every other status gives N.
        emp_details.put("Employed", employeeInfo.getEmployeeStatus().equalsIgnoreCase("Active")?"Y":"N");
        Calendar cal = Calendar.getInstance();
        try {

            // Only the server format is tried here, with no fallback; an empty or unparseable date
            // of birth leaves DOB out.
            cal.setTime(Objects.requireNonNull(LanvitiaConstant.commonServerDateFormat.parse(employeeInfo.getDob())));
            emp_details.put("DOB", cal.getTime());

        } catch (Exception ex) {

        }
        emp_details.put("Photo", employeeInfo.getProfilePicture());

        // Sent through onUserLogin, not pushProfile, so this map identifies the user instead of
        // updating the current profile.
        setonUserLogin(emp_details);
    }


    public static void setLoginEvent(String domain, String status, String reason, String source){
        HashMap<String, Object> eventProperty = new HashMap<>();
        eventProperty.put("Domain",domain);
        eventProperty.put("Status",status);
        eventProperty.put("Reason",reason);
        eventProperty.put("Source",source);
        // The event name string is the key the analytics service groups events by. Arguments go
        // into the map as given, null included.
        setEventProperty("Login",eventProperty);
    }

    public static void setForgotPasswordEvent(String domain, String mode, String status, String reason){
        HashMap<String, Object> eventProperty = new HashMap<>();
        eventProperty.put("Domain",domain);
        eventProperty.put("Mode",mode);
        eventProperty.put("Status",status);
        eventProperty.put("Reason",reason);
        setEventProperty("Forgot Password",eventProperty);
    }

    public static void setForgotUserIdEvent(String domain, String status, String reason){
        HashMap<String, Object> eventProperty = new HashMap<>();
        eventProperty.put("Domain",domain);
        eventProperty.put("Status",status);
        eventProperty.put("Reason",reason);
        setEventProperty("Forgot UserID",eventProperty);
    }

    public static void setPhoneVerificationEvent(String status, String mode, String reason)
    {
        HashMap<String, Object> eventProperty = new HashMap<>();
        eventProperty.put("Status",status);
        eventProperty.put("Mode",mode);
        eventProperty.put("Reason",reason);
        setEventProperty("Phone Verification_",eventProperty);
    }

    public static void setDashboardEvent(String status, String reason)
    {
        HashMap<String, Object> eventProperty = new HashMap<>();
        eventProperty.put("Status",status);
        eventProperty.put("Reason",reason);
        setEventProperty("Dashboard_",eventProperty);
    }

    public static void setCheckInEvent(String shift, String shiftType, String selfie, String location,String status, String reason)
    {
        HashMap<String, Object> eventProperty = new HashMap<>();
        eventProperty.put("Shift",shift);
        eventProperty.put("Shift Type",shiftType);
        eventProperty.put("Selfie",selfie);
        eventProperty.put("Location",location);
        eventProperty.put("Status",status);
        eventProperty.put("Reason",reason);
        // Check-out below sends the same six properties under a different event name.
        setEventProperty("Check In",eventProperty);
    }

    public static void setCheckOutEvent(String shift, String shiftType, String selfie, String location,String status, String reason)
    {
        HashMap<String, Object> eventProperty = new HashMap<>();
        eventProperty.put("Shift",shift);
        eventProperty.put("Shift Type",shiftType);
        eventProperty.put("Selfie",selfie);
        eventProperty.put("Location",location);
        eventProperty.put("Status",status);
        eventProperty.put("Reason",reason);
        setEventProperty("Check Out",eventProperty);
    }

    public static void setImOffEvent(String type,String status, String reason)
    {
        HashMap<String, Object> eventProperty = new HashMap<>();
        eventProperty.put("Type",type);
        eventProperty.put("Status",status);
        eventProperty.put("Reason",reason);
        setEventProperty("Im Off_",eventProperty);
    }

    public static void setClickAttendanceEvent(String source)
    {
        HashMap<String, Object> eventProperty = new HashMap<>();
        eventProperty.put("Source",source);
        setEventProperty("Click Attendance_",eventProperty);
    }

    public static void setQuickLinksEvent(String type)
    {
        HashMap<String, Object> eventProperty = new HashMap<>();
        eventProperty.put("Type",type);
        setEventProperty("QuickLinks_",eventProperty);
    }

    public static void setAttendanceViewedEvent(String shiftDate,String shiftName,String dayStatus)
    {
        HashMap<String, Object> eventProperty = new HashMap<>();
        // An empty date skips Shift Date. Otherwise the server format is tried first, then the
        // other format, and the property is omitted if both fail.
        if(!shiftDate.isEmpty())
        {
            Calendar cal = Calendar.getInstance();
            try {
                cal.setTime(Objects.requireNonNull(LanvitiaConstant.commonServerDateFormat.parse(shiftDate)));
                eventProperty.put("Shift Date",cal.getTime());
            } catch (Exception ex) {
                try {
                    cal.setTime(Objects.requireNonNull(LanvitiaConstant.commonDateFormat.parse(shiftDate)));
                    eventProperty.put("Shift Date",cal.getTime());
                } catch (Exception ex1) {

                }
            }

        }
        eventProperty.put("Shift Name",shiftName);
        eventProperty.put("Day Status",dayStatus);
        setEventProperty("Attendance Viewed_",eventProperty);
    }

    public static void setRegularizeClickedEvent(String shiftDate,String shiftName,String dayStatus,String type, String attendanceStatus, String reason)
    {
        HashMap<String, Object> eventProperty = new HashMap<>();
        if(!shiftDate.isEmpty())
        {
            Calendar cal = Calendar.getInstance();
            try {
                // The format order here is the reverse of setAttendanceViewedEvent:
                // commonDateFormat first, then the server format.
                cal.setTime(Objects.requireNonNull(LanvitiaConstant.commonDateFormat.parse(shiftDate)));
                eventProperty.put("Shift Date",cal.getTime());
            } catch (Exception ex) {
                try {
                    cal.setTime(Objects.requireNonNull(LanvitiaConstant.commonServerDateFormat.parse(shiftDate)));
                    eventProperty.put("Shift Date",cal.getTime());
                } catch (Exception ex1) {

                }
            }

        }
        eventProperty.put("Shift Name",shiftName);
        eventProperty.put("Day Status",dayStatus);
        eventProperty.put("Reg Type",type);
        eventProperty.put("Status",attendanceStatus);
        eventProperty.put("Reason",reason);
        setEventProperty("Regularize Clicked_",eventProperty);
    }

    public static void setSmallBannerClickedEvent(String bannerID,String bannerName,String bannerType,String bannerSource)
    {
        HashMap<String, Object> eventProperty = new HashMap<>();
        eventProperty.put("banner_id",bannerID);
        eventProperty.put("Banner Name",bannerName);
        eventProperty.put("Banner Type",bannerType);
        eventProperty.put("Banner Source",bannerSource);
        setEventProperty("Small Banner Clicked",eventProperty);
    }
    public static void setBigBannerClickedEvent(String bannerID,String bannerName,String bannerType,String bannerSource)
    {
        HashMap<String, Object> eventProperty = new HashMap<>();
        eventProperty.put("banner_id",bannerID);
        eventProperty.put("Banner Name",bannerName);
        eventProperty.put("Banner Type",bannerType);
        eventProperty.put("Banner Source",bannerSource);
        // Same property set as the small banner event; only the event name differs.
        setEventProperty("Big Banner Clicked",eventProperty);
    }
    public static void setFullScreenBannerClickedEvent(String bannerID,String bannerName,String bannerType,String bannerSource)
    {
        HashMap<String, Object> eventProperty = new HashMap<>();
        eventProperty.put("banner_id",bannerID);
        eventProperty.put("Banner Name",bannerName);
        eventProperty.put("Banner Type",bannerType);
        eventProperty.put("Banner Source",bannerSource);
        // Same property set again, under the full-screen banner event name.
        setEventProperty("Full Screen Banner Clicked",eventProperty);
    }

    public static void setStickyBarClickedEvent(String name, String type)
    {
        HashMap<String, Object> eventProperty = new HashMap<>();
        eventProperty.put("Name",name);
        eventProperty.put("Type",type);
        setEventProperty("Sticky Bar Clicked",eventProperty);
    }

    public static void setPayslipHomeEvent(String source)
    {
        HashMap<String, Object> eventProperty = new HashMap<>();
        // Source is lowercased before sending, so different caller casings record as one value; a
        // null source throws here.
        eventProperty.put("Source",source.toLowerCase());
        setEventProperty("Payslip Home_",eventProperty);
    }

    public static void setLeaveClickedEvent(String source)
    {
        HashMap<String, Object> eventProperty = new HashMap<>();
        // Lowercased like the payslip source, with the same null behavior.
        eventProperty.put("Source",source.toLowerCase());
        setEventProperty("Leave Clicked",eventProperty);
    }

    public static void setApplyLeaveEvent(String type,String status, String reason)
    {
        HashMap<String, Object> eventProperty = new HashMap<>();
        eventProperty.put("Type",type);
        eventProperty.put("Status",status);
        eventProperty.put("Reason",reason);
        setEventProperty("Apply Leave_",eventProperty);
    }

    public static void setClickHolidayEvent(String status, String reason)
    {
        HashMap<String, Object> eventProperty = new HashMap<>();
        eventProperty.put("Status",status);
        eventProperty.put("Reason",reason);
        setEventProperty("Click Holiday_",eventProperty);
    }

    public static void setClickSurveyEvent(Integer id,String name) {
        HashMap<String, Object> eventProperty = new HashMap<>();
        // Id is an Integer object, so a null id is stored as null rather than failing on unboxing.
        eventProperty.put("Survey Id",id);
        eventProperty.put("Survey name",name);
        setEventProperty("Click Survey_",eventProperty);
    }

    public static void setSurveyEventCompleted(Integer id,String surveyName,String status,String lang,Integer lenth) {
        HashMap<String, Object> eventProperty = new HashMap<>();
        eventProperty.put("Survey Id",id);
        eventProperty.put("Survey name",surveyName);
        eventProperty.put("Survey Status",status);
        eventProperty.put("Survey lang",lang);
        // Length is boxed the same way as the id, so null passes through unchanged.
        eventProperty.put("Survey length",lenth);
        setEventProperty("Click Completed",eventProperty);
    }

    public static void setClickAnnouncementsEvent(String source, String announcementName, String type) {
        HashMap<String, Object> eventProperty = new HashMap<>();
        eventProperty.put("Source",source);
        eventProperty.put("Announcement name",announcementName);
        eventProperty.put("Announcement Type",type);
        setEventProperty("Click Announcements_",eventProperty);
    }

    public static void setClickDocumentsEvent(String docName, String docStatus, String reason) {
        HashMap<String, Object> eventProperty = new HashMap<>();
        eventProperty.put("Document Name",docName);
        eventProperty.put("Document Status",docStatus);
        eventProperty.put("Reason",reason);
        setEventProperty("Click Documents",eventProperty);
    }


    public static void setViewWorkProfileEvent(Integer profile, String mobileVer, String emailVer) {
        HashMap<String, Object> eventProperty = new HashMap<>();
        // Profile score as an Integer; a null score is stored as null.
        eventProperty.put("Profile Completion Score",profile);
        eventProperty.put("Mobile Verification Status",mobileVer);
        eventProperty.put("Email verification Status",emailVer);
        setEventProperty("View Work Profile_",eventProperty);
    }

    public static void setChangeLanguageEvent(String oldLang, String newLang) {
        HashMap<String, Object> eventProperty = new HashMap<>();
        eventProperty.put("Old Language",oldLang);
        eventProperty.put("New Language",newLang);
        setEventProperty("Change Language",eventProperty);
    }

    public static void setMyTeamActivitiesEvent() {
        // Only the event name is sent, with no properties.
        setEventProperty("My Team Activities",null);
    }

    public static void setCheckOutBannerClick(Integer id, String name) {
        HashMap<String, Object> eventProperty = new HashMap<>();
        eventProperty.put("Product ID",id);
        eventProperty.put("Product Name",name);
        setEventProperty("Check Out Dash Banners Clicked",eventProperty);
    }

    public static void setCheckInBannerClick(Integer id, String name) {
        HashMap<String, Object> eventProperty = new HashMap<>();
        eventProperty.put("Product ID",id);
        eventProperty.put("Product Name",name);
        setEventProperty("Check In Dash Banners Clicked",eventProperty);
    }

    public static void setPrivacyPolicyClick() {
        // Like the terms event below, only the event name is sent.
        setEventProperty("Privacy Policy click from Login page",null);
    }

    public static void setTermAndConditionClick() {
        setEventProperty("TnC click from Login page",null);
    }
    public static void setPrivacyPolicySettingClick() {
        HashMap<String, Object> eventProperty = new HashMap<>();
        // Properties come from stored preferences, not arguments: domain is a plain string with an
        // empty default, and customer and user id are read from stored JSON objects.
        eventProperty.put("Domain",LanvitiaPreferenceManager.getString("com_lanvitia_people_deskapp_domain",""));
        eventProperty.put("Customer",LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskcompany_details","com_lanvitia_people_deskcustomer_name"));
        eventProperty.put("User ID",LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details","com_lanvitia_people_deskemp_user_id"));
        setEventProperty("Privacy Policy click from Settings",eventProperty);
    }

    public static void setTermAndConditionSettingsClick() {
        HashMap<String, Object> eventProperty = new HashMap<>();
        // Same preference-backed properties as setPrivacyPolicySettingClick, sent under the
        // settings terms event name.
        eventProperty.put("Domain",LanvitiaPreferenceManager.getString("com_lanvitia_people_deskapp_domain",""));
        eventProperty.put("Customer",LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskcompany_details","com_lanvitia_people_deskcustomer_name"));
        eventProperty.put("User ID",LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details","com_lanvitia_people_deskemp_user_id"));
        setEventProperty("TnC click from Settings",eventProperty);
    }
}
