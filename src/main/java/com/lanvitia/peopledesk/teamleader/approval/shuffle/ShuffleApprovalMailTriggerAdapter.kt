/*
 * Shows one editable email row per list entry and writes each edit back into that entry's selected
 * field, so the list itself holds what was typed. The adapter and every holder use the same list
 * object. Rows whose id is 1 hide their remove icon. Clicking the icon on any other row reports
 * the bound position to the listener passed to SetOnItemClickListener, which must be set before
 * any click because it is dereferenced with !!.
 */
package com.lanvitia.peopledesk.teamleader.approval.shuffle

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.databinding.RowShuffleApprovalTriggerBinding
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse

class ShuffleApprovalMailTriggerAdapter(private val activity: Activity, private val dataList: List<ListDialogResponse>) :
    RecyclerView.Adapter<ShuffleApprovalMailTriggerAdapter.UserHolder>() {
    var mListener: OnItemRecycleViewClickListener? = null
    /**
     * This is the same list object as dataList, so holder writes change the entries that
     * onBindViewHolder reads.
     */
    val mainList: List<ListDialogResponse> = dataList

    fun SetOnItemClickListener(mItemClickListener: OnItemRecycleViewClickListener) {
        this.mListener = mItemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserHolder {
        val binding: RowShuffleApprovalTriggerBinding =
            RowShuffleApprovalTriggerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return UserHolder(binding, activity, mainList)
    }


    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: UserHolder, position: Int) {
        // Visibility is set in both branches because a recycled view keeps whatever state its
        // previous row left.
        if (dataList[position].id == 1) {
            holder.binding.ivRClose.visibility = View.GONE
        }else{
            holder.binding.ivRClose.visibility = View.VISIBLE
        }
        // Setting the text also fires the holder's watcher, which stores the same text back in
        // trimmed form.
        holder.binding.etEmail.setText(dataList[holder.bindingAdapterPosition].selected)

        // The lambda captures the position from bind time, not the holder's current position.
        holder.binding.ivRClose.setOnClickListener{ view ->
            mListener!!.onItemClick(view,position)
        }

    }




    class UserHolder(val binding: RowShuffleApprovalTriggerBinding, val activity: Activity, val mainList: List<ListDialogResponse>) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            val shape = GradientDrawable()
            shape.shape = GradientDrawable.RECTANGLE
            shape.cornerRadius = 10f
            shape.setColor(Color.WHITE)
            shape.setStroke(3, ContextCompat.getColor(activity, R.color.app_divider))
            binding.etEmail.background = shape

            binding.etEmail.addTextChangedListener(object :TextWatcher{
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Every keystroke stores the trimmed text at the holder's current adapter
                    // position, so typed addresses survive view recycling and are read back on
                    // submit.
                    mainList[bindingAdapterPosition].selected = s.toString().trim()
                }

                override fun afterTextChanged(s: Editable?) {}

            })
        }
    }
}
