/*
 * Shows one reported incident and lets the user reopen it with new supporting documents. initViews
 * sets up the two lists and the tabs, then requests the detail. Each reply is handled in
 * onSuccessResponse under the endpoint path it was posted to, and fills the views and the shared
 * lists supportingDocument and incidentCategoryStep that the adapters display. The action button
 * needs two presses: the first switches to edit mode and the second checks the documents and
 * submits. Files go through callIntentPicker, then onActivityResult for picking, cropping, type
 * and size checks, then uploadFile; the upload reply is added to the document chosen in
 * callIntentPicker.
 */
package com.lanvitia.peopledesk.incident

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.lanvitia.peopledesk.LanvitiaBaseActivity
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.cropper.CropImage
import com.lanvitia.peopledesk.cropper.CropImageView
import com.lanvitia.peopledesk.databinding.ActivityIncidentManagementDetailBinding
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener
import com.lanvitia.peopledesk.models.SuccessResult
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager
import com.lanvitia.peopledesk.utils.ImageUtils
import com.lanvitia.peopledesk.utils.NativeUtils
import java.io.File
import java.net.URI
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

class IncidentManagementDetailActivity : LanvitiaBaseActivity() {

    private lateinit var binding: ActivityIncidentManagementDetailBinding
    /**
     * Read from the ID extra, and 0 when that extra is absent; it is sent as incident_request_id
     * in both the detail request and the reopen request.
     */
    private var incidentId = 0
    /**
     * Equal to 1 when the IS_REOPEN extra is 1; only then are the tabs shown and the type field
     * added to the detail request.
     */
    private var isReopen = 0
    /**
     * Set to "current" or "previous" by the tabs; while isReopen is not 1 it stays empty and is
     * never sent.
     */
    var type = ""
    var incidentManagementSupportAdapter: IncidentManagementSupportAdapter? = null
    var incidentManagementStepsAdapter: IncidentManagementStepsAdapter? = null
    /**
     * Rows for the steps adapter: the header row from setHeaderDataForSteps comes first, followed
     * by the normal steps or, in edit mode, the reopen steps.
     */
    private var incidentCategoryStep = ArrayList<IncidentManagementDetailResponse.IncidentCategoryStep>()
    /**
     * Holds the reopen steps from the last detail reply until the first press of the action button
     * moves them into incidentCategoryStep.
     */
    private var incidentCategoryStepReOrder = ArrayList<IncidentManagementDetailResponse.IncidentCategoryStep>()
    /**
     * Documents for the support adapter; in edit mode each url list begins with the EMPTY entry.
     */
    private var supportingDocument = ArrayList<IncidentManagementDetailResponse.SupportingDocument>()
    /**
     * Set by callIntentPicker and -1 before any pick; the document-type check and the upload-reply
     * handling run only when it is 0 or more.
     */
    private var selectedUploadPosition: Int = -1
    /**
     * Index of the document that receives the next uploaded attachment, also set by
     * callIntentPicker.
     */
    private var selectedMainUploadPosition: Int = -1
    /**
     * False in view mode and true after the first press of the action button; resetData sets it
     * back to false.
     */
    var submitFlag = false

