/*
 * Shows the details of one transfer notification in a full-screen bottom sheet. onCreate builds
 * the views and binds the adapter to categoryList. onAttachedToWindow then calls callDetail, which
 * posts the notification id and the stored employee reference to the transfer-notification
 * endpoint. A response with status true fills the icon, both titles and the category list; any
 * other response calls NativeUtils.successNoAlert, and a failure callback closes the sheet. The
 * close button dismisses the sheet and reports back through clickListener with the value 1.
 */
package com.lanvitia.peopledesk.teamleader.employeetransfer

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.databinding.ActivityEmployeeTransferDetailBinding
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback
import com.lanvitia.peopledesk.models.CommonErrorResult
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper
import com.lanvitia.peopledesk.utils.ImageUtils
import com.lanvitia.peopledesk.utils.NativeUtils

import org.json.JSONException
import org.json.JSONObject

class EmployeeTransferDetailDialog(
    val activity: Activity, private val pushId: Int, val fromPush: Boolean,
    val clickListener: DialogCallBackClickListener
) : BottomSheetDialog(activity, R.style.SheetDialog) {
    private lateinit var binding: ActivityEmployeeTransferDetailBinding

    private var employeeTransferDetailAdapter: EmployeeTransferDetailAdapter? = null
    /**
     * Shared with the adapter. callDetail refills this same instance, so it must not be
     * reassigned.
     */
    private val categoryList: MutableList<EmployeeTransferResponse.CategoryList> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = ActivityEmployeeTransferDetailBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        val linearLayoutManager = LinearLayoutManager(activity)
        binding!!.rvList.layoutManager = linearLayoutManager
        employeeTransferDetailAdapter = EmployeeTransferDetailAdapter(activity, categoryList)
        binding!!.rvList.adapter = employeeTransferDetailAdapter
        val shape1 = GradientDrawable()
        shape1.setColor(Color.parseColor("#3bffffff"))
        shape1.setStroke(2, Color.parseColor("#33ffffff"))
        shape1.cornerRadius = 50f
        binding!!.llClose.background = shape1
        val shape = GradientDrawable()
        shape.setColor(Color.parseColor("#F3F5F9"))
        shape.setStroke(2, Color.parseColor("#F3F5F9"))
        shape.cornerRadius = 30f
        binding!!.rvList.background = shape
        // dismiss runs before the callback, so the listener sees a sheet that is already closed.
        binding!!.llClose.setOnClickListener{
            dismiss()
            clickListener.onSelect(this@EmployeeTransferDetailDialog, 1)
        }
    }

    /**
     * Runs each time the sheet is attached to a window, so every showing fetches the details
     * again. onCreate has already built the adapter by this point.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        callDetail()
    }

    /**
     * Builds the request body and hands it, together with the loader dialog, to
     * LanvitiaRestDataHelper. The response arrives through the callback below.
     */
    private fun callDetail() {
        val dialog = LanvitiaProgressDialog.showLoader(
            activity,
            false
        )
        val jsonObject = JSONObject()
        // If a put fails, the error is only printed and the request is still sent with whichever
        // fields were already added.
        try {
            jsonObject.put("push_notification_id", pushId)
            // The employee reference is read from the stored company details JSON under the given
            // key.
            jsonObject.put(
                "emp_id", LanvitiaPreferenceManager.getJson(
                    "com_lanvitia_people_deskcompany_details", "com_lanvitia_people_deskemployee_ref_id"
                )
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        try {
            val helper = LanvitiaRestDataHelper(
                activity
            )
            helper.postEnDataMss(
                "employee", arrayOf("api/v1/transfer-notification"),
                jsonObject, dialog, object : LanvitiaDataCallback {
                    override fun onSuccess(result: String) {
                        // A null parse result takes the same branch as status false.
                        val responseData: EmployeeTransferResponse? =
                            NativeUtils.jsonToPojoParser(
                                result,
                                EmployeeTransferResponse::class.java

                            ) as EmployeeTransferResponse?
                        if (responseData != null && responseData.status) {
                            ImageUtils.loadImage(
                                activity,
                                binding.ivIcon,
                                responseData.icon,
                                false,
                                false
                            )
                            binding!!.tvTitle1.text = responseData.title1
                            binding!!.tvTitle2.text = responseData.title2
                            // An empty title is hidden instead of leaving a blank line; for title1
                            // "" and title2 "Pending", only tvTitle2 is visible.
                            binding!!.tvTitle1.visibility =
                                if (responseData.title1.isEmpty()) View.GONE else View.VISIBLE
                            binding!!.tvTitle2.visibility =
                                if (responseData.title2.isEmpty()) View.GONE else View.VISIBLE
                            // Clearing and refilling in place keeps the adapter's reference valid,
                            // and notifyDataSetChanged then rebinds every row.
                            categoryList.clear()
                            categoryList.addAll(responseData.list)
                            employeeTransferDetailAdapter!!.notifyDataSetChanged()
                            // With no categories the list is hidden, so its rounded background is
                            // not shown empty.
                            if (responseData.list.isEmpty()) {
                                binding!!.rvList.visibility = View.GONE
                            } else {
                                binding!!.rvList.visibility = View.VISIBLE
                            }
                        } else {
                            NativeUtils.successNoAlert(activity)
                        }
                    }

                    // The error details are ignored, and the sheet closes without calling
                    // clickListener.
                    override fun onFailure(error: String?, errorResult: CommonErrorResult?) {
                        dismiss()
                    }
                })
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


}
