/*
 * Shows the details of one reported query. initViews reads the "ID" extra, builds two horizontal
 * attachment lists whose adapters wrap this activity's own ArrayLists, and then posts the id to
 * api/v1/query-detail. onSuccessResponse parses the reply with Gson, fills the text fields, and
 * shows or hides sections depending on whether remarks, closure date or document lists are empty.
 * It then refills the two lists in place and notifies the adapters. Clearing and refilling, rather
 * than replacing the lists, is what lets the adapters see the new documents. Failed responses
 * change nothing on screen.
 */
package com.lanvitia.peopledesk.query_management

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.lanvitia.peopledesk.LanvitiaBaseActivity
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.databinding.ActivityQueryManagementDetailBinding
import com.lanvitia.peopledesk.utils.LanvitiaConstant
import com.lanvitia.peopledesk.utils.NativeUtils
import org.json.JSONObject

class QueryManagementDetailActivity : LanvitiaBaseActivity() {

    /**
     * Stays 0 when the intent carries no "ID" extra. In that case 0 is the id sent in the request.
     */
    private var queryId: Int = 0
    /**
     * These two lists are the same instances that the adapters hold. They must only be changed in
     * place, never reassigned.
     */
    private val employeeDocuments: ArrayList<String> = ArrayList()
    private val closureDocuments: ArrayList<String> = ArrayList()
    /**
     * Both adapters stay null until initViews creates them.
     */
    var employeeDocumentsAdapter: QueryManagementSupportAdapter? = null
    var closureDocumentsAdapter: QueryManagementSupportAdapter? = null
    private lateinit var binding: ActivityQueryManagementDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding must exist before super.onCreate, because its root view is passed there.
        binding = ActivityQueryManagementDetailBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState, binding.root, this)
    }


    /**
     * Failures are ignored, so the screen keeps whatever it showed before.
     */
    override fun onFailureResponse(key: String, error: String) {
    }

    override fun onSuccessResponse(key: String, data: String) {
        // Replies for any other key are dropped by this screen.
        if (key == "api/v1/query-detail") {

            val response = Gson().fromJson<QueryManagementDetailResponse>(
                NativeUtils.getJsonReader(data),
                QueryManagementDetailResponse::class.java
            )
            // A null parse result leads to the NativeUtils call instead, and nsvParent is not made
            // visible.
            if (response != null) {
                binding.nsvParent.visibility = (View.VISIBLE)

                // The label is shown only for a positive id, but its text is set either way. For
                // example, an id of 0 gives a hidden "Query ID: 0".
                if (response.data.thirdPartyLogId > 0) {
                    binding.tvQueryId.visibility = (View.VISIBLE)
                } else {
                    binding.tvQueryId.visibility = (View.GONE)
                }

                binding.tvQueryId.text = "Query ID: ${response.data.thirdPartyLogId}"
                // For example, a fullName of "A" with an empId of 7 shows as "A (7)".
                binding.tvName.text =
                    response.data.fullName + " (" + response.data.empId + ")"
                // The creation time uses the date-and-time pattern, while the closure date further
                // down uses the date-only pattern.
                binding.tvDateTime.text =
                    NativeUtils.getDateFromServerDate(
                        response.data.createdAt,
                        LanvitiaConstant.commonDateMMMYYYYTimeFormatSpace
                    )
                binding.tvDescription.text = response.data.description

                // An empty string hides the remarks row, but its text is still assigned.
                if (response.data.closureRemarks.isEmpty()) {
                    binding.llClosureRemarks.visibility = View.GONE
                } else {
                    binding.llClosureRemarks.visibility = View.VISIBLE
                }
                binding.tvClosureRemarks.text = response.data.closureRemarks

                if (response.data.closureDate.isEmpty()) {
                    binding.llClosureDateTime.visibility = View.GONE
                } else {
                    binding.llClosureDateTime.visibility = View.VISIBLE
                }
                // The date is formatted whether or not its row was hidden above.
                binding.tvResolvedDateTime.text =
                    NativeUtils.getDateFromServerDate(
                        response.data.closureDate,
                        LanvitiaConstant.commonDateMMMYYYYFormatSpace
                    )
                binding.tvStatus.text = response.data.statusLabel

                // An empty list hides both the list and its tip, and shows the empty placeholder
                // in their place.
                if (response.data.empDocuments.isNotEmpty()) {
                    binding.rvEmployee.visibility = (View.VISIBLE)
                    binding.tvTipsEmployee.visibility = (View.VISIBLE)
                    binding.llEmptyEmployeeAttachments.visibility = (View.GONE)
                } else {
                    binding.rvEmployee.visibility = (View.GONE)
                    binding.tvTipsEmployee.visibility = (View.GONE)
                    binding.llEmptyEmployeeAttachments.visibility = (View.VISIBLE)
                }

                if (response.data.closureDocuments.isNotEmpty()) {
                    binding.rvClosure.visibility = (View.VISIBLE)
                    binding.tvTipsClosure.visibility = (View.VISIBLE)
                    binding.llEmptyClosureAttachments.visibility = (View.GONE)
                } else {
                    binding.rvClosure.visibility = (View.GONE)
                    binding.tvTipsClosure.visibility = (View.GONE)
                    binding.llEmptyClosureAttachments.visibility = (View.VISIBLE)
                }

                // Clearing and then adding keeps the list objects the adapters wrap. A second
                // response therefore replaces the old documents instead of adding to them.
                employeeDocuments.clear()
                employeeDocuments.addAll(response.data.empDocuments)
                closureDocuments.clear()
                closureDocuments.addAll(response.data.closureDocuments)

                // The null checks cover a reply that arrives before initViews has created the
                // adapters.
                if (employeeDocumentsAdapter != null)
                    employeeDocumentsAdapter!!.notifyDataSetChanged()
                if (closureDocumentsAdapter != null)
                    closureDocumentsAdapter!!.notifyDataSetChanged()

            } else {
                NativeUtils.successNoAlert(this)
            }
        }
    }

    override fun initViews() {
        setHeaderCustomActionBar("Query Reported")

        // The "ID" extra falls back to 0 when it is missing.
        queryId = intent.getIntExtra("ID", 0)
        // One rounded background instance is set on both empty placeholders.
        val sd =
            GradientDrawable()
        sd.setColor(ContextCompat.getColor(this, R.color.app_activity_background))
        sd.cornerRadius = 12f
        binding.llEmptyEmployeeAttachments.background = sd
        binding.llEmptyClosureAttachments.background = sd

        // Each RecyclerView gets its own LayoutManager, because one manager cannot be attached to
        // two RecyclerViews at once.
        val linearLayoutManagerEmployee =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvEmployee.layoutManager = linearLayoutManagerEmployee
        val linearLayoutManagerClosure =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvClosure.layoutManager = linearLayoutManagerClosure


        // Both lists use the same adapter type, each over its own document list.
        employeeDocumentsAdapter =
            QueryManagementSupportAdapter(
                this,
                employeeDocuments,
                false
            )
        binding.rvEmployee.adapter = employeeDocumentsAdapter

        closureDocumentsAdapter =
            QueryManagementSupportAdapter(
                this,
                closureDocuments,
                false
            )
        binding.rvClosure.adapter = closureDocumentsAdapter

        // The request is sent last, after both adapters exist, so the reply can notify them.
        callIncidentDetails()
    }

    /**
     * Sends a body of the form {"id": queryId}. The reply comes back through onSuccessResponse
     * under the same path key.
     */
    fun callIncidentDetails() {
        val `object` = JSONObject()
        `object`.put("id", queryId)
        callPostDataMssEmployee("api/v1/query-detail", `object`, true, false)

    }

    /**
     * Permission results and location callbacks have no effect on this screen.
     */
    override fun onRequestPermissionsResult(status: Boolean, requestCode: Int) {

    }

    override fun onLocationResponse() {

    }

    /**
     * Answers false to the base class's location hook.
     */
    override fun callLocationMain(): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun uploadFile(fileName: String) {
        callPostUpload("api/claim_attachments", "attachment", fileName, JSONObject(), true)
    }


}
