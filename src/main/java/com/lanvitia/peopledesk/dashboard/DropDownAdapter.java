/*
 * Shows the options of a dropdown bot message as a list of rows, each with the option label and a
 * divider that is hidden under the last row. Labels containing ~, ? or + are mapped back (~ to =,
 * ? to /) and decrypted before display; other labels are shown unchanged. Taps go to the single
 * listener registered through SetOnItemClickListener, which BotListAdapter uses to send the
 * selected option.
 */
package com.lanvitia.peopledesk.dashboard;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.utils.LanvitiaCipher;

import java.util.List;

public class DropDownAdapter extends RecyclerView.Adapter<DropDownAdapter.PoliciesViewHolder> {

    List<BotResponse.Option> options;
    Activity activity;

    /*Interface*/
    OnItemRecycleViewClickListener mListener;

    LanvitiaCipher lanvitiaCipher;

    public DropDownAdapter(Activity activity, List<BotResponse.Option> options) {
        this.activity = activity;
        this.options = options;
        lanvitiaCipher = new LanvitiaCipher();
    }

    @Override
    public PoliciesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_dialog_list, parent, false);
        return new DropDownAdapter.PoliciesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DropDownAdapter.PoliciesViewHolder holder, final int position) {
        /*Labels containing ~, ? or + are decrypted before display*/
        try
        {
            // Example: the label a~b is shown as the decryption of a=b, and a label without any of
            // the markers is shown as it is. If decryption throws, the stack trace is printed and
            // the recycled row keeps its old text.
            if (options.get(position).getLabel().contains("~") || options.get(position).getLabel().contains("?") || options.get(position).getLabel().contains("+"))
            {
                holder.tv_dialog_row.setText(
                        lanvitiaCipher.decryptForBot(
                                options.get(position)
                                        .getLabel()
                                        .replaceAll("~", "=")
                                        .replaceAll("\\?", "/")
                        )
                );
            }
            else
            {
                holder.tv_dialog_row.setText(options.get(position).getLabel());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        /*Hide divider for last position's item*/
        if (position == options.size()-1)
        {
            // The else branch matters for recycled holders: a holder that once showed the last row
            // would otherwise keep its divider hidden.
            holder.vw_divider.setVisibility(View.GONE);
        }
        else
        {
            holder.vw_divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces any earlier listener; taps made before this is called do nothing.
     */
    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.mListener = mItemClickListener;
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    public class PoliciesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_dialog_row;
        View vw_divider;

        public PoliciesViewHolder(View itemView) {
            super(itemView);
            tv_dialog_row = itemView.findViewById(R.id.tv_dialog_row);
            vw_divider = itemView.findViewById(R.id.vw_divider);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                // Passes the holder's current position, so it matches the options list at the
                // moment of the tap.
                mListener.onItemClick(itemView, getAdapterPosition());
            }
        }
    }

}
