/*
 * Shows a full-screen bottom sheet listing VerifyUserResult.Response entries in a vertical
 * RecyclerView, with an optional description above them. When a row is tapped, the sheet waits
 * briefly and closes itself. It then passes the tapped view and its position to the caller's
 * optional listener, so the caller handles the choice after the sheet is gone.
 */
package com.lanvitia.peopledesk.authentication

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.databinding.BottomSheetLoginCustomerListBinding
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener

class LoginCustomerListBottomSheet(
    val activity: Activity,
    val description: String,
    val type: String,
    var commonList: List<VerifyUserResult.Response>,
    val onItemRecycleViewClickListener: OnItemRecycleViewClickListener?
) : BottomSheetDialog(activity, R.style.SheetDialogNew) {

    private lateinit var binding: BottomSheetLoginCustomerListBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = BottomSheetLoginCustomerListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        // An empty description hides the text view so it takes no space; any other text shows it.
        if (description.isEmpty()) {
            binding.tvDescription.visibility = View.GONE
        } else {
            binding.tvDescription.visibility = View.VISIBLE
        }
        binding.tvDescription.text = description

        val mLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context)
        binding.rvCustomerList.layoutManager = mLayoutManager
        val adapter = LoginCustomerListAdapter(activity, commonList)
        binding.rvCustomerList.adapter = adapter
        adapter.setOnItemClickListener { view, position ->
            Handler(Looper.getMainLooper()).postDelayed({
                dismiss()
                onItemRecycleViewClickListener?.onItemClick(view, position)
            }, 200)
        }


    }
}
