/*
 * Adapter that shows each manager as a row with a full name and an "Emp ID" line. It forwards row
 * taps, with the adapter position, to a listener registered through SetOnItemClickListener. The
 * list passed to the constructor is stored as is, and the row count is read from it each time it
 * is needed.
 */
package com.lanvitia.peopledesk.teamleader.teams.employeeMapping;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.tl_activitys.ManagerListResult;

import java.util.List;

public class ManagerListAdapter extends RecyclerView.Adapter<ManagerListAdapter.ListViewHolder> {
    private Context context;
    private OnItemRecycleViewClickListener listener;
    private List<ManagerListResult.ManagerList> managerLists;

    public ManagerListAdapter(Context context, List<ManagerListResult.ManagerList> managerLists) {
        this.context = context;
        this.managerLists = managerLists;
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_shuffle_manager_list, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, int position) {
        // The full name is the first and last name joined by one space.
        holder.tv_manager_name.setText(managerLists.get(position).getFirstName() + " " + managerLists.get(position).getLastName());

        holder.tv_manager_id.setText("Emp ID : " + managerLists.get(position).getUserId());

    }

    @Override
    public int getItemCount() {
        return managerLists.size();
    }

    /**
     * Can be called at any time. Rows read the current listener on each tap, so a listener set
     * later still applies.
     */
    public void SetOnItemClickListener(final OnItemRecycleViewClickListener listener) {
        this.listener = listener;
    }

    public class ListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_manager_name, tv_manager_id;

        public ListViewHolder(View itemView) {
            super(itemView);
            tv_manager_name = itemView.findViewById(R.id.tv_manager_name);
            tv_manager_id = itemView.findViewById(R.id.tv_manager_id);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps are ignored. getAdapterPosition can be
            // RecyclerView.NO_POSITION while the row is being removed or rebound, and that value
            // is passed on as is.
            if (listener != null)
                listener.onItemClick(v, getAdapterPosition());
        }
    }
}
