/*
 * Runs the attendance check-in and check-out screen. It reads the cached dashboard and session,
 * shows the shift, selfie, map and reason fields, checks the entry and posts it to the attendance
 * endpoints. initViews picks the mode from the FROM extra and the session flags, and the location
 * callbacks keep the distance, fence and map current. A submit tap goes through callValidate,
 * callHalfDayScenario, callOverTime and submitCheckInOut, and any of these may stop at a
 * confirmation dialog; when reverse geocoding is on, an address lookup runs before callCheckInOut
 * builds the request. Server replies, including multi-location defaults and auto-shift allocation,
 * return through onSuccessResponse keyed by path. State lives in shared fields, so each set-up
 * method is rerun when an input it reads changes.
 */
package com.lanvitia.peopledesk.checkin;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.app.LanvitiaApplication;
import com.lanvitia.peopledesk.camera.CameraActivity;
import com.lanvitia.peopledesk.camera.LivelinessCameraXActivity;
import com.lanvitia.peopledesk.camera.LivelinessWebViewActivity;
import com.lanvitia.peopledesk.common.CommonCustomDialog;
import com.lanvitia.peopledesk.common.CommonListActivity;
import com.lanvitia.peopledesk.dashboard.DashboardActivity;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.interfaces.OverTimeCallBack;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.models.dashboard.Dashboard;
import com.lanvitia.peopledesk.models.dashboard.DashboardResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.roomdatabase.AddressLocalAPIResponce;
import com.lanvitia.peopledesk.roomdatabase.LocationAddress;
import com.lanvitia.peopledesk.roomdatabase.RoomUtilits;
import com.lanvitia.peopledesk.tasks.surveys.SurveysActivity;
import com.lanvitia.peopledesk.utils.CleverTapAnalytics;
import com.lanvitia.peopledesk.utils.FBAnalytics;
import com.lanvitia.peopledesk.utils.LanvitiaConstant;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog;
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.utils.NetworkConnectivity;
import com.lanvitia.peopledesk.utils.ProjectUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The inherited hooks drive the screen. initViews sets it up. onLocationResponse rereads the
 * inherited latitude and longitude. onSuccessResponse and onFailureResponse receive replies to
 * requests sent through callPostDataMssAttend, callPostUploadMssAttend and callNPostData. The
 * interface method onSelect is left empty, and each list dialog here gets its own listener
 * instead.
 */
