/*
 * Lists HR documents of one type, either as the months of a year the user steps through or as a
 * flat list of years handed in by the caller, and fetches the tapped document from the server. In
 * month mode the month list for the shown year is loaded from a payslip months endpoint. The
 * previous and next arrows are bounded by the joining year and by the current year or a
 * future-month limit. A tapped item is posted to the endpoint built from the APITYPE extra. The
 * reply either opens the file in a web view or, for zip and rar links, downloads it through
 * DownloadManager after a permission check. Year items needing a signature first open a signature
 * screen, upload the image, then repeat the request; selected_position, signature_url and fileUrl
 * carry state across these asynchronous steps.
 */
package com.lanvitia.peopledesk.mytab;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.WebViewForAUrl;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.youtab.DocumentYearsResponse;
import com.lanvitia.peopledesk.models.youtab.PayslipMonthResponce;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MyDocsMonthYearActivity extends LanvitiaBaseActivity {
    LinearLayout ll_empty, ll_year_selector;
    ImageView iv_prev_button, iv_next_button;
    TextView tv_year_display;

    /**
     * docType is the raw APITYPE extra and is also sent as doc_type; fileUrl keeps the last zip or
     * rar link until the permission callback starts its download.
     */
    String docType = "", fileUrl = "", optionType = "";
    RecyclerView rv_payslip_list;
    MyDocMonthYearAdapter monthYearAdapter;
    boolean isYearOnly = false;
    /**
     * In year-only mode this list is replaced by the one from the intent before the adapter is
     * built, so the adapter holds the replacement rather than this empty list.
     */
    List<DocumentYearsResponse.Response> years = new ArrayList<>();
    Dialog lanvitiaProgressDialog;
    BroadcastReceiver onDownloadComplete;
    String signature_title = "";
    String signature_url = "";
    /**
     * selected_position stays -1 until an item is tapped; INTENT_SIGNATURE is the request code
     * that links the signature screen to onActivityResult.
     */
    int signature_Flag, selected_position = -1, INTENT_SIGNATURE = 101;
    /**
     * Stays -1 when the extra is absent; only values above zero are sent to the server or used to
     * allow future years.
     */
    int futureMonthLimit = -1;
    /**
     * Set by enqueue; the completion receiver compares incoming ids against it so only this
     * screen's download is reported.
     */
    long downloadID = -1;
    String apiName, apiType;
    /**
     * Dates of joining arrive as yyyy-MM-dd and are re-formatted with sdf_year to get the year,
     * e.g. "2019-07-15" becomes "2019" and then the int 2019.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdf_year = new SimpleDateFormat("yyyy");
    Calendar calendar;
    /**
     * join_year is the lower bound for the previous arrow and year is the year currently displayed
     * and requested; a failed parse leaves join_year at its earlier value, 0 at first.
     */
    int join_year, year;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_payslip, this);
    }

    /**
     * Shared with the adapter and refilled in place with clear and addAll, so the adapter's
     * reference stays valid.
     */
    List<PayslipMonthResponce.MonthList> monthLists = new ArrayList<>();

    @Override
    public void onSuccessResponse(String apiTag, String response) {
        // Document replies come back tagged with apiType, which tells them apart from month-list
        // and signature-upload replies.
        if (apiTag.equals(apiType)) {
            PayslipMonthResponce responce = new Gson().fromJson(NativeUtils.getJsonReader(response), PayslipMonthResponce.class);
            if (responce != null) {
                if (responce.getStatus()) {
                    if (isYearOnly) {
                        // Items that are not documents-with-signature get their signature flag
                        // reset to 0 after a successful fetch, so the next tap on them requests
                        // the document directly.
                        if (years.get(selected_position).getDocumentsWithSignature() != 1) {
                            years.get(selected_position).setSignatureFlag(0);
                        }
                        if (monthYearAdapter != null) {
                            monthYearAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (monthLists.get(selected_position).getDocumentsWithSignature() != 1) {
                            monthLists.get(selected_position).setSignatureFlag(0);
                        }
                        if (monthYearAdapter != null) {
                            monthYearAdapter.notifyDataSetChanged();
                        }
                    }
                    // An empty URL with a non-empty message shows that message; when both are
                    // empty nothing visible happens.
                    if (!responce.getUrl().equals("")) {
                        // Archives are downloaded instead of shown; the URL is stored because the
                        // download only starts from onRequestPermissionsResult with request code
                        // 113.
                        if (responce.getUrl().toLowerCase().endsWith(".zip") || responce.getUrl().toLowerCase().endsWith(".rar")) {
                            fileUrl = responce.getUrl();
                            checkPermission(113, downloadPermission);
                        } else {
                            Intent intent = new Intent(this, WebViewForAUrl.class);
                            intent.putExtra("URL", responce.getUrl());
                            intent.putExtra("Title", responce.getFilename());
                            // PATH names the web view's folder as "Hr Docs" plus the screen title
                            // from the NAME extra.
                            intent.putExtra("PATH", "Hr Docs/" + apiName);
                            // In year-only mode only documents-with-signature items get extras:
                            // flag 1 passes what the viewer needs for signing with DOWNLOAD_FLAG
                            // false, any other flag sets DOWNLOAD_FLAG true; other year items get
                            // just URL, title and path.
                            if (isYearOnly) {
                                if (years.get(selected_position).getDocumentsWithSignature() == 1) {
                                    if (years.get(selected_position).getSignatureFlag() == 1) {
                                        intent.putExtra("DOC_TYPE", docType);
                                        intent.putExtra("DOWNLOAD_FLAG", false);
                                        intent.putExtra("SIGNATURE_TITLE", signature_title);
                                        intent.putExtra("YEAR", years.get(selected_position).getYear());
                                        intent.putExtra("DOC_WITH_SIGN", years.get(selected_position).getDocumentsWithSignature());
                                    } else {
                                        intent.putExtra("DOWNLOAD_FLAG", true);
                                    }
                                }
                            } else {
                                // Month mode always sends doc type, title, the displayed year and
                                // the item's month; YEAR comes from the year field, not from the
                                // item.
                                intent.putExtra("DOC_TYPE", docType);
                                intent.putExtra("SIGNATURE_TITLE", signature_title);
                                intent.putExtra("YEAR", String.valueOf(year));
                                intent.putExtra("MONTH", String.valueOf(monthLists.get(selected_position).getMonth()));
                                if (monthLists.get(selected_position).getDocumentsWithSignature() == 1) {
                                    if (monthLists.get(selected_position).getSignatureFlag() == 1) {
                                        intent.putExtra("DOC_WITH_SIGN", monthLists.get(selected_position).getDocumentsWithSignature());
                                    } else {
                                        intent.putExtra("DOWNLOAD_FLAG", true);
                                    }
                                }
                            }
                            // Both checks write the same TYPE key, so when both types are "html"
                            // the second put repeats the same value.
                            if (responce.getIncentiveType().equals("html")) {
                                intent.putExtra("TYPE", responce.getIncentiveType());
                            }
                            if (responce.getReimbursementType().equals("html")) {
                                intent.putExtra("TYPE", responce.getReimbursementType());
                            }
                            startActivity(intent);
                        }
                    } else if (!responce.getMessage().equals("")) {
                        commonHepAlertCallBack(responce.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });
                    }
                } else {
                    // A false status or an unparsable reply falls back to
                    // NativeUtils.successNoAlert, here and in the other branches.
                    NativeUtils.successNoAlert(MyDocsMonthYearActivity.this);
                }
            } else {
                NativeUtils.successNoAlert(MyDocsMonthYearActivity.this);
            }
        } else if (apiTag.equals("api/payslip_months") || apiTag.equals("api/v1/payslip_months")) {
            PayslipMonthResponce responce = new Gson().fromJson(NativeUtils.getJsonReader(response), PayslipMonthResponce.class);
            if (responce != null) {
                if (responce.getStatus()) {
                    monthLists.clear();
                    monthLists.addAll(responce.getMonthList());
                    // A non-zero default year from the server replaces the locally chosen year, so
                    // later arrow clicks step from the server's year; 0 keeps the local one.
                    if (responce.getDefaultYear() != 0) {
                        year = responce.getDefaultYear();
                        tv_year_display.setText(String.valueOf(year));
                    }
                    try {
                        // The joining year is refreshed from the server's date of joining; on a
                        // parse failure the value taken from the intent stays.
                        join_year = Integer.parseInt(sdf_year.format(simpleDateFormat.parse(responce.getDateOfJoin())));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (monthYearAdapter != null) {
                        monthYearAdapter.notifyDataSetChanged();
                    }
                    // An empty month list swaps the RecyclerView for the empty-state layout.
                    if (monthLists.size() <= 0) {
                        rv_payslip_list.setVisibility(View.GONE);
                        ll_empty.setVisibility(View.VISIBLE);
                    } else {
                        rv_payslip_list.setVisibility(View.VISIBLE);
                        ll_empty.setVisibility(View.GONE);
                    }
                } else {
                    NativeUtils.successNoAlert(MyDocsMonthYearActivity.this);
                }
            } else {
                NativeUtils.successNoAlert(MyDocsMonthYearActivity.this);
            }
        } else if (apiTag.equals("api/claim_attachments")) {
            SuccessResult result = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
            if (result != null) {
                if (result.getStatus()) {
                    // Guards against an upload reply arriving while no item has been tapped.
                    if (selected_position >= 0) {
                        signature_url = result.getAttachments();
                        if (isYearOnly) {
                            // Year-only requests pass an empty month, which callOtherDocuments
                            // leaves out of the body anyway.
                            callOtherDocuments(apiType, years.get(selected_position).getYear(), "");
                        } else {
                            callOtherDocuments(apiType, monthLists.get(selected_position).getYear(), monthLists.get(selected_position).getMonth());
                        }
                    }
                } else {
                    NativeUtils.successNoAlert(MyDocsMonthYearActivity.this);
                }
            } else {
                NativeUtils.successNoAlert(MyDocsMonthYearActivity.this);
            }
        }
    }

    @Override
    public void onFailureResponse(String apiTag, String response) {

    }

    @Override
    public void onRequestPermissionsResult(boolean statusArray, int requestCode) {
        // Only request 113 from the archive branch starts a download, and only when permission was
        // granted and a URL was stored.
        if (statusArray && requestCode == 113) {
            if (!fileUrl.equals("")) {
                downloadFile();
            }
        }
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    protected void initViews() {
        // The NAME extra is both the header title and the folder name used in download paths and
        // messages.
        setHeaderCustomActionBar(getIntent().getStringExtra("NAME"));
        apiName = getIntent().getStringExtra("NAME");
        docType = getIntent().getStringExtra("APITYPE");
        // For example APITYPE "form_16" gives docType "form_16" and the endpoint and reply tag
        // "api/form_16".
        apiType = "api/" + getIntent().getStringExtra("APITYPE");
        optionType = getIntent().getStringExtra("FROM");
        futureMonthLimit = getIntent().getIntExtra("FUTURE_MONTH_LIMIT", -1);
        // FROM chooses the mode: "YEAR_ONLY" shows the caller's year list, "future_month_year"
        // lets the next arrow go past the current year, and the value is also sent as option_type.
        isYearOnly = optionType.equals("YEAR_ONLY");
        try {
            join_year = Integer.parseInt(sdf_year.format(simpleDateFormat.parse(getIntent().getStringExtra("DOJ"))));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (getIntent().hasExtra("SIGNATURE_FLAG")) {
            signature_Flag = getIntent().getIntExtra("SIGNATURE_FLAG", 0);
        }
        if (getIntent().hasExtra("SIGNATURE_TITLE")) {
            signature_title = getIntent().getStringExtra("SIGNATURE_TITLE");
        }

        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        ll_year_selector = (LinearLayout) findViewById(R.id.ll_year_selector);
        iv_prev_button = (ImageView) findViewById(R.id.iv_prev_button);
        iv_next_button = (ImageView) findViewById(R.id.iv_next_button);
        tv_year_display = (TextView) findViewById(R.id.tv_year_display);
        rv_payslip_list = (RecyclerView) findViewById(R.id.rv_payslip_list);

        if (isYearOnly) {
            ll_year_selector.setVisibility(View.GONE);
            // The year list arrives serialized from the caller, so there is nothing to step
            // through and the selector is hidden.
            years = (List<DocumentYearsResponse.Response>) getIntent().getSerializableExtra("YEARS");
        } else {
            ll_year_selector.setVisibility(View.VISIBLE);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_payslip_list.setLayoutManager(linearLayoutManager);
        // The adapter gets the mode flag and both lists and draws whichever the flag selects;
        // in-place changes show after notifyDataSetChanged.
        monthYearAdapter = new MyDocMonthYearAdapter(this, isYearOnly, years, monthLists);
        rv_payslip_list.setAdapter(monthYearAdapter);
        calendar = Calendar.getInstance();
        // The display starts at the current calendar year, which also caps the next arrow outside
        // future mode.
        year = calendar.get(Calendar.YEAR);
        iv_next_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a limit of 3 in November of year Y, allowNextYearData sees a date in
                // February of Y+1, so the arrow moves to Y+1 once and then stops; otherwise it
                // moves up only while the shown year is below the current one.
                if (optionType.equals("future_month_year") && allowNextYearData()) {
                    year++;
                    callYearPayslip(year);
                } else if (calendar.get(Calendar.YEAR) > year) {
                    year++;
                    callYearPayslip(year);
                }
            }
        });
        iv_prev_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The arrow steps back only while the shown year is above join_year, so it stops
                // on the joining year itself.
                if (join_year < year) {
                    year--;
                    callYearPayslip(year);
                }
            }
        });
        monthYearAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Saved before any request because the reply handlers and the signature flow look
                // up the tapped item by this index later.
                selected_position = position;

                if (isYearOnly) {
                    // Documents-with-signature years are fetched at once; other years with flag 1
                    // go to the signature screen first, flag 0 fetches directly, and any other
                    // flag does nothing.
                    if (years.get(selected_position).getDocumentsWithSignature() == 1) {
                        callOtherDocuments(apiType, years.get(position).getYear(), "");
                    } else {
                        if (years.get(selected_position).getSignatureFlag() == 1) {
                            Intent intent = new Intent(MyDocsMonthYearActivity.this, SignatureActivity.class);
                            intent.putExtra("TITLE", signature_title);
                            intent.putExtra("MODULE_NAME", "hr_doc_signature");
                            // The captured signature comes back through onActivityResult with this
                            // request code.
                            startActivityForResult(intent, INTENT_SIGNATURE);
                        } else {
                            if (years.get(selected_position).getSignatureFlag() == 0) {
                                callOtherDocuments(apiType, years.get(position).getYear(), "");
                            }
                        }
                    }
                } else {
                    // Month items are always fetched directly, without the signature step.
                    callOtherDocuments(apiType, monthLists.get(position).getYear(), monthLists.get(position).getMonth());
                }
            }
        });

        onDownloadComplete = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                //Fetching the download id received with the broadcast
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // Completion broadcasts for other download ids are ignored and leave the loader
                // showing.
                if (downloadID == id) {
                    LanvitiaProgressDialog.dismissLoader(lanvitiaProgressDialog);
                    // Success is read from the download's status column; a missing row or failed
                    // status only hides the loader, with no message.
                    boolean success = false;
                    Cursor cursor = ((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query().setFilterById(id));
                    if (cursor != null) {
                        if (cursor.moveToFirst())
                            success = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
                        cursor.close();
                    }
                    if (!success) return;
                    // A form_16 zip gets an extra note about unzipping; both messages name the
                    // folder used in downloadFile.
                    if (docType.equals("form_16") && fileUrl.toLowerCase().endsWith(".zip")) {
                        commonHepAlert("Downloaded successfully. Please check in : /Download/" + getString(R.string.app_name) + "/Hr Docs/" + apiName + ". \n (Form 16 is in Zip file format. Download a Zip & Unzip app in your mobile to access this.)");
                    } else {
                        commonHepAlert("Downloaded successfully. Please check in : /Download/" + getString(R.string.app_name) + "/Hr Docs/" + apiName);
                    }
                }
            }
        };
        // Registered here and unregistered in onDestroy, so it lives exactly as long as the
        // activity.
        registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED);
        // Year-only mode already has its list from the intent, so only month mode loads data on
        // start.
        if (!isYearOnly) {
            callYearPayslip(year);
        }
    }

    /**
     * The body holds the year, the month only in month mode, and the signature once one has been
     * uploaded; signature_url stays set for the rest of the activity, so every later request here
     * carries it.
     */
    private void callOtherDocuments(String apiType, String year, String month) {
        calendar = Calendar.getInstance();
        JSONObject object = new JSONObject();
        try {
            object.put("year", year);
            if (!isYearOnly) {
                object.put("month", month);
            }
            if (!signature_url.equals("")) {
                object.put("signature", signature_url);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply comes back tagged with apiType and is handled in the first branch of
        // onSuccessResponse.
        callPostData(apiType, object, true, false);
    }

    /**
     * Updates the shown year before the request, so the label changes even if the call fails; the
     * year is sent as a string.
     */
    public void callYearPayslip(int year) {
        tv_year_display.setText(String.valueOf(year));
        JSONObject object = new JSONObject();
        try {
            object.put("year", String.valueOf(year));
            if (!signature_url.equals("")) {
                object.put("signature", signature_url);
            }
            if (futureMonthLimit > 0) {
                object.put("future_month_limit", futureMonthLimit);
            }
            object.put("option_type", optionType);
            object.put("doc_type", docType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A stored value of "1" routes the call through the MSS employee request to the v1
        // endpoint; any other value uses the plain endpoint.
        if (LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_payslip_mss").equals("1")) {
            callPostDataMssEmployee("api/v1/payslip_months", object, true, false);
        } else {
            callPostData("api/payslip_months", object, true, false);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A shared flag raised elsewhere closes this screen when it comes back to the front; it is
        // cleared first so it acts only once.
        if (LanvitiaSessionManager.tempUpdateFlag) {
            LanvitiaSessionManager.tempUpdateFlag = false;
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (onDownloadComplete != null) {
            unregisterReceiver(onDownloadComplete);
        }
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The signature screen returns a local file path in its URL extra, and only a file that
        // exists on disk is uploaded.
        if (requestCode == INTENT_SIGNATURE && resultCode == RESULT_OK) {
            if (data != null) {
                String image_url = data.getStringExtra("URL");
                if (image_url != null) {
                    NativeUtils.ErrorLog("Cropping", "" + image_url);
                    File file = new File(image_url);
                    if (file.exists()) {
                        uploadFile(file.getAbsolutePath());
                    }
                }
            }
        }
    }

    /**
     * Without a positive limit this returns false, so future mode falls back to the current-year
     * cap in the next-arrow listener.
     */
    private Boolean allowNextYearData() {
        if (futureMonthLimit > 0) {
            Calendar instance = Calendar.getInstance();
            instance.add(Calendar.MONTH, futureMonthLimit);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy", Locale.ENGLISH);
            String dateString = dateFormat.format(instance.getTimeInMillis());
            return Integer.parseInt(dateString) > year;
        }
        return false;
    }

    private void downloadFile() {
        // The file goes to Downloads/<app name>/Hr Docs/<NAME>/<last URL path segment>, the folder
        // the completion message reports.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fileUrl));
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/" + getString(R.string.app_name) + "/Hr Docs/" + apiName + "/" + Uri.parse(fileUrl).getLastPathSegment());
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        downloadID = manager.enqueue(request);
        // The loader stays up until the completion receiver sees this download's id.
        lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(this, false);
    }

    /**
     * Uploads the signature image under the form field "attachment" with image_type
     * hr_doc_signature; the reply arrives tagged api/claim_attachments.
     */
    private void uploadFile(String attachment) {
        JSONObject object = new JSONObject();
        try {
            object.put("image_type", "hr_doc_signature");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostUpload("api/claim_attachments", "attachment", attachment, object, true);
    }
}
