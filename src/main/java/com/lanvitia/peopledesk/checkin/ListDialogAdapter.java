/*
 * Binds each ListDialogResponse's name into a row TextView and sends taps to the callback,
 * together with the owning ListDialog and the row's position. The list is the same reference
 * ListDialog holds. getItemCount reads its size on every call, so the row count follows that list.
 */
package com.lanvitia.peopledesk.checkin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.List;

public class ListDialogAdapter extends RecyclerView.Adapter<ListDialogAdapter.DialogViewHolder> {

    /**
     * Looks up the row's TextView once per inflated row, so binding a recycled row does not search
     * the view tree again.
     */
    public class DialogViewHolder extends RecyclerView.ViewHolder {
        TextView text1;

        public DialogViewHolder(View view) {
            super(view);
            text1 = (TextView) view.findViewById(R.id.tv_dialog_row);
        }
    }

    private ListDialog listDialog;
    private List<ListDialogResponse> sessionList;
    private DialogCallBackClickListener mCallBack;


    public ListDialogAdapter(ListDialog listDialog, List<ListDialogResponse> sessionList, DialogCallBackClickListener mCallBack) {
        this.listDialog = listDialog;
        this.sessionList = sessionList;
        this.mCallBack = mCallBack;
    }

    @Override
    public DialogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_dialog_list, parent, false);

        return new DialogViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DialogViewHolder holder, final int position) {
        holder.text1.setText(sessionList.get(position).getName());
        // Captures the position at bind time, so tapping the third row reports index 2 into
        // sessionList.
        holder.text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallBack.onSelect(listDialog, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return sessionList.size();
    }
}
