/*
 * Binds attendance detail entries into a RecyclerView with two row kinds, chosen from each entry's
 * type. A plain row shows a title and a value. A "multiple_shift" row inflates one selectable chip
 * per shift in the entry's typeData. Chip taps go, with the chip's index, to the listener set
 * through SetOnItemClickListener. A plain row keyed location_tracker_map shows an icon that opens
 * the entry's URL in a web view activity. Every bind reads its entry from the list at the holder's
 * current adapter position.
 */
package com.lanvitia.peopledesk.mytab;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.WebViewForAUrl;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.dashboard.AttendanceYouResponce;
import com.lanvitia.peopledesk.utils.ImageUtils;

import java.util.List;

public class MyAttendanceDetailListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is stored by reference. getItemCount and every bind read it directly.
     */
    private List<AttendanceYouResponce.AttendanceDetail.Description> attendanceDetails;
    private Activity activity;

    public class LeavesViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_value;
        ImageView ivIcon;

        public LeavesViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_value = itemView.findViewById(R.id.tv_value);
            ivIcon = itemView.findViewById(R.id.ivIcon);
        }
    }

    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private final int TYPE_NORMAL = 0;
    private final int TYPE_SHIFT = 1;

    public class ShiftViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_parent;

        public ShiftViewHolder(View itemView) {
            super(itemView);
            ll_parent = itemView.findViewById(R.id.ll_parent);
        }
    }


    /**
     * Receives chip taps. It stays null until SetOnItemClickListener is called; before that, a
     * tap's exception is caught and printed.
     */
    OnItemRecycleViewClickListener mItemClickListener;

    public MyAttendanceDetailListAdapter(Activity activity, List<AttendanceYouResponce.AttendanceDetail.Description> pendingLists) {
        this.activity = activity;
        this.attendanceDetails = pendingLists;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SHIFT) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_attendance_details_shift, parent, false);
            return new ShiftViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_attendance_details, parent, false);
            return new LeavesViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rHolder, final int position) {
        // The type is recomputed from the holder's current position rather than from the position
        // argument.
        if (getItemViewType(rHolder.getAbsoluteAdapterPosition()) == TYPE_SHIFT) {
            final ShiftViewHolder holder = (ShiftViewHolder) rHolder;
            // Clearing comes first because holders are recycled; without it, chips from an earlier
            // entry would pile up.
            holder.ll_parent.removeAllViews();
            holder.ll_parent.removeAllViewsInLayout();
            for (int i = 0; i < attendanceDetails.get(holder.getAbsoluteAdapterPosition()).getTypeData().size(); i++) {
                View child = LayoutInflater.from(activity).inflate(R.layout.row_attendance_details_shift_row, null);
                TextView tv_title = child.findViewById(R.id.tv_title);
                LinearLayout ll_sub_parent = child.findViewById(R.id.ll_sub_parent);

                tv_title.setText(attendanceDetails.get(holder.getAbsoluteAdapterPosition()).getTypeData().get(i).getTitle());

                // A selected flag of "Y", in any case, gives a filled green chip with white text.
                // Any other value gives an outlined chip: white fill, 2 px green stroke and green
                // text.
                if (attendanceDetails.get(holder.getAbsoluteAdapterPosition()).getTypeData().get(i).getSelectedFlag().equalsIgnoreCase("Y")) {
                    tv_title.setTextColor(Color.WHITE);

                    // mutate() gives this chip its own drawable state, so recoloring it does not
                    // change other users of the same resource.
                    GradientDrawable drawable = (GradientDrawable) activity.getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic).mutate();
                    drawable.setColor(ContextCompat.getColor(activity, R.color.new_green));
                    drawable.setStroke(0, Color.parseColor("#FFFFFF"));
                    drawable.setCornerRadius(12);
                    ll_sub_parent.setBackground(drawable);

                } else {

                    tv_title.setTextColor(ContextCompat.getColor(activity, R.color.new_green));

                    GradientDrawable drawable = (GradientDrawable) activity.getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic).mutate();
                    drawable.setColor(ContextCompat.getColor(activity, R.color.white));
                    drawable.setStroke(2, ContextCompat.getColor(activity, R.color.new_green));
                    drawable.setCornerRadius(12);
                    ll_sub_parent.setBackground(drawable);
                }

                // The index is captured per chip, so the listener gets the shift's position within
                // typeData, not the row position.
                int index = i;
                ll_sub_parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            mItemClickListener.onItemClick(child, index);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                holder.ll_parent.addView(child);

            }

        } else {
            LeavesViewHolder holder = (LeavesViewHolder) rHolder;
            holder.tv_title.setText(attendanceDetails.get(holder.getAbsoluteAdapterPosition()).getTitle());
            holder.tv_value.setText(attendanceDetails.get(holder.getAbsoluteAdapterPosition()).getValue());

            // Only location_tracker_map shows the icon. The else branch hides it again because a
            // recycled holder may still be showing it.
            if (attendanceDetails.get(holder.getAbsoluteAdapterPosition()).getKey().equals("location_tracker_map")) {
                holder.ivIcon.setVisibility(View.VISIBLE);
                ImageUtils.loadImage(activity, holder.ivIcon, attendanceDetails.get(holder.getAbsoluteAdapterPosition()).getIcon(), false, false);
                holder.ivIcon.setOnClickListener(v -> {
                    Intent intent = new Intent(activity, WebViewForAUrl.class);
                    // The URL is read at tap time from the holder's current position, so it
                    // follows the row if the list has shifted.
                    intent.putExtra("URL", attendanceDetails.get(holder.getAbsoluteAdapterPosition()).getUrl());
                    activity.startActivity(intent);
                });
            } else {
                holder.ivIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return attendanceDetails.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Calling equals on the constant means a null type counts as a normal row.
        if ("multiple_shift".equals(attendanceDetails.get(position).getType()))
            return TYPE_SHIFT;
        else
            return TYPE_NORMAL;
    }


    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
