/*
 * Shows either document years or payslip months in one shared row layout. The isYearOnly flag,
 * fixed at construction, picks which list supplies the item count, title and icon. The other list
 * is not read. Icons are loaded through ImageUtils when the icon string is non-empty, and cleared
 * otherwise. Row clicks pass the row view and adapter position to the listener set with
 * SetOnItemClickListener.
 */
package com.lanvitia.peopledesk.mytab;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.youtab.DocumentYearsResponse;
import com.lanvitia.peopledesk.models.youtab.PayslipMonthResponce;
import com.lanvitia.peopledesk.utils.ImageUtils;

import java.util.List;

public class MyDocMonthYearAdapter extends RecyclerView.Adapter<MyDocMonthYearAdapter.MonthYearViewHolder> {
    private List<DocumentYearsResponse.Response> years;
    private List<PayslipMonthResponce.MonthList> monthLists;
    private Activity context;
    /**
     * Set only in the constructor, so a single adapter never switches between years and months.
     */
    private boolean isYearOnly;

    public MyDocMonthYearAdapter(Activity context, boolean isYearOnly, List<DocumentYearsResponse.Response> years, List<PayslipMonthResponce.MonthList> monthLists) {
        this.context = context;
        this.isYearOnly = isYearOnly;
        this.years = years;
        this.monthLists = monthLists;
    }

    @Override
    public MonthYearViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the stored activity rather than the parent's context; attachToRoot is
        // false because RecyclerView attaches the row.
        View view = LayoutInflater.from(context).inflate(R.layout.row_payslip_list, parent, false);
        return new MonthYearViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MonthYearViewHolder holder, int position) {
        // The icon is loaded only when non-empty; otherwise the ImageView is cleared.
        if (isYearOnly) {
            holder.tv_title.setText(years.get(position).getYear());
            // getIcon must not return null here, since equals is called on it.
            if (!years.get(position).getIcon().equals("")) {
                ImageUtils.loadImage(context, holder.iv_icon, years.get(position).getIcon(), false, false);
            } else {
                // Clearing the drawable keeps a recycled row from showing the previous item's
                // icon.
                holder.iv_icon.setImageDrawable(null);
            }

        } else {
            holder.tv_title.setText(monthLists.get(position).getDisplay());
            if (!monthLists.get(position).getIcon().equals("")) {
                ImageUtils.loadImage(context, holder.iv_icon, monthLists.get(position).getIcon(), false, false);
            } else {
                holder.iv_icon.setImageDrawable(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from the same list that onBindViewHolder reads, so positions always
        // index within that list.
        if (isYearOnly)
            return years.size();
        else
            return monthLists.size();
    }

    /**
     * Stays null until SetOnItemClickListener is called; taps before then are ignored.
     */
    OnItemRecycleViewClickListener mListener;

    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.mListener = mItemClickListener;
    }

    public class MonthYearViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iv_icon;
        TextView tv_title, tv_time;

        public MonthYearViewHolder(View itemView) {
            super(itemView);

            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // Passes itemView, which is the same view as v because the click listener is
                // attached to itemView.
                mListener.onItemClick(itemView, getAdapterPosition());
            }
        }
    }
}
