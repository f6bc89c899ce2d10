/*
 * Shows the employee's assigned HR document options as a list and routes a chosen option to the
 * screen that handles it. initViews binds the adapter to the shared mHrDocs list. It then either
 * redirects at once for a single document described by intent extras, or installs a row click
 * handler and requests the option list. onSuccessResponse refills that list and switches between
 * the list and the empty view. A row click is matched first on the item's type, and any other type
 * falls through to documentRedirection, which is matched on option type. A "year" option sends a
 * second request, and its response opens the month/year screen for the item remembered in
 * selectedPosition. The list is fetched again on resume when a session flag is set, or when the
 * manager request screen returns OK.
 */
package com.lanvitia.peopledesk.mytab;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.WebViewForAUrl;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.youtab.DocumentYearsResponse;
import com.lanvitia.peopledesk.models.youtab.HRDocsResponse;
import com.lanvitia.peopledesk.mytab.insurance.InsuranceListActivity;
import com.lanvitia.peopledesk.teamleader.approval.documentrequest.DocsViewApprovalDetailActivity;
import com.lanvitia.peopledesk.utils.CleverTapAnalytics;
import com.lanvitia.peopledesk.utils.DocumentsRedirectionUtils;
import com.lanvitia.peopledesk.utils.FBAnalytics;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.utils.ProjectUtils;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyDocumentActivity extends LanvitiaBaseActivity {

    RecyclerView rv_documents;
    LinearLayout ll_empty;
    MyDocumentAdapter mDocumentAdapter;
    /**
     * The adapter is given this same list object, so every refresh clears and refills it in place
     * instead of replacing it; otherwise the adapter would keep showing the old list.
     */
    List<HRDocsResponse.HrDoc> mHrDocs = new ArrayList<>();
    SimpleDateFormat sdf_year = new SimpleDateFormat("yyyy");
    /**
     * date_of_join and signature_title come from the list response and are forwarded to the
     * document screens; path_name is rebuilt on every documentRedirection call.
     */
    String path_name = "", date_of_join = "", signature_title = "";
    /**
     * Set from the FROM_PAGE extra; the value "FLASH_DEFAULT_POP_UP" makes a loaded list scroll to
     * its last row.
     */
    String fromPage = "";
    DocumentYearsResponse documentYearsResponse;
    List<DocumentYearsResponse.Response> years = new ArrayList<>();
    /**
     * selected_position is set by a row click, while selectedPosition is set by
     * documentRedirection and read later, after the years response, and by the list, custom-letter
     * and manager-request branches.
     */
    int selected_position = -1;
    int selectedPosition = -1;
    /**
     * Request code checked in onActivityResult; a RESULT_OK reply carries a signature image path
     * in its "URL" extra.
     */
    public static final int INTENT_SIGNATURE = 101;
    /**
     * Request code for the manager request screen; a RESULT_OK reply triggers a fresh fetch of the
     * list.
     */
    private int INTENT_DOCS_MANAGER_RESULT = 301;
    /**
     * Set to true only in the single-document path of initViews. Where it is true, the branches
     * that open another screen finish this one afterwards.
     */
    boolean closeFlag = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_documents, this);
    }

    @Override
    public void onSuccessResponse(String url, String response) {
        // Responses are dispatched on the endpoint path that was requested. The two paths handled
        // are the option list and the document years.
        if (url.equals("api/v1/assigned_hr_options")) {
            HRDocsResponse mHrDocsResponse = new Gson().fromJson(NativeUtils.getJsonReader(response), HRDocsResponse.class);
            // A null parse result and a false status lead to the same call,
            // NativeUtils.successNoAlert.
            if (mHrDocsResponse == null) {
                NativeUtils.successNoAlert(this);
            } else {
                if (mHrDocsResponse.getStatus()) {
                    mHrDocs.clear();
                    mHrDocs.addAll(mHrDocsResponse.getHrDocs());
                    date_of_join = mHrDocsResponse.getDoj();
                    signature_title = mHrDocsResponse.getSignatureText();
                    if (mDocumentAdapter != null)
                        mDocumentAdapter.notifyDataSetChanged();
                    if (mHrDocs.size() == 0) {
                        ll_empty.setVisibility(View.VISIBLE);
                        rv_documents.setVisibility(View.GONE);
                    } else {
                        ll_empty.setVisibility(View.GONE);
                        rv_documents.setVisibility(View.VISIBLE);
                    }
                    // The scroll is posted 300 ms after the notify above, and only when the list
                    // is not empty; with 5 rows it goes to position 4.
                    if (fromPage.equals("FLASH_DEFAULT_POP_UP") && mHrDocs.size() > 0) {
                        new Handler().postDelayed(() -> {
                            rv_documents.smoothScrollToPosition(mHrDocs.size() - 1);
                        }, 300);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
            }
        } else if (url.equals("api/get_hr_doc_year")) {
            Gson gson = new Gson();
            documentYearsResponse = gson.fromJson(NativeUtils.getJsonReader(response), DocumentYearsResponse.class);
            if (documentYearsResponse != null) {
                if (documentYearsResponse.getStatus()) {
                    // An empty year list clears the years from any earlier fetch, and the screen is
                    // still opened.
                    years.clear();
                    if (documentYearsResponse.getResponse().size() > 0) {
                        years.addAll(documentYearsResponse.getResponse());
                    }
                    // This reads mHrDocs at selectedPosition, so the list must not change between
                    // the years request and its response.
                    callMyDocsMonthYearActivity();
                } else {
                    NativeUtils.successNoAlert(this);
                }
            } else {
                NativeUtils.successNoAlert(this);
            }
        }
    }

    @Override
    public void onFailureResponse(String url, String response) {

    }


    @Override
    protected void initViews() {
        FBAnalytics.setEventPageView(this, "MyDocument");
        FBAnalytics.setEventProperty(this, "MyDocument", new Bundle());
        // A TITLE extra is passed through LangUtils.checkLangKey; without it the header uses the
        // "documents" language entry.
        if (getIntent().hasExtra("TITLE")) {
            setHeaderCustomActionBar(LangUtils.checkLangKey(this, getIntent().getStringExtra("TITLE")));
        } else {
            setHeaderCustomActionBar(LangUtils.getLangData("documents"));
        }
        rv_documents = findViewById(R.id.rv_documents_list);
        ll_empty = findViewById(R.id.ll_empty);

        LinearLayoutManager mGrid = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_documents.setLayoutManager(mGrid);
        mDocumentAdapter = new MyDocumentAdapter(this, mHrDocs);
        rv_documents.setAdapter(mDocumentAdapter);
        if (getIntent().hasExtra("FROM_PAGE")) {
            fromPage = getIntent().getStringExtra("FROM_PAGE");
        }
        if (getIntent().hasExtra("OPTION_TYPE")) {
            // Opened for a single document: redirect to it directly without loading the list
            closeFlag = true;
            mHrDocs.clear();
            // Builds a one-item list from the extras, in which the URL extra is stored as the
            // type. The return skips the list fetch, so date_of_join and signature_title stay
            // empty strings on this path.
            HRDocsResponse hrDocsResponse = new HRDocsResponse();
            HRDocsResponse.HrDoc hrDoc = hrDocsResponse.new HrDoc();
            hrDoc.setOptionType(getIntent().getStringExtra("OPTION_TYPE"));
            hrDoc.setType(getIntent().getStringExtra("URL"));
            hrDoc.setName(getIntent().getStringExtra("NAME"));
            mHrDocs.add(hrDoc);
            documentRedirection(0);
            return;
        } else {
            // Only the full-list path installs a click listener; in the single-document path rows
            // do not react to taps.
            mDocumentAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    Intent intent;
                    selected_position = position;
                    CleverTapAnalytics.setClickDocumentsEvent(mHrDocs.get(position).getName(), "success", "");
                    FBAnalytics.setEventClickAction(MyDocumentActivity.this, mHrDocs.get(position).getType(), "MyDocument");
                    // The item's type is matched first. For example, type "payslips" opens the
                    // payslip list, and an unmatched type such as "policy" falls to
                    // documentRedirection, which looks at the option type instead.
                    switch (mHrDocs.get(position).getType()) {
                        case "id_card":
                            // An ID card whose option type is "web_internal" opens its action URL;
                            // any other option type opens the built-in digital ID card screen.
                            if (mHrDocs.get(position).getOptionType().equals("web_internal")) {
                                ProjectUtils.redirect(MyDocumentActivity.this, 0, 0, "web_internal", "", mHrDocs.get(position).getActionUrl(), "", mHrDocs.get(position).getType());
                                if (closeFlag)
                                    finish();
                            } else {
                                intent = new Intent(MyDocumentActivity.this, DigitalIDCardActivity.class);
                                startActivity(intent);
                                if (closeFlag)
                                    finish();
                            }
                            break;
                        case "visiting_card":
                            intent = new Intent(MyDocumentActivity.this, VisitingCardActivity.class);
                            startActivity(intent);
                            if (closeFlag)
                                finish();
                            break;
                        case "work_documents":
                            intent = new Intent(MyDocumentActivity.this, WorkDocsActivity.class);
                            startActivity(intent);
                            if (closeFlag)
                                finish();
                            break;
                        case "PDF":
                            // For PDF items the description field holds the address given to the
                            // web view, and the name becomes its title.
                            intent = new Intent(MyDocumentActivity.this, WebViewForAUrl.class);
                            intent.putExtra("URL", mHrDocs.get(position).getDescription());
                            intent.putExtra("Title", mHrDocs.get(position).getName());
                            startActivity(intent);
                            if (closeFlag)
                                finish();
                            break;
                        case "web_external":
                            ProjectUtils.redirect(MyDocumentActivity.this, 0, 0, "web_external", "", mHrDocs.get(position).getActionUrl());
                            if (closeFlag)
                                finish();
                            break;
                        case "web_internal":
                            ProjectUtils.redirect(MyDocumentActivity.this, 0, 0, "web_internal", "", mHrDocs.get(position).getActionUrl());
                            if (closeFlag)
                                finish();
                            break;
                        // Image items are matched in three letter cases and shown in a popup
                        // without leaving this screen.
                        case "IMAGE":
                        case "Image":
                        case "image":
                            ImageUtils.popupImage(MyDocumentActivity.this, mHrDocs.get(position).getDescription());
                            break;
                        case "payslips":
                            intent = new Intent(MyDocumentActivity.this, PayslipListActivity.class);
                            intent.putExtra("SIGNATURE_FLAG", mHrDocs.get(position).getSignatureFlag());
                            intent.putExtra("SIGNATURE_TITLE", signature_title);
                            intent.putExtra("TITLE", mHrDocs.get(position).getName());
                            intent.putExtra("FROM", "DOCUMENTS");
                            startActivity(intent);
                            if (closeFlag)
                                finish();
                            break;
                        default:
                            documentRedirection(selected_position);
                            break;
                    }
                }
            });
        }
        // The list is requested with an empty JSON body; the reply is handled in
        // onSuccessResponse.
        callPostDataMssEmployee("api/v1/assigned_hr_options", new JSONObject(), true, false);
    }

    /**
     * Sends the document type as "doc_type"; nothing opens until the reply reaches the
     * "api/get_hr_doc_year" branch of onSuccessResponse.
     */
    private void callYears(String doc_type) {
        JSONObject object = new JSONObject();
        try {
            object.put("doc_type", doc_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/get_hr_doc_year", object, true, false);
    }

    /**
     * Dispatches on the item's option type. The path is built as "Hr Docs/" plus the name, so an
     * item named "Offer Letter" gives "Hr Docs/Offer Letter". selectedPosition is stored here for
     * the asynchronous year flow and the manager request branch.
     */
    private void documentRedirection(int position) {
        path_name = "Hr Docs" + "/" + mHrDocs.get(position).getName();
        Intent intent = null;
        selectedPosition = position;
        switch (mHrDocs.get(position).getOptionType()) {
            case "month_year":
            case "future_month_year":
                intent = new Intent(this, MyDocsMonthYearActivity.class);
                intent.putExtra("DOJ", date_of_join);
                intent.putExtra("FROM", mHrDocs.get(position).getOptionType());
                intent.putExtra("NAME", mHrDocs.get(position).getName());
                intent.putExtra("APITYPE", mHrDocs.get(position).getType());
                intent.putExtra("SIGNATURE_FLAG", mHrDocs.get(position).getSignatureFlag());
                intent.putExtra("SIGNATURE_TITLE", signature_title);
                intent.putExtra("FUTURE_MONTH_LIMIT", mHrDocs.get(position).getFutureMonthLimit());
                startActivity(intent);
                if (closeFlag)
                    finish();
                break;
            // No screen opens here; callMyDocsMonthYearActivity runs only after the years response
            // succeeds.
            case "year":
                callYears(mHrDocs.get(position).getType());
                break;
            case "list":
                intent = new Intent(this, InsuranceListActivity.class);
                intent.putExtra("NAME", mHrDocs.get(selectedPosition).getName());
                intent.putExtra("APITYPE", mHrDocs.get(selectedPosition).getType());
                startActivity(intent);
                if (closeFlag)
                    finish();
                break;
            case "direct":
            case "direct_folder":
            case "direct_pdf":
                // The item is given the signature text, path and close flag, stored as the
                // session's default popup data, and then
                // DocumentsRedirectionUtils.callDocumentRedirection is called with this activity.
                mHrDocs.get(position).setSignatureText(signature_title);
                mHrDocs.get(position).setPathName(path_name);
                mHrDocs.get(position).setCloseFlag(closeFlag);
                LanvitiaSessionManager.lanvitiaSessionManager.setDefaultPopupData(mHrDocs.get(position));
                DocumentsRedirectionUtils.callDocumentRedirection(this);
                break;
            case "custom_letter_list":
                ProjectUtils.redirect(this, 0, 0, "custom_letter_list", "", mHrDocs.get(selectedPosition).getType(), "", mHrDocs.get(selectedPosition).getName());
                if (closeFlag)
                    finish();
                break;
            case "manager_sign_required":
                callManagerRequest(mHrDocs.get(position));
                break;
            // An unrecognised option type shows the coming-soon dialog.
            default:
                NativeUtils.comingSoonDialog(MyDocumentActivity.this);
                break;
        }
    }

    /**
     * Opens the month/year screen in "YEAR_ONLY" mode with the fetched years. The Serializable
     * cast works because years is an ArrayList. Item details are read at selectedPosition.
     */
    private void callMyDocsMonthYearActivity() {
        Intent intent = new Intent(this, MyDocsMonthYearActivity.class);
        intent.putExtra("DOJ", date_of_join);
        intent.putExtra("YEARS", (Serializable) years);
        intent.putExtra("FROM", "YEAR_ONLY");
        intent.putExtra("NAME", mHrDocs.get(selectedPosition).getName());
        intent.putExtra("APITYPE", mHrDocs.get(selectedPosition).getType());
        intent.putExtra("SIGNATURE_FLAG", mHrDocs.get(selectedPosition).getSignatureFlag());
        intent.putExtra("SIGNATURE_TITLE", signature_title);
        intent.putExtra("FUTURE_MONTH_LIMIT", mHrDocs.get(selectedPosition).getFutureMonthLimit());
        startActivity(intent);
        if (closeFlag)
            finish();
    }

    @Override
    public void onRequestPermissionsResult(boolean permission_granted, int requestCode) {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The signature is uploaded only when the path is present and the file exists on disk; any
        // other outcome is dropped silently.
        if (requestCode == INTENT_SIGNATURE) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String outputFilePath = data.getStringExtra("URL");
                    if (outputFilePath != null) {
                        NativeUtils.ErrorLog("Cropping", "" + outputFilePath);
                        File cropImage = new File(outputFilePath);
                        if (cropImage.exists()) {
                            DocumentsRedirectionUtils.uploadSignatureFile(this, cropImage.getAbsolutePath());
                        }
                    }
                }
            }
        }else  if (requestCode == INTENT_DOCS_MANAGER_RESULT ){
            if(resultCode == RESULT_OK) {
                callPostDataMssEmployee("api/v1/assigned_hr_options", new JSONObject(), true, false);
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The static flag is cleared before the refetch, so one setting of it causes exactly one
        // refresh.
        if (LanvitiaSessionManager.tempUpdateFlag) {
            LanvitiaSessionManager.tempUpdateFlag = false;
            callPostDataMssEmployee("api/v1/assigned_hr_options", new JSONObject(), true, false);
        }
    }

    /**
     * Branches on the item's approval status. Status 0 opens the request screen for a result, 1
     * opens the approval detail with the document request id and downloading enabled, and 2 shows
     * the item's pending-approval text. Status 3, 4 and any other value do nothing.
     */
    private void callManagerRequest(HRDocsResponse.HrDoc mHrDocsData) {
        Intent intent;
        switch (mHrDocsData.getApprovalStatus()) {
            case 0:
                intent = new Intent(this, HrDocsManagerRequestActivity.class);
                intent.putExtra("TITLE", mHrDocsData.getName());
                intent.putExtra("DOCUMENT_ID",mHrDocsData.getId());
                startActivityForResult(intent, INTENT_DOCS_MANAGER_RESULT);
                if (closeFlag)
                    finish();
                break;
            case 1:
                intent = new Intent(this, DocsViewApprovalDetailActivity.class);
                intent.putExtra("DOCUMENT_ID",mHrDocsData.getDocumentRequestId());
                intent.putExtra("TITLE", mHrDocsData.getName());
                intent.putExtra("PATH", path_name);
                // selectedPosition points at the same item as mHrDocsData, because
                // documentRedirection sets it before calling this method.
                intent.putExtra("DOC_TYPE", mHrDocs.get(selectedPosition).getType());
                intent.putExtra("DOWNLOAD_FLAG", true);
                startActivity(intent);
                if (closeFlag)
                    finish();
                break;
            case 2:
                commonHepAlert(mHrDocsData.getApprovalPendingAlert());
                break;
            case 3:
            case 4:
                break;
            default:
                break;
        }
    }
}
