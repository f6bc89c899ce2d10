/*
 * Reads the launching intent once in onCreate, sets up the title bar's back, download and share
 * buttons, configures the WebView and loads the page, with document URLs wrapped in a viewer
 * address. Every navigation request passes through handleExternalScheme, so only http and https
 * pages load inside the view. The download button and page download links both go through
 * download(), which reads the fileName field; the page listener therefore sets fileName before
 * calling it. onBackPressed walks the WebView history first, and onDestroy clears the static
 * instance only if it still points at this activity.
 */
package com.lanvitia.peopledesk;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.Locale;

/**
 * Shows a web page or an online document in a WebView with a title bar. Extras: URL (the page),
 * Title or TITLE (the bar's title), DOC_TYPE or TYPE ("pdf" and document types open through an
 * embedded document viewer), DOWNLOAD_FLAG (shows a download button that saves URL with the
 * DownloadManager, named FileName when given), SHARE_FLAG (shows a share button for URL) and ZOOM
 * (pinch zoom). The running instance is kept in instance, so a new page can close the old one.
 */
public class WebViewForAUrl extends AppCompatActivity {

    /**
     * The running instance, or null when none is open.
     */
    public static WebViewForAUrl instance;

    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Fields start empty rather than null and getStringExtra never returns null, so the isEmpty
     * checks in onCreate cannot throw.
     */
    private String url = "";
    private String title = "";
    /**
     * Name for the saved download; when empty, download() guesses one from the URL. Each
     * page-triggered download overwrites it, so a later button download reuses the last guessed
     * name.
     */
    private String fileName = "";

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered right after super.onCreate, before any early return below, so onDestroy's
        // identity check always finds this activity registered.
        instance = this;
        setContentView(R.layout.activity_web_view_for_a_url);

        Intent intent = getIntent();
        url = getStringExtra(intent, "URL");
        // Title is tried first; TITLE is read only when Title is missing or empty.
        title = getStringExtra(intent, "Title");
        if (title.isEmpty()) {
            title = getStringExtra(intent, "TITLE");
        }
        fileName = getStringExtra(intent, "FileName");
        String docType = getStringExtra(intent, "DOC_TYPE");
        if (docType.isEmpty()) {
            docType = getStringExtra(intent, "TYPE");
        }
        // A null intent makes each flag false instead of throwing.
        boolean downloadFlag = intent != null && intent.getBooleanExtra("DOWNLOAD_FLAG", false);
        boolean shareFlag = intent != null && intent.getBooleanExtra("SHARE_FLAG", false);
        boolean zoom = intent != null && intent.getBooleanExtra("ZOOM", false);

        TextView tvTitle = findViewById(R.id.tv_title);
        ImageView ivBack = findViewById(R.id.iv_back);
        ImageView ivDownload = findViewById(R.id.iv_download);
        ImageView ivShare = findViewById(R.id.iv_share);
        progressBar = findViewById(R.id.progress_bar);
        webView = findViewById(R.id.web_view);

        tvTitle.setText(title);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Both buttons act on url, so they stay hidden when it is empty even if their flag is set.
        ivDownload.setVisibility(downloadFlag && !url.isEmpty() ? View.VISIBLE : View.GONE);
        ivDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download(url);
            }
        });
        ivShare.setVisibility(shareFlag && !url.isEmpty() ? View.VISIBLE : View.GONE);
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, title);
                share.putExtra(Intent.EXTRA_TEXT, url);
                startActivity(Intent.createChooser(share, title));
            }
        });

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport with overview mode lays the page out at its declared width and zooms out
        // to fit the screen.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        // Pinch zoom works only when ZOOM is set; the on-screen zoom buttons stay hidden either
        // way.
        settings.setBuiltInZoomControls(zoom);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(zoom);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // At 40 the bar shows 40% progress; at 100 it hides.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true tells the WebView the link was handled elsewhere; false lets http
                // and https load in place.
                return handleExternalScheme(request.getUrl());
            }

            @Override
            public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.setDownloadListener((downloadUrl, userAgent, contentDisposition, mimeType, contentLength) -> {
            // Stored in the field rather than passed along, because download() takes the name from
            // fileName.
            fileName = URLUtil.guessFileName(downloadUrl, contentDisposition, mimeType);
            download(downloadUrl);
        });

        // With no URL the WebView stays blank; the download and share buttons are already hidden
        // by the checks above.
        if (url.isEmpty()) {
            Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            return;
        }
        // Uri.encode percent-encodes the document URL, so its own ?, & and = stay inside the
        // viewer's url parameter instead of splitting the viewer's query.
        webView.loadUrl(isDocument(url, docType) ? "https://docs.google.com/gview?embedded=true&url=" + Uri.encode(url) : url);
    }

    /**
     * Turns a null intent or a missing extra into an empty string, so callers need no null checks.
     */
    private static String getStringExtra(Intent intent, String key) {
        if (intent == null) {
            return "";
        }
        String value = intent.getStringExtra(key);
        return value == null ? "" : value;
    }

    /**
     * Documents the WebView cannot show itself: PDFs and Office files, by type or by extension.
     */
    private static boolean isDocument(String url, String docType) {
        // docType matches only pdf, doc and docx; xls and xlsx are recognised by extension alone.
        // getPath excludes the query, so a path ending ".pdf" followed by "?v=1" still matches,
        // and ".PDF" matches after lowercasing.
        String type = docType.toLowerCase(Locale.ENGLISH);
        String path = Uri.parse(url).getPath();
        String lowerPath = path == null ? "" : path.toLowerCase(Locale.ENGLISH);
        return type.equals("pdf") || type.equals("doc") || type.equals("docx")
                || lowerPath.endsWith(".pdf") || lowerPath.endsWith(".doc") || lowerPath.endsWith(".docx")
                || lowerPath.endsWith(".xls") || lowerPath.endsWith(".xlsx");
    }

    /**
     * Links to phone, mail and app schemes open in their apps; web links stay in the WebView.
     */
    private boolean handleExternalScheme(Uri uri) {
        // A URI with no scheme becomes empty and is treated as external.
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase(Locale.ENGLISH);
        if (scheme.equals("http") || scheme.equals("https")) {
            return false;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            // With no app to open it, the link is only logged, yet still reported as handled, so
            // the WebView does not try to load it either.
            NativeUtils.ErrorLog("WebViewForAUrl", "" + e.getMessage());
        }
        return true;
    }

    private void download(String downloadUrl) {
        try {
            // DownloadManager.Request rejects URIs that are not HTTP or HTTPS; that failure and
            // any other below land in the catch, so a bad link is only logged.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
            String name = fileName.isEmpty() ? URLUtil.guessFileName(downloadUrl, null, null) : fileName;
            request.setTitle(name);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // Saves into the public Downloads directory under name, the same name shown in the
            // notification.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            // The toast appears only when the request was actually queued.
            if (downloadManager != null) {
                downloadManager.enqueue(request);
                Toast.makeText(this, name, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            NativeUtils.ErrorLog("WebViewForAUrl", "" + e.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first; the activity closes only when there is
        // nothing left to go back to.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // A newer WebViewForAUrl may already have replaced instance in its own onCreate, so only
        // clear the field if it still refers to this one.
        if (instance == this) {
            instance = null;
        }
        if (webView != null) {
            // Releases the WebView's resources before the activity itself is torn down.
            webView.destroy();
        }
        super.onDestroy();
    }
}
