package com.lanvitia.peopledesk.incident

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

/**
 * Same tile strip as the DOJ count list, with a green highlight on the selected tile.
 */
class IncidentManagementCountAdapter(private val context: IncidentManagementActivity, private val countList: List<IncidentManagementCountResponse.CountList>) :
    RecyclerView.Adapter<IncidentManagementCountAdapter.IncidentViewHolder>() {
    var mItemClickListener: OnItemRecycleViewClickListener? = null

    /**
     * Starts at 0, so the first tile is highlighted before any tap.
     */
    var row_index //index is used to know what position we have clicked.
            = 0

    // each item takes a fixed fraction of the screen width
    var deviceWidth: Float = DeviceUtils.getWidth(context).toFloat()
    /**
     * Tile width is a fixed fraction of the screen: 1080 px / 3.3 gives 327 px, so about three and
     * a third tiles fit.
     */
    var sliderWidth: Int = (deviceWidth / 3.3).toInt()

    // below method is use for inflating our layout file for each item of our recycler view/.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IncidentViewHolder {
        // we are inflating a layout file which
        // we have created.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_my_team_status, null)
        // The layout is inflated with a null parent, so its root layout params are dropped; the
        // width is set again in the holder's init.
        return IncidentViewHolder(view)
    }

    // in below method we are setting data to each item of our recycler view.
    override fun onBindViewHolder(holder: IncidentViewHolder, position: Int) {
        // below line is use to set data to our text view.
        holder.tv_status.text = countList[position].name
        holder.tv_count.text = countList[position].totalCount.toString()

        // the selected item gets a highlighted background.
        if (row_index == position) {
            // The selected tile keeps the same #f9f9f9 fill as the others; only the count colour
            // and the thicker green stroke mark it.
            holder.tv_count.setTextColor(ContextCompat.getColor(context, R.color.new_green))
            // The drawable must be a shape (GradientDrawable), or the cast or the !! fails here.
            var backgroundDrawable =
                ContextCompat.getDrawable(context, R.drawable.w_rect_bg_white_dynamic)?.mutate() as GradientDrawable?
            backgroundDrawable!!.setColor(Color.parseColor("#f9f9f9"))
            backgroundDrawable!!.cornerRadius = 10f
            backgroundDrawable!!.setStroke(6, ContextCompat.getColor(context, R.color.new_green))
            holder.ll_parent.background = backgroundDrawable
        } else {
            // Both branches reset every property, because a recycled holder keeps what its
            // previous binding set.
            holder.tv_count.setTextColor(ContextCompat.getColor(context, R.color.app_text))
            val backgroundDrawable =
                ContextCompat.getDrawable(context, R.drawable.w_rect_bg_white_dynamic)?.mutate() as GradientDrawable?
            backgroundDrawable!!.setColor(Color.parseColor("#f9f9f9"))
            backgroundDrawable!!.cornerRadius = 10f
            backgroundDrawable!!.setStroke(
                4, ContextCompat.getColor(
                    context,
                    R.color.app_text
                )
            )
            holder.ll_parent.background = backgroundDrawable
        }
    }

    override fun getItemCount(): Int {
        // in below line we are returning the size of our array list.
        return countList.size
    }

    inner class IncidentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var tv_status: TextView = itemView.findViewById(R.id.tv_status)
        var tv_count: TextView = itemView.findViewById(R.id.tv_count)
        var ll_parent: LinearLayout = itemView.findViewById(R.id.ll_parent)

        override fun onClick(view: View) {
            if (mItemClickListener != null) {
                mItemClickListener!!.onItemClick(view, adapterPosition)
            }
            // adapterPosition can be -1 while a layout is pending; then no tile is highlighted.
            row_index = adapterPosition
            notifyDataSetChanged()
        }

        init {
            tv_status.setMaxLines(1)
            var params = LinearLayout.LayoutParams(sliderWidth, LinearLayout.LayoutParams.MATCH_PARENT)
            ll_parent.layoutParams = params
            itemView.setOnClickListener(this)
        }
    }

    // method is use to set click listener for items of recycler
    fun SetOnItemClickListener(mItemClickListener: OnItemRecycleViewClickListener?) {
        this.mItemClickListener = mItemClickListener
    }

    fun resetSelectedPosition() {
        // Does not notify; the caller must refresh the list for the reset to show.
        row_index = 0
    }
}
