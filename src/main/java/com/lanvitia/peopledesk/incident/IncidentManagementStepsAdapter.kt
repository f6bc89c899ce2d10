/*
 * Shows the steps of an incident category as RecyclerView rows, where each row layout holds both a
 * header block and a data block. onBindViewHolder picks one block by the sign of the step id and
 * fills its text views from the same step fields. IncidentViewHolder looks up every view once,
 * gives the header block a rounded background and forwards row taps to the listener set through
 * SetOnItemClickListener, passing the adapter position.
 */
package com.lanvitia.peopledesk.incident

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener

/**
 * Adapter to set Steps Details
 */
class IncidentManagementStepsAdapter(private val context: Activity, private val dataList: List<IncidentManagementDetailResponse.IncidentCategoryStep>) : RecyclerView.Adapter<IncidentManagementStepsAdapter.IncidentViewHolder>() {
    /**
     * Stays null until SetOnItemClickListener is called; while null, row taps do nothing.
     */
    var mItemClickListener: OnItemRecycleViewClickListener? = null

    /** Create adapter view holder  */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IncidentViewHolder {
        // No parent is passed, so the row is not attached here; RecyclerView attaches it when the
        // holder is laid out.
        val v = LayoutInflater.from(parent.context).inflate(R.layout.row_incident_management_steps, null)
        return IncidentViewHolder(v)
    }

    /**
     * Display Incident Management Steps ListData; a negative id marks a header row
     */
    override fun onBindViewHolder(holder: IncidentViewHolder, position: Int) {
        // An id of 0 or above makes a data row, and -1 or any other negative id makes a header
        // row. Both branches set all three visibilities because holders are recycled. Without
        // that, a holder last bound as a header would keep its data block hidden when reused for a
        // data row.
        if (dataList[position].id >= 0) {
            holder.ll_header_data.visibility = View.GONE
            holder.ll_data.visibility = View.VISIBLE
            holder.v_divider.visibility = View.VISIBLE
            holder.tv_step_name.text = dataList[position].stepName
            holder.tv_responsible_person.text = dataList[position].personName
            holder.tv_status.text = dataList[position].status
            holder.tv_comments.text = dataList[position].comments
            holder.tv_tat.text = dataList[position].tat
            holder.tv_date_time.text = dataList[position].dateTime
        } else {
            holder.ll_header_data.visibility = View.VISIBLE
            holder.ll_data.visibility = View.GONE
            holder.v_divider.visibility = View.GONE
            // A header row puts the same six step fields into the label views, so they act as
            // column titles.
            holder.tv_lbl_step_name.text = dataList[position].stepName
            holder.tv_lbl_responsible_person.text = dataList[position].personName
            holder.tv_lbl_status.text = dataList[position].status
            holder.tv_lbl_comments.text = dataList[position].comments
            holder.tv_lbl_tat.text = dataList[position].tat
            holder.tv_lbl_date_time.text = dataList[position].dateTime
        }

    }

    /**
     * Set Incident Management Steps  ListData Count
     */
    override fun getItemCount(): Int {
        // The count includes header rows, since they live in the same list as the steps.
        return dataList.size
    }

    /**
     * set OnItem Click Event
     */
    fun SetOnItemClickListener(mItemClickListener: OnItemRecycleViewClickListener?) {
        this.mItemClickListener = mItemClickListener
    }

    /**
     * view holder
     *
     */
    inner class IncidentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        /**
         * These are assigned in init from the one row layout, so every holder has both the data
         * views and the label views.
         */
        lateinit var tv_step_name: TextView
        lateinit var tv_responsible_person: TextView
        lateinit var tv_status: TextView
        lateinit var tv_comments: TextView
        lateinit var ll_header_data: LinearLayout
        lateinit var ll_data: LinearLayout
        lateinit var v_divider: View
        lateinit var tv_tat: TextView
        lateinit var tv_date_time: TextView
        lateinit var tv_lbl_step_name: TextView
        lateinit var tv_lbl_responsible_person: TextView
        lateinit var tv_lbl_status: TextView
        lateinit var tv_lbl_comments: TextView
        lateinit var tv_lbl_tat: TextView
        lateinit var tv_lbl_date_time: TextView

        /**
         * view holder
         *
         */
        init {
            tv_step_name = itemView.findViewById(R.id.tv_step_name)
            tv_responsible_person = itemView.findViewById(R.id.tv_responsible_person)
            tv_status = itemView.findViewById(R.id.tv_status)
            tv_comments = itemView.findViewById(R.id.tv_comments)
            ll_header_data = itemView.findViewById(R.id.ll_header_data)
            ll_data = itemView.findViewById(R.id.ll_data)
            v_divider = itemView.findViewById(R.id.v_divider)
            tv_tat = itemView.findViewById(R.id.tv_tat)
            tv_date_time = itemView.findViewById(R.id.tv_date_time)
            tv_lbl_step_name = itemView.findViewById(R.id.tv_lbl_step_name)
            tv_lbl_responsible_person = itemView.findViewById(R.id.tv_lbl_responsible_person)
            tv_lbl_status = itemView.findViewById(R.id.tv_lbl_status)
            tv_lbl_comments = itemView.findViewById(R.id.tv_lbl_comments)
            tv_lbl_tat = itemView.findViewById(R.id.tv_lbl_tat)
            tv_lbl_date_time = itemView.findViewById(R.id.tv_lbl_date_time)
            val drawable = GradientDrawable()
            drawable.setColor(Color.parseColor("#eff5fc"))
            // The array holds x/y radius pairs for the top-left, top-right, bottom-right and
            // bottom-left corners, in pixels. Here only the two top corners are rounded, by 12,
            // and the bottom corners stay square.
            drawable.cornerRadii = floatArrayOf(12f, 12f, 12f, 12f, 0f, 0f, 0f, 0f)
            ll_header_data.background = drawable

            // The whole row is the click target, so a tap anywhere in either block reaches
            // onClick.
            itemView.setOnClickListener(this)
        }

        /**
         * Set Adapter Click event
         */
        override fun onClick(view: View) {
            // adapterPosition can be RecyclerView.NO_POSITION (-1) when the row was removed before
            // the tap is handled, and that value is passed on as is.
            if (mItemClickListener != null) {
                mItemClickListener!!.onItemClick(view, adapterPosition)
            }
        }
    }
}
