/*
 * Runs the main bottom-tab screen by swapping one content container between a home, HR, task
 * (three variants), dash and grow fragment. The bottom-bar styling, status-bar colour and a
 * floating quick-link menu are kept in step with the static page_type. Tab clicks and onResume
 * pick a fragment, and each fragment-loading method clears every other fragment field, so network
 * callbacks, activity results, permission results and key presses reach whichever one is still
 * set. Quick links come from the server and appear as a list over a dimmed overlay. For web,
 * email, call and banner actions the tap is first logged to api/sos_logs, and the real action runs
 * only when that log call reports success. On start-up it also fixes the UI language, re-queues
 * interrupted video uploads and trims a local table.
 */
package com.lanvitia.peopledesk.dashboard;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.WebViewForAUrl;
import com.lanvitia.peopledesk.beats.beatoffline.BeatRewampOfflineFragment;
import com.lanvitia.peopledesk.dashboard.hrmodule.HrFragment;
import com.lanvitia.peopledesk.dashboard.quicklink.QuickLinkAdapter;
import com.lanvitia.peopledesk.dashboard.quicklink.QuickLinkModelResponse;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.mytab.ApplyLeaveActivity;
import com.lanvitia.peopledesk.mytab.MyAttendanceActivity;
import com.lanvitia.peopledesk.mytab.MyClaimsListActivity;
import com.lanvitia.peopledesk.mytab.MyDocumentActivity;
import com.lanvitia.peopledesk.mytab.MyLeaveListActivity;
import com.lanvitia.peopledesk.mytab.claims.ApplyExpenseActivity;
import com.lanvitia.peopledesk.mytab.claims.ApplySingleClaimActivity;
import com.lanvitia.peopledesk.roomdatabase.RoomUtilits;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.RetailUtils;
import com.lanvitia.peopledesk.utils.CleverTapAnalytics;
import com.lanvitia.peopledesk.utils.DeviceUtils;
import com.lanvitia.peopledesk.utils.FBAnalytics;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.LocaleHelper;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.utils.ProjectUtils;
import com.lanvitia.peopledesk.utils.RootChecker;
import com.lanvitia.peopledesk.videoupload.service.HepUploadIntentService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the interaction listeners of the child fragments so each of them can be attached to
 * this activity. The only callback in those interfaces, onFragmentInteraction, does nothing here.
 */
public class DashboardActivity extends LanvitiaBaseActivity implements TasksFragment.OnFragmentInteractionListener, HomeFragment.OnFragmentInteractionListener, HrFragment.OnFragmentInteractionListener, BeatFragment.OnFragmentInteractionListener, MarQetFragment.OnFragmentInteractionListener
{

