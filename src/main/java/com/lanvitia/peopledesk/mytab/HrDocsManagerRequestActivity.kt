/*
 * Screen for asking for a document: the user types a reason and submits it. initViews reads the
 * title and document id from the launching intent and wires the submit button. The button either
 * warns about an empty reason or posts the document id and reason to api/request_document through
 * the base class. The reply comes back in onSuccessResponse. A true status shows an alert whose
 * positive button returns RESULT_OK and closes the screen; any other status goes to
 * NativeUtils.successNoAlert.
 */
package com.lanvitia.peopledesk.mytab

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.google.gson.Gson
import com.lanvitia.peopledesk.LanvitiaBaseActivity
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.databinding.ActivityHrDocsManagerRequestBinding
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener
import com.lanvitia.peopledesk.models.SuccessResult
import com.lanvitia.peopledesk.utils.NativeUtils

import org.json.JSONObject

class HrDocsManagerRequestActivity : LanvitiaBaseActivity() {
    private lateinit var binding: ActivityHrDocsManagerRequestBinding
    /**
     * Stays -1 when the intent has no DOCUMENT_ID, and that -1 is then sent as document_id.
     */
    private var documentId = -1
    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding must exist before super.onCreate, because the base call takes binding.root.
        binding = ActivityHrDocsManagerRequestBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState, binding.root, this@HrDocsManagerRequestActivity)
    }

    override fun onLocationResponse() {
    }

    override fun onRequestPermissionsResult(status: Boolean, requestCode: Int) {

    }

    override fun callLocationMain(): Boolean {
        return false
    }

    override fun onSuccessResponse(key: String, data: String) {
        // Replies for any other key are ignored.
        if (key == "api/request_document") {
            val successResult: SuccessResult = Gson().fromJson(
                NativeUtils.getJsonReader(data), SuccessResult::class.java
            )
            // Compared with == true, so a null status takes the else branch like false.
            if (successResult.status == true) {
                commonHepAlertCallBack(successResult.message,
                    object : NativeDialogClickListener {
                        override fun onPositive(dialog: DialogInterface?) {
                            dialog?.dismiss()
                            val returnIntent = Intent()
                            // The caller gets RESULT_OK with an empty intent, so no data goes
                            // back.
                            setResult(RESULT_OK, returnIntent)
                            finish()
                        }
                        // The negative choice only closes the dialog, and the screen stays open.
                        override fun onNegative(dialog: DialogInterface?) {
                            dialog?.dismiss()
                        }
                    })
            }else{
                NativeUtils.successNoAlert(this@HrDocsManagerRequestActivity)
            }
        }

    }

    override fun onFailureResponse(key: String, error: String) {

    }

    override fun initViews() {
        if (intent.hasExtra("TITLE")) {
            setHeaderCustomActionBar(intent.getStringExtra("TITLE").toString())
        }
        if (intent.hasExtra("DOCUMENT_ID")) {
            documentId = intent.getIntExtra("DOCUMENT_ID", -1)
        }
        binding.tvSubmit.setOnClickListener(View.OnClickListener {
            // The request goes out only when the reason is not the empty string.
            if (NativeUtils.getText(binding.etReason).equals("")) {
                commonHepAlert(getString(R.string.act_apply_leave_enter_reason))
            }else{
                callDocumentSubmit()
            }
        })
    }

    private fun callDocumentSubmit() {
        val jsonObject = JSONObject()
        jsonObject.put("document_id",documentId)
        jsonObject.put("request_reason",NativeUtils.getText(binding.etReason))
        callPostData("api/request_document",jsonObject,true,false)
    }
}
