/*
 * Shows a grid or list of activities, each as an icon loaded from its URL and a title, and reports
 * a tap on the icon area to a CallBack with the item and its position. Items whose alignment type
 * is "DUMMY" take a position in the list but are hidden. The owner supplies the list and registers
 * the callback through setCallBack.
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

public class BeatRewampAdapter extends RecyclerView.Adapter<BeatRewampAdapter.ViewHolder> {

    private Activity context;
    private List<BeatRewampListResponse.ActivityList> activityLists;
    /**
     * Null until setCallBack is called; a tap reaches it without a null check, so it must be set
     * before rows can be tapped.
     */
    private CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public BeatRewampAdapter(Activity context, List<BeatRewampListResponse.ActivityList> activityLists) {
        this.context = context;
        this.activityLists = activityLists;
    }


    @Override
    public BeatRewampAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context)
                .inflate(R.layout.row_beat_rewamp_list, parent, false);
        return new BeatRewampAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BeatRewampAdapter.ViewHolder holder, final int position) {
        final BeatRewampListResponse.ActivityList activityList = activityLists.get(position);
        // A non-null alignment type is required. "DUMMY" items keep their slot in the list but
        // their content is hidden with GONE.
        if(activityList.getAlignmentType().equals("DUMMY")){
            holder.ll_parent.setVisibility(View.GONE);
        } else {
            // Visibility is set again for real items because holders are recycled and may come
            // from a hidden "DUMMY" row.
            holder.ll_parent.setVisibility(View.VISIBLE);
            ImageUtils.loadImage(context,holder.iv_icon,activityList.getActivityIcon(),false,false);
            holder.tv_title.setText(activityList.getName());
            holder.ll_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the item and the position it was bound at; a holder that is bound
                    // again gets a new listener with the new values.
                    callBack.onClick(activityList,position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return activityLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        TextView tv_title;
        LinearLayout ll_image, ll_parent;
        public ViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            ll_image = itemView.findViewById(R.id.ll_image);
            ll_parent = itemView.findViewById(R.id.ll_parent);
            tv_title = itemView.findViewById(R.id.tv_title);

        }
    }

    public interface CallBack {
        void onClick(BeatRewampListResponse.ActivityList activityList, int position);
    }
}
