/*
 * Binds each ProfileDetailsListResult.Values entry to a row that shows all of its label/value
 * pairs, one inflated sub-row per pair, stacked in a LinearLayout. SetOnRecycleItemClickListener
 * must be called before any row is tapped. Every row click then reports the tapped view and its
 * adapter position, which the owning screen maps back into its own list.
 */
package com.lanvitia.peopledesk.authentication

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener
import com.lanvitia.peopledesk.models.authentication.ProfileDetailsListResult

@SuppressLint("InflateParams")
class ProfileDetailsAdapter(
    private val activity: Activity,
    private val profileList: List<ProfileDetailsListResult.Values>,
) :
    RecyclerView.Adapter<ProfileDetailsAdapter.ProfileDetailsViewHolder>() {
    /**
     * Unset until SetOnRecycleItemClickListener is called; a tap before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mItemClickListener: OnItemRecycleViewClickListener
    fun SetOnRecycleItemClickListener(mItemClickListener: OnItemRecycleViewClickListener?) {
        // A null argument fails the non-null assertion with a NullPointerException, so callers
        // must pass a real listener.
        this.mItemClickListener = mItemClickListener!!
    }

    inner class ProfileDetailsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        var tv_proceed: TextView = itemView.findViewById(R.id.tv_proceed)
        var ll_content: LinearLayout = itemView.findViewById(R.id.ll_content)

        override fun onClick(v: View?) {
            mItemClickListener.onItemClick(v, adapterPosition)
        }

        @SuppressLint("InflateParams")
        fun bind(data: ProfileDetailsListResult.Values){
            // Holders are recycled, so sub-rows from the entry bound earlier are cleared first;
            // without this, a reused row would show the old pairs plus the new ones.
            ll_content.removeAllViews()
            ll_content.removeAllViewsInLayout()
            // An entry with three keyValues yields three row_key_value_pair views in that order;
            // an empty list leaves the row with no pairs.
            for (keyValues in data.keyValues) {
                val inflater: LayoutInflater = LayoutInflater.from(activity)
                val layout: View = inflater.inflate(R.layout.row_key_value_pair,null)
                val tv_key:TextView = layout.findViewById(R.id.tv_key)
                val tv_value:TextView = layout.findViewById(R.id.tv_value)

                tv_key.text = keyValues.labelName
                tv_value.text = keyValues.value

                ll_content.addView(layout)
            }
            ll_content.requestLayout()
            ll_content.invalidate()

            // The listener is set again on every bind, and adapterPosition is read when the click
            // happens rather than when the row is bound.
            itemView.setOnClickListener {
                mItemClickListener.onItemClick(it, adapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileDetailsViewHolder {
        val itemView: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_profile_details, parent, false)
        return ProfileDetailsViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ProfileDetailsViewHolder, position: Int) {
        holder.bind(profileList[position])
    }

    override fun getItemCount(): Int {
        return profileList.size
    }
}