    /**
     * The binding is inflated before super.onCreate because its root view is passed to the base
     * class.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityIncidentManagementDetailBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState, binding.root, this)
    }

    override fun callLocationMain(): Boolean {
        return false
    }

    override fun onLocationResponse() {

    }

    /**
     * Routes each reply by the endpoint path that was used when posting it.
     */
    override fun onSuccessResponse(key: String, data: String) {
        when (key) {
            "api/v1/incident-detail" -> {
                val incidentManagementDetailResponse: IncidentManagementDetailResponse? =
                    Gson().fromJson(
                        NativeUtils.getJsonReader(data),
                        IncidentManagementDetailResponse::class.java
                    )
                if (incidentManagementDetailResponse == null) {
                    NativeUtils.successNoAlert(this)
                    return
                }
                // Clears old state first, then fills the views and lists. The lists are only
                // changed in place because these same objects were given to the adapters in
                // initViews.
                incidentManagementDetailResponse.let { incidentPojo ->
                    resetData()
                    binding.nsvParent.visibility = View.VISIBLE
                    binding.tvReporterName.text = incidentPojo.reporterDetails.name
                    binding.tvReporterDateTime.text = incidentPojo.reporterDetails.reportedTime
                    binding.tvReportingType.text =
                        incidentPojo.victimDetail.isOnbehalfOf
                    binding.tvEmployeeName.text = incidentPojo.victimDetail.name
                    binding.tvEmployeeId.text =
                        incidentPojo.victimDetail.empId
                    binding.tvPlaceIncident.text = incidentPojo.incidentDetails.placeOfIncident
                    binding.tvState.text = incidentPojo.incidentDetails.state
                    binding.tvCity.text = incidentPojo.incidentDetails.city
                    binding.tvCategoryIncident.text =
                        incidentPojo.incidentDetails.categoryOfIncident
                    binding.tvIncidentDesc.text =
                        incidentPojo.incidentDetails.incidentDescription
                    incidentCategoryStep.clear()
                    // Puts the header row at index 0 on every load, ahead of the server steps.
                    incidentCategoryStep.add(setHeaderDataForSteps())
                    incidentCategoryStep.addAll(incidentPojo.incidentCategorySteps)
                    incidentCategoryStepReOrder.clear()
                    // Kept aside for edit mode; it replaces the displayed steps only on the first
                    // press of the action button.
                    incidentCategoryStepReOrder.addAll(incidentPojo.incidentCategoryStepsForReopen)
                    if (incidentPojo.supportingDocuments.size > 0) {
                        binding.llSupportingDetails.visibility = View.VISIBLE
                    } else {
                        binding.llSupportingDetails.visibility = View.GONE
                    }

                    // Checks the server steps, not incidentCategoryStep, because
                    // incidentCategoryStep always holds at least the header row.
                    if (incidentPojo.incidentCategorySteps.size > 0) {
                        binding.llSteps.visibility = View.VISIBLE
                    } else {
                        binding.llSteps.visibility = View.GONE
                    }
                    supportingDocument.clear()
                    supportingDocument.addAll(incidentPojo.supportingDocuments)
                    incidentManagementSupportAdapter?.notifyDataSetChanged()
                    incidentManagementStepsAdapter?.notifyDataSetChanged()
                    // Only a canReopen of exactly 1 shows the action button; any other value, 0
                    // included, hides it.
                    if (incidentPojo.canReopen == 1) {
                        binding.llAction.visibility = View.VISIBLE
                    } else {
                        binding.llAction.visibility = View.GONE
                    }
                }
            }
            "api/v1/reopen-incident" -> {
                val result =
                    Gson().fromJson<SuccessResult>(NativeUtils.getJsonReader(data), SuccessResult::class.java)
                // On success, a dialog is shown whose positive button returns RESULT_OK to the
                // calling screen and closes this one; an error flag or a null parse falls back to
                // successNoAlert.
                result?.let { success ->
                    if (!success.error) {
                        commonHepAlertCallBack(
                            success.message,
                            object : NativeDialogClickListener {
                                override fun onPositive(dialog: DialogInterface) {
                                    setResult(Activity.RESULT_OK, Intent())
                                    finish()
                                }

                                override fun onNegative(dialog: DialogInterface) {}
                            })
                    } else {
                        NativeUtils.successNoAlert(this)
                    }
                } ?: NativeUtils.successNoAlert(this)
            }
            "api/claim_attachments" -> run {
                val uploadResponse  =
                    Gson().fromJson<SuccessResult>(NativeUtils.getJsonReader(data), SuccessResult::class.java)
                if (uploadResponse == null) {
                    NativeUtils.successNoAlert(this)
                    return@run
                }
                if (!uploadResponse.status!!) {
                    NativeUtils.successNoAlert(this)
                    return@run
                }
                // Appends the returned attachment to the end of the chosen document's list, after
                // the EMPTY entry when in edit mode; for example [EMPTY] becomes [EMPTY,
                // attachment].
                if (selectedUploadPosition >= 0 && supportingDocument.size > 0) {
                    val list = supportingDocument[selectedMainUploadPosition].url
                    list.add(uploadResponse.attachments)
                    supportingDocument[selectedMainUploadPosition].url = list
                    incidentManagementSupportAdapter?.notifyDataSetChanged()
                }

            }
        }
    }

    override fun onFailureResponse(key: String, error: String) {

    }

    /**
     * Builds the row with id -1 that carries the column labels for the steps list.
     */
    private fun setHeaderDataForSteps(): IncidentManagementDetailResponse.IncidentCategoryStep {
        val incidentCategoryStep = IncidentManagementDetailResponse().IncidentCategoryStep()
        incidentCategoryStep.id = -1
        incidentCategoryStep.stepName = "Step Name"
        incidentCategoryStep.personName = "Responsible person"
        incidentCategoryStep.tat = "TAT"
        incidentCategoryStep.status = "Status"
        incidentCategoryStep.comments = "Comments"
        incidentCategoryStep.dateTime = "Date & Time"
        return incidentCategoryStep
    }

