/*
 * Fills a list of team members with name, role, alertness status, profile photo and a circular
 * progress gauge. The gauge shows the member's weightage out of 100. The alertness colour string
 * drives both the status text colour and the gauge colour. It gets a fixed alpha: any leading "#"
 * is dropped, "#CC" is prefixed, and an empty value falls back to "#CC000000". Row taps go to the
 * adapter's own nested listener interface with the current adapter position. Taps on the photo
 * open a popup only when the member has a picture.
 */
package com.lanvitia.peopledesk.teamleader.digitalsupervisor

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.utils.CircularProgressBar
import com.lanvitia.peopledesk.utils.ImageUtils

class TLStatisticsListAdapter(private val context: Activity, var teamMemberLists: List<TLStatisticsListResponse.TeamList>) :
        RecyclerView.Adapter<TLStatisticsListAdapter.TeamMembersViewHolder>() {

    var mListener: OnItemRecycleViewClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeamMembersViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_tl_statistics_list, null)
        return TeamMembersViewHolder(view)
    }

    override fun onBindViewHolder(holder: TeamMembersViewHolder, position: Int) {

        holder.tv_name.setText(teamMemberLists[position].employeeName)
        holder.tv_designation.setText(teamMemberLists[position].roleName)

        holder.tv_status.setText(teamMemberLists[position].alertnessStatus)
        // The alertness colour is shown with a fixed "CC" alpha prefix
        if (teamMemberLists[position].alertnessColor.length > 0) {
            // For example "#1E88E5" becomes "1E88E5" and then "#CC1E88E5", while "1E88E5" without
            // a hash takes the else branch and gives the same result.
            if (teamMemberLists[position].alertnessColor.startsWith("#")) {
                val colorcode = teamMemberLists[position].alertnessColor.substring(1)
                holder.tv_status.setTextColor(Color.parseColor("#CC" + colorcode))
            } else {
                holder.tv_status.setTextColor(Color.parseColor("#CC" + teamMemberLists[position].alertnessColor))
            }
        } else {
            // With no colour supplied, the status text is drawn in black at the same CC alpha.
            holder.tv_status.setTextColor(Color.parseColor("#CC000000"))
        }


        // An empty picture path shows the bundled placeholder instead of calling the image loader.
        if (teamMemberLists[position].profilePicture.equals("")){
            holder.iv_icon.setImageResource(R.drawable.ic_profile_dummy)
        }else{
            ImageUtils.loadImage(context, holder.iv_icon, teamMemberLists[position].profilePicture, false, false)
        }


        // The gauge is fully configured on every bind, so a recycled holder takes no settings from
        // its previous member.
        holder.cpb_progress_countdown!!.setProgressWidth(10)
        holder.cpb_progress_countdown!!.setmMaxProgress(100)
        holder.cpb_progress_countdown!!.setFlagPercentage(true)
        // The weightage is used both as progress and as the label, so a weightage of 75 gives an
        // arc of 75 out of a maximum of 100 and the text "75".
        holder.cpb_progress_countdown!!.setProgress(teamMemberLists[position].weightage)
        holder.cpb_progress_countdown!!.setText(teamMemberLists[position].weightage.toString())
        holder.cpb_progress_countdown!!.showProgressText(true)
        holder.cpb_progress_countdown!!.setProgressBgColor(ContextCompat.getColor(context, R.color.w_border))

        // Same colour rule as the status text, so the gauge and the status label always share one
        // colour.
        if (teamMemberLists[position].alertnessColor.length > 0) {
            if (teamMemberLists[position].alertnessColor.startsWith("#")) {
                val colorcode = teamMemberLists[position].alertnessColor.substring(1)
                holder.cpb_progress_countdown!!.setProgressColor(Color.parseColor("#CC" + colorcode))
            } else {
                holder.cpb_progress_countdown!!.setProgressColor(Color.parseColor("#CC" + teamMemberLists[position].alertnessColor))
            }
        } else {
            holder.cpb_progress_countdown!!.setProgressColor(Color.parseColor("#CC000000"))
        }
        holder.cpb_progress_countdown!!.setTextColor(ContextCompat.getColor(context, R.color.app_text))

        // The listener is replaced on each bind and uses the position passed to this bind, not the
        // holder's current adapter position.
        holder.iv_icon.setOnClickListener {
            if (!teamMemberLists[position].profilePicture.equals("")){
                ImageUtils.popupImage(context, teamMemberLists[position].profilePicture)
            }
        }

    }


    override fun getItemCount(): Int {
        return teamMemberLists.size
    }

    inner class TeamMembersViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        var tv_name: TextView = itemView.findViewById(R.id.tv_name)

        var tv_designation: TextView = itemView.findViewById(R.id.tv_designation)

        var iv_icon: ImageView = itemView.findViewById(R.id.iv_icon)

        var tv_status: TextView = itemView.findViewById(R.id.tv_status)

        var ll_row_parent: LinearLayout = itemView.findViewById(R.id.ll_row_parent)

        /**
         * Declared nullable, yet every use in onBindViewHolder dereferences it with !!, so the row
         * layout must contain this view.
         */
        var cpb_progress_countdown: CircularProgressBar? = itemView.findViewById(R.id.cpb_progress_countdown)


        init {
            itemView.setOnClickListener(this)
        }

        /**
         * Whole-row taps report the holder's current adapter position; nothing is reported when no
         * listener is set.
         */
        override fun onClick(view: View) {
            if (mListener != null)
                mListener!!.onItemClick(view, adapterPosition)
        }

    }

    fun SetOnItemClickListener(mItemClickListener: OnItemRecycleViewClickListener?) {
        this.mListener = mItemClickListener
    }

    /**
     * This nested type, not a shared one, is the type of mListener, so callers must implement both
     * methods to register.
     */
    interface OnItemRecycleViewClickListener {
        fun onItemClick(view: View, position: Int)

        fun onRevokeSeparation(position: Int)
    }

}
