/*
 * Shows a list of KYC details in a full-screen bottom sheet, with a title and a close button.
 * onCreate builds the view through view binding and puts a KycDetailsListAdapter on the
 * RecyclerView. When a row is tapped, the row's position goes to the caller's
 * onBottomDialogCallBack together with this dialog, so the caller can act on the item or dismiss
 * the sheet.
 */
package com.lanvitia.peopledesk.mytab.kycdetails

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.databinding.BottomSheetDomainListBinding
import com.lanvitia.peopledesk.models.youtab.KycDetailsResult

class KycBottomSheetDialog(
    val activity: Activity,
    private val detailsList: List<KycDetailsResult.Response>,
    var clickListener: onBottomDialogCallBack
) : BottomSheetDialog(activity, R.style.SheetDialog) {
    /**
     * This is assigned only in onCreate, so reading it before the dialog is created throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: BottomSheetDomainListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = BottomSheetDomainListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // This runs after setContentView so the full-screen size applies to the window that is now
        // set up.
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        binding.tvTitle.text="Your KYC Details"
        binding.ivClose.setOnClickListener { dismiss() }
        val layoutManager = LinearLayoutManager(context);
        binding.rvList.layoutManager = layoutManager
        // The row callback ignores the clicked view and passes only the position, so the listener
        // needs detailsList to know which item was tapped.
        val kycDetailsAdapter = KycDetailsListAdapter(
            activity,
            detailsList
        ) { view, position ->
            clickListener.onDialogCallBack(this@KycBottomSheetDialog, position)
        }
        binding.rvList.adapter = kycDetailsAdapter
    }
    interface onBottomDialogCallBack{
        fun onDialogCallBack( dialog: KycBottomSheetDialog, position: Int)
    }
}