    // Puts an "EMPTY" entry first in each document's list; it is skipped when submitting.
    private fun setSupportingDetails(editFlag: Boolean) {
        // Entries are added only when editFlag is true. The action button calls this only while
        // submitFlag is false, so each document gets one EMPTY entry per edit session.
        for (i in supportingDocument.indices) {
            if (editFlag) {
                supportingDocument[i].url.add(0, "EMPTY")
            }
        }
    }

    /**
     * Returns the screen to view mode and blanks it: the scroll view stays INVISIBLE until a
     * detail reply sets it VISIBLE, and the action button stays hidden until canReopen is checked
     * again.
     */
    private fun resetData() {
        binding.nsvParent.visibility = View.INVISIBLE
        submitFlag = false
        binding.tvAction.text = "Reopen"
        binding.tvReporterName.text = ""
        binding.tvReporterDateTime.text = ""
        binding.tvReportingType.text = ""
        binding.tvEmployeeName.text = ""
        binding.tvEmployeeId.text = ""
        binding.tvPlaceIncident.text = ""
        binding.tvState.text = ""
        binding.tvCity.text = ""
        binding.tvCategoryIncident.text = ""
        binding.tvIncidentDesc.text = ""
        incidentCategoryStep.clear()
        supportingDocument.clear()
        // Needs initViews to have created the support adapter before any call to resetData.
        incidentManagementSupportAdapter!!.SetEditFlag(false)
        incidentManagementSupportAdapter?.notifyDataSetChanged()
        incidentManagementStepsAdapter?.notifyDataSetChanged()
        binding.llAction.visibility = View.GONE
    }

    /**
     * After the upload permission is granted, opens the picker that accepts any attachment type,
     * but only while TYPE_ATTACHMENT_ANY is still set.
     */
    override fun onRequestPermissionsResult(status: Boolean, requestCode: Int) {
        if (requestCode == INTENT_PERMISSION_UPLOAD && status) {
            if (LanvitiaSessionManager.TYPE_ATTACHMENT_ANY) {
                CropImage.startPickImageVideoPdfDocActivity(this)
            }
        }
    }

