/*
 * Shows an employee's payslip months for one year and turns a tapped month into either an in-app
 * viewer screen or a saved file. Year browsing calls callYearPayslip, and its response in
 * onSuccessResponse refills the shared monthLists shown by PayslipListAdapter and also sets
 * join_year, the year label and the banner. A row tap records selected_position and display_name,
 * then either opens SignatureActivity (when signature_Flag is 1) or requests that month's payslip
 * directly. A returned signature file is uploaded, and the upload response requests the payslip
 * with the attachment value. downloadFlag, set at tap time, decides whether the payslip response
 * saves the file or opens WebViewForAUrl, and a stored preference picks between two endpoint
 * families for every request.
 */
package com.lanvitia.peopledesk.mytab;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.WebViewForAUrl;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.youtab.PayslipMonthResponce;
import com.lanvitia.peopledesk.utils.CleverTapAnalytics;
import com.lanvitia.peopledesk.utils.FBAnalytics;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.utils.ProjectUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PayslipListActivity extends LanvitiaBaseActivity
{
    RecyclerView rv_payslip_list;
    Calendar calendar;
    int year;
    ImageView iv_next_button,iv_prev_button;
    TextView tv_year_display;
    LinearLayout ll_empty,ll_year_selector;
    ImageView iv_banner;
    /**
     * Request code for SignatureActivity; onActivityResult acts only on results carrying this
     * code.
     */
    int INTENT_SIGNATURE = 101;
    /**
     * Taken from the SIGNATURE_FLAG extra and 0 when absent; a value of 1 routes every payslip
     * request through signature capture and upload first.
     */
    int signature_Flag;
    /**
     * Index into monthLists of the last tapped row, kept because the signature, permission and
     * upload steps finish later and must find the same month; -1 until the first tap.
     */
    int selected_position = -1;
    String display_name = "", signature_title = "", fromPage = "";
    /**
     * These two formats pull the joining year out of a date: "2019-04-15" parses with the first
     * and formats as "2019" with the second.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdf_year = new SimpleDateFormat("yyyy");
    /**
     * Lower bound for the previous-year button; it stays 0 until a months response supplies a
     * parsable date of join.
     */
    int join_year;
    PayslipListAdapter payslipAdapter;
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    List<PayslipMonthResponce.MonthList> monthLists;
    /**
     * Last months response, kept so the banner click and the viewer's widget data can read its
     * dash data after this method returns.
     */
    private PayslipMonthResponce response;

    public PayslipListActivity()
    {
        // Created in the constructor so the list exists before initViews builds the adapter around
        // it.
        monthLists = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState, R.layout.activity_payslip,PayslipListActivity.this);
    }

    @Override
    protected void initViews()
    {
        // A TITLE extra overrides the localized default heading.
        String heading = getIntent().hasExtra("TITLE") ? getIntent().getStringExtra("TITLE") : LangUtils.getLangData("payslips");
        setHeaderCustomActionBar(heading);
        ll_empty = findViewById(R.id.ll_empty);
        ll_year_selector = findViewById(R.id.ll_year_selector);
        iv_prev_button = findViewById(R.id.iv_prev_button);
        iv_next_button = findViewById(R.id.iv_next_button);
        tv_year_display = findViewById(R.id.tv_year_display);
        rv_payslip_list = findViewById(R.id.rv_payslip_list);
        iv_banner       = findViewById(R.id.iv_banner);
        ll_year_selector.setVisibility(View.VISIBLE);
        if (getIntent().hasExtra("SIGNATURE_FLAG"))
        {
            signature_Flag = getIntent().getIntExtra("SIGNATURE_FLAG",0);
        }
        if (getIntent().hasExtra("SIGNATURE_TITLE"))
        {
            signature_title = getIntent().getStringExtra("SIGNATURE_TITLE");
        }
        if (getIntent().hasExtra("FROM"))
        {
            fromPage = getIntent().getStringExtra("FROM");
        }
        //cleverTap  custom event
        CleverTapAnalytics.setPayslipHomeEvent(fromPage);

        //Facebook analytics
        FBAnalytics.setEventProperty(this,"Payslip", new Bundle());

        // The adapter gets monthLists by reference, so later refills only need
        // notifyDataSetChanged.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        rv_payslip_list.setLayoutManager(mLinearLayoutManager);
        payslipAdapter = new PayslipListAdapter(PayslipListActivity.this,monthLists);
        rv_payslip_list.setAdapter(payslipAdapter);
        // The calendar's own year is the upper bound for the next button, so browsing never goes
        // past the current year.
        calendar = Calendar.getInstance();
        year     = calendar.get(Calendar.YEAR);
        // First load uses the current year; the response may replace year with a server default
        // year.
        callYearPayslip(year);
        iv_next_button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Next only advances while year is behind the current year; with both at the
                // current year the tap does nothing.
                if (calendar.get(Calendar.YEAR) > year)
                {
                    year ++;
                    callYearPayslip(year);
                }
            }
        });
        iv_prev_button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Previous only steps back while year is after join_year: with join_year 2019 and
                // year 2020, one tap loads 2019 and further taps do nothing.
                if (join_year < year)
                {
                    year --;
                    callYearPayslip(year);
                }
            }
        });
        payslipAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener()
        {
            @Override
            public void onItemClick(View view, int position)
            {
                // Position and display name are stored before branching because the signature and
                // permission flows return later and read them again.
                selected_position = position;
                display_name = monthLists.get(position).getDisplay();
                switch (view.getId())
                {
                    case R.id.rl_detail:
                        // false sends the payslip response to the viewer branch instead of saving
                        // a file.
                        downloadFlag = false;
                        if (signature_Flag == 1)
                        {
                            Intent intent = new Intent(PayslipListActivity.this, SignatureActivity.class);
                            intent.putExtra("MODULE_NAME", "payslip");
                            intent.putExtra("TITLE", signature_title);
                            // The signature result arrives in onActivityResult, which uploads it
                            // before the payslip is requested.
                            startActivityForResult(intent, INTENT_SIGNATURE);
                        }
                        else
                        {
                            callPayslipData(monthLists.get(position).getYear(), monthLists.get(position).getMonth(), "");
                        }
                        break;

                        case R.id.iv_download:
                            downloadFlag = true;
                            // Type 113 is what onRequestPermissionsResult checks before continuing
                            // with the signature or payslip request.
                            checkPermission(113,downloadPermission);
                        break;

                    default:
                }

            }
        });

    }

    /**
     * Sends the months request for one year; the response tag equals the endpoint path and is
     * handled in onSuccessResponse.
     */
    public void callYearPayslip(int year)
    {
        // The label changes before the request, so it shows the requested year even if no response
        // updates it.
        tv_year_display.setText(String.valueOf(year));

        JSONObject json = new JSONObject();
        try
        {
            json.put("year",String.valueOf(year));
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // A stored value of "1" picks the v1 endpoint through callPostDataMssEmployee; any other
        // value uses the plain endpoint. The same switch appears in callPayslipData.
        if (LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                "com_lanvitia_people_deskemp_payslip_mss").equals("1"))
        {
            callPostDataMssEmployee("api/v1/payslip_months", json,true,false);
        }
        else
        {
            callPostData("api/payslip_months", json,true,false);
        }
    }

    /**
     * Requests one month's payslip; signature must be non-null, and an empty string leaves the
     * signature key out of the body.
     */
    public void callPayslipData(String year, String month , String signature)
    {
        JSONObject json = new JSONObject();
        try
        {
            json.put("year",year);
            json.put("month",month);
            if (!signature.equals(""))
            {
                json.put("signature",signature);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        if (LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                "com_lanvitia_people_deskemp_payslip_mss").equals("1"))
        {
            callPostDataMssEmployee("api/v1/payslip", json,true,false);
        }
        else
        {
            callPostData("api/payslip", json,true,false);
        }
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {
    }

    /**
     * Set on each row tap and read only when the payslip response arrives, so it reflects
     * whichever tap came last.
     */
    boolean downloadFlag = false;

    @Override
    public void onSuccessResponse(String tag, String response)
    {
        // The tag is the endpoint path the request was sent to, so each endpoint pair shares one
        // branch.
        switch (tag)
        {
            case "api/v1/payslip_months":
            case "api/payslip_months":
                PayslipMonthResponce mResult = null;
                Gson gson = new Gson();
                JsonReader reader = NativeUtils.getJsonReader(response);
                mResult = gson.fromJson(reader, PayslipMonthResponce.class);
                // Stored before the null and status checks, so a failed response replaces the
                // earlier one.
                this.response = mResult;
                if (mResult != null)
                {
                    if (mResult.getStatus())
                    {
                        // Clearing and adding to the same list keeps the adapter's reference
                        // valid.
                        monthLists.clear();
                        monthLists.addAll(mResult.getMonthList());
                        // A default year of 0 means none was sent; otherwise it overrides year and
                        // the label, which also moves the bounds used by the year buttons.
                        if (mResult.getDefaultYear()!=0)
                        {
                            year = mResult.getDefaultYear();
                            tv_year_display.setText(String.valueOf(year));
                        }
                        // An empty banner image hides the banner entirely.
                        if (mResult.getDashData().getPayslipBanner().getBannerImage().isEmpty())
                        {
                            iv_banner.setVisibility(View.GONE);
                        }
                        else
                        {
                            iv_banner.setVisibility(View.VISIBLE);
                            // Image URLs containing ".gif" load through loadVideoThumbNail and all
                            // others through loadImage.
                            if (mResult.getDashData().getPayslipBanner().getBannerImage().contains(".gif"))
                            {
                                ImageUtils.loadVideoThumbNail(PayslipListActivity.this,iv_banner,
                                        mResult.getDashData().getPayslipBanner().getBannerImage(),false,false);
                            }
                            else
                            {
                                ImageUtils.loadImage(PayslipListActivity.this, iv_banner,
                                        mResult.getDashData().getPayslipBanner().getBannerImage(), false,false);
                            }
                            // The click reads this.response when tapped, so it follows the latest
                            // months response rather than the one current when the listener was
                            // set.
                            iv_banner.setOnClickListener(v -> {
                                ProjectUtils.redirect(PayslipListActivity.this,
                                        0,0,"marqet","PAYSLIP",
                                        PayslipListActivity.this.response.getDashData().getPayslipBanner().getBannerRedirection(),
                                        "","");
                            });
                        }
                        // If the date does not parse, join_year keeps its previous value.
                        try
                        {
                            Date date = simpleDateFormat.parse(mResult.getDateOfJoin());
                            join_year = Integer.parseInt(sdf_year.format(date));
                        }
                        catch (ParseException e)
                        {
                            e.printStackTrace();
                        }
                        if (payslipAdapter != null)
                            payslipAdapter.notifyDataSetChanged();
                        // The empty view replaces the list when the year has no months.
                        if (monthLists.size() <= 0)
                        {
                            rv_payslip_list.setVisibility(View.GONE);
                            ll_empty.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            rv_payslip_list.setVisibility(View.VISIBLE);
                            ll_empty.setVisibility(View.GONE);
                        }
                    }
                    else
                    {
                        // A false status and a null parse both end in successNoAlert.
                        NativeUtils.successNoAlert(PayslipListActivity.this);
                    }
                }
                else
                {
                    NativeUtils.successNoAlert(PayslipListActivity.this);
                }
                break;
            case "api/payslip":
            case "api/v1/payslip":
                PayslipMonthResponce responce = null;
                Gson gson1 = new Gson();
                JsonReader reader1 = NativeUtils.getJsonReader(response);
                responce = gson1.fromJson(reader1, PayslipMonthResponce.class);
                if (responce != null)
                {
                    if (responce.getStatus())
                    {
                        // Files go under "Hr Docs/Payslip" unless the response names another
                        // folder.
                        String folderName = "Payslip";
                        if (responce.getFolderName().isEmpty()){
                            folderName = "Payslip";
                        }else{
                            folderName = responce.getFolderName();
                        }
                        if (downloadFlag)
                        {
                            String downloadURL = responce.getUrl();
                            // For the "html" type the PDF is handled locally and the URL is not
                            // used; other types are downloaded from the URL.
                            if (responce.getPayslipType().equals("html"))
                            {
                                Toast.makeText(PayslipListActivity.this,"Downloading...",Toast.LENGTH_SHORT).show();
                                // The title is the stored employee name with spaces turned into
                                // underscores, followed by "_" and the display name and then "_"
                                // and the file name when they are non-empty. For example, "First
                                // Last", "Mar" and "slip" give "First_Last_Mar_slip", while an
                                // empty name leaves the title empty and the file is named ".pdf".
                                String title = LanvitiaPreferenceManager.getJson(
                                        "com_lanvitia_people_deskemp_details",
                                        "com_lanvitia_people_deskemp_name").trim().replace(" ","_");
                                if (!title.isEmpty())
                                    title = title + (display_name.isEmpty()? "" : "_"+display_name);
                                if (!title.isEmpty())
                                    title = title + (responce.getFilename().isEmpty() ? "" : "_"+responce.getFilename());
                                ProjectUtils.deleteFilesInDir(PayslipListActivity.this, "/" + getString(R.string.app_name) + "/Hr Docs/" + folderName);
                                File file = ProjectUtils.getOutputMediaFile(PayslipListActivity.this, "" +
                                        title + ".pdf","/" + getString(R.string.app_name) + "/Hr Docs/"+ folderName);
                                String finalTitle = title;
                                String finalFolderName = folderName;
                                // The dialog's "Open" action shows the file; its message points at
                                // the Download folder path built from the app name and folder.
                                NativeUtils.callNativeAlert(this, null,
                                        "", "Downloaded successfully Please check in : /Download/" +
                                                getString(R.string.app_name) + "/Hr Docs/" + folderName,
                                        true, "Open", "", new NativeDialogClickListener()
                                        {
                                            @Override
                                            public void onPositive(DialogInterface dialog)
                                            {
                                                // On Android Q and later the file is first copied
                                                // through savePDFFile into the shared folder, and
                                                // then the local file is opened through a
                                                // FileProvider URI with a read grant.
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                                                {
                                                    try {
                                                        FileInputStream fis=new FileInputStream(file);
                                                        Uri u = ProjectUtils.savePDFFile(PayslipListActivity.this, fis, "application/pdf",
                                                                "" + finalTitle + ".pdf", "/" + getString(R.string.app_name) + "/Hr Docs/"+ finalFolderName);
                                                        NativeUtils.ErrorLog("URI: ", u.toString());
                                                    }
                                                    catch (IOException e)
                                                    {
                                                        e.printStackTrace();
                                                    }
                                                    // The authority string must match the provider
                                                    // declared for this package, or getUriForFile
                                                    // throws.
                                                    Uri photoURI = FileProvider.getUriForFile(PayslipListActivity.this,
                                                            getApplication().getPackageName() + ".provider", file);
                                                    NativeUtils.ErrorLog("photoURI", photoURI.toString());
                                                    Intent photoView = new Intent(Intent.ACTION_VIEW);
                                                    photoView.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                    photoView.setDataAndType(photoURI, "application/pdf");
                                                    try {
                                                        startActivity(Intent.createChooser(photoView, "Open"));
                                                    } catch (ActivityNotFoundException ignore) {
                                                    }
                                                }
                                                else
                                                {
                                                    Intent photoViewLegacy = new Intent();
                                                    photoViewLegacy.setAction(Intent.ACTION_VIEW);
                                                    photoViewLegacy.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                    photoViewLegacy.setData(FileProvider.getUriForFile(PayslipListActivity.this,
                                                            getApplication().getPackageName() + ".provider", file));
                                                    startActivity(Intent.createChooser(photoViewLegacy, "Open"));
                                                }
                                            }

                                            @Override
                                            public void onNegative(DialogInterface dialog) {

                                            }
                                        });
                            }
                            else
                            {
                                // An empty URL makes the tap do nothing apart from the permission
                                // step.
                                if (!downloadURL.equals(""))
                                {
                                    Toast.makeText(PayslipListActivity.this,"Downloading...",Toast.LENGTH_SHORT).show();
                                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadURL));
                                    request.allowScanningByMediaScanner();
                                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                    // A URL containing ".pdf" keeps its last path segment as the
                                    // file name, so ".../files/slip_03.pdf" saves as ".../Hr
                                    // Docs/Payslip/slip_03.pdf". Any other URL is saved under the
                                    // fixed name ".pdf".
                                    if (downloadURL.toLowerCase().contains(".pdf"))
                                    {
                                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                                                "/" + getString(R.string.app_name) + "/Hr Docs/" + folderName +"/" + Uri.parse(downloadURL).getLastPathSegment());
                                    }
                                    else
                                    {
                                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                                                "/" + getString(R.string.app_name) + "/Hr Docs/" + folderName +"/.pdf");
                                    }
                                    DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                                    // DownloadManager runs the download in the background and
                                    // shows a notification when it completes.
                                    manager.enqueue(request);
                                }
                            }
                        }
                        else
                        {
                            // The viewer gets the same title as the saved-file branch, used as its
                            // file name.
                            String title = LanvitiaPreferenceManager.getJson(
                                    "com_lanvitia_people_deskemp_details",
                                    "com_lanvitia_people_deskemp_name").trim().replace(" ","_");
                            if (!title.isEmpty())
                                title = title + (display_name.isEmpty()?"":"_"+display_name);
                            if (!title.isEmpty())
                                title = title + (responce.getFilename().isEmpty()?"":"_"+responce.getFilename());

                            Intent detailIntent = new Intent(PayslipListActivity.this, WebViewForAUrl.class);
                            detailIntent.putExtra("URL",responce.getUrl());
                            detailIntent.putExtra("Title",responce.getFilename());
                            detailIntent.putExtra("FileName",title);
                            detailIntent.putExtra("TYPE",responce.getPayslipType());
                            detailIntent.putExtra("PATH","Hr Docs/"+folderName);
                            detailIntent.putExtra("DOWNLOAD_FLAG",true);
                            detailIntent.putExtra("ZOOM",true);
                            // Widget data comes from the stored months response, so this branch
                            // relies on a months response having loaded.
                            detailIntent.putExtra("WIDGET_DATA",NativeUtils.pojoToJsonParser(this.response.getDashData().getPayslipWidget()));
                            detailIntent.putExtra("MAIN_TYPE","payslip");
                            startActivity(detailIntent);
                        }
                    }
                    else
                    {
                        NativeUtils.successNoAlert(PayslipListActivity.this);
                    }
                }
                else
                {
                    NativeUtils.successNoAlert(PayslipListActivity.this);
                }
                break;
            case "api/claim_attachments":
                SuccessResult sResult = null;
                Gson gson6 = new Gson();
                JsonReader reader6 = NativeUtils.getJsonReader(response);
                sResult = gson6.fromJson(reader6, SuccessResult.class);

                if (sResult != null)
                {
                    if (sResult.getStatus())
                    {
                        // The upload is only tied to a month when a row has been tapped.
                        if (selected_position >= 0){
                            // The attachment value from the upload becomes the signature field of
                            // the payslip request.
                            callPayslipData(monthLists.get(selected_position).getYear(), monthLists.get(selected_position).getMonth(), sResult.getAttachments());
                        }
                    }
                    else
                    {
                        NativeUtils.successNoAlert(PayslipListActivity.this);
                    }
                }
                else
                {
                    NativeUtils.successNoAlert(PayslipListActivity.this);
                }
                break;
        }
    }

    @Override
    public void onFailureResponse(String tag, String response) {

    }

    /**
     * Continues a download tap after permission is granted; a refusal does nothing. It relies on
     * selected_position having been set by that tap.
     */
    @Override
    public void onRequestPermissionsResult(boolean locPer, int type)
    {
        if (locPer)
        {
            if(type == 113)
            {
                if (signature_Flag == 1)
                {
                    Intent intent = new Intent(PayslipListActivity.this, SignatureActivity.class);
                    intent.putExtra("TITLE",signature_title);
                    intent.putExtra("MODULE_NAME", "payslip");
                    startActivityForResult(intent, INTENT_SIGNATURE);
                }
                else
                {
                    callPayslipData(monthLists.get(selected_position).getYear(), monthLists.get(selected_position).getMonth(), "");
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only accepted results of the signature request are handled; cancellations and other
        // request codes are ignored.
        if (requestCode == INTENT_SIGNATURE && resultCode == RESULT_OK)
        {
            if (data != null)
            {
                // The signature image path comes back in the "URL" extra and is uploaded only if
                // that file exists.
                String sig_path = data.getStringExtra("URL");
                if (sig_path != null)
                {
                    NativeUtils.ErrorLog("Cropping", "" + sig_path);
                    File file = new File(sig_path);
                    if (file.exists())
                    {
                        String imgurl = file.getAbsolutePath();
                        uploadFile(imgurl);
                    }
                }
            }
        }
    }

    /**
     * Uploads the signature as the "attachment" part with image_type "payslip"; its response is
     * handled under the "api/claim_attachments" tag.
     */
    private void uploadFile(String filePath){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("image_type", "payslip");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostUpload("api/claim_attachments", "attachment", filePath, jsonObject, true);
    }

}
