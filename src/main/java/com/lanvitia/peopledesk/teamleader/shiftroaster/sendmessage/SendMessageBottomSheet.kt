/*
 * Lets a team leader message a shift in one of two ways: send one text to everyone through a
 * dialog and a network call, or open a separate screen to pick employees. onCreate builds the
 * sheet and relabels the generic views of the action binding as these two choices, each with an
 * outlined background. Choosing everyone dismisses the sheet, shows SendMessageDialog and passes
 * the entered text to callSendNotification. That method posts a JSON body to the shift service
 * and, when the status is true, shows a success sheet and then notifies the optional listener.
 * Choosing to select employees passes outlet, shift and date as intent extras to
 * SendMessageActivity.
 */
package com.lanvitia.peopledesk.teamleader.shiftroaster.sendmessage

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window

import androidx.core.content.ContextCompat

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.databinding.BottomSheetActionBinding
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener
import com.lanvitia.peopledesk.models.CommonErrorResult
import com.lanvitia.peopledesk.models.SuccessResult
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper
import com.lanvitia.peopledesk.utils.NativeUtils

import org.json.JSONException
import org.json.JSONObject

/**
 * outletId and shiftId go into the request. clickDate is only passed on to the selection screen.
 * If the listener is null, the success callback notifies no one.
 */
class SendMessageBottomSheet(val activity: Activity,val outletId :Int,val shiftId :Int,val clickDate : String,val onItemRecycleViewClickListener: OnItemRecycleViewClickListener?) : BottomSheetDialog(
    activity, R.style.SheetDialog) {
    private lateinit var binding: BottomSheetActionBinding
    var lanvitiaDataHelper: LanvitiaRestDataHelper = LanvitiaRestDataHelper(context)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature has to come before setContentView, or the platform rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = BottomSheetActionBinding.inflate(layoutInflater);
        setContentView(binding.root);
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        binding.ivClose.setOnClickListener{
            dismiss()
        }

        // The reused layout names these views tvRemove and tvMarkAttendance. Here they become the
        // "everyone" and "select employees" buttons.
        binding.tvTitle.text = "Send Message to"
        binding.tvRemove.text = "Everyone in the Shift"
        binding.tvMarkAttendance.text = "Select Employees"

        // Each button gets its own styled drawable: a white fill, a 15 px corner radius and a 3 px
        // stroke in the action color.
        val drawableApplied = ContextCompat.getDrawable(activity, R.drawable.w_rect_bg_white_dynamic)!! as GradientDrawable
        drawableApplied.setColor(ContextCompat.getColor(activity, R.color.white))
        drawableApplied.cornerRadius = 15f
        drawableApplied.setStroke(3, ContextCompat.getColor(activity, R.color.app_action_color));
        binding.tvRemove.background = drawableApplied

        val drawableRejc = ContextCompat.getDrawable(activity, R.drawable.w_rect_bg_white_dynamic)!! as GradientDrawable
        drawableRejc.setColor(ContextCompat.getColor(activity, R.color.white))
        drawableRejc.cornerRadius = 15f
        drawableRejc.setStroke(3, ContextCompat.getColor(activity, R.color.app_action_color));
        binding.tvMarkAttendance.background = drawableRejc

        // The sheet is dismissed first. The dialog callback still works afterwards because it only
        // uses the captured activity and ids.
        binding.tvRemove.setOnClickListener{
            dismiss()
            val sendMessageDialog = SendMessageDialog(activity,"Send Message","Cancel"){ dialog, title ->
                dialog.dismiss()
                // The lambda's second argument is the text the user typed. It is sent as both the
                // title and the description.
                callSendNotification(title)
            }
            // The dialog cannot be cancelled, so only its own buttons close it.
            sendMessageDialog.setCancelable(false)
            sendMessageDialog.show()
        }
        binding.tvMarkAttendance.setOnClickListener{
            dismiss()
            val intent = Intent(activity,SendMessageActivity::class.java)
            intent.putExtra("DATA_OUTLET",outletId)
            intent.putExtra("DATA_SHIFT",shiftId)
            intent.putExtra("SEL_DATE",clickDate)
            activity.startActivity(intent)
        }
    }
    /**
     * all_employee_flag set to 1 sends to the whole shift rather than a picked list. The same text
     * fills both title and description.
     */
    private fun callSendNotification(description : String){
        val jsonElement = JSONObject()
        try {
            jsonElement.put("all_employee_flag",1);
            jsonElement.put("outlet_id",outletId);
            jsonElement.put("shift_id",shiftId);
            jsonElement.put("title",description);
            jsonElement.put("description",description);

        } catch (e: JSONException) {
            // If a put fails, the stack trace is printed and the partly filled object is still
            // sent.
            e.printStackTrace()
        }
        val loader = LanvitiaProgressDialog.showLoader(activity, false)
        try {
            // The loader is handed to the helper and is not dismissed anywhere in this class.
            lanvitiaDataHelper.postEnDataMss("shift", arrayOf("api/send_notification_to_employees"), jsonElement, loader, object:LanvitiaDataCallback{
                override fun onSuccess(encData: String) {
                    val gson = Gson()
                    val result = gson.fromJson<SuccessResult?>(
                        NativeUtils.getJsonReader(encData),
                        SuccessResult::class.java
                    )
                    if (result != null) {
                        if (result.status) {
                            // On success, the sheet shows the server message for 3000. When it
                            // finishes, the listener is called with tvRemove at position 0, which
                            // tells the caller that the broadcast went through.
                            NativeUtils.bottomSheetSuccess(activity, result.message, "", false, false, 3000) { _, _ ->
                                onItemRecycleViewClickListener?.onItemClick(binding.tvRemove, 0)
                            }
                        }else{
                            // A false status and a null result both end in the same successNoAlert
                            // call.
                            NativeUtils.successNoAlert(activity);
                        }
                    } else {
                        NativeUtils.successNoAlert(activity);
                    }
                }

                override fun onFailure(error: String, errorResult: CommonErrorResult?) {

                }
            })

        } catch (e: Exception) {
            // Any exception thrown while starting the request is only printed, and no message is
            // shown.
            e.printStackTrace()
        }

    }
}
