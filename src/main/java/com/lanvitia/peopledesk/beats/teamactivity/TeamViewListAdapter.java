/*
 * Renders each activity of the list it is given as one row with its name, total amount, product
 * count and date. The adapter keeps the caller's list reference rather than a copy, and
 * getItemCount and onBindViewHolder read it on each call. The owner must therefore change that
 * list in place and then notify the adapter. Row taps go through ViewHolder.onClick to the
 * TeamViewCallBack set with setOnClickListener, identified by adapter position.
 */
package com.lanvitia.peopledesk.beats.teamactivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.beatstab.TeamViewListResponse;

import java.util.List;

public class TeamViewListAdapter extends RecyclerView.Adapter<TeamViewListAdapter.ViewHolder> {
    private List<TeamViewListResponse.Activity> activityList;
    private TeamViewCallBack teamViewCallBack;
    private Context context;

    public TeamViewListAdapter(Context context, List<TeamViewListResponse.Activity> activityList) {
        this.activityList = activityList;
        this.context=context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_team_view_list, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Replaces any earlier callback. Until this is called, taps are dropped by the null check in
     * onClick.
     */
    public void setOnClickListener(TeamViewCallBack teamViewCallBack){
        this.teamViewCallBack=teamViewCallBack;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TeamViewListResponse.Activity activity=activityList.get(position);

        holder.tv_activity_name.setText(activity.getActivityName());
        // String.valueOf makes text of the amount; a bare int handed to setText would be looked up
        // as a string resource id instead.
        holder.tv_total.setText(String.valueOf(activity.getTotalAmount()));
        holder.tv_total_products.setText(activity.getTotalProducts());
        holder.tv_date.setText(activity.getActivityDate());
    }

    public interface TeamViewCallBack {
        void onclick (int position);

    }

    @Override
    public int getItemCount() {
        return activityList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_activity_name,tv_total,tv_total_products,tv_date;

        public ViewHolder(@NonNull View item) {
            super(item);
            tv_activity_name = item.findViewById(R.id.tv_activity_name);
            tv_total = item.findViewById(R.id.tv_total);
            tv_total_products=item.findViewById(R.id.tv_total_products);
            tv_date=item.findViewById(R.id.tv_date);
            // The whole row is the tap target, handled by this holder.
            item.setOnClickListener(this);
        }



        @Override
        public void onClick(View v) {
            // getAdapterPosition returns NO_POSITION while the holder is being removed or a data
            // change is not yet laid out. Such taps are ignored instead of passing an invalid
            // index.
            if (teamViewCallBack != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                teamViewCallBack.onclick(getAdapterPosition());
            }
        }

    }
}
