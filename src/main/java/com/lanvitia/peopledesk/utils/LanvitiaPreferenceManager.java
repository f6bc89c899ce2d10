/*
 * Wraps one SharedPreferences instance in static getters and setters. String values are written
 * through NativeUtils.encryptData and read back through NativeUtils.decryptData.
 * initializePreferenceManager must run before anything else, since every other method uses the
 * stored instance. It also moves the plain access token and user id to their _new keys and, once,
 * rewrites every other string preference through setString. The JSON helpers keep a JSONObject as
 * one string preference and change or search it by reading, editing and writing back the whole
 * object.
 */
package com.lanvitia.peopledesk.utils;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LanvitiaPreferenceManager {

    /**
     * Keys skipped by the one-time rewrite because they were just written through setString;
     * rewriting them would pass already-processed values through encryptData a second time.
     */
    static final List<String> excludedList = new ArrayList<>();

    private static SharedPreferences sharedPreferences;
    public static void initializePreferenceManager(SharedPreferences sharedPreferences) {
        LanvitiaPreferenceManager.sharedPreferences    = sharedPreferences;

        NativeUtils.ErrorLog("Pref", "initiated");
        // move the plain-text token and user id to their encrypted keys
        if (!LanvitiaPreferenceManager.getOldString("com_lanvitia_people_deskaccess_token", "").isEmpty()) {
            NativeUtils.ErrorLog("PrefUT", "initiated");
            try {
                LanvitiaPreferenceManager.setString("com_lanvitia_people_deskaccess_token_new", LanvitiaPreferenceManager.getOldString("com_lanvitia_people_deskaccess_token", ""));
                if (LanvitiaPreferenceManager.getString("com_lanvitia_people_deskaccess_token_new", "").equals(LanvitiaPreferenceManager.getOldString("com_lanvitia_people_deskaccess_token", "").trim())) {
                    LanvitiaPreferenceManager.setOldString("com_lanvitia_people_deskaccess_token","");
                }

                NativeUtils.ErrorLog("PrefUT", "Done");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!LanvitiaPreferenceManager.getOldString("com_lanvitia_people_deskuser_id", "").isEmpty()) {
            NativeUtils.ErrorLog("PrefUI", "initiated");
            try {
                LanvitiaPreferenceManager.setString("com_lanvitia_people_deskuser_id_new", LanvitiaPreferenceManager.getOldString("com_lanvitia_people_deskuser_id", ""));
                if (LanvitiaPreferenceManager.getString("com_lanvitia_people_deskuser_id_new", "").equals(LanvitiaPreferenceManager.getOldString("com_lanvitia_people_deskuser_id", "").trim())) {
                    LanvitiaPreferenceManager.setOldString("com_lanvitia_people_deskuser_id","");
                }
                NativeUtils.ErrorLog("PrefUI", "Done");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // encrypt all remaining plain string preferences once
        if (LanvitiaPreferenceManager.getString("com_lanvitia_people_deskpref_encrypt_flag", "").equals("")) {
            excludedList.add("com_lanvitia_people_deskuser_id_new");
            excludedList.add("com_lanvitia_people_deskaccess_token_new");
            // The snapshot is taken before the loop, so the writes inside the loop do not disturb
            // iteration.
            Map<String, ?> allEntries = sharedPreferences.getAll();
            for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
                NativeUtils.ErrorLog("map values", entry.getKey());

                // Only String values are rewritten; booleans, ints and longs stay as stored. The
                // blanked old keys hold empty strings, which setString stores as empty.
                if (!excludedList.contains(entry.getKey()) && entry.getValue() != null && entry.getValue() instanceof String) {
                    NativeUtils.ErrorLog("String values", entry.getKey());
                    LanvitiaPreferenceManager.setString(entry.getKey(), entry.getValue().toString());
                }
            }

            LanvitiaPreferenceManager.setString("com_lanvitia_people_deskpref_encrypt_flag", "Y");
        }
    }

    public static SharedPreferences getPreferenceManager(){
        return sharedPreferences;
    }

    public static boolean getBoolean(String keyName, boolean keyValue_boolean)
    {
        return sharedPreferences.getBoolean(keyName, keyValue_boolean);
    }
    public static void setBoolean(String keyName, boolean keyValue_boolean)
    {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(keyName, keyValue_boolean);
        editor.apply();
    }


    public static Long getLong(String keyName, long keyValue_Long)
    {
        return sharedPreferences.getLong(keyName, keyValue_Long);
    }

    public static void setLong(String keyName, long keyValue_Long)
    {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(keyName, keyValue_Long);
        editor.apply();
    }


    /**
     * Reads the migrated key, not the old plain one.
     */
    public static String getUserId(){
        try {
            return  getString("com_lanvitia_people_deskuser_id_new", "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Raw read with no decoding, used for keys whose values were written without encryptData.
     */
    public static String getOldString(String keyName, String keyValue_String)
    {
        return sharedPreferences.getString(keyName, keyValue_String);
    }
    public static void setOldString(String keyName, String keyValue_String)
    {
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if(keyValue_String == null){
            editor.putString(keyName, "").apply();
        }else{
            editor.putString(keyName, keyValue_String).apply();
        }
    }

    /**
     * A missing or empty stored value both yield the caller's default. A value that decryptData
     * rejects is returned as stored, which keeps values not yet rewritten readable. The result is
     * always trimmed, so any surrounding spaces in the stored text are lost.
     */
    public static String getString(String keyName, String keyValue_String)
    {
        String tempKeyValue = sharedPreferences.getString(keyName, "");
        String returnString = keyValue_String;
        if (!tempKeyValue.equals("")) {
            try {
                returnString = NativeUtils.decryptData(tempKeyValue);
            } catch (Exception e) {
                returnString = tempKeyValue;
            }
        }
        return returnString.trim();
    }


    /**
     * Null or empty input is stored as an empty string without processing, and getString treats
     * that as absent. If encryptData throws, the exception is logged and the earlier stored value
     * stays.
     */
    public static void setString(String keyName, String keyValue_String)
    {
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if(keyValue_String == null || keyValue_String.isEmpty()){
            editor.putString(keyName, "").apply();
        }else{
            try {
                keyValue_String = NativeUtils.encryptData(keyValue_String);
                editor.putString(keyName, keyValue_String).apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static int getInteger(String keyName, int keyValue_int )
    {
        return sharedPreferences.getInt(keyName, keyValue_int);
    }
    public static void setInteger(String keyName, int keyValue_int)
    {
        sharedPreferences.edit().putInt(keyName, keyValue_int).apply();
    }


    /**
     * Read-modify-write: a missing preference starts as an empty object. If the stored text is not
     * valid JSON, the JSONException is caught and nothing is written.
     */
    public static void setJson(String keyName, String key, String value) {
        String jsonData = getString(keyName,"{}");
        JSONObject data = null;
        try {
            data = new JSONObject(jsonData);
            data.put(key, value);
            setString(keyName, data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty string when the preference or the key is missing, or when the stored text
     * is not valid JSON.
     */
    public static String getJson(String keyName, String key) {
        String status  = "";
        String jsonData = getString(keyName,"{}");
        JSONObject data = null;
        try {
            data = new JSONObject(jsonData);

            if (data.has(key)) {
                status = data.getString(key);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return status;
    }

    /**
     * Removes every key, including the encrypt flag, so the next initialization repeats the
     * one-time rewrite.
     */
    public static void clearShdPref() {
        sharedPreferences.edit().clear().apply();
    }


    /**
     * Parsing first rejects text that is not a JSON object, and nothing is stored in that case.
     */
    public static void setJson(String keyName, String keyValue_String)
    {
        try {
            JSONObject jsonObject = new JSONObject(keyValue_String);
            setString(keyName, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverse lookup: returns the first key, in the order JSONObject.keys yields them, whose value
     * matches priority_name case-insensitively after trimming. Returns an empty string if nothing
     * matches or the stored JSON is invalid.
     */
    public static String getKeyByValue(String Priority_matric, String priority_name) {
        String key = "";
        try {
            String jsonData = LanvitiaPreferenceManager.getString(Priority_matric, "{}");
            JSONObject data = new JSONObject(jsonData);

            Iterator<String> iter = data.keys();
            while (iter.hasNext()) {
                String tempKey = iter.next();
                String value = data.getString(tempKey);
                if (value.toLowerCase().trim().equals(priority_name.toLowerCase().trim())) {
                    key = tempKey;
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return key;
    }

}