    /**
     * Type tags matched against QuickLink.getType() from the api/get_quick_links response, both in
     * performQuickLinkRedirectionOperation and when the api/sos_logs response arrives.
     */
    private static final String VAULT = "payslip", CHATBOT = "chatbot", WEB = "web", HRDOCS = "hr_docs",
            APPLY_LEAVE = "apply_leave", APPLY_CLAIM = "apply_claim", CLAIMS_LIST = "claim_list", LEAVE_DETAIL = "leave_detail",
            EMAIL = "email", EXTERNAL_WEB = "ext_web", PHONE_CALL = "call", EMPLOYEE_ATTENDANCE = "employee_attendance", VIEW_ATTENDANCE = "view_attendance",
            LEAVE_LIST = "leave_list", APPLY_EXPENSE = "apply_expense", MARK_ATTENDANCE= "mark_attendance";
    /**
     * Current tab: "", HOME, GROW, HR, MARQET or BEAT. It is static, so it outlives a recreated
     * activity in the same process. It is written only by the header setup methods and read by
     * showHideQuickLinks, setToolbarBackgroundColor and onResume. An empty value is treated like
     * HOME everywhere it is read.
     */
    private static String page_type = "";/*HOME,GROW,HR,MARQET,BEAT*/
    /**
     * Says which flow asked for the phone permission, so onRequestPermissionsResult can route
     * request 114 and 120. This class only ever sets it to QUICK_LIST, but it also checks for
     * HELP_DESK, SLIDER_CALL and WEB_DOWNLOAD.
     */
    public static String CALL_TYPE = "";
    public LinearLayout ll_bottom_bar, ll_dash_old;
    LinearLayout ll_home, ll_beat, ll_hr;
    RelativeLayout rl_marqet,rl_grow;
    public TextView tv_home, tv_beat, tv_hr, tv_grow, tv_marqet;
    LottieAnimationView lav_dash_old, lav_grow;
    /**
     * Only the fragment most recently loaded through one of the loader methods below stays
     * non-null. Each loader nulls the others, which lets the dispatch chains in the response,
     * result and permission handlers use "first non-null" to mean "the visible fragment".
     */
    private BeatFragment fragmentBeat;
    private HrFragment fragmentHr;
    private BeatRewampFragment fragmentRewampBeat;
    private MarQetFragment fragmentMarQet;
    private HomeFragment fragmentHome;
    private BeatRewampOfflineFragment beatRewampOfflineFragment;
    static Dialog homeProgressDialog;
    ImageView iv_grow, iv_home, iv_beat, iv_hr, iv_marqet;
    private ImageView fab_quick_link;
    private LottieAnimationView lavQuickLink;
    View vw_grow, vw_home, vw_beat, vw_hr, vw_dash;
    private RecyclerView rv_quick_link_options;
    LinearLayout rl_quick_link_parent;
    private QuickLinkAdapter quickLinkAdapter;
    /**
     * Filled from the categories list of the quick-link response and cleared before each refill.
     */
    private final List<ListDialogResponse> applyClaimList = new ArrayList<>();
    /**
     * Null until callQuickLinkList runs. That method sets it before sending the request whose
     * response fills quickLinksList, so showHideQuickLinks only reads it once links exist.
     */
    private String quickLinkImageUrl;
    /**
     * The same list object is handed to QuickLinkAdapter, so it is cleared and refilled in place
     * rather than replaced. Otherwise the adapter would keep showing the old entries.
     */
    private final List<QuickLinkModelResponse.QuickLink> quickLinksList = new ArrayList<>();
    /**
     * Returned as-is by callLocationMain. It stays false unless code outside this class sets it.
     */
    public boolean locationFlag = false;
    /**
     * Page URL handed to the dash fragment, both when its tab is tapped and when onResume rebuilds
     * it.
     */
    public String marqetBottomMenuRedirectUrl = "";
    /**
     * Set when the launching intent has SHOW_TL_PUSH_NOTIFICATION. showTlNotificationDialog clears
     * it after showing the dialog once.
     */
    boolean showTlNotification = false;
    /**
     * Pending quick-link or banner action. These fields are filled when the user taps and read
     * later, when the api/sos_logs response arrives, to decide what to open, call or email.
     */
    String quickLinkType = "", quickLinkWebUrl = "", quickLinkPhoneNum = "", quickEmailTo = "", quickEmailSubject = "", quickEmailBody = "",
            sos_phone_head="", sos_phone_text="", webUrlOpenType = "";
    /**
     * Open/closed state of the quick-link list. It decides whether a tap on either floating button
     * opens or closes the menu.
     */
    boolean isFabQuickLinkClicked = false;
    /**
     * When true, the task and HR tabs show an alert instead of switching. It is boxed and unboxed
     * in those checks, so setFlashBlockAllTab must not be given null.
     */
    private Boolean flashBlockAllTabFlag = false;
    @Override
    public void onSuccessResponse(String url, String result) {
        if (url.equals("api/get_quick_links")) {
            // Parses the raw body into the quick-link model. A null result means the body could
            // not be read as that model and leads to the generic message in the else branch.
            QuickLinkModelResponse quickLinkModelResponse = new Gson().fromJson(NativeUtils.getJsonReader(result), QuickLinkModelResponse.class);
            if (quickLinkModelResponse != null)
            {
                if ( quickLinkModelResponse.getChatBotApi()!=null)
                {
                    // Stores the chatbot direct and quick links under the company-details
                    // preference group whenever the response carries a chatbot section.
                    LanvitiaPreferenceManager.setJson( "com_lanvitia_people_deskcompany_details",
                            "com_lanvitia_people_deskCHAT_BOT_DIRECT_LINK", quickLinkModelResponse.getChatBotApi().getDirect());
                    LanvitiaPreferenceManager.setJson( "com_lanvitia_people_deskcompany_details",
                            "com_lanvitia_people_deskCHAT_BOT_QUICK_LINK", quickLinkModelResponse.getChatBotApi().getQuick());
                }
                // Replaces the shared link lists and refreshes the floating button for the current
                // tab.
                checkAndAddQuickLinkList(quickLinkModelResponse);
            }
            else
            {
                NativeUtils.successNoAlert(this);
            }
        }
        else if (url.equals("api/sos_logs"))
        {
            // This response confirms the log written by logQuickLinkTypes. Only when its status is
            // true does the deferred action stored in quickLinkType and its companion fields
            // actually run. A false status or an unparseable body shows the generic message
            // instead.
            SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(result), SuccessResult.class);
            if (successResult != null)
            {
                if (successResult.getStatus())
                {
                    // In-app web view with an empty title. An empty URL means nothing opens.
                    if (quickLinkType.equals(WEB)) {
                        if (!quickLinkWebUrl.equals(""))
                        {
                            Intent intent = new Intent(this, WebViewForAUrl.class);
                            intent.putExtra("URL", quickLinkWebUrl);
                            intent.putExtra("TITLE", "");
                            startActivity(intent);
                        }
                    }
                    else if (quickLinkType.equals(PHONE_CALL)) {
                        // Asks for the call permission under code 114. The actual dialling happens
                        // in onRequestPermissionsResult, through the QUICK_LIST branch, using
                        // quickLinkPhoneNum.
                        checkPermission(114, callPermission);
                    }
                    else if (quickLinkType.equals(EMAIL)) {
                        // ACTION_SENDTO with a bare mailto: URI limits the chooser to mail apps.
                        // Recipient, subject and body come from the fields saved when the link was
                        // tapped.
                        Intent intent = new Intent(Intent.ACTION_SENDTO);
                        intent.setData(Uri.parse("mailto:"));
                        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{quickEmailTo});
                        intent.putExtra(Intent.EXTRA_SUBJECT, quickEmailSubject);
                        intent.putExtra(Intent.EXTRA_TEXT, quickEmailBody);
                        // Without a mail app, resolveActivity returns null and the intent is
                        // skipped, avoiding ActivityNotFoundException.
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        }
                    }
                    else if (quickLinkType.equals(EXTERNAL_WEB)) {
                        // ext_web links open in a Custom Tab instead of the in-app web view.
                        NativeUtils.openUrlInCustomTabs(this, quickLinkWebUrl);
                    }
                    else if (quickLinkType.equals("sos_banners"))
                    {
                        if(!quickLinkWebUrl.equals(""))
                        {
                            if(webUrlOpenType.equals("external_web"))
                                NativeUtils.openUrlInCustomTabs(this, quickLinkWebUrl);
                            else {
                                Intent intent = new Intent(this, WebViewForAUrl.class);
                                intent.putExtra("URL", quickLinkWebUrl);
                                intent.putExtra("TITLE", "");
                                startActivity(intent);
                            }
                        }
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
            } else {
                NativeUtils.successNoAlert(this);
            }
        }
        else
        {
            // All other responses belong to a fragment's own requests. Since the loader methods
            // leave only one fragment field set, the first non-null match in this chain is the
            // fragment on screen. If none is set, the response is dropped.
            if (fragmentHome!=null) {
                fragmentHome.onSuccessResponse(url, result);
            } else if (fragmentHr!=null) {
                fragmentHr.onSuccessResponse(url, result);
            } else if (fragmentBeat!=null) {
                fragmentBeat.onSuccessResponse(url, result);
            } else if (fragmentRewampBeat!=null) {
                fragmentRewampBeat.onSuccessResponse(url, result);
            } else if (fragmentMarQet!=null) {
                fragmentMarQet.onSuccessResponse(url, result);
            } else if (beatRewampOfflineFragment!=null) {
                beatRewampOfflineFragment.onSuccessResponse(url, result);
            }
        }
    }

    @Override
    public void onFailureResponse(String url, String result) {
        // Same forwarding idea as for success. The offline task fragment is not in this chain, so
        // its failures are not forwarded.
        if (fragmentHome!=null) {
            fragmentHome.onFailureResponse(url, result);
        } else if (fragmentHr!=null) {
            fragmentHr.onFailureResponse(url, result);
        } else if (fragmentBeat!=null) {
            fragmentBeat.onFailureResponse(url, result);
        } else if (fragmentMarQet!=null) {
            fragmentMarQet.onFailureResponse(url, result);
        } else if (fragmentRewampBeat!=null) {
            fragmentRewampBeat.onFailureResponse(url, result);
        }
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public boolean callLocationMain() {
        return locationFlag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Hands the dashboard layout and this activity to the base class's three-argument
        // onCreate.
        super.onCreate(savedInstanceState, R.layout.activity_dashboard, this);
    }

    /**
     * Binds the views, settles the UI language, decides which optional tabs appear, re-queues
     * unfinished video uploads and wires every click handler. It then shows the home tab and trims
     * the local table kept by RoomUtilits.
     */
    @Override
    protected void initViews() {
        FBAnalytics.setEventProperty(this, "Dashboard", new Bundle());
        ll_home = findViewById(R.id.ll_home);
        rl_grow = findViewById(R.id.rl_grow);
        ll_beat = findViewById(R.id.ll_beat);
        ll_hr = findViewById(R.id.ll_hr);
        rl_marqet = findViewById(R.id.rl_marqet);
        ll_dash_old = findViewById(R.id.ll_dash_old);
        lav_dash_old = findViewById(R.id.lav_dash_old);
        lav_grow = findViewById(R.id.lav_grow);
        tv_home = findViewById(R.id.tv_home);
        tv_grow = findViewById(R.id.tv_grow);
        tv_beat = findViewById(R.id.tv_beat);
        tv_hr = findViewById(R.id.tv_hr);
        tv_marqet = findViewById(R.id.tv_marqet);
        tv_home.setText(LangUtils.getLangData("home"));
        // Temporary labels. updateView rewrites all five tab labels with localised text on the
        // first tab switch, which commonCallForHomeTab triggers later in this method.
        tv_marqet.setText("Dash");
        tv_grow.setText("Grow");
        tv_beat.setText(LangUtils.getLangData("tasks"));
        tv_hr.setText("HR");

        iv_home = findViewById(R.id.iv_home);
        iv_grow = findViewById(R.id.iv_grow);
        iv_beat = findViewById(R.id.iv_beat);
        iv_hr = findViewById(R.id.iv_hr);
        iv_marqet = findViewById(R.id.iv_marqet);
        vw_home = findViewById(R.id.vw_home);
        vw_hr = findViewById(R.id.vw_hr);
        vw_dash = findViewById(R.id.vw_dash);
        vw_grow = findViewById(R.id.vw_grow);
        vw_beat = findViewById(R.id.vw_beat);
        rv_quick_link_options = findViewById(R.id.rv_quick_link_options);
        ll_bottom_bar = findViewById(R.id.ll_bottom_bar);
        fab_quick_link = findViewById(R.id.fab_quick_link);
        lavQuickLink = findViewById(R.id.lavQuickLink);
        rl_quick_link_parent = findViewById(R.id.rl_quick_link_parent);
        RootChecker.checkIsRooted(this);
        // With no stored language, English ("en"/"English") is saved, applied and its default
        // strings loaded through LangUtils.callDefaultData. Otherwise the stored locale is just
        // applied.
        if (LanvitiaPreferenceManager.getJson( "com_lanvitia_people_deskemp_details",
                "com_lanvitia_people_desklanguage_pref_key").isEmpty()) {
            LanvitiaPreferenceManager.setJson( "com_lanvitia_people_deskemp_details",
                    "com_lanvitia_people_desklanguage_pref_key", "en");
            LanvitiaPreferenceManager.setJson( "com_lanvitia_people_deskemp_details",
                    "com_lanvitia_people_desklanguage_pref_name", "English");
            LocaleHelper.setLocale(this, LanvitiaPreferenceManager.getJson( "com_lanvitia_people_deskemp_details",
                    "com_lanvitia_people_desklanguage_pref_key"));
            LangUtils.callDefaultData(this);
        } else {
            LocaleHelper.setLocale(this, LanvitiaPreferenceManager.getJson( "com_lanvitia_people_deskemp_details",
                    "com_lanvitia_people_desklanguage_pref_key"));
        }
        // Only the extra's presence matters, not its value. The dialog is still gated on FROM_PUSH
        // in showTlNotificationDialog.
        if (getIntent().hasExtra("SHOW_TL_PUSH_NOTIFICATION"))
            showTlNotification = true;
        setHomeHeaderSetup();
        // The task and dash tabs appear only when their employee flags equal "1". Any other value,
        // including empty, hides them. The grow tab's visibility is left to showHiddenGrowTab.
        showHiddenBeatTab(LanvitiaPreferenceManager.getJson( "com_lanvitia_people_deskemp_details",
                "com_lanvitia_people_deskemp_beat_flag").equals("1"));
        showHiddenMarQetTab(LanvitiaPreferenceManager.getJson( "com_lanvitia_people_deskemp_details",
                "com_lanvitia_people_deskemp_marqet_flag").equals("1"));
        CleverTapAnalytics.setDashboardEvent("success", "default");
        checkNetworkSpeed();
        performInitQuickLinkFeatures();
        // Both quick-link buttons start hidden. showHideQuickLinks shows exactly one of them once
        // links exist on the home tab.
        fab_quick_link.setVisibility(View.GONE);
        lavQuickLink.setVisibility(View.GONE);
        // Re-queue video uploads that were interrupted earlier
        String strFilePath = LanvitiaPreferenceManager.getString("video_resume", "{}");
        try {
            // video_resume holds a JSON object, and only its keys are used: each key is itself a
            // preference name whose value is a JSON object with the upload fields. Example:
            // {"vid_1":...} makes the loop read preference "vid_1". If any stored object lacks one
            // of the six fields, getString throws and the catch ends the loop, so the remaining
            // keys are skipped.
            JSONObject jsonObj = new JSONObject(strFilePath);
            Iterator<String> keys = jsonObj.keys();
            // The if-plus-do-while runs the body once per key, the same as a plain while loop. An
            // empty object queues nothing.
            if (keys.hasNext() ) {
                do {
                    String jsonObjStr = LanvitiaPreferenceManager.getString(keys.next(), "{}");
                    JSONObject jsonObject = new JSONObject(jsonObjStr);
                    Intent mIntent = new Intent();
                    mIntent.putExtra("FilePath", jsonObject.getString("FilePath"));
                    mIntent.putExtra("FormTableName", jsonObject.getString("FormTableName"));
                    mIntent.putExtra("FormId", jsonObject.getString("FormId"));
                    mIntent.putExtra("FormFieldKey", jsonObject.getString("FormFieldKey"));
                    mIntent.putExtra("FetchTableId", jsonObject.getString("FetchTableId"));
                    mIntent.putExtra("SectionId", jsonObject.getString("SectionId"));
                    mIntent.putExtra("Type", "video");
                    // Each rebuilt intent is queued on the upload service with Type "video".
                    HepUploadIntentService.enqueueWork(this, mIntent);
                }while (keys.hasNext() );
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // setHomeHeaderSetup above already set HOME. This assignment repeats it before the
        // listeners and the first showHideQuickLinks call read it.
        page_type = "HOME";
        ll_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NativeUtils.checkIsTimeAutomatic(DashboardActivity.this);
                CleverTapAnalytics.setDashboardEvent("success", "home_tab");
                // homeFragment reuses a non-null fragmentHome, so clearing it here makes every tap
                // on the home tab build and attach a fresh HomeFragment.
                fragmentHome = null;
                commonCallForHomeTab();
            }
        });
        rl_grow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NativeUtils.checkIsTimeAutomatic(DashboardActivity.this);
                // Grow type "web_internal" or "internal_web" opens the grow page inside the app.
                // Any other value, including empty, goes down the external path.
                if(LanvitiaPreferenceManager.getJson( "com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_grow_type").equals("web_internal") ||
                        LanvitiaPreferenceManager.getJson( "com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_grow_type").equals("internal_web"))
                {
                    callGrowTabClick("web_internal", LanvitiaPreferenceManager.getJson(
                            "com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_grow_url"));
                }
                else
                {
                    callGrowTabClick("web_external", LanvitiaPreferenceManager.getJson(
                            "com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_grow_url"));
                }
            }
        });
        ll_beat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the flag is set, the tab stays unchanged and only the alert is shown.
                if(flashBlockAllTabFlag){
                    commonHepAlert(getString(R.string.str_flash_mandatory_alert));
                    return;
                }
                NativeUtils.checkIsTimeAutomatic(DashboardActivity.this);
                // Offline flag "1" with faces flag "1" gives the offline fragment and queues a
                // sync of stored data and images. Offline "0" with faces "1" gives the rewamp
                // fragment. Any other pair, for example offline "1" with faces "0", falls back to
                // the classic BeatFragment.
                if (LanvitiaSessionManager.getOfflineFlag().equals("1") && RetailUtils.getINSTANCE().getFacesFlag().equals("1")) {
                    beatOfflineFragment();
                    RetailUtils.getINSTANCE().syncToOnline(DashboardActivity.this, new Intent());
                    RetailUtils.getINSTANCE().syncImagesToOnline(DashboardActivity.this, new Intent());
                } else if (LanvitiaSessionManager.getOfflineFlag().equals("0") && RetailUtils.getINSTANCE().getFacesFlag().equals("1")) {
                    beatRewampFragment();
                } else {
                    beatFragment();
                }
                // The header call sets page_type to BEAT. It has to run before showHideQuickLinks,
                // which hides the quick links on any tab other than HOME.
                setBeatHeaderSetup();
                updateView("beat");
                showHideQuickLinks();
            }
        });
        ll_hr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NativeUtils.checkIsTimeAutomatic(DashboardActivity.this);
                showHrAppFragment();
            }
        });
        rl_marqet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NativeUtils.checkIsTimeAutomatic(DashboardActivity.this);
                showDashFragment(marqetBottomMenuRedirectUrl);
            }
        });
        fab_quick_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button toggles: it spins forward to 360° when opening and back to 0°
                // when closing.
                if (isFabQuickLinkClicked) {
                    rotateFabBackward();
                    hideQuickLinkOptions();
                } else {
                    rotateFabForward();
                    showQuickLinkOptions();
                    // Click handlers already run on the UI thread, so runOnUiThread executes this
                    // analytics call immediately.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ProjectUtils.firebaseEventTracking(DashboardActivity.this, "QuickLinkButtonClick", "fab_quick_link", "DashboardActivity");
                        }
                    });
                }
            }
        });
        // The Lottie variant of the quick-link button toggles the same menu without the rotation.
        lavQuickLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFabQuickLinkClicked) {
                    hideQuickLinkOptions();
                } else {
                    showQuickLinkOptions();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ProjectUtils.firebaseEventTracking(DashboardActivity.this, "QuickLinkButtonClick", "fab_quick_link", "DashboardActivity");
                        }
                    });
                }
            }
        });
        // Tapping the dim overlay outside the list closes the menu. hideQuickLinkOptions then
        // makes the overlay non-clickable, so touches reach the content below while the menu is
        // closed.
        rl_quick_link_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideQuickLinkOptions();
            }
        });
        // Loads the home fragment, styles the home tab and shows the quick-link button if links
        // are already known.
        commonCallForHomeTab();

        // When the table holds more than 50 rows, the last row's id minus 50 is passed to
        // deleteOldData. Example: last id 180 gives "130". A result of 0 or less, as with last id
        // 40, skips deletion.
        RoomUtilits.countTableData(this, new RoomUtilits.AddressCountListener() {
            @Override
            public void countListener(int countList) {
                if (countList > 50)
                {
                    /*Take last 50 remove rest*/
                    RoomUtilits.lastDataIds(DashboardActivity.this, new RoomUtilits.AddressCountListener() {
                        @Override
                        public void countListener(int id) {
                            id = id - 50;
                            if (id > 0)
                            {
                                RoomUtilits.deleteOldData(DashboardActivity.this, "" + id);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Shared by the HR tab and outside callers. It respects the block flag, then sets the HR
     * header and colour, loads a new HrFragment, restyles the bar and hides the quick links.
     */
    public void showHrAppFragment() {
        if(flashBlockAllTabFlag){
            commonHepAlert(getString(R.string.str_flash_mandatory_alert));
            return;
        }
        setHrToolbar();
        youFragment();
        updateView("hr");
        showHideQuickLinks();
    }

    /**
     * The header call sets page_type to HOME first, which lets the final showHideQuickLinks show
     * the button. updateView then highlights the home tab.
     */
    private void commonCallForHomeTab() {
        setHomeHeaderSetup();
        homeFragment();
        updateView("home");
        showHideQuickLinks();
    }

    /**
     * Called from outside this class to turn tab blocking on or off for the task and HR tabs.
     */
    public void setFlashBlockAllTab(Boolean flashBlockAllTabFlag) {
        this.flashBlockAllTabFlag = flashBlockAllTabFlag;
    }

    /**
     * Tapping grow clears its "new" flag and hides its badge. The internal type opens a
     * MarQetFragment in GROW mode with growUrl. Any other type calls ProjectUtils.redirect with
     * the stored grow URL rather than the growUrl argument, and leaves page_type and the tab
     * styling unchanged.
     */
    public void callGrowTabClick(String growUrlRedirectType,String growUrl) {
        LanvitiaPreferenceManager.setJson( "com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_grow_new_flag", "");
        showHideGrowNew(false);
        if (growUrlRedirectType.equals("web_internal")) {
            setGrowHeaderSetup();
            growFragment(growUrl);
            updateView("grow");
        } else {
            ProjectUtils.redirect(this, 0, 0, growUrlRedirectType, "", LanvitiaPreferenceManager.getJson(
                    "com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_grow_url"), "", "grow");
        }
        // On the external path page_type keeps the previous tab, so the quick links stay as they
        // were for that tab.
        showHideQuickLinks();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * Posts {"action_flag": actionFlag} to api/break_in_break_out through the attendance endpoint
     * helper.
     */
    public void callBreakInOut(int actionFlag) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action_flag", actionFlag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostDataMssAttend("api/break_in_break_out", jsonObject, true, false);
    }

    /**
     * Spins the button to 360° over one second with a slight overshoot. withLayer uses a hardware
     * layer for the duration of the animation.
     */
    private void rotateFabForward() {
        ViewCompat.animate(fab_quick_link)
                .rotation(360.0F)
                .withLayer()
                .setDuration(1000L)
                .setInterpolator(new OvershootInterpolator(1.0F))
                .start();
    }


    /**
     * Returns the button to 0°. hideQuickLinkOptions calls this every time, so when the button is
     * already at 0° it has no visible effect.
     */
    private void rotateFabBackward() {
        ViewCompat.animate(fab_quick_link)
                .rotation(0.0F)
                .withLayer()
                .setDuration(1000)
                .setInterpolator(new OvershootInterpolator(1.0F))
                .start();
    }

    /**
     * The type is stored first because the api/sos_logs response handler reads quickLinkType to
     * decide the follow-up. Types that open a local screen start it right away, while call, email,
     * web and ext_web only store their data and log the tap. The menu is closed afterwards in
     * every case.
     */
    private void performQuickLinkRedirectionOperation(QuickLinkModelResponse.QuickLink quickLinkClicked) {
        quickLinkType = quickLinkClicked.getType();
        switch (quickLinkClicked.getType()) {
            case APPLY_LEAVE: {
                Intent intentLeave = new Intent(DashboardActivity.this, ApplyLeaveActivity.class);
                intentLeave.putExtra("UPDATE_DASHBOARD", "UPDATE_DASHBOARD");
                startActivity(intentLeave);
            }
            break;
            // Both "emergency" and "incident_management" go to the redirect helper as
            // "incident_management", with the link's web URL.
            case "emergency":
            case "incident_management": {
                ProjectUtils.redirect(this, 0, 0, "incident_management", "", quickLinkClicked.getWebUrl(), "", "");
            }
            break;
            case CLAIMS_LIST: {
                Intent intent = new Intent(DashboardActivity.this, MyClaimsListActivity.class);
                intent.putExtra("TITLE", "Claims");
                startActivity(intent);
            }
            break;
            case APPLY_CLAIM: {
                startActivity(new Intent(this, ApplySingleClaimActivity.class));
            }
            break;
            case VIEW_ATTENDANCE:
            case MARK_ATTENDANCE:
            case EMPLOYEE_ATTENDANCE: {
                startActivity(new Intent(DashboardActivity.this, MyAttendanceActivity.class));
            }
            break;
            case LEAVE_LIST:
            case LEAVE_DETAIL: {
                Intent intent = new Intent(DashboardActivity.this, MyLeaveListActivity.class);
                intent.putExtra("TITLE", LangUtils.getLangData("leaves"));
                startActivity(intent);
            }
            break;
            case APPLY_EXPENSE: {
                startActivity(new Intent(DashboardActivity.this, ApplyExpenseActivity.class));
            }
            break;
            case VAULT:
            case HRDOCS: {
                Intent intentDoc = new Intent(DashboardActivity.this, MyDocumentActivity.class);
                intentDoc.putExtra("TITLE", "HR Documents");
                startActivity(intentDoc);
            }
            break;
            // The phone number is carried in the web URL field. The chain is: confirm dialog, then
            // log, then a successful log response, then permission 114, then ACTION_CALL in
            // onRequestPermissionsResult.
            case PHONE_CALL: {
                CALL_TYPE = "QUICK_LIST";
                sos_phone_text = quickLinkClicked.getPhoneText();
                sos_phone_head = quickLinkClicked.getPhoneHead();
                quickLinkPhoneNum = quickLinkClicked.getWebUrl();
                callSosDialog(quickLinkClicked.getType());
            }
            break;

            // Email links skip any confirmation and log at once. The mail app opens only after the
            // log succeeds.
            case EMAIL: {
                quickEmailTo = quickLinkClicked.getWebUrl();
                quickEmailSubject = quickLinkClicked.getSubject();
                quickEmailBody = quickLinkClicked.getEmailBody();
                logQuickLinkTypes(quickLinkClicked.getType());
            }
            break;
            // The chatbot opens directly, with no logging.
            case CHATBOT:
                startActivity(new Intent(DashboardActivity.this, BotActivity.class));
                break;
            // WEB and EXTERNAL_WEB are handled the same way here. They differ only in the sos_logs
            // handler, which uses the in-app web view for the first and a Custom Tab for the
            // second.
            case WEB: {
                quickLinkWebUrl = quickLinkClicked.getWebUrl();
                logQuickLinkTypes(quickLinkClicked.getType());
            }
            break;
            case EXTERNAL_WEB: {
                quickLinkWebUrl = quickLinkClicked.getWebUrl();
                logQuickLinkTypes(quickLinkClicked.getType());
            }
            break;
            // Unknown types are passed to the generic redirect helper together with the link's web
            // URL.
            default:{
                ProjectUtils.redirect(this, 0, 0, quickLinkClicked.getType(), "", quickLinkClicked.getWebUrl(), "", "");
            }
            break;
        }
        hideQuickLinkOptions();
    }

    /**
     * Shows the head and text saved for this link. Confirming dismisses the dialog and logs the
     * tap, which leads to the permission request. Cancelling only dismisses the dialog, so no call
     * is made.
     */
    private void callSosDialog(final String type) {
        new SosCallAlertDialog(this, sos_phone_head, sos_phone_text, new NativeDialogClickListener() {
            @Override
            public void onPositive(DialogInterface dialog)
            {
                dialog.dismiss();
                logQuickLinkTypes(type);
            }

            @Override
            public void onNegative(DialogInterface dialog) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * The adapter gets the shared list while it is still empty. A tapped position indexes that
     * same list, so it must match the adapter's current contents.
     */
    private void performInitQuickLinkFeatures() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_quick_link_options.setLayoutManager(linearLayoutManager);
        quickLinkAdapter = new QuickLinkAdapter(quickLinksList, DashboardActivity.this);
        rv_quick_link_options.setAdapter(quickLinkAdapter);
        quickLinkAdapter.setQuickLinkOnclickListener(new QuickLinkAdapter.QuickLinkOnclickListener() {
            @Override
            public void onClick(int pos) {
                performQuickLinkRedirectionOperation(quickLinksList.get(pos));
            }
        });
    }

    /**
     * Both lists are replaced in place without notifying the adapter. showQuickLinkOptions calls
     * notifyDataSetChanged whenever the menu opens, so the list is refreshed at that point.
     */
    private void checkAndAddQuickLinkList(QuickLinkModelResponse quickLinkModelResponse) {
        applyClaimList.clear();
        applyClaimList.addAll(quickLinkModelResponse.getCategoriesList());
        quickLinksList.clear();
        quickLinksList.addAll(quickLinkModelResponse.getQuickLinks());
        showHideQuickLinks();
    }

    /**
     * The quick-link area is visible only on the home tab with at least one link. An image URL
     * ending in .lottie or .json plays in the Lottie view, and any other URL is loaded into the
     * image button. An empty URL leaves both buttons as they were. In every case the menu ends
     * closed.
     */
    private void showHideQuickLinks() {
        if (!quickLinksList.isEmpty() && page_type.equals("HOME")) {
            rl_quick_link_parent.setVisibility(View.VISIBLE);
            if(!quickLinkImageUrl.isEmpty()) {
                if(quickLinkImageUrl.endsWith(".lottie") || quickLinkImageUrl.endsWith(".json")){
                    fab_quick_link.setVisibility(View.GONE);
                    lavQuickLink.setVisibility(View.VISIBLE);
                    lavQuickLink.setAnimationFromUrl(quickLinkImageUrl);
                }else{
                    fab_quick_link.setVisibility(View.VISIBLE);
                    lavQuickLink.setVisibility(View.GONE);
                    ImageUtils.loadImage(this,fab_quick_link,quickLinkImageUrl, false, false);
                }
            }
        } else {
            // INVISIBLE keeps the overlay's layout space while hiding it. The image button is
            // removed with GONE.
            rl_quick_link_parent.setVisibility(View.INVISIBLE);
            fab_quick_link.setVisibility(View.GONE);
        }
        hideQuickLinkOptions();
    }

    /**
     * Marks the menu open, dims the overlay with semi-transparent black, makes the overlay
     * clickable for tap-to-close and replays the bottom-up layout animation on the list. It also
     * scrolls toward the end of the list. Any exception is printed and leaves the menu partly set
     * up.
     */
    private void showQuickLinkOptions() {
        try{
            isFabQuickLinkClicked = true;
            rl_quick_link_parent.setBackgroundColor(Color.parseColor("#80000000"));
            rv_quick_link_options.setVisibility(View.VISIBLE);
            rl_quick_link_parent.setClickable(true);
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_down_to_up);
            rv_quick_link_options.setLayoutAnimation(controller);
            rv_quick_link_options.getAdapter().notifyDataSetChanged();
            rv_quick_link_options.smoothScrollToPosition(quickLinksList.size());
            rv_quick_link_options.scheduleLayoutAnimation();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Resets the rotation, state, overlay colour and clickability and hides the list. This is safe
     * to call when the menu is already closed.
     */
    private void hideQuickLinkOptions() {
        rotateFabBackward();
        isFabQuickLinkClicked = false;
        rl_quick_link_parent.setBackgroundColor(Color.TRANSPARENT);
        rl_quick_link_parent.setClickable(false);
        rv_quick_link_options.setVisibility(View.INVISIBLE);
    }

    /**
     * Loads an icon URL into the image button only. The Lottie button is not touched.
     */
    public void setQuickLinksIcon(String open_icon) {
        ImageUtils.loadImage(this, fab_quick_link,open_icon,false,false);
    }

    /**
     * Stores the icon URL that showHideQuickLinks needs and lifts both floating buttons 90dp from
     * the bottom. It then requests the links for the stored user id, and the reply is handled in
     * onSuccessResponse. The casts require both buttons to sit inside a LinearLayout, or they
     * throw ClassCastException.
     */
    public void callQuickLinkList(String quickLinkImageUrl) {
        this.quickLinkImageUrl = quickLinkImageUrl;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fab_quick_link.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, (int) DeviceUtils.dp2px(this, 90.0F));
        fab_quick_link.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParamsLav = (LinearLayout.LayoutParams) lavQuickLink.getLayoutParams();
        layoutParamsLav.setMargins(0, 0, 0, (int) DeviceUtils.dp2px(this, 90.0F));
        lavQuickLink.setLayoutParams(layoutParamsLav);

        try {
            String emp_id = LanvitiaPreferenceManager.getJson( "com_lanvitia_people_deskemp_details",
                    "com_lanvitia_people_deskemp_user_id");
            JSONObject input = new JSONObject();
            input.put("user_id", emp_id);
            callPostDataMssDash("api/get_quick_links", input, false, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the TL push dialog from the intent's TITLE, BODY, PUSH_ID and PUSH_TYPE extras only
     * when both flags are present. Clearing showTlNotification limits it to one showing per
     * activity instance.
     */
    public void showTlNotificationDialog() {
        if(showTlNotification && getIntent().hasExtra("FROM_PUSH") ) {
            showTLNotificationDialog(getIntent().getStringExtra("TITLE"),
                    getIntent().getStringExtra("BODY"),
                    getIntent().getStringExtra("PUSH_ID"),
                    getIntent().getStringExtra("PUSH_TYPE"));
            showTlNotification = false;
        }
    }

    /**
     * Localises all five labels, then styles the chosen tab: accent colour, semi-bold font,
     * indicator visible and selected icon. The other tabs get the plain colour and regular font.
     * An unknown type only updates the labels. Any exception is swallowed.
     */
    public void updateView(String type) {
        try{
            tv_home.setText(LangUtils.getLangData("home"));
            tv_marqet.setText(LangUtils.getLangDataByValue("Benefits"));
            tv_grow.setText(LangUtils.getLangDataByValue(LanvitiaPreferenceManager.getJson( "com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_grow_icon_text")));
            tv_beat.setText(LangUtils.getLangData("tasks"));
            tv_hr.setText(LangUtils.getLangDataByValue("HR"));
            // Despite the variable name, "medium" holds the regular weight. It is used for
            // unselected labels, and "bold" (semi-bold) for the selected one.
            Typeface medium = ResourcesCompat.getFont(this, R.font.ibm_plex_sans_regular);
            Typeface bold = ResourcesCompat.getFont(this, R.font.ibm_plex_sans_semi_bold);
            if (type.equals("home")) {
                tv_home.setTextColor(getResources().getColor(R.color.app_main_color));
                vw_home.setVisibility(View.VISIBLE);
                vw_hr.setVisibility(View.GONE);
                vw_dash.setVisibility(View.GONE);
                vw_grow.setVisibility(View.GONE);
                vw_beat.setVisibility(View.GONE);
                tv_grow.setTextColor(getResources().getColor(R.color.app_text));
                tv_beat.setTextColor(getResources().getColor(R.color.app_text));
                tv_hr.setTextColor(getResources().getColor(R.color.app_text));
                tv_marqet.setTextColor(getResources().getColor(R.color.app_text));
                tv_home.setTypeface(bold);
                tv_grow.setTypeface(medium);
                tv_beat.setTypeface(medium);
                tv_hr.setTypeface(medium);
                tv_marqet.setTypeface(medium);
                iv_home.setImageResource(R.drawable.ic_home_selected);
                iv_beat.setImageResource(R.drawable.ic_tasks);
                iv_hr.setImageResource(R.drawable.ic_hr);
                // A non-empty stored dash icon URL overrides the built-in unselected drawable.
                if (LanvitiaPreferenceManager.getJson( "com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_dash_unsel_icon").isEmpty()) {
                    iv_marqet.setImageResource(R.drawable.ic_marqet);
                } else {
                    ImageUtils.loadImage(this, iv_marqet, LanvitiaPreferenceManager.getJson(
                            "com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_dash_unsel_icon"),
                            false, false);
                }
                // Outside the grow branch the grow tab always uses its unselected icon URL.
                ImageUtils.loadImage(this,iv_grow,LanvitiaPreferenceManager.getJson( "com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_grow_icon_url"),false,false);
            } else if (type.equals("beat")) {
                tv_beat.setTextColor(getResources().getColor(R.color.app_main_color));
                vw_home.setVisibility(View.GONE);
                vw_hr.setVisibility(View.GONE);
                vw_dash.setVisibility(View.GONE);
                vw_grow.setVisibility(View.GONE);
                vw_beat.setVisibility(View.VISIBLE);
                tv_grow.setTextColor(getResources().getColor(R.color.app_text));
                tv_home.setTextColor(getResources().getColor(R.color.app_text));
                tv_hr.setTextColor(getResources().getColor(R.color.app_text));
                tv_marqet.setTextColor(getResources().getColor(R.color.app_text));
                tv_beat.setTypeface(bold);
                tv_grow.setTypeface(medium);
                tv_home.setTypeface(medium);
                tv_hr.setTypeface(medium);
                tv_marqet.setTypeface(medium);
                iv_home.setImageResource(R.drawable.ic_home);
                iv_beat.setImageResource(R.drawable.ic_tasks_selected);
                iv_hr.setImageResource(R.drawable.ic_hr);
                if (LanvitiaPreferenceManager.getJson( "com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_dash_unsel_icon").isEmpty()) {
                    iv_marqet.setImageResource(R.drawable.ic_marqet);
                } else {
                    ImageUtils.loadImage(this, iv_marqet, LanvitiaPreferenceManager.getJson(
                            "com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_dash_unsel_icon"),
                            false, false);
                }
                ImageUtils.loadImage(this,iv_grow,LanvitiaPreferenceManager.getJson( "com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_grow_icon_url"),false,false);
            } else if (type.equals("hr")) {
                tv_hr.setTextColor(getResources().getColor(R.color.app_main_color));
                vw_home.setVisibility(View.GONE);
                vw_hr.setVisibility(View.VISIBLE);
                vw_dash.setVisibility(View.GONE);
                vw_grow.setVisibility(View.GONE);
                vw_beat.setVisibility(View.GONE);
                tv_grow.setTextColor(getResources().getColor(R.color.app_text));
                tv_beat.setTextColor(getResources().getColor(R.color.app_text));
                tv_home.setTextColor(getResources().getColor(R.color.app_text));
                tv_marqet.setTextColor(getResources().getColor(R.color.app_text));
                tv_hr.setTypeface(bold);
                tv_grow.setTypeface(medium);
                tv_beat.setTypeface(medium);
                tv_home.setTypeface(medium);
                tv_marqet.setTypeface(medium);
                iv_home.setImageResource(R.drawable.ic_home);
                iv_beat.setImageResource(R.drawable.ic_tasks);
                iv_hr.setImageResource(R.drawable.ic_hr_selected);
                if (LanvitiaPreferenceManager.getJson( "com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_dash_unsel_icon").isEmpty()) {
                    iv_marqet.setImageResource(R.drawable.ic_marqet);
                } else {
                    ImageUtils.loadImage(this, iv_marqet, LanvitiaPreferenceManager.getJson(
                            "com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_dash_unsel_icon"),
                            false, false);
                }
                ImageUtils.loadImage(this,iv_grow,LanvitiaPreferenceManager.getJson( "com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_grow_icon_url"),false,false);
            } else if (type.equals("marqet")) {
                // The dash tab uses its own benefits colour rather than the main app colour.
                tv_marqet.setTextColor(getResources().getColor(R.color.app_benefits));
                vw_home.setVisibility(View.GONE);
                vw_hr.setVisibility(View.GONE);
                vw_dash.setVisibility(View.VISIBLE);
                vw_grow.setVisibility(View.GONE);
                vw_beat.setVisibility(View.GONE);
                tv_grow.setTextColor(getResources().getColor(R.color.app_text));
                tv_beat.setTextColor(getResources().getColor(R.color.app_text));
                tv_home.setTextColor(getResources().getColor(R.color.app_text));
                tv_hr.setTextColor(getResources().getColor(R.color.app_text));
                tv_marqet.setTypeface(bold);
                tv_grow.setTypeface(medium);
                tv_beat.setTypeface(medium);
                tv_hr.setTypeface(medium);
                tv_home.setTypeface(medium);
                iv_home.setImageResource(R.drawable.ic_home);
                iv_beat.setImageResource(R.drawable.ic_tasks);
                iv_hr.setImageResource(R.drawable.ic_hr);
                // The selected dash icon also comes from preferences when set, and otherwise uses
                // the built-in selected drawable.
                if (LanvitiaPreferenceManager.getJson( "com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_dash_sel_icon").isEmpty()) {
                    iv_marqet.setImageResource(R.drawable.ic_marqet_selected);
                } else {
                    ImageUtils.loadImage(this, iv_marqet, LanvitiaPreferenceManager.getJson(
                            "com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_dash_sel_icon"),
                            false, false);
                }

                ImageUtils.loadImage(this,iv_grow,LanvitiaPreferenceManager.getJson( "com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_grow_icon_url"),false,false);
            } else if (type.equals("grow")) {
                ImageUtils.loadImage(this, iv_grow, LanvitiaPreferenceManager.getJson(
                        "com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_grow_sel_icon_url"),
                        false, false);
                tv_grow.setTextColor(getResources().getColor(R.color.app_academy));
                vw_home.setVisibility(View.GONE);
                vw_hr.setVisibility(View.GONE);
                vw_dash.setVisibility(View.GONE);
                vw_grow.setVisibility(View.VISIBLE);
                vw_beat.setVisibility(View.GONE);
                tv_home.setTextColor(getResources().getColor(R.color.app_text));
                tv_beat.setTextColor(getResources().getColor(R.color.app_text));
                tv_hr.setTextColor(getResources().getColor(R.color.app_text));
                tv_marqet.setTextColor(getResources().getColor(R.color.app_text));
                tv_grow.setTypeface(bold);
                tv_home.setTypeface(medium);
                tv_beat.setTypeface(medium);
                tv_hr.setTypeface(medium);
                tv_marqet.setTypeface(medium);
                iv_home.setImageResource(R.drawable.ic_home);
                iv_beat.setImageResource(R.drawable.ic_tasks);
                iv_hr.setImageResource(R.drawable.ic_hr);
                if (LanvitiaPreferenceManager.getJson( "com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_dash_unsel_icon").isEmpty()) {
                    iv_marqet.setImageResource(R.drawable.ic_marqet);
                } else {
                    ImageUtils.loadImage(this, iv_marqet, LanvitiaPreferenceManager.getJson(
                            "com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_dash_unsel_icon"),
                            false, false);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Clears the dash "new" flag and badge and sets page_type to MARQET with its status colour. It
     * then restyles the bar and loads the dash fragment with the given URL. Because page_type is
     * no longer HOME, showHideQuickLinks hides the quick links.
     */
    public void showDashFragment(String url) {
        LanvitiaPreferenceManager.setJson( "com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_dash_new_flag", "");
        showHideMarQetNew(false);
        setYouMarQetSetup();
        updateView("marqet");
        marQetFragment(url);
        showHideQuickLinks();
    }

    /**
     * The badge shows only when the caller asks for it and the stored flag is exactly "Y". Passing
     * false always hides it.
     */
    public void showHideMarQetNew(boolean b) {
        if (b && LanvitiaPreferenceManager.getJson( "com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_dash_new_flag").equals("Y"))
            lav_dash_old.setVisibility(View.VISIBLE);
        else
            lav_dash_old.setVisibility(View.GONE);
    }

    /**
     * Visibility switch used at start-up with the employee task flag.
     */
    public void showHiddenBeatTab(boolean showTabBeat) {
        if (showTabBeat) {
            ll_beat.setVisibility(View.VISIBLE);
        } else {
            ll_beat.setVisibility(View.GONE);
        }
    }

    /**
     * Visibility switch used at start-up with the employee dash flag.
     */
    public void showHiddenMarQetTab(boolean showTabMarQet) {
        if (showTabMarQet) {
            rl_marqet.setVisibility(View.VISIBLE);
        } else {
            rl_marqet.setVisibility(View.GONE);
        }
    }

    /**
     * Showing the grow tab uses the stored label text unlocalised, and the unselected icon.
     * updateView later replaces the label with its localised form.
     */
    public void showHiddenGrowTab(boolean showTabGrow) {
        if (showTabGrow) {
            tv_grow.setText(LanvitiaPreferenceManager.getJson( "com_lanvitia_people_deskemp_details",
                    "com_lanvitia_people_deskemp_grow_icon_text"));
            ImageUtils.loadImage(this,iv_grow,LanvitiaPreferenceManager.getJson( "com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_grow_icon_url"),false,false);
            rl_grow.setVisibility(View.VISIBLE);
        } else {
            rl_grow.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as the dash badge: caller true and stored flag "Y".
     */
    public void showHideGrowNew(boolean b) {
        if (b && LanvitiaPreferenceManager.getJson( "com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_grow_new_flag").equals("Y"))
            lav_grow.setVisibility(View.VISIBLE);
        else
            lav_grow.setVisibility(View.GONE);
    }

    /**
     * The tab is rebuilt only when another screen has set dashboardUpdateFlag, and the flag is
     * cleared first so this runs once per request. dashboardRedirectHome forces HOME. Only the
     * home branch restyles the bar and quick links; the others just reload the header and fragment
     * for the tab already shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (LanvitiaSessionManager.dashboardUpdateFlag) {
            LanvitiaSessionManager.dashboardUpdateFlag = false;
            if (LanvitiaSessionManager.dashboardRedirectHome) {
                page_type = "HOME";
                LanvitiaSessionManager.dashboardRedirectHome = false;
            }
            if (page_type.equals("") || page_type.equals("HOME")) {
                commonCallForHomeTab();
            } else if (page_type.equals("GROW")) {
                setGrowHeaderSetup();
                growFragment(LanvitiaPreferenceManager.getJson( "com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_grow_url"));
            } else if (page_type.equals("HR")) {
                setHrToolbar();
                youFragment();
            } else if (page_type.equals("MARQET")) {
                setYouMarQetSetup();
                marQetFragment(marqetBottomMenuRedirectUrl);
            } else if (page_type.equals("BEAT")) {
                setBeatHeaderSetup();
                // Same three-way choice as the task tab click, but without queueing the offline
                // sync.
                if (LanvitiaSessionManager.getOfflineFlag().equals("1") && RetailUtils.getINSTANCE().getFacesFlag().equals("1")) {
                    beatOfflineFragment();
                } else if (LanvitiaSessionManager.getOfflineFlag().equals("0") && RetailUtils.getINSTANCE().getFacesFlag().equals("1")) {
                    beatRewampFragment();
                } else {
                    beatFragment();
                }
            }
        }
    }

    /**
     * After the activity comes back from being stopped, the rewamp task fragment reloads its home
     * data when another screen has set refreshBeatRewampPage. The flag is reset so the reload
     * happens once.
     */
    @Override
    protected void onRestart()
    {
        super.onRestart();
        if (fragmentRewampBeat!=null && LanvitiaSessionManager.refreshBeatRewampPage)
        {
            LanvitiaSessionManager.refreshBeatRewampPage = false;
            fragmentRewampBeat.callRetailHome(true);
        }
    }

    /**
     * Sets page_type to HOME and updates the status-bar colour to match. The colour depends on
     * page_type, so the order matters.
     */
    public void setHomeHeaderSetup() {
        page_type = "HOME";
        setToolbarBackgroundColor();
    }

    /**
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets setStatusBarColor take effect. Home uses a stored
     * colour string when present, and a value Color.parseColor cannot read, such as "blue1",
     * throws IllegalArgumentException uncaught here. The other tabs use fixed resource colours.
     */
    public void setToolbarBackgroundColor() {
        Window window = this.getWindow();
        // let the window draw the status bar background
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        String primaryDashColor;
        if (page_type.isEmpty() || page_type.equals("HOME")) {
            primaryDashColor = LanvitiaPreferenceManager.getJson( "com_lanvitia_people_deskemp_details",
                    "com_lanvitia_people_deskemp_primary_color_dashboard");
            if (primaryDashColor.isEmpty()) {
                NativeUtils.setStatusBarColor(window, ContextCompat.getColor(this, R.color.app_main_color_home));
            } else {
                NativeUtils.setStatusBarColor(window, Color.parseColor(primaryDashColor));

            }
        } else if (page_type.equals("GROW")) {
            NativeUtils.setStatusBarColor(window, ContextCompat.getColor(this, R.color.app_academy));
        } else if (page_type.equals("HR")) {
            NativeUtils.setStatusBarColor(window, ContextCompat.getColor(this, R.color.app_main_color));
        } else if (page_type.equals("MARQET")) {
            NativeUtils.setStatusBarColor(window, ContextCompat.getColor(this, R.color.app_benefits_header));
        } else if (page_type.equals("BEAT")) {
            NativeUtils.setStatusBarColor(window, ContextCompat.getColor(this, R.color.app_main_color));
        }
    }

    /**
     * Sets page_type to HR before the colour lookup.
     */
    public void setHrToolbar() {
        page_type = "HR";
        setToolbarBackgroundColor();
    }

    /**
     * Sets page_type to MARQET before the colour lookup.
     */
    public void setYouMarQetSetup() {
        page_type = "MARQET";
        setToolbarBackgroundColor();
    }

    /**
     * Sets page_type to BEAT before the colour lookup.
     */
    public void setBeatHeaderSetup() {
        page_type = "BEAT";
        setToolbarBackgroundColor();
    }

    /**
     * Sets page_type to GROW before the colour lookup.
     */
    public void setGrowHeaderSetup() {
        page_type = "GROW";
        setToolbarBackgroundColor();
    }

    /**
     * Unlike the other loaders, this one reuses an existing HomeFragment, and it raises
     * dashboardHomeUpdateFlag. commitAllowingStateLoss avoids an exception when called after state
     * is saved, but such a transaction can be lost if the activity is restored.
     */
    private void homeFragment() {
        try {
            fragmentHr = null;
            fragmentBeat = null;
            beatRewampOfflineFragment = null;
            fragmentRewampBeat = null;
            fragmentMarQet = null;
            LanvitiaSessionManager.dashboardHomeUpdateFlag = true;
            if (fragmentHome == null)
                fragmentHome = HomeFragment.newInstance();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fl_content, fragmentHome);
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Commits a DummyFragment into the container in one transaction, then a new MarQetFragment in
     * GROW mode with pageUrl in a second. Both grow and dash share the fragmentMarQet field. Any
     * exception is printed, which can leave the dummy showing.
     */
    private void growFragment(String pageUrl) {
        try {
            fragmentHome = null;
            fragmentBeat = null;
            fragmentRewampBeat = null;
            beatRewampOfflineFragment = null;
            fragmentHr = null;
            FragmentManager gfm = getSupportFragmentManager();
            FragmentTransaction gft = gfm.beginTransaction();
            DummyFragment dummyFragment = DummyFragment.newInstance();
            gft.replace(R.id.fl_content, dummyFragment);
            gft.commitAllowingStateLoss();
            fragmentMarQet = MarQetFragment.newInstance("GROW", pageUrl);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fl_content, fragmentMarQet);
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always builds a new offline task fragment and clears the other fragment fields.
     */
    private void beatOfflineFragment() {
        try {
            fragmentHome = null;
            fragmentHr = null;
            fragmentBeat = null;
            fragmentRewampBeat = null;
            fragmentMarQet = null;
            beatRewampOfflineFragment = BeatRewampOfflineFragment.newInstance();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fl_content, beatRewampOfflineFragment);
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always builds a new HrFragment, so each HR tap reloads it.
     */
    private void youFragment() {
        try {
            fragmentHome = null;
            fragmentBeat = null;
            fragmentRewampBeat = null;
            beatRewampOfflineFragment = null;
            fragmentMarQet = null;
            fragmentHr = HrFragment.newInstance();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fl_content, fragmentHr);
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same two-step replace as growFragment, but the MarQetFragment is created in DASH mode.
     */
    private void marQetFragment(String pageUrl) {
        try {
            fragmentHome = null;
            fragmentBeat = null;
            fragmentRewampBeat = null;
            beatRewampOfflineFragment = null;
            fragmentHr = null;
            FragmentManager gfm = getSupportFragmentManager();
            FragmentTransaction gft = gfm.beginTransaction();
            DummyFragment dummyFragment = DummyFragment.newInstance();
            gft.replace(R.id.fl_content, dummyFragment);
            gft.commitAllowingStateLoss();
            fragmentMarQet = MarQetFragment.newInstance("DASH", pageUrl);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fl_content, fragmentMarQet);
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always builds a new rewamp task fragment.
     */
    private void beatRewampFragment() {
        try {
            fragmentHome = null;
            fragmentHr = null;
            fragmentBeat = null;
            fragmentMarQet = null;
            beatRewampOfflineFragment = null;
            fragmentRewampBeat = BeatRewampFragment.newInstance();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fl_content, fragmentRewampBeat);
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always builds the classic task fragment, with two empty arguments.
     */
    private void beatFragment() {
        try {
            fragmentHome = null;
            fragmentHr = null;
            fragmentRewampBeat = null;
            beatRewampOfflineFragment = null;
            fragmentMarQet = null;
            fragmentBeat = BeatFragment.newInstance("", "");
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fl_content, fragmentBeat);
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back never pops fragments or goes to a previous tab: it always asks whether to exit. Yes
     * finishes the activity and No does nothing.
     */
    @Override
    public void onBackPressed() {
        NativeUtils.callNativeAlert(this, null, "",
                getString(R.string.alert_dialog_exit_msg), true, getString(R.string.yes),
                getString(R.string.no), new NativeDialogClickListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        finish();
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {

                    }
                });
    }

    /**
     * Sends the link or banner type with the base class's latitude and longitude to api/sos_logs.
     * The deferred action runs only from that response, so a failed request means nothing opens.
     */
    private void logQuickLinkTypes(String type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("latitude", latitude);
            jsonObject.put("longitude", longitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/sos_logs", jsonObject, true, false);
    }

    /**
     * Entry point for banner taps from outside this class. It saves the pending type, URL and open
     * type, then logs, and the sos_logs response opens the URL.
     */
    public void dashboardBannerClick(String type, String webUrl, String urlOpenType) {
        webUrlOpenType = urlOpenType;
        quickLinkType = type;
        quickLinkWebUrl = webUrl;
        logQuickLinkTypes(type);
    }

    /**
     * Forwards to the visible fragment in the order rewamp task, offline task, home, HR,
     * dash/grow. All except the last receive only RESULT_OK results, while the dash/grow fragment
     * gets every result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragmentRewampBeat!=null) {
            if (resultCode == RESULT_OK) {
                fragmentRewampBeat.onActivityResult(requestCode, data);
            }
        } else if (beatRewampOfflineFragment!=null) {
            if (resultCode == RESULT_OK) {
                beatRewampOfflineFragment.onActivityResult(requestCode, data);
            }
        } else if (fragmentHome!=null) {
            if (resultCode == RESULT_OK) {
                fragmentHome.onActivityResult(requestCode, data);
            }
        } else if (fragmentHr!=null) {
            if (resultCode == RESULT_OK) {
                fragmentHr.onActivityResult(requestCode, data);
            }
        }  else if (fragmentMarQet!=null)
        {
            fragmentMarQet.onActivityResult(requestCode, data);
        }
    }

    /**
     * Nothing happens when any permission is denied. Code 114 is routed by CALL_TYPE, 120 starts
     * the dash/grow download when CALL_TYPE is WEB_DOWNLOAD, and 112 is passed on to the home
     * fragment.
     */
    @Override
    public void onRequestPermissionsResult(boolean allPermissionGranted, int permissionCode)
    {
        if (allPermissionGranted)
        {
            if(permissionCode == 114)
            {
                if (CALL_TYPE.equals("HELP_DESK"))
                {
                    if (fragmentHr != null)
                        fragmentHr.makeCall();
                }
                else if (CALL_TYPE.equals("SLIDER_CALL"))
                {
                    if (fragmentHome != null) {
                        fragmentHome.makeSliderCall();
                    }
                }
                else if(CALL_TYPE.equals("QUICK_LIST"))
                {
                    if(!quickLinkPhoneNum.equals(""))
                    {
                        // ACTION_CALL dials without the dialer's confirmation. That is why it runs
                        // only after request 114 comes back granted and a number has been saved.
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + quickLinkPhoneNum));
                        startActivity(intent);
                    }
                }
            }
            else if(permissionCode == 120)
            {
                if(CALL_TYPE.equals("WEB_DOWNLOAD"))
                    if (fragmentMarQet!=null)
                        fragmentMarQet.callDownload();
            }
            else if(permissionCode == 112)
            {
                if (fragmentHome!=null)
                    fragmentHome.onRequestPermissionsResult(allPermissionGranted,permissionCode);
            }
        }
    }

    /**
     * While the dash/grow fragment is set, every key press goes to it and its return value is used
     * as-is, so the activity's default key handling is skipped.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (fragmentMarQet!=null) {
            return fragmentMarQet.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
