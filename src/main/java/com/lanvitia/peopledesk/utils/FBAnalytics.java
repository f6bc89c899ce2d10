/*
 * Thin static wrappers over Firebase Analytics for user identity, user properties and events.
 * Every path fetches FirebaseAnalytics.getInstance(context) into the shared static field right
 * before use, so no setup call is needed first. Page views and clicks become "PageViewed" and
 * "Clicked" events carrying PageName and ActionName parameters, and login and logout carry the
 * METHOD parameter. The two profile overloads copy the same eight profile fields, plus the stored
 * language preference, into user properties.
 */
package com.lanvitia.peopledesk.utils;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanvitia.peopledesk.models.dashboard.EmployeeInfo;
import com.lanvitia.peopledesk.models.tl_activitys.MenuListResponse;

public class FBAnalytics {

    /**
     * Overwritten on each call with the instance for the given context; each method sets it before
     * using it.
     */
    private static FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Sets the Analytics user id and copies the same value into the MainUserId user property.
     */
    public static void setUserId(Context context,String value) {

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.setUserId(value);
        setUserProperty(context,"MainUserId",value);
    }

    public static void setUserProperty(Context context, String key, String value) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.setUserProperty(key,value);
    }

    public static void setEventProperty(Context context,String key,Bundle value) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.logEvent(key,value);
    }

    /**
     * Logged as a PageViewed event whose only parameter is PageName.
     */
    public static void setEventPageView(Context context,String pageName){
        Bundle pageViewBundle = new Bundle();
        pageViewBundle.putString("PageName",pageName);
        setEventProperty(context,"PageViewed",pageViewBundle);
    }

    /**
     * Logged as a Clicked event with ActionName and PageName.
     */
    public static void setEventClickAction(Context context,String actionName,String pageName){
        Bundle clickBundle = new Bundle();
        clickBundle.putString("ActionName",actionName);
        clickBundle.putString("PageName",pageName);
        setEventProperty(context,"Clicked",clickBundle);
    }
    /**
     * Writes ActionName and PageName into the caller's own bundle, replacing any values already
     * under those keys, then logs it as Clicked.
     */
    public static void setEventCustomClick(Context context,String actionName,String pageName,Bundle value){

        value.putString("ActionName",actionName);
        value.putString("PageName",pageName);
        setEventProperty(context,"Clicked",value);
    }

    /**
     * Uses Firebase's standard LOGIN event, with the sign-in method as its METHOD parameter.
     */
    public static void setLogin(Context context,String methodName){
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle values=new Bundle();
        values.putString(FirebaseAnalytics.Param.METHOD, methodName);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, values);
    }

    public static void setLogout(Context context,String methodName){
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle values=new Bundle();
        values.putString(FirebaseAnalytics.Param.METHOD, methodName);
        // Unlike login, logout uses a custom event name string instead of a Firebase event
        // constant, with the same METHOD parameter.
        mFirebaseAnalytics.logEvent("logout", values);
    }

    public static void setUserProperty(Context context,EmployeeInfo employeeInfo) {
        setUserProperty(context,"UserId",employeeInfo.getUserId());
        setUserProperty(context,"EmployeeId",employeeInfo.getEmpId());
        // First and last name are joined with one space, so A and B give "A B".
        setUserProperty(context,"UserName",employeeInfo.getFirstName()+" "+employeeInfo.getLastName());
        setUserProperty(context,"EmailId",employeeInfo.getEmailId());
        setUserProperty(context,"PhoneNumber",employeeInfo.getContactNo());
        setUserProperty(context,"RoleName",employeeInfo.getRoleName());
        setUserProperty(context,"BranchName",employeeInfo.getBranchName());
        // The profile score is converted to text because user property values are strings.
        setUserProperty(context,"ProfileScore", String.valueOf(employeeInfo.getProfileScore()) );

        // The language preference is read from the stored employee-details JSON under the language
        // key, so it reflects the saved preference rather than the employee object.
        String pref_language = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_desklanguage_pref_key");
        setUserProperty(context,"PrefLang",pref_language);
    }

    /**
     * Same profile properties as setUserProperty(Context, EmployeeInfo), read from the profile of
     * the "You" tab's menu response.
     */
    public static void setUserProperty(Context context, MenuListResponse menuListResponse) {
        // Reads the nested profile from the menu response; the property keys match the
        // EmployeeInfo overload.
        MenuListResponse.Profile profile = menuListResponse.getProfile();
        setUserProperty(context,"UserId",profile.getUserId());
        setUserProperty(context,"EmployeeId",profile.getEmpId());
        setUserProperty(context,"UserName",profile.getFirstName()+" "+profile.getLastName());
        setUserProperty(context,"EmailId",profile.getEmailId());
        setUserProperty(context,"PhoneNumber",profile.getContactNo());
        setUserProperty(context,"RoleName",profile.getRoleName());
        setUserProperty(context,"BranchName",profile.getBranchName());
        setUserProperty(context,"ProfileScore", String.valueOf(profile.getProfileScore()) );

        String pref_language = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_desklanguage_pref_key");
        setUserProperty(context,"PrefLang",pref_language);
    }

    /**
     * resetAnalyticsData clears the analytics data held for this app instance on the device and
     * resets its instance id.
     */
    public static void resetAnalytics(Context context){
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.resetAnalyticsData();
    }

}
