/*
 * A bottom sheet that lists ListDialogResponse items and works in one of two modes, set by the
 * first item's dataType. In plain mode, tapping a row closes the sheet and passes the tapped
 * position to the listener. In option mode, a row tap only marks that row as selected by setting
 * its sectionSubmit flag, and the submit button reports the choice. The adapter and the submit
 * handler share selectedPosition, and both modes report through the same
 * OnItemRecycleViewClickListener.
 */
package com.lanvitia.peopledesk.common

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.databinding.LayoutDialogListRemarksBinding
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse

class CommonListRemarkBottomSheet(
    val activity: Activity,
    val title:String,
    val selectType:Boolean,
    val type: String,
    var commonList: List<ListDialogResponse>,
    val onItemRecycleViewClickListener: OnItemRecycleViewClickListener?,
) : BottomSheetDialog(activity, R.style.SheetDialog) {

    private lateinit var binding: LayoutDialogListRemarksBinding
    /**
     * Holds -1 while nothing is selected, and only changes in option mode; it is the position the
     * submit button reports.
     */
    private var selectedPosition = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = LayoutDialogListRemarksBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val shape =  GradientDrawable()
        shape.setColor(Color.parseColor("#3bffffff"))
        shape.setStroke(2,Color.parseColor("#33ffffff"))
        shape.cornerRadius = 50F
        binding.llClose.background = shape

        // Submit button is only shown for option lists
        if(commonList.isEmpty()){
            binding.tvSubmit.visibility = View.GONE
        }else{
            // The first item alone decides the mode for the whole list, so a mixed list follows
            // whatever its first entry says.
            val dataType = commonList[0].dataType
            if(dataType.contains("OPTION")){
                binding.tvSubmit.visibility = View.VISIBLE
            }else{
                binding.tvSubmit.visibility = View.GONE
            }
        }

        // When selectType is true, the title is appended to the text the layout already holds, for
        // example "Select" plus "Branch"; otherwise the title replaces that text.
        if(selectType) {
            binding.tvTitle.text = "${binding.tvTitle.text} $title"
        }else{
            binding.tvTitle.text = title
        }
        // An empty title, and the divider under it, are hidden rather than left as blank space.
        if (binding.tvTitle.text.isEmpty()) {
            binding.tvTitle.visibility = View.GONE
            binding.viewDivider.visibility = View.GONE
        }

        binding.llClose.setOnClickListener {
            this@CommonListRemarkBottomSheet.dismiss()
        }

        binding.rvDialogText.layoutManager = LinearLayoutManager(context)
        val adapter = CommonListBottomSheetAdapter(activity, commonList)
        binding.rvDialogText.adapter = adapter
        // The submit button's visibility doubles as the mode flag here, so this handler must run
        // after the visibility is set above.
        adapter.setOnItemClickListener{ view: View, position: Int ->
            if(binding.tvSubmit.isVisible){
                // The flag on the previous row is cleared before the new one is set, so at most
                // one item carries sectionSubmit = 1.
                if(selectedPosition >= 0) {
                    commonList[selectedPosition].sectionSubmit = 0
                }
                selectedPosition = position
                commonList[position].sectionSubmit = 1
                adapter.notifyDataSetChanged()
            }else{
                this@CommonListRemarkBottomSheet.dismiss()
                this@CommonListRemarkBottomSheet.onItemRecycleViewClickListener?.onItemClick(
                    view,
                    position
                )
            }
        }
        // The submit button is only visible for a non-empty list, which is what makes reading
        // commonList[0] here possible.
        binding.tvSubmit.setOnClickListener {
            // With no selection, the sheet closes only for a REMARKS list and otherwise stays
            // open, yet the listener is still called below, with position -1.
            if(selectedPosition < 0){
                val dataType = commonList[0].dataType
                if(dataType.contains("REMARKS")){
                    this@CommonListRemarkBottomSheet.dismiss()
                }
            }else{
                this@CommonListRemarkBottomSheet.dismiss()
            }
            this@CommonListRemarkBottomSheet.onItemRecycleViewClickListener?.onItemClick(
                binding.tvSubmit,
                selectedPosition
            )
        }
    }
}
