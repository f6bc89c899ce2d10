/*
 * Shows the signed-in employee's profile header and a three-column grid of menu tiles, and routes
 * each tile tap to the screen or action for that tile. When the host activity is ready, the grid
 * is filled with 15 placeholder tiles and the host DashboardActivity is asked to post
 * "api/v1/profile". The reply comes back through onSuccessResponse, which swaps the placeholders
 * for the server's menu entries. It also stores flags, texts and package names in fields that the
 * tile click handler reads later. The menu list is one shared instance held by both this fragment
 * and its adapter, so every change to it is followed by notifyDataSetChanged. A static session
 * flag, set when a profile photo change returns, makes onResume fetch the profile again.
 */
package com.lanvitia.peopledesk.dashboard;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.WebViewForAUrl;
import com.lanvitia.peopledesk.authentication.FirstTimeProfileActivity;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.dashboard.DashboardResult;
import com.lanvitia.peopledesk.models.tl_activitys.MenuListResponse;
import com.lanvitia.peopledesk.models.youtab.DisperzResponse;
import com.lanvitia.peopledesk.mytab.ProfileActivity;
import com.lanvitia.peopledesk.mytab.seperation.SeperationActivity;
import com.lanvitia.peopledesk.mytab.seperation.SeperationFullAndFinalActivity;
import com.lanvitia.peopledesk.utils.CircularProgressBar;
import com.lanvitia.peopledesk.utils.CleverTapAnalytics;
import com.lanvitia.peopledesk.common.CommonCustomDialog;
import com.lanvitia.peopledesk.utils.DeviceUtils;
import com.lanvitia.peopledesk.utils.FBAnalytics;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog;
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.utils.NetworkConnectivity;
import com.lanvitia.peopledesk.utils.ProjectUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host must implement OnFragmentInteractionListener, or onAttach throws. Most methods use
 * dashboardActivity, so the fragment depends on being attached to a DashboardActivity before
 * onActivityCreated runs.
 */
public class MyFragment extends Fragment {
    private RecyclerView rv_recycle_you;
    TextView tv_name, tv_name_dummy, tv_designation, tv_emp_id,tv_title_profile,tv_desc_profile;
    ImageView iv_profile_ic,iv_profile_edit;
    LinearLayout ll_parent,ll_menu,ll_settings,ll_language,ll_profile_work;
    TextView tv_language;
    RelativeLayout rlDigitalIdCard;
    ImageView iv_idCard;
    CircularProgressBar cpb_progress_countdown;
    /**
     * Replaced with a new dialog on each eligibility or registration call and passed to the REST
     * helper along with the request.
     */
    AvailProgressDialog availProgressDialog;
    LinearLayoutManager linearLayoutManager;
    /**
     * The same list object is handed to the adapter and is never reassigned. Callers clear and
     * refill it in place, then notify the adapter, so the grid and this list stay in step.
     */
    List<MenuListResponse.MenuArray> menuArraysList = new ArrayList<>();
    /**
     * Taken from the last successful profile reply. The separation tile reads its title, message
     * and already-applied value.
     */
    private MenuListResponse.SeperationAlert seperationAlert;
    Dialog lanvitiaProgressDialog;
    LanvitiaRestDataHelper lanvitiaRestDataHelper;
    private OnFragmentInteractionListener mListener;
    /**
     * Stays null until the first successful profile reply, so intentProfileActivity does nothing
     * before data has loaded.
     */
    private MenuListResponse menuListResponse;
    private MyFragmentAdapter MyFragmentAdapter;
    /**
     * Despite its name, refer_junction_url is used as an app package name by
     * checkAndOpenReferJunctionApp; an empty string means the tile does nothing.
     */
    private String refer_junction_url = "",referJunctionText = "";
    private String refer_friend_text = "", training_package_app_name="",training_app_link="";
    /**
     * Each flag starts at -1 and is overwritten by the profile reply. Click handling compares them
     * only to 0 or 1, so before a reply none of the flag-specific branches match.
     */
    private int fullAndFinalFlag = -1,separationApprovedflag =-1,markBulkAttendanceFlag=-1;
    /**
     * Request code 101 is used when the host starts the photo editor, and the same code is checked
     * in onActivityResult(int, Intent) to trigger a profile refresh.
     */
    static int INTENT_PROFILE = 101;
    private DashboardActivity dashboardActivity;

