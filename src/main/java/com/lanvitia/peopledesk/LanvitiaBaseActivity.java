/*
 * Abstract base activity that screens extend to get shared setup for layout, runtime permissions,
 * fused location updates, REST calls, push-notification dialogs and logout. A subclass calls one
 * of the protected onCreate overloads. That sets the content view, then runs initViews, builds the
 * location request objects and uploads any stored location points. Network results come back
 * through the inner HepDataCallBack, keyed by the path string the call was made with, to the
 * abstract onSuccessResponse and onFailureResponse. Location permission is requested from onResume
 * whenever callLocationMain returns true, and each non-mock fix fills latitude and longitude and
 * calls onLocationResponse. A static reference is set on resume and cleared on pause, and the sync
 * and push-dialog methods only act while it is set.
 */
package com.lanvitia.peopledesk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.lanvitia.peopledesk.authentication.LoginActivity;
import com.lanvitia.peopledesk.beats.beatoffline.offlinedatasync.AutoSyncUtils;
import com.lanvitia.peopledesk.dashboard.NotificationActivity;
import com.lanvitia.peopledesk.digitalsupervisor.DSUtils;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.interfaces.LanvitiaPermissionChecker;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.interfaces.NetworkSpeedCallback;
import com.lanvitia.peopledesk.landing.DomainSelectionActivity;
import com.lanvitia.peopledesk.locationshare.LocationTriggerUtils;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.push.HepPushUtils;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.RetailUtils;
import com.lanvitia.peopledesk.utils.FBAnalytics;
import com.lanvitia.peopledesk.utils.LanvitiaConstant;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog;
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.LocaleHelper;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.utils.NetworkConnectivity;
import com.lanvitia.peopledesk.utils.ProjectUtils;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses must supply initViews, the boolean permission verdict, the two network response
 * handlers, the location response and callLocationMain; everything else in the class is built
 * around those six hooks.
 */
public abstract class LanvitiaBaseActivity extends AppCompatActivity {
    /**
     * Coordinates of the last fix that was not mocked; both return to 0.0 once a removal of
     * location updates completes.
     */
    public double latitude, longitude;
    public static String[] permissionActivityRecognition = {Manifest.permission.ACTIVITY_RECOGNITION};
    /**
     * Shared by every instance: when true, a denied POST_NOTIFICATIONS entry fails a combined
     * permission request and is named in the denial alert; when false that denial is ignored
     * unless the request was the notification request itself.
     */
    public static boolean NOTIFICATION_PERMISSION_FLAG = false;
    /**
     * Points at the activity last resumed while no other was registered, and is cleared in
     * onPause, so it is null between one screen pausing and the next resuming.
     */
    private static LanvitiaBaseActivity inst;
    /**
     * Number of push notifications counted into the current count dialog; every button and cancel
     * path of that dialog resets it to zero.
     */
    private int notification_count;
    /**
     * Request codes 110 to 121 are all routed through the switch in the platform
     * onRequestPermissionsResult override; a code missing from that switch goes to super and the
     * subclass never receives a verdict for it.
     */
    public final int INTENT_PERMISSION_CAMERA = 110;
    public final int INTENT_PERMISSION_LOCATION = 112;
    public final int INTENT_PERMISSION_UPLOAD = 113;
    public final int INTENT_PERMISSION_CALL = 114;
    public final int INTENT_PERMISSION_AUDIO_RECORD = 115;
    public final int INTENT_PERMISSION_VIDEO_RECORD = 116;
    public final int INTENT_PERMISSION_VIDEO_RECORD_STORAGE = 117;
    public final int INTENT_PERMISSION_VIDEO_RECORD_CAMERA = 118;
    public final int INTENT_PERMISSION_ACTIVITY_RECOGINATION = 119;
    public final int INTENT_DOWNLOAD_WEB_VIEW = 120;
    public final int INTENT_PERMISSION_NOTIFICATION = 121;
    /**
     * Passed as dataObj to onFailureResponse in place of a server payload, so a subclass can tell
     * a connectivity failure from a server error by comparing against these two strings.
     */
    public final String NO_INTERNET = "no_internet";
    public final String OFFLINE_INTERNET = "offline_internet";
    // Location updates intervals in milliseconds
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;
    /**
     * Half of the 10000 ms update interval, so fixes are accepted at most every 5000 ms.
     */
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS =
            UPDATE_INTERVAL_IN_MILLISECONDS / 2;

    /**
     * Passed to startResolutionForResult when location settings need changing and matched again in
     * onActivityResult.
     */
    private final int REQUEST_CHECK_SETTINGS = 1004;
    private final int LOCATION_MODE_HIGH_ACCURACY = 1005;
    /**
     * Replaced on every location result, including mocked ones, before the mock check runs.
     */
    protected Location mLastLocation;
    private FusedLocationProviderClient mFusedLocationClient;
    private SettingsClient mSettingsClient;
    private LocationRequest mLocationRequest;
    private LocationSettingsRequest mLocationSettingsRequest;
    private LocationCallback mLocationCallback;
    public String[] camPermission = new String[]{Manifest.permission.CAMERA};
    public String[] cameraWithLocationPermission = new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    public String[] locationPermission = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * When NativeUtils.isGreaterThanAndroid10Api29() is true the array is empty, so a download
     * request asks for no storage permission.
     */
    public String[] downloadPermission = NativeUtils.isGreaterThanAndroid10Api29() ? new String[0] : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Same condition as downloadPermission, giving an empty string instead of the storage
     * permission name.
     */
    public String permissionStorage = NativeUtils.isGreaterThanAndroid10Api29() ? "" : Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public String[] callPermission = new String[]{Manifest.permission.CALL_PHONE};
    public String[] audioRecordPermission = NativeUtils.audioRecordPermission();
    public String[] videoRecordPermission = NativeUtils.videoRecordPermission();
    public String[] videoRecordPermissionCamera = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    public String permissionAudio = Manifest.permission.RECORD_AUDIO;
    public String permissionCamera = Manifest.permission.CAMERA;
    public String notificationPermission = Manifest.permission.POST_NOTIFICATIONS;
    /**
     * Holds the most recently shown loader; a call with showLoader false passes whatever dialog
     * this field still references from an earlier call, and onDestroy dismisses it.
     */
    Dialog lanvitiaProgressDialog;
    /**
     * The single push-count dialog, kept so later pushes update its message instead of stacking
     * new dialogs; null whenever none is showing.
     */
    private AlertDialog alertDialog;
    /**
     * Set from each fix's isFromMockProvider flag; true also means updates were stopped and the
     * blocking alert was shown.
     */
    public boolean isMockLocation = false;
    private TextView tv_net_slow;
    /**
     * Turned on only by checkNetworkSpeed; gates the speed check in onResume and the banner
     * cleanup in onPause.
     */
    public boolean isNetworkSpeedCheck = false;
    Context context = this;
    /**
     * Created with the no-argument constructor while the activity is constructed, so it posts to
     * that thread's looper; it only carries the runnables that hide the slow-network banner.
     */
    Handler displayHandler = new Handler();

