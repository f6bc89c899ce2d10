/*
 * Renders payslip widget categories as rounded chips in a RecyclerView. One special entry named
 * CLOSE is drawn as a round close icon instead of a chip. Backgrounds are built in code once per
 * view holder. Clicks on either the chip or the icon go to the listener set through
 * setQuickLinkOnclickListener, with the text view and the adapter position. That listener must be
 * set before the first tap, because the click handlers call it directly.
 */
package com.lanvitia.peopledesk.mytab.payslip;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.youtab.PayslipMonthResponce;

import java.util.List;

public class PayslipWidgetAdapter extends RecyclerView.Adapter<PayslipWidgetAdapter.ViewHolder> {
    private List<PayslipMonthResponce.WidgetCategories> list;
    private Activity activity;
    private OnItemRecycleViewClickListener onItemRecycleViewClickListener;

    public PayslipWidgetAdapter(List<PayslipMonthResponce.WidgetCategories> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    /**
     * The holder reads this field at click time, so replacing the listener later also affects rows
     * already on screen.
     */
    public void setQuickLinkOnclickListener(OnItemRecycleViewClickListener onItemRecycleViewClickListener) {
        this.onItemRecycleViewClickListener = onItemRecycleViewClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_payslip_widget, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // An exact, case-sensitive match on CLOSE picks the row kind. Both views are reset on
        // every bind because holders are recycled, e.g. a holder last used for CLOSE must show its
        // text view again.
        if (list.get(position).getCategoryName().equals("CLOSE")) {
            holder.tv_quick_link_name.setVisibility(View.GONE);
            holder.iv_close.setVisibility(View.VISIBLE);
        } else {
            holder.tv_quick_link_name.setVisibility(View.VISIBLE);
            holder.iv_close.setVisibility(View.GONE);
            holder.tv_quick_link_name.setText((list.get(position).getCategoryName()));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_quick_link_name;
        ImageView iv_close;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_quick_link_name = (TextView) itemView.findViewById(R.id.tv_quick_link_name);
            iv_close = (ImageView) itemView.findViewById(R.id.iv_close);
            GradientDrawable mDrawableFill = new GradientDrawable();
            // Corners are rounded by 60 pixels, which gives fully round ends on chips shorter than
            // 120 pixels.
            float color_corner_radius = 60f;
            mDrawableFill.setCornerRadius(color_corner_radius);
            // The chip and the close icon share the same fill color, so the icon matches the
            // chips.
            mDrawableFill.setColor(Color.parseColor("#343441"));
            tv_quick_link_name.setBackground(mDrawableFill);

            GradientDrawable mDrawableClose = new GradientDrawable();
            mDrawableClose.setShape(GradientDrawable.OVAL);
            mDrawableClose.setColor(Color.parseColor("#343441"));
            iv_close.setBackground(mDrawableClose);

            tv_quick_link_name.setOnClickListener(v -> {
                // getAdapterPosition returns -1 (NO_POSITION) while the item is being removed or
                // before layout, so such clicks are dropped.
                if (getAdapterPosition() != -1) {
                    onItemRecycleViewClickListener.onItemClick(tv_quick_link_name, getAdapterPosition());
                }
            });
            iv_close.setOnClickListener(v -> {
                if (getAdapterPosition() != -1) {
                    // The close icon also reports tv_quick_link_name as the clicked view, so the
                    // listener can tell it from a chip only by position or by the item's name.
                    onItemRecycleViewClickListener.onItemClick(tv_quick_link_name, getAdapterPosition());
                }
            });
        }
    }
}
