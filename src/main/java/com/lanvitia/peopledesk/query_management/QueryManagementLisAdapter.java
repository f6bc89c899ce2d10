/*
 * Binds query rows from a QueryManagementListResponse into RecyclerView cards. The constructor
 * keeps the list by reference, and onCreateViewHolder inflates RowQueryManagementBinding. Each
 * IncidentViewHolder builds its card backgrounds and click handler once, while onBindViewHolder
 * fills the text and toggles the optional sections for each position. Clicks go to whatever
 * listener SetOnItemClickListener last stored, read at click time.
 */
package com.lanvitia.peopledesk.query_management;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.databinding.RowQueryManagementBinding;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.utils.LanvitiaConstant;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.List;

public class QueryManagementLisAdapter extends RecyclerView.Adapter<QueryManagementLisAdapter.IncidentViewHolder> {

    List<QueryManagementListResponse.Datum> teamList;
    private QueryManagementActivity activity;

    public QueryManagementLisAdapter(QueryManagementActivity activity, List<QueryManagementListResponse.Datum> teamList) {
        this.activity = activity;
        // The list is stored, not copied, so changes the caller makes to it appear here once the
        // adapter is notified; getItemCount reads its size each time.
        this.teamList = teamList;
    }

    @NonNull
    @Override
    public IncidentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        RowQueryManagementBinding binding = RowQueryManagementBinding.inflate(layoutInflater, parent, false);

        return new IncidentViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull IncidentViewHolder holder, final int position) {
        // Name and employee ID are joined with no space; for example, fullName "Name" and empId
        // "E12" give "Name(E12)".
        holder.binding.tvName.setText(teamList.get(position).getFullName() + "(" + teamList.get(position).getEmpId() + ")");
        // Visibility is set in both branches because holders are recycled; a row with id 0 must
        // hide a Query ID that an earlier row left visible.
        if (teamList.get(position).getThirdPartyLogId() > 0) {
            holder.binding.tvQueryId.setVisibility(View.VISIBLE);
            holder.binding.tvQueryId.setText("Query ID: " + teamList.get(position).getThirdPartyLogId());
        } else {
            holder.binding.tvQueryId.setVisibility(View.GONE);
        }

        holder.binding.tvDescription.setText(teamList.get(position).getDescription());

        // For the same recycling reason, the closure block is hidden again for rows with empty
        // remarks, and its text is set only when the block is shown.
        if (teamList.get(position).getClosureRemarks().isEmpty()) {
            holder.binding.llClosureRemarks.setVisibility(View.GONE);
        } else {
            holder.binding.llClosureRemarks.setVisibility(View.VISIBLE);
            holder.binding.tvClosureRemarks.setText(teamList.get(position).getClosureRemarks());
        }

        holder.binding.tvStatus.setText(teamList.get(position).getStatusLabel());

        // A non-empty createdAt is formatted with commonDateMMMYYYYTimeFormatSpace; an empty
        // one clears the date text.
        if (!teamList.get(position).getCreatedAt().isEmpty())
            holder.binding.tvDateTime.setText(NativeUtils.getDateFromServerDate(teamList.get(position).getCreatedAt(), LanvitiaConstant.commonDateMMMYYYYTimeFormatSpace));
        else
            holder.binding.tvDateTime.setText("");
    }

    @Override
    public int getItemCount() {
        return teamList.size();
    }

    /**
     * Starts as null and binding never sets it; the click handler checks it at click time, so it
     * can be set before or after rows appear.
     */
    OnItemRecycleViewClickListener mItemClickListener = null;

    public void SetOnItemClickListener(OnItemRecycleViewClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public class IncidentViewHolder extends RecyclerView.ViewHolder {
        RowQueryManagementBinding binding;

        public IncidentViewHolder(RowQueryManagementBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // parent view
            GradientDrawable parentDrawable = new GradientDrawable();
            parentDrawable.setColor(Color.WHITE); // White background
            // Stroke width and corner radius are in pixels, so the card keeps a 2 px border and 15
            // px corners regardless of screen density.
            parentDrawable.setStroke(2, Color.parseColor("#E5E7EB")); // Border
            parentDrawable.setCornerRadius(15); // Rounded corners
            binding.llParent.setBackground(parentDrawable);

            // bottom view
            GradientDrawable bottomDrawable = new GradientDrawable();
            bottomDrawable.setColor(Color.parseColor("#F8FAFC"));
            bottomDrawable.setStroke(2, Color.parseColor("#E5E7EB")); // Border color (light gray)
            float radius = 15f;
            // The eight values give an x and y radius for each corner in the order top-left,
            // top-right, bottom-right, bottom-left. Only the bottom strip's lower corners round
            // off, matching the parent's 15 px corners.
            float[] radii = new float[]{
                    0f, 0f,       // top-left
                    0f, 0f,       // top-right
                    radius, radius, // bottom-right
                    radius, radius  // bottom-left
            };

            bottomDrawable.setCornerRadii(radii);
            binding.llBtm.setBackground(bottomDrawable);

            binding.llParent.setOnClickListener(view -> {
                if (mItemClickListener != null) {
                    // getAdapterPosition reads the position when the click happens, not the one at
                    // bind time; RecyclerView returns NO_POSITION (-1) if the row is no longer in
                    // the adapter.
                    mItemClickListener.onItemClick(view, getAdapterPosition());
                }
            });
        }
    }
}