    /**
     * Returns the activity currently registered as resumed, or null when none is.
     */
    public static LanvitiaBaseActivity instance() {
        return inst;
    }

    /**
     * The order is required: FLAG_SECURE is applied before the content is set, and the view
     * hierarchy must exist before initResViews lets the subclass look views up.
     */
    protected final void onCreate(Bundle savedInstanceState, int layoutID, Activity activity) {
        super.onCreate(savedInstanceState);
        preventScreenShot();
        NativeUtils.ErrorLog("ClassName", activity.getLocalClassName());
        setContentView(layoutID);
        initResViews();
    }

    /**
     * Same sequence as the layout-id overload, for subclasses that inflate or build their root
     * view themselves.
     */
    protected final void onCreate(Bundle savedInstanceState, View view, Activity activity) {
        super.onCreate(savedInstanceState);
        preventScreenShot();
        NativeUtils.ErrorLog("ClassName", activity.getLocalClassName());
        setContentView(view);
        initResViews();
    }

    /**
     * Called exactly once per onCreate, after the content view is set and before the location
     * clients are created.
     */
    protected abstract void initViews();

    /**
     * Receives the combined verdict for one request code; for the location code a true verdict
     * arrives only after startLocationUpdates has been asked to begin.
     */
    public abstract void onRequestPermissionsResult(boolean isPermissionFlag, int requestCode);

    /**
     * urlPath is the key the request was registered under, which is apiContext for GET, PUT,
     * DELETE and upload calls and baseURL for the getData variants; dataObj is NO_INTERNET,
     * OFFLINE_INTERNET or the failure result string such as "409".
     */
    public abstract void onFailureResponse(String urlPath, String dataObj);

    /**
     * Receives the raw response body; for api/logout it is called only when the parsed status is
     * true.
     */
    public abstract void onSuccessResponse(String urlPath, String dataObj);

    /**
     * Called only after latitude and longitude were updated from a fix that is not mocked.
     */
    public abstract void onLocationResponse();

    /**
     * Consulted in initLocationAccess, onResume and onPause, so it must return the same value each
     * time; the callback and request objects exist only if it was true during initLocationAccess.
     */
    public abstract boolean callLocationMain();

    /**
     * Runs after the content view exists: subclass views first, then location clients, then the
     * pending-location upload.
     */
    private void initResViews() {
        initViews();
        initLocationAccess();
        sendLocations();
    }
    /**
     * Matches the runtime simple class name, so only the three listed screens get FLAG_SECURE, and
     * only when screen sharing is restricted; renaming one of those classes silently removes the
     * flag.
     */
    private void preventScreenShot() {
        switch (getClass().getSimpleName()) {
            case "DocCollectionListActivity":
            case "DocCollectionDetailActivity":
            case "DocCollectFieldsActivity":
                if (ProjectUtils.isScreenSharingRestricted())
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
                break;
        }
    }
    /**
     * Wraps the base context with the stored locale before any resources are loaded, so every
     * screen resolves strings in the chosen language.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Does nothing while finishing or when no activity is registered, because the alarms use that
     * registered activity as their context.
     */
    public void startSyncingProcess() {
        if (isFinishing() || inst == null)
            return;
        // Both flags must equal "1" to schedule the retail and image sync alarms; any other
        // combination cancels both, so calling this again after a flag changes brings the alarms
        // in line.
        if (LanvitiaSessionManager.getOfflineFlag().equals("1")
                && RetailUtils.getINSTANCE().getFacesFlag().equals("1")) {
                AutoSyncUtils.setRetailRecurringAlarm(inst);
                AutoSyncUtils.setImageSyncRecurringAlarm(inst);
        } else {
            AutoSyncUtils.cancelRetailSyncAlarm(inst);
            AutoSyncUtils.cancelImageSyncAlarm(inst);
        }
    }

