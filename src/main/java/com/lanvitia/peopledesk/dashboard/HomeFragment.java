/*
 * Drives the home dashboard screen. It themes the toolbar and header from stored preferences,
 * fills a RecyclerView with placeholder rows, and asks the host DashboardActivity to post the main
 * dashboard request. The main response arrives in onSuccessResponse, which writes it field by
 * field into preferences and session state, trims it into the shared mDashboardList, and then
 * walks one priority chain that picks at most one blocking screen or popup. A secondary request
 * appends more rows behind two placeholder rows. The flash and session follow-ups are tracked in
 * loaderList, so on success paths the shared loader closes only after every queued call has
 * answered. Many dialogs end by calling callDashboardApi again, and onResume does the same
 * whenever the static dashboardHomeUpdateFlag is set.
 */
package com.lanvitia.peopledesk.dashboard;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.metrics.Trace;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.app.LanvitiaApplication;
import com.lanvitia.peopledesk.authentication.FirstTimeMobileActivity;
import com.lanvitia.peopledesk.authentication.FirstTimeProfileActivity;
import com.lanvitia.peopledesk.authentication.ResetPasswordActivity;
import com.lanvitia.peopledesk.common.CommonCustomDialog;
import com.lanvitia.peopledesk.dashboard.hrmodule.RevampDashboardCallBack;
import com.lanvitia.peopledesk.dashboard.popup.ConsentPopupDialog;
import com.lanvitia.peopledesk.dashboard.popup.FlashDefaultPopup;
import com.lanvitia.peopledesk.databinding.FragmentHomeBinding;
import com.lanvitia.peopledesk.digitalsupervisor.DSUtils;
import com.lanvitia.peopledesk.digitalsupervisor.DigitalSupervisorResponse;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickInterface;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.locationshare.LocationAlarmUtils;
import com.lanvitia.peopledesk.locationshare.LocationTriggerUtils;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.dashboard.Dashboard;
import com.lanvitia.peopledesk.models.dashboard.DashboardResult;
import com.lanvitia.peopledesk.models.dashboard.FlashListResponse;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.dashboard.NotificationPermissionPopup;
import com.lanvitia.peopledesk.push.HepPushUtils;
import com.lanvitia.peopledesk.roomdatabase.RoomUtilits;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.RetailUtils;
import com.lanvitia.peopledesk.settings.NotificationSoundData;
import com.lanvitia.peopledesk.utils.CleverTapAnalytics;
import com.lanvitia.peopledesk.utils.DeviceUtils;
import com.lanvitia.peopledesk.utils.DocumentsRedirectionUtils;
import com.lanvitia.peopledesk.utils.FBAnalytics;
import com.lanvitia.peopledesk.utils.LanvitiaConstant;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog;
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.LocaleHelper;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.utils.NetworkConnectivity;
import com.lanvitia.peopledesk.utils.PerformanceMonitor;
import com.lanvitia.peopledesk.utils.ProjectUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter receives this fragment for both callback interfaces, so row taps come back through
 * the two onActionCall overloads and the I-am-off choice comes back through
 * iamOffCallbackListener.
 */
public class HomeFragment extends Fragment implements HomeAdapter.IamOffcallBack, RevampDashboardCallBack {

    private FragmentHomeBinding homeBinding;
    private LinearLayoutManager mLayoutManager;
    private HomeAdapter homeAdapter;
    private OnFragmentInteractionListener mListener;
    /**
     * Final because the adapter is built with this exact list instance. Every refresh clears and
     * refills it in place and then notifies the adapter; assigning a new list would leave the
     * adapter drawing the old one.
     */
    private final List<Dashboard> mDashboardList = new ArrayList<>();
    /**
     * Holds the names of follow-up requests still pending after the main response, "flash" and
     * "session_flash". Each success case removes its own name, and the home loader is dismissed
     * only when the list is empty.
     */
    private final List<String> loaderList = new ArrayList<>();
    /**
     * Loader for the one-off calls made directly from this fragment (I-am-off, seen target,
     * internal API). The home list uses the static DashboardActivity.homeProgressDialog instead,
     * which is shared across reloads.
     */
    Dialog lanvitiaProgressDialog;

    /**
     * Created in onActivityCreated, so the direct-call methods below (callDashboardPartApi,
     * callIamOffApply, callSeenTarget, callInternalApi) depend on that callback having run first.
     */
    LanvitiaRestDataHelper lanvitiaDataHelper;
    /**
     * Set in onAttach only when the host is a DashboardActivity. Most methods dereference it
     * without a check, so this fragment is built around that host.
     */
    private DashboardActivity dashboardActivity;
    final long DELAY_MS = 2000;
    final long PERIOD_MS = 6000;
    String helpDeskNo = "";
    String helpDeskMailId = "";
    String tipText = "";
    String sliderPhoneNum = "";

    private boolean myLoading;
    private int visibleItemCountMain;
    int currentPage = 0;
    FullScreenBannerDialog fullScreenBannerDialog = null;

    /**
     * Last successful main response. The flash handler, checkDigitalSupervisor and
     * onRequestPermissionsResult read it later, so their results depend on a main call having
     * succeeded first.
     */
    DashboardResult dashboardResultMain;
    /**
     * Last session-info response, or null when that response carried no dashboard entry. The flash
     * dialogs' cancel listeners test it before offering the session check-in dialog.
     */
    DashboardResult sessionDashboardResultMain;

    /**
     * The checkout restriction and daily-activity values are copied from each main response and
     * pushed to the adapter. They keep -1 or empty until the first response. The flash dialog
     * reads the daily-activity fields later.
     */
    private int restrictCheckout = -1;
    private String message = "";
    private int dailyActivityCheckInFlag = -1;
    private int dailyActivityCheckOutFlag = -1;
    /**
     * Kept so onResume can dismiss them before a forced reload, which stops a dialog built from an
     * older response from staying over the refreshed list.
     */
    private PopRedirectionDialog redirectionDialog = null;
    private FlashDialog flashDialog = null;
    private Dialog flashDefaultPopup = null;
    private int dailyActivityCheckInActivityId = -1;
    /**
     * The flash and session traces start when their follow-up request is sent, and stop in the
     * matching success or failure case.
     */
    private Trace traceFlash, traceSession, traceQuickLink;
    /**
     * Reset to false at the start of each main response and then set by
     * callForceNotificationPermission. When true, the permission batch in the last branch of the
     * popup chain also asks for notification permission if it is still missing.
     */
    private boolean permissionPopUp = false;
    /**
     * Built by setDigitalSupervisorData from a digital_supervisor entry inside a todays_task row;
     * a later entry overwrites an earlier one. While it is null, the permission code starts
     * callDSService at once without asking for the step permission.
     */
    private Dashboard dsDashboardData;
    /**
     * Shared by reference with the adapter and the session check-in dialogs, and refilled in place
     * from each main response.
     */
    private final List<DashboardResult.AttendanceType> attendanceTypeList = new ArrayList<>();

    public HomeFragment() {
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // dashboardActivity is already set here because onAttach runs before onCreateView in the
        // fragment lifecycle.
        homeBinding = FragmentHomeBinding.inflate(inflater, container, false);
        // Rounded, translucent white chip with a white border behind the employee id image.
        // GradientDrawable takes pixel values, so the 60 radius and the 3 stroke are raw pixels,
        // not dp.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(60);
        drawable.setColor(Color.parseColor("#CCFFFFFF"));
        drawable.setStroke(3, ContextCompat.getColor(dashboardActivity, R.color.white));
        homeBinding.llEmpIdImg.setBackground(drawable);

        // Opaque white rounded background for the initial-letter fallback, which is shown when
        // there is no profile picture.
        GradientDrawable drawableF = new GradientDrawable();
        drawableF.setShape(GradientDrawable.RECTANGLE);
        drawableF.setCornerRadius(60);
        drawableF.setColor(ContextCompat.getColor(dashboardActivity, R.color.white));
        homeBinding.tvEmployeeNameF.setBackground(drawableF);

        // The four setters below draw from preferences saved by the previous main response, so the
        // header shows last-known values before the network answers. onSuccessResponse calls them
        // again once new values are stored.
        homeBinding.ivEmployeeImage.setRadius(60);
        setCustomerLogo();
        setHomeToolbarProfile();
        setHomeToolbarNotification();
        checkAndSetIdCard();
        return homeBinding.getRoot();
    }

