/*
 * Shows a RecyclerView list of employees for an event. Each row has a profile picture or a
 * coloured initial, the name, designation, celebrate year and optional wish and comment counters.
 * onBindViewHolder reads the row's ListData and hides the wish and comment areas unless their
 * flags are "1". Icon URLs are looked up in the JSONObject given to setIconsData, so it should be
 * set before binding. Tapping the wish icon flips that row's wish state in the shared list and
 * redraws the row, then passes the position to the fragment. The wish and comment areas open the
 * fragment's details page.
 */
package com.lanvitia.peopledesk.events

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener
import com.lanvitia.peopledesk.models.PojoUtils
import com.lanvitia.peopledesk.utils.ImageUtils

import org.json.JSONObject

class EventsEmployeeAdapter(private val context: EventsActivity, val eventsFragment: EventsFragment, private val employeeList: List<EventEmployeeListResponse.ListData>) : RecyclerView.Adapter<EventsEmployeeAdapter.TeamMembersViewHolder>() {
    /**
     * Set through SetOnItemClickListener. While it is null, a row tap only rebinds the list.
     */
    var mItemClickListener: OnItemRecycleViewClickListener?=null
    /**
     * Maps icon keys to image URLs. It stays null until setIconsData is called, and until then
     * getIconUrl yields an empty string for every key.
     */
    private var iconsData: JSONObject? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeamMembersViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.row_events_employee, null)
        return TeamMembersViewHolder(itemView)
    }

    fun setIconsData(iconsData: JSONObject) {
        this.iconsData = iconsData
    }

    override fun onBindViewHolder(holder: TeamMembersViewHolder, position: Int) {
        holder.tv_name.text = employeeList[position].name
        if(employeeList[position].profilePicture.isEmpty()){
            // Without a picture, show the first letter of the name on a coloured circle
            val shape = GradientDrawable()
            shape.shape = GradientDrawable.OVAL
            // colorCode is expected without the leading '#', so "FF5722" becomes "#FF5722".
            // Color.parseColor throws IllegalArgumentException if the result is not a valid colour
            // string.
            shape.setColor(Color.parseColor("#"+employeeList[position].colorCode))
            holder.tv_profile.background = shape

            holder.tv_profile.visibility = View.VISIBLE
            // Shows the first character of the trimmed name, so "  Ravi " shows "R". A blank name
            // leaves the circle empty instead of failing on subSequence.
            holder.tv_profile.text = if(employeeList[position].name.trim().length>0) employeeList[position].name.trim().subSequence(0,1) else ""
            holder.iv_profile.visibility = View.GONE
        }
        else{
            holder.tv_profile.visibility = View.GONE
            holder.iv_profile.visibility = View.VISIBLE
            ImageUtils.loadImage(context as Activity, holder.iv_profile, employeeList[position].profilePicture, false, false)
        }
        if(employeeList[position].designation.isNotEmpty()){
            holder.tv_designation.visibility = View.VISIBLE
            holder.tv_designation.text = employeeList[position].designation
        }
        else{
            holder.tv_designation.visibility = View.GONE
        }
        if(employeeList[position].celebrateYear.isNotEmpty()){
            holder.tv_celebrate_year.visibility = View.VISIBLE
            holder.tv_celebrate_year.text = employeeList[position].celebrateYear
        }
        else{
            holder.tv_celebrate_year.visibility = View.GONE
        }
        // The divider and bottom bar appear when at least one of the two flags is "1". The nested
        // checks then decide which half is shown, so a row with only comments shows the comment
        // half alone.
        if(employeeList[position].wishesShownFlag=="1" || employeeList[position].commentShownFlag=="1") {
            holder.vw_divider.visibility = View.VISIBLE
            holder.rl_bottom.visibility = View.VISIBLE
            if(employeeList[position].wishesShownFlag=="1"){
                holder.ll_wish.visibility = View.VISIBLE
                holder.iv_wish.visibility = View.VISIBLE
                holder.tv_wish_count.text = employeeList[position].wishesCount
                holder.tv_wish_text.text = employeeList[position].wishesLabel
                // The tag keeps the resolved URL on the view, so it matches whatever image was
                // requested for this bind.
                holder.iv_wish.tag = getIconUrl(employeeList[position].wishesIcon)
                ImageUtils.loadImage(context as Activity, holder.iv_wish, getIconUrl(employeeList[position].wishesIcon), false, false)
            }
            else{
                holder.ll_wish.visibility = View.GONE
                holder.iv_wish.visibility = View.GONE
            }
            if(employeeList[position].commentShownFlag=="1"){
                holder.ll_comment.visibility = View.VISIBLE
                holder.iv_comment.visibility = View.VISIBLE
                holder.tv_comment_count.text = employeeList[position].commentCount
                holder.tv_comment_text.text = employeeList[position].commentLabel
                holder.iv_comment.tag = getIconUrl(employeeList[position].commentIcon)
                ImageUtils.loadImage(context as Activity, holder.iv_comment, getIconUrl(employeeList[position].commentIcon), false, false)
            }
            else{
                holder.ll_comment.visibility = View.GONE
                holder.iv_comment.visibility = View.GONE
            }
        }
        else {
            holder.vw_divider.visibility = View.GONE
            holder.rl_bottom.visibility = View.GONE
        }
        // Listeners are set again on each bind and capture the position that was bound, because
        // recycled holders keep the listener from the previous row.
        holder.ll_wish.setOnClickListener {
            eventsFragment.callEventDetailsPage(employeeList[position].celebrateEmployeeId, "wish")
        }
        holder.ll_comment.setOnClickListener {
            eventsFragment.callEventDetailsPage(employeeList[position].celebrateEmployeeId, "comment")
        }
        holder.iv_wish.setOnClickListener {
            // The local toggle runs first, so the icon and count change at once. Only after that
            // is the fragment told about the position.
            callUpdateWish(position)
            eventsFragment.callUpdateWish(position)
        }
        holder.iv_comment.setOnClickListener {
            eventsFragment.callEventDetailsPage(employeeList[position].celebrateEmployeeId, "comment")
        }
    }

    // Toggles the wished state locally: icon suffix and wish count
    private fun callUpdateWish(selPosition: Int) {
        // wishedFlag 1 means the row is already wished, so this branch removes the wish. For
        // example, icon "wish_select" with count "5" becomes "wish" with count "4". A count of "0"
        // stays "0" because of the > 0 check.
        if (employeeList[selPosition].wishedFlag == 1) {
            employeeList[selPosition].wishedFlag = 0
            if(employeeList[selPosition].wishesIcon.contains("_select")){
                employeeList[selPosition].wishesIcon = employeeList[selPosition].wishesIcon.removeSuffix("_select")
            }
            // The count must parse as an integer after checkResultAsString. Otherwise toInt throws
            // NumberFormatException.
            val chkInt = PojoUtils.checkResultAsString(employeeList[selPosition].wishesCount)
            if (chkInt.toInt() > 0) employeeList[selPosition].wishesCount = (PojoUtils.checkResultAsString(employeeList[selPosition].wishesCount).toInt() - 1).toString()
        }
        else {
            employeeList[selPosition].wishedFlag = 1
            if(!employeeList[selPosition].wishesIcon.contains("_select")){
                // Adding the suffix changes the key passed to getIconUrl on the next bind.
                // iconsData therefore needs both the plain key and the "_select" key for the icon
                // image to switch.
                employeeList[selPosition].wishesIcon += "_select"
            }
            employeeList[selPosition].wishesCount = (PojoUtils.checkResultAsString(employeeList[selPosition].wishesCount).toInt() + 1).toString()
        }
        // Rebinds only this row, which reloads the wish icon from the new key and shows the new
        // count.
        notifyItemChanged(selPosition)
    }

    override fun getItemCount(): Int {
        return employeeList.size
    }

    fun SetOnItemClickListener(mItemClickListener: OnItemRecycleViewClickListener?) {
        this.mItemClickListener = mItemClickListener
    }

    /**
     * Declared inner so it can reach the adapter's context, listener and notifyDataSetChanged.
     */
    inner class TeamMembersViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var tv_profile: TextView = itemView.findViewById(R.id.tv_profile)
        var iv_profile: ImageView = itemView.findViewById(R.id.iv_profile)
        var tv_name: TextView = itemView.findViewById(R.id.tv_name)
        var tv_designation: TextView = itemView.findViewById(R.id.tv_designation)
        var ll_parent: LinearLayout = itemView.findViewById(R.id.ll_parent)
        var vw_divider: View = itemView.findViewById(R.id.vw_divider)
        var rl_bottom: RelativeLayout = itemView.findViewById(R.id.rl_bottom)
        var tv_wish_count: TextView = itemView.findViewById(R.id.tv_wish_count)
        var tv_wish_text: TextView = itemView.findViewById(R.id.tv_wish_text)
        var tv_comment_count: TextView = itemView.findViewById(R.id.tv_comment_count)
        var tv_comment_text: TextView = itemView.findViewById(R.id.tv_comment_text)
        var tv_celebrate_year: TextView = itemView.findViewById(R.id.tv_celebrate_year)
        var iv_wish: ImageView = itemView.findViewById(R.id.iv_wish)
        var iv_comment: ImageView = itemView.findViewById(R.id.iv_comment)
        var ll_wish: LinearLayout = itemView.findViewById(R.id.ll_wish)
        var ll_comment: LinearLayout = itemView.findViewById(R.id.ll_comment)

        /**
         * The backgrounds are built once when the holder is created, not on each bind. The card
         * gets a white fill, a 4 px divider-coloured stroke and 20 px corners. Each icon gets a 3
         * px stroke and 15 px corners. GradientDrawable takes both values in pixels.
         */
        init {
            itemView.setOnClickListener(this)
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE
            drawable.setColor(ContextCompat.getColor(context, R.color.white))
            drawable.setStroke(4, ContextCompat.getColor(context, R.color.revamp_divider))
            drawable.cornerRadius = 20f
            ll_parent.background = drawable

            val drawable1 = GradientDrawable()
            drawable1.shape = GradientDrawable.RECTANGLE
            drawable1.setColor(ContextCompat.getColor(context, R.color.white))
            drawable1.setStroke(3, ContextCompat.getColor(context, R.color.revamp_divider))
            drawable1.cornerRadius = 15f
            iv_wish.background = drawable1

            val drawable2 = GradientDrawable()
            drawable2.shape = GradientDrawable.RECTANGLE
            drawable2.setColor(ContextCompat.getColor(context, R.color.white))
            drawable2.setStroke(3, ContextCompat.getColor(context, R.color.revamp_divider))
            drawable2.cornerRadius = 15f
            iv_comment.background = drawable2
        }

        /**
         * Passes the holder's current adapterPosition to the listener, then rebinds every row
         * whether or not a listener is set.
         */
        override fun onClick(view: View) {
            if (mItemClickListener != null) {
                mItemClickListener!!.onItemClick(view, adapterPosition)
            }
            notifyDataSetChanged()
        }

    }

    /**
     * Returns an empty string when iconsData is unset or lacks the key. Otherwise it returns the
     * JSON value for that key as a string.
     */
    private fun getIconUrl(key: String): String {
        if(iconsData != null){
            if(iconsData!!.has(key)){
                return iconsData!!.getString(key)
            }
        }
        return ""
    }
}
