/*
 * Routes the user to an HR document described by the HrDoc stored as LanvitiaSessionManager's
 * default popup data. The routing methods read that HrDoc back instead of taking it as a
 * parameter, so it must be set before they run. callDocumentRedirection picks a path by option
 * type: a folder list in PoliciesActivity, a known PDF URL opened in WebViewForAUrl, or a document
 * the server generates. A generated document may need a signature first, in which case
 * SignatureActivity is started. uploadSignatureFile takes a signature image path, uploads it,
 * clears the stored signature flag and requests the document with the uploaded attachment.
 * callCustomDocumentDetail fetches an HrDoc by log id, stores it as the popup data and opens it as
 * a PDF.
 */
package com.lanvitia.peopledesk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.WebViewForAUrl;
import com.lanvitia.peopledesk.dashboard.PoliciesActivity;
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.youtab.HRDocsResponse;
import com.lanvitia.peopledesk.models.youtab.PayslipMonthResponce;
import com.lanvitia.peopledesk.mytab.SignatureActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class DocumentsRedirectionUtils {

    /**
     * "direct" goes through callDirectType, and "direct_pdf" opens the stored PDF URL with
     * fromPush false. "direct_folder" opens PoliciesActivity with the doc's name, its document id
     * and type custom_letter_enhance. Any other option type starts nothing.
     */
    public static void callDocumentRedirection(final Activity activity){
        final HRDocsResponse.HrDoc hrDoc = LanvitiaSessionManager.lanvitiaSessionManager.getDefaultPopupData();

        switch (hrDoc.getOptionType()) {
            case "direct":
                callDirectType(activity);
                break;
            case "direct_pdf":
                callDirectPdf(activity,false);
                break;
            case "direct_folder":
                Intent redirectPolicies = new Intent(activity, PoliciesActivity.class);
                redirectPolicies.putExtra("TITLE", hrDoc.getName());
                redirectPolicies.putExtra("TYPE", "custom_letter_enhance");
                redirectPolicies.putExtra("DOCUMENT_ID", hrDoc.getDocumentId());
                activity.startActivity(redirectPolicies);
                break;
        }
    }

    /**
     * Signature flag 1 with documents-with-signature 1 means the document is fetched at once and
     * the viewer receives the signature extras. Signature flag 1 alone opens the signature screen
     * first. Anything else fetches the document without a signature.
     */
    private static void callDirectType(Activity activity){
        HRDocsResponse.HrDoc signature_doc = LanvitiaSessionManager.lanvitiaSessionManager.getDefaultPopupData();

        if(signature_doc.getSignatureFlag() == 1 && signature_doc.getDocumentsWithSignature() == 1){
            callOtherDocuments(activity,"");
        }
        else if(signature_doc.getSignatureFlag() == 1){
            //call signature
            Intent intent = new Intent(activity, SignatureActivity.class);
            intent.putExtra("TITLE", signature_doc.getSignatureText());
            intent.putExtra("MODULE_NAME", "hr_doc_signature");
            // Request code 101 lets the calling activity recognise this screen's result in
            // onActivityResult.
            activity.startActivityForResult(intent,101);

            // closeFlag makes the caller finish once the next screen is launched; every path here
            // that opens a screen applies the same rule.
            if(signature_doc.getCloseFlag()) {
                activity.finish();
            }
        }
        else{
            callOtherDocuments(activity,"");
        }
    }

    /**
     * Opens the stored doc's PDF URL straight in WebViewForAUrl without asking the server to
     * generate it. It first posts the doc's log id through callTemplateLog, and fromPush is
     * forwarded as FROM_PUSH.
     */
    private static void callDirectPdf(Activity activity,boolean fromPush){
        HRDocsResponse.HrDoc pdf_doc = LanvitiaSessionManager.lanvitiaSessionManager.getDefaultPopupData();
        callTemplateLog(activity,pdf_doc.getLogId());
        Intent custom_doc = new Intent(activity, WebViewForAUrl.class);
        custom_doc.putExtra("URL", pdf_doc.getPdfUrl());
        custom_doc.putExtra("Title", pdf_doc.getName());
        custom_doc.putExtra("PATH", pdf_doc.getPathName());
        custom_doc.putExtra("DOC_TYPE", pdf_doc.getType());
        custom_doc.putExtra("FROM_PUSH", fromPush);

        // Signed-document case: downloads are turned off and the viewer gets the signature title,
        // the documents-with-signature value, the signature API and the log id. Otherwise only
        // DOWNLOAD_FLAG true is added.
        if(pdf_doc.getDocumentsWithSignature() == 1 && pdf_doc.getSignatureFlag() == 1){
            custom_doc.putExtra("DOWNLOAD_FLAG", false);
            custom_doc.putExtra("SIGNATURE_TITLE", pdf_doc.getSignatureText());
            custom_doc.putExtra("DOC_WITH_SIGN", pdf_doc.getDocumentsWithSignature());
            custom_doc.putExtra("SIGNATURE_API", pdf_doc.getSignatureApi());
            custom_doc.putExtra("LOG_ID", pdf_doc.getLogId());
        }
        else{
            custom_doc.putExtra("DOWNLOAD_FLAG", true);
        }

        activity.startActivity(custom_doc);

        if(pdf_doc.getCloseFlag()) {
            activity.finish();
        }
    }

    /**
     * Asks the server to produce the document, opening the returned URL and filename in
     * WebViewForAUrl when the status is true. A false status or a null parse result shows the
     * successNoAlert dialog instead.
     */
    private static void callOtherDocuments(final Activity activity, String signature_url){

        final HRDocsResponse.HrDoc hrDoc = LanvitiaSessionManager.lanvitiaSessionManager.getDefaultPopupData();

        // The loader is handed to postEnData rather than dismissed in this method.
        Dialog loader = LanvitiaProgressDialog.showLoader(activity, false);
        LanvitiaRestDataHelper restDataHelper = new LanvitiaRestDataHelper(activity);
        JSONObject collector = new JSONObject();

        try{
            // The empty string passed by callDirectType means no signature field is sent, so the
            // request body is an empty JSON object.
            if(!signature_url.equals("")) {
                collector.put("signature", signature_url);
            }
        }
        catch (JSONException e){
            e.printStackTrace();
        }

        try {
            // The endpoint is built from the doc type, so a doc of type X posts to api/X.
            restDataHelper.postEnData(new String[]{"api/" + hrDoc.getType()}, collector, loader, new LanvitiaDataCallback() {
                @Override
                public void onSuccess(String string)
                {
                    final PayslipMonthResponce payslipMonthResponce = new Gson().fromJson(NativeUtils.getJsonReader(string),PayslipMonthResponce.class);

                    if(payslipMonthResponce != null)
                    {
                        if(payslipMonthResponce.getStatus()){

                            Intent custom_doc_fproc = new Intent(activity, WebViewForAUrl.class);
                            custom_doc_fproc.putExtra("URL", payslipMonthResponce.getUrl());
                            custom_doc_fproc.putExtra("Title", payslipMonthResponce.getFilename());
                            custom_doc_fproc.putExtra("PATH", hrDoc.getPathName());
                            custom_doc_fproc.putExtra("DOC_TYPE", hrDoc.getType());

                            // Same signed-document rule as callDirectPdf, but without the
                            // signature API and log id extras.
                            if(hrDoc.getDocumentsWithSignature() == 1 && hrDoc.getSignatureFlag() == 1){
                                custom_doc_fproc.putExtra("DOWNLOAD_FLAG", false);
                                custom_doc_fproc.putExtra("SIGNATURE_TITLE", hrDoc.getSignatureText());
                                custom_doc_fproc.putExtra("DOC_WITH_SIGN", hrDoc.getDocumentsWithSignature());
                            }
                            else{
                                custom_doc_fproc.putExtra("DOWNLOAD_FLAG", true);
                            }
                            activity.startActivity(custom_doc_fproc);

                            if(hrDoc.getCloseFlag()) {
                                activity.finish();
                            }
                        }
                        else{
                            NativeUtils.successNoAlert(activity);
                        }
                    }
                    else
                    {
                        NativeUtils.successNoAlert(activity);
                    }
                }

                @Override
                public void onFailure(String failureString, CommonErrorResult commonErrorResult)
                {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads the image at file_path as the attachment part to api/claim_attachments, with
     * image_type hr_doc_signature. On a true status it runs setSignatureFlag(0) on the stored doc,
     * then passes the returned attachments value to callOtherDocuments as the signature. With the
     * flag at 0 the signed-document check there fails, so the viewer opens with downloads allowed.
     */
    public static void uploadSignatureFile(Activity activity, String file_path){

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("image_type", "hr_doc_signature");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Dialog dialog = LanvitiaProgressDialog.showLoader(activity, false);
        LanvitiaRestDataHelper restDataHelper = new LanvitiaRestDataHelper(activity);

        // With no connection no request is made: the loader shown above is dismissed here and the
        // no-internet alert appears.
        if (NetworkConnectivity.checkNow(activity)) {
            try {
                restDataHelper.postEnUpload(new String[]{"api/claim_attachments"},"attachment",file_path, jsonObject,dialog, new LanvitiaDataCallback() {
                    @Override
                    public void onSuccess(String string) {
                        SuccessResult successResult= new Gson().fromJson(NativeUtils.getJsonReader(string), SuccessResult.class);

                        if(successResult != null) {
                            if (successResult.getStatus()) {
                                HRDocsResponse.HrDoc hrDoc = LanvitiaSessionManager.lanvitiaSessionManager.getDefaultPopupData();
                                hrDoc.setSignatureFlag(0);
                                callOtherDocuments(activity, successResult.getAttachments());
                            } else {
                                NativeUtils.successNoAlert(activity);
                            }
                        }
                        else{
                            NativeUtils.successNoAlert(activity);
                        }
                    }

                    @Override
                    public void onFailure(String error_string, CommonErrorResult commonErrorResult) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            dialog.dismiss();
            NativeUtils.noInternetAlert(activity);
        }
    }

    /**
     * Posts the template log id to updateLastViewedDate with no loader (null is passed). Both
     * callbacks are empty, so the outcome has no effect on opening the PDF.
     */
    private static void callTemplateLog(Context activity, Integer templateLogId){
        LanvitiaRestDataHelper restDataHelper = new LanvitiaRestDataHelper(activity);
        JSONObject collector = new JSONObject();

        try{
            collector.put("template_log_id", templateLogId);
        }
        catch (JSONException e){
            e.printStackTrace();
        }

        try {
            restDataHelper.postEnDataMss("employee", new String[]{"api/v1/updateLastViewedDate"}, collector, null, new LanvitiaDataCallback() {
                @Override
                public void onSuccess(String string) { }

                @Override
                public void onFailure(String failureString, CommonErrorResult commonErrorResult) { }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches one HrDoc by log_id from custom_document_details and opens it as a PDF, forwarding
     * from_push to the viewer.
     */
    public static void callCustomDocumentDetail(final Activity mContext,final boolean from_push, String log_id){

        Dialog dialog = LanvitiaProgressDialog.showLoader(mContext, false);
        LanvitiaRestDataHelper restDataHelper = new LanvitiaRestDataHelper(mContext);
        JSONObject collector = new JSONObject();

        try {
            collector.put("log_id", log_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            restDataHelper.postEnDataMss("employee", new String[]{"api/v1/custom_document_details"}, collector, dialog, new LanvitiaDataCallback() {
                @Override
                public void onSuccess(String string) {

                    HRDocsResponse.HrDoc hrDoc = new Gson().fromJson(NativeUtils.getJsonReader(string), HRDocsResponse.HrDoc.class);

                    if (hrDoc != null) {
                        // An empty option type is treated as no document and shows successNoAlert.
                        if (!hrDoc.getOptionType().isEmpty()) {
                            // closeFlag true makes the caller finish once the viewer opens. The
                            // path is "Hr Docs/" plus the name, so a doc named Offer gets Hr
                            // Docs/Offer.
                            hrDoc.setCloseFlag(true);
                            hrDoc.setPathName("Hr Docs/"+hrDoc.getName());
                            // The doc must be stored before callDirectPdf runs, because that
                            // method reads it back from the session manager rather than from this
                            // local.
                            LanvitiaSessionManager.lanvitiaSessionManager.setDefaultPopupData(hrDoc);
                            DocumentsRedirectionUtils.callDirectPdf(mContext,from_push);
                        } else {
                            NativeUtils.successNoAlert(mContext);
                        }
                    }
                    else{
                        NativeUtils.successNoAlert(mContext);
                    }
                }

                @Override
                public void onFailure(String failureString, CommonErrorResult commonErrorResult) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