    /**
     * Only the exact stored string "1" shows the id card button. The card data is parsed when this
     * method runs, not on click, so it is re-run after each main response to pick up new card
     * data.
     */
    public void checkAndSetIdCard() {
        String flag = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                "com_lanvitia_people_deskemp_id_card_home");
        if (flag.equals("1")) {
            homeBinding.tvIdCard.setVisibility(View.VISIBLE);
            // With the flag on but no stored card data, the button is visible but gets no click
            // listener.
            if (!LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                    "com_lanvitia_people_deskemp_id_card_data").isEmpty()) {

                DashboardResult.DigitalIdCard idCard =
                        (DashboardResult.DigitalIdCard) NativeUtils.jsonToPojoParser(LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                                "com_lanvitia_people_deskemp_id_card_data"), DashboardResult.DigitalIdCard.class);
                homeBinding.tvIdCard.setOnClickListener(view -> ProjectUtils.redirect(dashboardActivity, 0, idCard.getActionId(),
                        idCard.getActionType(), "DIGITAL_ID_CARD", idCard.getActionUrl(), "", "id_card"));
            }
        } else {
            homeBinding.tvIdCard.setVisibility(View.GONE);
        }
    }

    private void setHomeToolbarProfile() {
        String profilePicture = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                "com_lanvitia_people_deskemp_profile_picture");
        // With no stored picture, the image view is hidden and the first character of the stored
        // name is shown, upper-cased with the English locale; for example, a name starting with
        // "k" shows "K". An empty stored name leaves the text as it was.
        if (profilePicture == null || profilePicture.isEmpty()) {
            homeBinding.ivEmployeeImage.setVisibility(View.GONE);
            homeBinding.tvEmployeeNameF.setVisibility(View.VISIBLE);
            if (!LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                    "com_lanvitia_people_deskemp_name").isEmpty()) {
                homeBinding.tvEmployeeNameF.setText(LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                        "com_lanvitia_people_deskemp_name").substring(0, 1).toUpperCase(Locale.ENGLISH));
            }
        } else {
            homeBinding.ivEmployeeImage.setVisibility(View.VISIBLE);
            homeBinding.tvEmployeeNameF.setVisibility(View.GONE);
            ImageUtils.loadImage(dashboardActivity, homeBinding.ivEmployeeImage, profilePicture, false, false);
        }
        // The listener reads the picture preference at click time rather than capturing
        // profilePicture, so it always opens the most recently stored image.
        homeBinding.ivEmployeeImage.setOnClickListener(view -> ImageUtils.popupImage(dashboardActivity, LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                "com_lanvitia_people_deskemp_profile_picture")));
    }

    /**
     * Chooses between the default app branding and a customer logo. The preference key tested here
     * is filled from the customer primary logo in the main response. When it is empty, the default
     * white icon and text show and the logo view is 40 dp high. Otherwise the logo is loaded from
     * that value and the view is 55 dp high.
     */
    private void setCustomerLogo() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) homeBinding.ivCustomerLogo.getLayoutParams();
        if (LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                "com_lanvitia_people_deskemp_cust_primary_color_dashboard").isEmpty()) {
            homeBinding.ivHrIcon.setVisibility(View.VISIBLE);
            homeBinding.ivHrIcon.setImageResource(R.drawable.app_icon_home_white);
            homeBinding.vwIconDivider.setVisibility(View.GONE);
            params.height = (int) DeviceUtils.dp2px(dashboardActivity, 40);
            homeBinding.ivCustomerLogo.setLayoutParams(params);
            homeBinding.ivCustomerLogo.setImageResource(R.drawable.app_text_home_white);
        } else {
            // A white-label flag of "1" hides the HR icon and its divider, so only the customer
            // logo is visible. Any other value shows the centred HR icon with the divider.
            if (LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_hr_logo_white_label_flag").equals("1")) {
                homeBinding.ivHrIcon.setVisibility(View.GONE);
                homeBinding.vwIconDivider.setVisibility(View.GONE);
            } else {
                homeBinding.ivHrIcon.setVisibility(View.VISIBLE);
                homeBinding.ivHrIcon.setImageResource(R.drawable.app_icon_home_white_center);
                homeBinding.vwIconDivider.setVisibility(View.VISIBLE);
            }
            params.height = (int) DeviceUtils.dp2px(dashboardActivity, 55);
            homeBinding.ivCustomerLogo.setLayoutParams(params);
            ImageUtils.loadImage(dashboardActivity, homeBinding.ivCustomerLogo, LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                    "com_lanvitia_people_deskemp_cust_primary_color_dashboard"), false, false);
        }
    }

    private void setHomeToolbarNotification() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(Color.parseColor("#CCFFFFFF"));
        drawable.setStroke(3, ContextCompat.getColor(dashboardActivity, R.color.white));
        homeBinding.ivNotificationToolBar.setBackground(drawable);
        // The count is stored as a string from the main response. Only the exact value "0" selects
        // the plain bell; any other value, including an unparsed or empty one, selects the
        // highlighted bell.
        if (!LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                "com_lanvitia_people_deskemp_notify_count").equals("0"))
            homeBinding.ivNotificationToolBar.setImageResource(R.drawable.ic_home_notification_selected);
        else
            homeBinding.ivNotificationToolBar.setImageResource(R.drawable.ic_home_notification);
        homeBinding.ivNotificationToolBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNotification();
            }
        });
    }

    private void openNotification() {
        Intent intent = new Intent(dashboardActivity, NotificationActivity.class);
        startActivity(intent);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the rows on every return, so that state changed while the fragment was hidden is
        // redrawn even without a reload.
        if (homeAdapter != null) {
            homeAdapter.notifyDataSetChanged();
        }
        // A static flag set elsewhere forces a reload on return; for example, the
        // notification-permission dialog sets it before sending the user to grant the permission.
        if (LanvitiaSessionManager.dashboardHomeUpdateFlag) {
            // Dismisses each open dialog first: they were built from the previous response, and
            // the reload may open new ones from the fresh data.
            if (redirectionDialog != null) {
                redirectionDialog.dismiss();
            }
            if (flashDialog != null) {
                flashDialog.dismiss();
            }
            if (flashDefaultPopup != null) {
                flashDefaultPopup.dismiss();
            }
            if (fullScreenBannerDialog != null) {
                fullScreenBannerDialog.dismiss();
            }
            // Cleared before the reload starts, so another resume during the load does not start a
            // second one.
            LanvitiaSessionManager.dashboardHomeUpdateFlag = false;
            callDashboardApi();
            // Push registration is repeated with the "DASHBOARD" source on every forced reload,
            // not on every resume.
            HepPushUtils.callPushReg(dashboardActivity, "DASHBOARD");
        }
    }

    /**
     * Restarts the home load: it forgets pending follow-ups, closes any earlier loader, themes the
     * backdrop from stored colours, and shows placeholder rows while the main request runs.
     * onSuccessResponse and onFailureResponse each have a case for the same path.
     */
    private void callDashboardApi() {
        loaderList.clear();
        LanvitiaProgressDialog.dismissLoader(DashboardActivity.homeProgressDialog);
        String primaryColor = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                "com_lanvitia_people_deskemp_primary_color_dashboard");
        // With no stored primary colour, the backdrop is a gradient from the app main colour to
        // white. Otherwise the toolbar takes the primary colour and the gradient runs from primary
        // to secondary, with white when no secondary is stored. Color.parseColor throws on a
        // malformed string, so stored colours must be valid colour strings.
        if (primaryColor.isEmpty()) {
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{ContextCompat.getColor(dashboardActivity, R.color.app_main_color_home), Color.parseColor("#FFFFFF")});
            homeBinding.llBg.setBackground(drawable);
        } else {
            homeBinding.llHomeToolbar.setBackgroundColor(Color.parseColor(primaryColor));
            String secondaryColor = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                    "com_lanvitia_people_deskemp_secondary_color_dashboard").isEmpty() ? "#FFFFFF" : LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                    "com_lanvitia_people_deskemp_secondary_color_dashboard");
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{Color.parseColor(primaryColor), Color.parseColor(secondaryColor)});
            homeBinding.llBg.setBackground(drawable);
        }
        // Four placeholder row types, drawn by the adapter until the main response clears the list
        // and rebuilds it.
        mDashboardList.clear();
        Dashboard attendance_dummy = new Dashboard();
        attendance_dummy.setType("attendance" + "_dummy");
        mDashboardList.add(attendance_dummy);
        Dashboard today_dummy = new Dashboard();
        today_dummy.setType("today_dummy");
        mDashboardList.add(today_dummy);
        Dashboard mini_app_dummy = new Dashboard();
        mini_app_dummy.setType("mini_app_dummy");
        mDashboardList.add(mini_app_dummy);
        Dashboard slider_dummy = new Dashboard();
        slider_dummy.setType("slider_dummy");
        mDashboardList.add(slider_dummy);
        if (homeAdapter != null) {
            homeAdapter.notifyDataSetChanged();
        }
        myLoading = false;
        // Only the login user id is sent. A JSONException is printed and the request still goes
        // out, without that key.
        JSONObject postObj = new JSONObject();
        try {
            postObj.put("login_user_id", LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                    "com_lanvitia_people_deskemp_login_user_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Kept in the static field so the success and failure handlers, and the next call of this
        // method, can close the same loader.
        DashboardActivity.homeProgressDialog = LanvitiaProgressDialog.showLoader(dashboardActivity, false);
        // Paired with the argument-free stopEvent in both the success and failure cases for this
        // path.
        PerformanceMonitor.newEvent("DashboardMss");
        dashboardActivity.callPostDataMssDash("api/v3/dashboard/main", postObj, false, false);
    }

    /**
     * On a restored instance only the page view event is skipped; the list setup below always
     * runs.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState == null) {
            FBAnalytics.setEventPageView(dashboardActivity, "Home");
        }
        mLayoutManager = new LinearLayoutManager(dashboardActivity, LinearLayoutManager.VERTICAL, false);
        homeBinding.recyclerView.setLayoutManager(mLayoutManager);
        homeBinding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        lanvitiaDataHelper = new LanvitiaRestDataHelper(dashboardActivity);
        homeAdapter = new HomeAdapter(dashboardActivity, mDashboardList, attendanceTypeList, this, this);
        homeBinding.recyclerView.setAdapter(homeAdapter);
    }


    /**
     * Receives the path of a failed request. The loader closes at once, whatever loaderList still
     * holds. A failed flash request lifts the check-in and tab blocks that were set when it was
     * sent, so the user is not left blocked.
     */
    public void onFailureResponse(String apicode, String uri) {
        LanvitiaProgressDialog.dismissLoader(DashboardActivity.homeProgressDialog);
        switch (apicode) {
            case "api/flash_operations_list":
                PerformanceMonitor.stopEvent(traceFlash);
                if (homeAdapter != null) {
                    homeAdapter.setFlashBlockCheckInFlag(false);
                }
                dashboardActivity.setFlashBlockAllTab(false);
                break;
            case "api/get_current_session_info":
                PerformanceMonitor.stopEvent(traceSession);
                break;
            case "api/v3/dashboard/main":
                PerformanceMonitor.stopEvent();
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    public void onSuccessResponse(String apicode, String uri) {
        switch (apicode) {
            case "api/v3/dashboard/main": {
                DashboardResult dashRes =
                        new Gson().fromJson(NativeUtils.getJsonReader(uri), DashboardResult.class);
                // A null parse or a false status skips the whole block; only the loader check at
                // the end of this case still runs.
                if (dashRes != null && dashRes.getStatus()) {
                    PerformanceMonitor.stopEvent();
                    this.dashboardResultMain = dashRes;
                    // Cleared here so callForceNotificationPermission, evaluated later in the
                    // popup chain, decides it afresh for this response.
                    permissionPopUp = false;
                    // The analytics identity is the stored company URL, then "_", then the user
                    // id; for example, "acme" and "42" give "acme_42", which keeps ids from
                    // different companies apart.
                    String user_id = LanvitiaPreferenceManager.getString("com_lanvitia_people_deskcompany_url", "")
                            + "_" + dashRes.getUserId();
                    FBAnalytics.setUserId(dashboardActivity, user_id);
                    FirebaseCrashlytics.getInstance().setUserId(user_id);
                    FBAnalytics.setUserProperty(dashboardActivity, "UserUniqueId", String.valueOf(dashRes.getEmployee_ref_id()));
                    FBAnalytics.setUserProperty(dashboardActivity, "UserId", dashRes.getUserId());
                    FBAnalytics.setUserProperty(dashboardActivity, "EmployeeId", dashRes.getEmployeeId());
                    FBAnalytics.setUserProperty(dashboardActivity, "UserName", dashRes.getEmployeeName());
                    FBAnalytics.setUserProperty(dashboardActivity, "DomainName", dashRes.getCompanyUrl());
                    FBAnalytics.setUserProperty(dashboardActivity, "DOJ", dashRes.getDateOfJoin());
                    FBAnalytics.setUserProperty(dashboardActivity, "DOB", dashRes.getDateOfBirth());
                    FBAnalytics.setUserProperty(dashboardActivity, "CompanyName", dashRes.getCompanyName());
                    FBAnalytics.setUserProperty(dashboardActivity, "CompanyCode", dashRes.getCompanyCode());
                    FBAnalytics.setUserProperty(dashboardActivity, "CustomerName", dashRes.getCustomerName());
                    CleverTapAnalytics.setCleverTapUserProperties(dashRes.getEmployeeInfo());
                    CleverTapAnalytics.setCustomUserProperties(dashRes.getEmployeeInfo());
                    FBAnalytics.setUserProperty(dashboardActivity, dashRes.getEmployeeInfo());
                    CleverTapAnalytics.setPushToken(dashboardActivity);
                    // The block of writes below saves the response to preferences and session
                    // singletons before any UI or popup code runs, because setCustomerLogo,
                    // checkAndSetIdCard, checkForceUpdated and other readers take these values
                    // back from there.
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskcompany_details",
                            "com_lanvitia_people_deskcompany_name", dashRes.getCompanyName());
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskcompany_details",
                            "com_lanvitia_people_deskcustomer_logo", dashRes.getLogo());

                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskoffline_retail",
                            "com_lanvitia_people_deskoffline_flag", String.valueOf(dashRes.getOfflineFlag()));

                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskapp_dashboard_domain", dashRes.getMssUrl());
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskapp_dashboard_domain_mss_flag", dashRes.getSurveyDetailsIsMss().toString());

                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_attendance_mss_flag", String.valueOf(dashRes.getAttendanceMssFlag()));
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskdomain_mss_attendance", dashRes.getAttendanceMssUrl());
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskdomain_shift_roaster", dashRes.getShiftRosterMssUrl());
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskdomain_digital_supervisor", dashRes.getDigitalSupervisorMssUrl());
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskdomain_mss_leave", dashRes.getLeaveMssUrl());
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskdomain_mss_retail", dashRes.getRetailMssUrl());
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_my_team_mss_flag", String.valueOf(dashRes.getTlActivitiesFlag()));

                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskattendance_message", dashRes.getAttendanceMessage());
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_name", dashRes.getEmployeeName());
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_profile_picture", dashRes.getProfilePicture());
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_time_zone", dashRes.getTimeZone());
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_notify_count", String.valueOf(dashRes.getNotificationCount()));
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_ft_reset_pwd_flag", String.valueOf(dashRes.getSetPassword()));
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_ft_profile_flag", String.valueOf(dashRes.getSetProfile()));
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_ft_geo_coding_flag", String.valueOf(dashRes.getReverseGeocode()));
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_doj", String.valueOf(dashRes.getDateOfJoin()));
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_dob", String.valueOf(dashRes.getDateOfBirth()));
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_emp_id", String.valueOf(dashRes.getEmployeeId()));
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_user_id", String.valueOf(dashRes.getUserId()));
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_encrypted_user_id", dashRes.getUserEncryptId());
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_company_code", String.valueOf(dashRes.getCompanyCode()));
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskerror_log_flag", String.valueOf(dashRes.getSomethingWrongApiFlag()));
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_desknet_check_flag", String.valueOf(dashRes.getNetCheckFlag()));
                    LanvitiaPreferenceManager.setInteger("com_lanvitia_people_deskrating_value", dashRes.getRatingValue());

                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskcompany_details",
                            "com_lanvitia_people_deskcustomer_name", dashRes.getCustomerName());
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskcompany_details",
                            "com_lanvitia_people_deskcompany_url", dashRes.getCompanyUrl());
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_ft_ft_mobile_verify_flag", String.valueOf(dashRes.getMobileVerifyFlag()));
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_ft_true_caller_flag", String.valueOf(dashRes.getTrueCallerFlag()));
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_ft_ft_mobile_verify_skip_flag", String.valueOf(dashRes.getMobileVerifySkipFlag()));
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_ft_profile_gallery_flag", String.valueOf(dashRes.getProfileGalleryEnableFlag()));
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_wp_verify_flag", String.valueOf(dashRes.getSetProfileVerifyFlag()));
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskcurrency", dashRes.getCurrency());
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskft_pro_pic_loc_flag", String.valueOf(dashRes.getProfilePictureLocFlag()));

                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_support_email_id", String.valueOf(dashRes.getSupportEmailId()));

                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_id_card_home", String.valueOf(dashRes.getDigitalIdCard()));
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_id_card_data", NativeUtils.pojoToJsonParser(dashRes.getDigitalIdCardData()));


                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_restrict_screen_sharing", String.valueOf(dashRes.getRestrictScreenSharing()));

                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_hr_logo_white_label_flag", String.valueOf(dashRes.getWhiteLabelingFlag()));
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_cust_primary_color_dashboard", dashRes.getCustomerPrimaryLogo());
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_cust_secondary_color_dashboard", dashRes.getCustomerSecondaryLogo());

                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_profile_picture_liveness_detection_flag", String.valueOf(dashRes.getProfilePictureLivenessDetectionFlag()));
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_profile_picture_liveness_detection_url", dashRes.getProfilePictureLivenessDetectionUrl());

                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_email_verify_flag", String.valueOf(dashRes.getEmailVerifyFlag()));
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_skip_email_verify_flag", String.valueOf(dashRes.getSkipEmailVerifyFlag()));
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_mask_email_id", dashRes.getMaskEmailId());
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_mask_email_NOTE", dashRes.getEmailVerificationNote());

                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskcompany_details",
                            "com_lanvitia_people_deskemployee_ref_id", "" + dashRes.getEmployee_ref_id());
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemployee_mobile_log_flag", "" + dashRes.getEmployeeMobileLog());
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemployee_mobile_log_android_url", dashRes.getEmployeeMobileLogAndroidUrl());
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemployee_mobile_crash_log_flag", String.valueOf(dashRes.getEmployeeMobileCrashLog()));

                    RetailUtils.getINSTANCE().setFacesFlag("" + dashRes.getFacesFlag());
                    LanvitiaApplication.lanvitiaSessionManager.setQuestions(dashRes.getCheckinQuestions());
                    LanvitiaApplication.lanvitiaSessionManager.setCheckInQueFlag(dashRes.getShowCheckinQuestions());
                    LanvitiaApplication.lanvitiaSessionManager.setLogoDetection(dashRes.getLogoDetectionFlag());
                    LanvitiaApplication.lanvitiaSessionManager.setFaceDetection(dashRes.getFaceDetectionFlag());
                    LanvitiaApplication.lanvitiaSessionManager.setMark_bulk_attendance_flag(dashRes.getMarkBulkAttendanceFlag());
                    LanvitiaApplication.lanvitiaSessionManager.setEmployeeRefId(dashRes.getEmployee_ref_id());
                    LanvitiaApplication.lanvitiaSessionManager.setSession_checkIn_flag(dashRes.getSession_wise_attendance_flag());
                    LanvitiaSessionManager.lanvitiaSessionManager.setDailyActivityCheckInHead(dashRes.getDailyActivityCheckInHead());
                    LanvitiaSessionManager.lanvitiaSessionManager.setDailyActivityCheckInText(dashRes.getDailyActivityCheckInText());
                    LanvitiaSessionManager.lanvitiaSessionManager.setDashboardPopupList(dashRes.getDashboardPopup());
                    LanvitiaSessionManager.lanvitiaSessionManager.setDashboardPopupClose(dashRes.getDashboardPopupClose());
                    LanvitiaSessionManager.lanvitiaSessionManager.setRestrictCheckInFlag(dashRes.getRestrictCheckin());
                    LanvitiaSessionManager.lanvitiaSessionManager.setRestrictCheckInMessage(dashRes.getCheckinRestrictionMessage());
                    LanvitiaSessionManager.setNetworkAlert(dashRes.getNetCheckAlert());

                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_beat_flag", String.valueOf(dashRes.getBeatFlag()));
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_marqet_flag", String.valueOf(dashRes.getMarqetBottomMenuFlag()));
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_dash_unsel_icon", dashRes.getMarqetBottomMenuIconUnSel());
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_dash_sel_icon", dashRes.getMarqetBottomMenuIconSel());
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_marqet_push_param", dashRes.getMarqetPushNotificationParams());
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_rewards_push_notification_params", dashRes.getRewardsPushNotificationParams());
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_grow_url", dashRes.getGrowUrl());
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_grow_type", dashRes.getGrowType());
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_grow_push_param", dashRes.getGrowToken());
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_grow_push_domain", dashRes.getAcademyUrl());
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_task_tab_flag", String.valueOf(dashRes.getTaskTabFlag()));
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_grow_icon_url", dashRes.getGrowLogo());
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_grow_sel_icon_url", dashRes.getGrowLogoSelected());
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_grow_icon_text", dashRes.getGrowLogoText());

                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_splash_audio_play_flag", String.valueOf(dashRes.getSplashAudioOffFlag()));
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_jingle_notification_flag", String.valueOf(dashRes.getJingleNotificationFlag()));

                    // Keeps the keyword of each sound setting whose enabled value is exactly 1 and
                    // stores them as a JSON list. An empty settings list stores an empty JSON
                    // list.
                    List<String> jingleNotifications = new ArrayList<>();
                    for (NotificationSoundData x : dashRes.getNotificationSoundSettings()) {
                        if (x.isEnabled() == 1) {
                            jingleNotifications.add(x.getKeyword());
                        }
                    }
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_jingle_setting", NativeUtils.pojoToJsonParser(jingleNotifications));

                    // The network and file part runs on its own thread, so the rest of this
                    // handler is not delayed by the download.
                    downloadJingleIfNeeded(dashRes.getJingleUrl(), dashRes.getJingleUrlDate());

                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_payslip_mss", String.valueOf(dashRes.getIsPayslipMssApi()));
                    // Re-run now that the preferences above hold the new values, so the header,
                    // logo, bell and id card reflect this response.
                    setCustomerLogo();
                    setHomeToolbarProfile();
                    setHomeToolbarNotification();
                    checkAndSetIdCard();

                    dashboardActivity.marqetBottomMenuRedirectUrl = dashRes.getMarqetBottomMenuRedirect_url();
                    LanvitiaSessionManager.lanvitiaSessionManager.setOvertimeFlag(dashRes.getOvertimeFlag());
                    LanvitiaSessionManager.lanvitiaSessionManager.setOvertimeData(dashRes.getOvertimeData());
                    // Each tab or "new" badge is shown only when its flag equals 1; any other
                    // value hides it.
                    if (dashboardActivity != null) {
                        dashboardActivity.updateView("home");
                        dashboardActivity.showHiddenBeatTab(dashRes.getBeatFlag() == 1);
                        dashboardActivity.showHiddenMarQetTab(dashRes.getMarqetBottomMenuFlag() == 1);
                        dashboardActivity.showHiddenGrowTab(dashRes.getGrowFlag() == 1);
                        dashboardActivity.showHideMarQetNew(dashRes.getDashNewFlag() == 1);
                        dashboardActivity.showHideGrowNew(dashRes.getGrowNewFlag() == 1);
                        dashboardActivity.startSyncingProcess();
                    }
                    // Kept in fields as well as pushed to the adapter, because the flash dialog
                    // built later needs the daily-activity values.
                    restrictCheckout = dashRes.getRestrictCheckout();
                    message = dashRes.getCheckoutRestrictionMessage();
                    dailyActivityCheckInFlag = dashRes.getDailyActivityCheckInFlag();
                    dailyActivityCheckOutFlag = dashRes.getDailyActivityCheckoutFlag();
                    dailyActivityCheckInActivityId = dashRes.getDailyActivityCheckInActivityId();
                    if (homeAdapter != null) {
                        homeAdapter.setAutoShiftFlag(dashRes.getAutoShiftFlag());
                        homeAdapter.setRestrictCheckout(restrictCheckout);
                        homeAdapter.setMessage(message);
                        homeAdapter.setPreviousFlag(dashRes.getPreviousAction());
                        homeAdapter.setBlockCheckInFlag(dashRes.getBlockCheckin());
                        homeAdapter.setMulScenarioMessage(dashRes.getPromptMessage());
                        homeAdapter.setDailyActivityFlag(dailyActivityCheckInFlag, dailyActivityCheckOutFlag, dailyActivityCheckInActivityId);
                    }
                    // Only the exact string "1" clears the local Room tables through RoomUtilits.
                    if (dashRes.getLocal_db_data_flag().equals("1"))
                        RoomUtilits.clearTableDatas(getActivity());
                    // Drops the placeholders. The list is rebuilt as the greeting header, then an
                    // attendance header when needed, then the server rows, which the loop below
                    // trims.
                    mDashboardList.clear();
                    Dashboard header = new Dashboard();
                    header.setType("HEADER");
                    header.setTitleText(dashRes.getGreeting().getGreeting());
                    header.setDescription(dashRes.getGreeting().getLogo());
                    mDashboardList.add(header);
                    String birth_title = "", birth_content = "", pic_son = "", event_id = "";
                    if (!dashRes.getDashboard().isEmpty()) {
                        // When the server list starts with an attendance row, that row takes the
                        // default attendance title. Otherwise a synthetic attendance_header row
                        // carrying the default title and description is put before the server
                        // rows.
                        if (dashRes.getDashboard().get(0).getType().equals("attendance")) {
                            dashRes.getDashboard().get(0).setTitleText(dashRes.getAttendanceDefaultContent().getTitle());
                        } else {
                            Dashboard attendance_header = new Dashboard();
                            attendance_header.setType("attendance_header");
                            attendance_header.setTitleText(dashRes.getAttendanceDefaultContent().getTitle());
                            attendance_header.setDescription(dashRes.getAttendanceDefaultContent().getDescription());
                            mDashboardList.add(attendance_header);

                        }
                        mDashboardList.addAll(dashRes.getDashboard());
                        // A non-empty greeting primary colour replaces the stored theme colours
                        // and repaints at once. The next callDashboardApi then themes the backdrop
                        // from these stored values.
                        if (!dashRes.getGreeting().getPrimaryColor().isEmpty()) {
                            LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                                    "com_lanvitia_people_deskemp_primary_color_dashboard", dashRes.getGreeting().getPrimaryColor());
                            LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                                    "com_lanvitia_people_deskemp_secondary_color_dashboard", dashRes.getGreeting().getSecondaryColor());
                            dashboardActivity.setToolbarBackgroundColor();
                            homeBinding.llHomeToolbar.setBackgroundColor(Color.parseColor(dashRes.getGreeting().getPrimaryColor()));
                            String secondaryColor = dashRes.getGreeting().getSecondaryColor().isEmpty() ? "#FFFFFF" : dashRes.getGreeting().getSecondaryColor();
                            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                                    new int[]{Color.parseColor(dashRes.getGreeting().getPrimaryColor()), Color.parseColor(secondaryColor)});
                            homeBinding.llBg.setBackground(drawable);
                        }
                    }
                    // The first server row with a non-empty birthday title supplies the birthday
                    // popup data, and later ones are ignored. birth_title stays empty when none
                    // match, and that skips the birthday branch.
                    for (Dashboard dash : dashRes.getDashboard()) {
                        if (!dash.getBirthdayTitle().isEmpty()) {
                            birth_title = dash.getBirthdayTitle();
                            birth_content = dash.getBirthdayContent();
                            pic_son = dash.getImageson();
                            event_id = dash.getEventType().toString();
                            break;
                        }
                    }
                    // Both digital supervisor preferences are cleared before the trimming loop, so
                    // they hold data only when this response still contains such rows.
                    LanvitiaPreferenceManager.setString("com_lanvitia_people_deskdigital_super_data", "");
                    LanvitiaPreferenceManager.setString("com_lanvitia_people_deskdigital_super_attendance_data", "");
                    // With no server language code, a locally chosen key, if any, is passed to
                    // callUpdateData. When the server code differs from the local key, the
                    // server's choice wins: its display name prefers the additional name, the
                    // locale switches, strings are reloaded, and the callback redraws the home
                    // view and rows.
                    if (dashRes.getEmployeeLanguage().getCode().isEmpty()) {
                        if (!LangUtils.getLanguageKey().isEmpty()) {
                            LangUtils.callUpdateData(dashboardActivity, LangUtils.getLanguageKey());
                        }
                    } else if (!LangUtils.getLanguageKey().equals(dashRes.getEmployeeLanguage().getCode())) {
                        LangUtils.setLanguageDetails(dashRes.getEmployeeLanguage().getCode(),
                                dashRes.getEmployeeLanguage().getAdditionalName().isEmpty() ? dashRes.getEmployeeLanguage().getName() :
                                        dashRes.getEmployeeLanguage().getAdditionalName());
                        LocaleHelper.setLocale(dashboardActivity, LangUtils.getLanguageKey());
                        LangUtils.callEngData(dashboardActivity, new OnItemRecycleViewClickListener() {
                            @SuppressLint("NotifyDataSetChanged")
                            @Override
                            public void onItemClick(View view, int position) {
                                if (dashboardActivity != null) {
                                    dashboardActivity.updateView("home");
                                }
                                if (homeAdapter != null) {
                                    homeAdapter.notifyDataSetChanged();
                                }
                            }
                        });

                    }
                    // The backdrop is 400 dp high by default and becomes 600 dp when an attendance
                    // row is directly followed by a session_attendance row.
                    FrameLayout.LayoutParams gd = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            (int) DeviceUtils.dp2px(dashboardActivity, 400));
                    // Trims and prepares rows in one pass. After a removal, i is decremented so
                    // the row that moved into slot i is checked next. For example, [header, "",
                    // empty slider, events] loses index 1, slot 1 is checked again and the empty
                    // slider goes too, leaving [header, events]. Rows with an empty type are
                    // removed, as are todays_task, mini_app, slider, announcements and events rows
                    // with no content.
                    for (int i = 0; i < mDashboardList.size(); i++) {
                        if (mDashboardList.get(i).getType().isEmpty()) {
                            mDashboardList.remove(i);
                            i--;
                        } else if (mDashboardList.get(i).getType().equalsIgnoreCase("attendance")) {
                            LanvitiaPreferenceManager.setString("com_lanvitia_people_deskdigital_super_attendance_data",
                                    NativeUtils.pojoToJsonParser(mDashboardList.get(i)));
                            if (((i + 1) < mDashboardList.size()) && mDashboardList
                                    .get(i + 1).getType().equalsIgnoreCase("session_attendance")) {
                                mDashboardList.get(i).setNextSessionTempFlag(1);
                                mDashboardList.get(i + 1).setNextSessionTempFlag(1);
                                gd = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                        (int) DeviceUtils.dp2px(dashboardActivity, 600));
                            }
                        } else if (mDashboardList.get(i).getType().equalsIgnoreCase("todays_task")) {
                            if (mDashboardList.get(i).getExploreList().isEmpty()) {
                                mDashboardList.remove(i);
                                i--;
                                continue;
                            }
                            // Every digital_supervisor entry in the row's explore list calls
                            // setDigitalSupervisorData, so the last one found is the one kept.
                            for (int j = 0; j < mDashboardList.get(i).getExploreList().size(); j++) {
                                if (mDashboardList.get(i).getExploreList()
                                        .get(j).getType().equalsIgnoreCase("digital_supervisor")) {
                                    setDigitalSupervisorData(mDashboardList.get(i).getExploreList().get(j));
                                }
                            }
                        } else if (mDashboardList.get(i).getType().equalsIgnoreCase("mini_app")) {
                            if (mDashboardList.get(i).getExploreList().isEmpty()) {
                                mDashboardList.remove(i);
                                i--;
                            }
                        } else if (mDashboardList.get(i).getType().equalsIgnoreCase("slider")) {
                            if (mDashboardList.get(i).getSlider().isEmpty()) {
                                mDashboardList.remove(i);
                                i--;
                            }
                        } else if (mDashboardList.get(i).getType().equalsIgnoreCase("announcements")) {
                            if (mDashboardList.get(i).getAnnouncements().isEmpty()) {
                                mDashboardList.remove(i);
                                i--;
                                continue;
                            }
                            // Four or more announcements get an extra entry with the message "ALL"
                            // appended; for example, 4 entries become 5. Lists of one to three
                            // entries are left as they are.
                            if (mDashboardList.get(i).getAnnouncements().size() >= 4) {
                                DashboardResult.Announcement an = new DashboardResult().new Announcement();
                                an.setMessage("ALL");
                                mDashboardList.get(i).getAnnouncements().add(an);
                            }
                        } else if (mDashboardList.get(i).getType().equalsIgnoreCase("events")) {
                            if (mDashboardList.get(i).getData().isEmpty()) {
                                mDashboardList.remove(i);
                                i--;
                            } else {
                                // Each event group gets its own fresh set of three colours from
                                // randomColorPicker, assigned by position to that group's entries.
                                for (int j = 0; j < mDashboardList.get(i).getData().size(); j++) {
                                    List<String> colors = ProjectUtils.randomColorPicker(3);
                                    for (int k = 0; k < mDashboardList.get(i).getData().get(j).getData().size(); k++) {
                                        mDashboardList.get(i).getData().get(j).getData().get(k).setColorCode(colors.get(k));
                                    }
                                }
                            }
                        }
                    }
                    homeBinding.llBg.setLayoutParams(gd);
                    // An empty local language version, or one lower than the server's (for example
                    // stored "3" and server 4), records the new version and reloads strings.
                    // Integer.parseInt needs the stored value to be numeric.
                    if (LangUtils.getLanguageVersion().isEmpty() || Integer.parseInt(LangUtils.getLanguageVersion()) < dashRes.getLanguageVersion()) {
                        LangUtils.setLanguageVersion(dashRes.getLanguageVersion().toString());
                        LangUtils.callEngData(dashboardActivity, null);
                    }

                    // From here at most one branch runs, in this order: force update, password
                    // reset, mobile verification, email verification, profile completion,
                    // notification prompt, full-screen banner, birthday, rating, SOS thanks, daily
                    // target. Only when none applies do the permission batch, default popups and
                    // flash or session follow-ups run. Several branches leave the screen or
                    // reload, so the later items wait for a later response.
                    if (checkForceUpdated(dashRes)) {
                        ForceUpdateDialog forceUpdateDialog = new ForceUpdateDialog(dashboardActivity, dashRes.getForceUpdateTitle(),
                                dashRes.getForceUpdatemessage(), dashRes.getForceUpdateMandatoryFlag(), dashRes.getForceUpdateData(), new NativeDialogClickInterface() {
                            @Override
                            public void onPositive(Dialog dialog) {
                                // Accepting clears both skip markers so a later non-mandatory
                                // update can prompt again, then closes the dashboard and calls
                                // launchMarketByPackageName.
                                dialog.dismiss();
                                LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                                        "com_lanvitia_people_deskemp_force_update_skipped_version", "");
                                LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                                        "com_lanvitia_people_deskemp_force_update_skipped_date", "");
                                dashboardActivity.finish();
                                NativeUtils.launchMarketByPackageName(dashboardActivity, "com.inedgenxt");
                            }

                            @Override
                            public void onNegative(Dialog dialog) {
                                // Skipping records the offered version and today's date in
                                // commonFormat; checkForceUpdated later compares them with the
                                // grace days. The dashboard then reloads.
                                dialog.dismiss();
                                LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                                        "com_lanvitia_people_deskemp_force_update_skipped_version", String.valueOf(dashRes.getForceUpdateMobileLatestVersion()));
                                LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                                        "com_lanvitia_people_deskemp_force_update_skipped_date", LanvitiaConstant.commonFormat
                                                .format(Calendar.getInstance().getTimeInMillis()));
                                callDashboardApi();
                            }
                        });
                        forceUpdateDialog.show();
                    } else if (String.valueOf(dashRes.getSetPassword()).equals("1")) {
                        Intent i = new Intent(dashboardActivity, ResetPasswordActivity.class);
                        i.putExtra("FROM", "HOME");
                        dashboardActivity.startActivity(i);
                        dashboardActivity.finish();
                    } else if (String.valueOf(dashRes.getMobileVerifyFlag()).equals("1")) {
                        Intent i = new Intent(dashboardActivity, FirstTimeMobileActivity.class);
                        i.putExtra("FROM", "HOME");
                        i.putExtra("TYPE", "verify_mobile");
                        dashboardActivity.startActivity(i);
                        dashboardActivity.finish();
                    } else if (String.valueOf(dashRes.getEmailVerifyFlag()).equals("1") && checkAndCallEmailOtpVerification()) {
                        Intent i = new Intent(dashboardActivity, FirstTimeMobileActivity.class);
                        i.putExtra("FROM", "HOME");
                        i.putExtra("TYPE", "verify_email_otp");
                        i.putExtra("EMAIL", dashRes.getMaskEmailId());

                        dashboardActivity.startActivity(i);
                        dashboardActivity.finish();
                    } else if (String.valueOf(dashRes.getSetProfile()).equals("1")) {
                        // A non-empty profile message is shown in an OK dialog first, and the
                        // redirect happens only on OK. With no message the redirect is immediate.
                        if (!dashRes.getProfileLabelMessage().isEmpty()) {
                            new CommonCustomDialog(dashboardActivity, null, "", dashRes.getProfileLabelMessage(), "", false, false, getString(R.string.alert_dialog_ok), "", new DialogCallBackClickListener() {
                                @Override
                                public void onSelect(DialogInterface dialog, int position) {
                                    dialog.dismiss();
                                    Intent i = new Intent(dashboardActivity, FirstTimeProfileActivity.class);
                                    i.putExtra("FROM", "HOME");
                                    dashboardActivity.startActivity(i);
                                    dashboardActivity.finish();
                                }
                            }).show();
                        } else {
                            Intent i = new Intent(dashboardActivity, FirstTimeProfileActivity.class);
                            i.putExtra("FROM", "HOME");
                            dashboardActivity.startActivity(i);
                            dashboardActivity.finish();
                        }
                    } else if (callForceNotificationPermission(dashRes.getNotificationPopup())) {
                        LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                                "com_lanvitia_people_deskemp_notify_permission_popup_data", String.valueOf(Calendar.getInstance().getTimeInMillis()));
                        NotificationPermissionDialog notificationPermissionDialog = new NotificationPermissionDialog(dashboardActivity, dashRes.getNotificationPopup()
                                .getNotificationPopupData(), new DialogCallBackClickListener() {
                            @Override
                            public void onSelect(DialogInterface dialog, int position) {
                                dialog.dismiss();
                                // Position 1 means proceed. The reload flag is set so onResume
                                // reloads on return. When the system says to show a rationale, the
                                // permission is requested with code 121; otherwise the app
                                // settings page opens. Any other position reloads at once.
                                if (position == 1) {
                                    LanvitiaSessionManager.dashboardHomeUpdateFlag = true;
                                    if (ActivityCompat.shouldShowRequestPermissionRationale(dashboardActivity, dashboardActivity
                                            .notificationPermission)) {
                                        dashboardActivity.checkPermission(121,
                                                new String[]{dashboardActivity.notificationPermission});
                                    } else {
                                        NativeUtils.redirectToAppSettingPage(dashboardActivity);
                                    }
                                } else {
                                    callDashboardApi();
                                }
                            }
                        });
                        notificationPermissionDialog.show();
                    } else if (!dashRes.getDashboardPopup().isEmpty()) {
                        // The banner's callback empties this response's popup list and reloads.
                        // The sheet cannot be cancelled, and its peek height is 90 percent of the
                        // device height; for example, 2000 px gives 1800 px.
                        fullScreenBannerDialog = new FullScreenBannerDialog(dashboardActivity, new DialogCallBackClickListener() {
                            @Override
                            public void onSelect(DialogInterface dialog, int position) {
                                dashRes.setDashboardPopup(new ArrayList<>());
                                callDashboardApi();
                            }
                        });
                        fullScreenBannerDialog.setCancelable(false);
                        int height = (DeviceUtils.getHeight(dashboardActivity) * 90) / 100;
                        fullScreenBannerDialog.getBehavior().setPeekHeight(height);
                        fullScreenBannerDialog.show();
                    } else if (!birth_title.equals("")) {
                        showBirthdayPopup(birth_title, birth_content, event_id, pic_son);
                    } else if (dashRes.getRatingFlag() == 1) {
                        // A positive rating reloads the dashboard; the negative callback does
                        // nothing.
                        new RatingDialog(dashboardActivity, new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                callDashboardApi();
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {
                            }
                        }).show();
                    } else if (dashRes.getSosThanksFlag() == 1) {
                        // The SOS thanks dialog shows the image from the response, and any
                        // dismissal reloads through the dismiss listener.
                        LayoutInflater inflater = (LayoutInflater) dashboardActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.dialog_sos_thank_you, null);
                        ImageView imageView = view.findViewById(R.id.iv_image);
                        ImageUtils.loadImage(dashboardActivity, imageView, dashRes.getSosThanksUrl(), false, false);
                        CommonCustomDialog alertDialog = new CommonCustomDialog(dashboardActivity, view, "", "", "", false, true, "", "", new DialogCallBackClickListener() {
                            @Override
                            public void onSelect(DialogInterface dialog, int position) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.setOnDismissListener(dialog -> callDashboardApi());
                        alertDialog.show();
                    } else if (dashRes.getDailyTarget() == 1 && !dashRes.getDashboard().isEmpty()) {
                        if (getActivity() != null) {
                            TargetPopupDialog dialog = new TargetPopupDialog(getActivity(), dashRes.getDashboard().get(0).getDailyTarget(), new TargetPopupDialog.CallBack() {
                                @Override
                                public void callSeenApi(Dialog dialog) {
                                    callSeenTarget();
                                    dialog.cancel();
                                }
                            });
                            dialog.setCancelable(false);
                            dialog.show();
                        }
                    } else {
                        // permissions collects every permission needed by the features that are
                        // switched on; tempPermission collects those still not granted. Location
                        // counts as needed when either the overall location flag or the tracking
                        // location flag is 1.
                        List<String> tempPermission = new ArrayList<>();
                        List<String> permissions = new ArrayList<>();
                        if (dashRes.getLocationFlag() == 1 || dashRes.getLocationTracking().getLocationFlag() == 1) {
                            dashboardActivity.locationFlag = true;
                            dashboardActivity.initLocationAccess();
                            permissions.addAll(Arrays.asList(dashboardActivity.locationPermission));
                            if (!NativeUtils.checkPermission(dashboardActivity, dashboardActivity.locationPermission)) {
                                tempPermission.addAll(Arrays.asList(dashboardActivity.locationPermission));
                            }
                        } else {
                            dashboardActivity.locationFlag = false;
                        }
                        // With step counting on API 34 or later, the activity recognition
                        // permission is added and callDSService waits for
                        // onRequestPermissionsResult. Below API 34, or without step counting,
                        // callDSService runs at once.
                        boolean stepPermissionFlag = false;
                        if (dsDashboardData != null) {
                            if (dsDashboardData.getIsCalculateStepFlag() == 1) {
                                stepPermissionFlag = true;
                                if (NativeUtils.isGreaterThanEqualToAndroid14Api34()) {
                                    permissions.addAll(Arrays.asList(LanvitiaBaseActivity.permissionActivityRecognition));
                                    if (!NativeUtils.checkPermission(dashboardActivity, LanvitiaBaseActivity.permissionActivityRecognition)) {
                                        tempPermission.addAll(Arrays.asList(LanvitiaBaseActivity.permissionActivityRecognition));
                                    }
                                } else {
                                    DSUtils.callDSService(dashboardActivity);
                                }
                            } else {
                                DSUtils.callDSService(dashboardActivity);
                            }
                        } else {
                            DSUtils.callDSService(dashboardActivity);
                        }
                        // On API 33 or later, the explanation alert before the request is enabled
                        // when location tracking or step counting is on. Notification permission
                        // joins the batch only when permissionPopUp is true and it is still
                        // missing; if it is already granted, checkNotifyPermission receives "Y"
                        // instead.
                        if (NativeUtils.isGreaterThanEqualToAndroid13Api33()) {
                            LanvitiaBaseActivity.NOTIFICATION_PERMISSION_FLAG =
                                    dashRes.getLocationTracking().getLocationFlag() == 1 || stepPermissionFlag;
                            if (permissionPopUp) {
                                if (!NativeUtils.checkPermission(dashboardActivity, dashboardActivity.notificationPermission)) {
                                    tempPermission.add(dashboardActivity.notificationPermission);
                                } else {
                                    ProjectUtils.checkNotifyPermission(dashboardActivity, "Y");
                                }
                            }
                        }
                        // Missing permissions are requested with code 112, after an explanation
                        // alert when the flag is on; the alert's negative does nothing. When
                        // nothing is missing but some permissions are needed, code 112 is still
                        // issued with the full list, which is the code onRequestPermissionsResult
                        // acts on.
                        if (!tempPermission.isEmpty()) {
                            if (LanvitiaBaseActivity.NOTIFICATION_PERMISSION_FLAG) {
                                dashboardActivity.commonHepAlertCallBack(getString(R.string.notification_permission_alert_text), new NativeDialogClickListener() {
                                    @Override
                                    public void onPositive(DialogInterface dialog) {
                                        dashboardActivity.checkPermission(112, tempPermission.toArray(new String[0]));
                                    }

                                    @Override
                                    public void onNegative(DialogInterface dialog) {

                                    }
                                });
                            } else {
                                dashboardActivity.checkPermission(112, tempPermission.toArray(new String[0]));
                            }
                        } else if (!permissions.isEmpty()) {
                            dashboardActivity.checkPermission(112, permissions.toArray(new String[0]));
                        }

                        // A consent popup uses only the first entry and can be cancelled when its
                        // mandatory label is empty; both of its buttons reload. Other popup types
                        // show the whole list and can be cancelled only when no entry has a
                        // mandatory label.
                        if (!dashRes.getDefaultPopupDataNew().isEmpty()) {
                            boolean cancelable;
                            if (dashRes.getDefaultPopupDataNew().get(0).getType().equals("consent")) {
                                cancelable = dashRes.getDefaultPopupDataNew().get(0).getMandatoryLabel().isEmpty();
                                ConsentPopupDialog consentPopupDialog = new ConsentPopupDialog(dashboardActivity, dashRes.getDefaultPopupDataNew()
                                        .get(0), new NativeDialogClickListener() {
                                    @Override
                                    public void onPositive(DialogInterface dialog) {
                                        dialog.dismiss();
                                        callDashboardApi();
                                    }

                                    @Override
                                    public void onNegative(DialogInterface dialog) {
                                        dialog.dismiss();
                                        callDashboardApi();
                                    }
                                });
                                flashDefaultPopup = consentPopupDialog;
                            } else {
                                cancelable = true;
                                for (DashboardResult.DefaultPopupData d : dashRes.getDefaultPopupDataNew()) {
                                    if (!d.getMandatoryLabel().isEmpty()) {
                                        cancelable = false;
                                        break;
                                    }
                                }
                                String userName = dashRes.getEmployeeInfo().getFirstName() +
                                        (dashRes.getEmployeeInfo().getLastName().isEmpty() ? "" : (" " + dashRes.getEmployeeInfo().getLastName()));
                                flashDefaultPopup = new FlashDefaultPopup(dashboardActivity, dashRes.getDefaultPopupDataNew(), userName, cancelable);
                            }
                            flashDefaultPopup.setCancelable(cancelable);
                            // Cancelling only dismisses the popup; unlike the consent buttons, it
                            // does not reload.
                            flashDefaultPopup.setOnCancelListener(dialog -> dialog.dismiss());
                            flashDefaultPopup.show();
                        }


                        // The redirect popup can appear together with the default popups above;
                        // its button opens the pop URL as an external web redirect.
                        if (dashRes.getPopRedirectFlag() == 1) {
                            redirectionDialog = new PopRedirectionDialog(dashboardActivity, dashRes.getPopTitle(), dashRes.getPopSubTitle(), dashRes.getPopDescription(), new DialogCallBackClickListener() {
                                @Override
                                public void onSelect(DialogInterface dialog, int position) {
                                    dialog.dismiss();
                                    ProjectUtils.redirect(dashboardActivity, 0, 0, "web_external",
                                            "", dashRes.getPopUrl());
                                }
                            });
                            redirectionDialog.show();
                        }

                        // With the task popup on and no server flash operations, the flash list is
                        // built locally: checkDigitalSupervisor turns this response's DS result
                        // list into items on a fresh FlashListResponse.
                        if (dashRes.getTaskPopupflag() == 1 && dashRes.getFlashOperations() == 0) {

                            FlashListResponse flashListResponse = new FlashListResponse();
                            flashListResponse.setAutoShiftFlag(dashRes.getAutoShiftFlag());
                            checkDigitalSupervisor(flashListResponse);
                            flashListResponse.setName(dashRes.getEmployeeInfo().getFirstName() +
                                    (dashRes.getEmployeeInfo().getLastName().isEmpty() ? "" :
                                            (" " + dashRes.getEmployeeInfo().getLastName())));
                            List<FlashListResponse.FlashList> flashList = new ArrayList<>();
                            flashList.addAll(flashListResponse.getFlashOperationsList().getFlashList());
                            // An attendance entry is forced into position 0. An existing one is
                            // marked with subtype "Y"; otherwise a synthetic one with subtype "N"
                            // is inserted. Both carry the employee's full name.
                            if (!flashList.isEmpty()) {
                                if (flashList.get(0).getType().equals("attendance")){
                                    flashList.get(0).setSubType("Y");
                                    flashList.get(0).setEmpName(flashListResponse.getName());
                                } else {
                                    FlashListResponse flash = new  FlashListResponse();
                                    FlashListResponse.FlashList att = flash.new FlashList();
                                    att.setType("attendance");
                                    att.setSubType("N");
                                    att.setEmpName(flashListResponse.getName());
                                    flashList.add(0,att);
                                }
                                FlashDialog taskFlashDialog = new FlashDialog(dashboardActivity, flashList, flashListResponse,true);
                                taskFlashDialog.setCancelable(true);
                                // On cancel, the session check-in dialog is offered if the session
                                // flash flag is 1 and the first session of the stored session
                                // response is not checked in. This needs the session follow-up to
                                // have arrived first.
                                taskFlashDialog.setOnCancelListener(dialog -> {
                                    dialog.dismiss();
                                    if (dashboardResultMain != null && sessionDashboardResultMain != null && dashboardResultMain.getSessionFlashFlag() == 1 &&
                                            sessionDashboardResultMain.getDashboard().get(0).getSessions().get(0).getCheckedInflag() == 0) {
                                        new SessionCheckinDialog(dashboardActivity, sessionDashboardResultMain.getDashboard()
                                                .get(0), attendanceTypeList, sessionDashboardResultMain).show();
                                    }
                                });
                                taskFlashDialog.show();
                            }

                        }
                        // From the moment the request is sent until its response decides, check-in
                        // and every tab stay blocked; a failure lifts the block. The "flash" name
                        // in loaderList keeps the loader up until this response arrives.
                        if (dashRes.getFlashOperations() == 1) {
                            loaderList.add("flash");
                            traceFlash = PerformanceMonitor.trackTrace("DashboardFlash");
                            if (homeAdapter != null) {
                                homeAdapter.setFlashBlockCheckInFlag(true);
                            }
                            dashboardActivity.setFlashBlockAllTab(true);
                            // The flash list is fetched through the host's attendance GET helper
                            // with an empty JSON body.
                            dashboardActivity.callGetDataMssAttend("api/flash_operations_list",
                                    "", "", new JSONObject(), false,false);
                        } else {
                            dashboardActivity.setFlashBlockAllTab(false);
                        }
                        // The session info follow-up is registered in loaderList too, so the
                        // loader waits for both follow-ups.
                        if (dashRes.getSession_wise_attendance_flag() == 1) {
                            loaderList.add("session_flash");
                            traceSession = PerformanceMonitor.trackTrace("DashboardSession");
                            dashboardActivity.callPostDataMssAttend("api/get_current_session_info",
                                    new JSONObject(), false,false);
                        }
                        dashboardActivity.showTlNotificationDialog();
                    }

                    // Refilled in place because the adapter and the session dialogs hold this list
                    // instance.
                    attendanceTypeList.clear();
                    attendanceTypeList.addAll(dashRes.getAttendanceType());
                    if (!mDashboardList.isEmpty()) {
                        homeBinding.llEmpty.setVisibility(View.GONE);
                    } else {
                        homeBinding.llEmpty.setVisibility(View.VISIBLE);
                    }
                    if (homeAdapter != null)
                        homeAdapter.notifyDataSetChanged();
                    if (dashRes.getQuick_link_flag() == 1) {
                        dashboardActivity.callQuickLinkList(dashRes.getQuickLinksIcon());
                    }
                    // Records how many rows are currently attached and writes that count to the
                    // error log.
                    visibleItemCountMain = mLayoutManager.getChildCount();
                    NativeUtils.ErrorLog("API FIRST", visibleItemCountMain + " ");
                    myLoading = false;
                    // The secondary request starts only after the main rows are in place, so its
                    // placeholders land at the end of the list.
                    callDashboardPartApi();
                }
                // When no follow-up was queued, or the main response failed to parse or had a
                // false status, the loader closes here; otherwise the last follow-up to answer
                // closes it.
                if (loaderList.isEmpty())
                    LanvitiaProgressDialog.dismissLoader(DashboardActivity.homeProgressDialog);
                break;
            }
            case "api/flash_operations_list": {
                PerformanceMonitor.stopEvent(traceFlash);
                // Removes only its own name, so the loader stays up while the session follow-up is
                // still pending.
                loaderList.remove("flash");
                if (loaderList.isEmpty()) {
                    LanvitiaProgressDialog.dismissLoader(DashboardActivity.homeProgressDialog);
                }
                FlashListResponse flashListResponse = new Gson().fromJson(NativeUtils.getJsonReader(uri), FlashListResponse.class);
                if (flashListResponse != null) {
                    if (flashListResponse.getStatus()) {
                        flashListResponse.setAutoShiftFlag(dashboardResultMain.getAutoShiftFlag());
                        // flag stays true only when every content entry of every flash item has a
                        // non-zero skip flag; the inner break stops just one item's loop. For
                        // example, items with skip flags [1,1] and [1,0] give false. False keeps
                        // check-in and tabs blocked and makes the dialog non-cancelable, while
                        // true lifts the blocks and allows cancel.
                        boolean flag = true;
                        for (FlashListResponse.FlashList flashList : flashListResponse.getFlashOperationsList().getFlashList()) {
                            // Each attendance item's first shift takes the add-shift flag and the
                            // shift list from the first row of the main response's dashboard list.
                            if (dashboardResultMain != null && flashList.getType().equals("attendance")) {
                                flashList.getShits().get(0).setAddShiftOnCheckInFlag(dashboardResultMain.getDashboard().get(0).getAddShiftOnCheckInFlag());
                                flashList.getShits().get(0).setShifts(dashboardResultMain.getDashboard().get(0).getShifts());
                            }
                            for (FlashListResponse.Content content : flashList.getContent()) {
                                if (content.getSkipFlag() == 0) {
                                    flag = false;
                                    break;
                                }
                            }
                        }
                        if (dashboardResultMain != null && dashboardResultMain.getTaskPopupflag() == 1) {
                            checkDigitalSupervisor(flashListResponse);
                        }
                        List<FlashListResponse.FlashList> flashList = new ArrayList<>();
                        flashList.addAll(flashListResponse.getFlashOperationsList().getFlashList());
                        if (homeAdapter != null) {
                            homeAdapter.setFlashBlockCheckInFlag(!flag);
                        }
                        dashboardActivity.setFlashBlockAllTab(!flag);
                        if (!flashList.isEmpty()) {

                            if (flashList.get(0).getType().equals("attendance")){
                                flashList.get(0).setSubType("Y");
                                flashList.get(0).setEmpName(flashListResponse.getName());
                            } else {
                                FlashListResponse flash = new  FlashListResponse();
                                FlashListResponse.FlashList att = flash.new FlashList();
                                att.setType("attendance");
                                att.setSubType("N");
                                att.setEmpName(flashListResponse.getName());
                                flashList.add(0,att);
                            }
                            // The dialog's own mode and its cancelable setting both come from
                            // flag. The daily-activity values come from the last main response.
                            flashDialog = new FlashDialog(dashboardActivity, flashList, flashListResponse, flag);
                            flashDialog.setCancelable(flag);
                            flashDialog.setDailyActivityFlag(dailyActivityCheckInFlag, dailyActivityCheckOutFlag, dailyActivityCheckInActivityId);
                            // Cancelling offers the session check-in dialog under the same
                            // conditions as the locally built task flash dialog.
                            flashDialog.setOnCancelListener(dialog -> {
                                if (dashboardResultMain != null && sessionDashboardResultMain != null && dashboardResultMain.getSessionFlashFlag() == 1 &&
                                        sessionDashboardResultMain.getDashboard().get(0).getSessions().get(0).getCheckedInflag() == 0) {
                                    new SessionCheckinDialog(dashboardActivity, sessionDashboardResultMain.getDashboard()
                                            .get(0), attendanceTypeList, sessionDashboardResultMain).show();
                                }
                            });
                            flashDialog.show();
                        }
                    }
                }
                break;
            }
            // Merges the session-info response into the existing session_attendance row instead of
            // rebuilding the list.
            case "api/get_current_session_info": {
                PerformanceMonitor.stopEvent(traceSession);
                loaderList.remove("session_flash");
                if (loaderList.isEmpty())
                    LanvitiaProgressDialog.dismissLoader(DashboardActivity.homeProgressDialog);
                DashboardResult dashRes =
                        new Gson().fromJson(NativeUtils.getJsonReader(uri), DashboardResult.class);
                if (dashRes.getStatus()) {
                    // Stored as null when the response has no dashboard entry, so the flash cancel
                    // listeners skip the session dialog.
                    this.sessionDashboardResultMain = dashRes.getDashboard().isEmpty() ? null : dashRes;
                    if (!dashRes.getDashboard().isEmpty()) {
                        // Only the first session_attendance row is updated, and only that position
                        // is notified, so other rows are not rebound.
                        for (int i = 0; i < mDashboardList.size(); i++) {
                            if (mDashboardList.get(i).getType().equals("session_attendance")) {
                                mDashboardList.get(i).setLabelMessage(dashRes.getDashboard().get(0).getLabelMessage());
                                mDashboardList.get(i).setSessionLivenessDetectionFlag(dashRes.getDashboard().get(0).getSessionLivenessDetectionFlag());
                                mDashboardList.get(i).setLivenessDetectionUrl(dashRes.getDashboard().get(0).getLivenessDetectionUrl());
                                mDashboardList.get(i).setSessions(dashRes.getDashboard().get(0).getSessions());
                                mDashboardList.get(i).setStartTime(dashRes.getDashboard().get(0).getStartTime());
                                mDashboardList.get(i).setEndTime(dashRes.getDashboard().get(0).getEndTime());
                                mDashboardList.get(i).setNoOfSessions(dashRes.getDashboard().get(0).getNoOfSessions());
                                mDashboardList.get(i).setType("session_attendance");
                                mDashboardList.get(i).setShiftName(dashRes.getDashboard().get(0).getShiftName());
                                mDashboardList.get(i).setWorkFromHomeFlag(dashRes.getDashboard().get(0).getWorkFromHomeFlag());
                                mDashboardList.get(i).getLabelData().setHalfDayValidationLabel(dashRes.getLabelOne());
                                mDashboardList.get(i).getLabelData().setHalfDayAbsentLabel(dashRes.getLabelTwo());
                                if (dashboardResultMain != null) {
                                    // Shown here directly only when there are no flash operations.
                                    // With flash operations, the same dialog is offered when the
                                    // flash dialog is cancelled, so the two do not appear
                                    // together.
                                    if (dashboardResultMain.getSessionFlashFlag() == 1 && dashboardResultMain.getFlashOperations() == 0 &&
                                            dashRes.getDashboard().get(0).getSessions().get(0).getCheckedInflag() == 0) {
                                        new SessionCheckinDialog(dashboardActivity, dashRes.getDashboard()
                                                .get(0), attendanceTypeList, dashRes).show();
                                    }
                                }
                                if (homeAdapter != null)
                                    homeAdapter.notifyItemChanged(i);
                                break;
                            }
                        }
                    }
                }
                break;
            }
            case "api/add_employee_daily_feedback":
                if (homeAdapter != null)
                    homeAdapter.closeBottomView();
                // After the adapter's bottom view closes, the success sheet runs its callback,
                // which reloads the dashboard.
                NativeUtils.bottomSheetSuccess(dashboardActivity, "Feedback Submitted Successfully", "", false, false, 3000, (dialog, type) -> callDashboardApi());
                break;
            // A true status shows the server message and reloads on positive. A false status or a
            // null parse falls back to successNoAlert, with no reload.
            case "api/birthday_notification_detail": {
                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(uri), SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus())
                        dashboardActivity.commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                callDashboardApi();
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {
                            }
                        });
                    else NativeUtils.successNoAlert(dashboardActivity);
                } else NativeUtils.successNoAlert(dashboardActivity);
                break;
            }
            // A successful break toggle shows the message in a success sheet whose callback
            // reloads. Other outcomes use successNoAlert.
            case "api/break_in_break_out": {
                SuccessResult result = new Gson().fromJson(NativeUtils.getJsonReader(uri), SuccessResult.class);
                if (result != null) {
                    if (result.getStatus()) {
                        NativeUtils.bottomSheetSuccess(dashboardActivity, result.getMessage(), "", false, false, 3000, (dialog, type) -> callDashboardApi());
                    } else NativeUtils.successNoAlert(dashboardActivity);
                } else NativeUtils.successNoAlert(dashboardActivity);
                break;
            }
        }
    }

    /**
     * Appends two placeholder rows for the secondary request and notifies only the inserted range.
     * Both callbacks remove the last two rows, so they rely on these placeholders still being
     * last.
     */
    private void callDashboardPartApi() {
        int index = mDashboardList.size();
        Dashboard today_dummy = new Dashboard();
        today_dummy.setType("events_dummy");
        mDashboardList.add(today_dummy);
        Dashboard attendance_dummy = new Dashboard();
        attendance_dummy.setType("feedback_dummy");
        mDashboardList.add(attendance_dummy);
        if (homeAdapter != null)
            homeAdapter.notifyItemRangeInserted(index, mDashboardList.size() - index);
        JSONObject postObj = new JSONObject();
        try {
            postObj.put("login_user_id", LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                    "com_lanvitia_people_deskemp_login_user_id"));
            postObj.put("NO_ALERT", "NO_ALERT");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            lanvitiaDataHelper.postEnDataMss("dash", new String[]{"api/v3/dashboard/secondary"}, postObj, null, new LanvitiaDataCallback() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onSuccess(String response) {
                    // The last row is removed before the second-to-last, so index itemCount - 2
                    // still points at the other placeholder; for example, with 9 rows, index 8 and
                    // then 7 are removed.
                    int itemCount = mDashboardList.size();
                    mDashboardList.remove(itemCount - 1);
                    if (homeAdapter != null)
                        homeAdapter.notifyItemRemoved(itemCount - 1);
                    mDashboardList.remove(itemCount - 2);
                    if (homeAdapter != null)
                        homeAdapter.notifyItemRemoved(itemCount - 2);
                    DashboardResult dashRes =
                            new Gson().fromJson(NativeUtils.getJsonReader(response), DashboardResult.class);
                    if (dashRes != null) {
                        // Runs the same trimming as the main case, but only from index onward, so
                        // rows from the main response are not processed again. Unlike the main
                        // pass, it does not change the backdrop height.
                        int index = mDashboardList.size();
                        mDashboardList.addAll(dashRes.getDashboard());
                        for (int i = index; i < mDashboardList.size(); i++) {
                            if (mDashboardList.get(i).getType().isEmpty()) {
                                mDashboardList.remove(i);
                                i--;
                            } else if (mDashboardList.get(i).getType().equalsIgnoreCase("attendance")) {
                                LanvitiaPreferenceManager.setString("com_lanvitia_people_deskdigital_super_attendance_data",
                                        NativeUtils.pojoToJsonParser(mDashboardList.get(i)));
                                if (((i + 1) < mDashboardList.size()) && mDashboardList
                                        .get(i + 1).getType().equalsIgnoreCase("session_attendance")) {
                                    mDashboardList.get(i).setNextSessionTempFlag(1);
                                    mDashboardList.get(i + 1).setNextSessionTempFlag(1);

                                }
                            } else if (mDashboardList.get(i).getType().equalsIgnoreCase("todays_task")) {
                                if (mDashboardList.get(i).getExploreList().isEmpty()) {
                                    mDashboardList.remove(i);
                                    i--;
                                    continue;
                                }
                                for (int j = 0; j < mDashboardList.get(i).getExploreList().size(); j++) {
                                    if (mDashboardList.get(i).getExploreList()
                                            .get(j).getType().equalsIgnoreCase("digital_supervisor")) {
                                        setDigitalSupervisorData(mDashboardList.get(i).getExploreList().get(j));

                                    }
                                }
                            } else if (mDashboardList.get(i).getType().equalsIgnoreCase("mini_app")) {
                                if (mDashboardList.get(i).getExploreList().isEmpty()) {
                                    mDashboardList.remove(i);
                                    i--;
                                }
                            } else if (mDashboardList.get(i).getType().equalsIgnoreCase("slider")) {
                                if (mDashboardList.get(i).getSlider().isEmpty()) {
                                    mDashboardList.remove(i);
                                    i--;
                                }
                            } else if (mDashboardList.get(i).getType().equalsIgnoreCase("announcements")) {
                                if (mDashboardList.get(i).getAnnouncements().isEmpty()) {
                                    mDashboardList.remove(i);
                                    i--;
                                    continue;
                                }
                                if (mDashboardList.get(i).getAnnouncements().size() >= 4) {
                                    DashboardResult.Announcement an = new DashboardResult().new Announcement();
                                    an.setMessage("ALL");
                                    mDashboardList.get(i).getAnnouncements().add(an);
                                }
                            } else if (mDashboardList.get(i).getType().equalsIgnoreCase("events")) {
                                if (mDashboardList.get(i).getData().isEmpty()) {
                                    mDashboardList.remove(i);
                                    i--;
                                } else {
                                    for (int j = 0; j < mDashboardList.get(i).getData().size(); j++) {
                                        List<String> colors = ProjectUtils.randomColorPicker(3);
                                        for (int k = 0; k < mDashboardList.get(i).getData().get(j).getData().size(); k++) {
                                            mDashboardList.get(i).getData().get(j).getData().get(k).setColorCode(colors.get(k));
                                        }
                                    }
                                }
                            }
                        }

                        if (homeAdapter != null) {
                            homeAdapter.notifyDataSetChanged();
                        }
                        // Requested after the full refresh so the RecyclerView measures the
                        // appended rows.
                        mLayoutManager.requestLayout();
                        homeBinding.recyclerView.requestLayout();
                    }

                }

                // On failure only the two placeholders are removed; no secondary rows are added.
                @Override
                public void onFailure(String response, CommonErrorResult commonErrorResult) {
                    int itemCount = mDashboardList.size();
                    mDashboardList.remove(itemCount - 1);
                    if (homeAdapter != null)
                        homeAdapter.notifyItemRemoved(itemCount - 1);
                    mDashboardList.remove(itemCount - 2);
                    if (homeAdapter != null)
                        homeAdapter.notifyItemRemoved(itemCount - 2);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the explore entry's fields into a fresh Dashboard, keeps it in dsDashboardData, and
     * saves it as JSON under the digital supervisor preference. The permission code and
     * checkDigitalSupervisor read the field.
     */
    private void setDigitalSupervisorData(DashboardResult.ExploreList dsDataExplore) {
        dsDashboardData = new Dashboard();
        dsDashboardData.setType(dsDataExplore.getType());
        dsDashboardData.setTitleText(dsDataExplore.getTitle());
        dsDashboardData.setAlertnessPercentage(dsDataExplore.getAlertnessPercentage());
        dsDashboardData.setAlertnessText(dsDataExplore.getAlertnessText());
        dsDashboardData.setAlertnessColor(dsDataExplore.getAlertnessColor());
        dsDashboardData.setAlertnessBgColor(dsDataExplore.getAlertnessBgColor());
        dsDashboardData.setSteps(dsDataExplore.getSteps());
        dsDashboardData.setCaptchaMinAnswerPercentage(dsDataExplore.getCaptchaMinAnswerPercentage());
        dsDashboardData.setCaptchaAnswerCheckLevel(dsDataExplore.getCaptchaAnswerCheckLevel());
        dsDashboardData.setWorkflowId(dsDataExplore.getWorkflowId());
        dsDashboardData.setIsCalculateStepFlag(dsDataExplore.getIsCalculateStepFlag());
        dsDashboardData.setMinNumberOfSteps(dsDataExplore.getMinNumberOfSteps());
        LanvitiaPreferenceManager.setString("com_lanvitia_people_deskdigital_super_data",
                NativeUtils.pojoToJsonParser(dsDashboardData));
    }

    /**
     * Turns each digital supervisor result of the main response into a flash item and appends it
     * to the given response's list. Each appended item is labelled with the type of
     * dsDashboardData, or digital_supervisor when none has been set.
     */
    private void checkDigitalSupervisor(FlashListResponse flashListResponse) {
        // Reads dashboardResultMain directly, so it must only run after a main response has been
        // stored.
        for (int i = 0; i < dashboardResultMain.getDashboardDSResultList().size(); i++) {
            DigitalSupervisorResponse.Datum datum = new DigitalSupervisorResponse().new Datum();
            datum.setExpireDateTime(dashboardResultMain.getDashboardDSResultList().get(i)
                    .getExpireDateTime());
            datum.setTimeAgoText(dashboardResultMain.getExpiresText());
            DigitalSupervisorResponse.Workflow workflow = new DigitalSupervisorResponse().new Workflow();
            workflow.setWorkflowName(dashboardResultMain.getDashboardDSResultList().get(i)
                    .getWorkflowName());
            List<DigitalSupervisorResponse.Response> responseList = new ArrayList<>();
            for (int j = 0; j < dashboardResultMain.getDashboardDSResultList().get(i)
                    .getResponse().size(); j++) {
                DigitalSupervisorResponse.Response response = new DigitalSupervisorResponse().new Response();
                // Both the id and the workflow process id take the source's workflow process id.
                response.setId(dashboardResultMain.getDashboardDSResultList().get(i)
                        .getResponse().get(j).getWorkflowProcessId());
                response.setWorkflowProcessId(dashboardResultMain.getDashboardDSResultList().get(i)
                        .getResponse().get(j).getWorkflowProcessId());
                response.setQuestionType(dashboardResultMain.getDashboardDSResultList().get(i)
                        .getResponse().get(j).getQuestionType());
                response.setAnswerValue(dashboardResultMain.getDashboardDSResultList().get(i)
                        .getResponse().get(j).getAnswerValue());
                response.setSubmittedValue(dashboardResultMain.getDashboardDSResultList().get(i)
                        .getResponse().get(j).getSubmittedValue());
                response.setQuestionId(dashboardResultMain.getDashboardDSResultList().get(i)
                        .getResponse().get(j).getQuestionId());
                if (dsDashboardData != null) {
                    // The check count is the captcha check level parsed as an integer, or 0 when
                    // it is empty. Without dsDashboardData, neither the check count nor the verify
                    // value is set.
                    response.setCheckCount(dsDashboardData.getCaptchaAnswerCheckLevel().isEmpty() ? 0 :
                            Integer.valueOf(dsDashboardData.getCaptchaAnswerCheckLevel()));
                    if (dsDashboardData.getCaptchaMinAnswerPercentage().isEmpty()) {
                        response.setVerifyPercentage(0);
                    } else {
                        // The verify value is the answer's length times the minimum percentage
                        // divided by 100, truncated to an int. For example, an 8-character answer
                        // with "75" gives 6, so it is a character count rather than a percentage.
                        Float percentage = Float.parseFloat(dsDashboardData
                                .getCaptchaMinAnswerPercentage()) / 100;
                        response.setVerifyPercentage((int) (dashboardResultMain.getDashboardDSResultList().get(i)
                                .getResponse().get(j).getAnswerValue().length() * percentage));
                    }
                }

                responseList.add(response);
            }
            datum.setWorkflow(workflow);
            datum.setResponses(responseList);
            FlashListResponse f = new FlashListResponse();
            FlashListResponse.FlashList tempFlashList = f.new FlashList();
            tempFlashList.setLegend(dashboardResultMain.getDescription());
            tempFlashList.setType(dsDashboardData != null ? dsDashboardData.getType() : "digital_supervisor");
            tempFlashList.setDsDatum(datum);
            flashListResponse.getFlashOperationsList().getFlashList().add(tempFlashList);
        }
    }

    /**
     * The birthday popup cannot be cancelled, and nothing is shown when there is no host activity.
     */
    private void showBirthdayPopup(String birth_title, String birth_content, String event_type, String imageson) {
        if (dashboardActivity != null) {
            BirthDayPopupDialog dialogFragment = new BirthDayPopupDialog(dashboardActivity, birth_title, birth_content, event_type, imageson);
            dialogFragment.setCancelable(false);
            dialogFragment.show();
        }
    }

    /**
     * Forwards to the listener taken in onAttach; after onDetach it does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Takes the overall grant result and the request code. It acts only on a successful 112, the
     * batch issued from the main response.
     */
    public void onRequestPermissionsResult(boolean is_success, int requestCode) {
        if (is_success) {

            if (requestCode == 112) {
                // With location tracking on, the first attendance row is saved for the location
                // alarm helpers. Tracking is cancelled when the stored interval differs from the
                // new one, the new interval is stored, and tracking restarts. Otherwise tracking
                // is cancelled.
                if (!mDashboardList.isEmpty() && dashboardResultMain != null && dashboardResultMain.getLocationTracking().getLocationFlag() == 1) {
                    for (int i = 0; i < mDashboardList.size(); i++) {
                        if (mDashboardList.get(i).getType().equalsIgnoreCase("attendance")) {
                            LanvitiaPreferenceManager.setString(LocationAlarmUtils.ATTENDANCE_DATA, NativeUtils.pojoToJsonStringParser(mDashboardList.get(i)));
                            break;
                        }
                    }
                    if (!LanvitiaPreferenceManager.getString(LocationAlarmUtils.LOCATION_INTERVAL, "")
                            .equals(String.valueOf(dashboardResultMain.getLocationTracking().getLocationInterval()))) {
                        LocationTriggerUtils.callCancelLocationTracking(dashboardActivity);
                    }
                    LanvitiaPreferenceManager.setString(LocationAlarmUtils.LOCATION_INTERVAL, String.valueOf(dashboardResultMain.getLocationTracking().getLocationInterval()));
                    LocationTriggerUtils.callLocationNotification(dashboardActivity, true);
                } else {
                    LocationTriggerUtils.callCancelLocationTracking(dashboardActivity);
                }
                // On API 34 or later, callDSService waits for this grant when step counting is on.
                // On earlier versions the main response has already started it.
                if (NativeUtils.isGreaterThanEqualToAndroid14Api34()) {
                    if ((dsDashboardData != null && dsDashboardData.getIsCalculateStepFlag() == 1))
                        DSUtils.callDSService(dashboardActivity);
                }

            }
        }
    }


    /**
     * The host must implement OnFragmentInteractionListener, or attach throws. dashboardActivity
     * is taken only from DashboardActivity hosts.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context + " must implement OnFragmentInteractionListener");
        }
        if (context instanceof DashboardActivity) {
            this.dashboardActivity = (DashboardActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Clears the host's location flag, then sends the chosen I-am-off option.
     */
    @Override
    public void iamOffCallbackListener(ListDialogResponse listDialogResponse) {
        dashboardActivity.locationFlag = false;
        callIamOffApply(listDialogResponse);
    }

    /**
     * Sends the host's last latitude and longitude. "dynamic_im_off" adds the option id and goes
     * through postEnDataMss with "attend"; other types use postEnData. The path is "api/" plus the
     * option's api, both success paths share callIamOffResponse, and a failure only records an
     * analytics event.
     */
    private void callIamOffApply(ListDialogResponse listDialogResponse) {
        JSONObject postObj = new JSONObject();
        try {
            postObj.put("latitude", dashboardActivity.latitude);
            postObj.put("longitude", dashboardActivity.longitude);
            if (listDialogResponse.getDataType().equals("dynamic_im_off")) {
                postObj.put("id", listDialogResponse.getId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(dashboardActivity, false);
        if (listDialogResponse.getDataType().equals("dynamic_im_off")) {
            try {
                lanvitiaDataHelper.postEnDataMss("attend", new String[]{"api/" + listDialogResponse.getApi()}, postObj, lanvitiaProgressDialog, new LanvitiaDataCallback() {
                    @Override
                    public void onSuccess(String response) {
                        callIamOffResponse(response, listDialogResponse);
                    }

                    @Override
                    public void onFailure(String response,CommonErrorResult commonErrorResult) {
                        CleverTapAnalytics.setImOffEvent(listDialogResponse.getName(), "failure", response);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                lanvitiaDataHelper.postEnData(new String[]{"api/" + listDialogResponse.getApi()}, postObj, lanvitiaProgressDialog, new LanvitiaDataCallback() {
                    @Override
                    public void onSuccess(String response) {
                        callIamOffResponse(response, listDialogResponse);
                    }

                    @Override
                    public void onFailure(String response,CommonErrorResult commonErrorResult) {
                        CleverTapAnalytics.setImOffEvent(listDialogResponse.getName(), "failure", response);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A true status records a success event, stops location updates if the host's location flag is
     * still set, shows the message, and reloads on positive. A false status or a null parse uses
     * successNoAlert.
     */
    private void callIamOffResponse(String response, ListDialogResponse listDialogResponse) {
        SuccessResult successObj =
                new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
        if (successObj != null) {
            if (successObj.getStatus()) {
                CleverTapAnalytics.setImOffEvent(listDialogResponse.getName(), "success", "");
                if (dashboardActivity.locationFlag) {
                    dashboardActivity.locationFlag = false;
                    dashboardActivity.stopLocationUpdates();
                }
                dashboardActivity.commonHepAlertCallBack(successObj.getMessage(), new NativeDialogClickListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        dialog.dismiss();
                        callDashboardApi();
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                    }
                });
            } else
                NativeUtils.successNoAlert(dashboardActivity);
        } else
            NativeUtils.successNoAlert(dashboardActivity);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Marks the daily target as seen with seen_flag 1. The dashboard reloads only on success; a
     * failure leaves the screen as it is.
     */
    private void callSeenTarget() {
        JSONObject postObj = new JSONObject();
        try {
            postObj.put("seen_flag", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(dashboardActivity, false);
        try {
            lanvitiaDataHelper.postEnData(new String[]{"api/seen_daily_target"}, postObj, lanvitiaProgressDialog, new LanvitiaDataCallback() {
                @Override
                public void onSuccess(String response) {
                    callDashboardApi();
                }

                @Override
                public void onFailure(String response,CommonErrorResult commonErrorResult) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks connectivity first and shows the no-internet alert otherwise. The path is "api"
     * joined directly to the reference, so a reference like "/open_app" gives "api/open_app". On a
     * true status, an empty message acts at once, while a non-empty message waits for the alert's
     * positive. Only the app_package and redirect_url types lead to an action.
     */
    public void callInternalApi(String type, String apiReference) {
        if (NetworkConnectivity.checkNow(dashboardActivity)) {
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(dashboardActivity, false);
            JSONObject postObj = new JSONObject();
            try {
                lanvitiaDataHelper.postEnData(new String[]{"api" + apiReference}, postObj, lanvitiaProgressDialog, new LanvitiaDataCallback() {
                    @Override
                    public void onSuccess(String response) {
                        SuccessResult mainPasswordObj =
                                new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                        if (mainPasswordObj != null) {
                            if (mainPasswordObj.getStatus()) {
                                if (mainPasswordObj.getMessage().isEmpty()) {
                                    if (mainPasswordObj.getType().equalsIgnoreCase("app_package")) {
                                        checkAndOpenApp(mainPasswordObj.getPackageName());
                                    } else if (mainPasswordObj.getType().equalsIgnoreCase("redirect_url")) {
                                        ProjectUtils.redirect(dashboardActivity, 0, 0, "web_external",
                                                "", mainPasswordObj.getRedirectUrl());
                                    }
                                } else {
                                    dashboardActivity.commonHepAlertCallBack(mainPasswordObj.getMessage(), new NativeDialogClickListener() {
                                        @Override
                                        public void onPositive(DialogInterface dialog) {
                                            dialog.dismiss();
                                            if (mainPasswordObj.getType().equalsIgnoreCase("app_package")) {
                                                checkAndOpenApp(mainPasswordObj.getPackageName());
                                            } else if (mainPasswordObj.getType().equalsIgnoreCase("redirect_url")) {
                                                ProjectUtils.redirect(dashboardActivity, 0, 0, "web_external",
                                                        "", mainPasswordObj.getRedirectUrl());
                                            }
                                        }

                                        @Override
                                        public void onNegative(DialogInterface dialog) {
                                        }
                                    });
                                }
                            } else
                                NativeUtils.successNoAlert(dashboardActivity);
                        } else
                            NativeUtils.successNoAlert(dashboardActivity);
                    }

                    @Override
                    public void onFailure(String response,CommonErrorResult commonErrorResult) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            NativeUtils.noInternetAlert(dashboardActivity);
    }

    /**
     * The number is kept for makeSliderCall. A non-empty number sets CALL_TYPE to "SLIDER_CALL"
     * and requests the call permission with code 114; an empty number is stored and nothing else
     * happens.
     */
    public void makeCall(String contact_number) {
        sliderPhoneNum = contact_number;
        if (!contact_number.isEmpty()) {
            DashboardActivity.CALL_TYPE = "SLIDER_CALL";
            dashboardActivity.checkPermission(114, dashboardActivity.callPermission);
        }

    }

    /**
     * ACTION_CALL places the call directly and needs the CALL_PHONE permission, so this belongs
     * after the 114 request has been granted.
     */
    public void makeSliderCall() {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + sliderPhoneNum));
        startActivity(callIntent);
    }

    /**
     * An empty package name is ignored. An installed app is launched with FLAG_ACTIVITY_NEW_TASK;
     * otherwise launchMarketByPackageName is called.
     */
    private void checkAndOpenApp(String package_name) {
        if (!package_name.isEmpty()) {
            if (NativeUtils.isAppInstalled(dashboardActivity, package_name)) {
                Intent launchIntent = dashboardActivity.getPackageManager().getLaunchIntentForPackage(package_name);
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(launchIntent);
            } else {
                NativeUtils.launchMarketByPackageName(dashboardActivity, package_name);
            }
        }
    }

    /**
     * Returns true when no skip time is stored, or when at least one whole day has passed since
     * the stored millisecond time. For example, 30 hours gives 1 day, so true; 23 hours gives 0,
     * so false. The stored value must be numeric, or Long.parseLong throws.
     */
    private boolean checkAndCallEmailOtpVerification() {
        Calendar currentDate = Calendar.getInstance();
        if (LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_skip_email_interval")
                .isEmpty()) {
            return true;
        } else {
            String skipDate = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_skip_email_interval");
            Calendar startDate = Calendar.getInstance();
            startDate.setTimeInMillis(Long.parseLong(skipDate));
            //milliseconds from last skipped date
            long different = currentDate.getTimeInMillis() - startDate.getTimeInMillis();
            long elapsedDays = TimeUnit.MILLISECONDS.toDays(different);
            return elapsedDays >= 1;
        }
    }

    /**
     * Decides whether the update dialog shows. Empty markers are first seeded with version "0" and
     * today's date. With no update flag, the markers are reset to "0" and it returns false. A
     * mandatory update clears the markers and returns true. Otherwise a latest version above the
     * skipped one returns true, and an equal or lower one falls back to the grace-hours test.
     */
    private boolean checkForceUpdated(DashboardResult dashboardResult) {
        if (LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_force_update_skipped_version").equals("")) {
            LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_force_update_skipped_version", "0");
        }
        if (LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_force_update_skipped_date").equals("")) {
            LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_force_update_skipped_date", LanvitiaConstant.commonFormat
                    .format(Calendar.getInstance().getTimeInMillis()));
        }
        int skippedVersion = Integer.parseInt(LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_force_update_skipped_version"));
        if (dashboardResult.getUpdateFlag() == 1) {
            if (dashboardResult.getForceUpdateMandatoryFlag() == 1) {
                LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_force_update_skipped_version", "");
                LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_force_update_skipped_date", "");
                return true;
            } else {
                // For example, skipped version 5 with latest 6 returns true; skipped 6 with latest
                // 6 goes to the hours check.
                if (skippedVersion < dashboardResult.getForceUpdateMobileLatestVersion()) {
                    return true;
                } else {
                    int skippedDays = calculateSkippedDate();
                    // The hour count from calculateSkippedDate is compared with the server's grace
                    // days in hours. The prompt comes back only once that value is strictly
                    // exceeded.
                    return skippedDays > dashboardResult.getForceUpdateNonMandatoryGraceDays() * 24;
                }
            }
        } else {
            LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_force_update_skipped_version", "0");
            LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_force_update_skipped_date", "0");
            return false;
        }
    }

    /**
     * Returns true only when the popup flag is 1, the device runs API 33 or later, the permission
     * is missing, and a stored prompt time is at least the configured number of days old; for
     * example, a duration of 3 and a last prompt 4 days ago gives true. The first time, with
     * nothing stored, it stores now, returns false and sets permissionPopUp so the batch request
     * asks instead. A stored time that is not yet due sets permissionPopUp false. An existing
     * grant, a flag other than 1, or an older OS sets it true.
     */
    private boolean callForceNotificationPermission(NotificationPermissionPopup data) {
        boolean status = false;
        if (data.getNotificationPopupFlag() == 1 && NativeUtils.isGreaterThanEqualToAndroid13Api33()) {
            if (!NativeUtils.checkPermission(dashboardActivity, dashboardActivity.notificationPermission)) {
                Calendar currentDate = Calendar.getInstance();
                if (LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_notify_permission_popup_data")
                        .isEmpty()) {
                    permissionPopUp = true;
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_notify_permission_popup_data", String.valueOf(currentDate.getTimeInMillis()));
                } else {
                    permissionPopUp = false;
                    String skipDate = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_notify_permission_popup_data");
                    Calendar startDate = Calendar.getInstance();
                    startDate.setTimeInMillis(Long.parseLong(skipDate));
                    //milliseconds from last popup date
                    long different = currentDate.getTimeInMillis() - startDate.getTimeInMillis();
                    long elapsedDays = TimeUnit.MILLISECONDS.toDays(different);
                    status = elapsedDays >= data.getNotificationPopupData().getDuration();
                }
            } else {
                permissionPopUp = true;
            }
        } else {
            permissionPopUp = true;
        }
        return status;
    }

    /**
     * Returns the whole hours since the skipped date stored in commonFormat; days times 24 plus
     * the remaining hours equals the total whole hours. For example, 2 days 5 hours 40 minutes
     * gives 53. If parsing fails, startDate stays at the current time and the result is 0.
     */
    private int calculateSkippedDate() {
        Calendar currentDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        try {
            startDate.setTime(LanvitiaConstant.commonFormat.parse(LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                    "com_lanvitia_people_deskemp_force_update_skipped_date")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //milliseconds from last skipped date
        long different = currentDate.getTimeInMillis() - startDate.getTimeInMillis(); //gives different in milliseconds
        long elapsedDays = TimeUnit.MILLISECONDS.toDays(different); //gives different in days
        long elapsedHours = TimeUnit.MILLISECONDS.toHours(different) % 24;//gives different in remaining hours
        long elapsedMinutes = TimeUnit.MILLISECONDS.toMinutes(different) % 60;
        if (elapsedDays > 0) {
            return (int) (elapsedHours + (elapsedDays * 24));
        } else {
            return (int) elapsedHours;
        }
    }

    /**
     * Closes the adapter's bottom view before pausing, so it is not left open when the user
     * returns.
     */
    @Override
    public void onPause() {
        if (homeAdapter != null)
            homeAdapter.closeBottomView();
        super.onPause();
    }

    /**
     * Acts only on request code 101 with data. When the "URL" extra names a file that exists, its
     * absolute path is passed to uploadSignatureFile; otherwise nothing happens.
     */
    public void onActivityResult(int requestCode, Intent data) {
        if (requestCode == 101 && data != null) {
            String url = data.getStringExtra("URL");
            if (url != null) {
                NativeUtils.ErrorLog("Cropping", url);
                File file = new File(url);
                if (file.exists()) {
                    DocumentsRedirectionUtils.uploadSignatureFile(dashboardActivity, file.getAbsolutePath());
                }
            }
        }
    }

    /**
     * Routes explore taps by type. "dash" opens the redirect URL the main response stored on the
     * host; "rewards" opens the item's URL; "grow" uses the stored grow URL. Every other type goes
     * to ProjectUtils.redirect with the id, type, origin, URL, option type and title.
     */
    @Override
    public void onActionCall(Dashboard dashboards, DashboardResult.ExploreList explore_data, int main_pos, int sub_pos, String from) {
        switch (explore_data.getType()) {
            case "dash":
                dashboardActivity.showDashFragment(dashboardActivity.marqetBottomMenuRedirectUrl);
                break;
            case "rewards":
                dashboardActivity.showDashFragment(explore_data.getUrl());
                break;
            case "app_hr":
                dashboardActivity.showHrAppFragment();
                break;
            case "grow":
                dashboardActivity.callGrowTabClick("web_internal", LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                        "com_lanvitia_people_deskemp_grow_url"));
                break;
            default:
                ProjectUtils.redirect(dashboardActivity, 0, explore_data.getId(), explore_data.getType(),
                        from, explore_data.getUrl(), explore_data.getOptionType(), explore_data.getTitle());
                break;
        }

    }

    /**
     * Routes slider taps by banner type. internal_api and call use the slider's reference, and any
     * unlisted type goes to sliderIntent along with the parent row's type.
     */
    @Override
    public void onActionCall(Dashboard dashboards, DashboardResult.Slider slider_data, int main_pos, int sub_pos, String from) {
        switch (slider_data.getBannerType()) {
            case "internal_api":
                callInternalApi(slider_data.getBannerType(), slider_data.getReference());
                break;
            case "call":
                makeCall(slider_data.getReference());
                break;
            case "app_hr":
                dashboardActivity.showHrAppFragment();
                break;
            case "rewards":
                dashboardActivity.showDashFragment(slider_data.getReference());
                break;
            case "dash":
                dashboardActivity.showDashFragment(dashboardActivity.marqetBottomMenuRedirectUrl);
                break;
            case "grow":
                dashboardActivity.callGrowTabClick("web_internal",
                        LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                                "com_lanvitia_people_deskemp_grow_url"));
                break;
            default:
                ProjectUtils.sliderIntent(dashboardActivity, slider_data, dashboards.getType());
                break;
        }

    }

    /**
     * Fetches the jingle into app-private storage and records its path and date in preferences. It
     * returns at once when the URL is null or blank, or when there is no host activity.
     */
    private void downloadJingleIfNeeded(final String jingleUrl, String jingleUrlDate) {
        if (jingleUrl == null || jingleUrl.trim().isEmpty() || dashboardActivity == null) {
            return;
        }

        // The date gate applies only when both the server date and the stored date are non-empty.
        // The stored date is parsed into receivedDate and the server date into lastUpdatedDate,
        // and the download continues only when the server date is strictly later. When either date
        // is missing, the gate is skipped.
        if (jingleUrlDate != null && !jingleUrlDate.isEmpty()) {
            String lastUpdated = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                    "com_lanvitia_people_deskemp_jingle_last_updated");
            if (lastUpdated != null && !lastUpdated.isEmpty()) {
                Calendar receivedDate = Calendar.getInstance();
                Calendar lastUpdatedDate = Calendar.getInstance();
                // setTime replaces every field, so these resets only matter for a calendar whose
                // parse fails.
                receivedDate.set(Calendar.HOUR_OF_DAY, 0);
                receivedDate.set(Calendar.HOUR, 0);
                receivedDate.set(Calendar.MINUTE, 0);
                receivedDate.set(Calendar.SECOND, 0);
                receivedDate.set(Calendar.MILLISECOND, 0);
                lastUpdatedDate.set(Calendar.HOUR_OF_DAY, 0);
                lastUpdatedDate.set(Calendar.HOUR, 0);
                lastUpdatedDate.set(Calendar.MINUTE, 0);
                lastUpdatedDate.set(Calendar.SECOND, 0);
                lastUpdatedDate.set(Calendar.MILLISECOND, 0);
                try {
                    receivedDate.setTime(LanvitiaConstant.commonServerDateFormat.parse(lastUpdated));
                    lastUpdatedDate.setTime(LanvitiaConstant.commonServerDateFormat.parse(jingleUrlDate));
                } catch (Exception ignored) {
                }
                if (!lastUpdatedDate.after(receivedDate)) {
                    return;
                }
            }
        }

        // Network and file work run off the main thread. Any exception is swallowed and leaves the
        // stored path and date unchanged.
        new Thread(() -> {
            HttpURLConnection connection = null;
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            File partialFile = null;
            try {
                // The file is named after the URL's last path segment, with a timestamped .mp3
                // name as fallback when there is none.
                String fileName = Uri.parse(jingleUrl).getLastPathSegment();
                if (fileName == null || fileName.isEmpty()) {
                    fileName = "jingle_" + System.currentTimeMillis() + ".mp3";
                }

                File jingleDir = new File(dashboardActivity.getFilesDir(), "jingles");
                if (!jingleDir.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    jingleDir.mkdirs();
                }

                File outputFile = new File(jingleDir, fileName);
                // An existing non-empty file with the same name is reused: its path and the date
                // are recorded and no download happens.
                if (outputFile.exists() && outputFile.length() > 0) {
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_jingle_local_path", outputFile.getAbsolutePath());
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_jingle_last_updated", jingleUrlDate);
                    return;
                }

                URL url = new URL(jingleUrl);
                // Wrapped for Firebase Performance network monitoring, with 30-second connect and
                // read timeouts.
                connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                connection.connect();

                // A non-200 response returns before any file is opened or any preference is
                // written, so the next main response tries again.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return;
                }

                inputStream = connection.getInputStream();
                outputStream = new FileOutputStream(outputFile);
                // partialFile marks the output as incomplete from the moment it is opened until
                // the copy finishes. The finally block deletes it if still set, so a broken
                // download does not leave a partial file that the size check above would later
                // accept.
                partialFile = outputFile;

                byte[] buffer = new byte[8192];
                int bytes;
                while ((bytes = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytes);
                }
                outputStream.flush();
                partialFile = null;

                // The path and date are recorded only after the whole body has been written and
                // flushed.
                LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                        "com_lanvitia_people_deskemp_jingle_local_path", outputFile.getAbsolutePath());
                LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                        "com_lanvitia_people_deskemp_jingle_last_updated", jingleUrlDate);
            } catch (Exception ignored) {
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (Exception ignored) {
                }
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (Exception ignored) {
                }
                if (partialFile != null) {
                    //noinspection ResultOfMethodCallIgnored
                    partialFile.delete();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }).start();
    }

}
