/*
 * Shows one document request in a WebView and lets a team leader sign and approve it or reject it
 * with a remark, or instead download it, depending on the FROM_PAGE extra. initViews reads the
 * intent extras into fields, wires the buttons, registers a download-complete receiver and
 * requests the document URL; each server reply is handled by the onSuccessResponse case named
 * after the same API path. Approval takes three steps: SignatureActivity returns an image path,
 * uploadFile posts it to api/claim_attachments, and that reply's attachments are sent to
 * api/document_requests/action with approval_flag 1. Rejection posts the same action with flag 2
 * and the remark. When FROM_PUSH is set, leaving the screen opens DashboardActivity.
 */
package com.lanvitia.peopledesk.teamleader.approval.documentrequest;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.checkin.RemarkDialog;
import com.lanvitia.peopledesk.dashboard.DashboardActivity;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.interfaces.RemarkDialogCallBackClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.mytab.SignatureActivity;
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.utils.NetworkConnectivity;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class DocsViewApprovalDetailActivity extends LanvitiaBaseActivity {

    /**
     * Request code for the signature screen; onActivityResult acts only on results that carry it.
     */
    public static final int INTENT_SIGN = 152;
    private WebView webView_custom;
    LinearLayout ll_accept_reject;
    TextView tv_reject, tv_accept, tv_download;
    Dialog hepProgressDialog;
    private ProgressBar progressBar_web;
    /**
     * Set from FROM_PUSH; when true, the back button, the download alert and the action alert open
     * DashboardActivity instead of just returning to the caller.
     */
    boolean fromPush = false;
    /**
     * Stays -1 when the DOCUMENT_ID extra is missing, and -1 is then sent as document_request_id
     * in every request body.
     */
    private int documentRequestId = -1;

    /**
     * Id of the last enqueued download; the completion receiver checks broadcasts against it and
     * stays -1 until the first enqueue.
     */
    long downloadID = -1;
    /**
     * Only the exact value "APPROVAL" selects the preview endpoint in callDocumentUrl; any other
     * value, including this empty default, selects the HR document endpoint.
     */
    private String fromPage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.notification_webview, this);
    }

    @Override
    protected void initViews() {
        webView_custom = findViewById(R.id.generalwebview);
        ll_accept_reject = findViewById(R.id.ll_accept_reject);
        tv_reject = findViewById(R.id.tv_reject);
        tv_accept = findViewById(R.id.tv_accept);
        progressBar_web = findViewById(R.id.pB1);
        tv_download = findViewById(R.id.tv_download);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getIntent().hasExtra("DOCUMENT_ID")) {
            documentRequestId = getIntent().getIntExtra("DOCUMENT_ID", -1);
        }
        if (getIntent().hasExtra("FROM_PAGE")) {
            fromPage = getIntent().getStringExtra("FROM_PAGE");
        }
        if (getIntent().hasExtra("PATH")) {
            // The leading slash lets the value go straight after the app-name folder: a PATH of
            // "Letters" gives "/Letters", and without the extra, files go under "/Others".
            download_path = "/" + getIntent().getStringExtra("PATH");
        } else {
            download_path = "/Others";
        }
        fromPush = getIntent().getBooleanExtra("FROM_PUSH", false);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setTitle("");

            TextView tv_toolbat_title = findViewById(R.id.tv_toolbar_title);
            if (getIntent().hasExtra("TITLE"))
                tv_toolbat_title.setText(getIntent().getStringExtra("TITLE"));
            else
                tv_toolbat_title.setText("Document Preview");
        } else {
            toolbar.setVisibility(View.GONE);
        }


        // The accept button is relabelled as the signature action, because accepting begins by
        // capturing a signature.
        tv_accept.setText(getString(R.string.act_sig_signature));
        tv_reject.setText(getString(R.string.act_approve_det_reject));

        // Rejecting needs a remark: the dialog's text becomes reject_reason in an action request
        // with approval_flag 2.
        tv_reject.setOnClickListener(v -> {
            new RemarkDialog(this,
                    getString(R.string.act_reg_remark_title),
                    getString(R.string.act_reg_remark_hint),
                    getString(R.string.str_submit),
                    new RemarkDialogCallBackClickListener() {
                        @Override
                        public void onSelect(DialogInterface dialog, String result) {
                            dialog.dismiss();

                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("document_request_id", documentRequestId);
                                jsonObject.put("approval_flag", 2);
                                jsonObject.put("reject_reason", result);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // On a JSONException the body is still posted with whatever keys were
                            // put before the failure.
                            callPostData("api/document_requests/action", jsonObject, true, false);
                        }
                    }).show();
        });
        // Approval does not post here; the signature comes back through onActivityResult, is
        // uploaded, and only a successful upload posts approval_flag 1.
        tv_accept.setOnClickListener(v -> {
            Intent intent = new Intent(DocsViewApprovalDetailActivity.this, SignatureActivity.class);
            intent.putExtra("MODULE_NAME", "hr_doc_signature");
            startActivityForResult(intent, INTENT_SIGN);
        });

        tv_download.setOnClickListener(v -> {
            // Does nothing until the get_comtel_hr_document reply has set downloadUrl; in the
            // preview flow the button is hidden and downloadUrl stays empty.
            if (!downloadUrl.equals("")) {
                // This loader is dismissed by the completion receiver, or in the catch below if
                // building or enqueuing the request throws.
                hepProgressDialog = LanvitiaProgressDialog.showLoader(this, false);
                try {
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
                    request.allowScanningByMediaScanner();
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    // A URL with ".pdf" keeps its own last path segment, so ".../files/letter.pdf"
                    // with "/Others" saves as Download/<app name>/Others/letter.pdf; otherwise the
                    // server filename plus ".pdf" is used.
                    if (downloadUrl.toLowerCase().contains(".pdf")) {
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/" + getString(R.string.app_name) + download_path + "/" + Uri.parse(downloadUrl).getLastPathSegment());
                    } else {
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/" + getString(R.string.app_name) + download_path + "/" + downloadFileName + ".pdf");
                    }

                    // The returned id is kept so the receiver can skip completion broadcasts that
                    // belong to other downloads.
                    downloadID = ((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
                } catch (Exception e) {
                    e.printStackTrace();
                    hepProgressDialog.dismiss();
                }
            }
        });

        // The loader is dismissed on every completion broadcast, but the alert is shown only when
        // the id matches downloadID and the download succeeded.
        onDownloadComplete = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (hepProgressDialog != null)
                    hepProgressDialog.dismiss();
                //Fetching the download id received with the broadcast
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                //Checking if the received broadcast is for our enqueued download by matching download id
                if (downloadID == id) {
                    boolean success = false;
                    Cursor cursor = ((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query().setFilterById(id));
                    if (cursor != null) {
                        if (cursor.moveToFirst())
                            success = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
                        cursor.close();
                    }
                    // A missing row or any status other than successful stops here silently,
                    // leaving the user with only the dismissed loader.
                    if (!success) return;
                    commonHepAlertCallBack("Downloaded successfully. Please check in : /Download/" + getString(R.string.app_name) + download_path, new NativeDialogClickListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            dialog.dismiss();
                            // Confirming deactivates the request with NO_ALERT in the body and
                            // closes the screen; onSuccessResponse has no case for the deactivate
                            // reply.
                            callDeactivateDocument();
                            if (fromPush) {
                                Intent intent = new Intent(DocsViewApprovalDetailActivity.this, DashboardActivity.class);
                                startActivity(intent);
                            }
                            finish();
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        };
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED);

        // The document request goes out only after the buttons and receiver are set up.
        callDocumentUrl();
    }

    private void callDeactivateDocument() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("document_request_id", documentRequestId);
            jsonObject.put("NO_ALERT", "NO_ALERT");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/deactivate_document_request", jsonObject, false, false);
    }

    private void callDocumentUrl() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("document_request_id", documentRequestId);
            // The id is sent under both keys because this one body is posted to whichever of the
            // two endpoints fromPage selects.
            jsonObject.put("document_id", documentRequestId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData(fromPage.equals("APPROVAL") ? "api/document_requests/preview" : "api/get_comtel_hr_document", jsonObject, true, false);
    }

    @Override
    public void onBackPressed() {
        if (fromPush) {
            Intent intent = new Intent(this, DashboardActivity.class);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Does nothing when NetworkConnectivity reports no connection or navURL is null, which leaves
     * the WebView blank.
     */
    private void viewDocsWeb(String navURL) {
        if (NetworkConnectivity.checkNow(this)) {
            webView_custom.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    try {
                        // Window progress runs from 0 to 10000, so the WebView's 0–100 value is
                        // scaled: 40 becomes 4000. The bar is shown again whenever a load below
                        // 100 starts and is hidden at 100.
                        setProgress(newProgress * 100);
                        if (newProgress < 100 && progressBar_web.getVisibility() == ProgressBar.GONE)
                            progressBar_web.setVisibility(View.VISIBLE);
                        progressBar_web.setProgress(newProgress);
                        if (newProgress == 100)
                            progressBar_web.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    setTitle(title);
                }
            });

            webView_custom.getSettings().setJavaScriptEnabled(true);
            webView_custom.getSettings().setLoadWithOverviewMode(true);
            webView_custom.getSettings().setUseWideViewPort(true);
            // File access is on, but the next two settings stop file-URL pages from reaching other
            // files or other origins.
            webView_custom.getSettings().setAllowFileAccess(true);
            webView_custom.getSettings().setAllowFileAccessFromFileURLs(false);
            webView_custom.getSettings().setAllowUniversalAccessFromFileURLs(false);
            if (navURL != null) {
                if (navURL.toLowerCase().endsWith(".html")) {
                    if (navURL.contains("https://") || navURL.contains("http://")) {
                        webView_custom.loadUrl(navURL);
                    } else {
                        webView_custom.loadUrl("https://" + navURL);
                    }
                } else if (navURL.toLowerCase().endsWith(".pdf")) {
                    // A PDF URL is URL-encoded into the query of an embedded online viewer,
                    // wrapped in a full-size iframe, and loadData renders that HTML.
                    String pdf = "<iframe src='https://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(navURL) + "' width = '100%' height = '100%' style = 'border: none;' ></iframe >";
                    NativeUtils.ErrorLog("navURL", "navURL " + pdf);
                    webView_custom.loadData(pdf, "text/html", "UTF-8");
                } else {
                    NativeUtils.ErrorLog("navURL", navURL);
                    // Any other extension is loaded as given, with no scheme added.
                    webView_custom.loadUrl(navURL);
                }
            }
        }
    }


    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onSuccessResponse(String url, String result) {
        // Dispatches on the API path; paths with no case, such as the deactivate call, are
        // ignored.
        switch (url) {
            case "api/document_requests/preview":
                // A true status switches the screen to approval mode, hiding download, showing
                // sign and reject, and loading request_url; a null parse or false status goes to
                // NativeUtils.successNoAlert.
                DocsApprovalListResult docsApprovalListResult_preview = new Gson().fromJson(NativeUtils.getJsonReader(result), DocsApprovalListResult.class);
                if (docsApprovalListResult_preview != null) {
                    if (docsApprovalListResult_preview.getStatus()) {
                        tv_download.setVisibility(View.GONE);
                        ll_accept_reject.setVisibility(View.VISIBLE);
                        viewDocsWeb(docsApprovalListResult_preview.getRequestUrl());
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            case "api/document_requests/action":
                SuccessResult successResultAction = new Gson().fromJson(NativeUtils.getJsonReader(result), SuccessResult.class);

                if (successResultAction != null) {
                    if (successResultAction.getStatus()) {
                        commonHepAlertCallBack(successResultAction.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                dialog.dismiss();
                                if (fromPush) {
                                    Intent intent = new Intent(DocsViewApprovalDetailActivity.this, DashboardActivity.class);
                                    startActivity(intent);
                                } else {
                                    // When not opened from a push, this sets newTlUpdateFlag to
                                    // "R" and returns RESULT_OK so the screen that launched this
                                    // one can tell an action was taken.
                                    LanvitiaSessionManager.newTlUpdateFlag = "R";
                                    setResult(RESULT_OK, new Intent());
                                }
                                finish();
                            }

                            // Left empty, so the negative button neither dismisses the dialog nor
                            // closes the screen.
                            @Override
                            public void onNegative(DialogInterface dialog) {
                            }
                        });
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;

            case "api/get_comtel_hr_document":
                DocsApprovalListResult docsApprovalListResult = new Gson().fromJson(NativeUtils.getJsonReader(result), DocsApprovalListResult.class);
                if (docsApprovalListResult != null) {
                    if (docsApprovalListResult.getStatus()) {
                        // Filename and URL are stored before loading because the download button
                        // reads them later; the same pdf_url is both displayed and downloaded.
                        downloadFileName = docsApprovalListResult.getFilename();
                        tv_download.setVisibility(View.VISIBLE);
                        ll_accept_reject.setVisibility(View.GONE);
                        downloadUrl = docsApprovalListResult.getPdfUrl();
                        viewDocsWeb(downloadUrl);
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;

            case "api/claim_attachments":
                // Reply to the signature upload; on success, the returned attachments become
                // manager_sign in an approval action with approval_flag 1.
                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(result), SuccessResult.class);

                if (successResult != null) {
                    if (successResult.getStatus()) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("document_request_id", documentRequestId);
                            jsonObject.put("approval_flag", 1);
                            jsonObject.put("manager_sign", successResult.getAttachments());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callPostData("api/document_requests/action", jsonObject, true, false);

                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
        }

    }

    /**
     * Failed requests get no handling on this screen.
     */
    @Override
    public void onFailureResponse(String url, String result) {

    }

    /**
     * Assigned in initViews from the PATH extra before any download can start; it is used in both
     * the destination path and the success message.
     */
    private String download_path = "";
    private String downloadUrl = "";
    /**
     * Used only when downloadUrl has no ".pdf", as the saved file's base name.
     */
    private String downloadFileName = "";
    BroadcastReceiver onDownloadComplete;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The signature screen returns a file path under URL; a cancelled result, a missing extra
        // or a file that does not exist means nothing is uploaded and the request stays pending.
        if (requestCode == INTENT_SIGN) {
            if (resultCode == RESULT_OK && data != null) {
                String url = data.getStringExtra("URL");
                if (url != null) {
                    NativeUtils.ErrorLog("Cropping", "" + url);
                    File file = new File(url);
                    if (file.exists()) {
                        uploadFile(file.getAbsolutePath());
                    }
                }

            }
        }
    }

    private void uploadFile(String path) {
        JSONObject jsonObject = new JSONObject();
        try {
            // image_type matches the MODULE_NAME given to SignatureActivity; the file goes in the
            // form field "attachment".
            jsonObject.put("image_type", "hr_doc_signature");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        callPostUpload("api/claim_attachments", "attachment", path, jsonObject, true);
    }

    @Override
    public void onRequestPermissionsResult(boolean isPermissionOn, int code) {
    }

    @Override
    public void onLocationResponse() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initViews has registered the
        // receiver.
        if (onDownloadComplete != null) unregisterReceiver(onDownloadComplete);
        if (webView_custom != null) {
            try {
                // Any exception from destroy is swallowed so it cannot interrupt teardown.
                webView_custom.destroy();
            } catch (Exception e) {
            }
        }
    }
}
