/*
 * Shows a list of shift overview entries as title and value rows, each built from
 * row_employee_detail. The divider is hidden on the last row only. Row clicks go to an optional
 * mListener along with the adapter position. The listener is read at click time, so it can be set
 * with SetOnItemClickListener at any point before a click.
 */
package com.lanvitia.peopledesk.teamleader.shiftroaster

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener

class EmpDetailShiftAdapter(
    private val activity: Activity,
    private val shiftDetails: List<EmployeeDetailResponse.ShiftOverView>
) : RecyclerView.Adapter<EmpDetailShiftAdapter.ShiftDetailViewHolder>() {
    var mListener: OnItemRecycleViewClickListener? = null

    fun SetOnItemClickListener(mItemClickListener: OnItemRecycleViewClickListener) {
        this.mListener = mItemClickListener
    }

    /**
     * Declared inner so bind and onClick can read the adapter's shiftDetails and mListener.
     */
    inner class ShiftDetailViewHolder(inflater: LayoutInflater, parent: ViewGroup,val activity: Activity) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.row_employee_detail, parent, false)),
        View.OnClickListener {

            private var tvName:TextView? = null
        private var tvValue:TextView? = null

        private var vw_divider:View? = null

        init{
            tvName = itemView.findViewById(R.id.tv_name)
            tvValue = itemView.findViewById(R.id.tv_value)
            vw_divider = itemView.findViewById(R.id.vw_divider)
            itemView.setOnClickListener(this)
        }

        fun bind(data: EmployeeDetailResponse.ShiftOverView, position: Int) {

            tvName?.text = data.title
            // The value is shown through toString, whatever its type.
            tvValue?.text = data.value.toString()


            // The last row has no divider below it
            if(position == shiftDetails.size -1){
                vw_divider?.visibility = View.GONE
            }else{
                vw_divider?.visibility = View.VISIBLE
            }
        }

        override fun onClick(v: View?) {
            // adapterPosition can be RecyclerView.NO_POSITION during layout changes, and it is
            // passed on as is.
            if (mListener != null) mListener!!.onItemClick(v, adapterPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShiftDetailViewHolder {
        return ShiftDetailViewHolder(LayoutInflater.from(parent.context), parent,activity)
    }

    override fun getItemCount(): Int {
        return shiftDetails.size
    }

    override fun onBindViewHolder(holder: ShiftDetailViewHolder, position: Int) {
        // The position is passed so bind can compare it with shiftDetails.size for the divider.
        holder.bind(shiftDetails[position],position)
    }

}