    public static MyFragment newInstance(String param1, String param2) {
        MyFragment fragment = new MyFragment();
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Only inflates the layout and binds views here. Listeners, adapters and data loading are set
     * up in onActivityCreated, where dashboardActivity from onAttach is available.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        rv_recycle_you = (RecyclerView) view.findViewById(R.id.recyclerView_menus);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_name_dummy = (TextView) view.findViewById(R.id.tv_name_dummy);
        tv_designation =  view.findViewById(R.id.tv_designation);
        tv_emp_id = (TextView) view.findViewById(R.id.tv_emp_id);
        iv_profile_ic =  view.findViewById(R.id.iv_profile_ic);
        ll_parent =  view.findViewById(R.id.ll_parent);
        ll_menu =  view.findViewById(R.id.ll_menu);
        rlDigitalIdCard=  view.findViewById(R.id.rl_digital_id_card);
        iv_idCard=  view.findViewById(R.id.iv_idCard);
        ll_language =  view.findViewById(R.id.ll_language);
        tv_language =  view.findViewById(R.id.tv_language);
        ll_settings =  view.findViewById(R.id.ll_settings);
        iv_profile_edit =  view.findViewById(R.id.iv_profile_edit);
        ll_profile_work =  view.findViewById(R.id.ll_profile_work);
        tv_title_profile =  view.findViewById(R.id.tv_title_profile);
        tv_desc_profile =  view.findViewById(R.id.tv_desc_profile);
        cpb_progress_countdown =  view.findViewById(R.id.cpb_progress_countdown);
        return view;
    }

