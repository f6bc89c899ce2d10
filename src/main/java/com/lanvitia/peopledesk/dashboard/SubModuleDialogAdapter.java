/*
 * Turns a list of SubModule entries into text rows inflated from row_dialog_list, each showing
 * getName. The list is kept by reference and read on every bind and size query, so it must not
 * change without the adapter being notified.
 */
package com.lanvitia.peopledesk.dashboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.models.beatstab.BeatRewampListResponse;

import java.util.List;

/**
 * Rows of the SubModuleDialog: each sub-module's name. A tap reports the owning dialog and the
 * row index to the callback and leaves dismissing to that callback.
 */
public class SubModuleDialogAdapter extends RecyclerView.Adapter<SubModuleDialogAdapter.DialogViewHolder> {

    public class DialogViewHolder extends RecyclerView.ViewHolder {
        /**
         * The tv_dialog_row view of the inflated row, and the only view the adapter writes to.
         */
        TextView text1;

        public DialogViewHolder(View view) {
            super(view);
            text1 = (TextView) view.findViewById(R.id.tv_dialog_row);
        }
    }

    private SubModuleDialog subModuleDialog;
    private List<BeatRewampListResponse.SubModule> sessionList;
    private DialogCallBackClickListener mCallBack;

    public SubModuleDialogAdapter(SubModuleDialog subModuleDialog, List<BeatRewampListResponse.SubModule> sessionList,
                                  DialogCallBackClickListener mCallBack) {
        this.subModuleDialog = subModuleDialog;
        this.sessionList = sessionList;
        this.mCallBack = mCallBack;
    }

    @Override
    public DialogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToParent false so the row takes the parent's layout params, while
        // RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_dialog_list, parent, false);
        return new DialogViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DialogViewHolder holder, final int position) {
        holder.text1.setText(sessionList.get(position).getName());
        // A new listener replaces the old one on each bind, so a recycled holder reports the
        // position it was last bound to, not an earlier one.
        holder.text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallBack.onSelect(subModuleDialog, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return sessionList.size();
    }
}
