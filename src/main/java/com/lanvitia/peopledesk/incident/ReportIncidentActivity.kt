/*
 * Runs a form for reporting an incident, either for the user or on behalf of another employee, and
 * submits it with supporting files. On start it fetches the option lists (categories, places,
 * states). Picking a category fetches that category's step table and document types, which rebuild
 * the steps and document lists. Every server reply arrives in onSuccessResponse, matched by the
 * endpoint path used when the request was sent. An upload runs callIntentPicker, then
 * onActivityResult (through cropping for images), then uploadFile, and its reply adds the returned
 * URL to the document chosen in callIntentPicker.
 */
package com.lanvitia.peopledesk.incident

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.lanvitia.peopledesk.LanvitiaBaseActivity
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.common.CommonListActivity
import com.lanvitia.peopledesk.common.CommonListBottomSheet
import com.lanvitia.peopledesk.cropper.CropImage
import com.lanvitia.peopledesk.cropper.CropImageView
import com.lanvitia.peopledesk.databinding.ActivityReportIncidentBinding
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener
import com.lanvitia.peopledesk.models.SuccessResult
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager
import com.lanvitia.peopledesk.utils.ImageUtils
import com.lanvitia.peopledesk.utils.LangUtils
import com.lanvitia.peopledesk.utils.NativeUtils
import com.lanvitia.peopledesk.utils.ProjectUtils
import java.io.File
import java.net.URI
import java.text.SimpleDateFormat
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

class ReportIncidentActivity : LanvitiaBaseActivity() {

    private lateinit var binding: ActivityReportIncidentBinding

    /**
     * Four adapters are built once in initViews over the lists below. They are only notified
     * afterwards, so those lists must be changed in place with clear and addAll rather than
     * replaced.
     */
    var incidentManagementTypeAdapter: IncidentManagementTypeAdapter? = null
    var incidentManagementPlaceAdapter: IncidentManagementTypeAdapter? = null
    var incidentManagementSupportAdapter: IncidentManagementSupportAdapter? = null
    var incidentManagementStepsAdapter: IncidentManagementStepsAdapter? = null

    /**
     * One request code is shared by the employee, state and city pickers. Their results are told
     * apart by the TYPE extra that comes back.
     */
    private val INTENT_SEARCH: Int = 666

    /**
     * Set together by callIntentPicker. The main position indexes supportingDocument when an
     * upload finishes. This one is only checked for being zero or more, so -1 means no picker has
     * been opened yet.
     */
    private var selectedUploadPosition: Int = -1
    private var selectedMainUploadPosition: Int = -1

    /**
     * Filled from the category-details reply. Slot 0 is a built-in header row, so this list is
     * never empty after a category is loaded.
     */
    private val incidentCategoryStep: ArrayList<IncidentManagementDetailResponse.IncidentCategoryStep> = ArrayList()
    /**
     * Each entry's url list is rebuilt with a placeholder whenever a category loads. That drops
     * uploads made for an earlier category.
     */
    private val supportingDocument: ArrayList<IncidentManagementDetailResponse.SupportingDocument> = ArrayList()
    private val categoryList: ArrayList<ListDialogResponse> = ArrayList()
    private val placeList: ArrayList<ListDialogResponse> = ArrayList()
    private val stateList: ArrayList<ListDialogResponse> = ArrayList()

    /**
     * Taken from the report-incident success reply and read only when the call permission is
     * granted in onRequestPermissionsResult.
     */
    private var callingNumber: String = ""
    /**
     * -1 means nothing is chosen. Validation uses <= 0 for these ids, so an id of 0 would also
     * count as unchosen. incidentTypeId is the exception: it is compared with -1 because 0 is the
     * valid "my self" choice.
     */
    private var categoryId: Int = -1
    /**
     * Holds the place's dataType string, not a numeric id. Empty means no place has been picked.
     */
    private var placeId: String = ""
    private var incidentTypeId: Int = -1
    private var stateId: Int = -1
    private var employeeId: Int = -1
    private var cityId: Int = -1

