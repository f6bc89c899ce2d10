/*
 * Binds a list of attachment strings to rows. The exact entry "EMPTY" becomes an add-attachment
 * tile, and any other entry is treated as a file path or URL whose suffix picks both the thumbnail
 * and the viewer opened on tap. Picking and deleting happen outside this class: taps pass the row
 * position to ReportQueryActivity's callIntentPicker or callDeleteFile, and only when the hosting
 * activity is that class. editFlag is read at bind time, so changing it shows up only on rows
 * bound afterwards.
 */
package com.lanvitia.peopledesk.query_management

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener
import com.lanvitia.peopledesk.utils.ImageUtils
import com.lanvitia.peopledesk.utils.NativeUtils

/**
 * dataList is only read here, and its indices are the positions handed to the activity callbacks.
 */
class QueryManagementSupportAdapter(
    private val context: Activity,
    private val dataList: List<String>,
    var editFlag: Boolean
) : RecyclerView.Adapter<QueryManagementSupportAdapter.IncidentViewHolder>() {
    var mItemClickListener: OnItemRecycleViewClickListener? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IncidentViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_incident_management_support_inner, null)
        return IncidentViewHolder(view)
    }

    override fun onBindViewHolder(holder: IncidentViewHolder, position: Int) {
        // The test is exact equality, so "empty" in lower case is not the placeholder; it falls
        // through to the video thumbnail branch.
        if (dataList[position] == "EMPTY") {
            // Holders are recycled, so each branch sets every visibility it relies on instead of
            // trusting the layout defaults.
            holder.rl_content.visibility = View.GONE
            holder.iv_empty_attachment.visibility = View.VISIBLE
            holder.iv_empty_attachment.setImageResource(R.drawable.attachment_empty)
            holder.iv_empty_attachment.setOnClickListener { view ->
                NativeUtils.setAttachmentType("any")
                // The lambda captures the bind-time position, which tells the activity which slot
                // to fill.
                if (context is ReportQueryActivity) {
                    (context as ReportQueryActivity).callIntentPicker(position)
                }
            }
        } else {
            holder.iv_empty_attachment.visibility = View.GONE
            //the delete button is only shown while editing is allowed
            if (editFlag) {
                holder.rl_content.visibility = View.VISIBLE
                holder.iv_image.visibility = View.VISIBLE
                holder.iv_close.visibility = View.VISIBLE
            } else {
                holder.rl_content.visibility = View.VISIBLE
                holder.iv_image.visibility = View.VISIBLE
                // INVISIBLE keeps the close icon's space, so tiles lay out the same with editing
                // on or off.
                holder.iv_close.visibility = View.INVISIBLE
            }
            // The file kind comes from a suffix match; image and PDF suffixes ignore case, so
            // "A.JPG" is an image. An unmatched name falls through to the video branch.
            if (dataList[position].endsWith(".jpg", ignoreCase = true) || dataList[position].endsWith(".jpeg", ignoreCase = true) || dataList[position].endsWith(
                    ".png", ignoreCase = true
                )
            ) {
                ImageUtils.loadImage(context, holder.iv_image, dataList[position], false, false)
            } else if (dataList[position].endsWith(".pdf", ignoreCase = true)) {
                holder.iv_image.setImageResource(R.drawable.ic_pdf_icon)
            } else if (dataList[position].endsWith(".docx") || dataList[position].endsWith(".doc")) {
                holder.iv_image.setImageResource(R.drawable.doc_dummy)
            } else if (dataList[position].endsWith(".xlsx") || dataList[position].endsWith(".xls")) {
                holder.iv_image.setImageResource(R.drawable.xlsx_dummy)
            } else if (dataList[position].endsWith(".eml") || dataList[position].endsWith(".msg")) {
                holder.iv_image.setImageResource(R.drawable.eml_dummy)
            } else {
                ImageUtils.loadVideoThumbNail(
                    context,
                    holder.iv_image,
                    dataList[position],
                    false,
                    false
                )
            }
            // Repeats the bind-time suffix test so that the viewer opened matches the icon shown.
            // A new file type must be added to both chains.
            holder.iv_image.setOnClickListener { view ->
                if (dataList[position].endsWith(".jpg", ignoreCase = true) || dataList[position].endsWith(".jpeg", ignoreCase = true) || dataList[position].endsWith(
                        ".png", ignoreCase = true
                    )
                ) {
                    ImageUtils.popupImage(context, dataList[position])
                } else if (dataList[position].endsWith(".pdf", ignoreCase = true)) {
                    NativeUtils.callPdfViewer(context as Context, dataList[position])
                } else if (dataList[position].endsWith(".docx") || dataList[position].endsWith(
                        ".doc"
                    )
                ) {
                    NativeUtils.callDocViewer(context as Context, dataList[position])
                } else if (dataList[position].endsWith(".xlsx") || dataList[position].endsWith(
                        ".xls"
                    )
                ) {
                    // The third argument is true only for .xlsx, so "r.xls" passes false.
                    NativeUtils.openExcelFromUrl(
                        context as Context,
                        dataList[position],
                        dataList[position].endsWith(".xlsx")
                    )
                } else if (dataList[position].endsWith(".eml") || dataList[position].endsWith(
                        ".msg"
                    )
                ) {
                    // Mail files reuse the document viewer.
                    NativeUtils.callDocViewer(context as Context, dataList[position])
                } else {
                    NativeUtils.callVideoPlayer(context as Context, dataList[position])
                }
            }

            // The adapter does not remove the entry itself; it only reports the captured position
            // to the activity.
            holder.iv_close.setOnClickListener { view ->
                if (context is ReportQueryActivity) {
                    (context as ReportQueryActivity).callDeleteFile(position)
                }
            }
        }
    }

    /**
     * The placeholder counts as a row, so two files plus "EMPTY" give three rows.
     */
    override fun getItemCount(): Int {
        return dataList.size
    }

    inner class IncidentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var rl_content: RelativeLayout
        var iv_image: ImageView
        var iv_close: ImageView
        var iv_empty_attachment: ImageView

        /**
         * Each view is looked up once per holder, not on every bind.
         */
        init {
            rl_content = itemView.findViewById(R.id.rl_content)
            iv_image = itemView.findViewById(R.id.iv_image)
            iv_close = itemView.findViewById(R.id.iv_close)
            iv_empty_attachment = itemView.findViewById(R.id.iv_empty_attachment)
        }
    }

    /**
     * Replaces any earlier listener, and passing null clears it.
     */
    fun SetOnItemClickListener(mItemClickListener: OnItemRecycleViewClickListener?) {
        this.mItemClickListener = mItemClickListener
    }
}
