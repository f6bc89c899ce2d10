/*
 * Shows each contract-extension record as a row with photo, name, employee ID, a due-days label
 * tinted by the record's color code, and the joining and contract-end dates converted from server
 * format to display format. Tapping a row passes the record and its position back to the owning
 * activity.
 */
package com.lanvitia.peopledesk.teamleader.approval.contractextension

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanvitia.peopledesk.databinding.RowContractExtensionBinding
import com.lanvitia.peopledesk.utils.LanvitiaConstant
import com.lanvitia.peopledesk.utils.ImageUtils

class ContractExtensionApprovalAdapter(private val activity: ContractExtensionApprovalActivity, val dataList: ArrayList<ContractExtensionResponse.List>) : RecyclerView.Adapter<ContractExtensionApprovalAdapter.ContractExtensionViewHolder>() {

    inner class ContractExtensionViewHolder(val binding: RowContractExtensionBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContractExtensionViewHolder {
        val view = RowContractExtensionBinding.inflate(LayoutInflater.from(activity), parent, false)
        return ContractExtensionViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: ContractExtensionViewHolder, position: Int) {
        // An empty picture clears the image view, so a recycled row does not keep the previous
        // employee's photo.
        if (dataList[position].profilePicture.isNotEmpty())
            ImageUtils.loadImage(activity, holder.binding.ivProfilePic, dataList[position].profilePicture, false, false)
        else
            holder.binding.ivProfilePic.setImageDrawable(null)
        holder.binding.tvName.text = dataList[position].employeeName
        holder.binding.tvEmpId.text = "Emp ID: ${dataList[position].empId}"
        holder.binding.tvDueDays.text = dataList[position].dueEndInDays
        if (dataList[position].dueEndInDays.isNotEmpty())
            // colorCode must be bare hex without the hash, e.g. "E53935" becomes "#E53935";
            // Color.parseColor throws IllegalArgumentException on a malformed value.
            holder.binding.tvDueDays.setTextColor(Color.parseColor("#"+dataList[position].colorCode))
        if (dataList[position].doj.isNotEmpty())
            // The server string is parsed with the server format, then reformatted for display;
            // SimpleDateFormat.parse throws ParseException if the string does not match.
            holder.binding.tvDate.text = LanvitiaConstant.commonDateFormat.format(LanvitiaConstant.commonServerDateFormat.parse(dataList[position].doj)!!)
        else
            holder.binding.tvDate.text = ""
        if (dataList[position].contractEndDate.isNotEmpty())
            holder.binding.tvEndDate.text = LanvitiaConstant.commonDateFormat.format(LanvitiaConstant.commonServerDateFormat.parse(dataList[position].contractEndDate)!!)
        else
            holder.binding.tvEndDate.text = ""

        holder.binding.llContent.setOnClickListener {
            // The position captured at bind time is passed along with the record.
            activity.openContractExtensionDetails(dataList[position],position)
        }
    }
}
