/*
 * Resolves on-screen text through translation dictionaries cached in preferences, and fetches
 * language lists and translation data from the server. Two cached stores are used: the
 * "lang_main_details" store, for the chosen language, and the "lang_eng_details" store, as the
 * fallback. Every lookup tries main first, then eng, then falls back to the given key or the
 * current text. The chosen language code, name and version live in the "emp_details" store.
 * callDefaultData fills the caches when eng is empty, callEngData refreshes main after a language
 * is chosen, and callLanguageList shows a bottom sheet of languages from the server.
 */
package com.lanvitia.peopledesk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.language.LanguageSelectionBottomSheet;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LangUtils {


    /**
     * This maps fixed English labels to translation keys. The whole map is rebuilt, and every
     * entry is looked up in preferences, on each call, not just the requested one. A label not in
     * the map comes back unchanged, while a mapped label missing from both stores comes back as an
     * empty string.
     */
    public static String checkLangKey(Context activity, String key) {
        Map<String, String> languageMap = new HashMap<>();
        languageMap.put("Mark your attendance for the day", getLangData("mark_attendance_day"));
        languageMap.put("How are you feeling Today", getLangData("how_feeling_today"));
        languageMap.put("How are you feeling Today?", getLangData("how_feeling_today"));
        languageMap.put("Announcements", getLangData("announcements"));
        languageMap.put("View Announcements", getLangData("view_announcements"));
        languageMap.put("Explore Company", getLangData("explore_company"));
        languageMap.put("Policies", getLangData("policies"));
        languageMap.put("Help Desk", getLangData("help_desk"));
        languageMap.put("Holidays", getLangData("holidays"));
        languageMap.put("Payslips", getLangData("payslips"));
        languageMap.put("Attendance", getLangData("attendance"));
        languageMap.put("Leaves", getLangData("leaves"));
        languageMap.put("Claims", getLangData("claims"));
        languageMap.put("Work Info", getLangData("work_info"));
        languageMap.put("HR documents", getLangData("hr_documents"));
        languageMap.put("My Assets", getLangData("my_assets"));
        languageMap.put("Separation", getLangData("separation"));
        languageMap.put("IT Investments", getLangData("it_investments"));

        languageMap.put("All", getLangData("all"));
        languageMap.put("Present", getLangData("present"));
        languageMap.put("Not Marked", getLangData("not_marked"));
        languageMap.put("Leave", getLangData("leave"));
        languageMap.put("Week Off", getLangData("week_off"));
        languageMap.put("Outlet Closed", getLangData("outlet_closed"));
        languageMap.put("Holiday", getLangData("holiday"));
        languageMap.put("Comp Off", getLangData("comp_off"));
        languageMap.put("Apply Leave", getLangData("apply_leave"));
        languageMap.put("Apply", getLangData("apply"));
        languageMap.put("Leave Type", getLangData("leave_type"));
        languageMap.put("Annual Leave", getLangData("annual_leave"));
        languageMap.put("Casual Leave", getLangData("causal_leave"));
        languageMap.put("Sick Leave", getLangData("sick_leave"));
        languageMap.put("Applied Leaves", getLangData("applied_leaves"));
        languageMap.put("Quick Links", getLangData("quick_links"));
        languageMap.put("Documents", getLangData("documents"));
        languageMap.put("Settings", getLangData("settings"));
        languageMap.put("Complete your work profile", getLangData("complete_work_profile"));
        languageMap.put("Keep your work profile up-to date with Quess, update your details", getLangData("keep_update_work_profile"));
        languageMap.put("My Team Activities", getLangData("my_team_activities"));
        languageMap.put("View", getLangData("view"));


        //TODO Temporary key for language translation
        languageMap.put("Save", checkTempLangKey(activity, "Save"));
        // These labels resolve through app string resources instead of the cached stores; "Save"
        // has no resource entry there, so it maps to itself.
        languageMap.put("Chatbot", checkTempLangKey(activity, "Chatbot"));
        languageMap.put("Training", checkTempLangKey(activity, "Training"));

        if (languageMap.containsKey(key))
            return languageMap.get(key);
        else return key;
    }

    /**
     * This resolves a key to a localized app string resource through the given context; keys
     * without an entry are returned as they are.
     */
    public static String checkTempLangKey(Context activity, String key) {
        Map<String, Integer> languageMap = new HashMap<>();
        languageMap.put("Chatbot", R.string.str_chat_bot);
        languageMap.put("Training", R.string.str_training);
        if (languageMap.containsKey(key))
            if (languageMap.get(key) != null)
                return activity.getString(languageMap.get(key));
            else
                return key;

        else return key;

    }

    /**
     * A language counts as set whenever a non-empty language code is stored.
     */
    public static boolean isLanguageAlreadySet() {

        String selectedLang =
                LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                        "com_lanvitia_people_desklanguage_pref_key");
        if (selectedLang.isEmpty())
            return false;
        else return true;
    }

    public static String getLanguageKey() {
        return LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_desklanguage_pref_key");
    }

    public static String getLanguageVersion() {
        return LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_desklanguage_version");
    }

    public static void setLanguageVersion(String version) {
        LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_desklanguage_version", version);
    }

    public static String getLanguageName() {
        return LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_desklanguage_pref_name");
    }

    /**
     * The code and the name are stored as separate entries; the code is what isLanguageAlreadySet
     * and the language_data request bodies read.
     */
    public static void setLanguageDetails(String code, String name) {
        LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_desklanguage_pref_key", code);
        LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_desklanguage_pref_name", name);

    }


    /**
     * This posts an empty JSON body to the language list endpoint with a loader shown, and on a
     * true status shows a new selection sheet. domainSheetList is a one-slot holder shared with
     * the caller: any sheet it already holds is dismissed and replaced, so repeated calls do not
     * stack sheets. A false status or an unparsed response goes to successNoAlert, and network
     * failure is ignored.
     */
    public static void callLanguageList(Activity activity, String from, ArrayList<LanguageSelectionBottomSheet> domainSheetList, OnItemRecycleViewClickListener callBack) {
        List<ListDialogResponse> listData = new ArrayList<>();
        LanvitiaRestDataHelper api = new LanvitiaRestDataHelper(activity);
        Dialog loader = LanvitiaProgressDialog.showLoader(activity, false);

        JSONObject object = new JSONObject();

        try {
            api.postEnDataMss("lang",
                    new String[]{"api/v1/languages"},
                    object, loader, new LanvitiaDataCallback() {
                        @Override
                        public void onSuccess(String data) {
                            LanguageResponse response = new Gson().fromJson(NativeUtils.getJsonReader(data), LanguageResponse.class);
                            if (response != null) {

                                if (response.getStatus()) {
                                    // listData is cleared first, so the sheet shows only this
                                    // response's languages.
                                    listData.clear();
                                    listData.addAll(response.getLanguages());

                                    // Only the first held sheet is dismissed before the list is
                                    // cleared; the new sheet is then added as the only entry.
                                    if (domainSheetList.size() > 0 && domainSheetList.get(0) != null) {
                                        domainSheetList.get(0).dismiss();
                                        domainSheetList.clear();
                                    }

                                    LanguageSelectionBottomSheet listDialogFragment = new LanguageSelectionBottomSheet(activity, from, listData, new OnItemRecycleViewClickListener() {
                                        @Override
                                        public void onItemClick(View view, int deptPosition) {
                                            // The caller always gets position 1, not the row that
                                            // was tapped.
                                            callBack.onItemClick(view, 1);
                                        }
                                    });


                                    domainSheetList.add(listDialogFragment);
                                    listDialogFragment.show();


                                } else
                                    NativeUtils.successNoAlert(activity);


                            } else {
                                NativeUtils.successNoAlert(activity);
                            }
                        }

                        @Override
                        public void onFailure(String failureMsg, CommonErrorResult errorResult) {

                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This runs only while the eng store is empty, so it fetches translations once per install or
     * after that entry is cleared. The stored code is sent only when a language is set; otherwise
     * the body is sent empty. No loader is shown.
     */
    public static void callDefaultData(Activity activity) {
        String json = LanvitiaPreferenceManager.getString("com_lanvitia_people_deskemp_lang_eng_details", "");

        if (json.equals("")) {
            LanvitiaRestDataHelper api = new LanvitiaRestDataHelper(activity);
            JSONObject object = new JSONObject();
            if (isLanguageAlreadySet()) {
                try {
                    object.put("code",
                            LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_desklanguage_pref_key"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            try {
                api.postEnDataMss("lang",
                        new String[]{"api/v1/language_data"},
                        object, null, new LanvitiaDataCallback() {
                            @Override
                            public void onSuccess(String data) {

                                if (data != null && !data.isEmpty()) {
                                    try {
                                        // A reply without a "data" object throws JSONException
                                        // here, which is printed, and nothing is stored.
                                        JSONObject object = new JSONObject(data);
                                        LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_lang_eng_details", object.getJSONObject("data").toString());
                                        // When a language is already chosen, the same data also
                                        // fills the main store, so lookups find it first.
                                        if (isLanguageAlreadySet())
                                            LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_lang_main_details", object.getJSONObject("data").toString());

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                            }

                            @Override
                            public void onFailure(String failureMsg, CommonErrorResult errorResult) {

                            }
                        });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This always sends the stored language code and writes the reply only into the main store,
     * leaving the eng fallback as it was. The listener is told with (null, 0) only after a
     * successful save, so callers can refresh text once the new translations are in place.
     */
    public static void callEngData(Activity activity, OnItemRecycleViewClickListener onItemRecycleViewClickListener) {
        LanvitiaRestDataHelper api = new LanvitiaRestDataHelper(activity);

        JSONObject object = new JSONObject();

        try {
            object.put("code",
                    LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_desklanguage_pref_key"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            api.postEnDataMss("lang",
                    new String[]{"api/v1/language_data"},
                    object, null, new LanvitiaDataCallback() {
                        @Override
                        public void onSuccess(String data) {

                            if (data != null && !data.isEmpty()) {
                                try {
                                    JSONObject object = new JSONObject(data);
                                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_lang_main_details", object.getJSONObject("data").toString());
                                    if (onItemRecycleViewClickListener != null)
                                        onItemRecycleViewClickListener.onItemClick(null, 0);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        }

                        @Override
                        public void onFailure(String failureMsg, CommonErrorResult errorResult) {

                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * This reports the chosen language code to the "dash" service under "language"; the parsed
     * result is not acted on.
     */
    public static void callUpdateData(Context context, String languageCode) {
        LanvitiaRestDataHelper api = new LanvitiaRestDataHelper(context);

        JSONObject object = new JSONObject();

        try {
            object.put("language",
                    languageCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            api.postEnDataMss("dash",
                    new String[]{"api/v1/language_update"},
                    object, null, new LanvitiaDataCallback() {
                        @Override
                        public void onSuccess(String data) {
                            if (data != null && !data.isEmpty()) {
                                SuccessResult result = new Gson().fromJson(NativeUtils.getJsonReader(data), SuccessResult.class);
                                if (result != null && result.getStatus()) {

                                }
                            }
                        }

                        @Override
                        public void onFailure(String failureMsg, CommonErrorResult errorResult) {

                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The EditText check comes first because EditText is a TextView: edit fields get a translated
     * hint, other text views get translated text. When no translation is found, the existing hint
     * or text is kept, trimmed, and other view types are left untouched.
     */
    public static void getLangData(View view, String key) {
        String data = "";
        if (!LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_lang_main_details", key).isEmpty()) {
            data = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_lang_main_details", key);
        } else {
            data = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_lang_eng_details", key);
        }

        if (view instanceof EditText)
            ((EditText) view).setHint(!data.isEmpty() ? data : ((EditText) view).getHint() == null ? null : ((EditText) view).getHint().toString().trim());
        else if (view instanceof TextView)
            ((TextView) view).setText(!data.isEmpty() ? data : ((TextView) view).getText().toString().trim());

    }

    /**
     * This uses the same main-then-eng lookup as the view version; when neither store has the key,
     * the result is empty.
     */
    public static String getLangData(String key) {
        String data = "";
        if (!LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_lang_main_details", key).isEmpty()) {
            data = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_lang_main_details", key);
        } else {
            data = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_lang_eng_details", key);
        }
        return data;
    }

    /**
     * This is a reverse lookup: it finds the eng key whose value equals the given text and then
     * translates that key. For example, "Leaves" finds its key, and the main store's translation
     * is returned if present. When the eng store has no entry, the input text is returned
     * unchanged.
     */
    public static String getLangDataByValue(String value) {
        String data = "";
        String key = LanvitiaPreferenceManager.getKeyByValue("com_lanvitia_people_deskemp_lang_eng_details", value);
        if (!LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_lang_main_details", key).isEmpty()) {
            data = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_lang_main_details", key);
        } else {
            if (LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_lang_eng_details", key).isEmpty())
                data = value;
            else
                data = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_lang_eng_details", key);
        }

        return data;
    }

}