    /**
     * Reads the extras, styles the views, attaches the adapters and the listeners, and ends by
     * requesting the detail.
     */
    override fun initViews() {
        setHeaderCustomActionBar("Incidents Reported")
        incidentId = intent.getIntExtra("ID", 0)
        isReopen = intent.getIntExtra("IS_REOPEN", 0)

        if (isReopen == 1) {
            binding.tabLayout.visibility = View.VISIBLE
            type = "current"
            // This selection happens before the tab listener is added, so it does not trigger a
            // reload; the first load comes from the callIncidentDetails call at the end.
            binding.tabLayout.getTabAt(1)!!.select()
        } else {
            binding.tabLayout.visibility = View.GONE
        }

        var draw = GradientDrawable()
        draw.setColor(Color.parseColor("#ffffff")) //background color

        draw.setStroke(2, Color.parseColor("#ededed")) //border color and stroke width

        // Gives a corner radius of 12, since 48 × 2/8 = 12; the same value is used for the action
        // button.
        draw.cornerRadius = 48f * (2f / 8f)

        binding.hsvSteps.background = draw


        draw = GradientDrawable()
        draw.setColor(ContextCompat.getColor(this, R.color.incident_base)) //background color

        draw.cornerRadius = 48f * (2f / 8f)

        binding.tvAction.background = draw



        var layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.rvList.layoutManager = layoutManager
        // The adapter starts in view mode; resetData and the action button later toggle its edit
        // flag.
        incidentManagementSupportAdapter =
            IncidentManagementSupportAdapter(this@IncidentManagementDetailActivity, supportingDocument,false)
        binding.rvList.adapter = incidentManagementSupportAdapter

        layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.rvSteps.layoutManager = layoutManager
        incidentManagementStepsAdapter =
            IncidentManagementStepsAdapter(this@IncidentManagementDetailActivity, incidentCategoryStep)
        binding.rvSteps.adapter = incidentManagementStepsAdapter

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                binding.tabLayout.setSelectedTabIndicatorColor(
                    ContextCompat.getColor(
                        this@IncidentManagementDetailActivity,
                        R.color.app_main_color
                    )
                )
                binding.tabLayout.setTabTextColors(
                    Color.parseColor("#202763"),
                    Color.parseColor("#1A946B")
                )

                tab?.let {

                    // Tab 0 asks for the previous state and tab 1 for the current state; any other
                    // position keeps the last type.
                    if (it.position == 0) {
                        type = "previous"
                    } else if (it.position == 1) {
                        type = "current"
                    }
                    // Blanks the screen and drops the old lists before asking again, so data from
                    // the other tab is never shown while the reply is pending.
                    resetData()
                    callIncidentDetails()

                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                binding.tabLayout.setSelectedTabIndicatorColor(
                    Color.parseColor("#f3f5f9")
                )
                binding.tabLayout.setTabTextColors(
                    Color.parseColor("#1A946B"),
                    Color.parseColor("#202763")
                )
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                NativeUtils.ErrorLog("onTabReselected", "onTabReselected")
            }
        })





        // In view mode the first press switches to edit mode; once submitFlag is true, the next
        // press checks the documents and posts the reopen request.
        binding.llAction.setOnClickListener {
            if (submitFlag) {
                for (i in supportingDocument.indices) {
                    // Because EMPTY takes one slot, a size of 1 or less means nothing was
                    // uploaded; for example, a mandatory document with [EMPTY] stops the submit,
                    // while [EMPTY, file] lets it through.
                    if (supportingDocument[i].mandatory!! && supportingDocument[i].url.size <= 1) {
                        commonHepAlert("Please upload mandatory files")
                        return@setOnClickListener
                    }
                }
                // Builds {"incident_request_id": id, "supporting_documents": [...]} with one entry
                // per real url; for example, typeId "3" with [EMPTY, a, b] adds two entries, both
                // with type_id 3.
                val `object` = JSONObject()
                try {
                    `object`.put("incident_request_id", incidentId)
                    val array = JSONArray()
                    for (i in supportingDocument.indices) {
                        for (j in supportingDocument[i].url.indices) {
                            if (supportingDocument[i].url[j] != "EMPTY") {
                                val document = JSONObject()
                                document.put("type_id", supportingDocument[i].typeId!!.toInt())
                                document.put("url", supportingDocument[i].url[j])
                                array.put(document)
                            }
                        }
                    }
                    `object`.put("supporting_documents", array)
                } catch (e: Exception) {
                }
                // The reply arrives in onSuccessResponse under "api/v1/reopen-incident".
                callPostDataMssEmployee("api/v1/reopen-incident", `object`, true, false)
            } else {
                submitFlag = true
                binding.tvAction.text = "Submit"
                setSupportingDetails(true)
                incidentManagementSupportAdapter!!.SetEditFlag(true)
                // In edit mode the displayed steps are replaced by the header row plus the reopen
                // steps; if there are no reopen steps, the section is hidden.
                incidentCategoryStep.clear()
                if (incidentCategoryStepReOrder.size > 0) {
                    binding.llSteps.visibility = View.VISIBLE
                    incidentCategoryStep.add(0, setHeaderDataForSteps())
                    incidentCategoryStep.addAll(incidentCategoryStepReOrder)
                } else {
                    binding.llSteps.visibility = View.GONE
                }
                incidentManagementSupportAdapter?.notifyDataSetChanged()
                incidentManagementStepsAdapter?.notifyDataSetChanged()

            }
        }

        callIncidentDetails()

    }

    /**
     * Posts incident_request_id, plus type when isReopen is 1; the reply fills the screen through
     * onSuccessResponse.
     */
    fun callIncidentDetails() {
        val `object` = JSONObject()
        `object`.put("incident_request_id", incidentId)
        if (isReopen == 1){
            `object`.put("type", type)
        }
        callPostDataMssEmployee("api/v1/incident-detail", `object`, true, false)
    }

    /**
     * Remembers which document and slot the next file belongs to, then opens a picker based on the
     * session flags, checked in this order: video only, PDF only, any type (after a permission
     * check), and otherwise images.
     */
    fun callIntentPicker(mainPosition: Int, position: Int) {

        selectedMainUploadPosition = mainPosition
        selectedUploadPosition = position
        if (LanvitiaSessionManager.TYPE_ATTACHMENT_VIDEO_ONLY) {
            CropImage.startPickOnlyVideo(this)
        } else if (LanvitiaSessionManager.TYPE_ATTACHMENT_PDF_ONLY) {
            CropImage.startPickOnlyPdf(this)
        } else if (LanvitiaSessionManager.TYPE_ATTACHMENT_ANY) {
            checkPermission(INTENT_PERMISSION_UPLOAD, camPermission)
        } else {
            CropImage.startPickImageActivity(this)
        }
    }

    /**
     * A picked image is sent to cropping first, and its upload happens on the crop result; PDFs
     * and videos are uploaded straight away once they pass the checks.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val imageUri = CropImage.getPickImageResultUri(this, data) ?: return
            var isPdfFileTypeBoolean = false
            // A PDF is allowed only when the chosen document's attachmentType, lower-cased, is
            // "document" or "attachment"; for example "Document" allows it, while "image" leads to
            // the not-supported alert.
            if (selectedUploadPosition >= 0 && supportingDocument.size > 0) {
                isPdfFileTypeBoolean = supportingDocument[selectedMainUploadPosition].attachmentType.lowercase(
                    Locale.ENGLISH
                ) == "document" || supportingDocument[selectedMainUploadPosition].attachmentType.lowercase(
                    Locale.ENGLISH
                ) == "attachment"
            }
            // File URIs have no video branch, so a video picked this way gets the not-supported
            // alert, and so does a null MIME type.
            if ("file".equals(imageUri.scheme, ignoreCase = true)) {
                val mMimeType = ImageUtils.getMimeType(this, imageUri)
                if (mMimeType?.contains("image") == true) {
                    CropImage.activity(imageUri).setGuidelines(CropImageView.Guidelines.ON)
                        .setInitialCropWindowPaddingRatio(0f)
                        .setMultiTouchEnabled(true)
                        .start(this@IncidentManagementDetailActivity)
                } else if (isPdfFileTypeBoolean && mMimeType?.contains("pdf") == true) {
                    val getFile: File = ImageUtils.convertUriToFile(this, imageUri)
                    if (getFile.exists()) {
                        val fileBytes: Long = ImageUtils.getFileLengthInKb(getFile)
                        // Files up to 2048 in the unit returned by getFileLengthInKb are uploaded;
                        // for example, a size of 3000 shows the size alert instead.
                        if (fileBytes <= 2048) {
                            val filePath = getFile.absolutePath
                            uploadFile(filePath)
                        } else {
                            commonHepAlert(getString(R.string.file_size_alert))
                        }
                    }
                } else {
                    commonHepAlert(getString(R.string.file_not_support))
                }
            } else {
                // For content URIs a null MIME type does nothing, and any scheme other than file
                // or content is ignored.
                if ("content".equals(imageUri.scheme, ignoreCase = true)) {
                    val mMimeType = ImageUtils.getMimeType(this, imageUri)
                    if (mMimeType != null) {
                        if (mMimeType.contains("image")) {
                            CropImage.activity(imageUri).setGuidelines(CropImageView.Guidelines.ON)
                                .setInitialCropWindowPaddingRatio(0f)
                                .setMultiTouchEnabled(true)
                                .start(this@IncidentManagementDetailActivity)
                        } else if (isPdfFileTypeBoolean && mMimeType.contains("pdf")) {
                            // Copies the content into a file first, so that its size can be
                            // checked and its path handed to uploadFile.
                            val fileUri = ImageUtils.convertContentUriToFile(
                                this,
                                imageUri,
                                ImageUtils.getContentOutputUri(this, imageUri)
                            )
                            val getFile = File(URI.create(fileUri.toString()))
                            if (getFile.exists()) {
                                val fileBytes: Long = ImageUtils.getFileLengthInKb(getFile)
                                if (fileBytes <= 2048) {
                                    val filePath = getFile.absolutePath
                                    uploadFile(filePath)
                                } else {
                                    commonHepAlert(getString(R.string.file_size_alert))
                                }
                            }
                        } else if (mMimeType.contains("video")) {
                            // Videos skip both the document-type check and the size check.
                            val getVideoPath: Uri = data!!.data!!
                            val getFile: File = ImageUtils.convertContentUriToFile(this, getVideoPath)
                            if (getFile.exists()) {
                                val filePath = getFile.absolutePath
                                uploadFile(filePath)

                            }
                        } else {
                            commonHepAlert(getString(R.string.file_not_support))
                        }
                    }
                }
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // Uploads the cropped file if it exists; a crop error is shown with its message, and
            // any other result code does nothing.
            val result = CropImage.getActivityResult(data)
            if (resultCode == RESULT_OK) {
                NativeUtils.ErrorLog("Cropping", "" + result.uri)
                val uri = File(URI.create(result.uri.toString()))
                if (uri.exists()) {
                    val filePath = uri.absolutePath
                    uploadFile(filePath)

                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                commonHepAlert("Cropping failed: " + result.error)
            }
        }
    }
    /**
     * Sends the file under the form field "attachment" with an empty JSON body; the reply is
     * handled under "api/claim_attachments".
     */
    private fun uploadFile(fileName:String){
        callPostUpload(
            "api/claim_attachments",
            "attachment",
            fileName,
            JSONObject(),
            true
        )
    }
}
