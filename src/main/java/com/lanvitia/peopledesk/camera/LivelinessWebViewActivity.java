/*
 * Hosts a WebView that runs a liveness or object-detection web page and turns its final navigation
 * into a result for the app. initViews picks the page from the SOURCE and FROM extras, sets up the
 * WebView and loads it; the WebViewClient then watches every navigation for a URL containing
 * "status", reads the status and uploaded image URL from its query, and either returns them to the
 * caller or forwards them to CheckInActivity. ChromeClientWeb grants camera-style page permissions
 * only to the loaded page's own origin, drives the progress bar and serves image file choosers,
 * whose answers come back through onActivityResult. File downloads are built in the download
 * listener and enqueued only after the permission callback for code 120 reports a grant.
 */
package com.lanvitia.peopledesk.camera;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.PermissionRequest;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.app.LanvitiaApplication;
import com.lanvitia.peopledesk.checkin.CheckInActivity;
import com.lanvitia.peopledesk.models.dashboard.Dashboard;
import com.lanvitia.peopledesk.models.youtab.PayslipMonthResponce;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class LivelinessWebViewActivity extends LanvitiaBaseActivity {
    private WebView webView_custom;

    /**
     * Starts empty and nothing in this class adds to it.
     */
    private final List<PayslipMonthResponce.WidgetCategories> payslipWidgetList = new ArrayList<>();
    String source = "";
    String fromPage;
    long downloadID = -1;
    Dashboard dashboard = new Dashboard();
    TextView tv_download, tv_reject, tv_accept;
    LinearLayout ll_accept_reject;
    BroadcastReceiver onDownloadComplete;
    /**
     * Download built by the WebView download listener and held here until the permission result
     * for code 120 arrives; a later download replaces it.
     */
    DownloadManager.Request request;
    private ProgressBar progressBar_web;
    private LinearLayout ll_loader;
    private FrameLayout fl_video_play_grow;
    private String title;
    private String navURL;
    /**
     * Pending answer for the page's file input; it is set in onShowFileChooser and cleared once it
     * has been given a value, so each callback is answered at most once.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private static final int FILE_CHOOSER_REQUEST_CODE = 130;
    /**
     * Set once the first status URL is handled, so a page that navigates to several status URLs
     * still produces only one result or one CheckInActivity launch.
     */
    private boolean doneFlag = false;

    private void destroyWebView() {
        webView_custom.destroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.notification_webview, this);
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's own history; only when there is no page to return to does
        // the key reach the base class and leave the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView_custom.canGoBack()) {
            if (webView_custom != null && webView_custom.canGoBack()) {
                webView_custom.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(boolean permissionGranted, int requestCode) {
        if (permissionGranted) {
            // Code 113 reveals the download button; code 120 enqueues the download prepared by the
            // download listener and stores its id in downloadID.
            if (requestCode == 113) {
                tv_download.setVisibility(View.VISIBLE);
            } else if (requestCode == 120 && request != null) {
                DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                downloadID = downloadManager.enqueue(request);
                Toast.makeText(getApplicationContext(), "Downloading File", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView_custom != null) {
            webView_custom.onResume();
        }
    }

    @Override
    protected void initViews() {
        tv_download = findViewById(R.id.tv_download);
        tv_reject = findViewById(R.id.tv_reject);
        tv_accept = findViewById(R.id.tv_accept);
        fl_video_play_grow = findViewById(R.id.fl_video_play_grow);
        webView_custom = findViewById(R.id.generalwebview);
        ll_loader = findViewById(R.id.ll_loader);
        progressBar_web = findViewById(R.id.pB1);
        ll_accept_reject = findViewById(R.id.ll_accept_reject);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The page comes from the extras: LIVELINESS with FROM PROFILE_PIC reads a stored URL from
        // preferences, other LIVELINESS callers use the dashboard's liveness URL, and
        // OBJECT_DETECTION uses the dashboard's object detection URL. Any other SOURCE leaves
        // navURL null and nothing is loaded.
        dashboard = LanvitiaApplication.lanvitiaSessionManager.getDashboard();
        source = getIntent().hasExtra("SOURCE") ? getIntent().getStringExtra("SOURCE") : "";
        fromPage = getIntent().hasExtra("FROM") ? getIntent().getStringExtra("FROM") : "";
        if (source.equalsIgnoreCase("LIVELINESS")) {
            if (fromPage.equalsIgnoreCase("PROFILE_PIC")) {
                navURL = LanvitiaPreferenceManager.getJson(
                        "com_lanvitia_people_deskemp_details",
                        "com_lanvitia_people_deskemp_profile_picture_liveness_detection_url");
            } else {
                navURL = dashboard.getLivenessDetectionUrl();
            }
        } else if (source.equalsIgnoreCase("OBJECT_DETECTION")) {
            navURL = dashboard.getObjectDetectionUrl();
        }
        if (getIntent() != null && getIntent().
                getStringExtra("Title") != null) {
            title = getIntent().getStringExtra("Title");

        }
        // Asks for the camera permission with code 110 before the page loads, since the liveness
        // page needs camera access, which onPermissionRequest only grants to this page's origin.
        checkPermission(110, camPermission);
        // The toolbar is shown only for a non-empty Title extra; the title goes into the custom
        // title view and the default action bar title is hidden.
        if (title != null) {
            if (!title.equals("")) {
                toolbar.setVisibility(View.VISIBLE);
                setSupportActionBar(toolbar);
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    getSupportActionBar().setHomeButtonEnabled(true);
                    getSupportActionBar().setDisplayShowCustomEnabled(true);
                    getSupportActionBar().setDisplayShowTitleEnabled(false);
                    getSupportActionBar().setTitle("");
                    TextView toolBar_title = findViewById(R.id.tv_toolbar_title);
                    toolBar_title.setText(title);

                }
            } else {
                toolbar.setVisibility(View.GONE);
            }
        } else {
            toolbar.setVisibility(View.GONE);
        }

        // Clients, settings and the first load are only applied when a connected network exists;
        // offline the WebView stays blank, though the download listener below is still attached.
        if (isDataConnected()) {
            doneFlag = false;
            setProgressBarVisibility(true);
            webView_custom.setWebChromeClient(new ChromeClientWeb());
            webView_custom.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    String clicked_url_S3 = request.getUrl().toString();
                    NativeUtils.ErrorLog("clicked_url", clicked_url_S3);
                    if (clicked_url_S3 != null) {
                        String replace_https_text = clicked_url_S3.replaceAll("https//", "https://");
                        String url = replace_https_text.replaceAll("http//", "http://");


                        if (url.contains("status")) {
                            String url_response = url.replaceAll("&amp;", "&");
                            String[] lstInner = url_response.split("\\?");
                            // Query holds status first and the uploaded image url second
                            String status = "", fileUrl_s3 = "";
                            if (lstInner.length > 1) {
                                String result = lstInner[1];
                                String[] answers = result.split("&");
                                if (answers.length > 0) {
                                    if (answers[0].contains("status")) {
                                        String[] statusStr = answers[0].split("=", -1);
                                        status = statusStr[1];
                                    }
                                    if (answers.length > 1) {
                                        if (answers[1].contains("image_url")) {
                                            String[] imageUrlStr = answers[1].split("=", -1);
                                            fileUrl_s3 = imageUrlStr[1];
                                            if (!fileUrl_s3.isEmpty()) {
                                                try {
                                                    // Use UTF_8 as the character encoding
                                                    String encodedUrl = URLDecoder.decode(fileUrl_s3, StandardCharsets.UTF_8.name());
                                                    fileUrl_s3 = encodedUrl;
                                                } catch (UnsupportedEncodingException e) {
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            NativeUtils.ErrorLog("Liveness response", "status " + status + " " + fileUrl_s3);
                            // Selfie check-in/check-out and profile picture callers get the status
                            // and image URL back as an activity result; every other caller is sent
                            // on to CheckInActivity with FROM and any daily activity extras, which
                            // default to -1 if read without a value.
                            if (!doneFlag) {
                                doneFlag = true;
                                if (fromPage.equals("check_in_selfi") || fromPage.equals("check_out_selfi")) {
                                    Intent intent = new Intent();
                                    intent.putExtra("LIVELINESS_STATUS", status);
                                    intent.putExtra("FILE_URL_S3", fileUrl_s3);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } else if (fromPage.equals("PROFILE_PIC")) {
                                    Intent intent = new Intent();
                                    intent.putExtra("LIVELINESS_STATUS", status);
                                    intent.putExtra("FILE_URL_S3", fileUrl_s3);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } else {
                                    Intent intent = new Intent(LivelinessWebViewActivity.this, CheckInActivity.class);
                                    intent.putExtra("LIVELINESS_STATUS", status);
                                    intent.putExtra("FILE_URL_S3", fileUrl_s3);
                                    intent.putExtra("FROM", fromPage);
                                    if (getIntent().hasExtra("DAILY_ACTIVITY_CHECKIN_FLAG")) {
                                        intent.putExtra("DAILY_ACTIVITY_CHECKIN_FLAG",
                                                getIntent().getIntExtra("DAILY_ACTIVITY_CHECKIN_FLAG", -1));
                                    }
                                    if (getIntent().hasExtra("DAILY_ACTIVITY_CHECKIN_ID")) {
                                        intent.putExtra("DAILY_ACTIVITY_CHECKIN_ID",
                                                getIntent().getIntExtra("DAILY_ACTIVITY_CHECKIN_ID", -1));
                                    }

                                    startActivity(intent);
                                    finish();
                                }
                            }
                        } else if (url.startsWith("https:")) {
                            NativeUtils.ErrorLog("url", url);
                            view.loadUrl(url);
                        } else if (!url.startsWith("https") || !url.startsWith("http")) {
                            Intent intent;
                            try {
                                intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                startActivityForResult(intent, 2001);
                            } catch (
                                    ActivityNotFoundException e) {
                            }
                        }
                    }
                    // Returning true means the WebView never follows a link on its own; every
                    // navigation goes through the branches above.
                    return true;
                }

                @Override
                public void onReceivedError(WebView view, int errorCode,
                                            String description, String failingUrl) {
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }
            });

            webView_custom.getSettings().setJavaScriptEnabled(true);

            webView_custom.getSettings().setLoadWithOverviewMode(true);
            webView_custom.getSettings().setBuiltInZoomControls(true);
            webView_custom.getSettings().setDisplayZoomControls(true);
            webView_custom.getSettings().setUseWideViewPort(true);
            webView_custom.getSettings().setAllowFileAccess(true);
            webView_custom.getSettings().setAllowContentAccess(true);
            webView_custom.getSettings().setDomStorageEnabled(true);
            webView_custom.getSettings().setAllowFileAccessFromFileURLs(false);
            webView_custom.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView_custom.getSettings().setMediaPlaybackRequiresUserGesture(false);
            if (navURL != null) {
                if (navURL.toLowerCase().endsWith(".html")) {
                    if (navURL.contains("https://") || navURL.contains("http://")) {
                        webView_custom.loadUrl(navURL);
                    } else webView_custom.loadUrl("https://" + navURL);

                } else if (navURL.toLowerCase().endsWith(".pdf")) {
                    navURL = "<iframe src='https://drive.google.com/viewerng/viewer?embedded=true&url=" +
                            navURL + "' width = '100%' height = '100%' style = 'border: none;' ></iframe >";

                    NativeUtils.ErrorLog("navURL", "navURL " + navURL);
                    webView_custom.loadData(navURL, "text/html", "UTF-8");
                } else {

                    NativeUtils.ErrorLog("navURL", navURL);
                    webView_custom.loadUrl(navURL);
                }
            }
        }
        webView_custom.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {

                // The request reuses the WebView's cookies and user agent for the download URL so
                // the server sees the same session, and saves into the public Downloads folder
                // under a file name guessed from the URL, Content-Disposition and MIME type.
                request = new DownloadManager.Request(
                        Uri.parse(url));
                request.setMimeType(mimetype);
                String cookies = CookieManager.getInstance().getCookie(url);
                request.addRequestHeader("cookie", cookies);
                request.addRequestHeader("User-Agent", userAgent);
                request.setDescription("Downloading File...");
                request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype));
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.
                        guessFileName(url, contentDisposition, mimetype));
                // Enqueueing happens in onRequestPermissionsResult once code 120 is granted, not
                // here.
                checkPermission(120, downloadPermission);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the completion receiver only if one was assigned, then destroys the WebView;
        // any exception from destroy is ignored.
        if (onDownloadComplete != null)
            unregisterReceiver(onDownloadComplete);
        if (webView_custom != null) {
            try {
                webView_custom.destroy();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Reports true only when an active network exists and is connected; no active network yields
     * false.
     */
    private boolean isDataConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        return networkInfo != null && networkInfo.isConnected();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The WebView is destroyed as soon as the window detaches, before onDestroy, which
        // destroys it again inside a try block.
        destroyWebView();
    }

    @Override
    public void onSuccessResponse(String mLanvitiaResponse, String uri) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFailureResponse(String apiName, String message) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty chooser still answers the page with null so the file input is
        // released and can be opened again; otherwise the single picked Uri is passed back as a
        // one-element array.
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            if (filePathCallback == null || data == null) {
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
                filePathCallback = null;
                return;
            }

            Uri result = data.getData();
            filePathCallback.onReceiveValue(result != null ? new Uri[]{result} : null);
            filePathCallback = null;
        }
    }

    /**
     * WebChromeClient for the page: permission checks, progress display, title updates and image
     * picking.
     */
    public class ChromeClientWeb extends WebChromeClient {

        @Override
        public void onPermissionRequest(final PermissionRequest request) {
            // Only the page this screen opens (navURL's origin) gets what it asks for; pages of other origins are denied
            Uri own = navURL == null ? Uri.EMPTY : Uri.parse(navURL.contains("://") ? navURL : "https://" + navURL);
            Uri origin = request.getOrigin();
            boolean ownOrigin = origin != null && own.getHost() != null && own.getHost().equalsIgnoreCase(origin.getHost())
                    && String.valueOf(own.getScheme()).equalsIgnoreCase(origin.getScheme()) && own.getPort() == origin.getPort();
            // The grant or deny is posted to the UI thread; when granted, the page receives every
            // resource it asked for.
            runOnUiThread(() -> {
                if (ownOrigin) request.grant(request.getResources());
                else request.deny();
            });
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {

            try {
                // Activity progress runs 0 to 10000, so the WebView's 0 to 100 is scaled by 100,
                // e.g. 45 becomes 4500.
                setProgress(progress * 100);
                if (progress < 100) {
                    int visi = progressBar_web.getVisibility();
                }
                progressBar_web.setProgress(progress);
                // At 100 the loader and progress bar are hidden and the WebView shown; any
                // exception here is only printed.
                if (progress == 100) {
                    progressBar_web.setVisibility(View.GONE);
                    webView_custom.setVisibility(View.VISIBLE);
                    ll_loader.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Copies the page's title into the activity title; the toolbar's custom title view is
            // not changed here.
            setTitle(title);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // A chooser still waiting from an earlier request is answered with null first, so that
            // callback is not left hanging when the new one replaces it.
            if (LivelinessWebViewActivity.this.filePathCallback != null) {
                LivelinessWebViewActivity.this.filePathCallback.onReceiveValue(null);
            }
            LivelinessWebViewActivity.this.filePathCallback = filePathCallback;

            // Only images can be picked, through the system chooser; returning true tells the
            // WebView the callback will be answered in onActivityResult.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            Intent chooserIntent = Intent.createChooser(intent, "Select Image");
            startActivityForResult(chooserIntent, FILE_CHOOSER_REQUEST_CODE);
            return true;
        }
    }

}
