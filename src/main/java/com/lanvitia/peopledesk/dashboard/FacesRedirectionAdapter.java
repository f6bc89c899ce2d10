/*
 * Lists sub-modules as tappable rows of icon, name and description, and hands the tapped
 * sub-module and its position to a listener supplied by the host screen. Binding reads
 * subModulesList by position; the listener is registered separately through setOnClickListener.
 */
package com.lanvitia.peopledesk.dashboard;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.beatstab.BeatRewampListResponse;
import com.lanvitia.peopledesk.utils.ImageUtils;

import java.util.List;

public class FacesRedirectionAdapter extends RecyclerView.Adapter<FacesRedirectionAdapter.ViewHolder> {

    private List<BeatRewampListResponse.SubModule> subModulesList;
    private Activity activity;
    private FacesRedirectionAdapter.OnClickListener onClickListener;

    public FacesRedirectionAdapter(List<BeatRewampListResponse.SubModule> subModulesList, Activity activity) {
        this.subModulesList = subModulesList;
        this.activity = activity;
    }

    /**
     * Must be called before any row is tapped, because the row click calls this listener without a
     * null check.
     */
    public void setOnClickListener(FacesRedirectionAdapter.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent so layout params apply, without attaching; RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.row_faces_redirection, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        ImageUtils.loadImage(activity, holder.iv_image, subModulesList.get(position).getActivityIcon(),
                false, false);

        holder.tv_name.setText(subModulesList.get(position).getName());
        holder.tv_desc.setText(subModulesList.get(position).getDescription());

        // A new click handler is attached on every bind and captures that bind's position, so a
        // rebound holder reports its new row.
        holder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onClick(subModulesList.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return subModulesList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_image, iv_arrow;
        TextView tv_name, tv_desc;
        LinearLayout ll_parent;

        public ViewHolder(View itemView) {
            super(itemView);

            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
            iv_arrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
            ll_parent = (LinearLayout) itemView.findViewById(R.id.ll_parent);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
        }
    }

    /**
     * Callback that receives the sub-module object and the position it was bound at.
     */
    public interface OnClickListener {
        void onClick(BeatRewampListResponse.SubModule subModule, int position);
    }
}
