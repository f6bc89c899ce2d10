/*
 * Captures a hand-drawn signature on a Signature pad, writes it as a PNG into the cache directory,
 * and then either returns the file path to the caller or uploads it to sign a document. initViews
 * copies the intent extras into fields and wires Clear and Done; Done calls convertViewToBitmap,
 * which branches on docWithSign. When docWithSign is 1, the file goes to "api/claim_attachments",
 * and onSuccessResponse passes the returned attachment to callSignUpload. That posts to
 * signatureApi or "api/sign_signature", and a successful reply opens WebViewForAUrl with the
 * signed document and closes this screen.
 */
package com.lanvitia.peopledesk.mytab;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.WebViewForAUrl;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.youtab.PayslipMonthResponce;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.views.Signature;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class SignatureActivity extends LanvitiaBaseActivity {
    private Signature mSignaturePad;
    private LinearLayout mContent;

    /**
     * Holds the path of a fresh temp PNG created on each save; it is returned to the caller or
     * passed to uploadFile.
     */
    private String signaturePath = "";
    private String docType = "";
    private String docPath = "";
    private String year = "";
    private String month = "";
    private String docUrl = "";
    /**
     * Stays -1 unless the "DOC_WITH_SIGN" extra is present; only the value 1 sends the signature
     * to the server, and any other value returns the file path.
     */
    private int docWithSign = -1;
    /**
     * The default -1 keeps template_log_id out of the sign request.
     */
    private int logId = -1;
    private String moduleName = "";
    /**
     * When empty, signing posts to "api/sign_signature"; otherwise this endpoint is used and also
     * matched in onSuccessResponse.
     */
    private String signatureApi = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_signature, this);
    }

    private void convertViewToBitmap() {
        // The canvas wraps the pad's transparent bitmap, so mContent.draw paints the container
        // into that same bitmap before it is compressed.
        Bitmap transparentSignatureBitmap = mSignaturePad.getTransparentSignatureBitmap();
        Canvas c = new Canvas(transparentSignatureBitmap);
        FileOutputStream mFileOutStream = null;
        try {
            // If the temp file cannot be created, the user is told and nothing is written.
            signaturePath = File.createTempFile("image", ".png", getCacheDir()).getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(SignatureActivity.this, "Unable to save signature", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            mFileOutStream = new FileOutputStream(signaturePath);
            mContent.draw(c);
            // PNG is lossless, so Bitmap.compress ignores the quality value 50 here.
            transparentSignatureBitmap.compress(Bitmap.CompressFormat.PNG, 50, mFileOutStream);

            // The stream is flushed and closed before the path is uploaded or returned, so the
            // file is complete when it is read.
            mFileOutStream.flush();
            mFileOutStream.close();

            // When docWithSign is 1, the signature is uploaded and the chain continues in
            // onSuccessResponse. Otherwise RESULT_OK carries the path under "URL" and the screen
            // finishes.
            if (docWithSign == 1) {
                uploadFile(signaturePath);
            } else {
                Intent intent = new Intent();
                intent.putExtra("URL", signaturePath);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(SignatureActivity.this, "Unable to save signature", Toast.LENGTH_SHORT).show();
        }
    }


    private void uploadFile(String path) {
        JSONObject json = new JSONObject();
        try {
            // image_type carries the MODULE_NAME extra. A JSONException is only logged, so the
            // upload goes ahead without the field.
            json.put("image_type", moduleName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sends the PNG as the multipart field "attachment"; the reply arrives in
        // onSuccessResponse under the same URL.
        callPostUpload("api/claim_attachments", "attachment", path, json, true);
    }

    @Override
    public void onSuccessResponse(String url, String Response) {
        // A successful attachment upload hands the returned attachment reference to
        // callSignUpload. A false status or a null parse goes to successNoAlert.
        if (url.equals("api/claim_attachments")) {
            Gson gson = new Gson();
            SuccessResult responce = gson.fromJson(NativeUtils.getJsonReader(Response), SuccessResult.class);
            if (responce != null) {
                if (responce.getStatus()) {
                    callSignUpload(responce.getAttachments());
                } else {
                    NativeUtils.successNoAlert(SignatureActivity.this);
                }
            } else {
                NativeUtils.successNoAlert(SignatureActivity.this);
            }
        } else if (url.equals("api/sign_signature") || url.equals(signatureApi)) {
            Gson gson = new Gson();
            PayslipMonthResponce responce = gson.fromJson(NativeUtils.getJsonReader(Response), PayslipMonthResponce.class);
            if (responce != null) {
                if (responce.getStatus()) {
                    // Sets the session flags before opening the signed document, marking other
                    // screens for update.
                    LanvitiaSessionManager.tempUpdateFlag = true;
                    LanvitiaSessionManager.dashboardUpdateFlag = true;
                    Intent intent = new Intent(SignatureActivity.this, WebViewForAUrl.class);
                    intent.putExtra("URL", responce.getUrl());
                    intent.putExtra("Title", responce.getFilename());
                    intent.putExtra("PATH", docPath);
                    intent.putExtra("DOWNLOAD_FLAG", true);
                    intent.putExtra("DOC_WITH_SIGN", docWithSign);
                    startActivity(intent);
                    finish();
                } else {
                    NativeUtils.successNoAlert(SignatureActivity.this);
                }
            } else {
                NativeUtils.successNoAlert(SignatureActivity.this);
            }
        }

    }

    @Override
    public void onFailureResponse(String url, String Response) {

    }

    @Override
    protected void initViews() {
        TextView tv_done = findViewById(R.id.tv_done);
        TextView tv_clear = findViewById(R.id.tv_clear);
        TextView tv_title = findViewById(R.id.tv_title);
        mContent = findViewById(R.id.linear_signature);
        mSignaturePad = findViewById(R.id.signature_pad);

        // The title is shown only when the extra exists and is non-empty; otherwise the view keeps
        // its layout visibility.
        if (getIntent().hasExtra("TITLE")) {
            if (!getIntent().getStringExtra("TITLE").equals("")) {
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText(getIntent().getStringExtra("TITLE"));
            }
        }

        if (getIntent().hasExtra("DOC_TYPE")) {
            docType = getIntent().getStringExtra("DOC_TYPE");
        }

        if (getIntent().hasExtra("PATH")) {
            docPath = getIntent().getStringExtra("PATH");
        }

        if (getIntent().hasExtra("YEAR")) {
            year = getIntent().getStringExtra("YEAR");
        }

        if (getIntent().hasExtra("MONTH")) {
            month = getIntent().getStringExtra("MONTH");
        }

        if (getIntent().hasExtra("DOC_URL")) {
            docUrl = getIntent().getStringExtra("DOC_URL");
        }

        if (getIntent().hasExtra("DOC_WITH_SIGN")) {
            docWithSign = getIntent().getIntExtra("DOC_WITH_SIGN", -1);
        }

        if (getIntent().hasExtra("MODULE_NAME")) {
            moduleName = getIntent().getStringExtra("MODULE_NAME");
        }

        if (getIntent().hasExtra("SIGNATURE_API")) {
            signatureApi = getIntent().getStringExtra("SIGNATURE_API");
        }

        if (getIntent().hasExtra("LOG_ID")) {
            // The default 0 is used only if the key exists without an int value; with no key,
            // logId stays -1.
            logId = getIntent().getIntExtra("LOG_ID", 0);
        }
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSignaturePad.clear();
            }
        });

        tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty pad only shows a toast. Otherwise the container background is replaced
                // with rectangle_transparent before the container is drawn into the bitmap.
                if (mSignaturePad.isEmpty() != true) {
                    mContent.setBackground(ContextCompat.getDrawable(SignatureActivity.this, R.drawable.rectangle_transparent));
                    mContent.setDrawingCacheEnabled(true);
                    convertViewToBitmap();
                } else {
                    Toast.makeText(SignatureActivity.this, "Please add your signature", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * template_log_id is added only when logId is 0 or more, so the default -1 omits it.
     * document_url is added only when docUrl is non-empty. A non-empty signatureApi goes through
     * callPostDataMssEmployee; otherwise "api/sign_signature" goes through callPostData.
     */
    private void callSignUpload(String signature) {
        JSONObject json = new JSONObject();
        try {
            json.put("signature", signature);
            json.put("type", docType);
            json.put("year", year);
            json.put("month", month);
            if (logId >= 0)
                json.put("template_log_id", logId);
            if (!docUrl.equals(""))
                json.put("document_url", docUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!signatureApi.isEmpty())
            callPostDataMssEmployee(signatureApi, json, true, false);
        else
            callPostData("api/sign_signature", json, true, false);
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(boolean grant, int requestCode) {
    }

    @Override
    public void onLocationResponse() {

    }
}
