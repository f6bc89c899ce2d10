/*
 * Renders each language entry as a name plus a selected or unselected icon, chosen by the entry's
 * "Y" flag. Row taps pass the adapter position and the owning dialog to the callback; the adapter
 * stores no selection of its own. LanguageDialog's callback flips the flags and calls
 * notifyDataSetChanged, which brings control back to onBindViewHolder.
 */
package com.lanvitia.peopledesk.dashboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.List;

public class LanguageDialogAdapter extends RecyclerView.Adapter<LanguageDialogAdapter.DialogViewHolder> {

    private LanguageDialog listDialog;
    private List<ListDialogResponse> listData;
    private DialogCallBackClickListener mCallBack;

    public LanguageDialogAdapter(LanguageDialog listDialog, List<ListDialogResponse> listData, DialogCallBackClickListener mCallBack) {
        this.listDialog = listDialog;
        this.listData = listData;
        this.mCallBack = mCallBack;
    }

    @Override
    public DialogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_dialog_lang_list, parent, false);
        return new DialogViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DialogViewHolder holder, int position) {
        holder.text1.setText(listData.get(position).getName());

        // Only "Y", in any case, shows the selected icon; every other value, including "N", shows
        // the unselected one. getSelected must not return null, or this throws.
        if (listData.get(position).getSelected().equalsIgnoreCase("Y"))  {
            holder.iv_select.setVisibility(View.VISIBLE);
                holder.iv_unselect.setVisibility(View.GONE);
        } else {
            holder.iv_select.setVisibility(View.GONE);
            holder.iv_unselect.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public class DialogViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView text1;
        ImageView iv_select, iv_unselect;

        public DialogViewHolder(View view) {
            super(view);
            text1 = (TextView) view.findViewById(R.id.tv_dialog_row);
            iv_select = (ImageView) view.findViewById(R.id.iv_select);
            iv_unselect = (ImageView) view.findViewById(R.id.iv_unselect);
            // The whole row is the tap target, so touching either the name or an icon selects the
            // entry.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition() returns RecyclerView.NO_POSITION (-1) while the row is not
            // bound to a position, and such taps are ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The callback receives the owning LanguageDialog, not this adapter, so a handler can
            // act on the dialog directly.
            mCallBack.onSelect(listDialog, position);
        }

    }
}
