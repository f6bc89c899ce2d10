/*
 * A bottom sheet that shows the given Intents through CustomIntentAdapter in a grid that fills the
 * window. A tap on any cell closes the sheet, then passes the tapped view and its position to the
 * listener, which maps that position back to its own commonList.
 */
package com.lanvitia.peopledesk.cropper

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.databinding.LayoutCustomIntentBinding
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener

class CustomIntentBottomSheet(
    val activity: Activity,
    var commonList: List<Intent>,
    val onItemRecycleViewClickListener: OnItemRecycleViewClickListener?,
) : BottomSheetDialog(activity, R.style.SheetDialog) {

    private lateinit var binding: LayoutCustomIntentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = LayoutCustomIntentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // The grid has three columns, so for example seven intents fill three rows, with one cell
        // in the last row.
        binding.rvCustomIntent.layoutManager = GridLayoutManager(context, 3)
        val adapter = CustomIntentAdapter(activity, commonList)
        binding.rvCustomIntent.adapter = adapter
        // The sheet is dismissed before the callback runs, so the listener can start the chosen
        // intent without the sheet still on screen.
        adapter.setOnItemClickListener{ view: View, position: Int ->
            this@CustomIntentBottomSheet.dismiss()
            this@CustomIntentBottomSheet.onItemRecycleViewClickListener?.onItemClick(
                view,
                position
            )
        }
    }
}
