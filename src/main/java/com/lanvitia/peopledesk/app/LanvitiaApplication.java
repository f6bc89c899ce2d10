package com.lanvitia.peopledesk.app;

import android.app.Application;
import android.content.Context;

import com.lanvitia.peopledesk.utils.CleverTapAnalytics;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;

/**
 * The application: keeps the application context and the session manager that the screens share,
 * opens the preferences that LanvitiaPreferenceManager reads and the analytics instance, and hands uncaught exceptions to
 * CrashLogger before the default handler.
 */
public class LanvitiaApplication extends Application {
    public static Context sApplicationContext;
    public static LanvitiaSessionManager lanvitiaSessionManager;

    @Override
    public void onCreate() {
        super.onCreate();
        sApplicationContext = getApplicationContext();
        lanvitiaSessionManager = LanvitiaSessionManager.getInstance();
        LanvitiaPreferenceManager.initializePreferenceManager(getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE));
        CleverTapAnalytics.initializeCleverTap(this);
        Thread.setDefaultUncaughtExceptionHandler(new CrashLogger(this, Thread.getDefaultUncaughtExceptionHandler()));
    }

    public static Context getContext() {
        return sApplicationContext;
    }
}
