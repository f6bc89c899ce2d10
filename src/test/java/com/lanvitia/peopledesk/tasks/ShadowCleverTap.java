package com.lanvitia.peopledesk.tasks;

import android.content.Context;
import android.os.Bundle;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.CleverTapInstanceConfig;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * The analytics SDK as the tests see it: the build leaves out its own dependencies (install referrer...), so it cannot
 * start under Robolectric; here its default instance is an empty one whose events go nowhere.
 */
@Implements(CleverTapAPI.class)
public class ShadowCleverTap {

    @Implementation
    protected void __constructor__(Context context, CleverTapInstanceConfig config, String cleverTapId) {
    }

    @Implementation
    protected static CleverTapAPI getDefaultInstance(Context context) {
        return ReflectionHelpers.callConstructor(CleverTapAPI.class,
                ReflectionHelpers.ClassParameter.from(Context.class, context),
                ReflectionHelpers.ClassParameter.from(CleverTapInstanceConfig.class, null),
                ReflectionHelpers.ClassParameter.from(String.class, null));
    }

    @Implementation
    protected void pushEvent(String eventName) {
    }

    @Implementation
    protected void pushEvent(String eventName, Map<String, Object> eventActions) {
    }

    @Implementation
    protected void onUserLogin(Map<String, Object> profile) {
    }

    @Implementation
    protected void pushProfile(Map<String, Object> profile) {
    }

    @Implementation
    protected void pushFcmRegistrationId(String fcmId, boolean register) {
    }

    @Implementation
    protected void pushNotificationViewedEvent(Bundle extras) {
    }

    @Implementation
    protected static void createNotificationChannel(Context context, String channelId, CharSequence channelName,
                                                    String channelDescription, int importance, boolean showBadge) {
    }
}