    var sdf = SimpleDateFormat("dd MMM yyyy hh:mm aa")

    override fun callLocationMain(): Boolean {
        return false
    }

    override fun onLocationResponse() {
    }

    /**
     * The binding is inflated before super.onCreate because the base class is given binding.root.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityReportIncidentBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState, binding.root, this)
    }

    override fun initViews() {

        // Each GradientDrawable here draws a fill, an optional 2-pixel stroke and rounded corners
        // in pixels, behind one form field or group.
        val pd = GradientDrawable()
        pd.setColor(Color.parseColor("#ffffff"))
        pd.setStroke(2, Color.parseColor("#0000001A"))
        pd.cornerRadius = 30f
        binding.llParent.background = pd

        val stepBg = GradientDrawable()
        stepBg.setColor(Color.parseColor("#ffffff"))
        stepBg.setStroke(2, Color.parseColor("#ededed"))
        stepBg.cornerRadius = 12f
        binding.hsvSteps.background = stepBg

        val onBehalfOf = GradientDrawable()
        onBehalfOf.setColor(Color.parseColor("#F8FAFC"))
        onBehalfOf.cornerRadius = 12f
        binding.llOnBehalfOf.background = onBehalfOf

        val stateCity = GradientDrawable()
        stateCity.setColor(Color.parseColor("#F8FAFC"))
        stateCity.cornerRadius = 12f
        binding.llStateCity.background = stateCity

        // One drawable instance is set on two views. Drawables set this way share state, so
        // changing it for one view changes it for both.
        val employee = GradientDrawable()
        employee.setColor(Color.WHITE)
        employee.setStroke(2, Color.parseColor("#E5E7EB"))
        employee.cornerRadius = 12f
        binding.tvEmployeeName.background = employee
        binding.tvEmployeeId.background = employee

        val state = GradientDrawable()
        state.setColor(Color.WHITE)
        state.setStroke(2, Color.parseColor("#E5E7EB"))
        state.cornerRadius = 12f
        binding.tvState.background = state
        binding.tvCity.background = state

        val category = GradientDrawable()
        category.setColor(Color.WHITE)
        category.setStroke(2, Color.parseColor("#E5E7EB"))
        category.cornerRadius = 12f
        binding.tvCategoryIncident.background = category

        val desc = GradientDrawable()
        desc.setColor(Color.WHITE)
        desc.setStroke(2, Color.parseColor("#E5E7EB"))
        desc.cornerRadius = 12f
        binding.etIncidentDesc.background = desc

        val action = GradientDrawable()
        action.setColor(ContextCompat.getColor(this, R.color.incident_base))
        action.cornerRadius = 12f
        binding.tvAction.background = action

        binding.ivBack.setOnClickListener { finish() }

        // Labels and hints come from LangUtils keys, so the text shown depends on the loaded
        // language data.
        binding.tvLblTitle.text = LangUtils.getLangData("report_an_emergency")
        binding.tvLblReportingType.text = LangUtils.getLangData("who_was_affected?")
        binding.tvLblEmployeeName.text = LangUtils.getLangData("select_affected_person_name")
        binding.tvEmployeeName.hint = LangUtils.getLangData("select")
        binding.tvLblEmployeeId.text = LangUtils.getLangData("employee_id")
        binding.tvEmployeeId.hint = LangUtils.getLangData("affected_person_emp_id")
        binding.tvLblPlaceIncident.text = LangUtils.getLangData("place_of_incident")
        binding.tvLblState.text = LangUtils.getLangData("state")
        binding.tvLblCity.text = LangUtils.getLangData("city")
        binding.tvState.hint = LangUtils.getLangData("select")
        binding.tvCity.hint = LangUtils.getLangData("select")
        binding.tvLblCategoryIncident.text = LangUtils.getLangData("type_of_incident")
        binding.tvCategoryIncident.hint = LangUtils.getLangData("select")
        binding.tvLblDescribe.text = LangUtils.getLangData("describe_the_incident")
        binding.etIncidentDesc.hint = LangUtils.getLangData("enter_detailed_summary_incident")
        binding.tvAction.text = LangUtils.getLangData("report_now")

        // Runs on the label text that was just set from LangUtils. If these calls moved above the
        // text assignments, they would act on the layout's default text instead.
        NativeUtils.setSuperscriptTextForValidation(
            binding.tvLblReportingType, binding.tvLblReportingType.text.toString(), "1"
        )

        NativeUtils.setSuperscriptTextForValidation(
            binding.tvLblEmployeeName, binding.tvLblEmployeeName.text.toString(), "1"
        )

        NativeUtils.setSuperscriptTextForValidation(
            binding.tvLblPlaceIncident, binding.tvLblPlaceIncident.text.toString(), "1"
        )

        NativeUtils.setSuperscriptTextForValidation(
            binding.tvLblState, binding.tvLblState.text.toString(), "1"
        )

        NativeUtils.setSuperscriptTextForValidation(
            binding.tvLblCity, binding.tvLblCity.text.toString(), "1"
        )

        NativeUtils.setSuperscriptTextForValidation(
            binding.tvLblCategoryIncident, binding.tvLblCategoryIncident.text.toString(), "1"
        )

        NativeUtils.setSuperscriptTextForValidation(
            binding.tvLblDescribe, binding.tvLblDescribe.text.toString(), "1"
        )

        // Fixed reporting types: id 0 for the user and id 1 for on behalf. The chosen id becomes
        // incidentTypeId and is sent as is_onbehalf_of.
        val types = ArrayList<ListDialogResponse>()
        val ld = ListDialogResponse()
        ld.id = 0
        ld.name = LangUtils.getLangData("my_self")
        types.add(ld)
        val ld1 = ListDialogResponse()
        ld1.id = 1
        ld1.name = LangUtils.getLangData("on_behalf")
        types.add(ld1)

        binding.rvType.layoutManager = LinearLayoutManager(this@ReportIncidentActivity, RecyclerView.HORIZONTAL, false)
        incidentManagementTypeAdapter = IncidentManagementTypeAdapter(this@ReportIncidentActivity, types)
        binding.rvType.adapter = incidentManagementTypeAdapter

        // The place row reuses the type adapter over placeList. The list starts empty and is
        // filled when the get-incident-fields reply arrives.
        binding.rvPlace.layoutManager = LinearLayoutManager(this@ReportIncidentActivity, RecyclerView.HORIZONTAL, false)
        incidentManagementPlaceAdapter = IncidentManagementTypeAdapter(this@ReportIncidentActivity, placeList)
        binding.rvPlace.adapter = incidentManagementPlaceAdapter

        binding.rvList.layoutManager = LinearLayoutManager(this@ReportIncidentActivity, RecyclerView.VERTICAL, false)
        incidentManagementSupportAdapter = IncidentManagementSupportAdapter(this@ReportIncidentActivity, supportingDocument, true)
        binding.rvList.adapter = incidentManagementSupportAdapter

        binding.rvSteps.layoutManager = LinearLayoutManager(this@ReportIncidentActivity, RecyclerView.VERTICAL, false)
        incidentManagementStepsAdapter = IncidentManagementStepsAdapter(this@ReportIncidentActivity, incidentCategoryStep)
        binding.rvSteps.adapter = incidentManagementStepsAdapter

        // Checks run in order and stop at the first failure, so only one alert shows per tap. For
        // example, with no state and no category chosen, only "Please select state" appears.
        binding.llAction.setOnClickListener {

            if (incidentTypeId == -1) {
                commonHepAlert("Please select reporting type")
                return@setOnClickListener
            }

            // An employee is required only for on-behalf reports. The type listener clears
            // employeeId whenever the type changes, so a person picked under one type is never
            // carried over.
            if (incidentTypeId == 1 && employeeId <= 0) {
                commonHepAlert("Please select employee")
                return@setOnClickListener
            }

            if (placeId.isEmpty()) {
                commonHepAlert("Please select place of incident")
                return@setOnClickListener
            }

            if (stateId <= 0) {
                commonHepAlert("Please select state")
                return@setOnClickListener
            }

            if (cityId <= 0) {
                commonHepAlert("Please select city")
                return@setOnClickListener
            }

            if (categoryId <= 0) {
                commonHepAlert("Please select category")
                return@setOnClickListener
            }

            // Checks only that the text is empty, so a description made only of spaces passes.
            if (binding.etIncidentDesc.text.isEmpty()) {
                commonHepAlert("Please enter incident description")
                return@setOnClickListener
            }

            // Each document's url list starts with an "EMPTY" placeholder entry
            for (i in 0 until supportingDocument.size) {
                // A mandatory document passes once it holds at least one real upload. ["EMPTY"]
                // fails, and ["EMPTY", "a"] passes.
                if (supportingDocument[i].mandatory && supportingDocument[i].url!!.size <= 1) {
                    commonHepAlert("Please upload mandatory files")
                    return@setOnClickListener
                }
            }

            // Builds the report body. victim_id is added only for on-behalf reports.
            val obj = JSONObject()
            // An exception while building the body is caught silently, and the request is still
            // sent with whatever fields were added before it.
            try {
                obj.put("place_of_incident", placeId)
                obj.put("state_id", stateId)
                obj.put("city_id", cityId)
                obj.put("incident_category_id", categoryId)
                obj.put("incident_description", binding.etIncidentDesc.text.toString())

                if (incidentTypeId == 1) {
                    obj.put("victim_id", employeeId)
                }
                obj.put("is_onbehalf_of", incidentTypeId)

                // Flattens the documents into one entry per uploaded URL, tagged with that
                // document's typeId. A document with urls ["EMPTY","a","b"] gives two entries with
                // the same type_id. The placeholder is skipped.
                val supportArray = JSONArray()
                for (i in 0 until supportingDocument.size) {
                    for (j in 0 until supportingDocument[i].url!!.size) {
                        if (supportingDocument[i].url!![j] != "EMPTY") {
                            val supportObj = JSONObject()
                            supportObj.put("type_id", supportingDocument[i].typeId)
                            supportObj.put("url", supportingDocument[i].url!![j])
                            supportArray.put(supportObj)
                        }
                    }
                }
                obj.put("supporting_documents", supportArray)

            } catch (e: Exception) {
            }
            // The reply comes back to onSuccessResponse under this same path.
            callPostDataMssEmployee("api/v1/report-incident", obj, true, false)
        }

        // The lambda reads types by position, so the adapter's positions must line up with the
        // local types list.
        incidentManagementTypeAdapter!!.SetOnItemClickListener { view, position ->
            incidentTypeId = types[position].id

            employeeId = -1
            binding.tvEmployeeName.text = ""
            binding.tvEmployeeId.text = ""

            // The on-behalf section with the employee fields is shown only for type 1 and hidden
            // for type 0.
            if (incidentTypeId == 1) {
                binding.llOnBehalfOf.visibility = View.VISIBLE
            } else {
                binding.llOnBehalfOf.visibility = View.GONE
            }
        }

        // Stores dataType, not id, as the place value sent under place_of_incident.
        incidentManagementPlaceAdapter!!.SetOnItemClickListener { view, position ->
            placeId = placeList[position].dataType
        }

        // The employee list is searched by CommonListActivity itself (TYPE EXTERNAL). The result
        // returns with TYPE INCIDENT_EMPLOYEE plus ID, NAME and EMP_ID extras.
        binding.tvEmployeeName.setOnClickListener {
            val intent = Intent(this@ReportIncidentActivity, CommonListActivity::class.java)
            intent.putExtra("TITLE", "Employee List")
            intent.putExtra("TYPE", "EXTERNAL")
            intent.putExtra("SUB_TYPE", "INCIDENT_EMPLOYEE")
            intent.putExtra("SEARCH", 1)
            intent.putExtra("MULTI_SELECT", 0)
            startActivityForResult(intent, INTENT_SEARCH)
        }

        binding.tvState.setOnClickListener {
            val intent = Intent(this@ReportIncidentActivity, CommonListActivity::class.java)
            intent.putExtra("TITLE", "State List")
            intent.putExtra("TYPE", "INTERNAL")
            intent.putExtra("SUB_TYPE", "INCIDENT_STATE")
            intent.putExtra("SEARCH", 1)
            intent.putExtra("MULTI_SELECT", 0)
            // States are passed as a ready list (TYPE INTERNAL) taken from the get-incident-fields
            // reply. Tapping before that reply arrives passes an empty list.
            intent.putExtra("DATA_LIST", stateList)
            startActivityForResult(intent, INTENT_SEARCH)
        }

        binding.tvCity.setOnClickListener {
            // Cities depend on the chosen state, passed as DEPENDENT_ID, so the city list cannot
            // open until a state is set.
            if (stateId > 0) {
                val intent = Intent(this@ReportIncidentActivity, CommonListActivity::class.java)
                intent.putExtra("TITLE", "City List")
                intent.putExtra("TYPE", "EXTERNAL")
                intent.putExtra("SUB_TYPE", "INCIDENT_CITY")
                intent.putExtra("SEARCH", 1)
                intent.putExtra("MULTI_SELECT", 0)
                intent.putExtra("DEPENDENT_ID", stateId)
                startActivityForResult(intent, INTENT_SEARCH)
            } else {
                commonHepAlert("Please select state")
            }
        }

        binding.tvCategoryIncident.setOnClickListener {
            // The bottom sheet shows categoryList as it stands when tapped. A pick sets categoryId
            // and the label, then asks for that category's steps and documents.
            CommonListBottomSheet(this, getString(R.string.select), false, "", categoryList, OnItemRecycleViewClickListener { view1, position1 ->
                categoryId = categoryList[position1].id
                binding.tvCategoryIncident.text = categoryList[position1].name
                callCategoryDetail()
            }).show()
        }
        // Called last, after every adapter exists, because its reply handler uses
        // incidentManagementPlaceAdapter with !!.
        callIncidentDetails()
    }

    /**
     * Sends the current categoryId. The reply replaces both the steps list and the
     * supporting-document list.
     */
    fun callCategoryDetail() {
        val obj = JSONObject()
        obj.put("incident_category_id", categoryId)
        callPostDataMssEmployee("api/v1/get-incident-category-details", obj, true, false)
    }

