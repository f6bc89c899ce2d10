/*
 * Binds menu entries to cards in a RecyclerView, showing either a real menu item or a blank
 * placeholder, chosen by getItemViewType from the entry's type. Real items get their icon loaded,
 * a title run through LangUtils.checkLangKey, and a click handler. That handler passes the view
 * and the bound position to the listener set with SetOnItemClickListener. Entries of type dummy
 * reuse the same row layout with the real content hidden.
 */
package com.lanvitia.peopledesk.dashboard;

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
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.tl_activitys.MenuListResponse;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.LangUtils;

import java.util.List;

public class MyFragmentAdapter extends RecyclerView.Adapter<MyFragmentAdapter.ApprovalsViewHolder>  {
    private DashboardActivity context;
    private List<MenuListResponse.MenuArray> mTlActivityList;
    OnItemRecycleViewClickListener mItemClickListener;

    private final int TYPE_DUMMY = 0;

    /**
     * An inner class so it can use the adapter's context for the icon background colour; the real
     * and placeholder cards share one white rounded drawable.
     */
    public class ApprovalsViewHolder  extends RecyclerView.ViewHolder  {

        ImageView iv_icon;
        TextView tv_title;
        LinearLayout ll_profile_common, ll_icon_parent, ll_profile_dummy;

        public ApprovalsViewHolder(View itemView) {
            super(itemView);

            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
            ll_profile_common = itemView.findViewById(R.id.ll_profile_common);
            ll_icon_parent = itemView.findViewById(R.id.ll_icon_parent);
            ll_profile_dummy = itemView.findViewById(R.id.ll_profile_dummy);

            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.parseColor("#ffffff"));
            drawable.setCornerRadius(50);
            ll_profile_common.setBackground(drawable);
            ll_profile_dummy.setBackground(drawable);

            GradientDrawable drawable1 = new GradientDrawable();
            drawable1.setColor(ContextCompat.getColor(context,R.color.revamp_green_shadow));
            drawable1.setCornerRadius(80);
            ll_icon_parent.setBackground(drawable1);

        }
    }

    public MyFragmentAdapter(DashboardActivity context, List<MenuListResponse.MenuArray> mTlActivityList) {
        this.context =  context;
        this.mTlActivityList =  mTlActivityList;

    }

    @Override
    public ApprovalsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // One layout serves both view types; the type only decides which child is visible during
        // binding.
        View view = LayoutInflater.from(context).inflate(R.layout.row_you_menus, viewGroup,false);

        return new ApprovalsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ApprovalsViewHolder holder, final int position) {

        // Both branches set both visibilities, because a recycled holder may have shown the other
        // kind of entry before.
        if (getItemViewType(position) != TYPE_DUMMY) {
            MenuListResponse.MenuArray mActivityModel = mTlActivityList.get(position);

            holder.ll_profile_common.setVisibility(View.VISIBLE);
            holder.ll_profile_dummy.setVisibility(View.GONE);

            ImageUtils.loadImage(context, holder.iv_icon, mTlActivityList.get(position).getIcon(), false, false);

            holder.tv_title.setText((LangUtils.checkLangKey(context, mTlActivityList.get(position).getName())));

            holder.ll_profile_common.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when this row was bound.
                    onClickEvent(v, position);
                }
            });
        } else {
            holder.ll_profile_common.setVisibility(View.GONE);
            holder.ll_profile_dummy.setVisibility(View.VISIBLE);
        }
    }

    private void onClickEvent(View view, int position) {
        // If no listener has been set, or the listener throws, the exception is printed and the
        // click is dropped.
        try {
            mItemClickListener.onItemClick(view, position);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public int getItemViewType(int position) {
        // A dummy entry maps to TYPE_DUMMY (0) and every other type maps to -1, so these values
        // are only ever compared against TYPE_DUMMY.
        MenuListResponse.MenuArray mActivityModel = mTlActivityList.get(position);
        if (mActivityModel.getType().equals("dummy")) return TYPE_DUMMY;

        return -1;
    }

    @Override
    public int getItemCount() {
        return mTlActivityList.size();
    }

    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
