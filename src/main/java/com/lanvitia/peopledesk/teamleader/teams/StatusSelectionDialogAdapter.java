/*
 * Binds one text row per option for StatusSelectionDialog. The context decides the source: a
 * MarkAttendanceActivity shows attendanceType names, and any other context shows
 * attendanceStatusList titles. getItemCount makes the same test, so the row count and the lookups
 * come from one list. A tap on a row's text calls onSelect with the dialog and the row index into
 * that list.
 */
package com.lanvitia.peopledesk.teamleader.teams;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.dashboard.MarkAttendanceActivity;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.tl_activitys.MonthlyAttendanceResponce;

import java.util.List;

public class StatusSelectionDialogAdapter extends RecyclerView.Adapter<StatusSelectionDialogAdapter.DialogViewHolder> {
    private Context context;
    private DialogCallBackClickListener mCallBack;
    private List<ListDialogResponse> attendanceType;
    List<MonthlyAttendanceResponce.AttendanceStatus> attendanceStatusList;
    private StatusSelectionDialog selectionDialog;

    public StatusSelectionDialogAdapter(StatusSelectionDialog selectionDialog, Context context, List<MonthlyAttendanceResponce.AttendanceStatus> attendanceStatusList, List<ListDialogResponse> attendanceType, DialogCallBackClickListener mCallBack) {
        this.selectionDialog = selectionDialog;
        this.attendanceStatusList = attendanceStatusList;
        this.attendanceType = attendanceType;
        this.mCallBack = mCallBack;
        this.context = context;
    }

    @NonNull
    @Override
    public DialogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent without attaching it, so its layout_ attributes
        // take effect and RecyclerView adds the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_dialog_list, parent, false);
        return new DialogViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull DialogViewHolder holder, final int position) {
        // This test must match the one in getItemCount; if the two disagreed, get(position) would
        // run past the end of the shorter list.
        if (context instanceof MarkAttendanceActivity) {
            holder.text1.setText(attendanceType.get(position).getName());
        } else {
            holder.text1.setText(attendanceStatusList.get(position).getTitle());
        }
        // The index passed to onSelect is the position captured when the row was bound.
        holder.text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallBack.onSelect(selectionDialog, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (context instanceof MarkAttendanceActivity)
            return attendanceType.size();
        else
            return attendanceStatusList.size();
    }

    /**
     * The holder keeps only tv_dialog_row, and the click is set on that text rather than on the
     * whole item view.
     */
    public class DialogViewHolder extends RecyclerView.ViewHolder {

        TextView text1;

        public DialogViewHolder(View itemView) {
            super(itemView);
            text1 = itemView.findViewById(R.id.tv_dialog_row);
        }
    }
}
