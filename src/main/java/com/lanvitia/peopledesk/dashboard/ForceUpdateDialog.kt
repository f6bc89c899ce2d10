/*
 * Shows a full-screen bottom sheet that lists update entries and offers okay and cancel buttons,
 * and hands the user's choice back through NativeDialogClickInterface. All setup happens in
 * onCreate: it inflates the binding, blocks dismissal by back press or outside touch, and styles
 * the list frame and the buttons. It also hides the title, message or list when its value is
 * empty. When mandatoryFlag equals 1 the cancel button is removed, leaving okay as the only
 * action. The dialog never dismisses itself; that is left to the receiver of the callbacks.
 */
package com.lanvitia.peopledesk.dashboard

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.databinding.DialogForceUpdateBinding
import com.lanvitia.peopledesk.interfaces.NativeDialogClickInterface
import com.lanvitia.peopledesk.models.dashboard.DashboardResult

class ForceUpdateDialog(
    val activity: Activity,
    val title: String, val message: String, val mandatoryFlag: Int,
    val updateList: List<DashboardResult.ForceUpdateData>,
    private val nativeDialogClickInterface: NativeDialogClickInterface
) : BottomSheetDialog(activity, R.style.SheetDialogNew) {

    /**
     * Assigned in onCreate; reading it before onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogForceUpdateBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)

        binding = DialogForceUpdateBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        // Together these keep the sheet open against back presses and outside taps, so the user
        // has to press one of the buttons.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        // window can be null, so the let guards it. The transparent decor lets the layout's own
        // rounded backgrounds show through, and MATCH_PARENT stretches the sheet across the whole
        // screen.
        window?.let {
            it.decorView.setBackgroundResource(android.R.color.transparent)
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        // Outlined frame for the list: a transparent fill with a 2-pixel white stroke and 30-pixel
        // corners.
        val list_background = GradientDrawable()
        list_background.setColor(Color.TRANSPARENT)
        list_background.setStroke(2, ContextCompat.getColor(activity, R.color.white))
        list_background.cornerRadius = 30f
        binding.llList.background = list_background

        val cancel_background = GradientDrawable()
        cancel_background.setColor(ContextCompat.getColor(activity, R.color.app_action_color))
        cancel_background.cornerRadius = 15f
        binding.tvCancel.background = cancel_background

        val okay_background = GradientDrawable()
        okay_background.setColor(ContextCompat.getColor(activity, R.color.white))
        okay_background.cornerRadius = 15f
        binding.tvOkay.background = okay_background

        binding.ivIcon.setRadius(20f)

        // Title and message each collapse with GONE when empty, so a missing value leaves no blank
        // space in the sheet.
        if (title.isNotEmpty()) {
            binding.tvTitle.text = title
            binding.tvTitle.visibility = View.VISIBLE
        } else {
            binding.tvTitle.visibility = View.GONE
        }

        if (message.isNotEmpty()) {
            binding.tvMessage.text = message
            binding.tvMessage.visibility = View.VISIBLE
        } else {
            binding.tvMessage.visibility = View.GONE
        }

        // Mandatory update: no cancel option, the okay button takes the whole row
        if (mandatoryFlag == 1) {
            binding.tvCancel.visibility = View.GONE

            val layoutParams = binding.tvOkay.layoutParams as LinearLayout.LayoutParams
            // Weight 2 lets okay fill the row alone. The else branch sets weight 1, so okay shares
            // the row with the visible cancel button.
            layoutParams.weight = 2f
            binding.tvOkay.layoutParams = layoutParams
        }else{
            binding.tvCancel.visibility = View.VISIBLE

            val layoutParams = binding.tvOkay.layoutParams as LinearLayout.LayoutParams
            layoutParams.weight = 1f
            binding.tvOkay.layoutParams = layoutParams
        }

        // The layout manager is set even when the list is empty. The adapter is attached only when
        // there are entries; otherwise the framed list is hidden.
        binding.rvUpdateData.setLayoutManager(LinearLayoutManager(activity))
        if (updateList.isNotEmpty()) {
            binding.llList.visibility = View.VISIBLE

            val adapter = ForceUpdateAdapter(activity, mandatoryFlag, updateList)
            binding.rvUpdateData.setAdapter(adapter)
        } else {
            binding.llList.visibility = View.GONE
        }

        // Both listeners pass this dialog to the interface so the receiver can dismiss it or act
        // on it.
        binding.tvOkay.setOnClickListener {
            nativeDialogClickInterface.onPositive(this@ForceUpdateDialog)
        }

        binding.tvCancel.setOnClickListener {
            nativeDialogClickInterface.onNegative(this@ForceUpdateDialog)
        }

    }
}
