/*
 * Binds approval entries into a row layout that holds both a list variant and a grid card, and
 * shows one of them based on the mode string given at construction. The adapter keeps the caller's
 * list by reference. A fragment that clears and refills that list and then calls
 * notifyDataSetChanged is what produces new rows. Each holder looks up its views once, and each
 * bind only changes their visibility, text, colours and padding. Tapping a row reads the entry at
 * the holder's current position and passes its fields to ProjectUtils.redirectApproveOnBehalf.
 */
package com.lanvitia.peopledesk.teamleader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.utils.ProjectUtils;

import java.util.List;

public class TLGridAdapter extends RecyclerView.Adapter<TLGridAdapter.ApprovalsViewHolder> {


    // Store the context for easy access
    private final TeamLeaderActivity teamLeaderActivity;
    /**
     * Held by reference, not copied, so refills done by the owning fragment show up here once it
     * notifies the adapter.
     */
    private final List<ApprovalTypeListResponse.Approval> mTlActivityList;
    /**
     * Only the exact, case-sensitive value "list" selects the list variant in onBindViewHolder;
     * any other value, such as "grid", selects the card.
     */
    private final String viewType;
    private final String type;

    public TLGridAdapter(TeamLeaderActivity teamLeaderActivity, List<ApprovalTypeListResponse.Approval> mTlActivityList, String viewType, String type) {
        this.teamLeaderActivity = teamLeaderActivity;
        this.mTlActivityList = mTlActivityList;
        this.viewType = viewType;
        this.type = type;
    }

