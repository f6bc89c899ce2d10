/*
 * Shows a list of key and value fields of one claim as rows of row_claims_detail, using the key as
 * the label and the value as the detail text. ClaimApprovalDetailInnerAdapter uses it for both the
 * claim fields and the other details of a claim. How the detail text is built depends on the
 * field's type string, with money types given a currency prefix.
 */
package com.lanvitia.peopledesk.teamleader.approval.claims

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lanvitia.peopledesk.R
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener
import com.lanvitia.peopledesk.models.tl_activitys.ClaimApprovalDetailsResponse
import com.lanvitia.peopledesk.utils.NativeUtils

class ClaimApprovalDetailSubAdapter(
    val activity: Activity,
    private val claimDataList: MutableList<ClaimApprovalDetailsResponse.Response.AppliedClaimDetail.Claims>,
) :
    RecyclerView.Adapter<ClaimApprovalDetailSubAdapter.CommonViewHolder>() {

    /**
     * Stays null until setOnItemClickListener assigns it.
     */
    var clickListener: OnItemRecycleViewClickListener? = null

    inner class CommonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ll_layout_text: LinearLayout = itemView.findViewById(R.id.ll_layout_text)!!
        val tv_claim_type: TextView = itemView.findViewById(R.id.tv_claim_type)!!
        val tv_claim_detail: TextView = itemView.findViewById(R.id.tv_claim_detail)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.row_claims_detail, parent, false)
        return CommonViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return claimDataList.size
    }

    override fun onBindViewHolder(holder: CommonViewHolder, position: Int) {
        val data = claimDataList[position]

            // An empty value hides the whole row. The else branch sets it visible again so a
            // recycled holder doesn't stay hidden.
            if (data.value.isEmpty()) {
                holder.ll_layout_text.visibility = View.GONE
            } else {
                holder.ll_layout_text.visibility = View.VISIBLE
                holder.tv_claim_type.text = data.key
                if (data.type == "tax") {
                    // With value "18" and taxAmount "90", the text is "18%:" then the currency
                    // string, a space and "90".
                    val status = data.value+"%"+":"+NativeUtils.getCurrencyType()+" "+data.taxAmount
                    holder.tv_claim_detail.text = status
                } else if (data.type == "per_km_cost" || data.type == "per_day_cost" || data.type == "bill_amount") {
                    // These three types show the value as money, with the currency string and a
                    // space in front.
                    val status = NativeUtils.getCurrencyType()+ " "+ data.value
                    holder.tv_claim_detail.text = status
                } else if(data.type == "total_claim_amount") {
                    // Uses the same currency format as the three types above, and matches the
                    // total line that the inner adapter shows for this type.
                    val status = NativeUtils.getCurrencyType() + " "+data.value
                    holder.tv_claim_detail.text = status
                } else {
                    // Any other type, including an unknown one, shows the raw value with no
                    // formatting.
                    holder.tv_claim_detail.text = data.value
                }
            }
    }

    /**
     * Stores the listener in clickListener, replacing any earlier one.
     */
    fun setOnItemClickListener(listener: OnItemRecycleViewClickListener) {
        this.clickListener = listener
    }

}
