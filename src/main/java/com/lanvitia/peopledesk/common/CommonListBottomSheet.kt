/*
 * Bottom-sheet dialog that shows a titled list of ListDialogResponse entries with a close button,
 * and hands a tapped row's position back to the caller. onCreate builds everything in order: it
 * inflates the binding, makes the window fill the screen, styles the close button and sets the
 * title. It then attaches a CommonListBottomSheetAdapter over the given list. A row tap first
 * dismisses the sheet and then forwards the view and position to the listener passed to the
 * constructor, if there is one.
 */
package com.lanvitia.peopledesk.common

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.databinding.LayoutDialogListBinding
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse

import androidx.recyclerview.widget.LinearLayoutManager

class CommonListBottomSheet(
    val activity: Activity,
    val title: String,
    private val selectType: Boolean,
    val type: String,
    private var commonList: List<ListDialogResponse>,
    val onItemRecycleViewClickListener: OnItemRecycleViewClickListener?
) : BottomSheetDialog(activity, R.style.SheetDialog) {


    private lateinit var binding: LayoutDialogListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        binding = LayoutDialogListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        val shape = GradientDrawable()
        // The close button gets a translucent white fill, a fainter 2-pixel white outline and a
        // 50-pixel corner radius.
        shape.setColor(Color.parseColor("#3bffffff"))
        shape.setStroke(2, Color.parseColor("#33ffffff"))
        shape.cornerRadius = 50f
        binding!!.llClose.background = shape


        // With selectType, the title is appended after the layout's own title text with a space
        // between. Otherwise the title replaces that text.
        if (selectType) {
            binding!!.tvTitle.text = binding!!.tvTitle.text.toString() + " " + title
        } else {
            binding!!.tvTitle.text = title
        }


        // The final text is empty when, for example, selectType is false and the title is empty.
        // In that case the title and its divider are hidden.
        if (binding!!.tvTitle.text.isEmpty()) {
            binding!!.tvTitle.visibility = View.GONE
            binding!!.viewDivider.visibility = View.GONE
        }


        binding!!.llClose.setOnClickListener { v -> this@CommonListBottomSheet.dismiss() }

        val linearLayoutManager = LinearLayoutManager(context)
        binding!!.rvDialogText.layoutManager = linearLayoutManager

        val commonListBottomSheetAdapter =
            CommonListBottomSheetAdapter(activity, commonList)
        binding!!.rvDialogText.adapter = commonListBottomSheetAdapter
        commonListBottomSheetAdapter.setOnItemClickListener(object : OnItemRecycleViewClickListener {
            override fun onItemClick(v: View, position: Int) {
                dismiss()
                this@CommonListBottomSheet.onItemRecycleViewClickListener?.onItemClick(v, position)
            }
        })

    }
}
