/*
 * Binds a list of team members into RecyclerView rows, in one of two modes chosen by newTypeFlag.
 * With the flag at 1, each row shows a circular percentage gauge and a day count, both tinted by
 * the member's colour code, and the row ignores taps. Otherwise the row shows attendance text plus
 * optional revoke-separation and NDC actions. Row and revoke taps go to the listener registered
 * through SetOnItemClickListener, while an NDC tap starts ApplyNDCActivity for a result through
 * the hosting TeamLeaderActivity. The flag and the list are read at bind time, so rows already on
 * screen change only after they are rebound.
 */
package com.lanvitia.peopledesk.teamleader.myteammss

import android.content.Intent
import android.graphics.Color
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
import com.lanvitia.peopledesk.mytab.seperation.ApplyNDCActivity
import com.lanvitia.peopledesk.teamleader.TeamLeaderActivity
import com.lanvitia.peopledesk.utils.CircularProgressBar
import com.lanvitia.peopledesk.utils.ImageUtils

class TLMyTeamAdapter(
    private val context: TeamLeaderActivity,
    var teamMemberLists: List<TLMyTeamResponse.TeamList>
) :
    RecyclerView.Adapter<TLMyTeamAdapter.TeamMembersViewHolder>() {

    /**
     * A value of 1 selects the progress layout; any other value, including the default 0, selects
     * the attendance layout.
     */
    var newTypeFlag = 0

    interface OnItemRecycleViewClickListener {
        fun onItemClick(view: View?, position: Int)
        fun onRevokeSeparation(position: Int)
    }

    /**
     * Row taps reach this through a safe call and are dropped while it is null. Revoke taps
     * dereference it with !!, so a listener must be set before any revoke action can be tapped.
     */
    var mListener: OnItemRecycleViewClickListener? = null
    fun SetOnItemClickListener(mItemClickListener: OnItemRecycleViewClickListener?) {
        mListener = mItemClickListener
    }

    /**
     * Caches each row's child views once per inflated layout, so that rebinding a recycled row
     * does not repeat the findViewById lookups.
     */
    inner class TeamMembersViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var tv_tl_ndc: TextView
        var tv_tl_revoke_action: TextView
        var tv_attendance: TextView
        var tv_name: TextView
        var tv_designation: TextView
        var tv_lwd: TextView
        var iv_icon: ImageView
        var tv_status: TextView
        var ll_row_parent: LinearLayout
        var ll_progress: LinearLayout
        /**
         * Nullable, but dereferenced with !! in progress mode, so the row layout must contain this
         * view whenever newTypeFlag is 1.
         */
        var cpb_progress_countdown: CircularProgressBar?
        var vw_divider: View
        var rl_bottom_content: RelativeLayout

        init {
            tv_tl_ndc = itemView.findViewById(R.id.tv_tl_ndc)
            tv_tl_revoke_action = itemView.findViewById(R.id.tv_tl_revoke_action)
            tv_attendance = itemView.findViewById(R.id.tv_attendance)
            tv_name = itemView.findViewById(R.id.tv_name)
            tv_designation = itemView.findViewById(R.id.tv_designation)
            tv_lwd = itemView.findViewById(R.id.tv_lwd)
            iv_icon = itemView.findViewById(R.id.iv_icon)
            tv_status = itemView.findViewById(R.id.tv_status)
            ll_row_parent = itemView.findViewById(R.id.ll_row_parent)
            ll_progress = itemView.findViewById(R.id.ll_progress)
            cpb_progress_countdown = itemView.findViewById(R.id.cpb_progress_countdown)
            vw_divider = itemView.findViewById(R.id.vw_divider)
            rl_bottom_content = itemView.findViewById(R.id.rl_bottom_content)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeamMembersViewHolder {
        // Passing the parent supplies the correct layout params, and attachToRoot is false because
        // RecyclerView attaches rows itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_my_team_list, parent, false)
        return TeamMembersViewHolder(view)
    }

    override fun onBindViewHolder(holder: TeamMembersViewHolder, position: Int) {
        holder.tv_name.text = teamMemberLists[position].employeeName
        holder.tv_designation.text = "Emp Id : " + teamMemberLists[position].empId
        // A null date throws here, while an empty one hides the LWD line. Both branches set
        // visibility because holders are recycled and may still show a previous member's state.
        if (teamMemberLists!![position].employeeLastWorkingDate!!.isNotEmpty()) {
            holder.tv_lwd.text =
                "LWD : ${teamMemberLists!![position].employeeLastWorkingDate}"
            holder.tv_lwd.visibility = View.VISIBLE
        } else {
            holder.tv_lwd.visibility = View.GONE
        }
        // Only an exactly empty string falls back to the placeholder; every other value is handed
        // to ImageUtils to load.
        if (teamMemberLists!![position].profilePicture == "") {
            holder.iv_icon.setImageResource(R.drawable.ic_profile_dummy)
        } else {
            ImageUtils.loadImage(
                context,
                holder.iv_icon,
                teamMemberLists!![position].profilePicture,
                false,
                false
            )
        }
        if (newTypeFlag == 1) {
            holder.rl_bottom_content.visibility = View.GONE
            holder.vw_divider.visibility = View.GONE
            holder.ll_progress.visibility = View.VISIBLE
            holder.tv_tl_ndc.visibility = View.GONE
            holder.tv_tl_revoke_action.visibility = View.GONE
            holder.cpb_progress_countdown!!.setProgressWidth(10)
            holder.cpb_progress_countdown!!.setmMaxProgress(100)
            holder.cpb_progress_countdown!!.setFlagPercentage(true)
            // The percentage is plotted against the maximum of 100 set above, so 45 fills 45% of
            // the ring.
            holder.cpb_progress_countdown!!.setProgress(teamMemberLists!![position].percentage!!)
            holder.cpb_progress_countdown!!.setText(teamMemberLists!![position].percentage.toString())
            holder.cpb_progress_countdown!!.showProgressText(true)
            holder.cpb_progress_countdown!!.setProgressBgColor(
                ContextCompat.getColor(
                    context,
                    R.color.app_activity_background
                )
            )
            // Accepts the colour with or without a leading '#', so "FF5722" and "#FF5722" both
            // become "#FF5722". Color.parseColor throws for malformed text, and an empty code
            // skips setting the colour.
            if (teamMemberLists!![position].colorCode!!.isNotEmpty()) {
                if (teamMemberLists!![position].colorCode!!.startsWith("#")) {
                    holder.cpb_progress_countdown!!.setProgressColor(
                        Color.parseColor(
                            teamMemberLists!![position].colorCode
                        )
                    )
                } else {
                    holder.cpb_progress_countdown!!.setProgressColor(
                        Color.parseColor(
                            "#${teamMemberLists!![position].colorCode}"
                        )
                    )
                }
            }
            holder.cpb_progress_countdown!!.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.app_text
                )
            )
            // Any count above 1 gets "days", so 3 gives "3 days", and a count of 1 gives "1 day".
            holder.tv_status.text =
                if (teamMemberLists!![position].noOfDays!! > 1) "${teamMemberLists!![position].noOfDays} days" else "${teamMemberLists!![position].noOfDays} day"
            // Prefixes the CC alpha byte to build an eight-digit #AARRGGBB colour. For example,
            // "#FF5722" becomes "#CCFF5722", which is about 80% opaque (204 of 255).
            if (teamMemberLists!![position].colorCode!!.isNotEmpty()) {
                if (teamMemberLists!![position].colorCode!!.startsWith("#")) {
                    val code = teamMemberLists!![position].colorCode!!.substring(1)
                    holder.tv_status.setTextColor(
                        Color.parseColor(
                            "#CC$code"
                        )
                    )
                } else {
                    holder.tv_status.setTextColor(
                        Color.parseColor(
                            "#CC${teamMemberLists!![position].colorCode}"
                        )
                    )
                }
            }

            // Rows in this mode are not clickable
            holder.ll_row_parent.setOnClickListener { }


        } else {
            holder.ll_progress.visibility = View.GONE
            holder.rl_bottom_content.visibility = View.VISIBLE
            holder.vw_divider.visibility = View.VISIBLE
            holder.tv_tl_ndc.visibility = View.VISIBLE
            holder.tv_attendance.text = teamMemberLists!![position].attendanceStatus
            // In this mode '#' is always prepended, so the code is expected without one. An empty
            // code falls back to black.
            if (teamMemberLists!![position].colorCode != "") {
                holder.tv_attendance.setTextColor(Color.parseColor("#" + teamMemberLists!![position].colorCode))
            } else {
                holder.tv_attendance.setTextColor(Color.parseColor("#000000"))
            }
            // Only a flag of exactly 1 shows the revoke action; null or any other value hides it.
            if (teamMemberLists!![position].separationAppliedFlag != null && teamMemberLists!![position].separationAppliedFlag == 1){
                holder.tv_tl_revoke_action.visibility = View.VISIBLE
            }else{
                holder.tv_tl_revoke_action.visibility = View.GONE
            }
            // The NDC action follows the same rule, shown only when the full-and-final flag is
            // exactly 1. This overrides the VISIBLE set just above.
            if (teamMemberLists!![position].adminFullAndFinalFlag != null && teamMemberLists!![position].adminFullAndFinalFlag == 1){
                holder.tv_tl_ndc.visibility = View.VISIBLE
            }else{
                holder.tv_tl_ndc.visibility = View.GONE
            }

            holder.tv_tl_revoke_action.setOnClickListener {
                // A tap can arrive after the item has been removed or while a layout is pending,
                // and in that case adapterPosition is NO_POSITION and the tap is ignored.
                if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                    mListener!!.onRevokeSeparation(holder.adapterPosition)
                }
            }
            holder.tv_tl_ndc.setOnClickListener {
                // Reads the position captured at bind time, not adapterPosition. It passes the
                // member's id, picture and name as extras under these keys.
                val intent = Intent(context, ApplyNDCActivity::class.java)
                    .apply {
                        putExtra(
                            "EMP_ID",
                            teamMemberLists[position].id
                        )
                        putExtra(
                            "PROFILE_PICTURE",
                            teamMemberLists[position].profilePicture
                        )
                        putExtra(
                            "EMPLOYEE_NAME",
                            teamMemberLists[position].employeeName
                        )
                    }
                // The result comes back to the activity's onActivityResult tagged with the
                // fragment's request code.
                context.startActivityForResult(intent, TLMyTeamFragment.INTENT_REQUEST_FOR_NDC)
            }
            // Passes the position captured at bind time, which can be stale if items move without
            // a rebind.
            holder.ll_row_parent.setOnClickListener { v->
                mListener?.onItemClick(v, position)
            }
        }


        // Set in both modes. The popup opens only when a picture URL exists.
        holder.iv_icon.setOnClickListener {
            if (teamMemberLists!![position].profilePicture != "") {
                ImageUtils.popupImage(
                    context, teamMemberLists!![position].profilePicture
                )
            }

        }
    }

    override fun getItemCount(): Int {
        // Reflects the list currently assigned. Because teamMemberLists is a public var, replacing
        // it needs a notify call before the RecyclerView sees the new size.
        return teamMemberLists!!.size
    }
}
