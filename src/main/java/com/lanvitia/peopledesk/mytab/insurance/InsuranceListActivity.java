/*
 * Shows a list of HR document entries fetched from the endpoint named by the APITYPE extra, and
 * routes a tap on an entry, by its type and then its option type, to another screen, a viewer or a
 * further request. initViews builds the list and posts to apiName. onSuccessResponse tells
 * responses apart by the url they were posted to: the list response fills mHrDocs, a document
 * response opens the viewer, a year response opens the month/year screen, and a signature upload
 * response requests the document again with the signature. A tap sets selectedPosition, apiType
 * and path_name, and the later responses read them, so each of those responses must follow the tap
 * that set them.
 */
package com.lanvitia.peopledesk.mytab.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.WebViewForAUrl;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.youtab.DocumentYearsResponse;
import com.lanvitia.peopledesk.models.youtab.HRDocsResponse;
import com.lanvitia.peopledesk.models.youtab.PayslipMonthResponce;
import com.lanvitia.peopledesk.mytab.DigitalIDCardActivity;
import com.lanvitia.peopledesk.mytab.MyDocsMonthYearActivity;
import com.lanvitia.peopledesk.mytab.PayslipListActivity;
import com.lanvitia.peopledesk.mytab.SignatureActivity;
import com.lanvitia.peopledesk.mytab.VisitingCardActivity;
import com.lanvitia.peopledesk.mytab.WorkDocsActivity;
import com.lanvitia.peopledesk.utils.CleverTapAnalytics;
import com.lanvitia.peopledesk.utils.FBAnalytics;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InsuranceListActivity extends LanvitiaBaseActivity {
    @Override
    public void onLocationResponse() {

    }

    RecyclerView rv_documents;
    LinearLayout ll_empty;
    InsuranceListAdapter mDocumentAdapter;
    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place rather
     * than replaced; assigning a new list here would leave the adapter showing the old one.
     */
    List<HRDocsResponse.HrDoc> mHrDocs = new ArrayList<>();
    SimpleDateFormat sdf_year = new SimpleDateFormat("yyyy");
    /**
     * apiName is this screen's own list endpoint, built in initViews. apiType and path_name hold
     * the endpoint and save path of the last row sent through documentRedirection, and incoming
     * response urls are compared against them.
     */
    String apiType = "", path_name = "", date_of_join = "", signature_title = "", apiName = "";
    DocumentYearsResponse documentYearsResponse;
    /**
     * Years from the last get_hr_doc_year response, passed whole to the month/year screen as a
     * Serializable extra.
     */
    List<DocumentYearsResponse.Response> years = new ArrayList<>();
    /**
     * Index into mHrDocs of the last tapped row, or -1 before any tap. The document, upload and
     * year responses all read the row at this index.
     */
    int selectedPosition = -1;
    /**
     * Request code that onActivityResult matches to pick out the signature screen's result.
     */
    private final int INTENT_SIGNATURE = 101;
    private final int INTENT_DOCS_MANAGER_RESULT = 301;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_insurance_common_list, this);
    }

    @Override
    public void onRequestPermissionsResult(boolean requestPermissions, int requestCode) {

    }

    @Override
    public void onSuccessResponse(String url, String response) {
        // The list url is tested before apiType and the fixed endpoints, so a response whose url
        // equals apiName is always handled as a list refresh.
        if (url.equals(apiName)){
            HRDocsResponse docsResponse = new Gson().fromJson(NativeUtils.getJsonReader(response), HRDocsResponse.class);
            if (docsResponse != null) {
                if (docsResponse.getStatus()) {
                    // The list is refilled in place and then the adapter is notified. When zero
                    // entries come back, the empty layout is shown instead of the list.
                    mHrDocs.clear();
                    mHrDocs.addAll(docsResponse.getHrDocs());
                    if(mDocumentAdapter!=null) {
                        mDocumentAdapter.notifyDataSetChanged();
                    }
                    if(mHrDocs.size()>0){
                        ll_empty.setVisibility(View.GONE);
                        rv_documents.setVisibility(View.VISIBLE);
                    }else{
                        ll_empty.setVisibility(View.VISIBLE);
                        rv_documents.setVisibility(View.GONE);
                    }
                } else {
                    // A false status and an unparseable body both lead to the same generic notice.
                    NativeUtils.successNoAlert(InsuranceListActivity.this);
                }
            } else {
                NativeUtils.successNoAlert(InsuranceListActivity.this);
            }
        } else {
            // Response for a row sent through documentRedirection: its url becomes the viewer's
            // source and path_name its save path.
            if (url.equals(apiType)) {
                PayslipMonthResponce payslips = new Gson().fromJson(NativeUtils.getJsonReader(response), PayslipMonthResponce.class);
                if (payslips != null) {
                    if (payslips.getStatus()) {
                        Intent mIntent = new Intent(InsuranceListActivity.this, WebViewForAUrl.class);
                        mIntent.putExtra("URL", payslips.getUrl());
                        mIntent.putExtra("Title", payslips.getFilename());
                        mIntent.putExtra("PATH", path_name);
                        mIntent.putExtra("SHARE_FLAG", true);
                        // Only a row that needs a signature and also offers a signed copy opens
                        // the viewer with download off and the signing details attached. For
                        // example, a row with both flags at 1 gets DOWNLOAD_FLAG false, while a
                        // row with signature flag 0 gets true.
                        if(mHrDocs.get(selectedPosition).getDocumentsWithSignature()==1 && mHrDocs.get(selectedPosition).getSignatureFlag()==1){
                            mIntent.putExtra("DOC_TYPE", mHrDocs.get(selectedPosition).getType());
                            mIntent.putExtra("DOWNLOAD_FLAG", false);
                            mIntent.putExtra("SIGNATURE_TITLE", signature_title);
                            mIntent.putExtra("DOC_WITH_SIGN", mHrDocs.get(selectedPosition).getDocumentsWithSignature());
                        } else{
                            mIntent.putExtra("DOWNLOAD_FLAG", true);
                        }
                        startActivity(mIntent);
                    } else {
                        NativeUtils.successNoAlert(InsuranceListActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(InsuranceListActivity.this);
                }
            }else if(url.equals("api/claim_attachments")){
                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (successResult == null) {
                    NativeUtils.successNoAlert(InsuranceListActivity.this);
                    return;
                }
                if (!successResult.getStatus()) {
                    NativeUtils.successNoAlert(InsuranceListActivity.this);
                    return;
                }
                // Needs a tap to have set selectedPosition inside the list. The row's signature
                // flag is cleared locally, so the next response under apiType opens the viewer as
                // downloadable. The document is then requested again with the uploaded attachment
                // as its signature.
                if (selectedPosition >= 0 && mHrDocs.size() > 0 && selectedPosition != mHrDocs.size()) {
                    mHrDocs.get(selectedPosition).setSignatureFlag(0);
                    callOtherDocuments(apiType, successResult.getAttachments());
                }
            }else if(url.equals("api/get_hr_doc_year")) {
                documentYearsResponse = new Gson().fromJson(NativeUtils.getJsonReader(response), DocumentYearsResponse.class);
                if (documentYearsResponse != null) {
                    if (documentYearsResponse.getStatus()) {
                        // An empty years list keeps the previous years; the month/year screen
                        // opens either way.
                        if (documentYearsResponse.getResponse().size() > 0) {
                            years.clear();
                            years.addAll(documentYearsResponse.getResponse());
                        }
                        callMyDocsMonthYearActivity();
                    } else {
                        NativeUtils.successNoAlert(InsuranceListActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(InsuranceListActivity.this);
                }
            }
        }
    }

    @Override
    public void onFailureResponse(String url, String failure) {
    }

    @Override
    protected void initViews() {
        // NAME sets the header and APITYPE sets the list endpoint. For example, APITYPE insurance
        // gives apiName api/insurance. Without APITYPE, apiName stays empty and no list request is
        // made.
        if(getIntent().hasExtra("NAME")){
            setHeaderCustomActionBar(getIntent().getStringExtra("NAME"));
        }
        if(getIntent().hasExtra("APITYPE")){
            apiName = "api/"+getIntent().getStringExtra("APITYPE");
        }
        rv_documents = findViewById(R.id.rv_documents_list);
        ll_empty = findViewById(R.id.ll_empty);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_documents.setLayoutManager(mLayoutManager);
        mDocumentAdapter = new InsuranceListAdapter(this, mHrDocs);
        rv_documents.setAdapter(mDocumentAdapter);
        // Rows are dispatched by type. Any type not named here goes to documentRedirection, which
        // then branches on the option type.
        mDocumentAdapter.SetOnItemClickListener((view, position) -> {
            selectedPosition = position;
            CleverTapAnalytics.setClickDocumentsEvent(mHrDocs.get(selectedPosition).getName(), "success","");
            FBAnalytics.setEventClickAction(InsuranceListActivity.this, mHrDocs.get(selectedPosition).getType(), "MyDocument");
            switch (mHrDocs.get(position).getType()) {
                case "payslips":
                    Intent payslip = new Intent(InsuranceListActivity.this, PayslipListActivity.class);
                    payslip.putExtra("SIGNATURE_FLAG", mHrDocs.get(selectedPosition).getSignatureFlag());
                    payslip.putExtra("SIGNATURE_TITLE", signature_title);
                    payslip.putExtra("TITLE", mHrDocs.get(selectedPosition).getName());
                    payslip.putExtra("FROM", "DOCUMENTS");
                    startActivity(payslip);
                    break;
                case "visiting_card":
                    Intent intent = new Intent(InsuranceListActivity.this, VisitingCardActivity.class);
                    startActivity(intent);
                    break;
                case "PDF":
                    Intent pdf = new Intent(InsuranceListActivity.this, WebViewForAUrl.class);
                    // For PDF and image rows, the description field holds the location to show, so
                    // no request is made.
                    pdf.putExtra("URL", mHrDocs.get(selectedPosition).getDescription());
                    pdf.putExtra("Title", mHrDocs.get(selectedPosition).getName());
                    startActivity(pdf);
                    break;
                case "Image":
                // Three spellings of the image type are matched; any other casing falls to the
                // default branch.
                case "image":
                case "IMAGE":
                    ImageUtils.popupImage(this, mHrDocs.get(selectedPosition).getDescription());
                    break;
                case "id_card":
                    Intent idcard = new Intent(InsuranceListActivity.this, DigitalIDCardActivity.class);
                    startActivity(idcard);
                    break;
                case "work_documents":
                    Intent workdoc = new Intent(InsuranceListActivity.this, WorkDocsActivity.class);
                    startActivity(workdoc);
                    break;
                default:
                    documentRedirection(selectedPosition);
                    break;
            }
        });
        // The initial list request; its response is handled by the apiName branch of
        // onSuccessResponse.
        if(!apiName.equals("")) {
            callPostData(apiName, new JSONObject(), true, false);
        }
    }

    /**
     * Handles a tapped row whose type has no fixed screen. It records the row's endpoint and path
     * for the later document response, then branches on option type. Direct fetches the document
     * now or after signing. List reopens this activity one level down with the row's type as
     * APITYPE. Year asks for the available years first. The month_year forms open the month/year
     * screen, and anything else shows a coming-soon dialog.
     */
    private void documentRedirection(int position) {
        // For example, a row of type offer_letter named Offer gives apiType api/offer_letter and
        // path_name Hr Docs/Offer.
        apiType = "api/" +mHrDocs.get(position).getType();
        path_name = "Hr Docs/" + mHrDocs.get(position).getName();
        switch (mHrDocs.get(position).getOptionType()){
            case "direct":
                // A row that needs a signature and offers a signed copy is fetched at once. A row
                // that needs a signature alone first opens the signature screen; its result is
                // uploaded in onActivityResult, and the upload response then fetches the document.
                // An unsigned row is fetched at once.
                if(mHrDocs.get(position).getSignatureFlag() == 1 && mHrDocs.get(position).getDocumentsWithSignature()==1){
                    callOtherDocuments(apiType, "");
                } else if(mHrDocs.get(position).getSignatureFlag() == 1){
                    Intent mIntent = new Intent(InsuranceListActivity.this, SignatureActivity.class);
                    mIntent.putExtra("MODULE_NAME", "hr_doc_signature");
                    mIntent.putExtra("TITLE", signature_title);
                    startActivityForResult(mIntent, INTENT_SIGNATURE);
                }else {
                    callOtherDocuments(apiType, "");
                }
                break;
            case "get_hospital_list":
                Intent city_selection = new Intent(InsuranceListActivity.this, StateCitySelectionActivity.class);
                // These branches read selectedPosition and the others read position; both hold the
                // same value, since the click listener passes selectedPosition.
                city_selection.putExtra("NAME", mHrDocs.get(selectedPosition).getName());
                city_selection.putExtra("APITYPE", mHrDocs.get(selectedPosition).getType());
                city_selection.putExtra("CITY_FLAG", mHrDocs.get(selectedPosition).getIsCitySearchRequired());
                startActivity(city_selection);
                break;
            case "list":
                // Opens another instance of this activity, whose initViews turns APITYPE into its
                // own list endpoint.
                Intent list = new Intent(InsuranceListActivity.this, InsuranceListActivity.class);
                list.putExtra("NAME", mHrDocs.get(selectedPosition).getName());
                list.putExtra("APITYPE", mHrDocs.get(selectedPosition).getType());
                startActivity(list);
                break;
            case "year":
                callYears(mHrDocs.get(position).getType());
                break;
            case "month_year":
            case "future_month_year":
                Intent mDocsMonthYearIntent = new Intent(InsuranceListActivity.this, MyDocsMonthYearActivity.class);
                mDocsMonthYearIntent.putExtra("DOJ", date_of_join);
                mDocsMonthYearIntent.putExtra("FROM", mHrDocs.get(position).getOptionType());
                mDocsMonthYearIntent.putExtra("NAME", mHrDocs.get(position).getName());
                mDocsMonthYearIntent.putExtra("APITYPE", mHrDocs.get(position).getType());
                mDocsMonthYearIntent.putExtra("SIGNATURE_FLAG", mHrDocs.get(position).getSignatureFlag());
                mDocsMonthYearIntent.putExtra("SIGNATURE_TITLE", signature_title);
                mDocsMonthYearIntent.putExtra("FUTURE_MONTH_LIMIT", mHrDocs.get(position).getFutureMonthLimit());
                startActivity(mDocsMonthYearIntent);
                break;
            default:
                NativeUtils.comingSoonDialog(InsuranceListActivity.this);
                break;
        }
    }

    /**
     * Posts to the document endpoint with an empty body, or with the signature attachment when one
     * is given; the response returns under apiType.
     */
    private void callOtherDocuments(String apiType, String signature_url) {
        JSONObject input = new JSONObject();
        try {
            if(!signature_url.equals("")){
                input.put("signature", signature_url);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData(apiType, input, true, false);
    }

    /**
     * Asks for the years available for a document type; the answer opens the month/year screen in
     * year-only mode.
     */
    private void callYears(String doc_type) {
        JSONObject input = new JSONObject();
        try {
            input.put("doc_type", doc_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/get_hr_doc_year", input, true, false);
    }

    /**
     * Reads the row at selectedPosition, so it must run after a tap has set it.
     */
    private void callMyDocsMonthYearActivity() {
        Intent mDocsMonthYearIntent = new Intent(InsuranceListActivity.this, MyDocsMonthYearActivity.class);
        mDocsMonthYearIntent.putExtra("DOJ", date_of_join);
        mDocsMonthYearIntent.putExtra("YEARS", (Serializable) years);
        mDocsMonthYearIntent.putExtra("FROM", "YEAR_ONLY");
        mDocsMonthYearIntent.putExtra("NAME", mHrDocs.get(selectedPosition).getName());
        mDocsMonthYearIntent.putExtra("APITYPE", mHrDocs.get(selectedPosition).getType());
        mDocsMonthYearIntent.putExtra("SIGNATURE_FLAG", mHrDocs.get(selectedPosition).getSignatureFlag());
        mDocsMonthYearIntent.putExtra("SIGNATURE_TITLE", signature_title);
        mDocsMonthYearIntent.putExtra("FUTURE_MONTH_LIMIT", mHrDocs.get(selectedPosition).getFutureMonthLimit());
        startActivity(mDocsMonthYearIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful signature result whose path names an existing file is uploaded. A
        // cancelled result, a missing path or a missing file ends the flow with no message.
        if (requestCode == INTENT_SIGNATURE) {
            if (resultCode == RESULT_OK && data != null) {
                String filePath = data.getStringExtra("URL");
                if (filePath != null) {
                    NativeUtils.ErrorLog("Cropping", "" + filePath);
                    File imgFile = new File(filePath);
                    if (imgFile.exists()) {
                        uploadFile(imgFile.getAbsolutePath());
                    }
                }
            }
        }
    }

    /**
     * Sends the signature file as the attachment part, tagged hr_doc_signature. The response is
     * handled under api/claim_attachments, which passes it on to callOtherDocuments.
     */
    private void uploadFile(String filePath) {
        JSONObject input = new JSONObject();
        try {
            input.put("image_type", "hr_doc_signature");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostUpload("api/claim_attachments", "attachment", filePath, input, true);
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }
}
