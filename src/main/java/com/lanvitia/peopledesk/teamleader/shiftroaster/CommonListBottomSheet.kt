/*
 * Shows a full-screen bottom sheet that lists the names in commonList under a title with a close
 * button, and passes the position of a tapped row back to the caller. onCreate inflates the
 * layout, styles the close button, sets the title, then builds a CommonListAdapter over
 * commonList. The caller's listener is wrapped so that the sheet dismisses itself before it
 * forwards the tap.
 */
package com.lanvitia.peopledesk.teamleader.shiftroaster

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.databinding.LayoutDialogListBinding
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse

class CommonListBottomSheet(
    val activity: Activity,
    val title: String,
    val selectType: Boolean,
    val type: String,
    var commonList: List<ListDialogResponse>,
    val onItemRecycleViewClickListener: OnItemRecycleViewClickListener?
) : BottomSheetDialog(activity, R.style.SheetDialog) {
    private lateinit var binding:LayoutDialogListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding= LayoutDialogListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Stretches the dialog window to the full width and height of the screen.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)


        // Builds the close button's background in code: a filled shape with a 2 px stroke and a 50
        // px corner radius, replacing any background the layout gave llClose.
        val shape= GradientDrawable()
        shape.setColor(Color.parseColor("#3bffffff"))
        shape.setStroke(2,Color.parseColor("#33ffffff"))
        shape.cornerRadius=50f
        binding.llClose.background=shape


        // When selectType is true, title is added after the text the layout already puts in
        // tvTitle, with a space between; otherwise title replaces that text.
        if(selectType){
            binding.tvTitle.text=binding.tvTitle.text.toString()+" "+title
        }else{
            binding.tvTitle.text=title
        }

        binding.llClose.setOnClickListener {
            dismiss()
        }
        binding.rvDialogText.layoutManager =  LinearLayoutManager(context)
       // The adapter keeps the list it gets here, so assigning a new list to commonList later does
       // not change the rows shown.
       val adapter= CommonListAdapter(activity,  commonList)
        binding.rvDialogText.adapter=adapter
        adapter.setOnItemClickListener(object : OnItemRecycleViewClickListener {
            override fun onItemClick(view: View?, pos: Int) {
                // If the caller passed a null listener, a tap only closes the sheet.
                dismiss()
                onItemRecycleViewClickListener?.onItemClick(view,pos)
            }
        })
    }


}