public class CheckInActivity extends LanvitiaBaseActivity implements OnMapReadyCallback, DialogCallBackClickListener {
    /**
     * Used directly for the face detection upload and the selfie restriction call. Their replies
     * arrive in inline callbacks rather than in onSuccessResponse.
     */
    LanvitiaRestDataHelper dataHelper;
    /**
     * Loader shown by submitCheckInOut and callSelfieRestrictionForLiveliness. Each showLoader
     * call replaces the reference, and the reply handlers dismiss it; onFailureResponse does so
     * for every path.
     */
    Dialog lanvitiaProgressDialog;
    RelativeLayout rl_selfi_image, rl_top_parent, rl_top;
    LinearLayout ll_map;
    TextView tv_map_refresh, tv_gps_tag_distance, tv_session_reason_header, tv_img_process_result, tv_img_logo_result;
    TextView tv_shift_session, tv_check_in_out_time, tv_shift_name, tv_shift_duration, tv_work_duration;
    TextView tv_header_title, tv_header_time, tv_lbl_check_in_out, tv_lbl_time, tv_lbl_work_duration, tv_lbl_late_check_in, tv_lbl_early_check_out, tv_lbl_attendance_type, tv_lbl_reason_location;
    ImageView iv_selfi_image, iv_camera_retake;
    EditText et_reason_late_check_in, et_reason_early_check_out, et_reason_session, et_reason_location;
    TextView tv_submit, tv_question, tv_attendance_type;
    LinearLayout ll_reason_late_check_in, ll_reason_early_check_out, ll_reason_session, ll_reason_location, ll_img_progress, ll_check_in, ll_check_out, ll_attendance_type;
    /**
     * Holds the reasons of the first attendance type only, filled once in initViews.
     * attendanceTypePosition indexes into it, and an empty list means no attendance type has to be
     * picked.
     */
    private final List<ListDialogResponse> mReasonList = new ArrayList<>();
    /**
     * Shift choices for manual selection, cleared and rebuilt by setNormalShiftManualSelection or
     * showShiftSelectionForMultiLocation. shiftSelectionPosition and shiftDefaultSelectionPosition
     * both index into it.
     */
    private final List<ListDialogResponse> shiftList = new ArrayList<>();
    /**
     * Only the first entry is ever read, for the reasons, the outside-geofence message and the
     * attendance_type_id sent on check-in.
     */
    List<DashboardResult.AttendanceType> attendanceTypeList = new ArrayList<>();
    /**
     * The session being checked in or out. setShiftSelection, showManualShiftSelection and the
     * auto-shift reply write new check-in and check-out times into it, and the late, early and
     * overtime checks read them back.
     */
    DashboardResult.Session mSession;
    /**
     * Replaced in initViews by the result of a JSON round trip of the session manager's dashboard.
     * The shift setters on this screen change this object.
     */
    Dashboard dashboard = new Dashboard();
    /**
     * -1 means the value was not supplied. In shift mode, a sessionPosition below 0 makes
     * initViews show the error alert and stop.
     */
    int sessionPosition = -1, dailyActivityCheckInFlag = -1, dailyActivityCheckInActivityId = -1;
    /**
     * Request codes that tell onActivityResult how to read the returned extras. The camera and
     * liveliness screens return selfie paths, and the list screen returns a city or a work
     * location.
     */
    static int INTENT_CAMERA = 101, INTENT_SEARCH = 110, INTENT_LIVE_DETECTION = 141, INTENT_OBJECT_DETECTION = 145;
    /**
     * When true, the uploaded image URL in selfiS3ImageUrl is the one checked, shown and sent.
     * When false, the local file in selfiImageUrl is used.
     */
    boolean isFromLiveliness = false;
    private boolean isCityBranchSelected;
    /**
     * Empty strings mean no selfie yet. pageFrom holds the FROM extra. Most checks test it with
     * contains("check_in") or contains("check_out"). checkMultiLocationIsEnabled, setTitle,
     * navigateCursor and the daily-activity branch use equals instead, so a value that only
     * contains those words takes the contains branches but not the equals ones.
     */
    String selfiImageUrl = "", livelinessStatus = "", selfiS3ImageUrl = "", pageFrom = "";
    ProgressBar pb_img_progress;
    LinearLayout ll_shift_selection, ll_shift_duration_selection;
    TextView tv_lbl_shift_selection, tv_shift_selection_name, tv_lbl_shift_duration_selection, tv_shift_duration_selection_name;
    /**
     * Reference time for every late, early and duration check. callValidate replaces it at each
     * submit tap, so the checks use the tap time rather than the time the screen opened.
     */
    Calendar calendarNow = Calendar.getInstance();
    /**
     * locationFlag says whether this screen needs a location fix. distanceReasonFlag and
     * geoFenceFlag hold the results of the last distance and fence checks. checkInReason and
     * checkOutReason say whether a late or early reason is required.
     */
    boolean locationFlag = false, distanceReasonFlag = false, geoFenceFlag = false, checkInReason = false, checkOutReason = false;
    /**
     * Gate for submitting a selfie under face or logo detection. callImageProgress sets it false
     * while the upload runs, and the reply paths set it true, including failures, so a failed
     * check does not keep submit blocked.
     */
    boolean isProfileDetected = false;
    private CheckInOutSuccessBottomSheet checkInOutSuccessDialog;
    /**
     * overtimeApplicableFlag is sent on check-out as callOverTime left it. Each position stays -1
     * until something is chosen.
     */
    int overtimeApplicableFlag = 0, attendanceTypePosition = -1, shiftSelectionPosition = -1, shiftDefaultSelectionPosition = -1;
    private ListDialog mListDialog;
    /**
     * -1 means no city. Only values above 0 are passed to the work-location picker or accepted by
     * callValidate.
     */
    int cityId = -1;
    /**
     * Extra work time in seconds, taken from checkOverTimePopUp. It is multiplied by 1000 both for
     * the overtime dialog and for overtime_duration.
     */
    long otExtraTimeInSec = 0;
    boolean overTimeApplyFlag = false;
    /**
     * Keys read here are OverTimePopUp, OverTimeExtra, OverTimeType, ALERT_TYPE, FINAL_OT_DURATION
     * and REMAINING_DURATION. This class writes only ALERT_TYPE; the others come from maps merged
     * in from the overtime helpers.
     */
    HashMap<String, Object> overTimeHashMap = new HashMap<>();
    /**
     * Reverse-geocoded address sent as check_in_address or check_out_address. org.json removes a
     * key put with a null value, so while this is null no address key is sent.
     */
    JSONObject addressJson = null;
    /**
     * isForSession mirrors the dashboard's session mode and selects the session endpoints.
     * workFromHomeFlowFlag switches off the location, distance, fence and multi-location handling.
     */
    boolean isForSession = false, workFromHomeFlowFlag = false;
    private LinearLayout ll_location_address, ll_base_location_address, ll_location_parent;
    private LinearLayout ll_multi_loc_city, ll_multi_loc_work_loc;
    private TextView tv_location_details, tv_base_location_details;
    private TextView tv_multi_loc_city, tv_multi_loc_work_loc, tv_lbl_multi_loc_city, tv_lbl_multi_loc_work_loc;
    /**
     * Work location chosen by the user or set from the server default. When set, its coordinates
     * replace the session's as the reference point for distance, fence and the distance sent on
     * submit.
     */
    MultiLocationDefaultDataResponse.BranchData branchData = null;
    /**
     * Last multi-location default reply, kept so that a later branch pick can rebuild the shift
     * list from its shifts and flags.
     */
    MultiLocationDefaultDataResponse multiLocationDefaultDataResponse = null;
    /**
     * Remarks typed in the overtime dialog, sent as ot_remarks. It stays empty unless that dialog
     * returned.
     */
    private String overTimeRemarks = "";
    /**
     * Elapsed-realtime stamp of the last accepted submit tap, used by the tap debounce.
     */
    private long lastTimeClicked = 0;
    /**
     * Detection results sent with the submit. They stay "N" until a detection reply or a
     * liveliness status changes them. locAddressFetchType is sent as geo_type and becomes local,
     * server or google depending on which address source answered.
     */
    private String logoDetectionResultFlag = "N", faceDetectionResultFlag = "N", locAddressFetchType = "";
    /**
     * addShiftOnCheckInFlag means check-in needs a manually chosen shift. It comes from the
     * dashboard or from the multi-location reply, depending on the mode.
     */
    private boolean sessionReasonMandatory, isMultiLocationEnabled = false, addShiftOnCheckInFlag = false;
    private DashboardResult.CheckinQuestions questions;
    private GoogleMap mMap;
    /**
     * Outside-geofence rule of the picked attendance reason: 1 asks for confirmation and 0 blocks
     * check-in outside the fence. It is -1 before any reason is chosen, and then callValidate
     * neither blocks nor asks.
     */
    private Integer allowCheckinOutsideGeofence = -1;
    /**
     * Confirmation text for checking in outside the fence, taken from the first attendance type.
     */
    private String allowCheckinOutsideGeofenceMessage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_check_in, this);
    }

    @Override
    public void onRequestPermissionsResult(boolean permissionGranted, int from) {
    }

    /**
     * Stores the map for later redraws and places the marker at the current fix. The refresh
     * button and onLocationResponse only redraw once this has run.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        setMapLocation();
    }

    /**
     * Until the user picks a city or work location, each location update asks the server again for
     * the default branch and shifts. After a pick, an update only refreshes the distance, the
     * fence and the map.
     */
    @Override
    public void onLocationResponse() {
        if (isMultiLocationEnabled && !isCityBranchSelected) {
            callShiftBasedOnMultiLocation();
        }
        // Distance check runs before the fence check. Both write the same distance label from the
        // same comparison, and the fence result lands in geoFenceFlag for callValidate.
        setDistanceVariation();
        setFenceVariation();
        setMapLocation();
    }

    /**
     * Read by the base class to learn whether this screen wants location. showSession checks it
     * before stopping updates when a work-from-home reason is picked.
     */
    @Override
    public boolean callLocationMain() {
        return locationFlag;
    }

    @Override
    protected void initViews() {
        // Reset so that geo_type stays empty unless an address lookup sets it while this screen is
        // open.
        locAddressFetchType = "";
        setSupportActionBar(findViewById(R.id.toolbar));
        // Shows the back arrow and hides the default title; the header text views carry the titles
        // instead.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setTitle("");
        }
        ll_check_in = findViewById(R.id.ll_check_in);
        ll_attendance_type = findViewById(R.id.ll_attendance_type);
        ll_reason_late_check_in = findViewById(R.id.ll_reason_late_check_in);
        ll_reason_location = findViewById(R.id.ll_reason_location);
        tv_header_title = findViewById(R.id.tv_header_title);
        tv_header_time = findViewById(R.id.tv_header_time);
        tv_map_refresh = findViewById(R.id.tv_map_refresh);
        tv_gps_tag_distance = findViewById(R.id.tv_gps_tag_distance);
        tv_shift_name = findViewById(R.id.tv_shift_name);
        tv_shift_duration = findViewById(R.id.tv_shift_duration);
        tv_work_duration = findViewById(R.id.tv_work_duration);
        tv_check_in_out_time = findViewById(R.id.tv_check_in_out_time);
        tv_attendance_type = findViewById(R.id.tv_attendance_type);
        ll_check_out = findViewById(R.id.ll_check_out);
        iv_selfi_image = findViewById(R.id.iv_selfi_image);
        et_reason_late_check_in = findViewById(R.id.et_reason_late_check_in);
        et_reason_location = findViewById(R.id.et_reason_location);
        rl_selfi_image = findViewById(R.id.rl_selfi_image);
        rl_top_parent = findViewById(R.id.rl_top_parent);
        ll_map = findViewById(R.id.ll_map);
        tv_submit = findViewById(R.id.tv_submit);
        ll_reason_early_check_out = findViewById(R.id.ll_reason_early_check_out);
        et_reason_early_check_out = findViewById(R.id.et_reason_early_check_out);
        tv_question = findViewById(R.id.tv_question);
        pb_img_progress = findViewById(R.id.pb_img_progress);
        tv_img_process_result = findViewById(R.id.tv_img_process_result);
        tv_img_logo_result = findViewById(R.id.tv_img_logo_result);
        ll_img_progress = findViewById(R.id.ll_img_progress);
        iv_camera_retake = findViewById(R.id.iv_camera_retake);
        tv_shift_session = findViewById(R.id.tv_shift_session);
        rl_top = findViewById(R.id.rl_top);
        ll_reason_session = findViewById(R.id.ll_reason_session);
        tv_session_reason_header = findViewById(R.id.tv_session_reason_header);
        et_reason_session = findViewById(R.id.et_reason_session);
        ll_location_address = findViewById(R.id.ll_location_address);
        ll_base_location_address = findViewById(R.id.ll_base_location_address);
        tv_location_details = findViewById(R.id.tv_location_details);
        tv_base_location_details = findViewById(R.id.tv_base_location_details);
        ll_location_parent = findViewById(R.id.ll_location_parent);
        tv_lbl_check_in_out = findViewById(R.id.tv_lbl_check_in_out);
        tv_lbl_time = findViewById(R.id.tv_lbl_time);
        tv_lbl_work_duration = findViewById(R.id.tv_lbl_work_duration);
        tv_lbl_late_check_in = findViewById(R.id.tv_lbl_late_check_in);
        tv_lbl_early_check_out = findViewById(R.id.tv_lbl_early_check_out);
        tv_lbl_attendance_type = findViewById(R.id.tv_lbl_attendance_type);
        tv_lbl_reason_location = findViewById(R.id.tv_lbl_reason_location);
        ll_shift_selection = findViewById(R.id.ll_shift_selection);
        ll_shift_duration_selection = findViewById(R.id.ll_shift_duration_selection);
        tv_lbl_shift_selection = findViewById(R.id.tv_lbl_shift_selection);
        tv_shift_selection_name = findViewById(R.id.tv_shift_selection_name);
        tv_lbl_shift_duration_selection = findViewById(R.id.tv_lbl_shift_duration_selection);
        tv_shift_duration_selection_name = findViewById(R.id.tv_shift_duration_selection_name);
        ll_multi_loc_city = findViewById(R.id.ll_multi_loc_city);
        tv_multi_loc_city = findViewById(R.id.tv_multi_loc_city);
        ll_multi_loc_work_loc = findViewById(R.id.ll_multi_loc_work_loc);
        tv_multi_loc_work_loc = findViewById(R.id.tv_multi_loc_work_loc);
        tv_lbl_multi_loc_city = findViewById(R.id.tv_lbl_multi_loc_city);
        tv_lbl_multi_loc_work_loc = findViewById(R.id.tv_lbl_multi_loc_work_loc);
        // Styles the shift-timing box. The fill and the 1-pixel stroke use the same border colour,
        // and the corners are rounded by 12.
        GradientDrawable shape = (GradientDrawable) getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic);
        shape.setColor(ContextCompat.getColor(this, R.color.sv_border_widget));
        shape.setStroke(1, ContextCompat.getColor(this, R.color.sv_border_widget));
        shape.setCornerRadius(12f);
        tv_shift_duration_selection_name.setBackground(shape);
        tv_lbl_check_in_out.setText(LangUtils.getLangData("check_in") + "/" + LangUtils.getLangData("check_out"));
        tv_lbl_time.setText(LangUtils.getLangData("time"));
        tv_lbl_work_duration.setText(LangUtils.getLangData("work_duration"));
        tv_lbl_late_check_in.setText(LangUtils.getLangData("reason_late_check_in"));
        tv_lbl_early_check_out.setText(LangUtils.getLangData("reason_early_check_in"));
        tv_map_refresh.setText(LangUtils.getLangData("refresh"));
        tv_shift_session.setText(LangUtils.getLangData("shift"));
        tv_lbl_attendance_type.setText(LangUtils.getLangData("attendance_type"));
        et_reason_late_check_in.setHint(LangUtils.getLangData("enter_reason"));
        et_reason_early_check_out.setHint(LangUtils.getLangData("enter_reason"));
        et_reason_location.setHint(LangUtils.getLangData("enter_reason"));
        tv_lbl_reason_location.setText(LangUtils.getLangData("reason_location_mismatch"));
        tv_lbl_shift_selection.setText(LangUtils.getLangData("shift"));
        tv_lbl_shift_duration_selection.setText("Shift timing");
        // Passes "1" to setSuperscriptTextForValidation for the label of each picker that
        // callValidate insists on: shift, attendance type, city and work location.
        NativeUtils.setSuperscriptTextForValidation(tv_lbl_shift_selection, LangUtils.getLangData("shift"), "1");
        NativeUtils.setSuperscriptTextForValidation(tv_lbl_attendance_type, LangUtils.getLangData("attendance_type"), "1");
        NativeUtils.setSuperscriptTextForValidation(tv_lbl_multi_loc_city, "City", "1");
        NativeUtils.setSuperscriptTextForValidation(tv_lbl_multi_loc_work_loc, "Work Location", "1");
        // FILE_UEL carries a local selfie path from the opening screen. FILE_URL_S3 means the
        // selfie came from liveliness capture, and it switches the image checks to the uploaded
        // URL.
        if (getIntent().hasExtra("FILE_UEL"))
            selfiImageUrl = getIntent().getStringExtra("FILE_UEL");
        if (getIntent().hasExtra("FILE_URL_S3")) {
            isFromLiveliness = true;
            selfiS3ImageUrl = getIntent().getStringExtra("FILE_URL_S3");
        }
        if (getIntent().hasExtra("LIVELINESS_STATUS")) {
            livelinessStatus = getIntent().getStringExtra("LIVELINESS_STATUS");
        }
        if (getIntent() != null && getIntent().hasExtra("FROM")) {
            pageFrom = getIntent().getStringExtra("FROM");
        }
        // Both daily-activity values are only forwarded to the liveliness web screen and used to
        // open the survey after a regular check-in.
        if (getIntent().hasExtra("DAILY_ACTIVITY_CHECKIN_FLAG")) {
            dailyActivityCheckInFlag = getIntent().getIntExtra("DAILY_ACTIVITY_CHECKIN_FLAG", -1);
        }
        if (getIntent().hasExtra("DAILY_ACTIVITY_CHECKIN_ID")) {
            dailyActivityCheckInActivityId = getIntent().getIntExtra("DAILY_ACTIVITY_CHECKIN_ID", -1);
        }
        dataHelper = new LanvitiaRestDataHelper(this);
        // questions supplies the key under which the stored answer is sent on check-in when the
        // question flag is 1.
        questions = LanvitiaApplication.lanvitiaSessionManager.getQuestions();
        sessionPosition = LanvitiaApplication.lanvitiaSessionManager.getSessionPosition();
        dashboard = NativeUtils.jsonToPojoParser(NativeUtils.pojoToJsonParser(LanvitiaApplication.lanvitiaSessionManager.getDashboard()), Dashboard.class);
        isForSession = dashboard.isSessionCheckIn();
        // Session mode always uses the first session. Shift mode needs a non-empty session list
        // and a stored position of 0 or more; otherwise it shows an alert whose positive button
        // closes the screen.
        if (isForSession) {
            mSession = dashboard.getSessions().get(0);
            tv_shift_session.setText(getString(R.string.act_checkin_tv_session));
        } else {
            tv_shift_session.setText(LangUtils.getLangData("shift"));
            if (dashboard.getSessions().size() > 0 && sessionPosition >= 0) {
                mSession = dashboard.getSessions().get(sessionPosition);
            } else {
                NativeUtils.commonHepAlertCallBack(this, getString(R.string.something_went_wrong), true, new NativeDialogClickListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        // Closing here ends the screen, because nothing below the early return has
                        // been set up.
                        dialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                        // The negative button only closes the alert, so the screen stays open
                        // without listeners or panels.
                        dialog.dismiss();
                    }
                });
                // Returns before the listeners and panels are set up.
                return;
            }
        }
        // Only the first attendance type's reasons are offered. With no types, the attendance type
        // row stays hidden and is not required.
        attendanceTypeList = LanvitiaApplication.lanvitiaSessionManager.getAttendanceTypeList();
        if (attendanceTypeList.size() > 0) {
            mReasonList.addAll(attendanceTypeList.get(0).getReasons());
            allowCheckinOutsideGeofenceMessage = attendanceTypeList.get(0).getAllowCheckinOutsideGeofenceMessage();
        }
        tv_attendance_type.setOnClickListener(view -> showSession());
        tv_shift_selection_name.setOnClickListener(view -> showManualShiftSelection());
        tv_map_refresh.setOnClickListener(view -> {
            // The refresh button redraws only once onMapReady has supplied the map.
            if (mMap != null) setMapLocation();
        });
        iv_camera_retake.setOnClickListener(view -> callReTake());
        // Shows the uploaded image after liveliness capture and the local file otherwise.
        iv_selfi_image.setOnClickListener(v -> ImageUtils.popupImage(CheckInActivity.this, isFromLiveliness ? selfiS3ImageUrl : selfiImageUrl));
        tv_submit.setOnClickListener(view -> {
            // A second tap within CLICK_DEFAULT_INTERVAL of the last accepted one is ignored.
            // elapsedRealtime is used because it counts from boot and does not jump when the wall
            // clock changes.
            if (SystemClock.elapsedRealtime() - lastTimeClicked < LanvitiaConstant.CLICK_DEFAULT_INTERVAL) return;
            lastTimeClicked = SystemClock.elapsedRealtime();
            callValidate();
        });
        tv_multi_loc_city.setOnClickListener(view -> {
            // Opens a searchable single-choice list of cities, with the current cityId (or -1) as
            // DEPENDENT_ID. onActivityResult recognises the result by TYPE MULTI_LOCATION_CITY
            // under INTENT_SEARCH.
            Intent intent = new Intent(this, CommonListActivity.class);
            intent.putExtra("TITLE", "Select City");
            intent.putExtra("TYPE", "EXTERNAL");
            intent.putExtra("SUB_TYPE", "MULTI_LOCATION_CITY");
            intent.putExtra("SEARCH", 1);
            intent.putExtra("MULTI_SELECT", 0);
            intent.putExtra("DEPENDENT_ID", cityId);
            intent.putExtra("DEPENDENT_CHECK", true);
            startActivityForResult(intent, INTENT_SEARCH);
        });
        tv_multi_loc_work_loc.setOnClickListener(view -> {
            // With all outlets, the work locations depend on a city, so a city must be picked
            // first. A city id above 0 also narrows the list.
            if (isMultiLocationEnabled && mSession.getMultilocationIsAllOutlet() == 1 && cityId <= 0) {
                commonHepAlert(getString(R.string.str_multi_loc_city));
                return;
            }
            Intent intent = new Intent(this, CommonListActivity.class);
            intent.putExtra("TITLE", "Select Work Location");
            intent.putExtra("TYPE", "EXTERNAL");
            intent.putExtra("SUB_TYPE", "MULTI_LOCATION_BRANCH");
            intent.putExtra("SEARCH", 1);
            intent.putExtra("MULTI_SELECT", 0);
            if (cityId > 0) {
                intent.putExtra("DEPENDENT_ID", cityId);
            }
            startActivityForResult(intent, INTENT_SEARCH);
        });
        // Order matters. setWorkFromHomeFlow must run before setGpsTagAndFence and
        // checkMultiLocationIsEnabled, which read workFromHomeFlowFlag.
        // checkMultiLocationIsEnabled may clear branchData before the distance and fence checks
        // read it as the reference point.
        setTitle();
        setSelfi();
        setAttendanceType();
        setWorkFromHomeFlow();
        setGpsTagAndFence();
        checkMultiLocationIsEnabled();
        setDistanceVariation();
        setFenceVariation();
        setCheckInReason();
        setSessionReason();
        setCheckOutReason();
        checkNetworkSpeed();
        setOverTimePopup();
        // With auto shift off, the shift panel is filled now from the cached dashboard, and
        // check-in opens the attendance type dialog at once. Other modes move focus to the first
        // reason field after 200 ms. With auto shift on, onResume asks the server for the shift
        // instead.
        if (LanvitiaApplication.lanvitiaSessionManager.getCheckInAutoShiftFlag() == 0) {
            setShiftSession();
            if (pageFrom.contains("check_in")) {
                showSession();
            } else {
                new Handler().postDelayed(this::navigateCursor, 200);
            }
        }
    }

    /**
     * Check-in asks for today's shift. Check-out asks for the shift on the date of the recorded
     * check-in, so a check-out on a later day still refers to the check-in day. A FROM value
     * containing neither word sends no attendance_date.
     */
    private void callAutoShiftAllocation(String attendanceType) {
        JSONObject objects = new JSONObject();
        try {
            if (pageFrom.contains("check_in")) {
                objects.put("attendance_date", NativeUtils.getDateFromServerDate(calendarNow.getTime(), LanvitiaConstant.commonServerDateFormat));
            } else if (pageFrom.contains("check_out")) {
                objects.put("attendance_date", NativeUtils.getDateFromServerDate(mSession.getCheckedInTime(), LanvitiaConstant.commonServerDateFormat));
            }
            objects.put("attendance_type", attendanceType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply is handled in onSuccessResponse under the same path, which rebuilds the times
        // and reasons from the allocated shift.
        callPostDataMssAttend("api/auto_shift_allocation", objects, false, false);
    }

    /**
     * Runs on every resume, including returns from the camera and list screens, so the map request
     * and, with auto shift on, the allocation request repeat each time. The map is requested only
     * when checkPlayServices passes and some location feature is on.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mSession != null && NativeUtils.checkPlayServices(this) && (mSession.getGpsTagFlag() == 1 || mSession.getGeoFenceFlag() == 1 || mSession.getDistanceVariationFlag() == 1)) {
            ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.frag_map)).getMapAsync(this);
        }
        if (LanvitiaApplication.lanvitiaSessionManager.getCheckInAutoShiftFlag() == 1) {
            // The fixed shift panel is hidden while the allocated shift is pending;
            // setShiftSession in the reply shows it again.
            ll_check_in.setVisibility(View.GONE);
            if (pageFrom.contains("check_in")) callAutoShiftAllocation("checkin");
            else if (pageFrom.contains("check_out")) callAutoShiftAllocation("checkout");
            else new Handler().postDelayed(this::navigateCursor, 200);
        }
    }

    /**
     * Only RESULT_OK results are applied, so a cancelled camera or list screen leaves every field
     * as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == INTENT_CAMERA) {
                if (data != null) {
                    // The returned path goes through isFileAvailable before setSelfi shows it and,
                    // with detection on, uploads it for checking again.
                    selfiImageUrl = data.getStringExtra("FILE_UEL");
                    selfiImageUrl = NativeUtils.isFileAvailable(selfiImageUrl);
                    setSelfi();
                }
            } else if (requestCode == INTENT_SEARCH) {
                // A city pick clears the branch and its label, so a work location from the
                // previous city cannot be submitted; a branch must be chosen again.
                if (data.getStringExtra("TYPE").equals("MULTI_LOCATION_CITY")) {
                    // Marks a manual pick, so that later location updates stop replacing it with
                    // server defaults.
                    isCityBranchSelected = true;
                    cityId = data.getIntExtra("ID", -1);
                    tv_multi_loc_city.setText(data.getStringExtra("NAME"));
                    branchData = null;
                    tv_multi_loc_work_loc.setText("");
                } else if (data.getStringExtra("TYPE").equals("MULTI_LOCATION_BRANCH")) {
                    isCityBranchSelected = true;
                    // BranchData is an inner class, so it is created through an outer
                    // MultiLocationDefaultDataResponse instance. Its coordinates arrive as
                    // strings, and its shift ids filter the shift list in
                    // showShiftSelectionForMultiLocation.
                    branchData = new MultiLocationDefaultDataResponse().new BranchData();
                    branchData.setId(data.getIntExtra("ID", -1));
                    branchData.setName(data.getStringExtra("NAME"));
                    branchData.setLatitude(data.getStringExtra("LATITUDE"));
                    branchData.setLongitude(data.getStringExtra("LONGITUDE"));
                    branchData.setWorkLocationShifts(data.getIntegerArrayListExtra("SHIFT_IDS"));
                    tv_multi_loc_work_loc.setText(branchData.getName());
                    showShiftSelectionForMultiLocation();
                }
                // Distance and fence are rechecked against the new reference point. After a city
                // pick, branchData is null, so that point falls back to the session's location.
                setDistanceVariation();
                setFenceVariation();
            } else if (requestCode == INTENT_LIVE_DETECTION) {
                if (data != null) {
                    // Each liveliness extra is applied only when present, so a reply without
                    // FILE_URL_S3 keeps the earlier mode and URL.
                    if (data.hasExtra("FILE_URL_S3")) {
                        isFromLiveliness = true;
                        selfiS3ImageUrl = data.getStringExtra("FILE_URL_S3");
                    }
                    if (data.hasExtra("LIVELINESS_STATUS")) {
                        livelinessStatus = data.getStringExtra("LIVELINESS_STATUS");
                    }
                    if (data.hasExtra("FILE_UEL")) {
                        selfiImageUrl = data.getStringExtra("FILE_UEL");
                        selfiImageUrl = NativeUtils.isFileAvailable(selfiImageUrl);
                    }
                    // Reruns the selfie panel. In liveliness mode this reports the new image to
                    // the selfie restriction endpoint.
                    setSelfi();
                }
            }
        }
    }

    /**
     * Runs the submit checks in a fixed order, showing the first failing message and stopping
     * there. The clock and the time-dependent panels are refreshed first, so late and early rules
     * match the tap time. For example, if checkCheckInTime now returns AFTER and late reasons are
     * on, the late field appears and the empty-reason check stops the submit.
     */
    private void callValidate() {
        calendarNow = Calendar.getInstance();
        NativeUtils.ErrorLog("checkIn", calendarNow.getTime().toString());
        setTitle();
        setShiftSession();
        setCheckInReason();
        setCheckOutReason();
        // True only when the fix is outside the fence and the picked reason allows checking in
        // outside it (1); work-from-home never sets it.
        boolean geoFenceFlag1 = false;
        if (geoFenceFlag && allowCheckinOutsideGeofence == 1 && !workFromHomeFlowFlag) {
            geoFenceFlag1 = true;
        }
        boolean earlyCheckInFlag = checkIsEarlyCheckIn();
        // With distance variation on and the fix outside the fence, check-in is blocked only when
        // the reason forbids it (0), while check-out is blocked whatever the reason allows.
        // Example: allowed distance 200 and a fix 350 away set geoFenceFlag. A check-out then
        // stops here with a message that shows getDistance(200), "200 m".
        if ((pageFrom.contains("check_in") && mSession.getDistanceVariationFlag() == 1 && geoFenceFlag && allowCheckinOutsideGeofence == 0) || (pageFrom.contains("check_out") && mSession.getDistanceVariationFlag() == 1 && geoFenceFlag)) {
            commonHepAlert(LangUtils.getLangData("near_location_assigned") + " " + getDistance(mSession.getAllowedDistanceVariation()) + " " + LangUtils.getLangData("radius_assigned_location"));
            return;
        }
        // Two selfie checks. A local file is required unless the image came from liveliness, and
        // the uploaded URL is required when it did.
        if (((pageFrom.contains("check_in") && mSession.getCheckInSelfieFlag() == 1) || (pageFrom.contains("check_out") && mSession.getCheckOutSelfieFlag() == 1)) && selfiImageUrl.equals("") && !isFromLiveliness) {
            commonHepAlert(LangUtils.getLangData("image_mandatory"));
            return;
        }
        if (((pageFrom.contains("check_in") && mSession.getCheckInSelfieFlag() == 1) || (pageFrom.contains("check_out") && mSession.getCheckOutSelfieFlag() == 1)) && selfiS3ImageUrl.equals("") && isFromLiveliness) {
            commonHepAlert(LangUtils.getLangData("image_mandatory"));
            return;
        }
        // When the shift is chosen at check-in, a shift must be picked. Checking in before that
        // shift's window is refused; checkIsEarlyCheckIn reads the times the pick copied into
        // mSession.
        if (addShiftOnCheckInFlag && pageFrom.contains("check_in") && shiftSelectionPosition < 0) {
            commonHepAlert(getString(R.string.str_pls_select_shift));
            return;
        }
        if (addShiftOnCheckInFlag && pageFrom.contains("check_in") && earlyCheckInFlag) {
            commonHepAlert(getString(R.string.str_early_check_in_alert));
            return;
        }
        if (!mReasonList.isEmpty() && attendanceTypePosition < 0 && pageFrom.contains("check_in")) {
            commonHepAlert(LangUtils.getLangData("select_attendance_type"));
            return;
        }
        // Multi-location needs a city (all outlets only) and a work location. Both may have been
        // filled by the default-data reply without the user seeing the fields.
        if (isMultiLocationEnabled && mSession.getMultilocationIsAllOutlet() == 1 && cityId <= 0) {
            commonHepAlert(getString(R.string.str_multi_loc_city));
            return;
        }
        if (isMultiLocationEnabled && branchData == null) {
            commonHepAlert(getString(R.string.str_multi_loc_branch));
            return;
        }
        // Exactly 0,0 is treated as no fix, and only when GPS tagging is on. Fence or distance
        // variation alone do not stop the submit here.
        if (!workFromHomeFlowFlag && mSession.getGpsTagFlag() == 1 && latitude == 0 && longitude == 0) {
            commonHepAlert(LangUtils.getLangData("unable_fetch_location"));
            return;
        }
        // Each reason is checked twice, first for empty and then for fewer than three characters,
        // so the user sees the matching message. For example, a late reason of "ok" passes the
        // first check and fails the second.
        if (checkInReason && NativeUtils.isEmptyText(et_reason_late_check_in)) {
            commonHepAlert(LangUtils.getLangData("enter_reason_late_check_in"));
            return;
        }
        if (checkInReason && NativeUtils.getText(et_reason_late_check_in).length() < 3) {
            commonHepAlert(LangUtils.getLangData("reason_late_check_in_atleast"));
            return;
        }
        if (checkOutReason && NativeUtils.isEmptyText(et_reason_early_check_out)) {
            commonHepAlert(LangUtils.getLangData("doing_early_check_out"));
            return;
        }
        if (checkOutReason && NativeUtils.getText(et_reason_early_check_out).length() < 3) {
            commonHepAlert(LangUtils.getLangData("reason_early_check_out"));
            return;
        }
        if (distanceReasonFlag && NativeUtils.isEmptyText(et_reason_location)) {
            commonHepAlert(LangUtils.getLangData("enter_reason_location_mismatch"));
            return;
        }
        if (distanceReasonFlag && NativeUtils.getText(et_reason_location).length() < 3) {
            commonHepAlert(LangUtils.getLangData("reason_location_mismatch_atleast"));
            return;
        }
        // With face or logo detection on and a selfie required, submit waits until the detection
        // or restriction reply has set isProfileDetected.
        if (pageFrom.contains("check_in") && mSession.getCheckInSelfieFlag() == 1 && (LanvitiaApplication.lanvitiaSessionManager.getFaceDetection() == 1 || LanvitiaApplication.lanvitiaSessionManager.getLogoDetection() == 1) && !isProfileDetected) {
            commonHepAlert(LangUtils.getLangData("wait_profile_verified"));
            return;
        }
        if (pageFrom.contains("check_out") && mSession.getCheckOutSelfieFlag() == 1 && (LanvitiaApplication.lanvitiaSessionManager.getFaceDetection() == 1 || LanvitiaApplication.lanvitiaSessionManager.getLogoDetection() == 1) && !isProfileDetected) {
            commonHepAlert(LangUtils.getLangData("wait_profile_verified"));
            return;
        }
        // The session reason needs at least three characters whenever it is mandatory, and the
        // dashboard supplies the message.
        if (sessionReasonMandatory && NativeUtils.getText(et_reason_session).length() < 3) {
            commonHepAlert(dashboard.getSessionMandatoryReason());
            return;
        }
        // At most one confirmation is shown: an early check-out prompt takes precedence over the
        // outside-fence prompt. Only Yes continues to callHalfDayScenario; No leaves the screen as
        // it is.
        if (checkOutReason) {
            String message = String.format(LangUtils.getLangData("session_end_check_out_early"), NativeUtils.getTimeFromDateTime(mSession.getCheckOutTime()));
            NativeUtils.callNativeAlert(this, null, "", message, true, getString(R.string.yes), getString(R.string.no), new NativeDialogClickListener() {
                @Override
                public void onPositive(DialogInterface dialog) {
                    dialog.dismiss();
                    callHalfDayScenario();
                }

                @Override
                public void onNegative(DialogInterface dialog) {
                    dialog.dismiss();
                }
            });
        } else if (geoFenceFlag1) {
            NativeUtils.callNativeAlert(this, null, "", allowCheckinOutsideGeofenceMessage, true, getString(R.string.yes), getString(R.string.no), new NativeDialogClickListener() {
                @Override
                public void onPositive(DialogInterface dialog) {
                    dialog.dismiss();
                    callHalfDayScenario();
                }

                @Override
                public void onNegative(DialogInterface dialog) {
                    dialog.dismiss();
                }
            });
        } else {
            callHalfDayScenario();
        }
    }

    /**
     * differenceInMillis holds the time since check-in divided by 1000, and it is compared as is
     * with getHalfDayHours and getFullDayHours, so those thresholds must use the same unit. On
     * check-in it stays 0, and every branch below needs check_out, so check-in goes straight to
     * callOverTime.
     */
    private void callHalfDayScenario() {
        long differenceInMillis = 0;
        if (pageFrom.contains("check_out")) {
            differenceInMillis = ProjectUtils.getTimeDifference(LanvitiaConstant.commonFormat.format(calendarNow.getTime()), mSession.getCheckedInTime()) / 1000L;
            NativeUtils.ErrorLog("Work Duration", ProjectUtils.getDurationInTimeString(differenceInMillis));
        }
        String message = "";
        // Five bands, split by whether leave attendance is empty. Take half 14400 and full 28800.
        // With no leave, 10000 gives the common absent label, 20000 the common half-day warning
        // and 30000 no prompt. With leave, 10000 gives the half-day absent label, 20000 the
        // half-day warning and 30000 the half-day validation label.
        if (pageFrom.contains("check_out") && dashboard.getLabelData().getHalfDayFlag() == 1 && dashboard.getLabelData().getLeaveAttendance().isEmpty() && differenceInMillis < dashboard.getLabelData().getHalfDayHours()) {
            message = dashboard.getLabelData().getCommonAbsentValidationLabel();
        } else if (pageFrom.contains("check_out") && dashboard.getLabelData().getHalfDayFlag() == 1 && !dashboard.getLabelData().getLeaveAttendance().isEmpty() && differenceInMillis < dashboard.getLabelData().getHalfDayHours()) {
            message = dashboard.getLabelData().getHalfDayAbsentLabel();
        } else if (pageFrom.contains("check_out") && dashboard.getLabelData().getHalfDayFlag() == 1 && !dashboard.getLabelData().getLeaveAttendance().isEmpty() && differenceInMillis >= dashboard.getLabelData().getFullDayHours()) {
            message = dashboard.getLabelData().getHalfDayValidationLabel();
        } else if (pageFrom.contains("check_out") && dashboard.getLabelData().getHalfDayFlag() == 1 && !dashboard.getLabelData().getLeaveAttendance().isEmpty() && differenceInMillis >= dashboard.getLabelData().getHalfDayHours() && differenceInMillis < dashboard.getLabelData().getFullDayHours()) {
            message = dashboard.getLabelData().getHalfDayWarningLabel();
        } else if (pageFrom.contains("check_out") && dashboard.getLabelData().getHalfDayFlag() == 1 && dashboard.getLabelData().getLeaveAttendance().isEmpty() && differenceInMillis >= dashboard.getLabelData().getHalfDayHours() && differenceInMillis < dashboard.getLabelData().getFullDayHours()) {
            message = dashboard.getLabelData().getCommonHalfDayWarningLabel();
        }
        // A label means a Yes/No prompt before overtime; Yes continues and No stops. Without a
        // label, overtime handling follows directly.
        if (!message.isEmpty()) {
            NativeUtils.callNativeAlert(this, null, "", message, true, getString(R.string.yes), getString(R.string.no), new NativeDialogClickListener() {
                @Override
                public void onPositive(DialogInterface dialog) {
                    dialog.dismiss();
                    callOverTime();
                }

                @Override
                public void onNegative(DialogInterface dialog) {
                    dialog.dismiss();
                }
            });
        } else {
            callOverTime();
        }
    }

    /**
     * Tests pageFrom with equals, unlike most checks. Multi-location is possible only outside
     * session mode and work-from-home, and the flag for the current direction turns it on. Without
     * all outlets, the city row is hidden and any chosen city is dropped.
     */
    private void checkMultiLocationIsEnabled() {
        if (!isForSession && !workFromHomeFlowFlag) {
            if (pageFrom.equals("check_in") && mSession.getMultilocationCheckinFlag() == 1) {
                isMultiLocationEnabled = true;
                ll_multi_loc_work_loc.setVisibility(View.VISIBLE);
                if (mSession.getMultilocationIsAllOutlet() == 1) ll_multi_loc_city.setVisibility(View.VISIBLE);
                else {
                    ll_multi_loc_city.setVisibility(View.GONE);
                    isCityBranchSelected = false;
                    cityId = -1;
                }
            } else if (pageFrom.equals("check_out") && mSession.getMultilocationCheckoutFlag() == 1) {
                isMultiLocationEnabled = true;
                ll_multi_loc_work_loc.setVisibility(View.VISIBLE);
                if (mSession.getMultilocationIsAllOutlet() == 1) ll_multi_loc_city.setVisibility(View.VISIBLE);
                else {
                    ll_multi_loc_city.setVisibility(View.GONE);
                    isCityBranchSelected = false;
                    cityId = -1;
                }
            } else {
                // Neither direction flag is set, so every multi-location choice is cleared and
                // none of it is sent.
                isMultiLocationEnabled = false;
                isCityBranchSelected = false;
                branchData = null;
                cityId = -1;
                ll_multi_loc_city.setVisibility(View.GONE);
                ll_multi_loc_work_loc.setVisibility(View.GONE);
            }
            // If the fields are not flagged visible, both rows are hidden while
            // isMultiLocationEnabled stays true. The server's default branch is then still
            // required and sent.
            if (isMultiLocationEnabled && mSession.getMultilocationFieldVisibleFlag() == 1) {
                ll_multi_loc_work_loc.setVisibility(View.VISIBLE);
                if (mSession.getMultilocationIsAllOutlet() == 1) ll_multi_loc_city.setVisibility(View.VISIBLE);
            } else {
                ll_multi_loc_city.setVisibility(View.GONE);
                ll_multi_loc_work_loc.setVisibility(View.GONE);
            }
        } else {
            // Session or work-from-home mode also hides both shift-selection rows. For a regular
            // work-from-home check-in, the call below may show them again through
            // setNormalShiftManualSelection.
            isMultiLocationEnabled = false;
            isCityBranchSelected = false;
            branchData = null;
            cityId = -1;
            ll_multi_loc_city.setVisibility(View.GONE);
            ll_multi_loc_work_loc.setVisibility(View.GONE);
            ll_shift_selection.setVisibility(View.GONE);
            ll_shift_duration_selection.setVisibility(View.GONE);
        }
        // Runs in every case, so the shift list and addShiftOnCheckInFlag follow the mode just
        // decided. In session mode it does nothing.
        callShiftBasedOnMultiLocation();
    }

    /**
     * Defaults are fetched only while the shift selection still equals its default, so a manual
     * pick is not overwritten by later location fixes. When location features are on, the call
     * waits for a fix other than 0,0. When they are off, it goes out without
     * coordinates.
     */
    private void callShiftBasedOnMultiLocation() {
        if (!isForSession) {
            if (isMultiLocationEnabled) {
                // Both positions start at -1 and so are equal, which lets the first fix trigger
                // the request. For example, once the user picks shift 2 while the default was 0,
                // the positions differ and later fixes stop refetching.
                if (shiftDefaultSelectionPosition == shiftSelectionPosition) {
                    if (mSession.getGpsTagFlag() == 1 || mSession.getGeoFenceFlag() == 1 || mSession.getDistanceVariationFlag() == 1) {
                        if (latitude != 0 || longitude != 0) {
                            callMultiLocationDefaultDataApi(mSession.getMultilocationIsAllOutlet(), String.valueOf(latitude), String.valueOf(longitude));
                        }
                    } else {
                        callMultiLocationDefaultDataApi(mSession.getMultilocationIsAllOutlet(), null, null);
                    }
                }
            } else {
                // Outside multi-location, the flag comes from the dashboard rather than from the
                // default-data reply.
                addShiftOnCheckInFlag = dashboard.getAddShiftOnCheckInFlag() == 1;
                setNormalShiftManualSelection();
            }
        }
    }

    /**
     * Coordinates are sent as strings under lat and lang, and only when both are given. The reply
     * is handled in onSuccessResponse under the same path.
     */
    private void callMultiLocationDefaultDataApi(Integer isAllOutlet, String mLatitude, String mLongitude) {
        JSONObject object = new JSONObject();
        try {
            object.put("is_all_outlet", isAllOutlet);
            if (mLatitude != null && mLongitude != null) {
                object.put("lat", mLatitude);
                object.put("lang", mLongitude);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostDataMssAttend("api/multilocation_default_data", object, false, false);
    }

    /**
     * Rebuilds the list on each call. Only check-in with addShiftOnCheckInFlag offers the
     * dashboard's shifts, and then hides the fixed shift panel ll_check_in. setShiftSelection then
     * preselects the server's default; with an empty list it hides only the timing row.
     */
    private void setNormalShiftManualSelection() {
        shiftList.clear();
        if (dashboard != null) {
            if (pageFrom.contains("check_in") && addShiftOnCheckInFlag) {
                ll_check_in.setVisibility(View.GONE);
                ll_shift_selection.setVisibility(View.VISIBLE);
                shiftList.addAll(dashboard.getShifts());
            } else {
                ll_shift_selection.setVisibility(View.GONE);
                ll_shift_duration_selection.setVisibility(View.GONE);
            }
        } else {
            ll_shift_selection.setVisibility(View.GONE);
            ll_shift_duration_selection.setVisibility(View.GONE);
        }
        setShiftSelection();
    }

    /**
     * Until multiLocationDefaultDataResponse arrives, the shift picker stays hidden. When shifts depend on the
     * work location, they are kept in the order of the branch's shift ids, and an id that appears
     * twice gives a duplicate entry. An empty id list means every shift is offered. Both positions
     * are reset so that setShiftSelection can choose the server default again.
     */
    private void showShiftSelectionForMultiLocation() {
        shiftList.clear();
        if (pageFrom.contains("check_in") && multiLocationDefaultDataResponse != null && multiLocationDefaultDataResponse.getAddShiftOnCheckInFlag() == 1) {
            // Here the flag follows the default-data reply rather than the dashboard.
            addShiftOnCheckInFlag = multiLocationDefaultDataResponse.getAddShiftOnCheckInFlag() == 1;
            ll_check_in.setVisibility(View.GONE);
            ll_shift_selection.setVisibility(View.VISIBLE);
            if (multiLocationDefaultDataResponse.getMultiShiftBasedOnWorkLocationFlag() == 1) {
                // Example: branch shift ids [7, 3] and reply shifts with ids 3, 5 and 7 give the
                // list 7 then 3; ids missing from the reply are skipped. Objects.equals compares
                // the id values and also accepts a null id.
                if (!branchData.getWorkLocationShifts().isEmpty()) {
                    for (Integer workLocationShiftId : branchData.getWorkLocationShifts()) {
                        for (ListDialogResponse listDialogResponse : multiLocationDefaultDataResponse.getShifts()) {
                            if (Objects.equals(listDialogResponse.getId(), workLocationShiftId)) {
                                shiftList.add(listDialogResponse);
                            }
                        }
                    }
                } else {
                    shiftList.addAll(multiLocationDefaultDataResponse.getShifts());
                }
            } else {
                shiftList.addAll(multiLocationDefaultDataResponse.getShifts());
            }
        } else {
            // Without a qualifying reply, or outside check-in, shift choice is switched off and
            // its rows are hidden.
            addShiftOnCheckInFlag = false;
            ll_shift_selection.setVisibility(View.GONE);
            ll_shift_duration_selection.setVisibility(View.GONE);
        }
        shiftSelectionPosition = -1;
        shiftDefaultSelectionPosition = -1;
        setShiftSelection();
    }

    /**
     * The first entry whose selected field is "1" becomes both the current and the default
     * position. Its times and early grace time are copied into the dashboard and mSession, so the
     * header, the late and early checks and setShiftSession use that shift.
     */
    private void setShiftSelection() {
        if (!shiftList.isEmpty()) {
            for (int i = 0; i < shiftList.size(); i++) {
                if (shiftList.get(i).getSelected().equals("1")) {
                    shiftSelectionPosition = i;
                    shiftDefaultSelectionPosition = i;
                    ll_shift_duration_selection.setVisibility(View.VISIBLE);
                    tv_shift_selection_name.setText(shiftList.get(i).getName());
                    dashboard.setStartTime(shiftList.get(i).getStartTime());
                    dashboard.setEndTime(shiftList.get(i).getEndTime());
                    mSession.setCheckInTime(shiftList.get(i).getStartTime());
                    mSession.setCheckOutTime(shiftList.get(i).getEndTime());
                    mSession.setEarlyGraceTime(shiftList.get(i).getGraceTimeForEarlyCheckIn());
                    tv_shift_duration_selection_name.setText(shiftList.get(i).getShiftTime());
                    break;
                }
            }
            // No default is marked, so the labels are cleared and callValidate asks for a pick
            // when a shift is required.
            if (shiftSelectionPosition == -1) {
                tv_shift_selection_name.setText("");
                tv_shift_duration_selection_name.setText("");
            }
        } else {
            ll_shift_duration_selection.setVisibility(View.GONE);
        }
    }

    /**
     * Runs right after an attendance reason is picked on a regular check-in. With overtime
     * restricted by reason, a picked reason whose id, as text, is in the restriction list gets an
     * information dialog naming it in place of <<SELECTED_REASON>>. It only informs; the check-in
     * can still be submitted.
     */
    private void callOverTimeForCheckIn() {
        DashboardResult.OvertimeData localData = LanvitiaSessionManager.lanvitiaSessionManager.getOvertimeData();
        if (pageFrom.contains("check_in") && !isForSession && LanvitiaSessionManager.lanvitiaSessionManager.getOvertimeFlag() == 1 && localData.getReasonWiseRestrictFlag() == 1) {
            String message = localData.getRestrictReasonMessage();
            String selectedReasonId = mReasonList.get(attendanceTypePosition).getId().toString();
            String selectedReasonName = mReasonList.get(attendanceTypePosition).getName();
            message = message.replace("<<SELECTED_REASON>>", selectedReasonName);
            if (localData.getRestrictReasonList().contains(selectedReasonId)) {
                CommonCustomDialog dialog = new CommonCustomDialog(this, null, "", message, "MY_ATTEND_REGULARIZE", false, true, "OK", "", new DialogCallBackClickListener() {
                    @Override
                    public void onSelect(DialogInterface dialog1, int position) {
                        dialog1.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * OverTimePopUp comes from checkOverTimePopUp through setOverTimePopup and is read as text.
     * Boolean.parseBoolean therefore accepts both a Boolean true and the string "true" in any
     * case.
     */
    private void callOverTime() {
        if (overTimeHashMap.containsKey("OverTimePopUp") && Boolean.parseBoolean(Objects.requireNonNull(overTimeHashMap.get("OverTimePopUp")).toString())) {
            overtimeApplicableFlag = 1;
            DashboardResult.OvertimeData localData = LanvitiaSessionManager.lanvitiaSessionManager.getOvertimeData();
            if (localData.getReasonWiseRestrictFlag() == 1) {
                String message = localData.getRestrictReasonMessage();
                // The restriction uses the reason recorded at check-in, looked up by id in
                // mReasonList. If no reason matches, the placeholder becomes an empty string.
                Integer checkedInAttendanceReasonId = mSession.getAttendanceReasonId();
                String checkedInAttendanceReasonName = "";
                for (int i = 0; i < mReasonList.size(); i++) {
                    if (Objects.equals(mReasonList.get(i).getId(), checkedInAttendanceReasonId)) {
                        checkedInAttendanceReasonName = mReasonList.get(i).getName();
                        break;
                    }
                }
                message = message.replace("<<SELECTED_REASON>>", checkedInAttendanceReasonName);
                // A restricted reason stops overtime. Position 1 submits with overtime off and
                // ALERT_TYPE set, so the check-out carries checkout_reason_restrict. Any other
                // choice only closes the dialog, and the return skips the steps below.
                if (localData.getRestrictReasonList().contains(checkedInAttendanceReasonId.toString())) {
                    CommonCustomDialog dialog = new CommonCustomDialog(this, null, "", message, "MY_ATTEND_REGULARIZE", false, true, "OK, Proceed", "Cancel", new DialogCallBackClickListener() {
                        @Override
                        public void onSelect(DialogInterface dialog1, int position) {
                            dialog1.dismiss();
                            if (position == 1) {
                                overTimeApplyFlag = false;
                                overTimeHashMap.put("ALERT_TYPE", "ATTENDANCE_REASON_RESTRICTION");
                                submitCheckInOut();
                            }
                        }
                    });
                    dialog.show();
                    return;
                }
            }
            // Auto-apply skips the prompt and sends the whole extra time as overtime.
            if (LanvitiaSessionManager.lanvitiaSessionManager.getOvertimeData().getAutoApplyOtOnCheckout() == 1) {
                overTimeApplyFlag = true;
                submitCheckInOut();
            } else {
                // Otherwise callOverTimeLimit decides. Flag 0 submits without overtime and marks
                // the limit as exceeded. Any other flag merges its map and asks the user, whose
                // answer sets overTimeApplyFlag (1 applies) and the remarks before submitting.
                // Example: 5400 s of extra time reaches the dialog as a duration of 5400000 ms.
                ProjectUtils.callOverTimeLimit(this, otExtraTimeInSec, LanvitiaSessionManager.lanvitiaSessionManager.getOvertimeData(), new OverTimeCallBack() {
                    @Override
                    public void onItemClick(HashMap<String, Object> map, int flag) {
                        if (flag == 0) {
                            overTimeHashMap.put("ALERT_TYPE", "EXCEEDED");
                            overTimeApplyFlag = false;
                            submitCheckInOut();
                        } else {
                            overTimeHashMap.putAll(map);
                            OverTimeDialog overtimePopup = new OverTimeDialog(CheckInActivity.this, ProjectUtils.getDurationInTimeString(otExtraTimeInSec * 1000), LanvitiaSessionManager.lanvitiaSessionManager.getOvertimeData(), overTimeHashMap, true, (dialog, applyFlag, overTimeRemarks) -> {
                                dialog.dismiss();
                                CheckInActivity.this.overTimeRemarks = overTimeRemarks;
                                overTimeApplyFlag = (applyFlag == 1);
                                submitCheckInOut();
                            });
                            overtimePopup.show();
                        }
                    }
                });
            }
        } else {
            // No overtime prompt is pending, so the check-out reports that overtime does not
            // apply.
            overtimeApplicableFlag = 0;
            submitCheckInOut();
        }
    }

    /**
     * Without a connection, only the no-internet alert appears and nothing is sent. With location
     * in use and reverse geocoding on, the address lookup runs first and ends in callCheckInOut;
     * otherwise the request goes out at once. The reply handlers dismiss the loader.
     */
    private void submitCheckInOut() {
        if (NetworkConnectivity.checkNow(this)) {
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false);
            if (locationFlag) {
                if (mSession.getReverseGeocode() == 1) {
                    getLocalLocationDiff();
                } else {
                    callCheckInOut();
                }
            } else {
                callCheckInOut();
            }
        } else {
            NativeUtils.noInternetAlert(this);
        }
    }

    /**
     * Last address source: it sends the current fix as "lat,lng" with the key from
     * getGeocodingApi. onSuccessResponse matches the reply by the base address passed here, not by
     * the endpoint path.
     */
    private void callGeoCoder() {
        JSONObject param = new JSONObject();
        try {
            param.put("latlng", latitude + "," + longitude);
            param.put("key", NativeUtils.getGeocodingApi());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callNPostData("https://maps.googleapis.com/", "maps/api/geocode/json", param, true, false);
    }

    /**
     * Scans cached addresses in stored order. The first one within 100.0 of the current fix, by
     * locationDistance, whose stored text parses as JSON is used and marked local. An entry that
     * fails to parse is skipped and the scan goes on; with no usable entry, the server lookup
     * follows.
     */
    private void getLocalLocationDiff() {
        RoomUtilits.getLocationAddress(this, new RoomUtilits.AddressDBListener() {
            @Override
            public void addressList(List<LocationAddress> address) {
                for (int i = 0; i < address.size(); i++) {
                    LocationAddress customerAddress = address.get(i);
                    double distanceDiff = NativeUtils.locationDistance(latitude, longitude, customerAddress.getLatitude(), customerAddress.getLongitude());
                    if (distanceDiff < 100.0) {
                        try {
                            String jsonAddress = customerAddress.getAddress();
                            addressJson = new JSONObject(jsonAddress);
                            locAddressFetchType = "local";
                            NativeUtils.checkAddressJson(addressJson);
                            callCheckInOut();
                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                getAddressLocalServer();
            }
        });
    }

    /**
     * Asks the server for an address at the current fix, identified by the employee reference id
     * from the stored company details. The reply decides whether to use it, submit without an
     * address or fall back to callGeoCoder.
     */
    private void getAddressLocalServer() {
        JSONObject map = new JSONObject();
        try {
            map.put("employee_id", LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskcompany_details", "com_lanvitia_people_deskemployee_ref_id"));
            map.put("latitude", String.valueOf(latitude));
            map.put("longitude", String.valueOf(longitude));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostDataMssAttend("api/get_geo_location_address", map, true, false);
    }

    /**
     * Both branches build the same kind of request: location, reasons, detection flags, address,
     * multi-location data, the uploaded selfie URL after liveliness and the session id in session
     * mode. The request is then uploaded with the local selfie file when one exists.
     */
    private void callCheckInOut() {
        if (pageFrom.contains("check_in")) {
            JSONObject param = new JSONObject();
            try {
                double differenceInLocation;
                // Work-from-home sends no coordinates at all. With location off, the keys are
                // present but empty.
                if (!workFromHomeFlowFlag) {
                    if (locationFlag) {
                        String mlatitude, mlongitude;
                        // The reference point is the chosen branch if there is one, otherwise the
                        // session's location, the same rule as in setDistanceVariation.
                        if (branchData != null) {
                            mlatitude = branchData.getLatitude();
                            mlongitude = branchData.getLongitude();
                        } else {
                            mlatitude = mSession.getLatitude();
                            mlongitude = mSession.getLongitude();
                        }
                        differenceInLocation = NativeUtils.locationDistance(latitude, longitude, mlatitude, mlongitude);
                        param.put("check_in_lat", String.valueOf(latitude));
                        param.put("check_in_long", String.valueOf(longitude));
                        param.put("check_in_distance_variation", String.valueOf(differenceInLocation));
                    } else {
                        param.put("check_in_lat", "");
                        param.put("check_in_long", "");
                    }
                }
                // With getTerrierAttendanceFlag set, the assignment fields are sent. A manually
                // chosen shift below then replaces shift_id, because JSONObject.put overwrites an
                // existing key.
                if (mSession.getTerrierAttendanceFlag() == 1) {
                    param.put("outlet_id", mSession.getOutletId());
                    param.put("role_id", mSession.getRoleId());
                    param.put("shift_id", mSession.getShiftId());
                    param.put("terrier_assignment_id", mSession.getAssignmentId());
                }
                if (addShiftOnCheckInFlag && shiftSelectionPosition >= 0 && !shiftList.isEmpty()) {
                    param.put("shift_id", shiftList.get(shiftSelectionPosition).getId());
                }
                // The reason id is sent together with the first attendance type's id.
                if (!mReasonList.isEmpty() && attendanceTypePosition >= 0) {
                    if (!attendanceTypeList.isEmpty()) {
                        param.put("attendance_type_id", attendanceTypeList.get(0).getAttendanceTypeId());
                    }
                    param.put("reason_id", mReasonList.get(attendanceTypePosition).getId());
                }
                // The stored answer to the check-in question goes under the key the question
                // defines.
                if (LanvitiaApplication.lanvitiaSessionManager.getCheckInQueFlag() == 1) {
                    param.put(questions.getKey(), LanvitiaApplication.lanvitiaSessionManager.getQuestionSelection());
                }
                if (LanvitiaApplication.lanvitiaSessionManager.getFaceDetection() == 1 || LanvitiaApplication.lanvitiaSessionManager.getLogoDetection() == 1) {
                    param.put("face_detection_flag", faceDetectionResultFlag);
                    param.put("samsung_logo", logoDetectionResultFlag);
                }
                // Sent even when the location reason field is hidden, in which case it holds
                // whatever that field contains.
                param.put("check_in_distance_remarks", NativeUtils.getText(et_reason_location));
                if (checkInReason) {
                    param.put("check_in_late", NativeUtils.getText(et_reason_late_check_in));
                }
                // A null addressJson drops this key, and geo_type is empty when no lookup ran.
                param.put("check_in_address", addressJson);
                param.put("geo_type", locAddressFetchType);
                param.put("multilocation_checkin_flag", mSession.getMultilocationCheckinFlag());
                param.put("multilocation_checkout_flag", mSession.getMultilocationCheckoutFlag());
                param.put("multilocation_is_all_outlet", mSession.getMultilocationIsAllOutlet());
                // branchData is set here, because callValidate refuses a multi-location submit
                // without it.
                if (isMultiLocationEnabled) {
                    if (mSession.getMultilocationIsAllOutlet() == 1) {
                        param.put("checkin_city_id", cityId);
                    }
                    param.put("checkin_branch_id", branchData.getId());
                }
                if (isFromLiveliness) {
                    param.put("check_in_selfie_s3", selfiS3ImageUrl);
                }
                if (isForSession) {
                    param.put("session_id", mSession.getId());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String path;
            if (isForSession) {
                try {
                    param.put("image_type", "session_check_in_Selfie");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                path = "api/session_check_in";
            } else {
                try {
                    param.put("image_type", "check_in_Selfie");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                path = "api/attendance";
            }
            // With no local selfie, the upload call gets an empty field name and path, and only
            // the fields go out.
            if (selfiImageUrl.equals("")) {
                callPostUploadMssAttend(path, "", "", param, false);
            } else {
                callPostUploadMssAttend(path, "check_in_selfie", selfiImageUrl, param, false);
            }
        } else {
            // Same shape as check-in but with check_out keys, plus the early and session reasons
            // and the overtime result of callOverTime.
            JSONObject param = new JSONObject();
            try {
                double differenceInLocation;
                if (!workFromHomeFlowFlag) {
                    if (locationFlag) {
                        String mlatitude, mlongitude;
                        if (branchData != null) {
                            mlatitude = branchData.getLatitude();
                            mlongitude = branchData.getLongitude();
                        } else {
                            mlatitude = mSession.getLatitude();
                            mlongitude = mSession.getLongitude();
                        }
                        differenceInLocation = NativeUtils.locationDistance(latitude, longitude, mlatitude, mlongitude);
                        param.put("check_out_lat", String.valueOf(latitude));
                        param.put("check_out_long", String.valueOf(longitude));
                        param.put("check_out_distance_variation", String.valueOf(differenceInLocation));
                    } else {
                        param.put("check_out_lat", "");
                        param.put("check_out_long", "");
                    }
                }
                if (LanvitiaApplication.lanvitiaSessionManager.getFaceDetection() == 1 || LanvitiaApplication.lanvitiaSessionManager.getLogoDetection() == 1) {
                    param.put("check_out_face_detection_flag", faceDetectionResultFlag);
                    param.put("check_out_samsung_logo", logoDetectionResultFlag);
                }
                param.put("check_out_distance_remarks", NativeUtils.getText(et_reason_location));
                if (checkOutReason) {
                    param.put("check_out_early", NativeUtils.getText(et_reason_early_check_out));
                }
                param.put("check_out_address", addressJson);
                param.put("geo_type", locAddressFetchType);
                param.put("checked_in_work_from_home_flag", mSession.getCheckedInWorkFromHomeFlag());
                if (sessionReasonMandatory) {
                    param.put("session_pending_reason", NativeUtils.getText(et_reason_session));
                }
                // Empty unless the overtime dialog returned remarks.
                param.put("ot_remarks", overTimeRemarks);
                param.put("overtime_applicable_flag", overtimeApplicableFlag);

                // ALERT_TYPE becomes the invalid overtime type. EXCEEDED also sets the limit flag,
                // while the reason restriction only names its type.
                if (overTimeHashMap.containsKey("ALERT_TYPE")) {
                    if (overTimeHashMap.get("ALERT_TYPE").toString().equals("EXCEEDED")) {
                        param.put("ot_limit_exceeded_flag", 1);
                        param.put("invalid_ot_type", "checkout_limit_exceeded");
                    } else if (overTimeHashMap.get("ALERT_TYPE").toString().equals("ATTENDANCE_REASON_RESTRICTION")) {
                        param.put("invalid_ot_type", "checkout_reason_restrict");
                    }
                }

                // overtime_duration is the extra time in milliseconds; for example, 1800 s sends
                // 1800000. The limit fields are added only when a merged map set ALERT_TYPE to
                // EXCEEDING, which this class never writes itself.
                if (overTimeApplyFlag) {
                    param.put("overtime_flag", "y");
                    param.put("overtime_duration", otExtraTimeInSec * 1000);
                    param.put("minimum_duration_name", overTimeHashMap.get("OverTimeType"));

                    if (overTimeHashMap.containsKey("ALERT_TYPE") && overTimeHashMap.get("ALERT_TYPE").toString().equals("EXCEEDING")) {
                        param.put("ot_limit_compensate_type", LanvitiaSessionManager.lanvitiaSessionManager.getOvertimeData().getOtLimitCompensateType());
                        param.put("ot_limit_applied_duration", overTimeHashMap.get("FINAL_OT_DURATION"));
                        param.put("ot_limit_applicable_duration", overTimeHashMap.get("REMAINING_DURATION"));
                    }
                } else param.put("overtime_flag", "n");
                param.put("multilocation_checkin_flag", mSession.getMultilocationCheckinFlag());
                param.put("multilocation_checkout_flag", mSession.getMultilocationCheckoutFlag());
                param.put("multilocation_is_all_outlet", mSession.getMultilocationIsAllOutlet());
                if (isMultiLocationEnabled) {
                    if (mSession.getMultilocationIsAllOutlet() == 1) {
                        param.put("checkout_city_id", cityId);
                    }
                    param.put("checkout_branch_id", branchData.getId());
                }
                if (isFromLiveliness) {
                    param.put("check_out_selfie_s3", selfiS3ImageUrl);
                }
                if (isForSession) {
                    param.put("session_id", mSession.getId());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String path;
            if (isForSession) {
                try {
                    param.put("image_type", "session_check_out_Selfie");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                path = "api/session_check_out";
            } else {
                try {
                    param.put("image_type", "check_out_Selfie");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                path = "api/checkout";
            }
            if (selfiImageUrl.equals("")) {
                callPostUploadMssAttend(path, "", "", param, false);
            } else {
                callPostUploadMssAttend(path, "check_out_selfie", selfiImageUrl, param, false);
            }
        }
        // Set as soon as the request is issued, whatever the reply.
        LanvitiaSessionManager.dashboardUpdateFlag = true;
    }

    /**
     * Cuts to whole units rather than rounding. 2500 gives "2 km". 1000 gives "1000 m", because
     * the km form needs more than 1000, and 999.9 gives "999 m".
     */
    private String getDistance(double diff) {
        String distances;
        if (diff > 1000.0) {
            distances = (int) (diff / 1000) + " km";
        } else {
            distances = (int) diff + " m";
        }
        return distances;
    }

    // set reason...
    private void setAttendanceType() {
        // The type row appears only on check-in when there are reasons to choose.
        if (mReasonList.size() > 0 && pageFrom.contains("check_in")) {
            ll_attendance_type.setVisibility(View.VISIBLE);
        } else {
            ll_attendance_type.setVisibility(View.GONE);
        }
    }

    /**
     * A late reason is required only on check-in, when checkCheckInTime against calendarNow
     * returns AFTER and the session's late-reason flag is 1. In every other case the field is
     * hidden and not required, so rerunning this after a shift pick or at submit updates both.
     */
    private void setCheckInReason() {
        if (pageFrom.contains("check_in") && ProjectUtils.checkCheckInTime(mSession, calendarNow).equals("AFTER")) {
            if (mSession.getLateCheckinReasonFlag() == 1) {
                checkInReason = true;
                ll_reason_late_check_in.setVisibility(View.VISIBLE);
            } else {
                checkInReason = false;
                ll_reason_late_check_in.setVisibility(View.GONE);
            }
        } else {
            checkInReason = false;
            ll_reason_late_check_in.setVisibility(View.GONE);
        }
    }

    /**
     * The mandatory flag does not depend on the visibility flag below. callValidate checks the
     * field whenever mandatory is set.
     */
    private void setSessionReason() {
        sessionReasonMandatory = dashboard.getSessionReasonMandatoryFlag() == 1;
        if (dashboard != null) {
            if (dashboard.getSessionReasonFlag() == 1) {
                ll_reason_session.setVisibility(View.VISIBLE);
                tv_session_reason_header.setText(dashboard.getSessionReasonHeading());
                et_reason_session.setHint(dashboard.getSessionReasonPlaceholder());
            } else ll_reason_session.setVisibility(View.GONE);
        } else ll_reason_session.setVisibility(View.GONE);
    }

    /**
     * An early reason is required only on check-out, when checkCheckOutTime returns BEFORE and the
     * session's early-reason flag is 1; otherwise the field is hidden and not required.
     */
    private void setCheckOutReason() {
        if (pageFrom.contains("check_out") && ProjectUtils.checkCheckOutTime(mSession, calendarNow).equals("BEFORE")) {
            if (mSession.getEarlyCheckOutReasonFlag() == 1) {
                checkOutReason = true;
                ll_reason_early_check_out.setVisibility(View.VISIBLE);
            } else {
                checkOutReason = false;
                ll_reason_early_check_out.setVisibility(View.GONE);
            }
        } else {
            checkOutReason = false;
            ll_reason_early_check_out.setVisibility(View.GONE);
        }
    }

    /**
     * Used only when a shift is picked at check-in, to refuse checking in before that shift's
     * window.
     */
    private boolean checkIsEarlyCheckIn() {
        return pageFrom.contains("check_in") && ProjectUtils.checkCheckInTime(mSession, calendarNow).equals("BEFORE");
    }

    // set over time...
    private void setOverTimePopup() {
        // Overtime applies only to a regular check-out, with overtime on, created or auto-applied
        // at check-out, and the session checked in. Every other case empties the map, so
        // callOverTime submits without overtime.
        if (pageFrom.contains("check_out") && !isForSession) {
            if (LanvitiaSessionManager.lanvitiaSessionManager.getOvertimeFlag() == 1 && (LanvitiaSessionManager.lanvitiaSessionManager.getOvertimeData().getCreateOnCheckout() == 1 || LanvitiaSessionManager.lanvitiaSessionManager.getOvertimeData().getAutoApplyOtOnCheckout() == 1)) {
                if (mSession.getCheckedInflag() == 1) {
                    // These setters act on the overtime data returned by the session manager,
                    // preparing it for checkOverTimePopUp and for the dialogs in callOverTime.
                    LanvitiaSessionManager.lanvitiaSessionManager.getOvertimeData().setFromPageType("check_in");
                    LanvitiaSessionManager.lanvitiaSessionManager.getOvertimeData().setShiftTotalDuration(mSession.getShiftTotalDuration());
                    LanvitiaSessionManager.lanvitiaSessionManager.getOvertimeData().setWorkDurationBasedOnShiftsFlag(true);
                    LanvitiaSessionManager.lanvitiaSessionManager.getOvertimeData().setFullDayHours(dashboard.getLabelData().getFullDayHours());
                    // Worked time is the time since check-in divided by 1000. The shift length
                    // passed with it is end minus start exactly as getTimeDifference returns it,
                    // without that division.
                    long differenceInMillis = ProjectUtils.getTimeDifference(LanvitiaConstant.commonFormat.format(calendarNow.getTime()), mSession.getCheckedInTime()) / 1000L;
                    HashMap<String, Object> overtimeMap = ProjectUtils.checkOverTimePopUp(ProjectUtils.getTimeDifference(dashboard.getEndTime(), dashboard.getStartTime()), differenceInMillis, LanvitiaSessionManager.lanvitiaSessionManager.getOvertimeData(), true);
                    // The result is merged only when it has OverTimePopUp, and OverTimeExtra must
                    // then be a Long. Otherwise the map keeps what it already held.
                    if (overtimeMap.containsKey("OverTimePopUp")) {
                        overTimeHashMap.putAll(overtimeMap);
                        otExtraTimeInSec = (Long) overtimeMap.get("OverTimeExtra");
                    }
                } else {
                    overTimeHashMap = new HashMap<>();
                }
            } else {
                overTimeHashMap = new HashMap<>();
            }
        } else {
            overTimeHashMap = new HashMap<>();
        }
    }

    /**
     * Compares the fix with the reference point and shows "> d" or "< d" through getDistance. Out
     * of range, a location reason is required when the remark flag for the current direction is 1.
     * On check-in with the fence also on, it additionally needs allowCheckinOutsideGeofence to be
     * 1.
     */
    private void setDistanceVariation() {
        if (mSession.getDistanceVariationFlag() == 1 && !workFromHomeFlowFlag) {
            String mlatitude, mlongitude;
            if (branchData != null) {
                mlatitude = branchData.getLatitude();
                mlongitude = branchData.getLongitude();
            } else {
                mlatitude = mSession.getLatitude();
                mlongitude = mSession.getLongitude();
            }
            // An empty reference latitude or longitude leaves the label and distanceReasonFlag as
            // they were.
            if (!mlatitude.equals("") && !mlongitude.equals("")) {
                double differenceInLocation = NativeUtils.locationDistance(latitude, longitude, mlatitude, mlongitude);
                boolean outOfRange;
                // Example: allowed 200, fix 350 away, fence on, check-in remark flag 1. The label
                // reads "> 350 m". The reason field appears only once a reason allowing outside
                // check-in is picked; before any pick (-1) it stays hidden.
                outOfRange = differenceInLocation > mSession.getAllowedDistanceVariation();
                if (mSession.getGeoFenceFlag() == 1 && outOfRange) {
                    tv_gps_tag_distance.setVisibility(View.VISIBLE);
                    tv_gps_tag_distance.setText("> " + getDistance(differenceInLocation));
                    if (pageFrom.contains("check_in")) {
                        if (mSession.getDistanceVariationCheckInRemarkFlag() == 1 && allowCheckinOutsideGeofence == 1) {
                            distanceReasonFlag = true;
                            ll_reason_location.setVisibility(View.VISIBLE);
                        } else {
                            distanceReasonFlag = false;
                            ll_reason_location.setVisibility(View.GONE);
                        }
                    } else {
                        if (mSession.getDistanceVariationCheckOutRemarkFlag() == 1) {
                            distanceReasonFlag = true;
                            ll_reason_location.setVisibility(View.VISIBLE);
                        } else {
                            distanceReasonFlag = false;
                            ll_reason_location.setVisibility(View.GONE);
                        }
                    }
                } else if (outOfRange) {
                    // Without the fence, only the remark flag for the current direction decides
                    // whether a reason is needed.
                    tv_gps_tag_distance.setVisibility(View.VISIBLE);
                    tv_gps_tag_distance.setText("> " + getDistance(differenceInLocation));
                    if (pageFrom.contains("check_in")) {
                        if (mSession.getDistanceVariationCheckInRemarkFlag() == 1) {
                            distanceReasonFlag = true;
                            ll_reason_location.setVisibility(View.VISIBLE);
                        } else {
                            distanceReasonFlag = false;
                            ll_reason_location.setVisibility(View.GONE);
                        }
                    } else {
                        if (mSession.getDistanceVariationCheckOutRemarkFlag() == 1) {
                            distanceReasonFlag = true;
                            ll_reason_location.setVisibility(View.VISIBLE);
                        } else {
                            distanceReasonFlag = false;
                            ll_reason_location.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Within range, no reason is needed and the label shows "< d".
                    distanceReasonFlag = false;
                    ll_reason_location.setVisibility(View.GONE);
                    tv_gps_tag_distance.setVisibility(View.VISIBLE);
                    tv_gps_tag_distance.setText("< " + getDistance(differenceInLocation));
                }
            }
        } else {
            distanceReasonFlag = false;
            tv_gps_tag_distance.setVisibility(View.GONE);
            ll_reason_location.setVisibility(View.GONE);
        }
    }

    /**
     * geoFenceFlag turns true when the fix is farther than the allowed distance, and callValidate
     * uses it to block or confirm. Empty reference coordinates leave it unchanged; fence off or
     * work-from-home clears it.
     */
    private void setFenceVariation() {
        if (mSession.getGeoFenceFlag() == 1 && !workFromHomeFlowFlag) {
            String mlatitude, mlongitude;
            if (branchData != null) {
                mlatitude = branchData.getLatitude();
                mlongitude = branchData.getLongitude();
            } else {
                mlatitude = mSession.getLatitude();
                mlongitude = mSession.getLongitude();
            }
            if (!mlatitude.equals("") && !mlongitude.equals("")) {
                double differenceInLocation = NativeUtils.locationDistance(latitude, longitude, mlatitude, mlongitude);
                if (differenceInLocation > mSession.getAllowedDistanceVariation()) {
                    tv_gps_tag_distance.setVisibility(View.VISIBLE);
                    tv_gps_tag_distance.setText("> " + getDistance(differenceInLocation));
                    geoFenceFlag = true;
                } else {
                    tv_gps_tag_distance.setVisibility(View.VISIBLE);
                    tv_gps_tag_distance.setText("< " + getDistance(differenceInLocation));
                    geoFenceFlag = false;
                }
            }
        } else {
            geoFenceFlag = false;
        }
    }

    /**
     * Only ever sets the flag to true; otherwise it keeps its earlier value. A regular check-in
     * takes work-from-home whenever the dashboard allows it, and showSession later sets the flag
     * from the picked reason. A session check-in or any check-out needs the session to have been
     * checked in from home.
     */
    private void setWorkFromHomeFlow() {
        if (isForSession && pageFrom.contains("check_in") && dashboard.getWorkFromHomeFlag() == 1 && mSession.getCheckedInWorkFromHomeFlag() == 1) {
            workFromHomeFlowFlag = true;
        } else if (!isForSession && pageFrom.contains("check_in") && dashboard.getWorkFromHomeFlag() == 1) {
            workFromHomeFlowFlag = true;
        } else if (pageFrom.contains("check_out") && dashboard.getWorkFromHomeFlag() == 1 && mSession.getCheckedInWorkFromHomeFlag() == 1) {
            workFromHomeFlowFlag = true;
        }
    }

    // set GPS, map and selfi...
    private void setGpsTagAndFence() {
        // locationFlag turns on when GPS tag, fence or distance variation is set and the user is
        // not working from home. It controls the map, the refresh button, the coordinates sent and
        // the address lookup at submit.
        if (!workFromHomeFlowFlag && (mSession.getGpsTagFlag() == 1 || mSession.getGeoFenceFlag() == 1 || mSession.getDistanceVariationFlag() == 1)) {
            locationFlag = true;
            ll_map.setVisibility(View.VISIBLE);
            tv_map_refresh.setVisibility(View.VISIBLE);
        } else {
            locationFlag = false;
            ll_map.setVisibility(View.GONE);
            tv_map_refresh.setVisibility(View.GONE);
        }
        // The top area is hidden only when the current direction needs neither a selfie nor a
        // location.
        if (((pageFrom.contains("check_in") && mSession.getCheckInSelfieFlag() == 0) || (pageFrom.contains("check_out") && mSession.getCheckOutSelfieFlag() == 0)) && !locationFlag) {
            rl_top_parent.setVisibility(View.GONE);
        } else {
            rl_top_parent.setVisibility(View.VISIBLE);
        }
        if ((pageFrom.contains("check_in") && mSession.getCheckInSelfieFlag() == 1) || (pageFrom.contains("check_out") && mSession.getCheckOutSelfieFlag() == 1)) {
            rl_selfi_image.setVisibility(View.VISIBLE);
        } else {
            rl_selfi_image.setVisibility(View.GONE);
        }
        if (!locationFlag) {
            // INVISIBLE keeps the row's space in the layout, unlike GONE.
            rl_top.setVisibility(View.INVISIBLE);
        } else {
            rl_top.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Redraws a single marker at the current fix and zooms to level 15. It does nothing before
     * onMapReady.
     */
    private void setMapLocation() {
        if (mMap != null) {
            LatLng currentLocation = new LatLng(latitude, longitude);
            mMap.clear();
            mMap.addMarker(new MarkerOptions().position(currentLocation).title("Your Current Location"));
            mMap.moveCamera(CameraUpdateFactory.newLatLng(currentLocation));
            mMap.getUiSettings().setMyLocationButtonEnabled(true);
            mMap.animateCamera(CameraUpdateFactory.zoomTo(15));
        }
    }

    /**
     * Shows the selfie for the current direction when one is required. Liveliness images take
     * their match result from livelinessStatus, and local images go to face or logo detection when
     * either is on.
     */
    private void setSelfi() {
        if ((pageFrom.contains("check_in") && mSession.getCheckInSelfieFlag() == 1) || (pageFrom.contains("check_out") && mSession.getCheckOutSelfieFlag() == 1)) {
            rl_selfi_image.setVisibility(View.VISIBLE);
            if (isFromLiveliness) {
                ImageUtils.loadImage(this, iv_selfi_image, selfiS3ImageUrl, false, false);
                ll_img_progress.setVisibility(View.VISIBLE);
                pb_img_progress.setVisibility(View.GONE);
                tv_img_process_result.setVisibility(View.VISIBLE);
                tv_img_logo_result.setVisibility(View.VISIBLE);
                // A liveliness status of Y, in any case, counts as a match. Anything else,
                // including an empty status, counts as no match.
                if (livelinessStatus.equalsIgnoreCase("Y")) {
                    faceDetectionResultFlag = "Y";
                    tv_img_process_result.setTextColor(ContextCompat.getColor(this, R.color.c31a248));
                    String employeeId = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_user_id");
                    tv_img_process_result.setText(employeeId + " - Profile Matched");
                } else {
                    faceDetectionResultFlag = "N";
                    tv_img_process_result.setTextColor(ContextCompat.getColor(this, R.color.cff5300));
                    String employeeId = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_user_id");
                    tv_img_process_result.setText(employeeId + " - Profile Not Matched");
                }
                // In session mode the liveliness result unblocks submit at once; otherwise submit
                // waits for the selfie restriction reply.
                if (dashboard.isSessionCheckIn()) isProfileDetected = true;
                else callSelfieRestrictionForLiveliness();
            } else {
                ImageUtils.loadImage(this, iv_selfi_image, selfiImageUrl, false, false);
                // With face or logo detection on, the local selfie is uploaded for checking in
                // both directions. With both off, nothing waits on detection.
                if ((LanvitiaApplication.lanvitiaSessionManager.getFaceDetection() == 1 || LanvitiaApplication.lanvitiaSessionManager.getLogoDetection() == 1) && pageFrom.contains("check_in")) {
                    callImageProgress();
                } else if ((LanvitiaApplication.lanvitiaSessionManager.getFaceDetection() == 1 || LanvitiaApplication.lanvitiaSessionManager.getLogoDetection() == 1) && pageFrom.contains("check_out")) {
                    callImageProgress();
                }
            }
        } else rl_selfi_image.setVisibility(View.GONE);
    }

    /**
     * Shows the fixed shift panel unless a shift is picked at check-in.
     */
    private void setShiftSession() {
        ll_check_in.setVisibility(View.VISIBLE);
        if (pageFrom.contains("check_in") && addShiftOnCheckInFlag) {
            ll_check_in.setVisibility(View.GONE);
        }
        tv_shift_name.setText(dashboard.getShiftName());
        // Open shifts show their text unless auto shift is on. In that case the allocated times
        // are shown like any fixed shift.
        if (mSession.getOpenShiftFlag() == 1 && LanvitiaApplication.lanvitiaSessionManager.getCheckInAutoShiftFlag() == 0) {
            tv_shift_duration.setText(mSession.getOpenShiftText());
        } else {
            tv_shift_duration.setText("(" + NativeUtils.getTimeFromDateTime(dashboard.getStartTime()) + "-" + NativeUtils.getTimeFromDateTime(dashboard.getEndTime()) + ")");
        }
        // The check-out row, with the worked time and the check-in-to-now span, appears only on
        // check-out without masking.
        if (pageFrom.contains("check_in") || mSession.getMaskingLabelFlag() == 1) {
            ll_check_out.setVisibility(View.GONE);
        } else {
            ll_check_out.setVisibility(View.VISIBLE);
            tv_work_duration.setText(ProjectUtils.checkInOutDuration(calendarNow, mSession));
            tv_check_in_out_time.setText(NativeUtils.getDateTimeFromDateTime(mSession.getCheckedInTime()) + "-" + NativeUtils.getDateTimeFromDateTime(LanvitiaConstant.commonFormat.format(calendarNow.getTime())));
        }
    }

    /**
     * The header follows the session's checked-in flag, not pageFrom. The time uses the time-out
     * colour when checking in after the start or out before the end. The button label uses equals,
     * so any FROM other than exactly check_in shows the check-out label.
     */
    private void setTitle() {
        if (mSession.getCheckedInflag() == 1) {
            tv_header_title.setText(LangUtils.getLangData("check_out_time"));
            if (ProjectUtils.checkCheckOutTime(mSession, calendarNow).contains("BEFORE")) {
                tv_header_time.setTextColor(ContextCompat.getColor(this, R.color.session_time_out));
            } else {
                tv_header_time.setTextColor(ContextCompat.getColor(this, R.color.session_time_in));
            }
        } else {
            tv_header_title.setText(LangUtils.getLangData("check_in_time"));
            if (ProjectUtils.checkCheckInTime(mSession, calendarNow).contains("AFTER")) {
                tv_header_time.setTextColor(ContextCompat.getColor(this, R.color.session_time_out));
            } else {
                tv_header_time.setTextColor(ContextCompat.getColor(this, R.color.session_time_in));
            }
        }
        tv_header_time.setText(NativeUtils.getTimeFromCalendar(calendarNow));
        if (pageFrom.equals("check_in")) tv_submit.setText(LangUtils.getLangData("check_in"));
        else tv_submit.setText(LangUtils.getLangData("check_out"));
    }

    // listing...
    private void showSession() {
        // Each reason pick runs in this order: the work-from-home switch, the outside-fence rule,
        // the distance check and the multi-location mode. Then come the position and label, the
        // cursor and the overtime notice.
        mListDialog = new ListDialog(this, getString(R.string.act_checkin_sel_attendance_type), mReasonList, new DialogCallBackClickListener() {
            @Override
            public void onSelect(DialogInterface dialog, int position) {
                mListDialog.closeDialog();
                if (!isForSession && pageFrom.contains("check_in")) {
                    // The work-from-home switch applies only to a regular check-in when the
                    // dashboard allows it and the session was not already checked in from home.
                    if (dashboard.getWorkFromHomeFlag() == 1 && mSession.getCheckedInWorkFromHomeFlag() == 0) {
                        boolean checkPrevLocation = workFromHomeFlowFlag;
                        // Moving into work-from-home while location is wanted stops the updates.
                        if (!workFromHomeFlowFlag && mReasonList.get(position).getWorkFromHomeFlag() == 1 && callLocationMain()) {
                            stopLocationUpdates();
                        }
                        // From here the flag follows the picked reason, so a reason without
                        // work-from-home turns location handling back on.
                        workFromHomeFlowFlag = mReasonList.get(position).getWorkFromHomeFlag() == 1;
                        setGpsTagAndFence();
                        // Moving out of work-from-home restarts location access and calls onResume
                        // to request the map again. With auto shift on, that call also repeats the
                        // allocation request.
                        if (checkPrevLocation && mReasonList.get(position).getWorkFromHomeFlag() == 0) {
                            initLocationAccess();
                            onResume();
                        }
                        setFenceVariation();
                    }
                }
                // The reason's outside-fence rule feeds setDistanceVariation at once and
                // callValidate at submit.
                allowCheckinOutsideGeofence = mReasonList.get(position).getAllow_checkin_outside_geofence();
                setDistanceVariation();
                checkMultiLocationIsEnabled();

                // The position is stored only when it lies inside the list.
                if (mReasonList.size() > position) {
                    attendanceTypePosition = position;
                    tv_attendance_type.setText(mReasonList.get(position).getName());
                    navigateCursor();
                }
                callOverTimeForCheckIn();
            }
        });
        mListDialog.show();
    }

    /**
     * A pick other than the default moves shiftSelectionPosition away from the default position,
     * which stops callShiftBasedOnMultiLocation from refetching defaults. The picked times go into
     * the dashboard and mSession, and the late-reason rule is rechecked; the header colour updates
     * at the next submit.
     */
    private void showManualShiftSelection() {
        mListDialog = new ListDialog(this, getString(R.string.str_select_shift), shiftList, new DialogCallBackClickListener() {
            @Override
            public void onSelect(DialogInterface dialog, int position) {
                mListDialog.closeDialog();
                shiftSelectionPosition = position;
                ll_shift_duration_selection.setVisibility(View.VISIBLE);
                tv_shift_selection_name.setText(shiftList.get(position).getName());
                dashboard.setStartTime(shiftList.get(position).getStartTime());
                dashboard.setEndTime(shiftList.get(position).getEndTime());
                mSession.setCheckInTime(shiftList.get(position).getStartTime());
                mSession.setCheckOutTime(shiftList.get(position).getEndTime());
                mSession.setEarlyGraceTime(shiftList.get(position).getGraceTimeForEarlyCheckIn());
                tv_shift_duration_selection_name.setText(shiftList.get(position).getShiftTime());
                setCheckInReason();
            }
        });
        mListDialog.show();
    }

    /**
     * Focuses the first visible reason field: the late or early reason while it is empty,
     * otherwise the location reason even if it is filled. The keyboard is requested 200 ms after
     * the focus.
     */
    private void navigateCursor() {
        if (pageFrom.equals("check_in")) {
            if (et_reason_late_check_in.isShown() && NativeUtils.getText(et_reason_late_check_in).equals("")) {
                et_reason_late_check_in.requestFocus();
                et_reason_late_check_in.setCursorVisible(true);
                et_reason_late_check_in.postDelayed(() -> {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(et_reason_late_check_in, 0);
                }, 200);
            } else if (et_reason_location.isShown()) {
                et_reason_location.requestFocus();
                et_reason_location.setCursorVisible(true);
                et_reason_location.postDelayed(() -> {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(et_reason_location, 0);
                }, 200);
            }
        } else if (pageFrom.equals("check_out")) {
            if (et_reason_early_check_out.isShown() && NativeUtils.getText(et_reason_early_check_out).equals("")) {
                et_reason_early_check_out.requestFocus();
                et_reason_early_check_out.setCursorVisible(true);
                et_reason_early_check_out.postDelayed(() -> {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(et_reason_early_check_out, 0);
                }, 200);
            } else if (et_reason_location.isShown()) {
                et_reason_location.requestFocus();
                et_reason_location.setCursorVisible(true);
                et_reason_location.postDelayed(() -> {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(et_reason_location, 0);
                }, 200);
            }
        }
    }

    /**
     * Chooses the capture screen from session mode and the matching detection flag. 1 opens the
     * liveliness web screen, 2 the camera liveliness screen, and anything else the plain front
     * camera. The request code tells onActivityResult which extras to read, and the daily-activity
     * extras go only to the web screen.
     */
    private void callReTake() {
        if (isForSession && dashboard.getSessionLivenessDetectionFlag() == 1) {
            Intent intent = new Intent(this, LivelinessWebViewActivity.class);
            intent.putExtra("SOURCE", "LIVELINESS");
            intent.putExtra("FROM", pageFrom + "_selfi");
            if (dailyActivityCheckInFlag == 1) {
                intent.putExtra("DAILY_ACTIVITY_CHECKIN_FLAG", dailyActivityCheckInFlag);
                intent.putExtra("DAILY_ACTIVITY_CHECKIN_ID", dailyActivityCheckInActivityId);
            }
            startActivityForResult(intent, INTENT_LIVE_DETECTION);
        } else if (isForSession && dashboard.getSessionLivenessDetectionFlag() == 2) {
            Intent intent = new Intent(this, LivelinessCameraXActivity.class);
            intent.putExtra("FROM", pageFrom + "_selfi");
            startActivityForResult(intent, INTENT_LIVE_DETECTION);
        } else if (!isForSession && dashboard.getLivenessDetectionFlag() == 1) {
            Intent intent = new Intent(this, LivelinessWebViewActivity.class);
            intent.putExtra("SOURCE", "LIVELINESS");
            intent.putExtra("FROM", pageFrom + "_selfi");
            if (dailyActivityCheckInFlag == 1) {
                intent.putExtra("DAILY_ACTIVITY_CHECKIN_FLAG", dailyActivityCheckInFlag);
                intent.putExtra("DAILY_ACTIVITY_CHECKIN_ID", dailyActivityCheckInActivityId);
            }
            startActivityForResult(intent, INTENT_LIVE_DETECTION);
        } else if (!isForSession && dashboard.getLivenessDetectionFlag() == 2) {
            Intent intent = new Intent(this, LivelinessCameraXActivity.class);
            intent.putExtra("FROM", pageFrom + "_selfi");
            startActivityForResult(intent, INTENT_LIVE_DETECTION);
        } else {
            Intent i = new Intent(this, CameraActivity.class);
            i.putExtra("FROM", pageFrom + "_selfi");
            i.putExtra("IS_FRONT", true);
            i.putExtra("IS_HUMAN_IMAGE", true);
            startActivityForResult(i, INTENT_CAMERA);
        }
    }

    /**
     * Reports the uploaded liveliness selfie and its match result; regular attendance adds the
     * count limit and direction. The reply can hide retake or submit and may prompt to retry or
     * return to the dashboard. Without internet nothing is sent and isProfileDetected stays as it
     * was.
     */
    private void callSelfieRestrictionForLiveliness() {
        if (checkInternet("api/set_selfie_restriction", false)) {
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false);
            JSONObject params = new JSONObject();
            try {
                params.put("check_in_selfie", selfiS3ImageUrl);
                params.put("face_detection_flag", faceDetectionResultFlag);
                if (!isForSession) {
                    params.put("selfie_restriction_count", mSession.getSelfieCountLimit());
                    params.put("attendance_type", pageFrom.contains("check_in") ? "checkin" : "checkout");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                dataHelper.postEnDataMss("attend", new String[]{"api/set_selfie_restriction"}, params, lanvitiaProgressDialog, new LanvitiaDataCallback() {
                    @Override
                    public void onSuccess(String data) {
                        LanvitiaProgressDialog.dismissLoader(lanvitiaProgressDialog);
                        // Set before the reply is parsed, so submit is unblocked even when the
                        // body yields nothing usable.
                        isProfileDetected = true;
                        FaceDetectionResponse succesResult = new Gson().fromJson(NativeUtils.getJsonReader(data), FaceDetectionResponse.class);
                        if (succesResult != null) {
                            // The server can disable retaking and can hide the submit button for
                            // this selfie.
                            if (succesResult.getRetakeDisableFlag() == 1) {
                                iv_camera_retake.setVisibility(View.INVISIBLE);
                            } else {
                                iv_camera_retake.setVisibility(View.VISIBLE);
                            }
                            if (succesResult.getCheckInEnableFlag() == 0) {
                                tv_submit.setVisibility(View.INVISIBLE);
                            } else {
                                tv_submit.setVisibility(View.VISIBLE);
                            }
                            // The prompt's only button reads Ok when retake is disabled and Retry
                            // otherwise. Retry opens the capture again; Ok goes to a fresh
                            // dashboard task only when the redirect flag is 1, and otherwise just
                            // closes the prompt.
                            if (succesResult.getPopUpPromptFlag() == 1) {
                                NativeUtils.callNativeAlert(CheckInActivity.this, null, "", succesResult.getPopUpPromptMessage(), true, succesResult.getRetakeDisableFlag() == 1 ? "Ok" : "Retry", "",
                                        new NativeDialogClickListener() {
                                            @Override
                                            public void onPositive(DialogInterface dialog) {
                                                dialog.dismiss();
                                                if (succesResult.getRetakeDisableFlag() == 0) {
                                                    callReTake();
                                                } else if (succesResult.getDashboardRedirectFlag() == 1) {
                                                    Intent intent = new Intent(CheckInActivity.this, DashboardActivity.class);
                                                    // CLEAR_TASK together with NEW_TASK starts the
                                                    // dashboard in a fresh task, removing this screen
                                                    // and those below it.
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            }

                                            @Override
                                            public void onNegative(DialogInterface dialog) {
                                                dialog.dismiss();
                                            }
                                        });
                            }
                        }
                    }

                    @Override
                    public void onFailure(String error, CommonErrorResult errorResult) {
                        // A failed call still unblocks submit, so the user is not held at the
                        // detection check.
                        isProfileDetected = true;
                        LanvitiaProgressDialog.dismissLoader(lanvitiaProgressDialog);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uploads the local selfie for face and logo checks, using a spinner instead of the screen
     * loader. isProfileDetected stays false until a reply, which holds callValidate back. A reply
     * with true or false status, a failure and an exception each set it true.
     */
    private void callImageProgress() {
        if (checkInternet("api/face_detection", false)) {
            isProfileDetected = false;
            tv_img_process_result.setVisibility(View.GONE);
            tv_img_logo_result.setVisibility(View.GONE);
            pb_img_progress.setVisibility(View.VISIBLE);
            ll_img_progress.setVisibility(View.VISIBLE);
            tv_img_process_result.setText("");
            tv_img_logo_result.setText("");
            JSONObject params = new JSONObject();
            try {
                // NO_DELETE and image_type go with every upload; the count limit and direction are
                // added only for regular attendance.
                params.put("NO_DELETE", "NO_DELETE");
                params.put("image_type", "face_detection");
                if (!isForSession) {
                    params.put("selfie_restriction_count", mSession.getSelfieCountLimit());
                    params.put("attendance_type", pageFrom.contains("check_in") ? "checkin" : "checkout");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                dataHelper.postEnUploadMss("attend", new String[]{"api/face_detection"}, "check_in_selfie", selfiImageUrl, params, null, new LanvitiaDataCallback() {
                    @Override
                    public void onSuccess(String data) {
                        FaceDetectionResponse succesResult = new Gson().fromJson(NativeUtils.getJsonReader(data), FaceDetectionResponse.class);
                        if (succesResult != null) {
                            if (succesResult.getStatus()) {
                                isProfileDetected = true;
                                tv_img_process_result.setVisibility(View.VISIBLE);
                                tv_img_logo_result.setVisibility(View.VISIBLE);
                                pb_img_progress.setVisibility(View.GONE);
                                tv_img_process_result.setText(succesResult.getLabelMessage());
                                tv_img_logo_result.setText(succesResult.getLogoLabelMessage());
                                // The server's logo flag and similarity value are stored as sent
                                // and posted with the submit. Y colours a label with c31a248, and
                                // anything else with cff5300.
                                logoDetectionResultFlag = succesResult.getLogoFlag();
                                faceDetectionResultFlag = succesResult.getSimilarity();
                                if (succesResult.getRetakeDisableFlag() == 1) {
                                    iv_camera_retake.setVisibility(View.INVISIBLE);
                                } else {
                                    iv_camera_retake.setVisibility(View.VISIBLE);
                                }
                                if (succesResult.getCheckInEnableFlag() == 0) {
                                    tv_submit.setVisibility(View.INVISIBLE);
                                } else {
                                    tv_submit.setVisibility(View.VISIBLE);
                                }
                                // Same prompt rule as the liveliness path: Retry retakes, and Ok
                                // redirects only when the redirect flag is 1.
                                if (succesResult.getPopUpPromptFlag() == 1) {
                                    NativeUtils.callNativeAlert(CheckInActivity.this, null, "", succesResult.getPopUpPromptMessage(), true, succesResult.getRetakeDisableFlag() == 1 ? "Ok" : "Retry", "",
                                            new NativeDialogClickListener() {
                                                @Override
                                                public void onPositive(DialogInterface dialog) {
                                                    dialog.dismiss();
                                                    if (succesResult.getRetakeDisableFlag() == 0) {
                                                        callReTake();
                                                    } else if (succesResult.getDashboardRedirectFlag() == 1) {
                                                        Intent intent = new Intent(CheckInActivity.this, DashboardActivity.class);
                                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        startActivity(intent);
                                                        finish();
                                                    }
                                                }

                                                @Override
                                                public void onNegative(DialogInterface dialog) {
                                                    dialog.dismiss();
                                                }
                                            });
                                }
                                if (succesResult.getSimilarity().equals("Y")) {
                                    tv_img_process_result.setTextColor(ContextCompat.getColor(CheckInActivity.this, R.color.c31a248));
                                } else {
                                    tv_img_process_result.setTextColor(ContextCompat.getColor(CheckInActivity.this, R.color.cff5300));
                                }
                                if (succesResult.getLogoFlag().equals("Y")) {
                                    tv_img_logo_result.setTextColor(ContextCompat.getColor(CheckInActivity.this, R.color.c31a248));
                                } else {
                                    tv_img_logo_result.setTextColor(ContextCompat.getColor(CheckInActivity.this, R.color.cff5300));
                                }
                            } else {
                                // A false status hides the result area and lets submit proceed.
                                tv_img_process_result.setVisibility(View.GONE);
                                tv_img_logo_result.setVisibility(View.GONE);
                                pb_img_progress.setVisibility(View.GONE);
                                ll_img_progress.setVisibility(View.GONE);
                                isProfileDetected = true;
                            }
                        }
                    }

                    @Override
                    public void onFailure(String error, CommonErrorResult errorResult) {
                        // On failure the spinner is hidden and submit is allowed.
                        pb_img_progress.setVisibility(View.GONE);
                        ll_img_progress.setVisibility(View.GONE);
                        isProfileDetected = true;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                pb_img_progress.setVisibility(View.GONE);
                ll_img_progress.setVisibility(View.GONE);
                isProfileDetected = true;
            }
        }
    }

    /**
     * Uploads the local selfie to the internal face detection endpoint with NO_ALERT and NO_DELETE
     * set. Nothing is sent while no local selfie exists.
     */
    private void callInternalFaceDetection() {
        JSONObject param = new JSONObject();
        try {
            param.put("NO_ALERT", "NO_ALERT");
            param.put("NO_DELETE", "NO_DELETE");
            param.put("image_type", "face_detection");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!selfiImageUrl.equals("")) {
            callPostUploadMssAttend("api/internal_face_detection", "check_in_selfie", selfiImageUrl, param, false);
        }
    }

    @Override
    public void onSelect(DialogInterface dialog, int position) {

    }

    /**
     * Replies are told apart by the path they were sent with; the geocoder reply is matched by its
     * base address.
     */
    @Override
    public void onSuccessResponse(String path, String data) {
        if (path.equals("api/attendance") || path.equals("api/session_check_in")) {
            LanvitiaProgressDialog.dismissLoader(lanvitiaProgressDialog);
            CheckInCheckOutResponse succesResult = new Gson().fromJson(NativeUtils.getJsonReader(data), CheckInCheckOutResponse.class);
            if (succesResult != null) {
                // A false status shows nothing here beyond closing the loader.
                if (succesResult.getStatus()) {
                    Bundle params = new Bundle();
                    if (path.equals("api/attendance")) {
                        params.putString("ShiftName", dashboard.getShiftName());
                        FBAnalytics.setEventProperty(this, "CheckIn", params);
                        // Each success is logged through the two analytics helpers with the mode
                        // (Normal or Session), whether location and a selfie were used, and the
                        // outcome.
                        CleverTapAnalytics.setCheckInEvent(dashboard.getShiftName(), "Normal", locationFlag ? "Yes" : "No", selfiImageUrl.equals("") ? "No" : "Yes", "success", "");
                    } else {
                        params.putString("ShiftName", dashboard.getShiftName());
                        FBAnalytics.setEventProperty(this, "SessionCheckIn", params);
                        CleverTapAnalytics.setCheckInEvent(dashboard.getShiftName(), "Session", locationFlag ? "Yes" : "No", selfiImageUrl.equals("") ? "No" : "Yes", "success", "");
                    }
                    // After a regular check-in with the daily-activity flag, the user is offered
                    // the survey, which receives the check-in reply, and this screen closes. The
                    // prompt's other button does nothing.
                    if (pageFrom.equals("check_in") && !isForSession && dailyActivityCheckInFlag == 1) {
                        NativeUtils.callNativeAlert(this, null, LanvitiaSessionManager.lanvitiaSessionManager.getDailyActivityCheckInHead(), LanvitiaSessionManager.lanvitiaSessionManager.getDailyActivityCheckInText(), false, "Answer Now", "", new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                Intent intent = new Intent(CheckInActivity.this, SurveysActivity.class);
                                intent.putExtra("SURVEY_ID", dailyActivityCheckInActivityId);
                                intent.putExtra("DATA_CHECK_IN_RESPONSE", succesResult);
                                intent.putExtra("FROM", "DAILY_ACTIVITY_CHECKIN");
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {
                            }
                        });
                    } else {
                        // Regular check-ins store check_in under the rating preference before the
                        // success sheet opens; session check-ins do not.
                        if (!path.equals("api/session_check_in")) {
                            LanvitiaPreferenceManager.setString("com_lanvitia_people_deskrating_show", "check_in");
                        }
                        checkInOutSuccessDialog = new CheckInOutSuccessBottomSheet(this, pageFrom, succesResult);
                        checkInOutSuccessDialog.show();
                    }
                }
            }
        } else if (path.equals("api/checkout") || path.equals("api/session_check_out")) {
            LanvitiaProgressDialog.dismissLoader(lanvitiaProgressDialog);
            CheckInCheckOutResponse succesResult = new Gson().fromJson(NativeUtils.getJsonReader(data), CheckInCheckOutResponse.class);
            if (succesResult != null) {
                if (succesResult.getStatus()) {
                    Bundle params = new Bundle();
                    if (path.equals("api/checkout")) {
                        params.putString("ShiftName", dashboard.getShiftName());
                        FBAnalytics.setEventProperty(this, "CheckOut", params);
                        CleverTapAnalytics.setCheckOutEvent(dashboard.getShiftName(), "Normal", locationFlag ? "Yes" : "No", selfiImageUrl.equals("") ? "No" : "Yes", "success", "");
                    } else {
                        params.putString("ShiftName", dashboard.getShiftName());
                        FBAnalytics.setEventProperty(this, "SessionCheckOut", params);
                        CleverTapAnalytics.setCheckOutEvent(dashboard.getShiftName(), "Session", locationFlag ? "Yes" : "No", selfiImageUrl.equals("") ? "No" : "Yes", "success", "");
                    }
                    // Regular check-outs also store check_in under the rating preference.
                    if (!path.equals("api/session_check_out")) {
                        LanvitiaPreferenceManager.setString("com_lanvitia_people_deskrating_show", "check_in");
                    }
                    // Session check-outs pass session_check_out to the sheet, and other check-outs
                    // pass pageFrom.
                    checkInOutSuccessDialog = new CheckInOutSuccessBottomSheet(this, isForSession ? "session_check_out" : pageFrom, succesResult);
                    checkInOutSuccessDialog.show();
                }
            }
        } else if (path.equals("https://maps.googleapis.com/")) {
            try {
                // Builds the address from the first result's components into fixed keys and always
                // records the status. Each component is tested against every type name, so one
                // component can fill several keys, and for a repeated key the last matching
                // component wins.
                locAddressFetchType = "google";
                if (data != null) {
                    JSONObject jsonObject = new JSONObject(data);
                    addressJson = new JSONObject();
                    addressJson.put("status", NativeUtils.getStringFromJson(jsonObject, "status"));
                    if (NativeUtils.getStringFromJson(jsonObject, "status").equals("OK")) {
                        JSONArray locations = jsonObject.getJSONArray("results");
                        if (locations != null && locations.length() > 0) {
                            JSONObject jobj = locations.getJSONObject(0);
                            if (jobj != null && jobj.has("address_components")) {
                                JSONArray addressComponents = jobj.getJSONArray("address_components");
                                if (addressComponents != null) {
                                    for (int k = 0; k < addressComponents.length(); k++) {
                                        JSONObject addrs = addressComponents.getJSONObject(k);
                                        if (addrs.getJSONArray("types").toString().contains("street_address")) {
                                            addressJson.put("street", addrs.getString("long_name"));
                                        }
                                        if (addrs.getJSONArray("types").toString().contains("route")) {
                                            addressJson.put("route", addrs.getString("long_name"));
                                        }
                                        if (addrs.getJSONArray("types").toString().contains("sublocality")) {
                                            addressJson.put("sublocality", addrs.getString("long_name"));
                                        }
                                        if (addrs.getJSONArray("types").toString().contains("locality")) {
                                            addressJson.put("locality", addrs.getString("long_name"));
                                        }
                                        if (addrs.getJSONArray("types").toString().contains("administrative_area_level_3")) {
                                            addressJson.put("administrative_area_level_3", addrs.getString("long_name"));
                                        }
                                        if (addrs.getJSONArray("types").toString().contains("administrative_area_level_2")) {
                                            // The second administrative level is stored as city
                                            // and the first as state.
                                            addressJson.put("city", addrs.getString("long_name"));
                                        }
                                        if (addrs.getJSONArray("types").toString().contains("administrative_area_level_1")) {
                                            addressJson.put("state", addrs.getString("long_name"));
                                        }
                                        if (addrs.getJSONArray("types").toString().contains("postal_code")) {
                                            addressJson.put("postal_code", addrs.getString("long_name"));
                                        }
                                        if (addrs.getJSONArray("types").toString().contains("country")) {
                                            addressJson.put("country", addrs.getString("long_name"));
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Only an OK reply is cached in the local database. Unless an exception is
                    // thrown, callCheckInOut follows whatever the status.
                    if (NativeUtils.getStringFromJson(jsonObject, "status").equals("OK")) {
                        Log.e("Address Google ", addressJson + "");
                        RoomUtilits.insertValues(this, String.valueOf(latitude), String.valueOf(longitude), addressJson + "");
                    }
                    NativeUtils.checkAddressJson(addressJson);
                }
                callCheckInOut();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (path.equals("api/get_geo_location_address")) {
            // With the disable flag set, the request goes out without a new address and
            // addressJson stays as it was. Otherwise the first address is cached with the server's
            // coordinates, parsed and sent marked server. An empty list, a parse failure or a
            // false status falls back to callGeoCoder.
            LanvitiaProgressDialog.dismissLoader(lanvitiaProgressDialog);
            AddressLocalAPIResponce succesResult = new Gson().fromJson(NativeUtils.getJsonReader(data), AddressLocalAPIResponce.class);
            if (succesResult != null) {
                if (succesResult.getStatus()) {
                    if (succesResult.getGoogleAddressDisableFlag()) {
                        callCheckInOut();
                    } else {
                        if (succesResult.getAddress().size() > 0) {
                            String address = succesResult.getAddress().get(0).toString();
                            NativeUtils.ErrorLog("Address Server ", address);
                            RoomUtilits.insertValues(this, succesResult.getLatitude(), succesResult.getLongitude(), address);
                            try {
                                addressJson = new JSONObject(address);
                                locAddressFetchType = "server";
                                NativeUtils.checkAddressJson(addressJson);
                                callCheckInOut();
                            } catch (Exception e) {
                                e.printStackTrace();
                                callGeoCoder();
                            }
                        } else {
                            callGeoCoder();
                        }
                    }
                } else {
                    callGeoCoder();
                }
            }
        } else if (path.equals("api/multilocation_default_data")) {
            // On success, fills the default branch and, with all outlets, the default city. It
            // then rebuilds the shift list and rechecks distance and fence against the new branch.
            // Any failure shows the alert from successNoAlert and keeps the earlier branch.
            multiLocationDefaultDataResponse = new Gson().fromJson(NativeUtils.getJsonReader(data), MultiLocationDefaultDataResponse.class);
            if (multiLocationDefaultDataResponse != null) {
                if (multiLocationDefaultDataResponse.getStatus()) {
                    branchData = multiLocationDefaultDataResponse.getBranchData();
                    tv_multi_loc_work_loc.setText(branchData.getName());
                    if (mSession.getMultilocationIsAllOutlet() == 1) {
                        cityId = multiLocationDefaultDataResponse.getCityData().getId();
                        tv_multi_loc_city.setText(multiLocationDefaultDataResponse.getCityData().getName());
                    }
                    showShiftSelectionForMultiLocation();
                    setDistanceVariation();
                    setFenceVariation();
                } else {
                    NativeUtils.successNoAlert(this);
                }
            } else {
                NativeUtils.successNoAlert(this);
            }
        } else if (path.equals("api/auto_shift_allocation")) {
            // The returned start and end times are appended after today's date from calendarNow
            // and a space. This holds on check-out too, although the request asked for the
            // check-in date.
            AutoShiftAllocationResponse succesResult = new Gson().fromJson(NativeUtils.getJsonReader(data), AutoShiftAllocationResponse.class);
            if (succesResult != null && succesResult.getStatus()) {
                dashboard.setShiftName(succesResult.getShiftsData().getShiftName());
                dashboard.setStartTime(NativeUtils.getDateFromServerDate(calendarNow.getTime(), LanvitiaConstant.commonServerDateFormat) + " " + succesResult.getShiftsData().getStartTime());
                dashboard.setEndTime(NativeUtils.getDateFromServerDate(calendarNow.getTime(), LanvitiaConstant.commonServerDateFormat) + " " + succesResult.getShiftsData().getEndTime());
                mSession.setCheckInTime(NativeUtils.getDateFromServerDate(calendarNow.getTime(), LanvitiaConstant.commonServerDateFormat) + " " + succesResult.getShiftsData().getStartTime());
                mSession.setCheckOutTime(NativeUtils.getDateFromServerDate(calendarNow.getTime(), LanvitiaConstant.commonServerDateFormat) + " " + succesResult.getShiftsData().getEndTime());
                // The late and early reason flags now come from the allocated shift rather than
                // from the cached session.
                mSession.setLateCheckinReasonFlag(succesResult.getLateCheckinReasonFlag());
                mSession.setEarlyCheckOutReasonFlag(succesResult.getEarlyCheckOutReasonFlag());
                // Half-day and full-day thresholds are replaced only when the reply bases work
                // duration on the shift.
                if (succesResult.getWorkDurationBasedOnFlag() == 1) {
                    dashboard.getLabelData().setFullDayHours(succesResult.getFullDayHours());
                    dashboard.getLabelData().setHalfDayHours(succesResult.getHalfDayHours());
                }
                // Reruns the shift-dependent set-up with the new times, so setOverTimePopup now
                // measures overtime against the allocated shift.
                setTitle();
                setShiftSession();
                setOverTimePopup();
                setCheckInReason();
                setCheckOutReason();
                // onResume repeats this request, so the attendance type dialog opens only while no
                // reason has been chosen.
                if (pageFrom.contains("check_in") && attendanceTypePosition < 0) {
                    showSession();
                } else new Handler().postDelayed(this::navigateCursor, 200);
            } else {
                NativeUtils.successNoAlert(this);
            }
        }
    }

    /**
     * Closes the loader for every path. Only the four submit paths log a failure event with the
     * error text.
     */
    @Override
    public void onFailureResponse(String path, String error) {
        LanvitiaProgressDialog.dismissLoader(lanvitiaProgressDialog);
        if (path.equals("api/attendance")) {
            CleverTapAnalytics.setCheckInEvent(dashboard.getShiftName(), "Normal", locationFlag ? "Yes" : "No", selfiImageUrl.equals("") ? "No" : "Yes", "failure", error);
        } else if (path.equals("api/session_check_in")) {
            CleverTapAnalytics.setCheckInEvent(dashboard.getShiftName(), "Session", locationFlag ? "Yes" : "No", selfiImageUrl.equals("") ? "No" : "Yes", "failure", error);
        } else if (path.equals("api/checkout")) {
            CleverTapAnalytics.setCheckOutEvent(dashboard.getShiftName(), "Normal", locationFlag ? "Yes" : "No", selfiImageUrl.equals("") ? "No" : "Yes", "failure", error);
        } else if (path.equals("api/session_check_out")) {
            CleverTapAnalytics.setCheckOutEvent(dashboard.getShiftName(), "Session", locationFlag ? "Yes" : "No", selfiImageUrl.equals("") ? "No" : "Yes", "failure", error);
        }
    }

    /**
     * Closes the success sheet before the activity goes, so its window is not left attached to a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (checkInOutSuccessDialog != null && checkInOutSuccessDialog.isShowing()) {
            checkInOutSuccessDialog.dismiss();
        }
        super.onDestroy();
    }
}
