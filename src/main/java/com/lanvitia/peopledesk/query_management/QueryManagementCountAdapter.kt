/*
 * Shows a row of tiles, each with a status name and its total count, and draws one tile as the
 * selected one. Each tile's width is set once, when its view holder is built, as a fixed fraction
 * of the device width. A tap first passes the position to the registered listener. It then stores
 * that position in row_index and rebinds every row, so only the newly selected tile keeps the
 * thick green border. The first tile starts out selected, and resetSelectedPosition moves the
 * selection back to it.
 */
package com.lanvitia.peopledesk.query_management

import android.graphics.Color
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
import com.lanvitia.peopledesk.utils.DeviceUtils

class QueryManagementCountAdapter(
    private val context: QueryManagementActivity,
    private val countList: List<QueryManagementCountResponse.CountList>
) :
    RecyclerView.Adapter<QueryManagementCountAdapter.IncidentViewHolder>() {

    /**
     * Screen width in pixels, read once when the adapter is built and not updated afterwards.
     */
    var deviceWidth: Float = DeviceUtils.getWidth(context).toFloat()
    /**
     * Width of each tile. For example, 1080 px / 3.3 = 327.27, which truncates to 327 px, so three
     * whole tiles fit with part of a fourth showing.
     */
    var sliderWidth = (deviceWidth / 3.3).toInt()
    var mItemClickListener: OnItemRecycleViewClickListener? = null
    /**
     * Position of the selected tile. Both onClick and onBindViewHolder read it; it starts at 0.
     */
    var row_index: Int = 0

    inner class IncidentViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {

        var tv_status: TextView = itemView.findViewById(R.id.tv_status)
        var tv_count: TextView = itemView.findViewById(R.id.tv_count)
        var ll_parent: LinearLayout = itemView.findViewById(R.id.ll_parent)

        /**
         * This runs once for each holder, so recycled views keep the width set here and
         * onBindViewHolder never has to set it again.
         */
        init {
            tv_status.setMaxLines(1)
            val linearParams =
                LinearLayout.LayoutParams(sliderWidth, LinearLayout.LayoutParams.MATCH_PARENT)
            ll_parent.layoutParams = linearParams
            itemView.setOnClickListener(this)
        }

        /**
         * The listener is told about the tap before the selection changes. A full
         * notifyDataSetChanged is needed so the tile that was selected before is redrawn without
         * its highlight.
         */
        override fun onClick(view: View) {
            if (mItemClickListener != null) {
                mItemClickListener!!.onItemClick(view, adapterPosition)
            }
            row_index = adapterPosition
            notifyDataSetChanged()
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IncidentViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_my_team_status, null)
        return IncidentViewHolder(view)
    }

    override fun onBindViewHolder(holder: IncidentViewHolder, position: Int) {

        holder.tv_status.text = countList[position].name
        holder.tv_count.text = countList[position].totalCount.toString()

        // The two branches differ only in count colour and stroke: 6 px in green for the selected
        // tile and 4 px in app_text for the others. mutate() gives each row its own drawable
        // state, so changing one stroke does not change the background of other rows.
        if (row_index == position) {
            holder.tv_count.setTextColor(ContextCompat.getColor(context, R.color.new_green))
            val draw =
                ContextCompat.getDrawable(context, R.drawable.w_rect_bg_white_dynamic)!!.mutate() as GradientDrawable
            draw.setColor(Color.parseColor("#f9f9f9"))
            draw.cornerRadius = 10f
            draw.setStroke(6, ContextCompat.getColor(context, R.color.new_green))
            holder.ll_parent.background = draw
        } else {
            holder.tv_count.setTextColor(ContextCompat.getColor(context, R.color.app_text))
            val draw =
                ContextCompat.getDrawable(context, R.drawable.w_rect_bg_white_dynamic)!!.mutate() as GradientDrawable
            draw.setColor(Color.parseColor("#f9f9f9"))
            draw.cornerRadius = 10f
            draw.setStroke(4, ContextCompat.getColor(context, R.color.app_text))
            holder.ll_parent.background = draw
        }
    }

    override fun getItemCount(): Int {
        return countList.size
    }

    /**
     * Nothing is redrawn here. The new selection appears only after the caller triggers a rebind.
     */
    fun resetSelectedPosition() {
        row_index = 0
    }


    fun SetOnItemClickListener(mItemClickListener: OnItemRecycleViewClickListener) {
        this.mItemClickListener = mItemClickListener
    }

}
