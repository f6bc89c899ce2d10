/*
 * Binds a list of task entries into row_tasks_list rows of a RecyclerView, filling each row with a
 * title, a "completed / total" count and a description. Row taps go to the listener registered
 * through SetOnItemClickListener. The adapter keeps the caller's list reference, so the caller
 * changes that list and then notifies the adapter.
 */
package com.lanvitia.peopledesk.tasks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.taskstab.TaskResults;

import java.util.ArrayList;
import java.util.List;

public class TaskListAdapter extends RecyclerView.Adapter<TaskListAdapter.TaskListViewHolder> {
    Context context;
    /**
     * The constructor replaces this empty list, so the adapter reads the very list object the
     * caller passed in.
     */
    List<TaskResults.TaskList> mTaskList = new ArrayList<>();
    OnItemRecycleViewClickListener mListener;

    public TaskListAdapter(Context context, List<TaskResults.TaskList> mTaskList) {
        this.context = context;
        this.mTaskList = mTaskList;
    }


    @Override
    public TaskListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_tasks_list, parent, false);
        return new TaskListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TaskListViewHolder holder, int position) {
        holder.tv_title.setText(mTaskList.get(position).getTitle());
        // Shows progress as completed over total; for example, 3 and 5 give "3 / 5".
        holder.tv_completed.setText(mTaskList.get(position).getCompleted() + " / " + mTaskList.get(position).getTotal());
        holder.tv_description.setText(mTaskList.get(position).getDescription());

    }

    @Override
    public int getItemCount() {
        return mTaskList.size();
    }

    public class TaskListViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView tv_title;
        TextView tv_completed;
        TextView tv_description;
        ProgressBar progressBar;

        public TaskListViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_completed = itemView.findViewById(R.id.tv_completed);
            tv_description = itemView.findViewById(R.id.tv_description);
            progressBar = itemView.findViewById(R.id.progressBar);
            // The holder handles its own row taps, so the position is read when the tap happens,
            // not when the row was bound.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps made before a listener is registered are ignored. getAdapterPosition gives the
            // row's position at the moment of the tap.
            if (mListener != null)
                mListener.onItemClick(view, getAdapterPosition());
        }
    }
    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.mListener = mItemClickListener;
    }
}
