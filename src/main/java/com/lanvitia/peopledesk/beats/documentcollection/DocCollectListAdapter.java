/*
 * Binds a list of document-collection tasks into RecyclerView rows. Each row shows the task's
 * title, subtitle, two description lines and a channel label that is hidden when the channel name
 * is empty. A priority badge and a follow-up badge appear only when their status is 1 and their
 * tag text is non-empty. The adapter reads the caller's list directly, so the caller changes that
 * list and then notifies the adapter. Row taps go through the view holder to the listener set with
 * setOnItemClickListener, together with the tapped adapter position.
 */
package com.lanvitia.peopledesk.beats.documentcollection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.beats.documentcollection.models.DocCollectionListResponse;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;

import java.util.List;

public class DocCollectListAdapter extends RecyclerView.Adapter<DocCollectListAdapter.DocCollectListViewHolder> {

    Context context;
    /**
     * Held by reference, not copied; binding and counting read it directly, so changes made by the
     * caller show only after it notifies the adapter.
     */
    List<DocCollectionListResponse.TaskList> taskLists;
    /**
     * Null until setOnItemClickListener is called; the holder ignores taps while it is null.
     */
    OnItemRecycleViewClickListener clickListener;

    public DocCollectListAdapter(Context context, List<DocCollectionListResponse.TaskList> arrayList) {
        this.context = context;
        this.taskLists = arrayList;
    }

    @NonNull
    @Override
    public DocCollectListAdapter.DocCollectListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_doc_collect_task_list, parent, false);
        return new DocCollectListAdapter.DocCollectListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DocCollectListAdapter.DocCollectListViewHolder holder, int position) {

        // Every text view is set on each bind, so a recycled holder never keeps text from the row
        // it showed before.
        holder.tv_task_title.setText(taskLists.get(position).getTitle());
        holder.tv_task_subtitle.setText(taskLists.get(position).getSubTitle());
        holder.tv_task_decs1.setText(taskLists.get(position).getDescription1());
        holder.tv_task_decs2.setText(taskLists.get(position).getDescription2());
        holder.tv_task_channel.setText(taskLists.get(position).getChannelName());
        // The channel name must be non-null because equals is called on it; "" gives GONE and any
        // other text, such as "North", gives VISIBLE.
        holder.tv_task_channel.setVisibility(taskLists.get(position).getChannelName().equals("") ? View.GONE : View.VISIBLE);

        // Both hiding branches are needed because holders are recycled: a holder that showed a tag
        // for one row must be reset to GONE for a row whose status is not 1 or whose tag is empty.
        if (taskLists.get(position).getAppointmentStatus() == 1) {
            if (!taskLists.get(position).getAppointment_tag().equals("")){
                holder.tv_priority.setVisibility(View.VISIBLE);
                holder.tv_priority.setText(taskLists.get(position).getAppointment_tag());
            }else {
                holder.tv_priority.setVisibility(View.GONE);
            }
        }else {
            holder.tv_priority.setVisibility(View.GONE);
        }

        // Uses the same two-step test as the priority badge, so status 1 with tag "" still stays
        // hidden.
        if (taskLists.get(position).getFollowUpStatus() == 1) {
            if (!taskLists.get(position).getFollowUpTag().equals("")){
                holder.tv_followup.setVisibility(View.VISIBLE);
                holder.tv_followup.setText(taskLists.get(position).getFollowUpTag());
            }else {
                holder.tv_followup.setVisibility(View.GONE);
            }
        }else {
            holder.tv_followup.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return taskLists.size();
    }

    public class DocCollectListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_task_title, tv_task_subtitle, tv_task_decs1, tv_task_decs2, tv_task_channel, tv_priority, tv_followup;

        public DocCollectListViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_task_title = itemView.findViewById(R.id.tv_task_title);
            tv_task_subtitle = itemView.findViewById(R.id.tv_task_subtitle);
            tv_task_decs1 = itemView.findViewById(R.id.tv_task_decs1);
            tv_task_decs2 = itemView.findViewById(R.id.tv_task_decs2);
            tv_task_channel = itemView.findViewById(R.id.tv_task_channel);
            tv_priority = itemView.findViewById(R.id.tv_priority);
            tv_followup = itemView.findViewById(R.id.tv_followup);
            // The holder handles its own taps so that it can report its current adapter position
            // when tapped.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is being
                // removed, and the listener receives that value unchanged.
                clickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    /**
     * Holders read the field when a tap happens, so a listener set after the rows are bound still
     * applies to all of them.
     */
    public void setOnItemClickListener(OnItemRecycleViewClickListener recycleViewClickListener) {
        this.clickListener = recycleViewClickListener;
    }
}