    // Usually involves inflating a layout from XML and returning the holder
    @NonNull
    @Override
    public TLGridAdapter.ApprovalsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.row_tl_grid, null);
        ApprovalsViewHolder viewHolder = new ApprovalsViewHolder(view);
        return viewHolder;
    }

    // Involves populating data into the item through holder
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull TLGridAdapter.ApprovalsViewHolder viewHolder, int position) {

        // Both variants live in the same inflated row, so every bind sets both visibilities rather
        // than relying on the layout's defaults.
        if (viewType.equals("list")) {
            viewHolder.cv_grid.setVisibility(View.GONE);
            viewHolder.ll_list.setVisibility(View.VISIBLE);
            viewHolder.tv_count.setText("" + mTlActivityList.get(position).getCount());
            viewHolder.tv_title_list.setText(mTlActivityList.get(position).getTitle());
            // A zero count is drawn in the divider colour and any other count in the red text
            // colour; for example 0 gives divider and 3 gives red.
            if(mTlActivityList.get(position).getCount()==0){
                viewHolder.tv_count.setTextColor(ContextCompat.getColor(teamLeaderActivity,R.color.app_divider));
            }else {
                viewHolder.tv_count.setTextColor(ContextCompat.getColor(teamLeaderActivity,R.color.w_text_red_landing));
            }
            // The cast requires the count view's background to be a shape drawable. It is
            // recoloured in place on every bind with a fixed light fill and a 2-pixel stroke in
            // the divider colour.
            final GradientDrawable drawable = (GradientDrawable) viewHolder.tv_count.getBackground();
            drawable.setColor(Color.parseColor("#f7f9fc"));
            drawable.setStroke(2, ContextCompat.getColor(teamLeaderActivity,R.color.app_divider));

        } else {
            viewHolder.cv_grid.setVisibility(View.VISIBLE);
            viewHolder.ll_list.setVisibility(View.GONE);

            // An empty icon string chooses the coloured count badge; any other value is treated as
            // an image reference and loaded into iv_icon.
            if (mTlActivityList.get(position).getIcon().equals("")) {
                viewHolder.ll_no_image.setVisibility(View.VISIBLE);
                viewHolder.ll_image.setVisibility(View.GONE);

                viewHolder.tv_approvals_count.setText("" + mTlActivityList.get(position).getCount());
                viewHolder.tv_approvals_title.setText(mTlActivityList.get(position).getTitle());
                viewHolder.tv_approvals_descp.setText(mTlActivityList.get(position).getTitle());
                // A fresh drawable is built from the background state captured in the holder and
                // then mutated, so tinting this row's badge does not alter the state other rows
                // draw from. When no colour is given, the copy keeps the layout's original fill.
                final GradientDrawable drawable = (GradientDrawable) viewHolder.countBackground.newDrawable(teamLeaderActivity.getResources()).mutate();
                if (mTlActivityList.get(position).getColor() != null &&
                        !mTlActivityList.get(position).getColor().equals("")) {
                    // The colour arrives without a leading hash, so one is prepended; for example
                    // "1e88e5" becomes "#1e88e5" for Color.parseColor.
                    drawable.setColor(Color.parseColor("#" + mTlActivityList.get(position).getColor()));
                }
                viewHolder.tv_approvals_count.setBackground(drawable);
            } else {
                viewHolder.ll_no_image.setVisibility(View.GONE);
                viewHolder.ll_image.setVisibility(View.VISIBLE);
                viewHolder.tv_title.setText(mTlActivityList.get(position).getTitle());
                ImageUtils.loadImage(teamLeaderActivity, viewHolder.iv_icon, mTlActivityList.get(position).getIcon(), false, false);
            }

            // Paddings are converted from dp so the gutters keep the same physical size across
            // screen densities.
            int left_px = NativeUtils.convertDpToPx(teamLeaderActivity, 15);
            int right_px = NativeUtils.convertDpToPx(teamLeaderActivity, 15);
            int left_padding_px = NativeUtils.convertDpToPx(teamLeaderActivity, 10);
            int vertical_px = NativeUtils.convertDpToPx(teamLeaderActivity, 6);

            // In a two-column grid, even positions sit in the left column and odd ones in the
            // right, so the left item's 10dp inner padding is the only gap between columns. For
            // example, position 4 gets 15dp left and 10dp right, while position 3 gets 0 left and
            // 15dp right.
            if (position % 2 == 0) {
                viewHolder.ll_parent.setPadding(left_px, vertical_px, left_padding_px, vertical_px);
            } else {
                viewHolder.ll_parent.setPadding(0, vertical_px, right_px, vertical_px);
            }
        }
    }

    // Return the total count of items
    @Override
    public int getItemCount() {
        return mTlActivityList.size();
    }

    /**
     * Holds the views for both row variants and registers itself as the click listener of its row.
     */
    public class ApprovalsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout ll_parent, ll_no_image, ll_image;
        ImageView iv_icon;

        TextView tv_approvals_count, tv_approvals_title, tv_approvals_descp, tv_title,tv_count,tv_title_list;

        LinearLayout ll_list;
        CardView cv_grid;
        Drawable.ConstantState countBackground;

        public ApprovalsViewHolder(@NonNull View itemView) {
            super(itemView);

            ll_parent = (LinearLayout) itemView.findViewById(R.id.ll_parent);
            ll_no_image = (LinearLayout) itemView.findViewById(R.id.ll_no_image);
            ll_image = (LinearLayout) itemView.findViewById(R.id.ll_image);
            tv_approvals_count = (TextView) itemView.findViewById(R.id.tv_approvals_count);
            // Captured right after lookup, before any bind replaces the background, so every later
            // bind derives its badge from the layout's original shape.
            countBackground = tv_approvals_count.getBackground().getConstantState();
            tv_approvals_title = (TextView) itemView.findViewById(R.id.tv_approvals_title);
            tv_approvals_descp = (TextView) itemView.findViewById(R.id.tv_approvals_descp);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
            tv_title_list = (TextView) itemView.findViewById(R.id.tv_title_list);
            ll_list = (LinearLayout) itemView.findViewById(R.id.ll_list);
            cv_grid = (CardView) itemView.findViewById(R.id.cv_grid);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A holder can have no position while its row is being removed or rebound; such a tap
            // is ignored instead of indexing the list with NO_POSITION (-1).
            if (getAbsoluteAdapterPosition() != RecyclerView.NO_POSITION) {
                // The position is read again for each field, and the first argument is always an
                // empty string.
                ProjectUtils.redirectApproveOnBehalf(teamLeaderActivity,"", mTlActivityList.get(getAbsoluteAdapterPosition()).getType(),
                        mTlActivityList.get(getAbsoluteAdapterPosition()).getTitle(),
                        mTlActivityList.get(getAbsoluteAdapterPosition()).getImOffSetupId(),
                        mTlActivityList.get(getAbsoluteAdapterPosition()).getTabList(),
                        mTlActivityList.get(getAbsoluteAdapterPosition()).getRedirectUrl());
            }
        }
    }


}
