/*
 * Binds HorizontalCountResponse entries into row_counts rows, each showing a count and a title,
 * with the count tinted from a hex color in the entry. When the adapter's context is a
 * BeatOwnSalesActivity, rows change layout: title and count swap text views, the count gains a "
 * Units" suffix and text sizes change. The list is stored by reference, not copied.
 */
package com.lanvitia.peopledesk.mytab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.beats.salesmodule.BeatOwnSalesActivity;
import com.lanvitia.peopledesk.models.youtab.HorizontalCountResponse;

import java.util.List;

public class HorizontalCountsAdapter extends RecyclerView.Adapter<HorizontalCountsAdapter.CountsViewHolder> {
    List<HorizontalCountResponse> response;
    /**
     * Only its type is checked, to choose the row variant; inflation uses the parent's context.
     */
    Context context;

    public HorizontalCountsAdapter(Context context,List<HorizontalCountResponse> response) {
        this.context=context;
        this.response = response;
    }

    @Override
    public CountsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_counts, parent, false);
        return new CountsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CountsViewHolder holder, int position) {
        holder.tv_count.setText(response.get(position).getCount());
        holder.tv_type.setText(response.get(position).getTitle());
        // The color comes without '#', for example "FF5722" becomes "#FF5722". An empty value
        // restores the layout's default text color.
        if (!response.get(position).getColor().isEmpty()){
            holder.tv_count.setTextColor(Color.parseColor("#"+response.get(position).getColor()));
        } else {
            holder.tv_count.setTextColor(holder.defaultCountColors);
        }
        // This runs after the normal binding and replaces both texts and sizes; the color set
        // above stays on tv_count, which now shows the title. setTextSize takes scaled pixels.
        if (context instanceof BeatOwnSalesActivity){
            holder.tv_count.setTextSize(14);
            holder.tv_type.setTextSize(20);
            holder.tv_count.setText(response.get(position).getTitle());
            // A count of 12 shows as "12 Units".
            holder.tv_type.setText(response.get(position).getCount()+" Units");
        }
    }

    @Override
    public int getItemCount() {
        return response.size();
    }

    public class CountsViewHolder extends RecyclerView.ViewHolder {

        TextView tv_count, tv_type;
        View vw_divider;
        /**
         * Read once when the holder is created, so a recycled row whose entry has no color gets
         * the layout's default back.
         */
        ColorStateList defaultCountColors;
        public CountsViewHolder(View itemView) {
            super(itemView);
            tv_count=itemView.findViewById(R.id.tv_count);
            tv_type=itemView.findViewById(R.id.tv_type);
            defaultCountColors=tv_count.getTextColors();
        }
    }
}
