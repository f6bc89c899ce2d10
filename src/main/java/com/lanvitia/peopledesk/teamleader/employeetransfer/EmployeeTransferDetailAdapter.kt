/*
 * Renders the transfer detail as a list of category cards: each row shows a category title and,
 * beneath it, one nested copy of the same row layout for each title/value pair. onBindViewHolder
 * rebuilds those nested views on every bind, so a row always matches its current list entry. Row
 * taps go to the optional listener set through SetOnItemClickListener, and then the whole list is
 * rebound.
 */
package com.lanvitia.peopledesk.teamleader.employeetransfer

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener

/**
 * Holds the list by reference, so the owner can change its contents and call notifyDataSetChanged
 * without creating a new adapter.
 */
class EmployeeTransferDetailAdapter(
    private val context: Activity,
    private val categoryList: List<EmployeeTransferResponse.CategoryList>
) : RecyclerView.Adapter<EmployeeTransferDetailAdapter.TeamMembersViewHolder>() {

    var mItemClickListener: OnItemRecycleViewClickListener? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeamMembersViewHolder {
        val inflatedView: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_employee_transfer, null)
        return TeamMembersViewHolder(inflatedView)
    }

    override fun onBindViewHolder(holder: TeamMembersViewHolder, position: Int) {
        holder.tv_name.text = categoryList[position].categoryTitle
        // A recycled holder still carries the nested views of its previous category, and without
        // this clearing the pairs would pile up across binds.
        holder.ll_parent.removeAllViews()
        holder.ll_parent.removeAllViewsInLayout()
        // For a category with two pairs, this loop inflates two nested rows; a pair with title "X"
        // and value "Y" is shown as "X:" and "Y".
        for (i in 0 until categoryList[position].categoryList!!.size) {
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.row_employee_transfer, null)
            val tv_name = view.findViewById<TextView>(R.id.tv_name)
            val ll_parent = view.findViewById<LinearLayout>(R.id.ll_parent)
            val ll_inner_data = view.findViewById<LinearLayout>(R.id.ll_inner_data)
            val tv_title = view.findViewById<TextView>(R.id.tv_title)
            val tv_value = view.findViewById<TextView>(R.id.tv_value)
            // The nested copy reuses the outer row layout, so its own heading and container are
            // hidden and only the title/value strip is shown.
            tv_name.visibility = View.GONE
            ll_parent.visibility = View.GONE
            ll_inner_data.visibility = View.VISIBLE
            tv_title.text = categoryList[position].categoryList!![i].title + ":"
            tv_value.text = categoryList[position].categoryList!![i].value
            holder.ll_parent.addView(view)
        }
    }


    override fun getItemCount(): Int {
        return categoryList.size
    }

    fun SetOnItemClickListener(
        mItemClickListener: OnItemRecycleViewClickListener?
    ) {
        this.mItemClickListener = mItemClickListener
    }

    inner class TeamMembersViewHolder : RecyclerView.ViewHolder, View.OnClickListener {
        var tv_name: TextView
        var ll_parent: LinearLayout

        constructor(itemView: View) : super(itemView) {
            tv_name = itemView.findViewById(R.id.tv_name)
            ll_parent = itemView.findViewById(R.id.ll_parent)
            itemView.setOnClickListener(this)
        }

        /**
         * adapterPosition is passed as is, so the listener can receive RecyclerView.NO_POSITION if
         * the holder is no longer bound.
         */
        override fun onClick(v: View) {
            if (mItemClickListener != null) {
                mItemClickListener!!.onItemClick(v, adapterPosition)
            }
            notifyDataSetChanged()
        }
    }
}
