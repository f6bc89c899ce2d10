/*
 * Shows a dashboard page in a WebView, loading a URL passed in through the arguments with a loader
 * style chosen by the "DASH" or "GROW" key. newInstance stores the key and URL, and onCreateView
 * reads them back. onViewCreated sets up the WebView clients, the settings and the first load, but
 * only when NetworkConnectivity.checkNow reports a connection. Link clicks are routed by scheme to
 * intents, to ProjectUtils.redirect, or back into the WebView. Downloads are staged in the shared
 * request field and enqueued later by callDownload. File-chooser results and back keys arrive only
 * through onActivityResult(int, Intent) and onKeyDown, which the host activity calls.
 */
package com.lanvitia.peopledesk.dashboard;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.utils.FBAnalytics;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.utils.NetworkConnectivity;
import com.lanvitia.peopledesk.utils.ProjectUtils;

/**
 * mContext is set only when the host is a DashboardActivity. The view setup, the lifecycle methods
 * and the chrome client all use it directly, so the fragment depends on that host type.
 */
public class MarQetFragment extends Fragment {

    /**
     * Set to true only for the GROW key and passed to setBuiltInZoomControls, so pinch zoom is on
     * just for that page.
     */
    private boolean zoomFlag;
    /**
     * navURL stays "" unless the key is DASH or GROW and the URL argument is non-empty. An empty
     * value still reaches the final loadUrl branch in onViewCreated.
     */
    private String navURL = "", pageKey = "";
    private DashboardActivity mContext;

    private OnFragmentInteractionListener mListener;
    /**
     * Holds the pending WebView file-chooser callback from onShowFileChooser until
     * onActivityResult answers it. Each path answers it once and then clears it.
     */
    private ValueCallback<Uri[]> filePathCallback;

    private LinearLayout ll_loader;
    private LottieAnimationView lav_animation;
    private ProgressBar progressBar_web;
    private FrameLayout fl_video_play_grow;

    /**
     * Built in onDownloadStart and read by callDownload, with the activity's permission flow in
     * between. A second download started before callDownload runs replaces the first request.
     */
    DownloadManager.Request request;

    private WebView webView_custom;

    public MarQetFragment() {
        // Required empty public constructor
    }

    /**
     * Sent with the chooser intent; onActivityResult ignores any request code other than this one.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE = 130;

    /**
     * The arguments bundle is kept across fragment recreation, so key and URL are read from it in
     * onCreateView rather than held only in fields.
     */
    public static MarQetFragment newInstance(String key, String url) {
        MarQetFragment fragment = new MarQetFragment();

        Bundle args = new Bundle();
        args.putString("KEY", key);
        args.putString("URL", url);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_marqet, container, false);

        webView_custom = view.findViewById(R.id.generalwebview);
        ll_loader = view.findViewById(R.id.ll_loader);
        lav_animation = view.findViewById(R.id.lav_animation);
        progressBar_web = view.findViewById(R.id.pB1);
        fl_video_play_grow = view.findViewById(R.id.fl_video_play_grow);

        // Relies on the arguments bundle and its KEY being present, as newInstance guarantees; a
        // fragment created another way has neither.
        pageKey = getArguments().getString("KEY");

