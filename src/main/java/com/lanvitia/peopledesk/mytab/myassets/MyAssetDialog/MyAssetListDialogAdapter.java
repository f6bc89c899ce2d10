/*
 * Binds each ReceivedList entry's asset name into a single-text row. Taps go to the dialog's
 * callback together with the owning dialog and the row's index, so the receiver can look the entry
 * up in the same list the dialog was built with.
 */
package com.lanvitia.peopledesk.mytab.myassets.MyAssetDialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.models.youtab.MyAssetsModel.MyAssetListResponse;

import java.util.List;

public class MyAssetListDialogAdapter extends RecyclerView.Adapter<MyAssetListDialogAdapter.DialogViewHolder> {

    private DialogCallBackClickListener mCallBack;
    private MyAssetListDialog listDialog;
    private List<MyAssetListResponse.ReceivedList> receivedLists;

    public MyAssetListDialogAdapter(MyAssetListDialog listDialog, List<MyAssetListResponse.ReceivedList> receivedLists, DialogCallBackClickListener mCallBack) {
        this.listDialog = listDialog;
        this.receivedLists = receivedLists;
        this.mCallBack = mCallBack;
    }

    @NonNull
    @Override
    public DialogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_dialog_list, parent, false);
        return new DialogViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull DialogViewHolder holder, final int position) {
        // The list is held by reference from the dialog, so the index reported on click refers to
        // that same list.
        holder.text1.setText(receivedLists.get(position).getAssetName());
        holder.text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is captured when the row is bound, not re-read at click time, so it
                // matches the entry only while the list is unchanged since binding.
                mCallBack.onSelect(listDialog, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count follows the list; an empty list gives zero rows, which the dialog pairs with
        // its no-data text.
        return receivedLists.size();
    }

    /**
     * Keeps the row's TextView so the id lookup happens once per inflated row rather than on every
     * bind.
     */
    public class DialogViewHolder extends RecyclerView.ViewHolder {
        TextView text1;

        public DialogViewHolder(@NonNull View itemView) {
            super(itemView);
            text1 = itemView.findViewById(R.id.tv_dialog_row);
        }
    }
}