    /**
     * Setup order matters here. The adapter is created on menuArraysList before placeholders are
     * added, the placeholders are shown, and then the profile request is sent so its reply
     * replaces them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FBAnalytics.setEventPageView(dashboardActivity, "Profile");
        Bundle logBundle2 = new Bundle();
        FBAnalytics.setEventProperty(dashboardActivity, "Profile", logBundle2);
        // The language and settings pills get a white fill with alpha 0x4D (77 of 255, about 30%
        // opacity) and a 50px corner radius.
        GradientDrawable drawableLanguage = new GradientDrawable();
        drawableLanguage.setColor(Color.parseColor("#4Dffffff"));
        drawableLanguage.setCornerRadius(50f);
        ll_language.setBackground(drawableLanguage);
        GradientDrawable drawableSettings = new GradientDrawable();
        drawableSettings.setColor(Color.parseColor("#4Dffffff"));
        drawableSettings.setCornerRadius(50f);
        ll_settings.setBackground(drawableSettings);
        GradientDrawable drawableMenu = new GradientDrawable();
        drawableMenu.setColor(ContextCompat.getColor(dashboardActivity, R.color.app_activity_background));
        // setCornerRadii takes x/y pairs for top-left, top-right, bottom-right and bottom-left.
        // With these values the top two corners are rounded by 40px and the bottom two stay
        // square.
        drawableMenu.setCornerRadii(new float[] { 40f, 40f, 40f, 40f, 0f, 0f, 0f, 0f});
        ll_menu.setBackground(drawableMenu);
        GradientDrawable drawableWork = new GradientDrawable();
        drawableWork.setColor(ContextCompat.getColor(dashboardActivity, R.color.revamp_text));
        drawableWork.setCornerRadius(60f);
        ll_profile_work.setBackground(drawableWork);
        // The label shows the stored language name. It is not refreshed here after a change,
        // because picking a language restarts the whole dashboard.
        tv_language.setText(LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details","com_lanvitia_people_desklanguage_pref_name"));
        // Picking any entry restarts DashboardActivity with CLEAR_TASK and NEW_TASK, so the whole
        // task is rebuilt and every screen reloads in the new language.
        ll_language.setOnClickListener(v -> {
            LangUtils.callLanguageList(dashboardActivity, "PROFILE", new ArrayList<>(), new OnItemRecycleViewClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(dashboardActivity, DashboardActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    dashboardActivity.finish();
                }
            });
        });
        // The photo editor is started from the host activity, so the result with code 101 arrives
        // at the activity rather than at this fragment's framework callback.
        iv_profile_edit.setOnClickListener(v -> {
            FBAnalytics.setEventClickAction(dashboardActivity, "ChangePhoto", "Profile");
            Bundle logBundle = new Bundle();
            FBAnalytics.setEventProperty(dashboardActivity, "ChangePhoto", logBundle);
            Intent intent = new Intent(dashboardActivity, FirstTimeProfileActivity.class);
            intent.putExtra("FROM", "PROFILE");
            dashboardActivity.startActivityForResult(intent, INTENT_PROFILE);
        });
        lanvitiaRestDataHelper = new LanvitiaRestDataHelper(dashboardActivity);
        // GridLayoutManager extends LinearLayoutManager, so it fits the field's type while laying
        // tiles out in 3 columns.
        linearLayoutManager = new GridLayoutManager(dashboardActivity, 3);
        rv_recycle_you.setLayoutManager(linearLayoutManager);
        MyFragmentAdapter = new MyFragmentAdapter(dashboardActivity, menuArraysList);
        rv_recycle_you.setAdapter(MyFragmentAdapter);
        // Turning off nested scrolling lets the grid move with the enclosing scroll container
        // instead of scrolling on its own.
        ViewCompat.setNestedScrollingEnabled(rv_recycle_you, false);
        ll_settings.setOnClickListener(v -> {
            intentProfileActivity();
        });
        // tempPos indexes menuArraysList directly, since the adapter is built on the same list.
        // Tiles flagged as blocked only show their prompt message, and every other tile is
        // dispatched on its type string.
        MyFragmentAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View view, int tempPos) {
                String type = menuArraysList.get(tempPos).getType();
                if (menuArraysList.get(tempPos).getBlockCheckin()) {
                    CommonCustomDialog commonCustomDialog = new CommonCustomDialog(dashboardActivity, null,
                            "", menuArraysList.get(tempPos).getPromptMessage(),
                            "OK_ACTION_BLUE", false, "Ok", "",
                            new DialogCallBackClickListener() {
                                @Override
                                public void onSelect(DialogInterface dialog, int popSelectType) {
                                    dialog.dismiss();
                                }
                            });
                    commonCustomDialog.setCancelable(true);
                    commonCustomDialog.show();
                } else {
                    FBAnalytics.setEventClickAction(dashboardActivity, type, "Profile");
                    // When the bulk attendance flag is 1, the redirect uses "mark_attendance" in
                    // place of the tile's own type.
                    if (type.equals("attendance")) {
                        CleverTapAnalytics.setClickAttendanceEvent("Profile");
                        if (markBulkAttendanceFlag == 1)
                            ProjectUtils.redirect(dashboardActivity, 0, 0, "mark_attendance", "PROFILE");
                        else
                            ProjectUtils.redirect(dashboardActivity, 0, 0, type, "PROFILE");
                    } else if (type.equals("disprz")) {
                        checkDisperzApp();
                    } else if (type.equals("refer_junction")) {
                        checkAndOpenReferJunctionApp();
                    } else if (type.equals("avail")) {
                        callAvailLoanEligibility(menuArraysList.get(tempPos).getName());
                    } else if (type.equals("seperation")) {
                        // Goes straight to the full-and-final screen only when all three checks
                        // pass. For example, approved=1, fullAndFinal=0 and alreadyApplied=0 opens
                        // it at once, while approved=0 shows the separation dialog instead.
                        if (separationApprovedflag == 1 && fullAndFinalFlag == 0 && seperationAlert.getAlreadyApplied() != 2) {
                            Intent intent = new Intent(dashboardActivity, SeperationFullAndFinalActivity.class);
                            intent.putExtra("TITLE", menuArraysList.get(tempPos).getName());
                            intent.putExtra("ICON", menuArraysList.get(tempPos).getIcon());
                            dashboardActivity.startActivity(intent);
                        } else {
                            CommonCustomDialog commonCustomDialog = new CommonCustomDialog(dashboardActivity, null,
                                    seperationAlert.getTitle(), seperationAlert.getMessage(),
                                    "SEPARATION",
                                    false, "Ok", "",
                                    new DialogCallBackClickListener() {
                                        @Override
                                        public void onSelect(DialogInterface dialog, int popSelectType) {
                                            dialog.dismiss();
                                            // Only a dialog selection of 1 continues. With
                                            // fullAndFinal=1 the separation form opens only when
                                            // alreadyApplied is 0. With fullAndFinal=0 the
                                            // full-and-final screen opens unless alreadyApplied is
                                            // 2. Every other combination just closes the dialog.
                                            if (popSelectType == 1) {
                                                if (fullAndFinalFlag == 1) {
                                                    if (seperationAlert.getAlreadyApplied() == 0) {
                                                        Intent intent = new Intent(dashboardActivity, SeperationActivity.class);
                                                        intent.putExtra("TITLE",menuArraysList.get(tempPos).getName());
                                                        dashboardActivity.startActivity(intent);
                                                    }
                                                } else if (fullAndFinalFlag == 0) {
                                                    if (seperationAlert.getAlreadyApplied() != 2) {
                                                        Intent intent = new Intent(dashboardActivity, SeperationFullAndFinalActivity.class);
                                                        intent.putExtra("TITLE", menuArraysList.get(tempPos).getName());
                                                        intent.putExtra("ICON", menuArraysList.get(tempPos).getIcon());
                                                        dashboardActivity.startActivity(intent);
                                                    }
                                                }
                                            }
                                        }
                                    });
                            commonCustomDialog.setCancelable(true);
                            commonCustomDialog.show();
                        }
                    } else if (type.equals("refer_friend")) {
                        // Shares the referral text as plain text. The intent is pinned to the
                        // named package only when that app is installed; otherwise any app that
                        // handles ACTION_SEND may take it. A failure to start is caught and
                        // printed.
                        try {
                            Intent whatsappIntent = new Intent();
                            whatsappIntent.setAction(Intent.ACTION_SEND);
                            whatsappIntent.putExtra(Intent.EXTRA_TEXT, refer_friend_text);
                            whatsappIntent.setType("text/plain");
                            if (NativeUtils.isAppInstalled(dashboardActivity, "com.whatsapp")) {
                                whatsappIntent.setPackage("com.whatsapp");
                            }
                            MyFragment.this.startActivity(whatsappIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (type.equals("training")) {
                        // If the training package is installed, its launch intent is started.
                        // Otherwise the file at training_app_link is queued with the system
                        // DownloadManager, and a toast tells the user the download has started.
                        try {
                            if (NativeUtils.isAppInstalled(dashboardActivity, training_package_app_name)) {
                                Intent intent = dashboardActivity.getPackageManager().getLaunchIntentForPackage(training_package_app_name);
                                MyFragment.this.startActivity(intent);
                            } else {
                                Toast.makeText(dashboardActivity, dashboardActivity.getString(R.string.downloading), Toast.LENGTH_LONG).show();
                                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(training_app_link));
                                request.allowScanningByMediaScanner();
                                // The file goes under the public Downloads folder, inside a
                                // subfolder named after the app. The current time in milliseconds
                                // is added to the file name, so repeated downloads do not
                                // overwrite each other.
                                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/" + getString(R.string.app_name) + "/Downloads/Axis_" + System.currentTimeMillis() + ".apk");
                                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                DownloadManager manager = (DownloadManager) dashboardActivity.getSystemService(Context.DOWNLOAD_SERVICE);
                                manager.enqueue(request);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (type.equals("chatbot")) {
                        Intent intent = new Intent(dashboardActivity, BotActivity.class);
                        startActivity(intent);
                    } else if (type.equals("setting") || type.equals("settings")) {
                        intentProfileActivity();
                    } else {
                        // Any other non-empty type goes to the generic redirect together with the
                        // tile's URL and name. An empty type shows the coming-soon dialog instead.
                        if (!type.isEmpty()) {
                            ProjectUtils.redirect(dashboardActivity, 0, 0, type, "PROFILE",
                                    menuArraysList.get(tempPos).getUrl(), menuArraysList.get(tempPos).getName());
                        } else {
                            NativeUtils.comingSoonDialog(dashboardActivity);
                        }
                    }
                }
            }
        });
        // This load already covers any pending refresh, so the flag is cleared to stop onResume
        // from sending a second profile request.
        LanvitiaSessionManager.dashboardUpdateFlag = false;
        // Puts the header into its skeleton look: loader backgrounds and a placeholder name.
        // onSuccessResponse undoes each of these once data arrives.
        iv_profile_ic.setBackgroundResource(R.drawable.dummy_loader_drawable_circle);
        tv_name.setVisibility(View.GONE);
        tv_name_dummy.setVisibility(View.VISIBLE);
        tv_designation.setBackgroundResource(R.drawable.dummy_loader_drawable);
        tv_emp_id.setBackgroundResource(R.drawable.dummy_loader_drawable);
        // Fills the grid with 15 entries of type "dummy" so it has a loading layout until the
        // reply replaces them.
        menuArraysList.clear();
        for (int i = 0; i < 15; i++) {
            MenuListResponse.MenuArray menuArray = new MenuListResponse().new MenuArray();
            menuArray.setType("dummy");
            menuArraysList.add(menuArray);
        }
        if (MyFragmentAdapter != null){
            MyFragmentAdapter.notifyDataSetChanged();
        }
        // The reply for this key is handled in onSuccessResponse, which checks for the same
        // "api/v1/profile" string.
        dashboardActivity.callPostDataMssEmployee("api/v1/profile", new JSONObject(), true, false);
    }

    // Call Back method  to get the Message form other Activity
    public void onSuccessResponse(String key, String result) {
        if ("api/v1/profile".equals(key)) {
            menuListResponse = new Gson().fromJson(NativeUtils.getJsonReader(result), MenuListResponse.class);
            if (menuListResponse != null && menuListResponse.getStatus()) {
                ll_parent.setVisibility(View.VISIBLE);
                checkAndSetIdCard();
                iv_profile_edit.setVisibility(View.VISIBLE);
                iv_profile_ic.setBackgroundResource(0);
                tv_name.setVisibility(View.VISIBLE);
                tv_name_dummy.setVisibility(View.GONE);
                tv_designation.setBackgroundResource(0);
                tv_emp_id.setBackgroundResource(0);
                FBAnalytics.setUserProperty(dashboardActivity, menuListResponse);
                // Saves the profile page location flag as a string in the employee details
                // preferences, so other screens can read it.
                LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                        "com_lanvitia_people_deskchange_pro_pic_loc_flag", String.valueOf(menuListResponse.getProfilePageLocationFlag()));
                markBulkAttendanceFlag = menuListResponse.getMarkBulkAttendanceFlag();
                training_package_app_name = menuListResponse.getTraining_app_package();
                training_app_link = menuListResponse.getTraining_app_link();
                // Names longer than 24 characters use 8sp, and all others use 10sp. The value is
                // converted to pixels and set with COMPLEX_UNIT_PX. For example, a 25-character
                // name gets the smaller 8sp size.
                if (menuListResponse.getProfile().getEmployeeName().length() > 24)
                    tv_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, DeviceUtils.sp2px(dashboardActivity, 8.0f));
                else
                    tv_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, DeviceUtils.sp2px(dashboardActivity, 10.0f));
                tv_name.setText(menuListResponse.getProfile().getEmployeeName());
                tv_emp_id.setText("Employee ID: " + menuListResponse.getProfile().getEmpId());
                tv_designation.setText(menuListResponse.getProfile().getRoleName());
                ImageUtils.loadImage(dashboardActivity, iv_profile_ic, menuListResponse.getProfile().getProfilePicture(), true, false);
                // The click reads menuListResponse when the tap happens, so after a refresh it
                // pops up the latest picture URL.
                iv_profile_ic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageUtils.popupImage(dashboardActivity, menuListResponse.getProfile().getProfilePicture());
                    }
                });
                fullAndFinalFlag = menuListResponse.getFullAndFinalFlag();
                separationApprovedflag = menuListResponse.getSeparationApprovedFlag();
                // Removes the 15 placeholders before the server entries are added, so they never
                // mix with real tiles.
                menuArraysList.clear();
                new MenuListResponse().new MenuArray();
                // The work profile card appears only when its type is non-empty. Its completion
                // percentage is also saved to preferences, where onResume reads it back.
                MenuListResponse.MenuArray profile = menuListResponse.getWorkProfile();
                if (!profile.getType().isEmpty()) {
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskwp_percentage", profile.getCompletePercentage());
                    ll_profile_work.setVisibility(View.VISIBLE);
                    tv_title_profile.setText(LangUtils.checkLangKey(dashboardActivity, profile.getName()));
                    // The description is only switched to visible when it is non-empty; it is
                    // never hidden again here.
                    if (!profile.getDescription().isEmpty())
                        tv_desc_profile.setVisibility(View.VISIBLE);
                    tv_desc_profile.setText(LangUtils.checkLangKey(dashboardActivity, profile.getDescription()));
                    // Falls back to 0 when the text does not parse as an integer. For example,
                    // "75" shows 75, while "75%" throws, is caught and shows "0".
                    int percentage = 0;
                    try {
                        percentage = Integer.parseInt(profile.getCompletePercentage());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setPercentage(cpb_progress_countdown, percentage, String.valueOf(percentage));
                    ll_profile_work.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FBAnalytics.setEventClickAction(dashboardActivity, profile.getType(), "Profile");
                            ProjectUtils.redirect(dashboardActivity, 0, 0, profile.getType(), "PROFILE",
                                    profile.getUrl(), profile.getName());
                        }
                    });
                }
                // Entries typed "setting" or "settings" are kept out of the grid and only reveal
                // the separate settings pill. All other entries are added in server order.
                for (MenuListResponse.MenuArray menus : menuListResponse.getMenuArray()) {
                    if (menus.getType().equals("setting") || menus.getType().equals("settings")) {
                        ll_settings.setVisibility(View.VISIBLE);
                    } else {
                        menuArraysList.add(menus);
                    }
                }
                refer_junction_url = menuListResponse.getReferJunctionUrl();
                referJunctionText = menuListResponse.getReferJunctionText();
                refer_friend_text = menuListResponse.getRefer_friend_text();
                seperationAlert = menuListResponse.getSeperationAlert();
                MyFragmentAdapter.notifyDataSetChanged();
                // The chat bot links are stored by string concatenation under the company details
                // preferences, for other screens to read.
                if (menuListResponse.getChatBotApi() != null) {
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskcompany_details", "com_lanvitia_people_deskCHAT_BOT_DIRECT_LINK", ""+ menuListResponse.getChatBotApi().getDirect());
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskcompany_details", "com_lanvitia_people_deskCHAT_BOT_QUICK_LINK", ""+ menuListResponse.getChatBotApi().getQuick());
                }
                // The menu panel is hidden when no grid entries are left after the settings
                // entries are removed.
                if (menuArraysList.size() > 0)
                    ll_menu.setVisibility(View.VISIBLE);
                else
                    ll_menu.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Passes the whole last profile reply as "MAIN_DATA". putExtra accepts it, so MenuListResponse
     * is Serializable or Parcelable.
     */
    public void intentProfileActivity() {
        if (menuListResponse != null) {
            Intent intent = new Intent(dashboardActivity, ProfileActivity.class);
            intent.putExtra("MAIN_DATA", menuListResponse);
            startActivity(intent);
        }
    }

