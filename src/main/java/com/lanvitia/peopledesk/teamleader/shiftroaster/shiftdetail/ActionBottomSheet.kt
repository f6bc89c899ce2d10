/*
 * Shows a sheet with up to two actions on one employee's entry for a given outlet, shift and date:
 * removing the employee from the shift, or marking attendance on their behalf. onCreate styles the
 * two buttons and shows or hides each one from flags on the employee data. A click first dismisses
 * the sheet and then posts the same five-field JSON body to one of two endpoints through a shared
 * LanvitiaRestDataHelper. A parsed success with a true status shows a success sheet, whose
 * callback then notifies the optional listener so the caller can react.
 */
package com.lanvitia.peopledesk.teamleader.shiftroaster.shiftdetail

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener
import com.lanvitia.peopledesk.models.CommonErrorResult
import com.lanvitia.peopledesk.models.SuccessResult
import com.lanvitia.peopledesk.teamleader.shiftroaster.ShiftDetailResponse
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper
import com.lanvitia.peopledesk.utils.NativeUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * The outlet, shift, date and employee values given here are the only inputs to both request
 * bodies, and the listener may be null, in which case success only shows the message.
 */
class ActionBottomSheet(
val activity: ShiftDetailActivity,
val outletId: Int,
val shiftId: Int,
val clickDate: String,
val employeeData: ShiftDetailResponse.EmployeesList,
val onItemRecycleViewClickListener: OnItemRecycleViewClickListener?
) : BottomSheetDialog(activity, R.style.SheetDialog) {
    /**
     * Built once with the activity when the sheet is constructed and used by both request methods.
     */
    var lanvitiaDataHelper : LanvitiaRestDataHelper = LanvitiaRestDataHelper(activity)
    /**
     * The view fields stay null until onCreate looks them up, so the click handlers and request
     * callbacks depend on onCreate having run.
     */
    var iv_close: ImageView? = null
    var tv_title: TextView? = null
    var tv_remove: TextView? = null
    var tv_mark_attendance: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Android requires window features to be requested before content is set, so this call
        // must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.bottom_sheet_action)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        tv_title = findViewById(R.id.tv_title)
        tv_remove = findViewById(R.id.tv_remove)
        tv_mark_attendance = findViewById(R.id.tv_mark_attendance)

        iv_close = findViewById(R.id.iv_close)
        iv_close!!.setOnClickListener {
            dismiss()
        }
        tv_title!!.text = "Actions"
        tv_remove!!.text = "Remove from Shift"
        tv_mark_attendance!!.text = "Mark Attendance"
        // mutate() gives this view its own drawable state, so changing colour, radius and stroke
        // does not alter other views that use the same drawable resource.
        val sd2 = ContextCompat.getDrawable(activity, R.drawable.w_rect_bg_white_dynamic)?.mutate() as GradientDrawable?
        sd2!!.setColor(ContextCompat.getColor(activity, R.color.white))
        // GradientDrawable takes the radius in pixels, and the stroke below is 2 pixels wide in
        // the red colour on a white fill.
        sd2.cornerRadius = 15F
        sd2.setStroke(2, ContextCompat.getColor(activity, R.color.w_text_red_landing))
        tv_remove!!.background = sd2

        val sd4 = ContextCompat.getDrawable(activity, R.drawable.w_rect_bg_white_dynamic)?.mutate() as GradientDrawable
        sd4.setColor(ContextCompat.getColor(activity, R.color.app_action_color))
        sd4.cornerRadius = 15F
        // A zero-width stroke draws no border, so this button shows only the solid action-colour
        // fill with white text.
        sd4.setStroke(0, ContextCompat.getColor(activity, R.color.app_action_color))
        tv_mark_attendance!!.background = sd4
        tv_mark_attendance!!.setTextColor(ContextCompat.getColor(activity, R.color.white))

        // Only a flag exactly equal to 1 shows the button; null hides it, and so does any other
        // value such as 0 or 2.
        val flag1 = employeeData.markAttendanceFlag
        if(flag1!=null){
            if(flag1 ==1){
                tv_mark_attendance!!.visibility = View.VISIBLE
            }else{
                tv_mark_attendance!!.visibility = View.GONE
            }

        }else{
            tv_mark_attendance!!.visibility = View.GONE
        }

        // The remove button follows the same rule with its own flag: 1 shows it, while null or any
        // other value hides it.
        val flag = employeeData.removeEmployeeFromShiftFlag
        if(flag!=null){
            if(flag ==1){
                tv_remove!!.visibility = View.VISIBLE
            }else{
                tv_remove!!.visibility = View.GONE
            }
        }else{
            tv_remove!!.visibility = View.GONE
        }
        // Both handlers dismiss the sheet before sending, and the loader and success sheet that
        // follow are built on the activity.
        tv_remove!!.setOnClickListener {
            dismiss()
            callRemove()
        }
        tv_mark_attendance!!.setOnClickListener {
            dismiss()
            callMarkAttendance()
        }
    }

    /**
     * The body has outlet_id, shift_id, date, employee_id and employee_type; a JSONException is
     * only printed, so the request still goes out with whatever keys were added before it.
     */
    private fun callRemove(){
        val data = JSONObject()
        try {
            data.put("outlet_id", outletId)
            data.put("shift_id", shiftId)
            data.put("date", clickDate)
            // The employee id must be non-null; a null id throws here, before the loader is shown
            // or any request is made.
            data.put("employee_id", employeeData.id!!)
            data.put("employee_type", employeeData.employeeType)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // The loader dialog is handed to the helper together with the request.
        val progressDialog: Dialog = LanvitiaProgressDialog.showLoader(activity, false)
        try {
            lanvitiaDataHelper.postEnDataMss(
                "shift",
                arrayOf("api/remove_employee_from_shift"),data, progressDialog, object :
                    LanvitiaDataCallback {
                    override fun onSuccess(result: String) {
                        val gson = Gson()
                        val reader = NativeUtils.getJsonReader(result)
                        val response =
                            gson.fromJson<SuccessResult>(
                                reader,
                                SuccessResult::class.java
                            )
                        // A null response or a false status goes to successNoAlert; only a true
                        // status shows the server message as the title with an empty description
                        // and not-error, not-negative flags.
                        if(response!=null){
                            // The status must be present in the response, or this line throws
                            // inside the callback.
                            val status = response.status!!
                            if(status){
                                val title = response.message
                                val desc = ""
                                val is_error = false
                                val negative = false
                                NativeUtils.bottomSheetSuccess(activity, title, desc, is_error, negative, 3000
                                ) { _, _ ->
                                    if (onItemRecycleViewClickListener != null) {
                                        // The listener gets the remove view and position 0.
                                        onItemRecycleViewClickListener.onItemClick(tv_remove, 0)
                                    }
                                }
                            }else NativeUtils.successNoAlert(activity)
                        }else NativeUtils.successNoAlert(activity)
                    }
                    override fun onFailure(error: String, errorResult: CommonErrorResult) {}
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the same body as callRemove and differs only in the endpoint path.
     */
    private fun callMarkAttendance(){
        val data = JSONObject()
        try {
            data.put("outlet_id", outletId)
            data.put("shift_id", shiftId)
            data.put("date", clickDate)
            data.put("employee_id", employeeData.id!!)
            data.put("employee_type", employeeData.employeeType)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val progressDialog: Dialog = LanvitiaProgressDialog.showLoader(activity, false)
        try {
            lanvitiaDataHelper.postEnDataMss(
                "shift",
                arrayOf("api/shift_req_onbehalf_attendance"),data, progressDialog, object :
                    LanvitiaDataCallback {
                    override fun onSuccess(result: String) {
                        val gson = Gson()
                        val reader = NativeUtils.getJsonReader(result)
                        val response =
                            gson.fromJson<SuccessResult>(
                                reader,
                                SuccessResult::class.java
                            )
                        // Success handling is the same as for removal: a null response or a false
                        // status goes to successNoAlert, and a true status shows the message.
                        if(response!=null){
                            val status = response.status!!
                            if(status){
                                val title = response.message
                                val desc = ""
                                val is_error = false
                                val negative = false
                                NativeUtils.bottomSheetSuccess(activity, title, desc, is_error, negative, 3000
                                ) { _, _ ->
                                    if (onItemRecycleViewClickListener != null) {
                                        // The listener gets the same arguments as after a removal,
                                        // the remove view and position 0, so those arguments do
                                        // not tell the two actions apart.
                                        onItemRecycleViewClickListener.onItemClick(tv_remove, 0)
                                    }
                                }
                            }else NativeUtils.successNoAlert(activity)
                        }else NativeUtils.successNoAlert(activity)
                    }
                    override fun onFailure(error: String, errorResult: CommonErrorResult) {}
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