    /**
     * The two clients are always created, but the callback, request and settings request exist
     * only when callLocationMain is true, and startLocationUpdates and stopLocationUpdates depend
     * on them.
     */
    public void initLocationAccess() {
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        mSettingsClient = LocationServices.getSettingsClient(this);
        if (callLocationMain()) {
            createLocationCallback();
            createLocationRequest();
            buildLocationSettingsRequest();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a denial isFirstPermissionCheck stays true, which keeps each resume from
        // re-prompting until the user taps OK in the denial alert.
        if (callLocationMain() && !isFirstPermissionCheck)
            checkPermission(INTENT_PERMISSION_LOCATION, locationPermission);
        // Registers this screen only when no other is registered; onPause clears it, so normal
        // transitions hand the reference over.
        if (inst == null) {
            inst = this;
        }
        // The speed check runs on resume only if the stored net-check flag is "1" and this screen
        // opted in through checkNetworkSpeed.
        if (LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_desknet_check_flag").equals("1")
                && isNetworkSpeedCheck)
            checkNetwork();
        NativeUtils.checkIsTimeAutomatic(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Updates are removed on every pause and requested again by the permission check on the
        // next resume.
        if (callLocationMain()) stopLocationUpdates();
        if (inst != null) {
            inst = null;
        }
        // Hides the slow-network banner and drops pending hide runnables; the null token removes
        // every callback and message on the handler.
        if (isNetworkSpeedCheck) {
            if (tv_net_slow != null)
                tv_net_slow.setVisibility(View.GONE);
            displayHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Returns true when online. Offline with offlineFlag true reports (urlPath,
     * "offline_internet") with no alert; offline with offlineFlag false shows the no-internet
     * alert and reports (urlPath, "no_internet"). Either way it returns false and the caller sends
     * nothing.
     */
    public boolean checkInternet(String urlPath, boolean offlineFlag) {
        if (!NetworkConnectivity.checkNow(this)) {
            if (offlineFlag)
                onFailureResponse(urlPath, OFFLINE_INTERNET);
            else {
                NativeUtils.noInternetAlert(this);
                onFailureResponse(urlPath, NO_INTERNET);
            }
            return false;
        } else
            return true;
    }

    /**
     * Shared pattern of the REST wrappers: connectivity check, optional loader, a new helper per
     * request, and a HepDataCallBack keyed by urlPath. An exception while starting the request is
     * only printed, so neither response method is called for it.
     */
    public void callPostData(String baseURL, String urlPath, JSONObject jsonObject, boolean showLoader, boolean offlineFlag) {
        if (!checkInternet(urlPath, offlineFlag)) return;
        if (showLoader)
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false);
        LanvitiaRestDataHelper mRestData = new LanvitiaRestDataHelper(context);
        try {
            mRestData.postEnData(baseURL, new String[]{urlPath}, jsonObject, lanvitiaProgressDialog, new HepDataCallBack(urlPath));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as the baseURL overload but lets the helper choose its own base address.
     */
    public void callPostData(String urlPath, JSONObject jsonObject, boolean showLoader, boolean offlineFlag) {
        if (!checkInternet(urlPath, offlineFlag)) return;
        if (showLoader)
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false);
        LanvitiaRestDataHelper mRestData = new LanvitiaRestDataHelper(context);
        try {
            mRestData.postEnData(new String[]{urlPath}, jsonObject, lanvitiaProgressDialog, new HepDataCallBack(urlPath));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The postEnDataMss variants that follow differ only in the module key passed first ("dash",
     * "attend", "shift", "digital", "leave", "employee", "retail"); each keys its callback by
     * urlPath.
     */
    public void callPostDataMssDash(String urlPath, JSONObject jsonObject, boolean showLoader, boolean offlineFlag) {
        if (!checkInternet(urlPath, offlineFlag)) return;
        if (showLoader)
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false);
        LanvitiaRestDataHelper mRestData = new LanvitiaRestDataHelper(context);
        try {
            mRestData.postEnDataMss("dash", new String[]{urlPath}, jsonObject, lanvitiaProgressDialog, new HepDataCallBack(urlPath));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void callPostDataMssAttend(String urlPath, JSONObject jsonObject, boolean showLoader, boolean offlineFlag) {
        if (!checkInternet(urlPath, offlineFlag)) return;
        if (showLoader)
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false);
        LanvitiaRestDataHelper mRestData = new LanvitiaRestDataHelper(context);
        try {
            mRestData.postEnDataMss("attend", new String[]{urlPath}, jsonObject, lanvitiaProgressDialog, new HepDataCallBack(urlPath));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void callPostDataMssShiftRoster(String urlPath, JSONObject jsonObject, boolean showLoader, boolean offlineFlag) {
        if (!checkInternet(urlPath, offlineFlag)) return;
        if (showLoader)
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false);
        LanvitiaRestDataHelper mRestData = new LanvitiaRestDataHelper(context);
        try {
            mRestData.postEnDataMss("shift", new String[]{urlPath}, jsonObject, lanvitiaProgressDialog, new HepDataCallBack(urlPath));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void callPostDataMssDigital(String urlPath, JSONObject jsonObject, boolean showLoader, boolean offlineFlag) {
        if (!checkInternet(urlPath, offlineFlag)) return;
        if (showLoader)
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false);
        LanvitiaRestDataHelper mRestData = new LanvitiaRestDataHelper(context);
        try {
            mRestData.postEnDataMss("digital", new String[]{urlPath}, jsonObject, lanvitiaProgressDialog, new HepDataCallBack(urlPath));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void callPostDataMssLeave(String urlPath, JSONObject jsonObject, boolean showLoader, boolean offlineFlag) {
        if (!checkInternet(urlPath, offlineFlag)) return;
        if (showLoader)
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false);
        LanvitiaRestDataHelper mRestData = new LanvitiaRestDataHelper(context);
        try {
            mRestData.postEnDataMss("leave", new String[]{urlPath}, jsonObject, lanvitiaProgressDialog, new HepDataCallBack(urlPath));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void callPostDataMssEmployee(String urlPath, JSONObject jsonObject, boolean showLoader, boolean offlineFlag) {
        if (!checkInternet(urlPath, offlineFlag)) return;
        if (showLoader)
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false);
        LanvitiaRestDataHelper mRestData = new LanvitiaRestDataHelper(context);
        try {
            mRestData.postEnDataMss("employee", new String[]{urlPath}, jsonObject, lanvitiaProgressDialog, new HepDataCallBack(urlPath));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void callPostDataMssRetail(String urlPath, JSONObject jsonObject, boolean showLoader, boolean offlineFlag) {
        if (!checkInternet(urlPath, offlineFlag)) return;
        if (showLoader)
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false);
        LanvitiaRestDataHelper mRestData = new LanvitiaRestDataHelper(context);
        try {
            mRestData.postEnDataMss("retail", new String[]{urlPath}, jsonObject, lanvitiaProgressDialog, new HepDataCallBack(urlPath));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other callPostData overloads it skips checkInternet, so offline it shows no alert
     * and sends no failure callback; it returns false instead. True means a request was attempted,
     * even if starting it threw.
     */
    public boolean callPostData(String urlPath, JSONObject jsonObject, boolean showLoader) {
        NativeUtils.ErrorLog("callPostData_jsonObject", jsonObject.toString());
        if (NetworkConnectivity.checkNow(this)) {
            if (showLoader)
                lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false);
            LanvitiaRestDataHelper mRestData = new LanvitiaRestDataHelper(context);
            try {
                mRestData.postEnData(new String[]{urlPath}, jsonObject, lanvitiaProgressDialog, new HepDataCallBack(urlPath));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    /**
     * Like the four-argument overload, but the three timeout values are passed unchanged to the
     * helper.
     */
    public void callPostData(String urlPath, JSONObject jsonObject, boolean showLoader, boolean offlineFlag, int connectionTimeOut, int readTimeOut, int writeTimeOut) {
        NativeUtils.ErrorLog("callPostData_jsonObject", jsonObject.toString());
        if (!checkInternet(urlPath, offlineFlag)) return;
        if (showLoader)
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false);
        LanvitiaRestDataHelper mRestData = new LanvitiaRestDataHelper(context);
        try {
            mRestData.postEnData(new String[]{urlPath}, jsonObject, lanvitiaProgressDialog, new HepDataCallBack(urlPath), connectionTimeOut, readTimeOut, writeTimeOut);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The path is sent as three parts, and the callback is keyed by apiContext rather than
     * urlPath, so responses arrive under that name.
     */
    public void callGetData(String apiContext, String urlPath, String urlPath2, JSONObject jsonObject, boolean showLoader, boolean offlineFlag) {
        if (!checkInternet(apiContext, offlineFlag)) return;
        if (showLoader)
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false);
        LanvitiaRestDataHelper mRestData = new LanvitiaRestDataHelper(context);
        try {
            mRestData.getEnData(new String[]{apiContext, urlPath, urlPath2}, jsonObject, lanvitiaProgressDialog, new HepDataCallBack(apiContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Trailing empty segments are dropped: urlPath "a" with urlPath2 "" sends {apiContext, "a"},
     * both empty sends {apiContext}, and a non-empty urlPath2 sends all three parts even when
     * urlPath is empty.
     */
    public void callGetDataMssAttend(String apiContext, String urlPath, String urlPath2, JSONObject jsonObject, boolean showLoader, boolean offlineFlag) {
        if (!checkInternet(apiContext, offlineFlag)) return;
        if (showLoader)
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false);
        LanvitiaRestDataHelper mRestData = new LanvitiaRestDataHelper(context);
        try {
            // A null urlPath2 throws NullPointerException here, which the catch below only prints.
            if (!urlPath2.isEmpty())
                mRestData.getEnDataMss("attend", new String[]{apiContext, urlPath, urlPath2}, jsonObject, lanvitiaProgressDialog, new HepDataCallBack(apiContext));
            else if (!urlPath.isEmpty())
                mRestData.getEnDataMss("attend", new String[]{apiContext, urlPath}, jsonObject, lanvitiaProgressDialog, new HepDataCallBack(apiContext));
            else
                mRestData.getEnDataMss("attend", new String[]{apiContext}, jsonObject, lanvitiaProgressDialog, new HepDataCallBack(apiContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends apiContext and urlPath as the path parts; responses are keyed by apiContext.
     */
    public void callPutData(String apiContext, String urlPath, JSONObject jsonObject, boolean showLoader, boolean offlineFlag) {
        if (!checkInternet(apiContext, offlineFlag)) return;
        if (showLoader)
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false);
        LanvitiaRestDataHelper mRestData = new LanvitiaRestDataHelper(context);
        try {
            mRestData.putEnData(new String[]{apiContext, urlPath}, jsonObject, lanvitiaProgressDialog, new HepDataCallBack(apiContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same parts and keying as callPutData, issued as a delete.
     */
    public void callDeleteData(String apiContext, String urlPath, JSONObject jsonObject, boolean showLoader, boolean offlineFlag) {
        if (!checkInternet(apiContext, offlineFlag)) return;
        if (showLoader)
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false);
        LanvitiaRestDataHelper mRestData = new LanvitiaRestDataHelper(context);
        try {
            mRestData.deleteEnData(new String[]{apiContext, urlPath}, jsonObject, lanvitiaProgressDialog, new HepDataCallBack(apiContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses getData and does not give the loader to the helper. dismissingCallBack closes it
     * instead before forwarding. The offline failure is keyed by urlPath, but server responses are
     * keyed by baseURL.
     */
    public void callNPostData(String baseURL, String urlPath, JSONObject jsonObject, boolean showLoader, boolean offlineFlag) {
        if (!checkInternet(urlPath, offlineFlag)) return;
        // Logged after the connectivity check, so offline attempts leave no body in the log.
        NativeUtils.ErrorLog("callNPostData " + urlPath, jsonObject.toString());
        if (showLoader)
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false);
        LanvitiaRestDataHelper mRestData = new LanvitiaRestDataHelper(context);
        try {
            mRestData.getData(new String[]{baseURL, urlPath}, jsonObject, dismissingCallBack(showLoader ? lanvitiaProgressDialog : null, new HepDataCallBack(baseURL)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offline it returns false with no alert and no failure callback; online it sends the same
     * request as callNPostData and returns true.
     */
    public boolean callOfflineNPostData(String baseURL, String urlPath, JSONObject jsonObject, boolean showLoader, boolean offlineFlag) {
        if (NetworkConnectivity.checkNow(this)) {
            if (showLoader)
                lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false);
            LanvitiaRestDataHelper mRestData = new LanvitiaRestDataHelper(context);
            try {
                mRestData.getData(new String[]{baseURL, urlPath}, jsonObject, dismissingCallBack(showLoader ? lanvitiaProgressDialog : null, new HepDataCallBack(baseURL)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    /**
     * Dismisses the loader before forwarding, so a handler that starts another request with a
     * loader does not have the old one still on screen; loader is null when no loader was asked
     * for.
     */
    private LanvitiaDataCallback dismissingCallBack(final Dialog loader, final LanvitiaDataCallback callback) {
        return new LanvitiaDataCallback() {
            @Override
            public void onSuccess(String result) throws Exception {
                LanvitiaProgressDialog.dismissLoader(loader);
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(String result, CommonErrorResult errorResult) {
                LanvitiaProgressDialog.dismissLoader(loader);
                callback.onFailure(result, errorResult);
            }
        };
    }

    /**
     * Always checks connectivity with offlineFlag false, so an offline upload shows the alert and
     * reports NO_INTERNET under apiContext; the two path values go to the helper as separate
     * arguments, not in the path array.
     */
    public void callPostUpload(String apiContext, String urlPath, String urlPath2, JSONObject jsonObject, boolean showLoader) {
        NativeUtils.ErrorLog("callPostUpload_jsonObject", jsonObject.toString());
        if (!checkInternet(apiContext, false)) return;
        if (showLoader)
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false);
        LanvitiaRestDataHelper mRestData = new LanvitiaRestDataHelper(context);
        try {
            mRestData.postEnUpload(new String[]{apiContext}, urlPath, urlPath2, jsonObject, lanvitiaProgressDialog, new HepDataCallBack(apiContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as callPostUpload but routed through the "attend" module variant of the upload helper.
     */
    public void callPostUploadMssAttend(String apiContext, String urlPath, String urlPath2, JSONObject jsonObject, boolean showLoader) {
        NativeUtils.ErrorLog("callPostUpload_jsonObject", jsonObject.toString());
        if (!checkInternet(apiContext, false)) return;
        if (showLoader)
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false);
        LanvitiaRestDataHelper mRestData = new LanvitiaRestDataHelper(context);
        try {
            mRestData.postEnUploadMss("attend", new String[]{apiContext}, urlPath, urlPath2, jsonObject, lanvitiaProgressDialog, new HepDataCallBack(apiContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires a Toolbar with id toolbar in the layout; the back arrow it enables is handled by
     * onOptionsItemSelected, which calls onBackPressed.
     */
    public void setHeaderActionBar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle("");
        }
    }

    /**
     * Also requires a TextView with id tv_header_toolbar; the title is written only when the
     * support action bar was created, and the built-in title is hidden so only that view shows
     * text.
     */
    public void setHeaderCustomActionBar(String title) {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setTitle("");
            ((TextView) findViewById(R.id.tv_header_toolbar)).setText(title);
        }
    }

    /**
     * Same custom-title setup without the back arrow, for screens that should not offer up
     * navigation.
     */
    public void setPlainHeaderCustomActionBar(String title) {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setTitle("");
            ((TextView) findViewById(R.id.tv_header_toolbar)).setText(title);
        }
    }

    /**
     * Plain toolbar with no back arrow and an empty built-in title.
     */
    public void setPlainHeaderActionBar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
            getSupportActionBar().setTitle("");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar back arrow arrives as android.R.id.home and behaves like the system back
            // button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Delegates the request to NativeUtils.enableHepPermission; its success branch matches the
     * granted branch of the platform override below, starting location updates first for the
     * location code.
     */
    public void checkPermission(final int request_code, String[] requestPermission) {
        NativeUtils.enableHepPermission(this, requestPermission, request_code, new LanvitiaPermissionChecker() {
            @Override
            public void onPermissionSuccess() {
                if (request_code == INTENT_PERMISSION_LOCATION) {
                    startLocationUpdates();
                    onRequestPermissionsResult(true, request_code);
                } else {
                    onRequestPermissionsResult(true, request_code);
                }
            }
        });
    }

    /**
     * Set when a permission request is denied and cleared when the user accepts the denial alert;
     * it only suppresses the automatic location request in onResume.
     */
    private boolean isFirstPermissionCheck = false;

    @Override
    public void onRequestPermissionsResult(final int request_code, final String[] permissions, int[] grantResults) {
        switch (request_code) {
            case INTENT_PERMISSION_ACTIVITY_RECOGINATION:
            case INTENT_PERMISSION_CAMERA:
            case INTENT_PERMISSION_LOCATION:
            case INTENT_PERMISSION_UPLOAD:
            case INTENT_PERMISSION_CALL:
            case INTENT_PERMISSION_AUDIO_RECORD:
            case INTENT_PERMISSION_VIDEO_RECORD:
            case INTENT_PERMISSION_VIDEO_RECORD_STORAGE:
            case INTENT_PERMISSION_VIDEO_RECORD_CAMERA:
            case INTENT_DOWNLOAD_WEB_VIEW:
            case INTENT_PERMISSION_NOTIFICATION:
                // An empty result (e.g. an interrupted request) counts as denied
                boolean isPermissionFlag = false;
                // Denied entries are checked in order and the loop stops at the first one. A
                // denied notification entry leaves the verdict at !NOTIFICATION_PERMISSION_FLAG
                // unless this was the notification request. Entries after it are not examined.
                if (grantResults.length > 0) {
                    isPermissionFlag = true;
                    for (int i = 0; i < grantResults.length; i++) {
                        // The notification permission's outcome is reported as "Y" or "N" for
                        // every response that contains it, whether granted or denied.
                        if (Objects.equals(permissions[i], Manifest.permission.POST_NOTIFICATIONS))
                            ProjectUtils.callUpdatedNotificationPermission(this, (grantResults[i] == PackageManager.PERMISSION_GRANTED) ? "Y" : "N");
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            if (Objects.equals(permissions[i], Manifest.permission.POST_NOTIFICATIONS)) {
                                // A denied notification permission only blocks when it is required
                                if (request_code != INTENT_PERMISSION_NOTIFICATION)
                                    isPermissionFlag = !NOTIFICATION_PERMISSION_FLAG;
                                break;
                            }
                            // Any other denied permission makes the whole request fail.
                            isPermissionFlag = false;
                            break;
                        }
                    }
                }
                if (isPermissionFlag) {
                    // Location updates are requested before the subclass hears the result, so its
                    // handler can rely on them having been asked for.
                    if (request_code == INTENT_PERMISSION_LOCATION) {
                        startLocationUpdates();
                        onRequestPermissionsResult(true, request_code);
                    } else {
                        onRequestPermissionsResult(true, request_code);
                    }
                } else {
                    // On denial the subclass hears false first, then the alert lists the denied
                    // permissions in readable form.
                    isFirstPermissionCheck = true;
                    onRequestPermissionsResult(false, request_code);
                    StringBuilder sb = getStringBuilder(permissions, grantResults);
                    NativeUtils.callNativeAlert(this, null, "", String.format(getString(R.string.act_company_login_phone_state_alert), sb), false,
                            getString(R.string.alert_dialog_ok), "", new NativeDialogClickListener() {
                                @Override
                                public void onPositive(DialogInterface dialog) {
                                    dialog.dismiss();
                                    // Clearing the flag lets the next resume request location
                                    // again once the user returns from the settings page.
                                    isFirstPermissionCheck = false;
                                    // Re-requests the same permissions and also opens the app
                                    // settings page, so the user can grant there if the system no
                                    // longer shows the prompt.
                                    checkPermission(request_code, permissions);
                                    NativeUtils.redirectToAppSettingPage(LanvitiaBaseActivity.this);
                                }

                                @Override
                                public void onNegative(DialogInterface dialog) {

                                }
                            });
                }
                // Returning here keeps handled codes from reaching super.
                return;
        }
        super.onRequestPermissionsResult(request_code, permissions, grantResults);

    }

    @NonNull
    private static StringBuilder getStringBuilder(String[] permissions, int[] grantResults) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < permissions.length; i++) {
            String per = (grantResults[i] != PackageManager.PERMISSION_GRANTED) ? permissions[i] : "";
            String permissionName = "";
            // Fine and coarse location share one label. For example, {FINE denied, COARSE denied,
            // CAMERA denied} gives "Location, Camera", because the second "Location" is already
            // present.
            switch (per) {
                case Manifest.permission.CAMERA:
                    permissionName = "Camera";
                    break;
                case Manifest.permission.ACTIVITY_RECOGNITION:
                    permissionName = "Physical Activity(Step Tracking)";
                    break;
                case Manifest.permission.ACCESS_FINE_LOCATION:
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                    permissionName = "Location";
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    permissionName = "Audio";
                    break;
                case Manifest.permission.CALL_PHONE:
                    permissionName = "Calling";
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                    permissionName = "Phone State";
                    break;
                case Manifest.permission.POST_NOTIFICATIONS:
                    // The notification label appears only when NOTIFICATION_PERMISSION_FLAG is
                    // true, matching the rule that a denial counts as a failure only then.
                    if (NOTIFICATION_PERMISSION_FLAG)
                        permissionName = "Notification";
                    break;
            }
            // Adds the ", " separator only after the first label.
            if (!sb.toString().contains(permissionName)) {
                if (sb.length() != 0)
                    permissionName = ", " + permissionName;
                sb.append(permissionName);
            }
        }
        return sb;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Check for the integer request code originally supplied to startResolutionForResult().
            case REQUEST_CHECK_SETTINGS:
                switch (resultCode) {
                    // RESULT_OK means the user accepted the settings change; nothing is requested
                    // here.
                    case Activity.RESULT_OK:
                        break;
                    case Activity.RESULT_CANCELED:
                        // When the user declines the in-app settings dialog, manualConnection
                        // decides whether to send them to the system location settings.
                        manualConnection();
                        break;
                    default:
                        super.onActivityResult(requestCode, resultCode, data);
                        break;
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Does nothing if the location mode is already high accuracy; otherwise opens the system
     * location-source screen. If the setting cannot be read, the exception is only printed.
     */
    private void manualConnection() {
        try {
            int mode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
            if (mode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY)
                return;
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * For each result: a mocked fix stops updates and shows a non-cancelable alert whose OK
     * finishes the activity; a real fix stores its coordinates and notifies the subclass. A null
     * last location is ignored.
     */
    private void createLocationCallback() {
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                mLastLocation = locationResult.getLastLocation();
                if (mLastLocation != null) {
                    // isFromMockProvider is read from every fix, so the flag follows the most
                    // recent location.
                    isMockLocation = mLastLocation.isFromMockProvider();
                    if (isMockLocation) {
                        stopLocationUpdates();
                        NativeUtils.callNativeAlert(context, null, "", "Please disable location mocking option to use this App", false,
                                context.getString(R.string.alert_dialog_ok), "", new NativeDialogClickListener() {
                                    @Override
                                    public void onPositive(DialogInterface dialog) {
                                        dialog.dismiss();
                                        finish();
                                    }

                                    @Override
                                    public void onNegative(DialogInterface dialog) {
                                        dialog.dismiss();
                                    }
                                });
                    } else {
                        latitude = mLastLocation.getLatitude();
                        longitude = mLastLocation.getLongitude();
                        onLocationResponse();
                        NativeUtils.ErrorLog("Location", "latitude " + latitude + "longitude " + longitude);
                    }
                }
            }
        };
    }

    /**
     * Asks for high-accuracy fixes every 10000 ms, accepting them no faster than every 5000 ms.
     */
    private void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Must run after createLocationRequest, because it wraps that request so the settings check
     * tests exactly what will be requested.
     */
    private void buildLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        mLocationSettingsRequest = builder.build();
    }

    /**
     * First verifies device location settings. On success updates are requested only if both fine
     * and coarse permissions are granted; otherwise nothing happens and no callback fires. Results
     * are delivered on the looper of the thread running this success listener.
     */
    private void startLocationUpdates() {
        mSettingsClient.checkLocationSettings(mLocationSettingsRequest)
                .addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
                    @Override
                    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                        if (ActivityCompat.checkSelfPermission(LanvitiaBaseActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                                && ActivityCompat.checkSelfPermission(LanvitiaBaseActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            mFusedLocationClient.requestLocationUpdates(mLocationRequest,
                                    mLocationCallback, Looper.myLooper());
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // Stays 0 when the exception is not an ApiException, because the failed
                        // cast is caught, and the switch then does nothing.
                        int statusCode = 0;
                        try {
                            statusCode = ((ApiException) e).getStatusCode();
                        } catch (Exception ignored) {
                        }

                        switch (statusCode) {
                            case CommonStatusCodes.RESOLUTION_REQUIRED:
                                try {
                                    // Shows the system dialog to change location settings; its
                                    // outcome comes back to onActivityResult under
                                    // REQUEST_CHECK_SETTINGS.
                                    ResolvableApiException rae = new ResolvableApiException(((ApiException) e).getStatus());
                                    rae.startResolutionForResult(LanvitiaBaseActivity.this, REQUEST_CHECK_SETTINGS);
                                } catch (IntentSender.SendIntentException sie) {

                                }
                                break;
                        }
                    }
                });
    }

    /**
     * Requires the callback built by initLocationAccess, so it is only called when
     * callLocationMain was true. The coordinates reset to 0.0 when removal completes, whether or
     * not it succeeded.
     */
    public void stopLocationUpdates() {
        mFusedLocationClient.removeLocationUpdates(mLocationCallback)
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        latitude = 0.0;
                        longitude = 0.0;
                    }
                });
    }

    public void showPushNotificationDialog() {
        // Posted to the UI thread so it can be called from a push-handling thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Shown only while some activity is registered and not finishing and the user
                    // is logged in; otherwise the push is not counted.
                    if (inst != null && !inst.isFinishing() && NativeUtils.isLogin()) {
                        notification_count++;
                        // The message carries the running count: a third push before the dialog is
                        // dismissed reads "You have received 3 notification ".
                        String message = "You have received " + notification_count + " notification ";
                        AlertDialog.Builder builder = new AlertDialog.Builder(LanvitiaBaseActivity.this);
                        builder.setTitle(getString(R.string.alert_dialog_alert));
                        builder.setCancelable(true).setPositiveButton(getString(R.string.redirect), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                                alertDialog = null;
                                notification_count = 0;
                                Intent in = new Intent(LanvitiaBaseActivity.this, NotificationActivity.class);
                                startActivity(in);
                            }
                        });
                        builder.setNegativeButton(getString(R.string.alert_dialog_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                alertDialog = null;
                                notification_count = 0;
                            }
                        });
                        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                alertDialog = null;
                                notification_count = 0;
                            }
                        });
                        // Reuses the showing dialog and only updates its message, so the listeners
                        // built on this call are discarded when one already exists.
                        if (alertDialog == null) {
                            alertDialog = builder.create();
                        }
                        alertDialog.setMessage(message);
                        alertDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shown under the same conditions as the count dialog. Choice 1 opens the screen chosen by
     * HepPushUtils for the push type and id, unless no intent is returned; any other choice just
     * closes the dialog.
     */
    public void showTLNotificationDialog(final String title, final String message, final String push_id, final String push_type) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (inst != null && !inst.isFinishing() && NativeUtils.isLogin()) {
                        new TLNotificationDialog(LanvitiaBaseActivity.this, title, message, new DialogCallBackClickListener() {
                            @Override
                            public void onSelect(DialogInterface dialog, int which) {
                                dialog.cancel();
                                if (which == 1) {
                                    Intent notifyIntent = HepPushUtils.getPushRedirectIntent(LanvitiaBaseActivity.this, push_type, push_id, "", "ACTIVITY", "");
                                    if (notifyIntent != null)
                                        startActivity(notifyIntent);
                                } else {
                                    dialog.cancel();
                                }
                            }
                        }).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void commonHepAlert(String alertMessage) {
        NativeUtils.commonHepAlert(this, alertMessage, false);
    }

    /**
     * Wraps the caller's listener and forwards each button unchanged, tagging the alert as
     * COMMON_HEP_ALERT_CALLBACK.
     */
    public void commonHepAlertCallBack(String alertMessage, final NativeDialogClickListener nativeDialogClickListener) {
        NativeUtils.commonHepAlertCallBack(this, alertMessage, false, new NativeDialogClickListener() {
            @Override
            public void onPositive(DialogInterface dialog) {
                nativeDialogClickListener.onPositive(dialog);
            }

            @Override
            public void onNegative(DialogInterface dialog) {
                nativeDialogClickListener.onNegative(dialog);
            }
        }, "COMMON_HEP_ALERT_CALLBACK");
    }

    @Override
    protected void onDestroy() {
        // The loader is dismissed before super so no dialog window stays attached to a destroyed
        // activity.
        LanvitiaProgressDialog.dismissLoader(lanvitiaProgressDialog);
        super.onDestroy();
    }

    /**
     * Triggers an upload only when online and the stored live-location array is neither empty nor
     * "[]".
     */
    private void sendLocations() {
        if (NetworkConnectivity.checkNow(context)) {
            String locData = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_desklive_location_array");
            if (!locData.equals("") && !locData.equals("[]"))
                LocationTriggerUtils.callLocationTrigger(this, "SEND_LOCATION");
        }
    }

    /**
     * Carries the key that responses are reported under, so one subclass handler can tell its
     * requests apart.
     */
    private class HepDataCallBack implements LanvitiaDataCallback {

        String urlPath;

        HepDataCallBack(String urlPath) {
            this.urlPath = urlPath;
        }

        @Override
        public void onSuccess(String result) {
            switch (urlPath) {
                case "api/logout":
                    // The logout response is parsed with Gson. A true status notifies the subclass
                    // and then clears the local session; a false status or an unparseable body
                    // shows the generic no-success alert instead.
                    SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(result), SuccessResult.class);
                    if (successResult != null) {
                        if (successResult.getStatus()) {
                            onSuccessResponse(urlPath, result);
                            callLogoutPref("");
                        } else {
                            NativeUtils.successNoAlert(LanvitiaBaseActivity.this);
                        }
                    } else {
                        NativeUtils.successNoAlert(LanvitiaBaseActivity.this);
                    }
                    break;
                default:
                    onSuccessResponse(urlPath, result);
                    break;
            }
        }

        @Override
        public void onFailure(String result, final CommonErrorResult errorResult) {
            // The subclass always hears the failure first; session handling for "409" follows.
            onFailureResponse(urlPath, result);
            // Only the string "409" triggers the session flow, and nothing more happens when no
            // error details were parsed.
            if (result.equals("409")) {
                // For the "separation" type a two-step dialog runs: declining either step calls
                // the logout API, and accepting both steps calls callSeparationNotify.
                if (errorResult != null && errorResult.getType().equals("separation")) {
                    NativeUtils.callNativeAlert(LanvitiaBaseActivity.this, null, getString(R.string.alert_dialog_alert), errorResult.getError(), false,
                            errorResult.getYesActionName(), errorResult.getNoActionName(),
                            new NativeDialogClickListener() {
                                @Override
                                public void onPositive(DialogInterface dialog) {
                                    dialog.dismiss();
                                    NativeUtils.callNativeAlert(LanvitiaBaseActivity.this, null, getString(R.string.alert_dialog_alert), errorResult.getPopupText(), false, errorResult.getPopupYesActionName(),
                                            errorResult.getPopupNoActionName(), new NativeDialogClickListener() {
                                                @Override
                                                public void onPositive(DialogInterface dialog) {
                                                    dialog.dismiss();
                                                    callSeparationNotify(errorResult);
                                                }

                                                @Override
                                                public void onNegative(DialogInterface dialog) {
                                                    dialog.dismiss();
                                                    callLogoutApi("Separation Logout");

                                                }
                                            });
                                }

                                @Override
                                public void onNegative(DialogInterface dialog) {
                                    dialog.dismiss();
                                    callLogoutApi("Separation Logout");
                                }
                            });
                } else if (errorResult != null) {
                    // Any other 409 with details shows the server message, and OK clears the
                    // session locally without calling the logout API.
                    NativeUtils.callNativeAlert(LanvitiaBaseActivity.this, null, getString(R.string.alert_dialog_alert), errorResult.getError(), false,
                            "OK", "",
                            new NativeDialogClickListener() {
                                @Override
                                public void onPositive(DialogInterface dialog) {
                                    dialog.dismiss();
                                    callLogoutPref("ForceLogout");
                                }

                                @Override
                                public void onNegative(DialogInterface dialog) {

                                }
                            });
                }
            }
        }
    }

    /**
     * Opt-in for screens whose layout has a TextView with id tv_net_slow; the flag is set just
     * before, so the check runs now only if the stored net-check flag is "1".
     */
    public void checkNetworkSpeed() {
        isNetworkSpeedCheck = true;
        tv_net_slow = (TextView) findViewById(R.id.tv_net_slow);
        if (LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_desknet_check_flag").equals("1")
                && isNetworkSpeedCheck)
            checkNetwork();
    }

    /**
     * Each slow reading posts another hide runnable 40000 ms, that is 40 seconds, later; onPause
     * removes any still pending.
     */
    private void disableNetShowText() {
        Runnable disableNetTextRun = new Runnable() {
            @Override
            public void run() {
                if (tv_net_slow != null)
                    tv_net_slow.setVisibility(View.GONE);
            }
        };
        displayHandler.postDelayed(disableNetTextRun, 40000L);
    }

    /**
     * Runs the measurement on a background thread, so the banner update is posted back to the UI
     * thread. A status from 1 up to MAX_SPEED_LIMIT shows the banner; 0, negative or larger values
     * leave it alone.
     */
    private void checkNetwork() {
        if (NetworkConnectivity.checkNow(this)) {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    NativeUtils.checkNetwork(LanvitiaBaseActivity.this, new NetworkSpeedCallback() {
                        @Override
                        public void onSpeedCheck(int speedStatusInt) {
                            if (speedStatusInt > 0 && speedStatusInt <= LanvitiaConstant.MAX_SPEED_LIMIT) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // tv_net_slow is assigned in checkNetworkSpeed, which both
                                        // paths into this method require first.
                                        tv_net_slow.setText(LanvitiaSessionManager.getNetworkAlert());
                                        tv_net_slow.setVisibility(View.VISIBLE);
                                        disableNetShowText();
                                    }
                                });

                            }
                        }
                    });
                }
            });
        }
    }

    private boolean checkCameraHardware(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
    }


    /**
     * Posts {"type": <error type>} to the URL taken from the error details under the "employee"
     * module, with its own loader. A true status shows the server message and OK calls the logout
     * API; a false status shows the no-success alert, and failures are not handled here.
     */
    public void callSeparationNotify(CommonErrorResult errorResult) {
        Dialog progressDialog = LanvitiaProgressDialog.showLoader(this, false);
        LanvitiaRestDataHelper mRestData = new LanvitiaRestDataHelper(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", errorResult.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            mRestData.postEnDataMss("employee", new String[]{errorResult.getApiUrl()}, jsonObject, progressDialog, new LanvitiaDataCallback() {
                @Override
                public void onSuccess(String result) {
                    SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(result), SuccessResult.class);
                    if (successResult != null) {
                        if (successResult.getStatus())
                            NativeUtils.callNativeAlert(LanvitiaBaseActivity.this, null, "", successResult.getMessage(), false, getString(R.string.alert_dialog_ok), "",
                                    new NativeDialogClickListener() {
                                        @Override
                                        public void onPositive(DialogInterface dialog) {
                                            dialog.dismiss();
                                            callLogoutApi("Separation Logout");
                                        }

                                        @Override
                                        public void onNegative(DialogInterface dialog) {
                                            dialog.dismiss();
                                        }
                                    });
                        else
                            NativeUtils.successNoAlert(LanvitiaBaseActivity.this);
                    } else {
                        NativeUtils.successNoAlert(LanvitiaBaseActivity.this);
                    }
                }

                @Override
                public void onFailure(String result, CommonErrorResult errorResult) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Records the logout reason, then posts api/logout; a successful response reaches
     * callLogoutPref through the logout case in HepDataCallBack.
     */
    private void callLogoutApi(String trackLogout) {
        FBAnalytics.setLogout(this, trackLogout);
        callPostData("api/logout", new JSONObject(), true, false);
    }

    /**
     * An empty reason skips the logout event, since callLogoutApi has already recorded it. The
     * kept preferences are read before clearShdPref wipes storage, and written back after.
     */
    protected void callLogoutPref(String from) {
        if (!from.isEmpty()) FBAnalytics.setLogout(this, from);
        FBAnalytics.resetAnalytics(this);
        String prefUrl = LanvitiaPreferenceManager.getString("com_lanvitia_people_deskcompany_url", "");
        String prefAppDomain = LanvitiaPreferenceManager.getString("com_lanvitia_people_deskapp_domain", "");
        String prefCompanyName = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskcompany_details", "com_lanvitia_people_deskcompany_name");
        String prefDomainSet = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskcompany_details", "com_lanvitia_people_deskmain_domain_set_flag");
        String prefDomainJson = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskcompany_details", "com_lanvitia_people_deskmain_domain_json");
        String prefSubDomain = LanvitiaPreferenceManager.getString("com_lanvitia_people_desksub_domain_name", "");
        String newDomainSelect = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskcompany_details", "com_lanvitia_people_desknew_domain_selection_flag");
        String prefLangCode = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_desklanguage_pref_key");
        String prefLangName = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_desklanguage_pref_name");
        String prefEngLangs = LanvitiaPreferenceManager.getString("com_lanvitia_people_deskemp_lang_eng_details", "");
        String prefLangs = LanvitiaPreferenceManager.getString("com_lanvitia_people_deskemp_lang_main_details", "");
        String prefEncryptFlag = LanvitiaPreferenceManager.getString("com_lanvitia_people_deskpref_encrypt_flag", "");
        // Location tracking is cancelled and the step service stopped before storage is cleared,
        // and every posted notification is removed.
        LocationTriggerUtils.callCancelLocationTracking(this);
        LanvitiaPreferenceManager.clearShdPref();
        if (ProjectUtils.isStepServiceRunning(context)) DSUtils.callStopStepService(this);
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
        LanvitiaPreferenceManager.setString("com_lanvitia_people_deskcompany_url", PojoUtils.checkResult(prefUrl));
        LanvitiaPreferenceManager.setString("com_lanvitia_people_deskapp_domain", PojoUtils.checkResult(prefAppDomain));
        // The stored push token is blanked and the messaging token deleted, so the next login
        // registers a fresh token.
        LanvitiaPreferenceManager.setString("com_lanvitia_people_deskpush_token", "");
        FirebaseMessaging.getInstance().deleteToken();

        LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskcompany_details", "com_lanvitia_people_deskcompany_name", prefCompanyName);
        LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskcompany_details", "com_lanvitia_people_deskmain_domain_set_flag", prefDomainSet);
        LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskcompany_details", "com_lanvitia_people_deskmain_domain_json", prefDomainJson);
        // The landing-page flag is always set to "1" after logout, whatever it held before.
        LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskcompany_details", "com_lanvitia_people_desknew_landing_page_flag", "1");
        LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskcompany_details", "com_lanvitia_people_desknew_domain_selection_flag", newDomainSelect);
        LanvitiaPreferenceManager.setString("com_lanvitia_people_desksub_domain_name", prefSubDomain);
        LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_desklanguage_pref_key", prefLangCode);
        LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_desklanguage_pref_name", prefLangName);
        LanvitiaPreferenceManager.setString("com_lanvitia_people_deskemp_lang_eng_details", prefEngLangs);
        LanvitiaPreferenceManager.setString("com_lanvitia_people_deskemp_lang_main_details", prefLangs);
        LanvitiaPreferenceManager.setString("com_lanvitia_people_deskpref_encrypt_flag", prefEncryptFlag);
        // Reapplies the restored language and reloads the English strings so the login screens
        // open in the user's language.
        LocaleHelper.setLocale(this, LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_desklanguage_pref_key"));
        LangUtils.callEngData(this, null);
        Intent intent;
        // With the new domain selection flag "1" the user goes straight to login. Otherwise the
        // company name and domain-set flag are blanked and domain selection opens with
        // FROM=LOGOUT.
        if (LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskcompany_details", "com_lanvitia_people_desknew_domain_selection_flag").equals("1"))
            intent = new Intent(this, LoginActivity.class);
        else {
            LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskcompany_details", "com_lanvitia_people_deskcompany_name", "");
            LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskcompany_details", "com_lanvitia_people_deskmain_domain_set_flag", "");
            LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskcompany_details", "com_lanvitia_people_deskmain_domain_json", prefDomainJson);
            LanvitiaPreferenceManager.setString("com_lanvitia_people_desksub_domain_name", prefSubDomain);
            intent = new Intent(this, DomainSelectionActivity.class);
            intent.putExtra("FROM", "LOGOUT");
        }
        // Clearing the task removes every signed-in screen, so back cannot return to them after
        // logout.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
