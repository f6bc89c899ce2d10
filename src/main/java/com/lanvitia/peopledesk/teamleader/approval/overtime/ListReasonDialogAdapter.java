/*
 * Binds each reason to a row with a radio icon and keeps a single selection by writing "Y" or "N"
 * into the shared list items, which the owning dialog reads on Done. A row tap clears the row
 * tapped before it, flags the new one and redraws every row, so each icon follows its item's flag.
 */
package com.lanvitia.peopledesk.teamleader.approval.overtime;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.List;

public class ListReasonDialogAdapter extends RecyclerView.Adapter<ListReasonDialogAdapter.DialogViewHolder> {

    private ListReasonDialog listDialog;
    private List<ListDialogResponse> sessionList;
    /**
     * Index of the last row tapped through this adapter; -1 before any tap.
     */
    int selectedPosition = -1;

    public class DialogViewHolder extends RecyclerView.ViewHolder {
        public TextView text1;
        ImageView iv_checkbox;
        LinearLayout ll_parent;


        public DialogViewHolder(View view) {
            super(view);
            text1 = (TextView) view.findViewById(R.id.tv_dialog_row);
            ll_parent = view.findViewById(R.id.ll_parent);
            iv_checkbox = view.findViewById(R.id.iv_checkbox);
            // The radio icon is shown in every row.
            iv_checkbox.setVisibility(View.VISIBLE);

        }
    }

    public ListReasonDialogAdapter(ListReasonDialog mCallBack, List<ListDialogResponse> sessionList) {
        this.listDialog = mCallBack;
        this.sessionList = sessionList;

    }

    @NonNull
    @Override
    public DialogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_dialog_list, parent, false);

        return new DialogViewHolder(itemView);

    }


    @Override
    public void onBindViewHolder(final DialogViewHolder holder, int position) {

        // Final copy for the click listener; every tap triggers a full rebind, so the captured
        // index stays matched to its row.
        final int pos = position;
        holder.text1.setText(sessionList.get(position).getName());
        // The icon depends only on the item's flag, not on this adapter's index.
        if(sessionList.get(position).getSelected().equals("Y"))
        {
            holder.iv_checkbox.setImageResource(R.drawable.radio_selecetd);

        } else {
            holder.iv_checkbox.setImageResource(R.drawable.radio_unselecetd);

        }

        holder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears only the row this adapter flagged last; e.g. tapping row 1 then row 3
                // leaves row 1 at "N" and row 3 at "Y".
                if (selectedPosition >= 0) {
                    sessionList.get(selectedPosition).setSelected("N");
                }
                selectedPosition = pos;
                sessionList.get(selectedPosition).setSelected("Y");

                // A full refresh, so both the old and the new row redraw their icons.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return sessionList.size();
    }

}
