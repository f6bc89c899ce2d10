/*
 * Shows a list of announcements as rows with subject, creation time, message and an optional
 * image, and opens a detail screen when a row is tapped. onCreateViewHolder inflates the row, the
 * view holder looks up its views once and registers itself as the row's click listener, and
 * onBindViewHolder fills those views from the list entry at the bound position. The adapter and
 * its holders share the activity and list given to the constructor, and clicks read that list at
 * the holder's current adapter position.
 */
package com.lanvitia.peopledesk.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.dashboard.AnnouncementsListResponce;
import com.lanvitia.peopledesk.utils.CleverTapAnalytics;
import com.lanvitia.peopledesk.utils.ImageUtils;

import java.util.List;

public class AnnouncementsAdapter extends RecyclerView.Adapter<AnnouncementsAdapter.AnnouncementsViewHolder> {

    private Activity context;
    /**
     * Kept by reference, so getItemCount, every bind and every click read this same list object.
     */
    private List<AnnouncementsListResponce.Response> responseList;

    public AnnouncementsAdapter(Activity context, List<AnnouncementsListResponce.Response> responseList) {
        this.context = context;
        this.responseList = responseList;
    }

    @Override
    public AnnouncementsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; passing
        // the parent still lets the row's layout params be resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_announcements, parent, false);
        return new AnnouncementsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AnnouncementsViewHolder holder, final int position) {

        final AnnouncementsListResponce.Response response = responseList.get(position);

        holder.tv_announ_header.setText("" + response.getSubject());
        holder.tv_announ_duration.setText(response.getCreatedAt());
        holder.tv_announ_descrip.setText("" + response.getMessage());

        // An empty image string hides the image view; rows are recycled, so the else branch must
        // set VISIBLE again on a view that an earlier bind hid.
        if (response.getAnnouncementImage().equals("")) {
            holder.iv_announ_descrip.setVisibility(View.GONE);
        } else {
            holder.iv_announ_descrip.setVisibility(View.VISIBLE);
            // Wait for layout so the measured width is known, then use a 2:1 aspect ratio
            holder.iv_announ_descrip.post(new Runnable() {
                @Override
                public void run() {
                    int	width  = holder.iv_announ_descrip.getMeasuredWidth();
                    // Integer division: a measured width of 1080 px gives a height of 540 px, and
                    // 1081 px also gives 540.
                    int height = width/2;

                    LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,height);
                    holder.iv_announ_descrip.setLayoutParams(params);

                    // The load happens inside the same posted task, after the new height has been
                    // applied.
                    ImageUtils.loadImage(context, holder.iv_announ_descrip, response.getAnnouncementImage(), false, false);
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return responseList.size();
    }

    /**
     * Not static, so onClick can reach the adapter's list and activity.
     */
    public class AnnouncementsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_announ_header, tv_announ_duration, tv_announ_descrip;
        ImageView iv_announ_descrip;

        public AnnouncementsViewHolder(View itemView) {
            super(itemView);

            tv_announ_header = (TextView) itemView.findViewById(R.id.tv_announ_header);
            tv_announ_duration = (TextView) itemView.findViewById(R.id.tv_announ_duration);
            tv_announ_descrip = (TextView) itemView.findViewById(R.id.tv_announ_descrip);
            iv_announ_descrip = (ImageView) itemView.findViewById(R.id.iv_announ_descrip);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's position at click time, which can differ from the
            // position it was bound with if items moved since.
            CleverTapAnalytics.setClickAnnouncementsEvent("Announcement List", responseList.get(getAdapterPosition()).getSubject(),
                    "announcement_detail");
            Intent intent = new Intent(context, AnnouncementDetailsActivity.class);
            intent.putExtra("ANNOUNCEMENT_ID", responseList.get(getAdapterPosition()).getId());
            context.startActivity(intent);
        }
    }
}
