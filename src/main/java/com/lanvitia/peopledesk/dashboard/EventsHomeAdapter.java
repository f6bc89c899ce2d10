/*
 * Feeds the dashboard's events section: each entry of mainDataList becomes one card with an event
 * image, name, message, a "+N" count badge and up to three member avatars, and tapping a card
 * opens EventsActivity for that entry's event type. onCreateViewHolder inflates the row, and
 * EventsViewHolder looks up its views and paints the fixed backgrounds once. onBindViewHolder then
 * fills a reused holder for a position, setting every visibility and margin it touches so a
 * recycled row never keeps an earlier row's layout. The adapter and its inner holder share the
 * activity and the list; the click handler reads the list by adapter position.
 */
package com.lanvitia.peopledesk.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.events.EventsActivity;
import com.lanvitia.peopledesk.models.dashboard.DashboardResult;
import com.lanvitia.peopledesk.utils.DeviceUtils;
import com.lanvitia.peopledesk.utils.ImageUtils;

import java.util.List;

public class EventsHomeAdapter extends RecyclerView.Adapter<EventsHomeAdapter.EventsViewHolder> {

    private Activity activity;
    /**
     * Read by position in onBindViewHolder, getItemCount and the holder's click handler; the
     * adapter keeps the caller's list reference, so changes to it need a matching notify call on
     * the adapter.
     */
    private List<DashboardResult.MainData> mainDataList;

    public EventsHomeAdapter(Activity activity, List<DashboardResult.MainData> mainDataList) {
        this.activity = activity;
        this.mainDataList = mainDataList;
    }

