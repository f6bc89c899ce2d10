/*
 * Renders the wish entries on the event detail screen, one row per element of employeeList. Each
 * bound row shows either a coloured circle with an initial or a loaded profile picture, an
 * optional designation, the posted time and a delete icon. The delete icon shows only when the
 * entry's flag allows it. Row taps go to the listener given through SetOnItemClickListener, and
 * delete taps call callDeleteComment on the owning activity with that row's position. The delete
 * icon url is read only when a row binds, so a new url from setDeleteIcon shows on rows after
 * their next rebind.
 */
package com.lanvitia.peopledesk.events.detail

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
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

import org.json.JSONObject

class EventsDetailWishAdapter(private val context: EventsDetailActivity, private val employeeList: List<EventWishEmpListResponse.ListData>) :
    RecyclerView.Adapter<EventsDetailWishAdapter.TeamMembersViewHolder>() {
    private var iconsData: JSONObject? = null
    /**
     * Url handed to the image loader for each visible delete icon; it stays empty until
     * setDeleteIcon or a direct assignment sets it.
     */
    var deleteIconUrl : String = ""
    var mItemClickListener: OnItemRecycleViewClickListener? = null

    fun SetOnItemClickListener(mItemClickListener: OnItemRecycleViewClickListener?) {
        this.mItemClickListener = mItemClickListener
    }

    /**
     * Looks up the row's views once per inflated row so that binding only sets values; the whole
     * row is the click target.
     */
    inner class TeamMembersViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        var iv_delete: ImageView
        var tv_profile: TextView
        var iv_profile: ImageView
        var tv_name: TextView
        var tv_designation: TextView
        var tv_time: TextView
        var ll_content: LinearLayout
        var vw_divider: View

        init {
            iv_delete = itemView.findViewById(R.id.iv_delete)
            tv_profile = itemView.findViewById(R.id.tv_profile)
            iv_profile = itemView.findViewById(R.id.iv_profile)
            tv_name = itemView.findViewById(R.id.tv_name)
            tv_designation = itemView.findViewById(R.id.tv_designation)
            tv_time = itemView.findViewById(R.id.tv_time)
            ll_content = itemView.findViewById(R.id.ll_content)
            vw_divider = itemView.findViewById(R.id.vw_divider)
            itemView.setOnClickListener(this)
        }

        /**
         * Forwards the tap with the holder's current adapter position, then rebinds every row.
         */
        override fun onClick(v: View) {
            if (mItemClickListener != null) {
                mItemClickListener!!.onItemClick(v, adapterPosition)
            }
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeamMembersViewHolder {
        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.row_events_detail_wish, null)
        return TeamMembersViewHolder(v)
    }

    override fun onBindViewHolder(holder: TeamMembersViewHolder, position: Int) {
        holder.tv_name.text = employeeList[position].name
        // An empty profilePicture url selects the text badge; otherwise the badge is hidden and
        // the image view is shown instead.
        if(employeeList[position].profilePicture.isEmpty()) {
            val gradientDrawable = GradientDrawable()
            gradientDrawable.shape = GradientDrawable.OVAL
            // colorCode is expected as bare hex digits, e.g. "FF8800" becomes "#FF8800" before
            // parsing.
            gradientDrawable.setColor(Color.parseColor("#" + employeeList[position].colorCode ))
            holder.tv_profile.background = gradientDrawable
            holder.tv_profile.visibility = View.VISIBLE
            // The badge letter is the first character after trimming; when the name is "You",
            // lblName supplies it instead, e.g. lblName " Ana" gives "A".
            holder.tv_profile.text = (if (employeeList[position].name.trim() == "You") employeeList[position].lblName else employeeList[position].name).trim().subSequence(0, 1)
            holder.iv_profile.visibility = View.GONE
        }else {
            holder.tv_profile.visibility = View.GONE
            holder.iv_profile.visibility = View.VISIBLE
            ImageUtils.loadImage(
                context, holder.iv_profile,
                employeeList[position].profilePicture,
                false, false
            )
        }
        // Both branches set visibility because a recycled row keeps whatever the previous entry
        // left.
        if(employeeList[position].designation.isNotEmpty()) {
            holder.tv_designation.visibility = View.VISIBLE
            holder.tv_designation.text = employeeList[position].designation
        }else{
            holder.tv_designation.visibility = View.GONE
        }
        holder.tv_time.text = employeeList[position].postedOn
        // Only the exact string "1" shows the delete icon; any other value hides it.
        if(employeeList[position].commentDeleteFlag == "1") {
            holder.iv_delete.visibility = View.VISIBLE
            ImageUtils.loadImage(context,holder.iv_delete, deleteIconUrl,false, false)
        }else{
            holder.iv_delete.visibility = View.GONE
        }
        // The lambda captures the position from this bind, and callDeleteComment receives that
        // value.
        holder.iv_delete.setOnClickListener { context.callDeleteComment(position) }
    }

    override fun getItemCount(): Int {
        return employeeList.size
    }

    /**
     * Returns the url stored under key, or "" when iconsData is null or has no such key.
     */
    private fun getIconUrl(key: String): String {
        if (iconsData != null) {
            if (iconsData!!.has(key)) {
                return iconsData!!.getString(key)
            }
        }
        return ""
    }
    fun setDeleteIcon(deleteIconUrl: String){
        this.deleteIconUrl = deleteIconUrl
    }
}
