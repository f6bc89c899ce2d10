/*
 * Adapter that shows a list of Intents as rows, each with the text of the intent's "NAME" extra
 * and the icon of the app named by the intent's package. Tapping a row passes the view and that
 * row's position to clickListener, which the owner sets through setOnItemClickListener.
 */
package com.lanvitia.peopledesk.cropper

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener

class CustomIntentAdapter(
    val activity: Activity, private val domainData: List<Intent>
) : RecyclerView.Adapter<CustomIntentAdapter.CommonViewHolder>() {

    var clickListener: OnItemRecycleViewClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        val inflatedView = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_dialog_custom_intent, parent, false)
        return CommonViewHolder(inflatedView)
    }

    override fun getItemCount(): Int {
        return domainData.size
    }

    override fun onBindViewHolder(holder: CommonViewHolder, position: Int) {
        val item = domainData[position]
        holder.bind(item, position)
    }

    fun setOnItemClickListener(listener: OnItemRecycleViewClickListener) {
        clickListener = listener
    }

    inner class CommonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_name: TextView? = itemView.findViewById(R.id.tv_name)
        var iv_icon: ImageView? = itemView.findViewById(R.id.iv_icon)

        fun bind(item: Intent, position: Int) {
            tv_name!!.text = item.getStringExtra("NAME")
            // getApplicationIcon throws NameNotFoundException when no app with that package name
            // is installed, and a null package becomes the text "null" here.
            val icon: Drawable = activity.packageManager
                .getApplicationIcon(item.`package`.toString())
            iv_icon!!.setImageDrawable(icon)

            // The position is captured when the row is bound, so it stays correct only while the
            // list is not changed without rebinding.
            itemView.setOnClickListener { v: View ->
                clickListener?.onItemClick(v, position)
            }
        }
    }
}
