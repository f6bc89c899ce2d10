/*
 * Binds each applied claim of an approval into one row of row_multiple_claim_approval, and each
 * row holds up to four nested vertical lists. Claim fields and other details go through
 * ClaimApprovalDetailSubAdapter, while attachments and flexi attachments go through
 * MyClaimUploadAdapter. Every nested list gets a new layout manager and adapter on each bind, and
 * all of them take inner views from one shared pool. Sections whose source list is empty are
 * hidden, a total line appears when a claim field has type total_claim_amount, and the activity is
 * told to hide its loader once the last row binds.
 */
package com.lanvitia.peopledesk.teamleader.approval.claims

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener
import com.lanvitia.peopledesk.models.tl_activitys.ClaimApprovalDetailsResponse
import com.lanvitia.peopledesk.mytab.MyClaimUploadAdapter
import com.lanvitia.peopledesk.utils.NativeUtils

class ClaimApprovalDetailInnerAdapter(
    val activity: ClaimsApprovalDetailActivity,
    private val claimDataList: MutableList<ClaimApprovalDetailsResponse.Response.AppliedClaimDetail>,
) :
    RecyclerView.Adapter<ClaimApprovalDetailInnerAdapter.CommonViewHolder>() {

    /**
     * Stays null until setOnItemClickListener assigns it.
     */
    var clickListener: OnItemRecycleViewClickListener? = null
    /**
     * Shared by every nested RecyclerView this adapter sets up, so inner row views made for one
     * outer row can be reused by another outer row.
     */
    private val viewPool = RecyclerView.RecycledViewPool()

    /**
     * Looks up each view once per inflated row. The `!!` makes construction throw at once if the
     * layout lacks any of these ids.
     */
    inner class CommonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rv_claim_dynamic: RecyclerView = itemView.findViewById(R.id.rv_claim_dynamic)!!
        val ll_total_applied: LinearLayout = itemView.findViewById(R.id.ll_total_applied)!!
        val tv_total_claim_amount: TextView = itemView.findViewById(R.id.tv_total_claim_amount)!!
        val ll_claim_header: LinearLayout = itemView.findViewById(R.id.ll_claim_header)!!
        val tv_claim_header: TextView = itemView.findViewById(R.id.tv_claim_header)!!
        val ll_other_details: LinearLayout = itemView.findViewById(R.id.ll_other_details)!!
        val rv_claim_other_detail_dynamic: RecyclerView = itemView.findViewById(R.id.rv_claim_other_detail_dynamic)!!
        val ll_attachment: LinearLayout = itemView.findViewById(R.id.ll_attachment)!!
        val rv_attachment: RecyclerView = itemView.findViewById(R.id.rv_attachment)!!
        val ll_other_attachment: LinearLayout = itemView.findViewById(R.id.ll_other_attachment)!!
        val rv_other_attachment: RecyclerView = itemView.findViewById(R.id.rv_other_attachment)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.row_multiple_claim_approval, parent, false)
        return CommonViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return claimDataList.size
    }

    /**
     * Outer holders are recycled between claims, so every section's visibility, text and adapter
     * is set here in both branches rather than relying on the holder's previous state.
     */
    override fun onBindViewHolder(holder: CommonViewHolder, position: Int) {
        val data = claimDataList[position]

        NativeUtils.ErrorLog("dddd", "" + position)
        // Last row bound: the loader can be hidden
        if(position == claimDataList.size - 1) {
            // With a single claim this runs on the first bind at position 0; with three claims it
            // waits for position 2.
            activity.setLoaderDisable()
        }
        if(data.claims.size > 0) {

            val layoutManager = LinearLayoutManager(activity ,LinearLayoutManager.VERTICAL, false)
            // Sizing the prefetch to the whole nested list lets the inner list lay out all its
            // rows together, since the nested list is not scrolled on its own.
            layoutManager.initialPrefetchItemCount = data.claims.size

            holder.rv_claim_dynamic.layoutManager = layoutManager
            holder.rv_claim_dynamic.setRecycledViewPool(viewPool)
            val adapter = ClaimApprovalDetailSubAdapter(activity, data.claims)
            holder.rv_claim_dynamic.adapter = adapter
        } else {
            // Clearing the adapter stops a recycled holder from still showing the claim fields of
            // the claim it was last bound to.
            holder.rv_claim_dynamic.adapter = null
        }

        if(data.otherDetails.size > 0) {
            val layoutManager = LinearLayoutManager(activity ,LinearLayoutManager.VERTICAL, false)
            layoutManager.initialPrefetchItemCount = data.otherDetails.size
            holder.rv_claim_other_detail_dynamic.layoutManager = layoutManager
            holder.rv_claim_other_detail_dynamic.setRecycledViewPool(viewPool)
            holder.ll_other_details.visibility = View.VISIBLE

            val adapter = ClaimApprovalDetailSubAdapter(activity, data.otherDetails)
            holder.rv_claim_other_detail_dynamic.adapter = adapter
        } else {
            holder.rv_claim_other_detail_dynamic.adapter = null
            holder.ll_other_details.visibility = View.GONE
        }

        // Reset to hidden first, because the loop below only ever turns it on. If several entries
        // have this type, the last one's value is what stays on screen.
        holder.ll_total_applied.visibility = View.GONE
        for (items in data.claims) {
            if (items.type == "total_claim_amount") {
                holder.ll_total_applied.visibility = View.VISIBLE
                // For a value of "500", the text is the currency string from NativeUtils, a space,
                // then "500".
                holder.tv_total_claim_amount.text = NativeUtils.getCurrencyType()+" "+items.value
            }
        }

        if(data.attachments.size > 0) {
            val layoutManager = LinearLayoutManager(activity ,LinearLayoutManager.VERTICAL, false)
            layoutManager.initialPrefetchItemCount = data.attachments.size
            holder.rv_attachment.layoutManager = layoutManager
            holder.rv_attachment.setRecycledViewPool(viewPool)
            holder.ll_attachment.visibility = View.VISIBLE

            val adapter = MyClaimUploadAdapter(activity, data.attachments, 0, false)
            holder.rv_attachment.adapter = adapter
        } else {
            // Only the container is hidden; the inner list keeps whatever adapter it had, out of
            // view.
            holder.ll_attachment.visibility = View.GONE
        }

        // With three claims, position 1 is headed "Claim 2"; a lone claim gets no header at all.
        if (claimDataList.size > 1) {
            holder.ll_claim_header.visibility = View.VISIBLE
            val number = position + 1
            holder.tv_claim_header.text = "Claim $number"
        } else {
            holder.ll_claim_header.visibility = View.GONE
        }

        // Same setup as the attachment section above, but fed from flexiAttachments and shown
        // under the separate other-attachment container.
        if(data.flexiAttachments.size > 0) {
            val layoutManager = LinearLayoutManager(activity ,LinearLayoutManager.VERTICAL, false)
            layoutManager.initialPrefetchItemCount = data.attachments.size
            holder.rv_other_attachment.layoutManager = layoutManager
            holder.rv_other_attachment.setRecycledViewPool(viewPool)
            holder.ll_other_attachment.visibility = View.VISIBLE

            val adapter = MyClaimUploadAdapter(activity, data.flexiAttachments, 0, false)
            holder.rv_other_attachment.adapter = adapter
        } else {
            holder.ll_other_attachment.visibility = View.GONE
        }
    }

    /**
     * Stores the listener in clickListener, replacing any earlier one.
     */
    fun setOnItemClickListener(listener: OnItemRecycleViewClickListener) {
        this.clickListener = listener
    }

}