    /**
     * When the user returns, any grid entry typed "work_profile" takes the completion percentage
     * saved in preferences, so a change made on another screen shows without a refetch. If the
     * session flag was set, the profile is also fetched again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (menuArraysList.size() > 0) {
            for (MenuListResponse.MenuArray menuArray : menuArraysList) {
                if (menuArray.getType().equalsIgnoreCase("work_profile")) {
                    String changedPercentage = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskwp_percentage");
                    if (!changedPercentage.isEmpty()) {
                        menuArray.setCompletePercentage(LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                                "com_lanvitia_people_deskwp_percentage"));
                    }
                }
            }
        }
        if (MyFragmentAdapter != null){
            MyFragmentAdapter.notifyDataSetChanged();
        }
        if (LanvitiaSessionManager.dashboardUpdateFlag) {
            // The flag is cleared before the request is sent, so later resumes do not repeat it
            // until the flag is set again.
            LanvitiaSessionManager.dashboardUpdateFlag = false;
            dashboardActivity.callPostDataMssEmployee("api/v1/profile", new JSONObject(), true, false);
        }
    }

    /**
     * Styles the ring with a maximum of 100, so the percentage is drawn as a share of 100, with
     * the same number shown as its text.
     */
    private void setPercentage(CircularProgressBar cpb_progress_countdown, int percentage, String s) {
        cpb_progress_countdown.setmMaxProgress(100);
        cpb_progress_countdown.setProgress(percentage);
        cpb_progress_countdown.setText(s);
        cpb_progress_countdown.showProgressText(true);
        cpb_progress_countdown.setProgressWidth(15);
        cpb_progress_countdown.setProgressBgColor(Color.parseColor("#4Dffffff"));
        cpb_progress_countdown.setFlagPercentage(true);
        cpb_progress_countdown.setProgressColor(Color.parseColor("#43DD3B"));
        cpb_progress_countdown.setTextColor(Color.parseColor("#FFFFFF"));
        cpb_progress_countdown.setTextSize(30.0f);
        cpb_progress_countdown.setVisibility(View.VISIBLE);
    }

