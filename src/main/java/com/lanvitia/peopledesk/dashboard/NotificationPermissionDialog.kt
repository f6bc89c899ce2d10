/*
 * Shows a full-screen bottom sheet filled from the popup data: title, description, notes, button
 * text and image. onCreate inflates the binding and sets up the window before initViews fills and
 * styles the views. The user's choice goes to the optional DialogCallBackClickListener as a
 * numeric code, and no code here dismisses the sheet.
 */
package com.lanvitia.peopledesk.dashboard

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window

import androidx.core.content.ContextCompat

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.databinding.DialogNotificationPermissionBinding
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener
import com.lanvitia.peopledesk.models.dashboard.NotificationPermissionPopup
import com.lanvitia.peopledesk.utils.ImageUtils

class NotificationPermissionDialog(
    private val activity: Activity, private val data: NotificationPermissionPopup.NotificationPopupData,
    private val callBackClickListener: DialogCallBackClickListener?
) : BottomSheetDialog(activity, R.style.SheetDialogNew) {

    /**
     * Assigned only in onCreate, and initViews reads it, so initViews must run after the
     * inflation.
     */
    private lateinit var binding: DialogNotificationPermissionBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogNotificationPermissionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Back presses and outside taps do not close the sheet, so it stays until whoever handles
        // the callback dismisses it.
        setCancelable(false)
        if (window != null) {
            // Stretches the window to both screen dimensions instead of the default sheet size.
            window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        initViews()
    }

    private fun initViews() {
        binding.tvName.text = data.title
        binding.tvTitle.text = data.description
        binding.tvDescription.text = data.notes
        binding.tvButton.text = data.buttonText
        ImageUtils.loadImage(activity, binding.ivIcon, data.image, false, false)

        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        shape.setColor(ContextCompat.getColor(context, R.color.app_action_color))
        // The corner radius is in pixels, not dp.
        shape.cornerRadius = 15f
        binding.tvButton.background = shape

        val shapeClose = GradientDrawable()
        shapeClose.shape = GradientDrawable.OVAL
        shapeClose.setColor(Color.parseColor("#000000"))
        shapeClose.setStroke(2, Color.parseColor("#8Cffffff"))
        binding.llClose.background = shapeClose

        // Each control passes the dialog itself with a code: 1 for the button and 0 for close.
        // With a null listener, a tap does nothing.
        binding.tvButton.setOnClickListener {
            callBackClickListener?.onSelect(this, 1)
        }
        binding.llClose.setOnClickListener {
            callBackClickListener?.onSelect(this, 0)
        }
    }
}
