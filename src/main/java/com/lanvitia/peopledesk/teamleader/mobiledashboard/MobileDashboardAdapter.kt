/*
 * Binds dashboard items to grid cells that each show an icon and a title, and reports taps to one
 * optional listener along with the cell's adapter position. The adapter holds a reference to the
 * caller's list instead of a copy, so the owner's in-place edits show up after a notify call. When
 * no listener is set, taps do nothing.
 */
package com.lanvitia.peopledesk.teamleader.mobiledashboard

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener
import com.lanvitia.peopledesk.utils.ImageUtils

class MobileDashboardAdapter(private val activity: Activity,dataList: List<MobileDashboardResponse.DataList>) : RecyclerView.Adapter<MobileDashboardAdapter.DataListViewHolder>() {
    /**
     * Stays null until SetOnItemClickListener runs. It is public, so it can also be set directly.
     */
    var mListener: OnItemRecycleViewClickListener? = null
    private val dataList: List<MobileDashboardResponse.DataList>
    fun SetOnItemClickListener(mItemClickListener: OnItemRecycleViewClickListener) {
        mListener = mItemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataListViewHolder {
        return DataListViewHolder(LayoutInflater.from(parent.context), parent,activity)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: DataListViewHolder, position: Int) {
        holder.bind(dataList[position])
    }

    /**
     * This is an inner class so that onClick can read the adapter's mListener.
     */
    inner class DataListViewHolder(inflater: LayoutInflater, parent: ViewGroup,val activity: Activity) : RecyclerView.ViewHolder(inflater.inflate(R.layout.row_mobile_dashboard, parent, false)),View.OnClickListener {
        private val iv_icon : ImageView
        private val tv_title : TextView
        private val ll_parent : LinearLayout


        init {
            iv_icon = itemView.findViewById(R.id.iv_icon)
            tv_title = itemView.findViewById(R.id.tv_title)
            ll_parent = itemView.findViewById(R.id.ll_parent)
        }
        fun bind(data: MobileDashboardResponse.DataList) {
            ImageUtils.loadImage(activity,iv_icon,data.icon,true,false)
            tv_title.text = data.title
            // The holder is its own click handler, so rebinding only sets the same listener again.
            ll_parent.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            if (mListener != null)
                // adapterPosition can be NO_POSITION (-1) while the layout changes, so receivers
                // must check it.
                mListener!!.onItemClick(v, adapterPosition)
        }
    }

    /**
     * Runs after the property declarations and gives the val dataList its only value, the caller's
     * list.
     */
    init {
        this.dataList = dataList
    }
}
