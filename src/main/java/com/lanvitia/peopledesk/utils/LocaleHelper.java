package com.lanvitia.peopledesk.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies the language chosen in the app (stored under the employee details' language key) to a
 * context's resources.
 */
public class LocaleHelper {

    private static final String DEFAULT_LANGUAGE = "en";

    private LocaleHelper() {
    }

    /**
     * Wraps a base context in the stored language; used from attachBaseContext.
     */
    public static Context onAttach(Context context) {
        return setLocale(context, getLanguage(context));
    }

    /**
     * The stored language code, or "en" when none is stored yet.
     */
    public static String getLanguage(Context context) {
        String language = "";
        try {
            language = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                    "com_lanvitia_people_desklanguage_pref_key");
        } catch (Exception e) {
            NativeUtils.ErrorLog("LocaleHelper", "" + e.getMessage());
        }
        if (language == null || language.trim().isEmpty()) {
            return DEFAULT_LANGUAGE;
        }
        return language;
    }

    /**
     * Sets the default locale and updates the context's resources to the language. A blank code
     * falls back to "en". Returns a context whose resources use the language.
     */
    public static Context setLocale(Context context, String language) {
        if (language == null || language.trim().isEmpty()) {
            language = DEFAULT_LANGUAGE;
        }
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context.createConfigurationContext(configuration);
    }
}
