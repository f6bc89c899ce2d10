/*
 * Lists the quick-reply choices of one bot message as tappable rows, each showing the reply title
 * and a divider that is hidden under the last row. Titles containing ~, ? or + are mapped back (~
 * to =, ? to /) and decrypted before display. A tap is reported through the listener registered
 * with SetOnItemClickListener, which BotListAdapter uses to send the choice to BotActivity.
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

public class BotQuickLinksAdapter extends RecyclerView.Adapter<BotQuickLinksAdapter.BotQuickLinksViewHolder> {

    List<BotResponse.QuickReply> options;
    Activity activity;

    /*Interface*/
    OnItemRecycleViewClickListener mListener;

    LanvitiaCipher lanvitiaCipher;

    public BotQuickLinksAdapter(Activity activity, List<BotResponse.QuickReply> options) {
        this.activity = activity;
        this.options = options;
        lanvitiaCipher = new LanvitiaCipher();
    }

    @Override
    public BotQuickLinksViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_bot_quick_links, parent, false);
        return new BotQuickLinksAdapter.BotQuickLinksViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BotQuickLinksAdapter.BotQuickLinksViewHolder holder, final int position) {
        /*Title*/
        try
        {
            // Same marker rule as the other adapters. If decryption throws, the stack trace is
            // printed and the recycled text view keeps its previous title.
            if (options.get(position).getTitle().contains("~") || options.get(position).getTitle().contains("?") || options.get(position).getTitle().contains("+"))
            {
                holder.tv_quick_links_title.setText(
                        lanvitiaCipher.decryptForBot(
                                options.get(position)
                                        .getTitle()
                                        .replaceAll("~", "=")
                                        .replaceAll("\\?", "/")
                        )
                );
            }
            else
            {
                holder.tv_quick_links_title.setText(options.get(position).getTitle());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        /*Hide divider for last position's item*/
        if (position == options.size()-1)
        {
            // With 3 replies, rows 0 and 1 keep their divider and row 2 hides it. The else branch
            // restores the divider on holders recycled from a last row.
            holder.vw_divider.setVisibility(View.GONE);
        }
        else
        {
            holder.vw_divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only one listener is kept, and a later call replaces it; until one is set, taps do nothing.
     */
    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.mListener = mItemClickListener;
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    public class BotQuickLinksViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_quick_links_title;
        View vw_divider;

        public BotQuickLinksViewHolder(View itemView) {
            super(itemView);
            tv_quick_links_title = itemView.findViewById(R.id.tv_quick_links_title);
            vw_divider = itemView.findViewById(R.id.vw_divider);
            // The holder itself handles clicks on the whole row.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                // Reports the row view and the holder's current adapter position, not an index
                // captured at bind time.
                mListener.onItemClick(itemView, getAdapterPosition());
            }
        }
    }

}
