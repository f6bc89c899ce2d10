/*
 * Binds each task in a list to a task row and turns row taps into calls on a listener, with the
 * routing decided by a reject-mode flag. The adapter keeps the caller's list reference, so the
 * owning screen refreshes rows by changing that list and calling notifyDataSetChanged. When the
 * flag is 1, the card body ignores taps, and the approve and reject buttons call the listener.
 * With any other value, a card tap calls approvalListener and the buttons do nothing.
 */
package com.lanvitia.peopledesk.beats.task;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.taskretail.TaskRetailListResponse;

import java.util.List;

public class BeatTaskAdapter extends RecyclerView.Adapter<BeatTaskAdapter.ViewHolder> {

    MyTargetListener myTargetListener;
    List<TaskRetailListResponse.TaskList> taskLists;
    Activity activity;
    /**
     * Value 1 turns on approve/reject mode. Any other value, including the -1 the list screen
     * passes before its first response, keeps card-tap mode.
     */
    private int rejectTaskFlag;

    /**
     * Called once the server has returned the flag, because the adapter is built before that. It
     * does not rebind rows itself, so visible rows change only on the next rebind.
     */
    public void setRejectTaskFlag(int rejectTaskFlag) {
        this.rejectTaskFlag = rejectTaskFlag;
    }

    public interface MyTargetListener {
        void approvalListener(TaskRetailListResponse.TaskList taskList, boolean islogin_out, int position);
        void onReject(TaskRetailListResponse.TaskList taskList, int position);
    }

    public BeatTaskAdapter(Activity activity, MyTargetListener myTargetListener, List<TaskRetailListResponse.TaskList> taskLists, int rejectTaskFlag) {
        this.activity = activity;
        this.myTargetListener = myTargetListener;
        // The reference is stored, not copied, so binding and getItemCount read whatever the
        // caller currently holds in the list.
        this.taskLists = taskLists;
        this.rejectTaskFlag = rejectTaskFlag;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.activity).inflate(R.layout.row_my_tasks, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final TaskRetailListResponse.TaskList taskList = taskLists.get(position);
        holder.tv_task_name.setText(taskList.getTaskName());

        // A flag of 0 gives the link text that the click handler below acts on by opening the info
        // dialog. Any other value only shows a label, and tapping it does nothing.
        if (taskList.getIsEmployeeAddedFlag() == 0) {
            holder.tv_task_info.setText("View Task Info");
        } else {
            holder.tv_task_info.setText("Added Task");
        }

        // The approve/reject bar needs both reject mode and completion status 0. For example, flag
        // 1 with status 1 hides the bar, and flag -1 with status 0 also hides it.
        if (rejectTaskFlag == 1 && taskList.getTaskCompletionStatus() == 0) {
            holder.ll_app_rej_parent.setVisibility(View.VISIBLE);
        } else {
            holder.ll_app_rej_parent.setVisibility(View.GONE);
        }

        holder.tv_task_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (taskList.getIsEmployeeAddedFlag() == 0) {
                    new CustomerInfoDialogue(activity, taskList).show();
                }
            }
        });

        // Completion status 1 gets the tick icon, and every other value gets the arrow.
        if (taskList.getTaskCompletionStatus() == 1) {
            holder.iv_arrow.setImageResource(R.drawable.ic_tick_icon);
        } else {
            holder.iv_arrow.setImageResource(R.drawable.ic_next_arrow);
        }

        // The position passed on is the one the row was bound with. The listener uses it as an
        // index into the screen's task list.
        holder.cv_tasks_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These three handlers split on the same flag, so each tap path works in exactly
                // one mode and approval never fires from both the card and the button.
                if(rejectTaskFlag!=1) {
                    myTargetListener.approvalListener(taskList, false, position);
                }
            }
        });

        holder.tv_approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(rejectTaskFlag==1) {
                    myTargetListener.approvalListener(taskList, false, position);
                }
            }
        });

        holder.tv_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(rejectTaskFlag==1) {
                    myTargetListener.onReject(taskList, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return taskLists.size();
    }

    /**
     * Resolves the row's child views once per inflated row, so binding only sets values and
     * listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_task_name, tv_task_info, tv_reject, tv_approve;
        CardView cv_tasks_parent;
        ImageView iv_arrow;
        LinearLayout ll_app_rej_parent;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_task_name = itemView.findViewById(R.id.tv_task_name);
            cv_tasks_parent = itemView.findViewById(R.id.cv_tasks_parent);
            tv_task_info = itemView.findViewById(R.id.tv_task_info);
            iv_arrow = itemView.findViewById(R.id.iv_arrow);
            ll_app_rej_parent = itemView.findViewById(R.id.ll_app_rej_parent);
            tv_reject = itemView.findViewById(R.id.tv_reject);
            tv_approve = itemView.findViewById(R.id.tv_approve);
        }
    }
}
