/*
 * Binds a list of KYC detail responses to RecyclerView rows, each showing a label, a value and
 * optional edit and verified icons. onCreateViewHolder inflates the row layout, and
 * onBindViewHolder passes the item at that position to the holder's bind. Each bind also sets a
 * row click handler that reports the tapped view and its position to clickListener. The item count
 * always equals the size of detailsList, which this adapter only reads.
 */
package com.lanvitia.peopledesk.mytab.kycdetails

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener
import com.lanvitia.peopledesk.models.youtab.KycDetailsResult

class KycDetailsListAdapter(
    val activity: Activity,
    private val detailsList: List<KycDetailsResult.Response>,
    var clickListener: OnItemRecycleViewClickListener,
) : RecyclerView.Adapter<KycDetailsListAdapter.KycDetailsViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KycDetailsViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_kyc_details_list, parent, false)
        return KycDetailsViewHolder(view)
    }

    override fun getItemCount(): Int {
        return detailsList.size
    }

    override fun onBindViewHolder(holder: KycDetailsViewHolder, position: Int) {
        holder.bind(detailsList[position],position)
    }

    inner class KycDetailsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The views are looked up once for each holder and then reused on every rebind, and bind
         * dereferences them with !!, so a missing id fails when a row is bound.
         */
        var tv_label: TextView? = itemView.findViewById(R.id.tv_label)
        var tv_answer: TextView? = itemView.findViewById(R.id.tv_answer)
        var iv_edit: ImageView? = itemView.findViewById(R.id.iv_edit)
        var iv_tick: ImageView? = itemView.findViewById(R.id.iv_tick)

        fun bind(item: KycDetailsResult.Response,position: Int) {
            tv_label!!.text = item.labelName
            tv_answer!!.text = item.value
            // Only the value 1 shows the icon, and any other value hides it. Both branches set
            // visibility because a recycled holder can still hold the previous row's state.
            // INVISIBLE keeps the icon's space in the layout.
            if(item.isEdit==1){
                iv_edit!!.visibility= View.VISIBLE
                iv_edit!!.setImageDrawable(ContextCompat.getDrawable(activity,R.drawable.ic_edit))
            }else{
                iv_edit!!.visibility=View.INVISIBLE
            }
            // The verified tick follows the same rule: it shows only when isVerified is exactly 1.
            if(item.isVerified==1){
                iv_tick!!.visibility= View.VISIBLE
                iv_tick!!.setImageDrawable(ContextCompat.getDrawable(activity,R.drawable.ic_feedback_tick_icon))
            }else{
                iv_tick!!.visibility=View.INVISIBLE
            }
            // Each bind replaces the holder's earlier listener, so the handler reports the
            // position from this bind.
            itemView.setOnClickListener {
                clickListener.onItemClick(it,position)
            }
        }
    }
}
