/*
 * Shows one group's attachment slots as thumbnails, where each entry in dataList is either the
 * exact string "EMPTY" or a stored attachment value. An "EMPTY" entry shows an add icon, and
 * tapping it hands mainPosition and the row position to the hosting activity's callIntentPicker.
 * Any other entry shows a preview, and tapping the preview opens a viewer for it. editFlag decides
 * whether the close button shows, and closing removes the entry from the shared list and redraws.
 * The lowercased type picks the icons, the loader, the picker's attachment type and the viewer.
 */
package com.lanvitia.peopledesk.incident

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
import java.util.Locale

/**
 * dataList is held by reference and changed in place by the close button, so the caller's list
 * shrinks too. type must lowercase to image, video, document or attachment. With any other value,
 * no icon or preview is set and taps do nothing.
 */
class IncidentManagementSupportInnerAdapter(
    private val context: Activity,
    val mainPosition: Int,
    val type: String,
    private val dataList: MutableList<String>, var editFlag: Boolean
) : RecyclerView.Adapter<IncidentManagementSupportInnerAdapter.IncidentViewHolder>() {

    var mItemClickListener: OnItemRecycleViewClickListener? = null

    /**
     * The row view is inflated without being attached to a parent, and the view holder looks up
     * its four child views once.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IncidentViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_incident_management_support_inner, null)
        return IncidentViewHolder(v)
    }

    override fun onBindViewHolder(holder: IncidentViewHolder, position: Int) {

        // The "EMPTY" check is exact and case-sensitive, so "empty" is bound as a real attachment.
        if (dataList[position] == "EMPTY") {
            holder.rl_content.visibility = View.GONE
            holder.iv_empty_attachment.visibility = View.VISIBLE

            // Only the add icon is visible in this branch; rl_content stays hidden until the slot
            // is filled.
            if (type.lowercase(Locale.ENGLISH) == "image") {
                holder.iv_empty_attachment.setImageResource(R.drawable.attachment_empty_image)
            } else if (type.lowercase(Locale.ENGLISH) == "video") {
                holder.iv_empty_attachment.setImageResource(R.drawable.attachment_empty_video)
            } else if (type.lowercase(Locale.ENGLISH) == "document") {
                holder.iv_empty_attachment.setImageResource(R.drawable.attachment_empty_doc)
            } else if (type.lowercase(Locale.ENGLISH) == "attachment") {
                holder.iv_empty_attachment.setImageResource(R.drawable.attachment_empty)
            }

            // The attachment type is recorded through NativeUtils before the picker opens. Image
            // and video are passed as they are, document becomes "pdf" and attachment becomes
            // "any". Only IncidentManagementDetailActivity and ReportIncidentActivity receive the
            // call, so under any other Activity the type is set but no picker opens.
            holder.iv_empty_attachment.setOnClickListener {
                when {
                    type.lowercase(Locale.ENGLISH) == "image" -> {
                        NativeUtils.setAttachmentType(type.lowercase(Locale.ENGLISH))
                        if (context is IncidentManagementDetailActivity) {
                            context.callIntentPicker(mainPosition,position)

                        } else if (context is ReportIncidentActivity) {
                            context.callIntentPicker(mainPosition,position)
                        }
                    }
                    type.lowercase(Locale.ENGLISH) == "video" -> {
                        NativeUtils.setAttachmentType(type.lowercase(Locale.ENGLISH))
                        if (context is IncidentManagementDetailActivity) {
                            context.callIntentPicker(mainPosition,position)
                        } else if (context is ReportIncidentActivity) {
                            context.callIntentPicker(mainPosition,position)
                        }
                    }
                    type.lowercase(Locale.ENGLISH) == "document" -> {
                        NativeUtils.setAttachmentType("pdf")

                        if (context is IncidentManagementDetailActivity) {
                            context.callIntentPicker(mainPosition,position)
                        } else if (context is ReportIncidentActivity) {
                            context.callIntentPicker(mainPosition,position)
                        }

                    }
                    type.lowercase(Locale.ENGLISH) == "attachment" -> {
                        NativeUtils.setAttachmentType("any")
                        if (context is IncidentManagementDetailActivity) {
                            context.callIntentPicker(mainPosition,position)
                        } else if (context is ReportIncidentActivity) {
                            context.callIntentPicker(mainPosition,position)
                        }
                    }
                }
            }
        } else {
            holder.iv_empty_attachment.visibility = View.GONE
            // In read-only mode the close button is INVISIBLE rather than GONE, so it keeps its
            // layout space and rows are the same size in both modes.
            if (editFlag) {
                holder.rl_content.visibility = View.VISIBLE
                holder.iv_image.visibility = View.VISIBLE
                holder.iv_close.visibility = View.VISIBLE
            } else {
                holder.rl_content.visibility = View.VISIBLE
                holder.iv_image.visibility = View.VISIBLE
                holder.iv_close.visibility = View.INVISIBLE
            }

            // Image values are loaded as pictures and video values as thumbnails, while document
            // rows show a fixed PDF icon instead of loading content.
            if (type.lowercase(Locale.ENGLISH) == "image") {
                ImageUtils.loadImage(context, holder.iv_image, dataList[position], false, false)
            } else if (type.lowercase(Locale.ENGLISH) == "video") {
                ImageUtils.loadVideoThumbNail(
                    context,
                    holder.iv_image,
                    dataList[position],
                    false,
                    false
                )
            } else if (type.lowercase(Locale.ENGLISH) == "document") {
                holder.iv_image.setImageResource(R.drawable.ic_pdf_icon)
            } else if (type.lowercase(Locale.ENGLISH) == "attachment") {

                // Suffix checks ignore case: "a.JPG" is seen as an image. Anything not
                // ending in .jpg, .jpeg, .png or .pdf is treated as a video.
                if (dataList[position].endsWith(".jpg", ignoreCase = true) || dataList[position].endsWith(".jpeg", ignoreCase = true) || dataList[position].endsWith(
                        ".png", ignoreCase = true
                    )
                ) {
                    ImageUtils.loadImage(context, holder.iv_image, dataList[position], false, false)
                } else if (dataList[position].endsWith(".pdf", ignoreCase = true)) {
                    holder.iv_image.setImageResource(R.drawable.ic_pdf_icon)
                } else {
                    ImageUtils.loadVideoThumbNail(
                        context,
                        holder.iv_image,
                        dataList[position],
                        false,
                        false
                    )
                }

            }

            // The viewer choice matches the preview rules above. For example, "report.PDF" under
            // the attachment type shows the PDF icon and opens the PDF viewer, while "clip.mov"
            // falls through to the video player.
            holder.iv_image.setOnClickListener {
                if (type.lowercase(Locale.ENGLISH) == "image") {
                    ImageUtils.popupImage(context, dataList[position])

                } else if (type.lowercase(Locale.ENGLISH) == "video") {
                    NativeUtils.callVideoPlayer(context as Context, dataList[position])

                } else if (type.lowercase(Locale.ENGLISH) == "document") {
                    NativeUtils.callPdfViewer(context as Context, dataList[position])

                } else if (type.lowercase(Locale.ENGLISH) == "attachment") {
                    if (dataList[position].endsWith(".jpg", ignoreCase = true) || dataList[position].endsWith(".jpeg", ignoreCase = true) || dataList[position].endsWith(
                            ".png", ignoreCase = true
                        )
                    ) {
                        ImageUtils.popupImage(context, dataList[position])
                    } else if (dataList[position].endsWith(".pdf", ignoreCase = true)) {
                        NativeUtils.callPdfViewer(context as Context, dataList[position])
                    } else {
                        NativeUtils.callVideoPlayer(context as Context, dataList[position])
                    }

                }
            }

            // The entry is removed at the position captured when this row was bound. The following
            // full refresh rebinds every row, so later rows get their shifted positions; for
            // example, closing b in [a, b, c] leaves [a, c] with c rebound at position 1.
            holder.iv_close.setOnClickListener {
                dataList.removeAt(position)
                notifyDataSetChanged()
            }
        }
    }


    /**
     * The count includes "EMPTY" placeholders, since each one is drawn as an add slot.
     */
    override fun getItemCount(): Int {
        return dataList.size
    }

    fun SetOnItemClickListener(mItemClickListener: OnItemRecycleViewClickListener?) {
        this.mItemClickListener = mItemClickListener
    }

    /**
     * Each view holder resolves its four views once when created and reuses them on every rebind.
     */
    inner class IncidentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var rl_content: RelativeLayout = itemView.findViewById(R.id.rl_content)
        var iv_image: ImageView = itemView.findViewById(R.id.iv_image)
        var iv_close: ImageView = itemView.findViewById(R.id.iv_close)
        var iv_empty_attachment: ImageView = itemView.findViewById(R.id.iv_empty_attachment)

    }
}
