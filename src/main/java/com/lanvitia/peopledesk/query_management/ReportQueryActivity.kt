/*
 * Runs a screen where the user writes a query description, attaches files and submits both to the
 * server. Each picked file is uploaded on its own. The reference the server returns is added to
 * supportingDocument, which the adapter reads directly. Submitting posts the description with
 * those references, and a delete request drops an entry only after the server confirms it. All
 * server replies come back through onSuccessResponse, keyed by the endpoint path used for the
 * call, so each request's follow-up runs in the matching branch there.
 */
package com.lanvitia.peopledesk.query_management

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.lanvitia.peopledesk.LanvitiaBaseActivity
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.cropper.CropImage
import com.lanvitia.peopledesk.cropper.CropImageView
import com.lanvitia.peopledesk.databinding.ActivityReportQueryBinding
import com.lanvitia.peopledesk.incident.ReportIncidentSuccessDialog
import com.lanvitia.peopledesk.models.SuccessResult
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager
import com.lanvitia.peopledesk.utils.ImageUtils
import com.lanvitia.peopledesk.utils.NativeUtils
import java.io.File
import java.net.URI
import java.util.ArrayList
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ReportQueryActivity : LanvitiaBaseActivity() {
    private lateinit var binding: ActivityReportQueryBinding
    /**
     * Null until initViews builds it over the same supportingDocument instance, so any change to
     * that list must be followed by notifyDataSetChanged for the strip to show it.
     */
    var queryManagementSupportAdapter: QueryManagementSupportAdapter? = null
    /**
     * Holds server attachment references in display order, with a leading "EMPTY" entry once the
     * first upload succeeds; indexes passed to callDeleteFile and callIntentPicker refer to
     * positions in this list.
     */
    private var supportingDocument: MutableList<String> = ArrayList()
    override fun callLocationMain(): Boolean {
        return false
    }

    override fun onLocationResponse() {

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is inflated before super.onCreate because its root view is handed to the
        // base class there.
        binding = ActivityReportQueryBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState, binding.root, this)
    }

    override fun onFailureResponse(key: String, error: String) {

    }

    /**
     * Each branch parses the reply as a SuccessResult with Gson; a null result or a false status
     * falls back to NativeUtils.successNoAlert and leaves the list and screen unchanged.
     */
    override fun onSuccessResponse(key: String, data: String) {
        when(key){
            "api/claim_attachments" -> {
                val result =
                    Gson().fromJson<SuccessResult>(NativeUtils.getJsonReader(data), SuccessResult::class.java)
                if (result != null) {
                    if (result.status) {
                        // "EMPTY" is a placeholder entry that is never sent to the server
                        if(supportingDocument.isEmpty()){
                            supportingDocument.add("EMPTY")
                        }
                        supportingDocument.add(result.attachments)
                        queryManagementSupportAdapter?.notifyDataSetChanged()
                        // Visibility is recomputed because the first successful upload turns the
                        // list from empty to non-empty, switching from the empty-state view to the
                        // strip.
                        supportingDocumentView()
                    } else {
                        NativeUtils.successNoAlert(this)
                    }
                } else {
                    NativeUtils.successNoAlert(this)
                }
            }
            "api/v1/submit-query" -> {
                val result =
                    Gson().fromJson<SuccessResult>(NativeUtils.getJsonReader(data), SuccessResult::class.java)
                if (result != null) {
                    // Status false counts as a failure whatever the error flag says. Otherwise the
                    // success dialog shows.
                    if (!result.status) {
                        NativeUtils.successNoAlert(this)
                    } else {
                        // The dialog's callback sets RESULT_OK and finishes, so the screen that
                        // launched this one receives a success result; it is made non-cancelable
                        // so that callback is the way out of the dialog.
                        ReportIncidentSuccessDialog(this, result, true) { _, _ ->
                            val returnIntent = Intent()
                            setResult(RESULT_OK, returnIntent)
                            finish()
                        }.apply {
                            setCancelable(false)
                            show()
                        }
                    }
                } else {
                    NativeUtils.successNoAlert(this)
                }
            }
            "api/v1/delete-query-document" -> {
                val result =
                    Gson().fromJson<SuccessResult>(NativeUtils.getJsonReader(data), SuccessResult::class.java)
                if (result != null) {
                    if (result.status) {
                        // Removes the entry at the index recorded by the last callDeleteFile, and
                        // skips removal when that index is no longer inside the list.
                        if (selectedUploadPosition < supportingDocument.size)
                            supportingDocument.removeAt(selectedUploadPosition)

                        queryManagementSupportAdapter?.notifyDataSetChanged()
                    } else {
                        NativeUtils.successNoAlert(this)
                    }
                } else {
                    NativeUtils.successNoAlert(this)
                }
            }
        }
    }

    override fun onRequestPermissionsResult(status: Boolean, requestCode: Int) {
        // The picker opens only when permission was granted for the upload request and the
        // any-type attachment flag is set; any other combination does nothing.
        if (requestCode == INTENT_PERMISSION_UPLOAD && status) {
            if (LanvitiaSessionManager.TYPE_ATTACHMENT_ANY)
                CropImage.startPickImagePdfDocExcelEmlActivity(this)
        }
    }

    /**
     * Written by both callIntentPicker and callDeleteFile; the delete response reads it to know
     * which entry to remove.
     */
    private var selectedUploadPosition = -1

    override fun initViews() {
        // -1 is the default when the extra is absent and means no upload limit in
        // callIntentPicker.
        maxUploadFileCount = intent.getIntExtra("MAX_UPLOAD_COUNT", -1)
        binding.llParent.background = GradientDrawable().apply {
            setColor(Color.parseColor("#ffffff"))
            setStroke(2, Color.parseColor("#0000001A"))
            cornerRadius = 30f
        }
        binding.etIncidentDesc.background = GradientDrawable().apply {
            setColor(Color.WHITE)
            setStroke(2, Color.parseColor("#E5E7EB"))
            cornerRadius = 12f
        }
        binding.tvAction.background = GradientDrawable().apply {
            setColor(ContextCompat.getColor(this@ReportQueryActivity, R.color.incident_base))
            cornerRadius = 12f
        }
        binding.ivBack.setOnClickListener {
            finish()
        }
        NativeUtils.setSuperscriptTextForValidation(
            binding.tvLblDescribe,
            binding.tvLblDescribe.text.toString(),
            "1"
        )
        binding.rvList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        // The adapter receives the live list rather than a copy, so additions in onSuccessResponse
        // appear after notification without rebuilding it.
        queryManagementSupportAdapter =
            QueryManagementSupportAdapter(this, supportingDocument, true)
        binding.rvList.adapter = queryManagementSupportAdapter
        supportingDocumentView()
        binding.nsvParent.visibility = View.VISIBLE
        // An empty description shows an alert and sends nothing. Otherwise the body carries the
        // description text and the references minus the placeholder, e.g. ["EMPTY", "a", "b"]
        // becomes documents ["a", "b"].
        binding.llAction.setOnClickListener {
            if(binding.etIncidentDesc.text.isEmpty()){
                commonHepAlert("Please enter description")
                return@setOnClickListener
            }
            val jsonParams = JSONObject()
            try {
                jsonParams.put("description", binding.etIncidentDesc.text)
                val jsonArray = JSONArray()
                supportingDocument.forEach{
                    if(it != "EMPTY")jsonArray.put(it)
                }
                jsonParams.put("documents", jsonArray)
            } catch (e: Exception) {
            }
            callPostDataMssEmployee("api/v1/submit-query", jsonParams, true, false)
        }

        // Tapping the empty-state view starts the same picker flow as the adapter, using position
        // 0.
        binding.llEmpty.setOnClickListener {
            NativeUtils.setAttachmentType("any")
            callIntentPicker(0)
        }
    }

    /**
     * Shows either the empty-state view or the list with tips, depending only on whether
     * supportingDocument has entries. The parents are asked to re-layout so the container resizes
     * to the view that became visible.
     */
    private fun supportingDocumentView() {
        if (supportingDocument.isEmpty()) {
            binding.rvList.visibility = View.GONE
            binding.tvTips.visibility = View.GONE
            binding.llEmpty.visibility = View.VISIBLE
        } else {
            binding.rvList.visibility = View.VISIBLE
            binding.tvTips.visibility = View.VISIBLE
            binding.llEmpty.visibility = View.GONE
        }

        binding.llParent.requestLayout()
        binding.nsvParent.requestLayout()
    }

    var maxUploadFileCount = -1

    /**
     * Worked example: with maxUploadFileCount 3, a list of ["EMPTY", "a", "b", "c"] has size 4 ≥ 3
     * + 1, so the alert shows and no picker opens. A limit of -1 skips the check entirely.
     */
    fun callIntentPicker(position: Int) {

        // The list holds one extra "EMPTY" placeholder entry
        if (maxUploadFileCount != -1) {
            if (supportingDocument.size >= maxUploadFileCount + 1) {
                commonHepAlert("You can upload maximum $maxUploadFileCount files.")
                return
            }
        }

        selectedUploadPosition = position
        // With the any-type flag set, the permission check runs first and the picker opens from
        // onRequestPermissionsResult; without it, the image picker opens directly.
        NativeUtils.setAttachmentType("any")
        if (LanvitiaSessionManager.TYPE_ATTACHMENT_ANY)
            checkPermission(INTENT_PERMISSION_UPLOAD, camPermission)
        else
            CropImage.startPickImageActivity(this)
    }

    /**
     * Sends the stored reference at the given position as document_url; the local list is changed
     * only in the delete branch of onSuccessResponse, after the server reports success.
     */
    fun callDeleteFile(position: Int) {
        selectedUploadPosition = position
        val jsonParams = JSONObject()
        try {
            jsonParams.put("document_url", supportingDocument[position])
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        callPostDataMssEmployee(
            "api/v1/delete-query-document",
            jsonParams,
            true,
            false
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The first branch inspects the returned URI by scheme and routes images to cropping and
        // other supported files straight to upload; the second handles the crop screen's result.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            val imageUri = CropImage.getPickImageResultUri(this, data)
            if (imageUri != null) {
                if ("file".equals(imageUri.scheme, ignoreCase = true)) {
                    // A missing mime type becomes an empty string here, so it matches no branch
                    // and ends in the unsupported-file alert.
                    val mimeType = ImageUtils.getMimeType(this, imageUri) ?: ""
                    NativeUtils.ErrorLog("mimeType", "file $mimeType")
                    // Images are not uploaded here; the crop screen is started and the cropped
                    // file is uploaded from the second branch.
                    if (mimeType.contains("image")) {
                        CropImage.activity(imageUri)
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .setInitialCropWindowPaddingRatio(0f)
                            .setMultiTouchEnabled(true)
                            .start(this)
                    } else if (mimeType.contains("pdf")) {
                        val fileName = ImageUtils.convertUriToFile(this, imageUri)
                        // A file that does not exist after conversion is skipped without any
                        // message.
                        if (fileName.exists()
                        ) {
                            // 5120 KB is 5 × 1024 KB; a 6000 KB file shows the size alert instead
                            // of uploading.
                            if (ImageUtils.getFileLengthInKb(fileName) <= 5120) {
                                val uploadImages = fileName.absolutePath
                                uploadFile(uploadImages)
                            } else {
                                commonHepAlert(getString(R.string.file_size_alert_5mb))
                            }
                        }
                    } else if (mimeType.contains("document") || mimeType.contains("excel") || mimeType.contains(
                            "msword"
                        ) || CropImage.emlMimetypes.contains(mimeType) || CropImage.msgMimeTypes.contains(
                            mimeType
                        )
                    ) {
                        val fileName = ImageUtils.convertUriToFile(this, imageUri)
                        if (fileName.exists()
                        ) {
                            if (ImageUtils.getFileLengthInKb(fileName) <= 5120) {
                                val uploadImages = fileName.absolutePath
                                uploadFile(uploadImages)
                            } else {
                                commonHepAlert(getString(R.string.file_size_alert_5mb))
                            }
                        }
                    } else {
                        commonHepAlert(getString(R.string.file_not_support))
                    }
                } else if ("content".equals(imageUri.scheme, ignoreCase = true)) {
                    val mimeType = ImageUtils.getMimeType(this, imageUri)
                    NativeUtils.ErrorLog("mimeType", "content $mimeType")
                    // For content URIs a null mime type ends processing silently, unlike the
                    // file-scheme path.
                    if (mimeType != null) {
                        if (mimeType.contains("image")) {
                            CropImage.activity(imageUri)
                                .setGuidelines(CropImageView.Guidelines.ON)
                                .setInitialCropWindowPaddingRatio(0f)
                                .setMultiTouchEnabled(true)
                                .start(this)
                        } else if (mimeType.contains("pdf")) {

                            // The content is copied to a local file through ImageUtils, and the
                            // returned URI is turned back into a File so its size can be checked.
                            val image: Uri = ImageUtils.convertContentUriToFile(
                                this,
                                imageUri,
                                ImageUtils.getContentOutputUriFromInputUri(
                                    this,
                                    imageUri
                                )
                            )
                            val fileName =
                                File(URI.create(image.toString()))
                            if (fileName.exists()
                            ) {
                                if (ImageUtils.getFileLengthInKb(fileName) <= 5120) {
                                    val uploadImages = fileName.absolutePath
                                    uploadFile(uploadImages)
                                } else {
                                    commonHepAlert(getString(R.string.file_size_alert_5mb))
                                }
                            }
                        } else {
                            // For other content types, acceptance is decided by the copied file's
                            // path instead of its mime type. For example, a path ending in
                            // "report.docx" passes because it contains ".doc".
                            val image: Uri = ImageUtils.convertContentUriToFile(
                                this,
                                imageUri,
                                ImageUtils.getContentOutputUriFromInputUri(
                                    this,
                                    imageUri
                                )
                            )
                            val fileName =
                                File(URI.create(image.toString()))
                            if (  fileName.absolutePath.contains(".eml")||
                                fileName.absolutePath.contains(".msg")|| fileName.absolutePath.contains(".doc")||
                                fileName.absolutePath.contains(".docx")||
                                fileName.absolutePath.contains(".xls")|| fileName.absolutePath.contains(".xlsx")
                            ) {
                                if (fileName.exists()
                                ) {
                                    if (ImageUtils.getFileLengthInKb(fileName) <= 5120) {
                                        val uploadImages: String = fileName.absolutePath
                                        uploadFile(uploadImages)
                                    } else {
                                        commonHepAlert(getString(R.string.file_size_alert_5mb))
                                    }
                                }
                            } else {
                                commonHepAlert(getString(R.string.file_not_support))
                            }
                        }
                    }
                }
            }
        } else if (requestCode == 203) {
            val result = CropImage.getActivityResult(data)
            // A successful crop uploads the cropped file with no size check; result code 204 shows
            // the crop error, and any other result code is ignored.
            when (resultCode) {
                RESULT_OK -> {
                    NativeUtils.ErrorLog("Cropping", "" + result.uri)
                    val fileName: File =
                        File(URI.create(result.uri.toString()))
                    if (fileName.exists()
                    ) {
                        val uploadImages: String = fileName.absolutePath
                        uploadFile(uploadImages)
                    }
                }
                204 -> commonHepAlert("Cropping failed: " + result.error)
            }
        }
    }

    /**
     * Posts the local file path under the field name "attachment", tagged with image_type
     * "query_management"; the reply is handled in the "api/claim_attachments" branch, which
     * appends the returned reference to the list.
     */
    private fun uploadFile(imageUri: String) {
        val jsonParams = JSONObject()
        try {
            jsonParams.put("image_type", "query_management")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        callPostUpload(
            "api/claim_attachments",
            "attachment",
            imageUri,
            jsonParams,
            true
        )
    }
}
