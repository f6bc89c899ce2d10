/*
 * Shows each supporting-document requirement from an incident detail response as a RecyclerView
 * row with a title, marked when the document is mandatory, and either an empty placeholder, an
 * edit tile or a horizontal list of attached files. Each bind creates an
 * IncidentManagementSupportInnerAdapter over that row's url list and passes it the row position
 * and the edit flag. Tapping the edit tile stores an attachment type through NativeUtils and then
 * asks the hosting activity to open its picker for that row. The host is expected to be
 * IncidentManagementDetailActivity or ReportIncidentActivity.
 */
package com.lanvitia.peopledesk.incident

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener
import com.lanvitia.peopledesk.utils.LangUtils
import com.lanvitia.peopledesk.utils.NativeUtils
import java.util.Locale

class IncidentManagementSupportAdapter(
    private val context: Activity,
    private val dataList: List<IncidentManagementDetailResponse.SupportingDocument>,
    var editFlag: Boolean
) : RecyclerView.Adapter<IncidentManagementSupportAdapter.IncidentViewHolder>() {

    var mItemClickListener: OnItemRecycleViewClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IncidentViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.row_incident_management_support, null)
        return IncidentViewHolder(view)
    }

    override fun onBindViewHolder(holder: IncidentViewHolder, position: Int) {

        // The third argument is "1" only when the document is mandatory; NativeUtils decides how
        // the title shows it.
        NativeUtils.setSuperscriptTextForValidation(holder.tv_title, LangUtils.getLangData("attach_supporting_documents"),
            if (dataList[position].mandatory) "1"
            else ""
        )

        // In edit mode, exactly one url shows only the edit tile. With editFlag true, two urls
        // take the else branch and show the file list, and zero urls show the empty-state panel
        // rather than the edit tile.
        if(editFlag && dataList[position].url.size==1)
        {
            holder.ll_empty_edit.visibility = View.VISIBLE
            holder.ll_empty_state.visibility = View.GONE
            holder.rv_attached_files.visibility = View.GONE
            holder.tv_tips.visibility = View.GONE
        }
        else
        {
            // Outside that case, any non-empty url list shows the files with the tap tip, and an
            // empty list shows only the placeholder.
            if(dataList[position].url.size>0){
                holder.ll_empty_edit.visibility = View.GONE
                holder.ll_empty_state.visibility = View.GONE
                holder.rv_attached_files.visibility = View.VISIBLE
                holder.tv_tips.visibility = View.VISIBLE
            }else{
                holder.ll_empty_edit.visibility = View.GONE
                holder.ll_empty_state.visibility = View.VISIBLE
                holder.rv_attached_files.visibility = View.GONE
                holder.tv_tips.visibility = View.GONE
            }
        }


        // Picks the attachment type for the picker and opens it in the hosting activity
        holder.ll_empty_edit.setOnClickListener {
            // Types are lowercased with the English locale, so "IMAGE" also matches. "image" and
            // "video" pass through unchanged, "document" becomes "pdf" and "attachment" becomes
            // "any". Any other type sets nothing and opens no picker. The lambda uses the position
            // captured at bind time.
            if (dataList[position].attachmentType.lowercase(Locale.ENGLISH) == "image") {
                NativeUtils.setAttachmentType(dataList[position].attachmentType.lowercase(Locale.ENGLISH))
                // The second argument is always 0. If the context is neither activity, the type
                // has already been stored but no picker opens.
                if (context is IncidentManagementDetailActivity) context.callIntentPicker(position, 0) else {
                    if (context is ReportIncidentActivity) context.callIntentPicker(position, 0)
                }
            } else if (dataList[position].attachmentType.lowercase(Locale.ENGLISH) == "video") {
                NativeUtils.setAttachmentType(dataList[position].attachmentType.lowercase(Locale.ENGLISH))
                if (context is IncidentManagementDetailActivity) context.callIntentPicker(position, 0) else {
                    if (context is ReportIncidentActivity) context.callIntentPicker(position, 0)
                }
            } else if (dataList[position].attachmentType.lowercase(Locale.ENGLISH) == "document") {
                NativeUtils.setAttachmentType("pdf")
                if (context is IncidentManagementDetailActivity) context.callIntentPicker(position, 0) else {
                    if (context is ReportIncidentActivity) context.callIntentPicker(position, 0)
                }
            } else if (dataList[position].attachmentType.lowercase(Locale.ENGLISH) == "attachment") {
                NativeUtils.setAttachmentType("any")
                if (context is IncidentManagementDetailActivity) context.callIntentPicker(position, 0) else {
                    if (context is ReportIncidentActivity) context.callIntentPicker(position, 0)
                }
            }
        }

        // A new inner adapter is built on every bind, so it always gets the current editFlag and
        // url list for this position.
        val mAdapter = IncidentManagementSupportInnerAdapter(context, position,
            dataList[position].attachmentType, dataList[position].url, editFlag)
        holder.rv_attached_files.adapter = mAdapter

    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Only updates the field. Rows read the flag in onBindViewHolder, so visible rows keep their
     * old layout until they are rebound.
     */
    fun SetEditFlag(editFlag:Boolean) {
        this@IncidentManagementSupportAdapter.editFlag = editFlag
    }

    fun SetOnItemClickListener(mItemClickListener: OnItemRecycleViewClickListener?) {
        this@IncidentManagementSupportAdapter.mItemClickListener = mItemClickListener
    }

    /**
     * Declared inner so the init block can use the adapter's context for the layout manager and
     * colour lookup.
     */
    inner class IncidentViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        var tv_title:TextView = itemView.findViewById<View>(R.id.tv_title) as TextView
        var tv_tips:TextView = itemView.findViewById<View>(R.id.tv_tips) as TextView
        var rv_attached_files = itemView.findViewById<View>(R.id.rv_attached_files) as RecyclerView
        var ll_empty_state = itemView.findViewById<LinearLayout>(R.id.ll_empty_state)
        var ll_empty_edit = itemView.findViewById<LinearLayout>(R.id.ll_empty_edit)
        var tv_lbl_title:TextView = itemView.findViewById<View>(R.id.tv_lbl_title) as TextView
        var tv_lbl_description:TextView = itemView.findViewById<View>(R.id.tv_lbl_description) as TextView

        /**
         * Labels and styling do not depend on row data, so they are set once when the holder is
         * created and not on each bind.
         */
        init {

            tv_lbl_title.text = LangUtils.getLangData("add_attachments")
            tv_lbl_description.text = LangUtils.getLangData("upload_photovideo_or_documents")
            tv_tips.text = LangUtils.getLangData("tap_to_view_attached_file")

            val HL = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            rv_attached_files.layoutManager = HL

            val gd = GradientDrawable()
            gd.setColor(ContextCompat.getColor(context, R.color.app_activity_background))
            // GradientDrawable takes the corner radius in pixels, so this value is not scaled by
            // screen density.
            gd.cornerRadius = 12.0f
            ll_empty_state.background = gd

        }
    }

}
