/*
 * Shows a consent document in a dialog and records the employee's choice on the server. When the
 * dialog is created, initViews styles the two buttons, wires up the WebView and the button
 * listeners, and then calls callConsentApi. That call posts the consent id from the dashboard
 * popup data and fills the title, page and buttons from the parsed ConsentResponse. The response
 * is kept in a field and read again by the accept and reject listeners, which pass its agree or
 * skip type to callSubmitApi. A successful submit reports back through the
 * NativeDialogClickListener and hands over this dialog.
 */
package com.lanvitia.peopledesk.dashboard.popup;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.dashboard.DashboardActivity;
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.models.dashboard.DashboardResult;
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog;
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.utils.ProjectUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsentPopupDialog extends Dialog {
    /**
     * Kept as DashboardActivity rather than a plain Context because the accept listener calls its
     * commonHepAlert to show the checkbox alert.
     */
    DashboardActivity activity;
    /**
     * Supplies the consent id and the API path for the first request only; the submit request
     * takes its id from consentResponse instead.
     */
    DashboardResult.DefaultPopupData defaultPopupData;
    NativeDialogClickListener callback;
    private ProgressBar progress_loader;
    private WebView wv_data;
    private LinearLayout ll_bottom;
    private TextView tv_reject, tv_accept, tv_consent_title;
    private CheckBox cb_term;
    /**
     * Stays null until callConsentApi parses a successful reply; the accept and reject listeners
     * read it.
     */
    ConsentResponse consentResponse;


    public ConsentPopupDialog(DashboardActivity activity, DashboardResult.DefaultPopupData defaultPopupData, NativeDialogClickListener callback) {
        super(activity, R.style.MyDialogConsentPopup);
        this.activity = activity;
        this.defaultPopupData = defaultPopupData;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView adds content, so this order is
        // required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_consent_popup);

        if (getWindow() != null) {
            // The dialog takes the full screen width but only as much height as its content, and
            // the transparent background lets the layout's own shape show at the edges.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setTitle("");
        initViews();
    }

    private void initViews() {
        progress_loader = findViewById(R.id.progress_loader);
        wv_data = findViewById(R.id.wv_data);
        ll_bottom = findViewById(R.id.ll_bottom);
        tv_reject = findViewById(R.id.tv_reject);
        tv_accept = findViewById(R.id.tv_accept);
        tv_consent_title = findViewById(R.id.tv_consent_title);

        cb_term = findViewById(R.id.cb_term);
        // The loader starts visible and is hidden by onProgressChanged once the page reports 100.
        progress_loader.setVisibility(View.VISIBLE);

        // Both buttons get a rectangle with 15-pixel rounded corners: accept uses the action color
        // and reject the disabled action color.
        GradientDrawable draw = new GradientDrawable();
        draw.setShape(GradientDrawable.RECTANGLE);
        draw.setCornerRadius(15f);
        draw.setColor(ContextCompat.getColor(activity, R.color.app_action_color));
        tv_accept.setBackground(draw);
        GradientDrawable draw2 = new GradientDrawable();
        draw2.setShape(GradientDrawable.RECTANGLE);
        draw2.setCornerRadius(15f);
        draw2.setColor(ContextCompat.getColor(activity, R.color.app_action_disable_color));
        tv_reject.setBackground(draw2);

        // allow browser set title
        wv_data.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                /* Activities and WebViews measure progress with different scales.
                  The progress meter will automatically disappear when we reach 100% */
                super.onProgressChanged(view, progress);
                try {
                    progress_loader.setProgress(progress * 100);
                    // Shows the loader again if a new load starts after an earlier one finished,
                    // for example when a link is followed inside the page.
                    if (progress < 100 && progress_loader.getVisibility() == ProgressBar.GONE) {
                        progress_loader.setVisibility(ProgressBar.VISIBLE);
                    }
                    progress_loader.setProgress(progress);
                    if (progress == 100) {
                        progress_loader.setVisibility(ProgressBar.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Passes the page's title on to the dialog's own title.
                setTitle(title);
            }
        });

        wv_data.setWebViewClient(new WebViewClient() {

            // Always returns true, so the WebView never follows a link by itself. Each scheme
            // below is routed by hand, https links are reloaded into this same WebView, and any
            // other URL is not loaded.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                NativeUtils.ErrorLog("clicked_url", url);
                // For WhatsApp links, an installed WhatsApp gets a VIEW intent for the link. If
                // that throws, a plain-text share aimed at the WhatsApp package is tried. Without
                // WhatsApp, a share to any app is sent.
                if (url != null && url.startsWith("whatsapp://")) {
                    if (NativeUtils.isAppInstalled(activity, "com.whatsapp")) {
                        try {
                            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                        } catch (Exception ex) {
                            try {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_SEND);
                                intent.putExtra(Intent.EXTRA_TEXT, url.substring(22));
                                intent.setType("text/plain");
                                intent.setPackage("com.whatsapp");
                                activity.startActivity(intent);
                            } catch (Exception ec) {

                            }
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_TEXT, url.substring(22));
                        intent.setType("text/plain");
                        activity.startActivity(intent);
                    }
                } else if (url != null && url.startsWith("shareurl://")) {
                    // Pages may deliver the link HTML-escaped, so "&amp;" is restored to "&"
                    // before the text is shared.
                    url = url.replaceAll("&amp;", "&");
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, url.substring(11));
                    intent.setType("text/plain");
                    activity.startActivity(intent);
                } else if (url != null && url.startsWith("intent://")) {
                    String[] params = new String[3];
                    params[0] = "web_external";
                    params[1] = "";
                    params[2] = url.replace("intent://", "");
                    ProjectUtils.redirect(activity, 0, 0, params);
                } else if (url != null && url.startsWith("https://play.google.com/store")) {
                    String re = "";
                    try {
                        String[] ar = url.split("id=");
                        if (ar.length >= 2) {
                            String[] ai = ar[1].split("&");
                            if (ai.length > 0) {
                                re = ai[0];
                            }
                        }
                    } catch (Exception e) {
                    }
                    // If the link has no "id=", the whole URL goes into the market link.
                    if (re.isEmpty()) {
                        re = url;
                    }
                    try {
                        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + re)));
                    } catch (ActivityNotFoundException anfe) {
                        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    }
                } else if (url != null && url.startsWith("mailto:")) {
                    String[] to = url.split("mailto:");
                    if (to.length >= 2) {
                        ProjectUtils.redirect(activity, 0, 0, "email", "", to[1]);
                    }
                } else if (url != null && url.startsWith("https:")) {
                    NativeUtils.ErrorLog("url", url);
                    // Secure web links stay inside the dialog because they load into the same
                    // WebView.
                    view.loadUrl(url);
                }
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
        // JavaScript and DOM storage are on for the consent pages, while file access and file-URL
        // access are off.
        wv_data.getSettings().setJavaScriptEnabled(true);
        wv_data.getSettings().setLoadWithOverviewMode(true);
        wv_data.getSettings().setUseWideViewPort(true);

        wv_data.getSettings().setAllowFileAccess(false);
        wv_data.getSettings().setDomStorageEnabled(true);
        wv_data.getSettings().setAllowFileAccessFromFileURLs(false);
        wv_data.getSettings().setAllowUniversalAccessFromFileURLs(false);

        // When the reply names a checkbox label, accepting requires the box to be ticked.
        // Otherwise the label's alert text from the reply is shown and nothing is sent.
        tv_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (consentResponse.getCheckboxLabelName().isEmpty()) {
                    callSubmitApi(true, consentResponse.getAgreeType());
                } else {
                    if (cb_term.isChecked()) {
                        callSubmitApi(true, consentResponse.getAgreeType());
                    } else {
                        activity.commonHepAlert(consentResponse.getCheckboxLabelAlert());
                    }
                }
            }
        });
        // Rejecting sends the skip type without any checkbox check.
        tv_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callSubmitApi(true, consentResponse.getSkipType());
            }
        });

        cb_term.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                cb_term.setChecked(isChecked);

            }
        });
        // Runs last so that the views, WebView clients and settings are ready before the reply
        // arrives and fills them.
        callConsentApi();
    }

    /**
     * Loads the consent body according to its type. "html" means navURL holds markup, which is
     * loaded with no base URL; any other type treats navURL as an address, and a null navURL loads
     * nothing.
     */
    private void callPageUrl(String navURL, String type) {
        if (navURL != null) {
            if (type.equals("html")) {
                wv_data.loadDataWithBaseURL(null, navURL, "text/html", "UTF-8", null);
            } else {
                if (navURL.toLowerCase().endsWith(".html")) {
                    if (navURL.contains("https://") || navURL.contains("http://")) {
                        wv_data.loadUrl(navURL);
                    } else {
                        wv_data.loadUrl("https://" + navURL);
                    }
                } else if (navURL.toLowerCase().endsWith(".pdf")) {
                    // A PDF address is appended to a Google Drive viewer URL inside a full-size
                    // iframe, so the WebView receives an HTML page that shows the viewer rather
                    // than the file itself.
                    String pdfURL = "<iframe src='https://drive.google.com/viewerng/viewer?embedded=true&url=" + navURL + "' width = '100%' height = '100%' style = 'border: none;' ></iframe >";
                    NativeUtils.ErrorLog("navURL", "navURL " + pdfURL);
                    wv_data.loadData(pdfURL, "text/html", "UTF-8");
                } else {
                    NativeUtils.ErrorLog("navURL", navURL);
                    wv_data.loadUrl(navURL);
                }
            }
        }
    }

    /**
     * Posts the consent id to the path named by the dashboard data, under "employee", and builds
     * the dialog from the reply.
     */
    private void callConsentApi() {
        Dialog progressDialog = LanvitiaProgressDialog.showLoader(activity, false);
        LanvitiaRestDataHelper lanvitiaDataHelper = new LanvitiaRestDataHelper(activity);
        JSONObject param = new JSONObject();
        try {
            param.put("consent_id", defaultPopupData.getConsentId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            lanvitiaDataHelper.postEnDataMss("employee", new String[]{defaultPopupData.getApiUrl()}, param, progressDialog, new LanvitiaDataCallback() {
                @Override
                public void onSuccess(String response) {
                    // Replies are ignored when the helper reports the request as cancelled.
                    if (!lanvitiaDataHelper.getCancelStatus()) {
                        consentResponse = NativeUtils.jsonToPojoParser(response, ConsentResponse.class);
                        if (consentResponse != null) {
                            if (consentResponse.getStatus()) {
                                tv_consent_title.setVisibility((consentResponse.getTitle().isEmpty()) ? View.GONE : View.VISIBLE);
                                tv_consent_title.setText(consentResponse.getTitle());

                                // A missing type defaults to "html", so the message is then
                                // treated as markup.
                                callPageUrl(consentResponse.getMessage(), consentResponse.getType() == null ? "html" : consentResponse.getType());
                                // The button row is hidden only when both the skip and agree texts
                                // are empty. Each button is then shown only if its own text is
                                // non-empty.
                                ll_bottom.setVisibility((consentResponse.getSkipText().isEmpty() && consentResponse.getAgreeText().isEmpty()) ? View.GONE : View.VISIBLE);
                                if (consentResponse.getSkipText().isEmpty()) {
                                    tv_reject.setVisibility(View.GONE);
                                } else {
                                    tv_reject.setVisibility(View.VISIBLE);
                                    tv_reject.setText(consentResponse.getSkipText());
                                }
                                if (consentResponse.getAgreeText().isEmpty()) {
                                    tv_accept.setVisibility(View.GONE);
                                    cb_term.setVisibility(View.GONE);
                                } else {
                                    tv_accept.setVisibility(View.VISIBLE);
                                    tv_accept.setText(consentResponse.getAgreeText());
                                    // The checkbox appears only alongside a visible accept button
                                    // and a non-empty label, the same label test the accept
                                    // listener uses.
                                    if (consentResponse.getCheckboxLabelName().isEmpty()) {
                                        cb_term.setVisibility(View.GONE);
                                    } else {
                                        cb_term.setVisibility(View.VISIBLE);
                                        cb_term.setText(consentResponse.getCheckboxLabelName());
                                    }
                                }
                            } else {
                                // A false status and an unparseable reply both go to
                                // NativeUtils.successNoAlert.
                                NativeUtils.successNoAlert(activity);
                            }
                        } else {
                            NativeUtils.successNoAlert(activity);
                        }
                    }
                }

                @Override
                public void onFailure(String statusMsg, CommonErrorResult error) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the consent id from the fetched response and the chosen type to a fixed submit path.
     * val picks whether a successful reply calls onPositive or onNegative; both listeners shown
     * pass true, so the accept-or-skip choice reaches the server only through type.
     */
    private void callSubmitApi(boolean val, String type) {
        Dialog progressDialog = LanvitiaProgressDialog.showLoader(activity, false);
        LanvitiaRestDataHelper lanvitiaDataHelper = new LanvitiaRestDataHelper(activity);
        JSONObject param = new JSONObject();
        try {
            param.put("consent_id", consentResponse.getConsentId());
            param.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            lanvitiaDataHelper.postEnDataMss("employee", new String[]{"api/v1/submit-consent-response"}, param, progressDialog, new LanvitiaDataCallback() {
                @Override
                public void onSuccess(String response) {
                    if (!lanvitiaDataHelper.getCancelStatus()) {
                        ConsentResponse successResponse = NativeUtils.jsonToPojoParser(response, ConsentResponse.class);
                        if (successResponse != null) {
                            // The callback fires only when the reply parses and its status is
                            // true.
                            if (successResponse.getStatus()) {
                                if (val) {
                                    callback.onPositive(ConsentPopupDialog.this);
                                } else {
                                    callback.onNegative(ConsentPopupDialog.this);
                                }
                            } else {
                                NativeUtils.successNoAlert(activity);
                            }
                        } else {
                            NativeUtils.successNoAlert(activity);
                        }
                    }
                }

                @Override
                public void onFailure(String statusMsg, CommonErrorResult error) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
