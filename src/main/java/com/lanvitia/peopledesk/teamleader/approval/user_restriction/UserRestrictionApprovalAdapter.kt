/*
 * Shows restriction approval requests as rows, each with the requester's name, employee ID,
 * current and requested device IDs, reason and date. The adapter reads the shared dataList and
 * sends each accept or reject tap back to the owning activity's approveListener along with the row
 * position.
 */
package com.lanvitia.peopledesk.teamleader.approval.user_restriction

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanvitia.peopledesk.databinding.RowUserAccessRestrictionBinding

class UserRestrictionApprovalAdapter(
        private val activity: UserRestrictionApprovalActivity,
        val dataList: ArrayList<UserRestrictionResponse.ApprovalList>
) : RecyclerView.Adapter<UserRestrictionApprovalAdapter.UserRestrictionApprovalViewHolder>() {

    /**
     * The row is inflated with the activity as context and attachToRoot false, because
     * RecyclerView attaches the row to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserRestrictionApprovalViewHolder {
        val binding = RowUserAccessRestrictionBinding.inflate(
                LayoutInflater.from(activity),
                parent,
                false
        )
        return UserRestrictionApprovalViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: UserRestrictionApprovalViewHolder, position: Int) {

        // The space and last name are added only when the last name is non-empty, so "Asha" with
        // "" gives "Asha" and "Asha" with "Rao" gives "Asha Rao".
        holder.binding.tvName.text =
                dataList[position].firstName + (if (dataList[position].lastName.isEmpty()) "" else " ${dataList[position].lastName}")
        holder.binding.tvEmpId.text = "Emp ID: ${dataList[position].employeeId}"
        holder.binding.tvCurrentDevId.text = dataList[position].currentDeviceId
        holder.binding.tvRequestedDevId.text = dataList[position].requestDeviceId
        holder.binding.tvReason.text = dataList[position].requestReason
        holder.binding.tvDateTime.text = dataList[position].date

        // Both icons pass the position captured at bind time, with true for accept and false for
        // reject, and the activity decides what follows.
        holder.binding.ivAccept.setOnClickListener {
            activity.approveListener(true, position)
        }
        holder.binding.ivReject.setOnClickListener {
            activity.approveListener(false, position)
        }

    }

    inner class UserRestrictionApprovalViewHolder(val binding: RowUserAccessRestrictionBinding) :
        RecyclerView.ViewHolder(binding.root)

}
