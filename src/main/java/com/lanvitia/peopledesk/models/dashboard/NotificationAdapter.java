/*
 * Binds a list of ListNotification items to rows inflated from row_notification in a RecyclerView.
 * onCreateViewHolder inflates a row, and AttendanceViewHolder looks up its views once.
 * onBindViewHolder then fills those views from the item at that position: it shows read state
 * through marker visibility and background color, and loads the item image through ImageUtils. Row
 * taps go through the holder's onClick to an optional listener set with SetOnItemClickListener.
 * The list is kept by reference, so binding and getItemCount reflect whatever the caller's list
 * holds at the time of the call.
 */
package com.lanvitia.peopledesk.models.dashboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.dashboard.NotificationActivity;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.dashboard.NotificationListResponce.ListNotification;
import com.lanvitia.peopledesk.utils.ImageUtils;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.AttendanceViewHolder> {

    /**
     * Used as the Context for both color lookup and image loading.
     */
    private NotificationActivity context;


    private OnItemRecycleViewClickListener clickListener;

    private List<ListNotification> mListNotifications;


    public NotificationAdapter(NotificationActivity context, List<ListNotification> mListNotifications) {
        this.context = context;
        this.mListNotifications = mListNotifications;
    }

    @NonNull
    @Override
    public AttendanceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself; parent is still passed
        // so the row's layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_notification, parent, false);
        return new AttendanceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AttendanceViewHolder holder, int position) {
        ListNotification notification = mListNotifications.get(position);
        // A read flag of 1 shows the marker with the notification_select background, and any other
        // value hides it and uses white. Both branches set both properties because a recycled
        // holder would otherwise keep the previous row's state. INVISIBLE keeps the marker's
        // space, so the layout does not shift between rows.
        if (notification.getReadFlag() == 1) {
            //Visible
            holder.tv_act_notification_notread.setVisibility(View.VISIBLE);
            holder.ll_parent.setBackgroundColor(ContextCompat.getColor(context, R.color.notification_select));
        } else {
            //Invisible
            holder.tv_act_notification_notread.setVisibility(View.INVISIBLE);
            holder.ll_parent.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
        // Concatenating with "" makes setText receive a String whatever type each getter returns.
        holder.tv_act_notification_title.setText(notification.getTitle() + "");
        holder.tv_act_notification_desc.setText(notification.getBody() + "");
        holder.tv_act_notification_duriation.setText(notification.getDate_format() + "");

        ImageUtils.loadImage(context, holder.iv_act_notification_status, notification.getImage(), false, true);

    }


    public class AttendanceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tv_act_notification_notread, tv_act_notification_title, tv_act_notification_desc, tv_act_notification_duriation;
        private ImageView iv_act_notification_status;
        LinearLayout ll_parent;

        public AttendanceViewHolder(final View itemView) {
            super(itemView);
            tv_act_notification_notread = (TextView) itemView.findViewById(R.id.tv_act_notification_notread);
            tv_act_notification_title = (TextView) itemView.findViewById(R.id.tv_act_notification_title);
            tv_act_notification_desc = (TextView) itemView.findViewById(R.id.tv_act_notification_desc);
            tv_act_notification_duriation = (TextView) itemView.findViewById(R.id.tv_act_notification_duriation);
            iv_act_notification_status = (ImageView) itemView.findViewById(R.id.iv_act_notification_status);
            ll_parent = (LinearLayout) itemView.findViewById(R.id.ll_parent);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener is read at click time, so setting it after rows are bound still takes
            // effect. NO_POSITION is skipped because a row that is being removed or not yet laid
            // out has no valid index to report.
            if (clickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                clickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * Passing null turns off click delivery, since onClick checks for null before calling.
     */
    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.clickListener = mItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mListNotifications.size();
    }
}