        // Any key other than DASH or GROW leaves the loader views at their layout defaults and
        // navURL empty.
        if (pageKey.equals("DASH")) {
            lav_animation.setAnimation("benefits_loader.json");
            ll_loader.setVisibility(View.VISIBLE);
            progressBar_web.setVisibility(View.GONE);
            if (!getArguments().getString("URL").isEmpty()) {
                navURL = getArguments().getString("URL");
            }
        } else if (pageKey.equals("GROW")) {
            zoomFlag = true;
            lav_animation.setAnimation("academy_loader.json");
            ll_loader.setVisibility(View.VISIBLE);
            progressBar_web.setVisibility(View.GONE);
            // FLAG_SECURE keeps the window content out of screenshots and screen casting.
            // onDestroy clears it under the same check, whatever the key was.
            if (ProjectUtils.isScreenSharingRestricted()) {
                mContext.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            }
            if (!getArguments().getString("URL").isEmpty()) {
                navURL = getArguments().getString("URL");
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FBAnalytics.setEventPageView(mContext, "MarQet");

        Bundle b_dash = new Bundle();
        FBAnalytics.setEventProperty(mContext, "MarQet", b_dash);

        // With no connection, no client, download listener or setting is applied and nothing is
        // loaded.
        if (NetworkConnectivity.checkNow(mContext)) {
            webView_custom.setWebChromeClient(new ChromeClientWeb());
            webView_custom.setWebViewClient(new WebViewClient() {
                @RequiresApi(Build.VERSION_CODES.N)
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                    String clickedUrl = request.getUrl().toString();
                    NativeUtils.ErrorLog("clicked_url", clickedUrl);

                    if (clickedUrl != null) {

                        clickedUrl = clickedUrl.replaceAll("https//", "https://");
                        clickedUrl = clickedUrl.replaceAll("http//", "http://");

                        // When the package is installed, the URL is opened directly. If that
                        // throws, the text after the first 22 characters is sent as plain text to
                        // that package. When the package is missing, the same text goes to any
                        // share target.
                        if (clickedUrl.startsWith("whatsapp://")) {
                            if (appInstalledOrNot("com.whatsapp")) {
                                try {
                                    String df = clickedUrl;
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(df)));
                                } catch (Exception e) {
                                    try {
                                        String df = clickedUrl;
                                        Intent sendIntent = new Intent();
                                        sendIntent.setAction(Intent.ACTION_SEND);
                                        sendIntent.putExtra(Intent.EXTRA_TEXT, df.substring(22));
                                        sendIntent.setType("text/plain");
                                        sendIntent.setPackage("com.whatsapp");
                                        startActivity(sendIntent);
                                    } catch (Exception e1) {

                                    }
                                }
                            } else {
                                String df = clickedUrl;
                                Intent sendIntent = new Intent();
                                sendIntent.setAction(Intent.ACTION_SEND);
                                sendIntent.putExtra(Intent.EXTRA_TEXT, df.substring(22));
                                sendIntent.setType("text/plain");
                                startActivity(sendIntent);
                            }
                        } else if (clickedUrl.startsWith("shareurl://")) {
                            String df = clickedUrl;
                            df = clickedUrl.replaceAll("&amp;", "&");

                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.putExtra(Intent.EXTRA_TEXT, df.substring(11));
                            sendIntent.setType("text/plain");
                            startActivity(sendIntent);
                        } else if (clickedUrl.startsWith("intent://")) {

                            String[] data = new String[] {"web_external","", clickedUrl.replace("intent://","")};
                            ProjectUtils.redirect(mContext, 0, 0, data);

                        } else if (clickedUrl.startsWith("https://play.google.com/store")) {

                            String df = "";
                            try {
                                String[] filed = clickedUrl.split("id=");
                                if(filed.length >= 2){
                                    String[] fileds = filed[1].split("&");
                                    if(fileds.length > 0){
                                        df = fileds[0];

                                    }
                                }
                            }catch (Exception e){
                                df = "";
                            }

                            if(df.isEmpty()){
                                df = clickedUrl;
                            }

                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + df)));
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(clickedUrl)));
                            }
                        }else if(clickedUrl.startsWith("mailto:")){

                            String[] filed = clickedUrl.split("mailto:");
                            if(filed.length >= 2){
                                String dfe = filed[1];
                                String[] data = new String[] {"email","", dfe};
                                ProjectUtils.redirect(mContext, 0, 0, data);

                            }

                        }else if(clickedUrl.startsWith("upi://")){

                            // If no app handles the payment URI, the click is dropped silently.
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(clickedUrl)));
                            } catch (ActivityNotFoundException e) {

                            }

                        }  else if(clickedUrl.startsWith("https:") || clickedUrl.startsWith("http:")){

                            // Only this branch navigates inside the WebView itself.
                            NativeUtils.ErrorLog("url", clickedUrl);

                            view.loadUrl(clickedUrl);

                        }
                            else {

                            if(clickedUrl.startsWith("https") && clickedUrl.startsWith("http")){

                            }else{

                                // Any other scheme is offered to an external app through the
                                // activity with request code 2001; a missing handler is swallowed.
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(clickedUrl));
                                    mContext.startActivityForResult(intent, 2001);

                                } catch (ActivityNotFoundException e) {

                                }
                            }
                        }
                    }
                     // Returning true for every request stops WebView's default handling, so page
                     // navigation happens only through the view.loadUrl branch above.
                     return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                }
            });

            webView_custom.setDownloadListener(new DownloadListener() {

                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

                    NativeUtils.ErrorLog("download", url);
                    // Builds a DownloadManager request that carries the page's session cookies and
                    // user agent. The file is saved to the public Downloads folder under the name
                    // guessFileName derives from the Content-Disposition header, the URL and the
                    // MIME type.
                    request = new DownloadManager.Request(Uri.parse(url));
                    request.setMimeType(mimetype);
                    // pass the WebView session cookies on to the download
                    String cookies = CookieManager.getInstance().getCookie(url);
                    request.addRequestHeader("cookie", cookies);
                    request.addRequestHeader("User-Agent", userAgent);
                    request.setDescription("Downloading File...");
                    request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype));
                    request.allowScanningByMediaScanner();
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimetype));
                    // Nothing is enqueued here. CALL_TYPE and checkPermission(120, ...) hand
                    // control to the activity, and the download starts only when callDownload
                    // later runs with this request.
                    DashboardActivity.CALL_TYPE = "WEB_DOWNLOAD";
                    mContext.checkPermission(120, mContext.downloadPermission);
                }
            });

            // Settings are applied before the first load below, so the initial page already runs
            // with JavaScript, DOM storage and the zoom choice.
            webView_custom.getSettings().setJavaScriptEnabled(true);
            webView_custom.getSettings().setLoadWithOverviewMode(true);
            webView_custom.getSettings().setBuiltInZoomControls(zoomFlag);
            webView_custom.getSettings().setDisplayZoomControls(false);
            webView_custom.getSettings().setUseWideViewPort(true);

            webView_custom.getSettings().setAllowFileAccess(true);
            webView_custom.getSettings().setAllowContentAccess(true);
            webView_custom.getSettings().setDomStorageEnabled(true);
            // File URLs may be loaded, but scripts in them may not read other files or
            // cross-origin content.
            webView_custom.getSettings().setAllowFileAccessFromFileURLs(false);
            webView_custom.getSettings().setAllowUniversalAccessFromFileURLs(false);
            // Lets embedded media start playing without a tap.
            webView_custom.getSettings().setMediaPlaybackRequiresUserGesture(false);

            if (navURL != null) {
                if (navURL.endsWith(".html")) {
                    if (navURL.contains("https://") || navURL.contains("http://")) {
                        webView_custom.loadUrl(navURL);
                    } else {
                        webView_custom.loadUrl("https://" + navURL);
                    }
                } else if (navURL.endsWith(".pdf")) {
                    // PDFs are wrapped in an iframe pointing at a hosted document viewer, and that
                    // HTML string is loaded through loadData rather than as a URL.
                    navURL = "<iframe src='https://drive.google.com/viewerng/viewer?embedded=true&url=" + navURL +
                            "' width = '100%' height = '100%' style = 'border: none;' ></iframe >";
                    NativeUtils.ErrorLog("navURL", "navURL " + navURL);
                    webView_custom.loadData(navURL, "text/html", "UTF-8");
                } else {
                    // Every other value, including the empty string, goes to loadUrl unchanged.
                    NativeUtils.ErrorLog("navURL", navURL);
                    webView_custom.loadUrl(navURL);
                }
            }
        }
    }

    /**
     * Forwards the URI to the host listener only while the fragment is attached, since onDetach
     * sets mListener to null.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without the listener interface fails as soon as the fragment is attached.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }

        if (context instanceof DashboardActivity) {
            mContext = (DashboardActivity) context;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView_custom != null) {
            // Clears the WebView cache on every pause; the true argument also removes disk-cached
            // files.
            webView_custom.clearCache(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ProjectUtils.isScreenSharingRestricted()) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        if (webView_custom != null) {
            try {
                // Errors from destroy are swallowed, so tearing down the WebView cannot abort the
                // rest of onDestroy.
                webView_custom.destroy();
            } catch (Exception ignore) {
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Returns true when getPackageInfo resolves the package name and false on
     * NameNotFoundException.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = mContext.getPackageManager();
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /*------------------------------------WebChromeClient------------------------------------------*/
    public class ChromeClientWeb extends WebChromeClient {

        /**
         * mCustomView is non-null exactly while a fullscreen view is shown, and both show and hide
         * use it as their toggle.
         */
        View mCustomView;
        protected FrameLayout mFullscreenContainer;
        private CustomViewCallback mCustomViewCallback;

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            try {

                // Activity progress runs on a 0 to 10000 scale, so the WebView's 0 to 100 value is
                // multiplied by 100; 45 becomes 4500.
                mContext.setProgress(newProgress * 100);
                // The thin progress bar appears only for non-DASH pages, which keep the Lottie
                // loader instead. At 100 both loaders are hidden and the WebView is shown.
                if (newProgress < 100 && progressBar_web.getVisibility() == ProgressBar.GONE && !pageKey.equals("DASH")) {
                    progressBar_web.setVisibility(ProgressBar.VISIBLE);
                }

                progressBar_web.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBar_web.setVisibility(ProgressBar.GONE);
                    webView_custom.setVisibility(View.VISIBLE);
                    ll_loader.setVisibility(View.GONE);
                }
            } catch (Exception webexp) {
                webexp.printStackTrace();
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // A second show request while a view is on screen hides the current one instead of
            // replacing it.
            if (mCustomView != null) {
                onHideCustomView();
                return;
            }

            // Forces landscape, hides the WebView and the activity's bottom bar, and moves the
            // video view into fl_video_play_grow. onHideCustomView reverses each of these steps.
            mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mCustomView = view;
            webView_custom.setVisibility(View.GONE);
            mContext.ll_bottom_bar.setVisibility(View.GONE);
            fl_video_play_grow.setVisibility(View.VISIBLE);
            fl_video_play_grow.addView(view);
            mCustomViewCallback = callback;
        }

        @Override
        public void onHideCustomView() {
            // Portrait is requested even when no custom view is showing, before the null check
            // returns.
            mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (mCustomView == null)
                return;

            mContext.ll_bottom_bar.setVisibility(View.VISIBLE);
            webView_custom.setVisibility(View.VISIBLE);
            fl_video_play_grow.setVisibility(View.GONE);
            mCustomView.setVisibility(View.GONE);
            fl_video_play_grow.removeView(mCustomView);
            // Notifies WebView that the fullscreen view has been dismissed.
            mCustomViewCallback.onCustomViewHidden();
            mCustomView = null;
        }


        @Override
        public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // An earlier pending callback is answered with null first, so that request ends as
            // cancelled before the new one is stored.
            if (MarQetFragment.this.filePathCallback != null) {
                MarQetFragment.this.filePathCallback.onReceiveValue(null);
            }
            MarQetFragment.this.filePathCallback = filePathCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // Only video files are offered, whatever the page asked for, because fileChooserParams
            // is never read.
            intent.setType("video/*");
            Intent chooserIntent = Intent.createChooser(intent, "Select Video");
            // The result goes to the activity, which must pass it to onActivityResult(int, Intent)
            // here for the page to receive the file.
            mContext.startActivityForResult(chooserIntent, FILE_CHOOSER_REQUEST_CODE);
            return true;
        }
    }
    /*------------------------------------WebChromeClient------------------------------------------*/


    private class JavaScriptInterface {
        /**
         * Builds the analytics Name: "category_product" when both are non-empty, the product alone
         * if only it is set, otherwise the category. For example, ("Shoes", "Run", "click") logs
         * event "click" with Name "Shoes_Run".
         */
        @JavascriptInterface
        public void fireBaseTrigger(String categoryName, String productName, String actionName) {

            NativeUtils.ErrorLog("data", "categoryName " + categoryName + "  productName " + productName + "  actionName " + actionName);

            Bundle bundle = new Bundle();
            if (categoryName.isEmpty()) {
                categoryName = "";
            }

            bundle.putString("Name", !productName.isEmpty() ? (!categoryName.isEmpty() ? (categoryName + "_" + productName) : productName) : categoryName);

            FBAnalytics.setEventProperty(mContext, actionName, bundle);
        }
    }

    /**
     * Not a Fragment callback; the host activity has to call it. Back moves to the WebView's
     * previous page when there is history, otherwise to the activity's back handling. Every back
     * key-down is reported as consumed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView_custom != null && webView_custom.canGoBack()) {
                webView_custom.goBack();
            } else {
                mContext.onBackPressed();
            }

            return true;
        }

        return false;
    }

    /*------------------------------DOWNLOAD FILE BLOCK------------------------------*/

    @SuppressWarnings("deprecation")
    public void callDownload() {

        Toast.makeText(mContext, "Downloading...", Toast.LENGTH_LONG).show();
        // Enqueues the request staged by onDownloadStart, so it depends on that listener having
        // run first.
        DownloadManager dManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        dManager.enqueue(request);
    }

    /*------------------------------DOWNLOAD FILE BLOCK------------------------------*/

    public void onSuccessResponse(String response, String customTag) {

    }

    public void onFailureResponse(String error, String customTag) {

    }

    /**
     * Unlike the Fragment override, this takes no resultCode, so a cancelled pick is recognised
     * only by data being null. A picked URI becomes a one-element array, and no data or a URI-less
     * intent delivers null. The callback is cleared on every path so the next chooser starts
     * fresh.
     */
    public void onActivityResult(int requestCode, Intent data) {
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            if (filePathCallback != null) {
                if (data != null) {
                    Uri resultUri = data.getData();
                    Uri[] result = (resultUri != null) ? new Uri[]{resultUri} : null;
                    filePathCallback.onReceiveValue(result);
                    filePathCallback = null;
                    return;
                }
            }

            //File upload cancelled
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
            }
            filePathCallback = null;
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives the Uri passed to onButtonPressed.
         */
        void onFragmentInteraction(Uri uri);
    }
}
