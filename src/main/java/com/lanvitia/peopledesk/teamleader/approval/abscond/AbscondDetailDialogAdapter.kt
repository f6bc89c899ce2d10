/*
 * Renders read-only rows of label and answer for the abscond detail dialog. The list it gets is
 * owned and refilled by the dialog, so getItemCount and bind always read its current contents once
 * the dialog calls notifyDataSetChanged.
 */
package com.lanvitia.peopledesk.teamleader.approval.abscond

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener
import com.lanvitia.peopledesk.models.youtab.seperation.SeperationResponce

class AbscondDetailDialogAdapter(
    private val activity: Activity,
    private val fieldList: List<SeperationResponce.Seperation>
) :
    RecyclerView.Adapter<AbscondDetailDialogAdapter.DetailViewHolder>() {
    /**
     * The listener is stored here, but bind does not attach it to any view.
     */
    var mListener: OnItemRecycleViewClickListener? = null
    fun SetOnItemClickListener(mItemClickListener: OnItemRecycleViewClickListener) {
        this.mListener = mItemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailViewHolder {
        return DetailViewHolder(LayoutInflater.from(parent.context), parent, activity)
    }

    override fun getItemCount(): Int {
        return fieldList.size
    }

    override fun onBindViewHolder(holder: DetailViewHolder, position: Int) {
        holder.bind(fieldList[position], position)
    }

    /**
     * Each holder inflates row_abscond_detail_dialog and looks up its two TextViews once in init,
     * so bind only sets text.
     */
    inner class DetailViewHolder(inflater: LayoutInflater, parent: ViewGroup, val activity: Activity) :
        RecyclerView.ViewHolder(
            inflater.inflate(
                R.layout.row_abscond_detail_dialog, parent, false
            )
        ) {
        private var tvName: TextView? = null
        private var tvValue: TextView? = null

        init {
            tvName = itemView.findViewById(R.id.tv_title)
            tvValue = itemView.findViewById(R.id.tv_value)
        }

        fun bind(data: SeperationResponce.Seperation, position: Int) {
            // The label gets " : " appended to it, so a fieldLabel of "Reason" is shown as "Reason
            // : ".
            if (tvName != null) tvName!!.text = data.fieldLabel + " : "
            tvValue?.text = data.answer.toString()
        }
    }
}
