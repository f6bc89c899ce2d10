package com.lanvitia.peopledesk.attendance;

import android.content.Context;

import com.lanvitia.peopledesk.tasks.ShadowCleverTap;

import com.clevertap.android.sdk.CleverTapAPI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;

/**
 * tasks.ShadowCleverTap (the analytics SDK cannot start under Robolectric: the build leaves out its own dependencies)
 * with the profile calls the dashboard makes after login too; they go nowhere.
 */
@Implements(CleverTapAPI.class)
public class ShadowAnalytics extends ShadowCleverTap {

    @Implementation
    protected void onUserLogin(Map<String, Object> profile) {
    }

    @Implementation
    protected void pushProfile(Map<String, Object> profile) {
    }

    @Implementation
    protected static void createNotificationChannel(Context context, String channelId, CharSequence channelName,
            String channelDescription, int importance, boolean showBadge) {
    }

    @Implementation
    protected void pushFcmRegistrationId(String token, boolean register) {
    }
}
