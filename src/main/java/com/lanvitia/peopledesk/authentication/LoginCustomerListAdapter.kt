/*
 * Adapter that lists the accounts in VerifyUserResult.Response items so one can be picked at
 * login. Each row shows the domain, customer name, employee id and user id, and an alumni badge
 * when aluminiFlag is 1. A row tap is forwarded to the optional OnItemRecycleViewClickListener
 * together with the row position. The rounded row and badge backgrounds are built once for each
 * view holder, not on each bind.
 */
package com.lanvitia.peopledesk.authentication

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener

class LoginCustomerListAdapter(
    val activity: Activity,
    private val dataList: List<VerifyUserResult.Response>
) :
    RecyclerView.Adapter<LoginCustomerListAdapter.CommonViewHolder>() {

    /**
     * This is read when a row is tapped, not when it is bound, so a listener set after binding
     * still receives clicks. While it is null, taps are ignored.
     */
    var clickListener: OnItemRecycleViewClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_bs_customer_list, parent, false)
        return CommonViewHolder(view)
    }

    fun setOnItemClickListener(listener: OnItemRecycleViewClickListener) {
        clickListener = listener
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: CommonViewHolder, position: Int) {
        holder.bind(dataList[position], position)
    }

    inner class CommonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var tv_domain_name: TextView = itemView.findViewById(R.id.tv_domain_name)
        var tv_customer_name: TextView = itemView.findViewById(R.id.tv_customer_name)
        var tv_emp_id: TextView = itemView.findViewById(R.id.tv_emp_id)
        var tv_user_id: TextView = itemView.findViewById(R.id.tv_user_id)
        var tv_alumini: TextView = itemView.findViewById(R.id.tv_alumini)
        var ll_parent: LinearLayout = itemView.findViewById(R.id.ll_parent)
        fun bind(item: VerifyUserResult.Response, position: Int) {

            tv_domain_name.text = item.domainName
            tv_customer_name.text = item.customerName
            tv_emp_id.text = "Emp ID : ${item.empId}"
            tv_user_id.text = "User ID : ${item.userId}"

            // Both branches are needed because holders are reused. Without the else, a row
            // recycled from an alumni entry would keep the badge. Any flag value other than 1
            // hides it.
            if (item.aluminiFlag == 1) {
                tv_alumini.visibility = View.VISIBLE
            } else {
                tv_alumini.visibility = View.GONE
            }
            // The listener is replaced on every bind, so a recycled holder reports the position of
            // its current item, as captured at bind time.
            itemView.setOnClickListener(View.OnClickListener {
                if (clickListener != null) clickListener!!.onItemClick(it, position)
            })
        }

        /**
         * Runs once per holder. Both drawables use a 12 px corner radius. The row gets a 3 px
         * divider-colored stroke, and the badge gets a 2 px warning-colored stroke.
         */
        init {
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE
            drawable.cornerRadius = 12f
            drawable.setColor(ContextCompat.getColor(activity,R.color.white))
            drawable.setStroke(3, ContextCompat.getColor(activity,R.color.app_divider))
            ll_parent.background = drawable

            val drawable1 = GradientDrawable()
            drawable1.shape = GradientDrawable.RECTANGLE
            drawable1.cornerRadius = 12f
            drawable1.setColor(ContextCompat.getColor(activity,R.color.white))
            drawable1.setStroke(2, ContextCompat.getColor(activity,R.color.app_warning_color))
            tv_alumini.background = drawable1
        }
    }
}
