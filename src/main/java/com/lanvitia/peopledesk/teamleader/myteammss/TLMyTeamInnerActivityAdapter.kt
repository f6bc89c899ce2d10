/*
 * Lists a team member's inner activities in a RecyclerView, showing each one's title and icon. The
 * row layout is chosen by screen density when a holder is created. Each bind rebuilds a rounded,
 * bordered white background for the row. Clicks go to an optional listener with the row's adapter
 * position, and then every row is rebound.
 */
package com.lanvitia.peopledesk.teamleader.myteammss

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener
import com.lanvitia.peopledesk.models.dashboard.MyTeamResponse
import com.lanvitia.peopledesk.teamleader.TeamLeaderActivity
import com.lanvitia.peopledesk.utils.DeviceUtils
import com.lanvitia.peopledesk.utils.ImageUtils

class TLMyTeamInnerActivityAdapter(private val context: TeamLeaderActivity, private val innerActivityList: List<MyTeamResponse.InnerActivity>) :
    RecyclerView.Adapter<TLMyTeamInnerActivityAdapter.TeamMembersViewHolder>() {
    /**
     * Stays null until SetOnItemClickListener is called; while null, clicks only trigger the
     * rebind.
     */
    var mItemClickListener: OnItemRecycleViewClickListener? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeamMembersViewHolder {
        val mContext = parent.context
        var view: View? = null
        // Screens with a density of 1.5 or less get the compact row layout; density is read from
        // the activity, while inflation uses the parent's context.
        view = if (DeviceUtils.getDensity(context) <= 1.5){
            LayoutInflater.from(mContext).inflate(R.layout.row_my_team_inner_activity_low, null)
        }else{
            LayoutInflater.from(mContext).inflate(R.layout.row_my_team_inner_activity, null)
        }
        return TeamMembersViewHolder(view)
    }

    override fun onBindViewHolder(holder: TeamMembersViewHolder, position: Int) {
        holder.tvTitle.text = innerActivityList[position].title
        ImageUtils.loadImage(context, holder.ivIcon, innerActivityList[position].icon, false, false)
        // Each bind fetches the drawable again and sets a white fill, a 10 px corner radius and a
        // 2 px stroke in the w_border colour before assigning it to the row.
        val drawable1 =
            ContextCompat.getDrawable(context, R.drawable.w_rect_bg_white_dynamic) as GradientDrawable?
        drawable1!!.setColor(Color.parseColor("#ffffff"))
        drawable1.cornerRadius = 10F
        drawable1.setStroke(2, ContextCompat.getColor(context, R.color.w_border))
        holder.llParent.background = drawable1
    }

    override fun getItemCount(): Int {
        return innerActivityList.size
    }


    /**
     * Inner so it can reach mItemClickListener and notifyDataSetChanged on its adapter.
     */
    inner class TeamMembersViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var ivIcon: ImageView = itemView.findViewById(R.id.iv_icon)
        var tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        var llParent: LinearLayout = itemView.findViewById(R.id.ll_parent)

        init {
            itemView.setOnClickListener(this)
        }

        /**
         * adapterPosition is the row's current index in innerActivityList; after the listener
         * returns, notifyDataSetChanged rebinds every visible row.
         */
        override fun onClick(view: View) {
            if (mItemClickListener != null) {
                mItemClickListener!!.onItemClick(view, adapterPosition)
            }
            notifyDataSetChanged()
        }
    }


    /**
     * Replaces any earlier listener; passing null stops clicks from being reported.
     */
    fun SetOnItemClickListener(itemClickListener: OnItemRecycleViewClickListener?) {
        mItemClickListener = itemClickListener
    }
}
