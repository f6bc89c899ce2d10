/*
 * Static helpers for an Android app, grouped around a few flows. Log calls pass through ErrorLog
 * into sendInternalChatErrorLog. That method batches entries in a shared static JSON buffer on
 * LanvitiaSessionManager and hands full batches, or single crash entries, to InternalLogHelper;
 * flags stored in preferences decide whether anything is recorded. Alerts enter through
 * commonHepAlert or commonHepAlertCallBack, which route on the type constants either to the error
 * dialogs in showUpdatedDialogView or to callNativeAlert with a detail view built by
 * getAlertDialogView. The remaining helpers parse server dates with the shared formats in
 * LanvitiaConstant and wrap permissions, intents, network probes, JSON conversion and file export;
 * callStartLogcat writes an hourly logcat file that callSaveFileToDownload later copies into
 * Downloads.
 */
package com.lanvitia.peopledesk.utils;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.SuperscriptSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.animation.AnimationUtils;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.WebViewForAUrl;
import com.lanvitia.peopledesk.app.LanvitiaApplication;
import com.lanvitia.peopledesk.common.CommonCustomDialog;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.interfaces.LanvitiaPermissionChecker;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.interfaces.NetworkSpeedCallback;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.dashboard.Dashboard;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.model.RetailOfflineResponse;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeUtils {
    /**
     * These strings are alert-type keys, not message text. commonHepAlert and
     * commonHepAlertCallBack compare the first varargs value against them, and
     * showUpdatedDialogView turns each one into a switch index. A new type therefore needs a
     * branch in the caller and a case in both switches.
     */
    public static final String COMMON_HEP_ALERT_CALLBACK = "COMMON_HEP_ALERT_CALLBACK";
    public static final String SUCCESS_NO_ALERT = "SUCCESS_NO_ALERT";
    public static final String SLOW_CONNECTION_ALERT = "SLOW_CONNECTION_ALERT";
    public static final String NO_INTERNET_ALERT = "NO_INTERNET_ALERT";
    public static final String INTERNAL_SERVER_ERROR = "INTERNAL_SERVER_ERROR";
    public static final String COMMON_HEP_ALERT_CALLBACK_WITH_ERROR_LOG = "COMMON_HEP_ALERT_CALLBACK_WITH_ERROR_LOG";

    /**
     * Request code handed to the Play services error dialog, so the resolution result comes back
     * to the activity's onActivityResult under this code.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;

    /**
     * Logged in means the stored user id is non-empty; an empty string counts as signed out.
     */
    public static boolean isLogin() {
        return !LanvitiaPreferenceManager.getUserId().equals("");
    }

    /**
     * Uses the batching path with isCrashLog false, so nothing is recorded unless the employee
     * mobile log flag in preferences is "1".
     */
    public static void ErrorLog(String key, String value) {
        sendInternalChatErrorLog(key, value, false);
    }

    /**
     * Developer trace: written to logcat only, never buffered or sent to the log endpoint.
     */
    public static void ErrorLogDev(String key, String value) {
        // Concatenating with "" turns a null value into the text "null", so Log.d always receives
        // a string.
        android.util.Log.d(key, "" + value);
    }

    /**
     * Synchronized on the class because every caller reads and replaces the same static buffer,
     * LanvitiaSessionManager.ISSUE_TRACKING_LOG_API. Ordinary logs and crash logs are gated by
     * separate preference flags. When a flag is not "1", or the flag does not match the kind of
     * call, the method does nothing.
     */
    public static synchronized void sendInternalChatErrorLog(String key, String value, boolean isCrashLog) {
        JSONObject jsonObject = new JSONObject();
        Calendar cal = Calendar.getInstance();
        String log_flag = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemployee_mobile_log_flag");
        String crash_log_flag = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemployee_mobile_crash_log_flag");
        // Ordinary log path: the entry is buffered and only posted once the buffer is full.
        if (log_flag.equals("1") && !isCrashLog) {
            String strValue;
            // Values logged under the keys "Encrypt result" and "Result" are replaced by asterisks
            // before they enter the buffer.
            if (key.equals("Encrypt result") || key.equals("Result")) {
                strValue = "****";
            } else {
                strValue = value;
            }
            // Each key gets the current millisecond appended, so repeated keys usually stay
            // distinct; two identical keys in the same millisecond overwrite each other. With 0 to
            // 14 entries buffered the entry is added and the method returns. With 15 buffered, the
            // 16th entry is added and the batch is sent.
            if (LanvitiaSessionManager.ISSUE_TRACKING_LOG_API.length() < 15) {
                JSONObject jsonObject1 = LanvitiaSessionManager.ISSUE_TRACKING_LOG_API;
                try {
                    jsonObject1.put(key + " " + cal.getTimeInMillis(), strValue);
                } catch (JSONException ignored) {
                }
                // The same object is written back, so the static field keeps pointing at the
                // growing batch.
                LanvitiaSessionManager.ISSUE_TRACKING_LOG_API = jsonObject1;
                return;
            } else {
                JSONObject jsonObject1 = LanvitiaSessionManager.ISSUE_TRACKING_LOG_API;
                try {
                    jsonObject1.put(key + " " + cal.getTimeInMillis(), strValue);
                } catch (JSONException ignored) {
                }
                // The static field gets a fresh object before posting, so later calls start a new
                // batch. The full batch, still held in jsonObject1, is what gets sent.
                LanvitiaSessionManager.ISSUE_TRACKING_LOG_API = new JSONObject();
                try {
                    // A "Details" entry carrying company, employee, user and reference identifiers
                    // from preferences is added to the outgoing batch only, not to the new buffer.
                    // A full batch therefore holds 17 keys.
                    jsonObject1.put("Details", "Company Name - " + LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskcompany_details", "com_lanvitia_people_deskcustomer_name") + ", Employee ID - " + LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_emp_id") + ", User ID - " + LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_user_id") + ", Reference ID - " + LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskcompany_details", "com_lanvitia_people_deskemployee_ref_id") + ", App Version - v3.0.41, Version Code - 171");
                } catch (JSONException ignored) {
                }
                InternalLogHelper internalLogHelper = new InternalLogHelper();
                internalLogHelper.postDataForLog(jsonObject1);
            }

        } else if (crash_log_flag.equals("1") && isCrashLog) {
            try {
                jsonObject.put(key + " " + cal.getTimeInMillis(), value);
            } catch (JSONException ignored) {
            }
            try {
                jsonObject.put("Details", "Company Name - " + LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskcompany_details", "com_lanvitia_people_deskcustomer_name") + ", Employee ID - " + LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_emp_id") + ", User ID - " + LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_user_id") + ", Reference ID - " + LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskcompany_details", "com_lanvitia_people_deskemployee_ref_id") + ", App Version - v3.0.41, Version Code - 171");
            } catch (JSONException ignored) {
            }
            InternalLogHelper internalLogHelper = new InternalLogHelper();
            internalLogHelper.postDataForLog(jsonObject);
        }

    }

    /**
     * Drops the first five characters of the Android id, keeps the last five of what remains, and
     * appends the current epoch milliseconds. For a 16-character id, characters 12 to 16 become
     * the prefix of the result.
     */
    public static String generateInvoiceId(Context context) {
        String android_id = DeviceUtils.getAndroidID(context);
        String id = android_id.substring(5);
        id = id.substring(id.length() - 5);
        return id + System.currentTimeMillis();
    }

    /**
     * Serializes through a Gson tree with the list's generic type. If the tree is not an array, or
     * any exception occurs (for example a null list element Gson cannot handle), the result is
     * "[]".
     */
    public static String getJsonArrayFromList(List<RetailOfflineResponse.OutletList> outletList) {
        try {
            Gson gson = new Gson();
            JsonElement element = gson.toJsonTree(outletList, new TypeToken<List<RetailOfflineResponse.OutletList>>() {
            }.getType());
            if (!element.isJsonArray()) {
                return "[]";
            }
            return element.getAsJsonArray().toString();
        } catch (Exception e) {
            return "[]";
        }
    }

    /**
     * Returns the path unchanged when the file exists, and "" for null, empty or missing paths.
     * Callers can therefore test the result for emptiness instead of handling nulls.
     */
    public static String isFileAvailable(String path) {
        //File is null or not
        if (path == null || path.equals("")) {
            return "";
        }

        NativeUtils.ErrorLog("fileName", "fileName " + path);
        File file = new File(path);
        if (!file.exists()) {
            //file not available
            return "";
        }

        NativeUtils.ErrorLog("Size", "size " + ImageUtils.getFileLengthInKb(file));
        return path;
    }

    /**
     * Opens the store listing through the market scheme. If no app handles that scheme, the user
     * gets an alert instead of a crash.
     */
    public static void launchMarketByPackageName(Activity activity, String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            commonHepAlert(activity, activity.getString(R.string.play_store_not_available), false, SUCCESS_NO_ALERT);
        }

    }

    /**
     * Routed as NO_INTERNET_ALERT, so the dedicated no-internet dialog in showUpdatedDialogView is
     * shown rather than the generic alert.
     */
    public static void noInternetAlert(Activity activity) {
        commonHepAlert(activity, activity.getString(R.string.no_internet_connection_updated), false, NO_INTERNET_ALERT);
    }

    /**
     * Shows the generic "something went wrong" text through the SUCCESS_NO_ALERT dialog, which
     * includes the support email and the error log line.
     */
    public static void successNoAlert(Context activity) {
        commonHepAlert(activity, activity.getString(R.string.something_went_wrong_updated), true, SUCCESS_NO_ALERT);
    }

    /**
     * Every dialog in this class that uses CommonCustomDialog goes through here. The button index
     * is mapped to the listener's onPositive or onNegative. The fifth and sixth constructor
     * arguments are fixed as "" and false.
     */
    public static void callNativeAlert(Context mContext, View customView, String title, String alertText, boolean isCancelVisible, String positiveButtonText, String negativeButtonText, NativeDialogClickListener callBack) {
        new CommonCustomDialog(mContext, customView, title, alertText, "", false,
                isCancelVisible, positiveButtonText, negativeButtonText, new DialogCallBackClickListener() {
            @Override
            public void onSelect(DialogInterface dialog, int position) {
                // The dialog is dismissed before the listener runs, so the listener does not need
                // to close it. Calling dismiss again from the listener, as several callers do, is
                // harmless.
                dialog.dismiss();
                // position 1 is the positive button
                if (position == 1) {
                    callBack.onPositive(dialog);
                } else {
                    callBack.onNegative(dialog);
                }
            }
        }).show();

    }

    /**
     * Only permissions not yet granted are requested. When all are already granted,
     * onPermissionSuccess runs synchronously and no system prompt appears. Otherwise the outcome
     * arrives in the activity's onRequestPermissionsResult under requestCode, not through
     * lanvitiaPermissionChecker.
     */
    public static void enableHepPermission(Activity context, String[] permissions, int requestCode, LanvitiaPermissionChecker lanvitiaPermissionChecker) {
        List<String> permissionsNeeded = new ArrayList<>();
        for (String permission : permissions) {
            addPermission(permissionsNeeded, context, permission);
        }
        if (!permissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(context, permissionsNeeded.toArray(new String[0]), requestCode);
        } else {
            lanvitiaPermissionChecker.onPermissionSuccess();
        }
    }

    /**
     * Adds the permission to the list only when it is not granted; the rationale check's return
     * value is not used.
     */
    private static void addPermission(List<String> permissionsList, Activity activity, String permission) {
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }
    }

    /**
     * Empty permission strings are skipped, so a call with no arguments, or with only empty
     * strings, returns true. The first denied permission ends the loop with false.
     */
    public static boolean checkPermission(Context activity, String... permissions) {
        for (String permissionData : permissions) {
            if (!permissionData.isEmpty()) {
                if (ContextCompat.checkSelfPermission(activity, permissionData) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns "" for a null context, no active network, a disconnected network, an unlisted
     * network type or any exception. Wi-Fi returns the label "WIFI". Mobile connections get a
     * fixed rough-rate label chosen by subtype code.
     */
    public static String getApproxBandWidth(Context mContext) {
        String type;
        if (mContext == null) return "";
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isConnected()) return "";
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                ErrorLog("Connection", "CONNECTED VIA WIFI");
                type = "WIFI";
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // The existing per-case comments name each subtype. Any code outside this table
                // falls to default and yields "".
                switch (networkInfo.getSubtype()) {
                    case 0x0000:
                        type = "UNKNOWN";
                        break;  // UNKNOWN
                    case 0x0001:
                        type = "100 kbps";
                        break;  // GPRS
                    case 0x0002:
                        type = "50-100 kbps";
                        break;  // EDGE
                    case 0x0003:
                        type = "400-7000 kbps";
                        break;  // UMTS
                    case 0x0004:
                        type = "14-64 kbps";
                        break;  // CDMA
                    case 0x0005:
                        type = "400-1000 kbps";
                        break;  // EVDO_0
                    case 0x0006:
                        type = "600-1400 kbps";
                        break;  // EVDO_A
                    case 0x0007:
                        type = "50-100 kbps";
                        break;  // 1xRTT
                    case 0x0008:
                        type = "2-14 Mbps";
                        break;  // HSDPA
                    case 0x0009:
                        type = "1-23 Mbps";
                        break;  // HSUPA
                    case 0x000a:
                        type = "700-1700 kbps";
                        break;  // HSPA
                    case 0x000b:
                        type = "25 kbps";
                        break;  // IDEN
                    case 0x000c:
                        type = "5 Mbps";
                        break;  // EVDO_B
                    case 0x000d:
                        type = "10+ Mbps";
                        break;  // LTE
                    case 0x000e:
                        type = "1-2 Mbps";
                        break;  // EHRPD
                    case 0x000f:
                        type = "10-20 Mbps";
                        break;  // HSPAP
                    default:
                        type = "";
                }
            } else {
                type = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            type = "";
        }
        return type;
    }

    /**
     * Lenient mode lets Gson accept JSON that strict parsing would reject. jsonToPojoParser
     * depends on this reader; jsonToListParser does not use it.
     */
    public static JsonReader getJsonReader(String jsonResponse) {
        JsonReader jsonReader = new JsonReader(new StringReader(jsonResponse));
        jsonReader.setLenient(true);
        return jsonReader;
    }

    /**
     * The domain, key and pin getters below each return a fixed production constant from
     * LanvitiaConstant, so callers have one place to read the current endpoints.
     */
    public static String getAppDomain() {

        return LanvitiaConstant.APP_DOMAIN_PROD;

    }

    public static String getGeocodingApi() {

        return LanvitiaConstant.GEO_CODING_KEY_PROD;

    }

    public static String getAppDomainProtocol() {

        return "https://";

    }

    public static String getDomainList() {

        return LanvitiaConstant.APP_DOMAIN_LIST_PROD;

    }

    public static String getLangDomainList() {

        return LanvitiaConstant.APP_DOMAIN_LANG_PROD;

    }

    public static String getDashDomainList() {

        return LanvitiaConstant.APP_DOMAIN_DASH_PROD;

    }

    public static String[] getSha256Key() {

        return LanvitiaConstant.APP_SHA256_PROD;

    }

    public static String getBaseDomain() {

        return LanvitiaConstant.APP_BASE_DOMAIN_PROD;
    }

    /**
     * Serializes the whole object with toString and encrypts that text. Unlike
     * encryptData(String), there is no empty-input shortcut, and cipher failures reach the caller.
     */
    public static String encryptData(JSONObject jsonObject) throws Exception {
        return new LanvitiaCipher().encrypt(jsonObject.toString());
    }


    public static void printApiDetailsForDebugBuild(String url, String jsonRequest, String jsonResponse) {
    }


    /**
     * Null returns "". Otherwise the string is URL-encoded as UTF-8 and then decoded again with
     * the same charset.
     */
    public static String encodeDecode(String tmp) {
        if (tmp == null) {
            return "";
        }

        String encode;


        try {
            encode = URLEncoder.encode(tmp, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java requires every platform to support UTF-8, so these RuntimeException branches
            // are not expected to run.
            throw new RuntimeException(e);
        }

        try {
            return URLDecoder.decode(encode, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * check whether internet is available or off line
     */
    public static boolean isServerReachable(Context context, int timeOut) {
        // Opens a real HTTPS connection, which blocks the calling thread until connect returns or
        // timeOut milliseconds pass. Android does not allow this on the main thread, so callers
        // must run it elsewhere.
        final ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo activeNetworkInfo = connMgr.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            try {
                URL url = new URL("https://www.google.com/");
                HttpURLConnection urlc = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                urlc.setConnectTimeout(timeOut);
                urlc.connect();
                // Only an HTTP 200 counts as reachable. Other status codes, IOExceptions and a
                // missing or disconnected network all return false.
                return (urlc.getResponseCode() == 200);
            } catch (IOException e) {
                //Do nothing
            }
        }
        return false;
    }

    /**
     * A null activity is ignored. Otherwise the system details page for this package is opened.
     */
    public static void redirectToAppSettingPage(Activity activity) {

        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        // The settings page opens in its own task, stays out of history and is kept off the
        // recents list, so returning from it goes back to the app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(intent);
    }

    /**
     * Splits the app domain on dots and keeps the second and third parts with leading dots. For
     * example "x.y.z" gives ".y.z" and "a.b.c.d" gives ".b.c". Domains with fewer than three parts
     * return "".
     */
    public static String getDomainURL() {
        String domain = NativeUtils.getAppDomain();
        String[] subDomain = domain.split("\\.");
        if (subDomain.length > 2) {
            return "." + subDomain[1] + "." + subDomain[2];
        }
        return "";

    }

    /**
     * this method used to check string with patterns
     */
    public static boolean checkPatternValidate(String pattern, String string) {
        // Pattern.matches tests the whole string, so a pattern that matches only part of the input
        // returns false.
        return Pattern.matches(pattern, string);
    }

    /**
     * Converts "yyyy-MM-dd HH:mm:ss" into 12-hour time. On any failure it returns "00:00", where
     * getTimeFromDateTime returns "". No Locale is passed, so both the parse and the AM/PM text
     * follow the device locale.
     */
    public static String getParseTime(String originalString) {
        String formattedDate = "00:00";
        try {
            SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = displayFormat.parse(originalString);
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aaa");
            formattedDate = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    public static String getText(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * Whitespace-only input counts as empty, the same as in getText.
     */
    public static boolean isEmptyText(EditText editText) {
        return editText.getText().toString().trim().isEmpty();
    }

    /**
     * Null counts as empty here, so callers can pass raw values straight through.
     */
    public static boolean isEmptyText(String value) {
        if (value == null) {
            return true;
        }
        return value.trim().isEmpty();
    }


    /**
     * Returns false for any result other than SUCCESS, even while a resolution dialog is still on
     * screen. The dialog appears only for errors the user can resolve.
     */
    public static boolean checkPlayServices(Activity activity) {
        int resultCode;
        final GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        resultCode = googleAPI.isGooglePlayServicesAvailable(activity);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(resultCode)) {
                // The dialog is posted to the UI thread, so this check can also be called from a
                // background thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        googleAPI.getErrorDialog(activity, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
                    }
                });
            }
            return false;
        }
        return true;
    }

    /**
     * Parses through the lenient reader from getJsonReader, so JSON that strict parsing rejects
     * can still map onto the class.
     */
    public static <T> T jsonToPojoParser(String jsonResponse, Class<T> className) {
        return new Gson().fromJson(getJsonReader(jsonResponse), className);
    }


    /**
     * Arrays.asList returns a fixed-size view of the parsed array, so calling add or remove on the
     * result throws UnsupportedOperationException. Copy it into an ArrayList if the list must
     * grow.
     */
    public static <T> List<T> jsonToListParser(String jsonResponse, Class<T[]> clazz) {
        return Arrays.asList(new Gson().fromJson(jsonResponse, clazz));

    }

    /**
     * These serializers each build a new Gson instance and use its default settings.
     */
    public static <T> String listToJsonParser(List<T> className) {
        return new Gson().toJson(className);
    }

    public static <T> String pojoToJsonParser(T className) {
        return new Gson().toJson(className);
    }

    public static <T> String pojoToJsonStringParser(Dashboard className) {
        return new Gson().toJson(className);
    }

    /**
     * Reads "yyyy-MM-dd HH:mm:ss" in English and returns 12-hour time; a 14:30:00 component
     * becomes "02:30 PM". Returns "" when the input does not parse.
     */
    public static String getTimeFromDateTime(String dateTime) {
        String time = "";
        SimpleDateFormat readFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        SimpleDateFormat formatMeridiem = new SimpleDateFormat("hh:mm aaa", Locale.ENGLISH);
        Date date;
        try {
            date = readFormat.parse(dateTime);
            time = formatMeridiem.format(date);
        } catch (ParseException e) {
            //Do Nothing
            e.printStackTrace();
        }

        return time;
    }

    /**
     * Reads a "yyyy-MM-dd" date and re-formats it with the shared commonDateMMMYYYYFormat. Returns
     * "" when the input does not parse.
     */
    public static String getDateFromDate(String dateTime) {
        String time = "";
        SimpleDateFormat readFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date date = null;
        try {
            date = readFormat.parse(dateTime);
            time = LanvitiaConstant.commonDateMMMYYYYFormat.format(date);
        } catch (ParseException e) {
            //Do Nothing
            e.printStackTrace();
        }

        return time;
    }

    /**
     * Null or empty input is false. The shared commonFormat is tried first. If it fails, the first
     * regex that matches the whole string picks one fallback format. Input that matches no regex
     * stays false without another parse.
     */
    public static Boolean checkDateOrNot(String dateTime) {
        Boolean validDate = false;
        String regexpdd_mmm_yyyy = "\\d{2}-[A-Za-z]{3}-\\d{4}";
        String regexp_mmm_yyyy = "[A-Za-z]{3}-\\d{4}";
        String regexpyyyy_mm_dd = "\\d{4}-\\d{2}-\\d{2}";
        String regexpdd_mm_yyyy = "\\d{2}-\\d{2}-\\d{4}";
        if (dateTime != null && !dateTime.isEmpty()) {
            try {
                LanvitiaConstant.commonFormat.parse(dateTime);
                validDate = true;
            } catch (ParseException err) {
                // The regexes only check shape, such as four digits, a dash, two digits; the
                // chosen format's parse still decides validity.
                if (checkPatternValidate(regexpyyyy_mm_dd, dateTime)) {
                    try {
                        LanvitiaConstant.commonServerDateFormat.parse(dateTime);
                        validDate = true;
                    } catch (ParseException err1) {
                        return validDate;
                    }
                } else if (checkPatternValidate(regexpdd_mm_yyyy, dateTime)) {
                    try {
                        LanvitiaConstant.commonDateFormat.parse(dateTime);
                        validDate = true;
                    } catch (ParseException err1) {
                        return validDate;
                    }
                } else if (checkPatternValidate(regexpdd_mmm_yyyy, dateTime)) {
                    try {
                        LanvitiaConstant.commonDateMMMYYYYFormat.parse(dateTime);
                        validDate = true;
                    } catch (ParseException err1) {
                        return validDate;
                    }
                } else if (checkPatternValidate(regexp_mmm_yyyy, dateTime)) {
                    try {
                        LanvitiaConstant.commonMonthYearFormat.parse(dateTime);
                        validDate = true;
                    } catch (ParseException err1) {
                        return validDate;
                    }
                }
            }
        }

        return validDate;
    }

    /**
     * Text that checkDateOrNot rejects is returned unchanged, so non-date values pass through for
     * display. Recognized dates are parsed with the same cascade and re-formatted with the
     * caller's format. The result is "" only when that second pass cannot produce a Date.
     */
    public static String getDateFromServerDate(String dateTime, SimpleDateFormat simpleDateFormat) {
        String date = "";
        Date dates = null;
        String regexpdd_mmm_yyyy = "\\d{2}-[A-Za-z]{3}-\\d{4}";
        String regexp_mmm_yyyy = "[A-Za-z]{3}-\\d{4}";
        String regexpyyyy_mm_dd = "\\d{4}-\\d{2}-\\d{2}";
        String regexpdd_mm_yyyy = "\\d{2}-\\d{2}-\\d{4}";
        if (dateTime != null && !dateTime.isEmpty()) {
            // The validity check runs the same cascade first, so a value that fails it never
            // reaches the formatting steps below.
            if (!checkDateOrNot(dateTime)) {
                return dateTime;
            }

            try {
                dates = LanvitiaConstant.commonFormat.parse(dateTime);
            } catch (ParseException err) {
                if (checkPatternValidate(regexpyyyy_mm_dd, dateTime)) {
                    try {
                        dates = LanvitiaConstant.commonServerDateFormat.parse(dateTime);
                    } catch (ParseException err1) {
                        return date;
                    }
                } else if (checkPatternValidate(regexpdd_mm_yyyy, dateTime)) {
                    try {
                        dates = LanvitiaConstant.commonDateFormat.parse(dateTime);
                    } catch (ParseException err1) {
                        return date;
                    }
                } else if (checkPatternValidate(regexpdd_mmm_yyyy, dateTime)) {
                    try {
                        dates = LanvitiaConstant.commonDateMMMYYYYFormat.parse(dateTime);
                    } catch (ParseException err1) {
                        return date;
                    }
                } else if (checkPatternValidate(regexp_mmm_yyyy, dateTime)) {
                    try {
                        dates = LanvitiaConstant.commonMonthYearFormat.parse(dateTime);
                    } catch (ParseException err1) {
                        return date;
                    }
                } else {
                    return date;
                }
            }
            // dates stays null only if a format returned no Date without throwing; in that case ""
            // is returned.
            if (dates != null) {
                date = simpleDateFormat.format(dates);
            }
        }

        return date;
    }

    /**
     * Date overload: null gives "", otherwise the date is formatted directly with no parsing.
     */
    public static String getDateFromServerDate(Date dateTime, SimpleDateFormat simpleDateFormat) {
        String date = "";
        if (dateTime != null) {
            date = simpleDateFormat.format(dateTime);
        }
        return date;
    }

    /**
     * Converts 24-hour "HH:mm:ss" into English 12-hour text: "14:30:00" gives "02:30 PM" and
     * "00:05:00" gives "12:05 AM". Unparsable input gives "".
     */
    public static String getTimeFromTime(String time) {
        String times = "";
        SimpleDateFormat readFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
        SimpleDateFormat formatMeridiem = new SimpleDateFormat("hh:mm aaa", Locale.ENGLISH);
        Date date;
        try {
            date = readFormat.parse(time);
            times = formatMeridiem.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return times;
    }

    /**
     * Same input format as getTimeFromDateTime, but the output is "dd-MM-yyyy hh:mm a" with the
     * date kept. Unparsable input gives "".
     */
    public static String getDateTimeFromDateTime(String dateTime) {
        String time = "";
        SimpleDateFormat readFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        SimpleDateFormat formatMeridiem = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH);
        Date date;
        try {
            date = readFormat.parse(dateTime);
            time = formatMeridiem.format(date);
        } catch (ParseException e) {
            //Do Nothing
            e.printStackTrace();
        }

        return time;
    }

    /**
     * Distance in meters from Location.distanceTo. An empty target coordinate is treated as 0.0.
     * Non-numeric text throws NumberFormatException from Double.parseDouble.
     */
    public static double locationDistance(double laLatitude, double laLongitude, String toLatitude, String toLongitude) {

        Location locations = new Location("point A");
        locations.setLatitude(laLatitude);
        locations.setLongitude(laLongitude);

        Location locations1 = new Location("point B");
        locations1.setLatitude(Double.parseDouble(toLatitude.equals("") ? "0.0" : toLatitude));
        locations1.setLongitude(Double.parseDouble(toLongitude.equals("") ? "0.0" : toLongitude));

        return locations.distanceTo(locations1);
    }

    /**
     * English 12-hour time from the calendar's current instant, for example "09:05 AM".
     */
    public static String getTimeFromCalendar(Calendar calendar) {
        SimpleDateFormat format = new SimpleDateFormat("hh:mm aaa", Locale.ENGLISH);
        return format.format(calendar.getTime());
    }


    /**
     * Returns "" when the key is missing, when its value is the literal text "null" (which
     * getString also returns for a JSON null), or on any exception. Other values are returned as
     * text.
     */
    public static String getStringFromJson(JSONObject jsonObject, String key) {
        String value = "";
        try {
            if (jsonObject.has(key) && jsonObject.getString(key) != null &&
                    !jsonObject.getString(key).equals("null")) {
                value = jsonObject.getString(key);
            }
        } catch (Exception e) {

        }
        return value;
    }


    /**
     * Blocking download; call it off the main thread. Returns null on an IOException. decodeStream
     * also returns null when the bytes are not an image. The stream is closed by
     * try-with-resources.
     */
    public static Bitmap getBitmapFromUrl(String url) {
        try {
            URL getUrl = new URL(url);
            try (InputStream inputStream = (InputStream) FirebasePerfUrlConnection.getContent(getUrl)) {
                return BitmapFactory.decodeStream(inputStream);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The "DOWNLOAD_FLAG" extra is added only when it is true. The receiving screen therefore has
     * to treat a missing extra as false.
     */
    public static void openUrlInWebView(Activity activity, String url, String title, boolean downloadFlag) {
        Intent intent = new Intent(activity, WebViewForAUrl.class);
        intent.putExtra("URL", url);
        intent.putExtra("Title", title);
        if (downloadFlag) {
            intent.putExtra("DOWNLOAD_FLAG", downloadFlag);
        }
        activity.startActivity(intent);
    }

    /**
     * Converts density-independent pixels to pixels and truncates toward zero; 10 dp at a density
     * of 2.75 gives 27.5, returned as 27.
     */
    public static int convertDpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    //Pop UP Mapview Open
    public static void popUpMapView(Activity activity, final double lat, final double lng) {
        final Dialog dialog = new Dialog(activity, R.style.Theme_CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_mapview);
        MapView mapView = dialog.findViewById(R.id.mapView);
        // Maps must be initialized before the MapView inside the dialog can render.
        MapsInitializer.initialize(activity);
        // A MapView needs lifecycle calls forwarded by hand. onCreate and onResume are called here
        // because the dialog has no lifecycle of its own to do it.
        mapView.onCreate(dialog.onSaveInstanceState());
        mapView.onResume();
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap) {
                LatLng maps = new LatLng(lat, lng);
                googleMap.addMarker(new MarkerOptions().position(maps).title("Here"));
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(maps));
                googleMap.getUiSettings().setZoomControlsEnabled(true);
                // Zooms to level 15 over 2000 ms after the marker is placed and the camera
                // centered.
                googleMap.animateCamera(CameraUpdateFactory.zoomTo(15), 2000, null);
            }
        });
        ImageView closeView = dialog.findViewById(R.id.iv_dialogmap_close);
        closeView.setOnClickListener(view -> dialog.dismiss());
        dialog.show();

    }

    /**
     * The whole varargs array is handed to String.format, so only the first value is used. It is
     * printed with two decimals in the default locale, so 3.14159 gives "3.14". A non-numeric
     * value throws IllegalFormatConversionException.
     */
    public static String doubleRound(Object... value) {
        return String.format("%1.2f", value);
    }

    /**
     * Adds each missing address key with "" in place, so later code can read all nine keys without
     * checking has(). Existing values are left alone, and a null object is ignored.
     */
    public static void checkAddressJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            if (!jsonObject.has("street")) {
                try {
                    jsonObject.put("street", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (!jsonObject.has("route")) {
                try {
                    jsonObject.put("route", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (!jsonObject.has("sublocality")) {
                try {
                    jsonObject.put("sublocality", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (!jsonObject.has("locality")) {
                try {
                    jsonObject.put("locality", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (!jsonObject.has("administrative_area_level_3")) {
                try {
                    jsonObject.put("administrative_area_level_3", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (!jsonObject.has("city")) {
                try {
                    jsonObject.put("city", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (!jsonObject.has("state")) {
                try {
                    jsonObject.put("state", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (!jsonObject.has("postal_code")) {
                try {
                    jsonObject.put("postal_code", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (!jsonObject.has("country")) {
                try {
                    jsonObject.put("country", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Joins street, route, locality, city, state, postal_code and country in that order with ", ".
     * sublocality and administrative_area_level_3 are not included. For example
     * {"street":"A","city":"B","country":"C"} gives "A, B, C".
     */
    public static String getAddressFromJson(String location) {
        JSONObject object = new JSONObject();
        // An empty or unparsable string leaves the object empty, so the result is "".
        if (!location.equals("")) {
            try {
                object = new JSONObject(location);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String address = "";
        if (object.has("street")) {
            try {
                address += object.get("street");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (object.has("route")) {
            try {
                // A separator is added only when something has already been written. A leading
                // empty value, such as street "", therefore adds no leading comma.
                address += address.equals("") ? "" : ", ";
                address += object.get("route");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (object.has("locality")) {
            try {
                address += address.equals("") ? "" : ", ";
                address += object.get("locality");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (object.has("city")) {
            try {
                address += address.equals("") ? "" : ", ";
                address += object.get("city");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (object.has("state")) {
            try {
                address += address.equals("") ? "" : ", ";
                address += object.get("state");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (object.has("postal_code")) {
            try {
                address += address.equals("") ? "" : ", ";
                address += object.get("postal_code");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (object.has("country")) {
            try {
                address += address.equals("") ? "" : ", ";
                address += object.get("country");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return address;
    }

    /**
     * Checks isDestroyed first, because showing a dialog on a destroyed activity throws. Any other
     * exception is printed and dropped.
     */
    public static void comingSoonDialog(Activity activity) {
        try {

            if (!activity.isDestroyed()) {
                callNativeAlert(activity, null, "", activity.getString(R.string.coming_soon_alert), true, activity.getString(R.string.alert_dialog_ok), "", new NativeDialogClickListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        dialog.dismiss();

                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                        dialog.dismiss();

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hour 0 becomes 12 AM, 12 stays 12 PM, and 13 to 23 drop by 12 as PM. Minutes are not
     * zero-padded, so (9, 5) gives "9 : 5 AM" and (0, 30) gives "12 : 30 AM".
     */
    public static String setTimeFormatAMPM(int hour, int min) {

        String timeSet = "AM";
        if (hour == 0) {
            hour += 12;
        } else if (hour == 12) {
            timeSet = "PM";
        } else if (hour > 12) {
            hour -= 12;
            timeSet = "PM";
        } else {
            timeSet = "AM";
        }

        return hour + " : " + min + " " + timeSet;
    }

    /**
     * Returns the English ordinal suffix for a day string, with or without a leading zero: "1",
     * "01", "21" and "31" give "st". Anything not listed, including "11", "12" and "13", gives
     * "th".
     */
    public static String getDateSuperScript(String date) {
        String find = "th";
        switch (date) {
            case "1":
            case "21":
            case "01":
            case "31":
                find = "st";
                break;
            case "2":
            case "22":
            case "02":
                find = "nd";
                break;
            case "3":
            case "23":
            case "03":
                find = "rd";
                break;
        }
        return find;
    }

    /**
     * The context is cast to Activity. A non-Activity context throws ClassCastException, which the
     * outer catch swallows, so no alert appears. Null or empty text also shows nothing.
     */
    public static void commonHepAlert(Context context, String alertText, boolean isErrorAlert, String... typeofAlert) {
        try {

            if (!((Activity) context).isDestroyed()) {

                if (alertText == null || alertText.equals("")) {
                    return;
                }

                // Only the first type value is considered. Four types go to the dedicated dialogs
                // in showUpdatedDialogView. Anything else, or no type, falls through to the
                // generic alert below.
                if (typeofAlert.length > 0 && (typeofAlert[0].equals(SUCCESS_NO_ALERT) || typeofAlert[0].equals(SLOW_CONNECTION_ALERT))) {
                    showUpdatedDialogView(context, alertText, typeofAlert[0]);
                    return;
                } else if (typeofAlert.length > 0 && typeofAlert[0].equals(NO_INTERNET_ALERT)) {
                    showUpdatedDialogView(context, alertText, NO_INTERNET_ALERT);
                    return;
                } else if (typeofAlert.length > 0 && typeofAlert[0].equals(INTERNAL_SERVER_ERROR)) {
                    showUpdatedDialogView(context, alertText, INTERNAL_SERVER_ERROR);
                    return;
                } else if (typeofAlert.length > 0 && typeofAlert[0].equals(COMMON_HEP_ALERT_CALLBACK_WITH_ERROR_LOG)) {
                    showUpdatedDialogView(context, alertText, COMMON_HEP_ALERT_CALLBACK_WITH_ERROR_LOG);
                    return;
                }
                // The generic alert uses the detail view from getAlertDialogView. With
                // isErrorAlert true, that view adds identifiers, date and version from
                // preferences.
                callNativeAlert(context, getAlertDialogView(context, isErrorAlert, alertText), "", alertText, true, context.getString(R.string.alert_dialog_ok), "", new NativeDialogClickListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        dialog.dismiss();

                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                        dialog.dismiss();

                    }
                });


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Unlike commonHepAlert, the listener is told about the user's choice. The same Activity cast
     * applies: for a non-Activity context the listener is never called.
     */
    public static void commonHepAlertCallBack(Context context, String alertText, boolean isErrorAlert, final NativeDialogClickListener nativeDialogClickListener, String... typeofAlert) {
        try {
            if (!((Activity) context).isDestroyed()) {
                if (alertText == null || alertText.equals("")) {
                    // With nothing to show, the flow continues as if OK were pressed, but with a
                    // null dialog. Listeners must tolerate null here.
                    nativeDialogClickListener.onPositive(null);
                    return;
                }

                if (typeofAlert.length > 0 && typeofAlert[0].equals(COMMON_HEP_ALERT_CALLBACK)) {
                    showUpdatedDialogView(context, alertText, COMMON_HEP_ALERT_CALLBACK, nativeDialogClickListener);
                    return;
                }

                // The message text is passed as "" because it is already inside the custom view,
                // and the cancel button is hidden.
                callNativeAlert(context, getAlertDialogView(context, isErrorAlert, alertText), "", "", false, context.getString(R.string.alert_dialog_ok), "", new NativeDialogClickListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        dialog.dismiss();
                        nativeDialogClickListener.onPositive(dialog);

                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                        dialog.dismiss();
                        nativeDialogClickListener.onNegative(dialog);

                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The type string is turned into an index and then dispatched. An unknown type leaves the
     * index at -1, which matches no case, so nothing is shown. Every failure is caught and
     * printed.
     */
    private static void showUpdatedDialogView(Context context, String alertText, String typeofAlert, Object... objects) {


        try {
            int index = -1;
            switch (typeofAlert) {

                case SLOW_CONNECTION_ALERT:
                    index = 1;
                    break;
                case NO_INTERNET_ALERT:
                    index = 2;
                    break;
                case SUCCESS_NO_ALERT:
                    index = 0;
                    break;
                case COMMON_HEP_ALERT_CALLBACK:
                    index = 4;
                    break;
                case INTERNAL_SERVER_ERROR:
                    index = 3;
                    break;
                case COMMON_HEP_ALERT_CALLBACK_WITH_ERROR_LOG:
                    index = 5;
                    break;

            }

            switch (index) {
                case 0:
                    // The support email from preferences is inserted into the localized template
                    // through String.format.
                    String contentIntro = String.format(context.getString(R.string.sorry_facing_text), LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_support_email_id"));
                    String errorLogString = getErrorLog();

                    new DialogCommonError(context, alertText, contentIntro, errorLogString, typeofAlert).show();

                    break;
                case 1:
                    String slowContentIntro = context.getString(R.string.slow_connection_content);
                    String errorSlowLog = getErrorLog();

                    new DialogCommonError(context, alertText, slowContentIntro, errorSlowLog, typeofAlert).show();

                    break;
                case 2:
                    String noInternetContent = context.getString(R.string.sorry_no_internet);

                    // The no-internet dialog uses the constructor without an error log line; the
                    // other error dialogs pass one.
                    new DialogCommonError(context, alertText, noInternetContent, typeofAlert).show();

                    break;
                case 3:
                    String contentInternalIntro = String.format(context.getString(R.string.internal_server_error), LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_support_email_id"));
                    String errorInternalLogString = getErrorLog();

                    new DialogCommonError(context, alertText, contentInternalIntro, errorInternalLogString, typeofAlert).show();

                    break;

                case 4:
                    // This case needs the caller's listener as the first extra argument. Without
                    // it, the array access throws and the catch below swallows it, so no dialog
                    // appears.
                    NativeDialogClickListener nativeDialogClickListener = (NativeDialogClickListener) objects[0];
                    NativeDialogClickListener nativeDialogClickListenerObj = new NativeDialogClickListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            dialog.cancel();
                            nativeDialogClickListener.onPositive(dialog);
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {
                            dialog.cancel();
                            nativeDialogClickListener.onNegative(dialog);
                        }
                    };
                    DialogCommonAlertError dialogCommonError = new DialogCommonAlertError(context, alertText, nativeDialogClickListenerObj);
                    // Back and outside touches are disabled, so the user has to press a button and
                    // the wrapped listener always receives the choice.
                    dialogCommonError.setCancelable(false);
                    dialogCommonError.setCanceledOnTouchOutside(false);

                    dialogCommonError.show();


                    break;

                case 5:
                    String errorCommonLog = getErrorLog();
                    NativeDialogClickListener nativeCommonDialogClickListenerObj = new NativeDialogClickListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            dialog.cancel();
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {
                            dialog.cancel();
                        }
                    };
                    // Shows the error log line and can be dismissed freely. Both buttons only
                    // cancel the dialog and report nothing back.
                    DialogCommonAlertError dialogCommonErrorAlert = new DialogCommonAlertError(context, alertText, errorCommonLog, nativeCommonDialogClickListenerObj);
                    dialogCommonErrorAlert.setCancelable(true);
                    dialogCommonErrorAlert.setCanceledOnTouchOutside(true);

                    dialogCommonErrorAlert.show();

                    break;
            }

        } catch (Exception commonE) {
            commonE.printStackTrace();
        }
    }

    /**
     * Inflates a new detail layout for each call. Error alerts reveal each identifier row only
     * when its preference value is non-empty. Plain alerts keep those rows in their layout default
     * state and only restyle the message.
     */
    private static View getAlertDialogView(Context context, boolean isErrorAlert, String alertText) {
        Calendar cal = Calendar.getInstance();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View dialogLayout = inflater.inflate(R.layout.dialog_alert_details, null);
        LinearLayout llError = dialogLayout.findViewById(R.id.ll_error);
        LinearLayout llCompanyCode = dialogLayout.findViewById(R.id.ll_company_code);
        LinearLayout llEmpCode = dialogLayout.findViewById(R.id.ll_emp_code);
        LinearLayout llVersionName = dialogLayout.findViewById(R.id.ll_version_name);
        TextView tvDate = dialogLayout.findViewById(R.id.tv_date);
        TextView tvCompanyCode = dialogLayout.findViewById(R.id.tv_company_code);
        TextView tvEmpCode = dialogLayout.findViewById(R.id.tv_emp_code);
        TextView tvAlertText = dialogLayout.findViewById(R.id.tv_alert_text);
        TextView tvVersionName = dialogLayout.findViewById(R.id.tv_version_name);
        TextView tvCustomerName = dialogLayout.findViewById(R.id.tv_customer_name);
        TextView tvCompanyUrl = dialogLayout.findViewById(R.id.tv_company_url);
        LinearLayout llCustomerName = dialogLayout.findViewById(R.id.ll_customer_name);
        LinearLayout llCompanyUrl = dialogLayout.findViewById(R.id.ll_company_url);
        tvAlertText.setText(alertText);
        if (isErrorAlert) {
            // The error header row is shown only when at least one of employee id or company code
            // is known.
            if (!LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_emp_id").equals("") || !LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_company_code").equals("")) {
                llError.setVisibility(View.VISIBLE);
            }
            tvAlertText.setTextColor(getColor(context, R.color.cff5300));
            tvDate.setText(" - " + LanvitiaConstant.commonDateTimeFormat.format(cal.getTime()));
            if (!LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_emp_id").equals("")) {
                llEmpCode.setVisibility(View.VISIBLE);
                tvEmpCode.setText(" - " + LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_emp_id"));
            }
            if (!LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_company_code").equals("")) {
                llCompanyCode.setVisibility(View.VISIBLE);
                tvCompanyCode.setText(" - " + LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_company_code"));
            }

            if (!LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskcompany_details", "com_lanvitia_people_deskcustomer_name").equals("")) {
                llCustomerName.setVisibility(View.VISIBLE);
                tvCustomerName.setText(" - " + LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskcompany_details", "com_lanvitia_people_deskcustomer_name"));
            }

            if (!LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskcompany_details", "com_lanvitia_people_deskcompany_url").equals("")) {
                llCompanyUrl.setVisibility(View.VISIBLE);
                tvCompanyUrl.setText(" - " + LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskcompany_details", "com_lanvitia_people_deskcompany_url"));
            }

            llVersionName.setVisibility(View.VISIBLE);
            tvVersionName.setText(" - v3.0.41 (171)");

        } else {
            //No Error On Other Alertview
            tvAlertText.setTextColor(getColor(context, R.color.black));
            // Plain alerts get 0.5 dp of extra line spacing with a multiplier of 1.0. Display
            // metrics come from the application context, not the context that was passed in.
            tvAlertText.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f,
                    LanvitiaApplication.getContext().getResources().getDisplayMetrics()), 1.0f);
        }
        return dialogLayout;
    }

    /**
     * Builds a slash-separated line: current timestamp, employee id, company code, customer name,
     * company URL, then the app version and code. Missing preferences leave empty segments between
     * slashes. If building fails, "" is returned.
     */
    private static String getErrorLog() {
        String errlog = "";
        try {
            Calendar cal = Calendar.getInstance();
            errlog = LanvitiaConstant.commonDateTimeFormat.format(cal.getTime()) + "/" + LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_emp_id") + "/" + LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_company_code") + "/" + LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskcompany_details", "com_lanvitia_people_deskcustomer_name") + "/" + LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskcompany_details", "com_lanvitia_people_deskcompany_url") + "/v3.0.41/171";
        } catch (Exception e) {
            e.printStackTrace();
        }

        return errlog;
    }

    private static int getColor(Context context, int id) {

        return ContextCompat.getColor(context, id);
    }


    /**
     * Skips empty entries, joins the rest with ", " and always ends with a period: ["A", "", "B"]
     * gives "A, B." and an empty list gives ".".
     */
    public static String getArrayToString(ArrayList<String> getGeoAddress) {
        StringBuilder address = new StringBuilder();
        for (int i = 0; i < getGeoAddress.size(); i++) {

            if (!getGeoAddress.get(i).equals("")) {
                if (address.length() > 0) {
                    address.append(", ");
                }
                address.append(getGeoAddress.get(i));
            }
        }
        address.append(".");

        return address.toString();
    }

    /**
     * An installed package resolves through getApplicationInfo; NameNotFoundException means not
     * installed. Package visibility rules on newer Android can also make an installed app appear
     * missing.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Measures rough download speed by fetching a fixed file. The result is stored with
     * LanvitiaSessionManager.setNetSpeed and passed to the callback.
     */
    public static void checkNetwork(Context context, final NetworkSpeedCallback networkSpeedCallback) {
        OkHttpClient okHttpClient = new OkHttpClient();
        String url = "https://files.example/speed_check.png";
        Request request = new Request.Builder().url(url)
                .build();
        // The start time is taken before the request is queued, so the measured time includes
        // queueing, connection setup and the full body read.
        final long startTime = System.currentTimeMillis();
        FirebasePerfOkHttpClient.enqueue(okHttpClient.newCall(request), new Callback() {
            long fileSize;
            int kilobytePerSec = 0;

            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures end here and the callback is not called. The same is true for
                // non-success responses, which throw below.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("Unexpected code " + response);
                }
                InputStream inputStream = response.body().byteStream();
                try {
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    byte[] data = new byte[1024];
                    int bytesRead;
                    while ((bytesRead = inputStream.read(data)) != -1) {
                        buffer.write(data, 0, bytesRead);
                    }
                    // The downloaded size is used only for the logged speed value, not for the
                    // reported rate.
                    fileSize = buffer.size();

                } catch (Exception e) {
                    e.printStackTrace();
                    kilobytePerSec = 0;
                } finally {
                    inputStream.close();
                }

                long endTime = System.currentTimeMillis();
                double timeMillis = (Math.floor(endTime - startTime));
                // The rate is 1024 divided by the elapsed seconds, whatever the real size: 500 ms
                // gives 2048 and 2000 ms gives 512. The logged speed is bytes divided by
                // milliseconds.
                kilobytePerSec = (int) Math.round(1024.0 / (timeMillis / 1000.0));
                double speed = fileSize / timeMillis;
                NativeUtils.ErrorLog("speed", "" + speed);
                NativeUtils.ErrorLog("kilobytePerSec", "" + kilobytePerSec);
                // The value is stored before the callback runs, so code reading the session during
                // the callback sees the new value. The callback runs on OkHttp's background
                // thread, not the UI thread.
                LanvitiaSessionManager.setNetSpeed(String.valueOf(kilobytePerSec));
                networkSpeedCallback.onSpeedCheck(kilobytePerSec);
            }
        });
    }

    /**
     * The picker opens on minDate ("yyyy-MM-dd"), or on today when minDate is empty or unparsable.
     * With minMaxDateSet, each bound is parsed on its own, and a bound that fails to parse is
     * skipped. With isSetDate, the chosen date is written to textView as "dd / MM / yyyy".
     */
    public static void showDatePicker(Activity activity, String minDate, boolean minMaxDateSet,
                                      String maxCalendar, String minCalendar, final boolean
                                              isSetDate, final TextView textView,
                                      final ShowCalendarCallBack showCalendarCallBack) {
        final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
        final SimpleDateFormat dateFormatter2 = new SimpleDateFormat("dd / MM / yyyy");
        final Calendar calendar = Calendar.getInstance();
        if (!minDate.isEmpty()) {
            try {
                Date date = dateFormatter.parse(minDate);
                calendar.setTime(date);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        final Calendar calendar2 = Calendar.getInstance();
        final DatePickerDialog datePickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                if (isSetDate) {
                    calendar2.set(year, monthOfYear, dayOfMonth);
                    textView.setText(dateFormatter2.format(calendar2.getTime()));

                }
                // The callback receives the picker's zero-based month, so January is 0. It runs
                // whether or not isSetDate is true.
                showCalendarCallBack.onDataSet(view, year, monthOfYear, dayOfMonth);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
                .get(Calendar.DAY_OF_MONTH));
        if (minMaxDateSet) {
            try {
                datePickerDialog.getDatePicker().setMinDate((dateFormatter.parse(minCalendar).getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            try {
                datePickerDialog.getDatePicker().setMaxDate((dateFormatter.parse(maxCalendar).getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        datePickerDialog.show();

    }

    /**
     * Same as showDatePicker but always opens on today. It returns the shown dialog so the caller
     * can dismiss it or change it later.
     */
    public static DatePickerDialog showDatePickerWithReturn(Activity activity, boolean
            minMaxDateSet, String maxCalendar, String minCalendar, final boolean
                                                                    isSetDate, final TextView textView,
                                                            final ShowCalendarCallBack showCalendarCallBack) {
        final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
        final SimpleDateFormat dateFormatter2 = new SimpleDateFormat("dd / MM / yyyy");
        final Calendar calendar = Calendar.getInstance();
        final Calendar calendar2 = Calendar.getInstance();
        final DatePickerDialog datePickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                if (isSetDate) {
                    calendar2.set(year, monthOfYear, dayOfMonth);
                    textView.setText(dateFormatter2.format(calendar2.getTime()));

                }
                showCalendarCallBack.onDataSet(view, year, monthOfYear, dayOfMonth);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
                .get(Calendar.DAY_OF_MONTH));
        if (minMaxDateSet) {
            try {
                datePickerDialog.getDatePicker().setMinDate((dateFormatter.parse(minCalendar).getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            try {
                datePickerDialog.getDatePicker().setMaxDate((dateFormatter.parse(maxCalendar).getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        datePickerDialog.show();
        return datePickerDialog;
    }


    /**
     * Animates from the bottom when position is greater than previousPosition, otherwise from the
     * top. The position is then passed to the callback, where a caller can keep it as the next
     * previousPosition.
     */
    public static void animateListView(Activity mActivity, View sharedView, int position, int previousPosition, AnimateCallBack animateCallBack) {
        //Animation
        sharedView.startAnimation(AnimationUtils.loadAnimation(mActivity, (position > previousPosition) ? R.anim.up_from_bottom : R.anim.down_from_top));

        animateCallBack.onCallBack(position);
    }

    /**
     * Each static flag is recomputed from scratch by exact string match. An unknown type clears
     * every flag, and the "multiple_" and single variants set the same flag.
     */
    public static void setAttachmentType(String attachmentTypes) {
        LanvitiaSessionManager.TYPE_ATTACHMENT_CAMERA_ONLY = attachmentTypes.equals("multiple_image_with_camera") || attachmentTypes.equals("image_with_camera");
        LanvitiaSessionManager.TYPE_ATTACHMENT_GALLERY_ONLY = attachmentTypes.equals("multiple_image_with_gallery") || attachmentTypes.equals("image_with_gallery");
        LanvitiaSessionManager.TYPE_ATTACHMENT_PDF_ONLY = attachmentTypes.equals("pdf");
        LanvitiaSessionManager.TYPE_ATTACHMENT_VIDEO_ONLY = attachmentTypes.equals("video");
        LanvitiaSessionManager.TYPE_ATTACHMENT_CAMERA_WITH_LOCATION = attachmentTypes.equals("camera_with_gps_address");
        LanvitiaSessionManager.TYPE_ATTACHMENT_CAMERA_WITH_SELFI = attachmentTypes.equals("selfi");
        LanvitiaSessionManager.TYPE_ATTACHMENT_ANY = attachmentTypes.equals("any");

    }

    /**
     * An empty name hides the view. A mandatory_flag of "1" appends a red superscript asterisk
     * after the name.
     */
    public static void setSuperscriptTextForValidation(TextView tv_name, String name, String mandatory_flag) {
        if (name.equals("")) {
            tv_name.setVisibility(View.GONE);
        } else {
            tv_name.setVisibility(View.VISIBLE);
            SpannableStringBuilder spannable = new SpannableStringBuilder();
            SpannableString spannableString = new SpannableString(name);
            spannable.append(spannableString);
            if (mandatory_flag.equals("1")) {
                SpannableString superscript = new SpannableString("*");
                superscript.setSpan(new SuperscriptSpan(), 0, superscript.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                superscript.setSpan(new ForegroundColorSpan(Color.RED), 0, superscript.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.append(superscript);
            }


            tv_name.setText(spannable, TextView.BufferType.SPANNABLE);

        }
    }

    /**
     * Assumes the TabLayout's first child is the tab strip and that each tab carries LinearLayout
     * params. Giving every tab a weight of 1 splits the width equally.
     */
    public static void allotEachTabWithEqualWidth(TabLayout tabLayout) {
        ViewGroup slidingTabStrip = (ViewGroup) tabLayout.getChildAt(0);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {

            View tab = slidingTabStrip.getChildAt(i);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tab.getLayoutParams();
            layoutParams.weight = 1;
            tab.setLayoutParams(layoutParams);
        }
    }


    /**
     * Null or empty text is false. Otherwise the whole string has to match the platform's email
     * pattern.
     */
    public static boolean isValidEmail(String target) {
        return !TextUtils.isEmpty(target) && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * animateListView reports the position it has just animated through this callback.
     */
    public interface AnimateCallBack {
        public void onCallBack(int position);
    }

    public interface ShowCalendarCallBack {
        public void onDataSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    //New Time Change Detection
    public static boolean isTimeAutomatic(Context c) {
        // AUTO_TIME set to 1 means network-provided time is on. A missing setting defaults to 0
        // and counts as manual time.
        return Settings.Global.getInt(c.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1;
    }


    /**
     * Does nothing for a null activity or when automatic time is already on. Otherwise the alert
     * offers only an enable button.
     */
    public static void checkIsTimeAutomatic(Activity activity) {
        if (activity != null) {
            if (!isTimeAutomatic(activity)) {
                callNativeAlert(activity, null, activity.getString(R.string.use_network_provided_time), activity.getString(R.string.time_error_text), false, activity.getString(R.string.enable), "", new NativeDialogClickListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {

                        try {
                            dialog.dismiss();
                            // Both buttons finish the activity, so the user leaves this screen
                            // whichever choice is made.
                            activity.finish();
                            Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
                            activity.startActivityForResult(intent, 321);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                        dialog.dismiss();
                        activity.finish();

                    }
                });

            }
        }
    }

    // Using custom tabs intent view for webview's
    public static void openUrlInCustomTabs(Context context, String urlLink) {
        // Null or empty URLs are ignored. When Chrome is installed the custom tab is pinned to it.
        // Otherwise a plain VIEW intent lets any browser handle the link.
        if (urlLink == null || urlLink.isEmpty()) {
            return;
        }
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        int colorInt = ContextCompat.getColor(context, R.color.colorPrimary);
        builder.setToolbarColor(colorInt);
        builder.addDefaultShareMenuItem();
        builder.setShowTitle(true);

        CustomTabsIntent customTabsIntent = builder.build();

        if (isAppInstalled(context, "com.android.chrome")) {
            customTabsIntent.intent.setPackage("com.android.chrome");
            customTabsIntent.launchUrl(context, Uri.parse(urlLink));
        } else {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlLink)));
        }
    }

    /**
     * Both branches join with ", ", so ["a", "b"] gives "a, b". The branch before API 24 appends a
     * trailing separator and then cuts the last two characters off.
     */
    public static String convertListToString(List<String> listData) {
        if (Build.VERSION.SDK_INT >= 24) {
            return listData.stream().map(i -> String.valueOf(i)).collect(Collectors.joining(", "));
        } else {
            StringBuilder s = new StringBuilder();
            for (String d : listData) {
                s.append(d).append(", ");
            }
            return s.toString().substring(0, s.toString().length() - 2);
        }
    }

    /**
     * When no player app exists, the user sees a short toast; other exceptions are not caught
     * here.
     */
    public static void callVideoPlayer(Context context, String videoPath) {
        try {
            ErrorLog("callVideoPlayer", videoPath);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(videoPath), "video/*");
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Whole-string match of three letters, an uppercase P, one letter, four digits and one letter.
     * "ABCPE1234F" matches, but "ABCDE1234F" fails at the fourth character.
     */
    public static boolean checkPanValidate(String panNo) {
        return Pattern.matches("[a-zA-Z]{3}[P]{1}[a-zA-Z]{1}\\d{4}[a-zA-Z]{1}", panNo);
    }

    /**
     * month is zero-based, as in Calendar. The age drops by one when the birthday has not yet come
     * this year. For example, a birthday on month 5, day 10 checked on month 5, day 9 subtracts
     * one.
     */
    public static int getAge(Activity activity, int year, int month, int day) {
        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        dob.set(Calendar.DAY_OF_MONTH, day);
        dob.set(Calendar.MONTH, month);
        dob.set(Calendar.YEAR, year);

        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);

        if (dob.get(Calendar.MONTH) > today.get(Calendar.MONTH)) {
            age--;
        } else if (dob.get(Calendar.MONTH) == today.get(Calendar.MONTH) && dob.get(Calendar.DAY_OF_MONTH) > today.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }

        return age;
    }

    /**
     * Reads the currency from the stored employee details, so it is only meaningful after those
     * details are saved.
     */
    public static String getCurrencyType() {
        return LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskcurrency");
    }

    public static void setFontFamily(TextView textView, Typeface  font) {
        textView.setTypeface(font);
    }


    /**
     * Creates and shows the sheet; a failure in show() is ignored. The dialog is returned in
     * either case so the caller can dismiss it.
     */
    public static BottomSheetSuccessDialog bottomSheetSuccess(Context context, String
            title, String button, boolean
                                                                      isCancelVisible, boolean isImageClickFlag, int
                                                                      sizeHeight, OnItemRecycleViewClickListener listener)
    {
        BottomSheetSuccessDialog mBottomSheetSuccessDialog = new BottomSheetSuccessDialog(context, title, button, isCancelVisible, isImageClickFlag, sizeHeight, listener);
        try {
            mBottomSheetSuccessDialog.show();
        } catch (Exception e) {
            //Do Nothing
        }

        return mBottomSheetSuccessDialog;
    }

    /**
     * Above API 29, meaning API 30 and later, only RECORD_AUDIO is requested. API 29 itself still
     * gets the storage permission because the check below is strictly greater than Q.
     */
    public static String[] audioRecordPermission() {
        if (isGreaterThanAndroid10Api29()) {
            return new String[]{Manifest.permission.RECORD_AUDIO};
        } else {
            return new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
    }

    public static String[] videoRecordPermission() {
        if (isGreaterThanAndroid10Api29()) {
            return new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        } else {
            return new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
    }

    /**
     * Strictly greater than API 29; the helpers below it use greater-than-or-equal against their
     * own levels.
     */
    public static boolean isGreaterThanAndroid10Api29() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.Q;
    }

    public static boolean isGreaterThanEqualToAndroid12Api31() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    public static boolean isGreaterThanEqualToAndroid13Api33() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    public static boolean isGreaterThanEqualToAndroid14Api34() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }

    public static boolean isGreaterThanEqualToAndroid7Api24() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isGreaterThanEqualToAndroid15Api35() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM;
    }

    /**
     * The wrapper only forwards the choice, so the caller's listener is responsible for closing
     * the dialog. The dialog includes the error log line and can be cancelled by back or outside
     * touch.
     */
    public static void showDialogCommonAlertError(Context context, String message, NativeDialogClickListener clickListener) {

        NativeDialogClickListener nativeDialogClickListener = new NativeDialogClickListener() {
            @Override
            public void onPositive(DialogInterface dialog) {
                clickListener.onPositive(dialog);
            }

            @Override
            public void onNegative(DialogInterface dialog) {
                clickListener.onNegative(dialog);
            }
        };
        DialogCommonAlertError dialogCommonAlertError = new DialogCommonAlertError(context, message, getErrorLog(), nativeDialogClickListener);

        dialogCommonAlertError.setCancelable(true);
        dialogCommonAlertError.setCanceledOnTouchOutside(true);

        dialogCommonAlertError.show();
    }

    /**
     * Asks for confirmation first. The call starts only after the positive button is pressed.
     * Choosing no does nothing beyond closing the dialog.
     */
    public static void makeCall(Activity activity, String phoneNo) {

        NativeUtils.callNativeAlert(activity, null, "", "Do you want to call?", true, activity.getString(R.string.yes), activity.getString(R.string.no), new NativeDialogClickListener() {
            @Override
            public void onPositive(DialogInterface dialog) {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + phoneNo));
                // Without CALL_PHONE the positive button returns silently. Permission has to be
                // granted before this method is used.
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                } else {
                    activity.startActivity(callIntent);
                }
            }

            @Override
            public void onNegative(DialogInterface dialog) {

            }
        });
    }

    /**
     * When no PDF viewer exists, the failure is printed and the user sees nothing.
     */
    public static void callPdfViewer(Context context, String url) {
        try {
            ErrorLog("callPdfViewer", url);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), "application/pdf");
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * resolveActivity is checked first, so a missing handler shows a toast instead of throwing.
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
     */
    public static void callDocViewer(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url)); // Set URL as data
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // Start activity in a new task

        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "No app found to open Excel file", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * isFileXLX chooses between the newer spreadsheet MIME type and the older one. A chooser is
     * shown when some app can handle the type, otherwise a toast.
     */
    public static void openExcelFromUrl(Context context, String url, boolean isFileXLX) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String mimeType = isFileXLX ? "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" : "application/vnd.ms-excel";
        intent.setDataAndType(Uri.parse(url), mimeType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(intent, "Open Excel file"));
        } else {
            Toast.makeText(context, "No app found to open Excel file", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Null or blank input returns "" without calling the cipher. Other failures propagate to the
     * caller.
     */
    public static String encryptData(String data) throws Exception {
        if (data == null || data.trim().isEmpty()) {
            return "";
        } else {
            return new LanvitiaCipher().encrypt(data);
        }
    }

    /**
     * Null or blank input, or a blank result, gives "". Other results are trimmed.
     */
    public static String decryptData(String data) throws Exception {
        if (data == null || data.trim().isEmpty()) {
            return "";
        } else {
            String decrypt_str = new LanvitiaCipher().decrypt(data);
            if (decrypt_str == null || decrypt_str.trim().isEmpty()) {
                return "";
            } else {
                return decrypt_str.trim();
            }
        }
    }

    /**
     * From API 33 the list is read with the typed getParcelableArrayListExtra. Before that,
     * getSerializableExtra is cast without a check, so a wrong element type only fails when an
     * element is used.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Serializable> ArrayList<T> getSerializableExtra(Activity activity, String key, Class<T> className) {
        ArrayList<T> domainListData;
        if (NativeUtils.isGreaterThanEqualToAndroid13Api33()) {
            domainListData = activity.getIntent().getParcelableArrayListExtra(key, (Class) className);
        } else {
            domainListData = (ArrayList<T>) activity.getIntent().getSerializableExtra(key);
        }
        return domainListData;
    }

    /**
     * The flag value 0 is the legacy HTML mode on API 24 and later; older devices call the
     * deprecated single-argument overload.
     */
    public static CharSequence setHtmlText(String htmlText) {
        return isGreaterThanEqualToAndroid7Api24() ? Html.fromHtml(htmlText, 0) : Html.fromHtml(htmlText);
    }

    public static void callStartLogcat(Context context) {
        // Runs once, immediately, on a new Timer thread. The loop copies logcat output until the
        // logcat process closes its stream, so that thread stays busy for as long as logcat keeps
        // running.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    // The name is fixed to the hour, so calls within the same hour write to one
                    // file name. FileWriter without append truncates that file on each start.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:00:00", Locale.ENGLISH);
                    String timestamps = dateFormat.format(new Date());
                    final File output = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "logcat_" + timestamps + ".txt");
                    NativeUtils.ErrorLog("tmpFile", output.getAbsolutePath());
                    FileWriter logcat = new FileWriter(output);
                    try {
                        Process process = Runtime.getRuntime().exec("logcat");
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                        String line = "";
                        while ((line = bufferedReader.readLine()) != null) {
                            logcat.append(line);
                            logcat.append("\n");
                        }
                        logcat.flush();
                    } finally {
                        logcat.close();
                    }
                } catch (IOException e) {
                    NativeUtils.ErrorLog("tmpFile", e.getMessage());
                }
            }
        }, 0);
    }

    /**
     * Rebuilds the same hourly name as callStartLogcat. It finds the file only if it runs in the
     * same clock hour the file was started.
     */
    public static void callSaveFileToDownload(Context context) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:00:00", Locale.ENGLISH);
        String timestamps = dateFormat.format(new Date());
        String fileName = "logcat_" + timestamps + ".txt";
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Downloads.TITLE, file.getName());
            values.put(MediaStore.Downloads.DISPLAY_NAME, file.getName());
            values.put(MediaStore.Downloads.MIME_TYPE, "text/plain");
            values.put(MediaStore.Downloads.SIZE, file.length());
            values.put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + File.separator + "LogCat");

            ContentResolver resolver = context.getContentResolver();
            InputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
            } catch (FileNotFoundException e) {
            }
            // When the source file is missing, the method returns before inserting anything, so no
            // empty Downloads entry is created.
            if (inputStream == null) {
                return;
            }
            // On API 29 and later the copy goes through MediaStore into Downloads/LogCat, and "wt"
            // truncates any existing content at that URI. Copy errors are swallowed, and both
            // streams are closed quietly.
            Uri uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
            OutputStream outputStream = null;
            if (uri != null) {
                try {
                    outputStream = resolver.openOutputStream(uri, "wt");
                } catch (FileNotFoundException e) {
                    closeQuietly(inputStream);
                    throw new RuntimeException(e);
                }
                byte[] buffer = new byte[1024];
                int bytesRead;
                try {
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                    }
                    outputStream.close();
                } catch (Exception e) {
                } finally {
                    closeQuietly(outputStream);
                }
            }
            closeQuietly(inputStream);
        } else {
            // Below API 29 the existing file is registered with DownloadManager as a completed
            // download, and a notification is shown. No copy is made.
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            if (downloadManager != null) {
                downloadManager.addCompletedDownload(file.getName(), file.getName(), true, "text/plain", file.getAbsolutePath(), file.length(), true);
            }
        }
    }

    /**
     * Null is ignored and close failures are discarded, so this helper can run in cleanup paths
     * without throwing.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Whole days between the two dates, with the remainder dropped toward zero: 36 hours gives 1.
     * The result is negative when date2 is before date1.
     */
    public static long getDaysDifference(Date date1, Date date2) {
        long timeDifference = date2.getTime() - date1.getTime();
        long daysDifference = TimeUnit.DAYS.convert(timeDifference, TimeUnit.MILLISECONDS);
        return daysDifference;
    }

    public static long getTimeDifference(long startTime, long endTime) {
        return endTime - startTime;
    }

    /**
     * On API 35 and later, an insets listener paints the decor view background in the color
     * instead of calling window.setStatusBarColor. That background shows behind the status bar.
     * The insets are returned unchanged.
     */
    public static void setStatusBarColor(Window window, int color) {
        if (isGreaterThanEqualToAndroid15Api35()) {
            window.getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
                    insets.getInsets(WindowInsets.Type.statusBars());
                    view.setBackgroundColor(color);
                    return insets;
                }
            });
        } else {
            window.setStatusBarColor(color);
        }
    }

    /**
     * Copies array1 first and array2 after it, preserving order and duplicates; for example ["a"]
     * and ["b", "a"] give ["a", "b", "a"].
     */
    public static String[] concatArrays(String[] array1, String[] array2) {
        String[] mergedArray = new String[array1.length + array2.length];
        System.arraycopy(array1, 0, mergedArray, 0, array1.length);
        System.arraycopy(array2, 0, mergedArray, array1.length, array2.length);
        return mergedArray;
    }
}