    /**
     * If the named package is installed, the two-step token and URL exchange starts. Otherwise an
     * alert offers to open the store page for that package, or to dismiss.
     */
    private void checkDisperzApp() {
        if (NativeUtils.isAppInstalled(dashboardActivity, "com.disprz.quesscorp")) {
            callDisperzToken();
        } else {
            NativeUtils.callNativeAlert(dashboardActivity, null,
                    getString(R.string.alert_dialog_app_not_installed),
                    getString(R.string.alert_dialog_app_not_installed_alert),
                    true, getString(R.string.alert_dialog_install), getString(R.string.alert_dialog_later), new NativeDialogClickListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            dialog.cancel();
                            NativeUtils.launchMarketByPackageName(dashboardActivity, "com.disprz.quesscorp");
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {
                            dialog.cancel();
                        }
                    });
        }
    }

    /**
     * First step of the exchange. The token response has its double quotes stripped before being
     * passed on, so a body of "\"abc\"" becomes abc. The loader is handed to the REST helper, and
     * the failure callback takes no action here.
     */
    private void callDisperzToken() {
        Boolean intConn = NetworkConnectivity.checkNow(dashboardActivity);
        if (intConn) {
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(dashboardActivity, false);
            try {
                lanvitiaRestDataHelper.getDisperzData(new String[]{
                                "https://skilltronapiindia.learntron.net/",
                                "api/learntron/generateApiToken"},
                        new JSONObject(), lanvitiaProgressDialog, new LanvitiaDataCallback() {
                            @Override
                            public void onSuccess(String result) {
                                callDisperzUser(result.replace("\"", ""));
                            }

                            @Override
                            public void onFailure(String s, CommonErrorResult commonErrorResult) {
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            NativeUtils.noInternetAlert(dashboardActivity);
        }
    }
    /**
     * Second step. It posts the stored user id under "stringParameter" using the token from the
     * first step, and opens the returned URL only when the reply parses and its status is true.
     */
    private void callDisperzUser(String s) {
        Boolean intConn = NetworkConnectivity.checkNow(dashboardActivity);
        if (intConn) {
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(dashboardActivity, false);
            JSONObject object = new JSONObject();
            try {
                object.put("stringParameter", LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                        "com_lanvitia_people_deskemp_user_id"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                lanvitiaRestDataHelper.disperzPostData(s, new String[]{"api/learntron/getAuthenticatedUrlForUser/"},
                        object, lanvitiaProgressDialog, new LanvitiaDataCallback() {
                            @Override
                            public void onSuccess(String result) {
                                DisperzResponse disperzResponse = new Gson().fromJson(NativeUtils.getJsonReader(result),
                                        DisperzResponse.class);
                                if (disperzResponse != null) {
                                    if (disperzResponse.getStatus()) {
                                        openDisperzApp(disperzResponse.getUrl());
                                    }
                                }
                            }
                            @Override
                            public void onFailure(String s, CommonErrorResult commonErrorResult) {
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            NativeUtils.noInternetAlert(dashboardActivity);
        }
    }

    //check and set Idcard
    public void checkAndSetIdCard() {
        String checkIdcardHome = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_id_card_home");
        if (checkIdcardHome.equals("1")) {
            rlDigitalIdCard.setVisibility(View.VISIBLE);
            String idcardData = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                    "com_lanvitia_people_deskemp_id_card_data");
            if (!idcardData.isEmpty()) {
                DashboardResult.Sticky sticky = NativeUtils.jsonToPojoParser(
                        LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                                "com_lanvitia_people_deskemp_id_card_data"), DashboardResult.Sticky.class);
                ImageUtils.loadImage(dashboardActivity, iv_idCard, sticky.getIcon(), false, false);
                rlDigitalIdCard.setOnClickListener(view -> {
                    ProjectUtils.redirect(dashboardActivity, 0, sticky.getActionId(),
                            sticky.getActionType(), "DIGITAL_ID_CARD", sticky.getActionUrl());
                });
            }
        } else {
            rlDigitalIdCard.setVisibility(View.GONE);
        }
    }

    /**
     * Takes the text between "auth/" and "/0/0", URL-decodes it as UTF-8, and opens it under the
     * custom-scheme auth path. For example, ".../auth/ab%2Fcd/0/0" gives start+5 at 'a' and yields
     * "ab%2Fcd", which decodes to "ab/cd".
     */
    private void openDisperzApp(String s) {
        int start = s.indexOf("auth/");
        int end = s.indexOf("/0/0");
        String tempString = s.substring(start + 5, end);
        try {
            Uri uri = Uri.parse("quesscorp://auth/" + URLDecoder.decode(tempString, "UTF-8"));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no package name was received. Otherwise it launches that app in a new task
     * if installed, or opens its store page if not.
     */
    private void checkAndOpenReferJunctionApp() {
        if (!refer_junction_url.equals("")) {
            if (NativeUtils.isAppInstalled(dashboardActivity, refer_junction_url)) {
                Intent intent = dashboardActivity.getPackageManager().getLaunchIntentForPackage(refer_junction_url);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                NativeUtils.launchMarketByPackageName(dashboardActivity, refer_junction_url);
            }
        }
    }

    /**
     * Posts the stored emp_id to the eligibility endpoint. On a true status, the server message is
     * shown with OK and Cancel, and OK continues only when eligible_flag is 1. already_applied=1
     * opens the app directly, while any other value registers the employee first. A null or false
     * reply shows the generic notice.
     */
    private void callAvailLoanEligibility(final String title) {
        Boolean intConn = NetworkConnectivity.checkNow(dashboardActivity);
        if (intConn) {
            availProgressDialog = new AvailProgressDialog(dashboardActivity);
            availProgressDialog.show();
            JSONObject object = new JSONObject();
            try {
                object.put("emp_id", LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_emp_id"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                lanvitiaRestDataHelper.postEnData(new String[]{"api/avail_loan_eligibility"},
                        object, availProgressDialog, new LanvitiaDataCallback() {
                            @Override
                            public void onSuccess(String result) {
                                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(result), SuccessResult.class);
                                if (successResult != null) {
                                    if (successResult.getStatus()) {
                                        NativeUtils.callNativeAlert(dashboardActivity, null,
                                                "", successResult.getMessage(), false,
                                                getString(R.string.alert_dialog_ok), getString(R.string.alert_dialog_cancel),
                                                new NativeDialogClickListener() {
                                                    @Override
                                                    public void onPositive(DialogInterface dialog) {
                                                        dialog.cancel();
                                                        if (successResult.getEligible_flag() == 1) {
                                                            if (successResult.getAlready_applied() == 1) {
                                                                checkAndOpenAvailApp(title);
                                                            } else {
                                                                callAvailCreateEmployees(title);
                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    public void onNegative(DialogInterface dialog) {
                                                        dialog.cancel();
                                                    }
                                                });
                                    } else {
                                        NativeUtils.successNoAlert(dashboardActivity);
                                    }
                                } else {
                                    NativeUtils.successNoAlert(dashboardActivity);
                                }
                            }

                            @Override
                            public void onFailure(String s, CommonErrorResult commonErrorResult) {
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            NativeUtils.noInternetAlert(dashboardActivity);
        }
    }

    /**
     * Registers the employee using the stored emp_id. On a true status, the host's help alert
     * shows the message, and its positive button opens the app or web page. A null or false reply
     * shows the generic notice.
     */
    private void callAvailCreateEmployees(final String title) {
        Boolean intConn = NetworkConnectivity.checkNow(dashboardActivity);
        if (intConn) {
            availProgressDialog = new AvailProgressDialog(dashboardActivity);
            availProgressDialog.show();
            JSONObject object = new JSONObject();
            try {
                object.put("emp_id", LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_emp_id"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                lanvitiaRestDataHelper.postEnData(new String[]{"api/create_avail_employees"},
                        object, availProgressDialog, new LanvitiaDataCallback() {
                            @Override
                            public void onSuccess(String result) {
                                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(result), SuccessResult.class);
                                if (successResult != null) {
                                    if (successResult.getStatus()) {
                                        dashboardActivity.commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {
                                            @Override
                                            public void onPositive(DialogInterface dialog) {
                                                dialog.dismiss();
                                                checkAndOpenAvailApp(title);
                                            }

                                            @Override
                                            public void onNegative(DialogInterface dialog) {

                                            }
                                        });
                                    } else {
                                        NativeUtils.successNoAlert(dashboardActivity);
                                    }
                                } else {
                                    NativeUtils.successNoAlert(dashboardActivity);
                                }
                            }

                            @Override
                            public void onFailure(String s, CommonErrorResult commonErrorResult) {
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            NativeUtils.noInternetAlert(dashboardActivity);
        }
    }

    /**
     * Launches the installed app in a new task. Otherwise it opens the in-app web view with the
     * fixed mobile URL, the tile title and type "APP_REDIRECT".
     */
    private void checkAndOpenAvailApp(String title) {
        if (NativeUtils.isAppInstalled(dashboardActivity, "com.avail.easyloans.android")) {
            Intent intent = dashboardActivity.getPackageManager().getLaunchIntentForPackage("com.avail.easyloans.android");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            Intent intent = new Intent(dashboardActivity, WebViewForAUrl.class);
            intent.putExtra("URL", "https://www.availfinance.in/mobile");
            intent.putExtra("Title", title);
            intent.putExtra("Type", "APP_REDIRECT");
            startActivity(intent);
        }
    }

    /**
     * Forwards to the host only while attached, since onDetach clears the listener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Throws if the host lacks OnFragmentInteractionListener. dashboardActivity is assigned only
     * when the host is a DashboardActivity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        if (context instanceof DashboardActivity)
            dashboardActivity = (DashboardActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * This is not the framework override, because the signature differs; the host calls it with
     * the request code. For code 101 it sets the session flag so the next onResume refetches the
     * profile. It also loads the picture URL already saved in preferences right away.
     */
    public void onActivityResult(int requestCode, Intent intent) {
        if (requestCode == INTENT_PROFILE) {
            LanvitiaSessionManager.dashboardUpdateFlag = true;
            String imgUrl = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                    "com_lanvitia_people_deskemp_profile_picture");
            ImageUtils.loadImage(dashboardActivity, iv_profile_ic, imgUrl, true, false);
        }
    }

    public void onFailureResponse(String key, String error) {
    }

}