    fun callIncidentDetails() {
        val obj = JSONObject()
        callPostDataMssEmployee("api/v1/get-incident-fields", obj, true, false)
    }

    /**
     * Each branch parses the reply with Gson and treats a null result as failure through
     * successNoAlert. The list fields are read with !!, so a reply missing one of them throws.
     */
    override fun onSuccessResponse(key: String, data: String) {
        when (key) {
            "api/v1/get-incident-fields" -> {
                // The form body is shown only after this reply parses. The category and state
                // lists are not shown through adapters here, so only the place adapter needs
                // notifying.
                val result = Gson().fromJson<IncidentManagementRequestResponse>(NativeUtils.getJsonReader(data), IncidentManagementRequestResponse::class.java)
                if (result != null) {
                    binding.nsvParent.visibility = View.VISIBLE
                    categoryList.clear()
                    categoryList.addAll(result.incidentCategories!!)
                    placeList.clear()
                    placeList.addAll(result.placeOfIncidents!!)
                    stateList.clear()
                    stateList.addAll(result.states!!)
                    incidentManagementPlaceAdapter!!.notifyDataSetChanged()
                } else {
                    NativeUtils.successNoAlert(this@ReportIncidentActivity)
                }
            }
            "api/v1/report-incident" -> {
                // Runs only when the report-incident reply parses. A status-true reply shows the
                // success dialog.
                val result = Gson().fromJson<SuccessResult>(NativeUtils.getJsonReader(data), SuccessResult::class.java)
                if (result != null) {
                    // Status false counts as failure whatever the error flag says. Otherwise the
                    // success dialog opens.
                    if (!result.status) {
                        NativeUtils.successNoAlert(this@ReportIncidentActivity)
                    } else {
                        // Kept so that a later call-permission grant can dial the number from this
                        // reply.
                        callingNumber = result.emergencyContactNumber
                        // The dialog cannot be cancelled, so the screen is left only through its
                        // callback. The callback returns RESULT_OK to the caller and finishes.
                        val reportIncidentSuccessDialog = ReportIncidentSuccessDialog(
                            this@ReportIncidentActivity,
                            result,
                            false
                        ) { view, position ->
                            val intent = Intent()
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }
                        reportIncidentSuccessDialog.setCancelable(false)
                        reportIncidentSuccessDialog.show()
                    }
                } else {
                    NativeUtils.successNoAlert(this@ReportIncidentActivity)
                }
            }
            "api/claim_attachments" -> {
                // The reply to uploadFile. Its attachments value is the stored URL, which is added
                // after the placeholder.
                val result = Gson().fromJson<SuccessResult>(NativeUtils.getJsonReader(data), SuccessResult::class.java)
                if (result != null) {
                    if (result.status) {
                        // The guard checks selectedUploadPosition, but the list is indexed with
                        // selectedMainUploadPosition. Both are set by callIntentPicker before a
                        // picker opens.
                        if (selectedUploadPosition >= 0 && supportingDocument.size > 0) {
                            val url = supportingDocument[selectedMainUploadPosition].url!!
                            url.add(result.attachments)
                            supportingDocument[selectedMainUploadPosition].url = url
                            incidentManagementSupportAdapter?.notifyDataSetChanged()
                        }
                    } else {
                        NativeUtils.successNoAlert(this@ReportIncidentActivity)
                    }
                } else {
                    NativeUtils.successNoAlert(this@ReportIncidentActivity)
                }
            }
            "api/v1/get-incident-category-details" -> {
                // A null parse leaves the old steps and documents on screen and only calls
                // successNoAlert.
                val result = Gson().fromJson<IncidentManagementDetailResponse>(NativeUtils.getJsonReader(data), IncidentManagementDetailResponse::class.java)
                if (result != null) {
                    incidentCategoryStep.clear()

                    // Header row of the steps table
                    val ld = IncidentManagementDetailResponse().IncidentCategoryStep()
                    // Id -1 marks this synthetic row, which holds the column titles rather than a
                    // real step.
                    ld.id = -1
                    ld.stepName = "Step Name"
                    ld.personName = "Responsible person"
                    ld.tat = "TAT"
                    ld.status = "Status"
                    ld.comments = "Comments"
                    ld.dateTime = "Date & Time"
                    incidentCategoryStep.add(ld)

                    incidentCategoryStep.addAll(result.incidentCategorySteps!!)
                    if (result.supportingDocuments!!.size > 0) {
                        binding.llSupportingDetails.visibility = View.VISIBLE
                    } else {
                        binding.llSupportingDetails.visibility = View.GONE
                    }
                    // Visibility is based on the reply's step count, not on incidentCategoryStep.
                    // The local list always holds at least the header row.
                    if (result.incidentCategorySteps!!.size > 0) {
                        binding.llSteps.visibility = View.VISIBLE
                    } else {
                        binding.llSteps.visibility = View.GONE
                    }
                    // Every document gets a new list whose only entry is the placeholder.
                    // Validation and the report body both depend on that first slot.
                    supportingDocument.clear()
                    for (data in result.supportingDocuments!!) {
                        val urlList: ArrayList<String> = ArrayList()
                        urlList.add(0, "EMPTY")
                        data.url = urlList
                        supportingDocument.add(data)
                    }
                    incidentManagementSupportAdapter?.notifyDataSetChanged()
                    incidentManagementStepsAdapter?.notifyDataSetChanged()
                } else {
                    NativeUtils.successNoAlert(this@ReportIncidentActivity)
                }
            }
        }
    }