    @NonNull
    @Override
    public EventsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_home_inner_events, parent, false);
        EventsViewHolder eventsViewHolder = new EventsViewHolder(view);
        return eventsViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull EventsViewHolder holder, int position) {
        DashboardResult.MainData mainData = mainDataList.get(position);

        ImageUtils.loadImage(activity, holder.iv_sub_events, mainData.getIcon(),
                false, true);

        ImageUtils.loadImage(activity, holder.iv_icon, mainData.getIconBg(),
                false, true);

        // Margins are set on every bind, not only for birthdays, because a recycled holder would
        // otherwise keep the -10 bottom offset from a birthday row. The name match ignores case,
        // so "Upcoming Birthdays" matches. Birthday rows get a right offset of -1 and a bottom
        // offset of -10, each passed through DeviceUtils.dp2px; other rows get only the -1 right
        // offset.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                holder.iv_icon.getLayoutParams();
        if (mainData.getName().toLowerCase().contains("birthday"))
            params.setMargins(0, 0,
                    (int) DeviceUtils.dp2px(activity, -1),
                    (int) DeviceUtils.dp2px(activity, -10));
        else
            params.setMargins(0, 0,
                    (int) DeviceUtils.dp2px(activity, -1), 0);
        holder.iv_icon.setLayoutParams(params);


        holder.tv_user_name.setText(mainData.getName());
        holder.tv_desc.setText(mainData.getDisplayMessage());

        // A count of "5" shows "+5"; an empty string or "0" hides the badge. getDisplayCount must
        // be non-null here, since isEmpty is called on it directly.
        if (!mainData.getDisplayCount().isEmpty() && !mainData.getDisplayCount().equals("0")) {
            holder.tv_count.setVisibility(View.VISIBLE);
            holder.tv_count.setText("+" + mainData.getDisplayCount());
        } else {
            holder.tv_count.setVisibility(View.GONE);
        }

        // Exactly one member: show the single-person block with full name and role, and hide the
        // description and the second and third avatar slots.
        if (mainData.getData().size() == 1) {

            holder.ll_single.setVisibility(View.VISIBLE);
            holder.rl_user_2.setVisibility(View.GONE);
            holder.rl_user_3.setVisibility(View.GONE);
            holder.rl_user_1.setVisibility(View.VISIBLE);
            holder.tv_desc.setVisibility(View.GONE);

            // An empty picture URL falls back to an initial on an oval tinted with the member's
            // colour code, which gets a '#' prefix, so a code of FF8800 becomes #FF8800.
            // Color.parseColor throws IllegalArgumentException if the result is not a valid
            // colour.
            if (mainData.getData().get(0).getProfilePicture().isEmpty()) {
                holder.tv_user_1.setVisibility(View.VISIBLE);
                holder.img_user_1.setVisibility(View.GONE);

                GradientDrawable gd = new GradientDrawable();
                gd.setShape(GradientDrawable.OVAL);
                gd.setColor(Color.parseColor("#" + mainData.getData().get(0).getColorCode()));
                holder.tv_user_1.setBackground(gd);

                // Uses the first character after trimming, so " Name" shows "N". The name needs at
                // least one non-space character, or subSequence throws.
                holder.tv_user_1.setText(
                        mainData.getData().get(0).getName().trim().subSequence(0, 1));
            } else {
                holder.tv_user_1.setVisibility(View.GONE);
                holder.img_user_1.setVisibility(View.VISIBLE);
                ImageUtils.loadImage(activity, holder.img_user_1, mainData.getData().get(0).getProfilePicture(),
                        false, false);
            }

            holder.tv_name.setText(mainData.getData().get(0).getName());
            holder.tv_designation.setText(mainData.getData().get(0).getRoleName());
        } else if (mainData.getData().size() > 0) {
            holder.tv_desc.setVisibility(View.VISIBLE);
            holder.ll_single.setVisibility(View.GONE);
            holder.rl_user_1.setVisibility(View.VISIBLE);

            if (mainData.getData().get(0).getProfilePicture().isEmpty()) {
                holder.tv_user_1.setVisibility(View.VISIBLE);
                holder.img_user_1.setVisibility(View.GONE);

                GradientDrawable gd = new GradientDrawable();
                gd.setShape(GradientDrawable.OVAL);
                gd.setColor(Color.parseColor("#" + mainData.getData().get(0).getColorCode()));
                holder.tv_user_1.setBackground(gd);

                holder.tv_user_1.setText(mainData.getData().get(0).getName().subSequence(0, 1));
            } else {
                holder.tv_user_1.setVisibility(View.GONE);
                holder.img_user_1.setVisibility(View.VISIBLE);
                ImageUtils.loadImage(activity, holder.img_user_1, mainData.getData().get(0).getProfilePicture(),
                        false, false);
            }

            // The second and third slots each set their own visibility, so a recycled row that
            // showed three avatars drops the extra ones when it is rebound with fewer.
            if (mainData.getData().size() > 1) {
                holder.rl_user_2.setVisibility(View.VISIBLE);
                if (mainData.getData().get(1).getProfilePicture().isEmpty()) {
                    holder.tv_user_2.setVisibility(View.VISIBLE);
                    holder.img_user_2.setVisibility(View.GONE);

                    GradientDrawable gd = new GradientDrawable();
                    gd.setShape(GradientDrawable.OVAL);
                    gd.setColor(Color.parseColor("#" + mainData.getData().get(1).getColorCode()));
                    holder.tv_user_2.setBackground(gd);

                    holder.tv_user_2.setText(mainData.getData().get(1).getName().subSequence(0, 1));
                } else {
                    holder.tv_user_2.setVisibility(View.GONE);
                    holder.img_user_2.setVisibility(View.VISIBLE);
                    ImageUtils.loadImage(activity, holder.img_user_2, mainData.getData().get(1).getProfilePicture(),
                            false, false);
                }
            } else {
                holder.rl_user_2.setVisibility(View.GONE);
                holder.rl_user_3.setVisibility(View.GONE);
            }

            if (mainData.getData().size() > 2) {
                holder.rl_user_3.setVisibility(View.VISIBLE);
                if (mainData.getData().get(2).getProfilePicture().isEmpty()) {
                    holder.tv_user_3.setVisibility(View.VISIBLE);
                    holder.img_user_3.setVisibility(View.GONE);

                    GradientDrawable gd = new GradientDrawable();
                    gd.setShape(GradientDrawable.OVAL);
                    gd.setColor(Color.parseColor("#" + mainData.getData().get(2).getColorCode()));
                    holder.tv_user_3.setBackground(gd);

                    holder.tv_user_3.setText(mainData.getData().get(2).getName().subSequence(0, 1));
                } else {
                    holder.tv_user_3.setVisibility(View.GONE);
                    holder.img_user_3.setVisibility(View.VISIBLE);
                    ImageUtils.loadImage(activity, holder.img_user_3, mainData.getData().get(2).getProfilePicture(),
                            false, false);
                }
            } else {
                holder.rl_user_3.setVisibility(View.GONE);
            }
        } else {
            // No members: hide every avatar slot, the single-person block and the description,
            // which leaves the icon, name and count badge.
            holder.rl_user_1.setVisibility(View.GONE);
            holder.rl_user_2.setVisibility(View.GONE);
            holder.rl_user_3.setVisibility(View.GONE);
            holder.tv_desc.setVisibility(View.GONE);
            holder.ll_single.setVisibility(View.GONE);
        }

        // Only the last row hides its divider. With four items, position 3 hides it and positions
        // 0 to 2 show it. Both states are set because holders are reused across positions.
        if (position == getItemCount() - 1)
            holder.vw_divider.setVisibility(View.GONE);
        else
            holder.vw_divider.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return mainDataList.size();
    }

    /**
     * A non-static inner class, so it can use the adapter's activity for colours and the adapter's
     * list for clicks. It is also the click listener for its whole row.
     */
    class EventsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tv_user_name, tv_desc, tv_count, tv_name, tv_designation, tv_user_1,
                tv_user_2, tv_user_3;
        private ImageView img_user_1, img_user_2, img_user_3, iv_sub_events, iv_icon;
        private RelativeLayout rl_user_1, rl_user_2, rl_user_3;
        RelativeLayout rl_parent;
        LinearLayout ll_single;
        View vw_divider;

        public EventsViewHolder(@NonNull View v) {
            super(v);
            this.tv_user_name = (TextView) v.findViewById(R.id.tv_user_name);
            this.tv_desc = (TextView) v.findViewById(R.id.tv_desc);
            this.tv_count = (TextView) v.findViewById(R.id.tv_count);
            this.img_user_1 = (ImageView) v.findViewById(R.id.img_user_1);
            this.img_user_2 = (ImageView) v.findViewById(R.id.img_user_2);
            this.img_user_3 = (ImageView) v.findViewById(R.id.img_user_3);
            this.ll_single = (LinearLayout) v.findViewById(R.id.ll_single);
            this.tv_name = (TextView) v.findViewById(R.id.tv_name);
            this.tv_designation = (TextView) v.findViewById(R.id.tv_designation);
            this.vw_divider = v.findViewById(R.id.vw_divider);
            this.rl_parent = (RelativeLayout) v.findViewById(R.id.rl_parent);
            this.iv_sub_events = (ImageView) v.findViewById(R.id.iv_sub_events);
            this.iv_icon = (ImageView) v.findViewById(R.id.iv_icon);
            this.tv_user_1 = (TextView) v.findViewById(R.id.tv_user_1);
            this.tv_user_2 = (TextView) v.findViewById(R.id.tv_user_2);
            this.tv_user_3 = (TextView) v.findViewById(R.id.tv_user_3);
            this.rl_user_1 = (RelativeLayout) v.findViewById(R.id.rl_user_1);
            this.rl_user_2 = (RelativeLayout) v.findViewById(R.id.rl_user_2);
            this.rl_user_3 = (RelativeLayout) v.findViewById(R.id.rl_user_3);

            // The listener is set once per holder rather than on every bind; onClick looks up the
            // current row from the adapter position.
            v.setOnClickListener(this);

            // The count badge gets an oval fill and the card a white rectangle with a 30 px corner
            // radius. These never vary by row, so they are set once at creation rather than in
            // onBindViewHolder.
            GradientDrawable gd2 = new GradientDrawable();
            gd2.setShape(GradientDrawable.OVAL);
            gd2.setColor(ContextCompat.getColor(activity, R.color.app_activity_background));
            this.tv_count.setBackground(gd2);

            GradientDrawable gd3 = new GradientDrawable();
            gd3.setShape(GradientDrawable.RECTANGLE);
            gd3.setColor(ContextCompat.getColor(activity, R.color.white));
            gd3.setCornerRadius(30);
            this.rl_parent.setBackground(gd3);

        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns NO_POSITION (-1) when the holder is no longer bound to an
            // item, for example during a pending removal. Returning early avoids reading index -1
            // from the list.
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION)
                return;
            Intent i = new Intent(activity, EventsActivity.class);
            // The event type is sent as a string under EVENT_TYPE for EventsActivity to read.
            i.putExtra("EVENT_TYPE", mainDataList.get(pos).getEventType().toString());
            activity.startActivity(i);
        }
    }
}
