/*
 * Binds quick-link entries to rows that show a title and either an animated Lottie icon or a
 * static image, and reports taps to a listener by adapter position. The host sets the listener
 * after construction. The adapter keeps the list it was given and reads items from it by position
 * on each bind.
 */
package com.lanvitia.peopledesk.dashboard.quicklink;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.utils.ImageUtils;

import java.util.List;

public class QuickLinkAdapter extends RecyclerView.Adapter<QuickLinkAdapter.ViewHolder> {
    private final List<QuickLinkModelResponse.QuickLink> list;
    private final Activity activity;
    /**
     * Must be set before any row is tapped, since the row click handler calls it directly.
     */
    private QuickLinkOnclickListener quickLinkOnclickListener;

    public QuickLinkAdapter(List<QuickLinkModelResponse.QuickLink> list, Activity activity) {
        this.list = list;
        this.activity = activity;

    }

    public void setQuickLinkOnclickListener(QuickLinkOnclickListener quickLinkOnclickListener) {
        this.quickLinkOnclickListener = quickLinkOnclickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(activity).inflate(R.layout.row_quick_link, parent, false);
        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_quick_link_name.setText(list.get(position).getTitle());

        // Lottie icons are animated, others are loaded as images
        if (list.get(position).getIcon().endsWith(".lottie")) {
            // Both views are toggled on every bind because a recycled holder may last have shown
            // the other kind of icon. The suffix match is case-sensitive, so an icon ending in
            // .LOTTIE goes to the image loader.
            holder.lav_options.setVisibility(View.VISIBLE);
            holder.fab_options.setVisibility(View.GONE);
            holder.lav_options.setAnimationFromUrl(list.get(position).getIcon());
        } else {
            holder.lav_options.setVisibility(View.GONE);
            holder.fab_options.setVisibility(View.VISIBLE);
            ImageUtils.loadImage(activity, holder.fab_options, (list.get(position).getIcon()), false, false);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView fab_options;
        LottieAnimationView lav_options;
        TextView tv_quick_link_name;
        LinearLayout rl_parent;

        public ViewHolder(View itemView) {
            super(itemView);
            fab_options = itemView.findViewById(R.id.fab_options);
            lav_options = itemView.findViewById(R.id.lav_options);
            tv_quick_link_name = itemView.findViewById(R.id.tv_quick_link_name);
            rl_parent = itemView.findViewById(R.id.rl_parent);
            // The click listener is attached once per holder and reads the position at tap time.
            // It skips NO_POSITION, which a row has while it is not bound to an item.
            rl_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION)
                        quickLinkOnclickListener.onClick(getAdapterPosition());
                }
            });

        }
    }

    /**
     * Receives only the position, and the receiver resolves the item from the list it supplied to
     * the adapter.
     */
    public interface QuickLinkOnclickListener {
        void onClick(int pos);
    }
}