    /**
     * Failures are ignored here, so a failed fetch leaves the form as it was.
     */
    override fun onFailureResponse(key: String, error: String) {}

    /**
     * For the upload code, a grant opens the any-type picker only if TYPE_ATTACHMENT_ANY is still
     * set. For the call code, a grant dials callingNumber. A denial does nothing in both cases.
     */
    override fun onRequestPermissionsResult(status: Boolean, requestCode: Int) {
        if (requestCode == INTENT_PERMISSION_UPLOAD) {
            if (status) {
                if (LanvitiaSessionManager.TYPE_ATTACHMENT_ANY) {
                    CropImage.startPickImageVideoPdfDocActivity(this)
                }
            }
        } else if (requestCode == INTENT_PERMISSION_CALL) {
            if (status) {
                ProjectUtils.callTrigger(this@ReportIncidentActivity, callingNumber)
            }
        }
    }

    /**
     * Stores which document (mainPosition) and which slot (position) the next upload belongs to.
     * This must happen before any picker starts, because the upload reply reads these fields.
     */
    fun callIntentPicker(mainPosition: Int, position: Int) {
        selectedMainUploadPosition = mainPosition
        selectedUploadPosition = position
            // The session flags are checked in this order and the first true one wins. Only the
            // any-type route asks for camera permission first; its picker opens later from
            // onRequestPermissionsResult.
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

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 200: picker result, 203: crop result, 204: crop error
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            // getPickImageResultUri turns the picker result into one Uri. A null Uri ends handling
            // with no alert.
            val imageUri: Uri? = CropImage.getPickImageResultUri(this, data)

            if (imageUri != null) {

                // PDFs are accepted only when the target document's attachmentType is "document"
                // or "attachment", ignoring case. Images and videos do not depend on this flag.
                var any_files = false
                if (selectedUploadPosition >= 0 && supportingDocument.isNotEmpty()) {
                    if (supportingDocument[selectedMainUploadPosition].attachmentType.lowercase(Locale.ENGLISH) == "document" || supportingDocument[selectedMainUploadPosition].attachmentType.lowercase(Locale.ENGLISH) == "attachment") {
                        any_files = true
                    }
                }

                // file: and content: URIs each have their own branch. Any other scheme is ignored.
                if ("file".equals(imageUri.scheme, ignoreCase = true)) {
                    val mimeType = ImageUtils.getMimeType(this@ReportIncidentActivity, imageUri)

                    // Images are not uploaded here. They go to the cropper, and the 203 result
                    // uploads the cropped file.
                    if (mimeType?.contains("image") == true) {

                        CropImage.activity(imageUri)
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .setInitialCropWindowPaddingRatio(0f)
                            .setMultiTouchEnabled(true)
                            .start(this)
                    } else {
                        if (any_files && mimeType?.contains("pdf") == true) {
                            val tmpFile =
                                ImageUtils.convertUriToFile(this@ReportIncidentActivity, imageUri)
                            if (tmpFile.exists()) {
                                // The size limit is 2048 KB. A file over it is refused with an
                                // alert. A temp file that does not exist is skipped without any
                                // message.
                                if (ImageUtils.getFileLengthInKb(tmpFile) <= 2048) {
                                    val imgPath = tmpFile.absolutePath
                                    uploadFile(imgPath)
                                } else {
                                    commonHepAlert(getString(R.string.file_size_alert))
                                }
                            }
                        } else {
                            commonHepAlert(getString(R.string.file_not_support))
                        }
                    }
                } else if ("content".equals(imageUri.scheme, ignoreCase = true)) {
                    val mimeType = ImageUtils.getMimeType(this@ReportIncidentActivity, imageUri)

                    // A null MIME type on a content URI ends handling silently.
                    if (mimeType != null) {
                        if (mimeType.contains("image")) {
                            CropImage.activity(imageUri)
                                .setGuidelines(CropImageView.Guidelines.ON)
                                .setInitialCropWindowPaddingRatio(0f)
                                .setMultiTouchEnabled(true)
                                .start(this)
                        }
                        else if (any_files && mimeType.contains("pdf")) {
                            val tmpFile =
                                ImageUtils.convertContentUriToFile(
                                    this,
                                    imageUri,
                                    ImageUtils.getContentOutputUri(this@ReportIncidentActivity, imageUri)
                                )
                            // File(URI) needs an absolute file: URI. This assumes tmpFile's string
                            // form is one, and it throws otherwise.
                            val final_tmpFile = File(URI.create(tmpFile.toString()))
                            if (final_tmpFile.exists()) {
                                if (ImageUtils.getFileLengthInKb(final_tmpFile) <= 2048) {
                                    uploadFile(final_tmpFile.absolutePath)
                                } else {
                                    commonHepAlert(getString(R.string.file_size_alert))
                                }
                            }
                        }
                        else if (mimeType.contains("video")) {
                            // Videos read the intent's own data Uri rather than imageUri and have
                            // no size check.
                            val selectedPdf = data?.data
                            val tmpFile =
                                ImageUtils.convertContentUriToFile(this, selectedPdf as Uri)
                            if (tmpFile.exists()) {
                                uploadFile(tmpFile.absolutePath)
                            }
                        } else {
                            commonHepAlert(getString(R.string.file_not_support))
                        }
                    }
                }
            }
        } else if (requestCode == 203) {
            // Cropped output is a file: URI, turned into a File the same way before upload.
            val result = CropImage.getActivityResult(data)
            if (resultCode == Activity.RESULT_OK) {
                NativeUtils.ErrorLog("Cropping", "" + result.uri)
                result.let {
                    val tmpFile = File(URI.create(it.uri.toString()))
                    if (tmpFile.exists()) {
                        val imgPath = tmpFile.absolutePath
                        uploadFile(imgPath)
                    }
                }
            } else if (resultCode == 204) {
                // A crop error shows the library's error text in the alert.
                commonHepAlert("Cropping failed: " + result.error)
            }
        } else if (requestCode == INTENT_SEARCH) {
            if (resultCode == RESULT_OK && data != null) {
                // Prefixing with "" turns a missing TYPE into the text "null", which matches no
                // branch, so the result is ignored.
                if ("" + data.getStringExtra("TYPE") == "INCIDENT_STATE") {
                    stateId = data.getIntExtra("ID", -1)
                    binding.tvState.text = "${data.getStringExtra("NAME")}"

                    // A new state clears the city, because the city list depends on stateId.
                    cityId = -1
                    binding.tvCity.text = ""
                } else if ("" + data.getStringExtra("TYPE") == "INCIDENT_EMPLOYEE") {
                    employeeId = data.getIntExtra("ID", -1)
                    binding.tvEmployeeName.text = "${data.getStringExtra("NAME")}"
                    binding.tvEmployeeId.text = "${data.getStringExtra("EMP_ID")}"
                } else if ("" + data.getStringExtra("TYPE") == "INCIDENT_CITY") {
                    // A missing ID extra gives -1, which the submit check catches with "Please
                    // select city".
                    cityId = data.getIntExtra("ID", -1)
                    binding.tvCity.text = "${data.getStringExtra("NAME")}"
                }
            }
        }

    }

    /**
     * Sends the file under the form field "attachment" with an empty extra body. The reply arrives
     * under "api/claim_attachments".
     */
    private fun uploadFile(imgPath: String) {
        callPostUpload("api/claim_attachments", "attachment", imgPath, JSONObject(), true)
    }

    /**
     * Once the call permission is granted, onRequestPermissionsResult dials callingNumber, so that
     * number should already be set from a successful report.
     */
    fun callPhonePermission() {
        checkPermission(INTENT_PERMISSION_CALL, callPermission)
    }
}
