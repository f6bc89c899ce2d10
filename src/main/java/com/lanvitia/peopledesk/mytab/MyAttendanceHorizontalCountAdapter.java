/*
 * Binds count tiles, each a count and a title, into a RecyclerView. The count is tinted with the
 * entry's hex color, and selected entries get a colored border. The border comes from one
 * layer-list drawable loaded in the constructor, whose inner gradient layer is restroked on each
 * bind of a selected entry. Unselected tiles get no background.
 */
package com.lanvitia.peopledesk.mytab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.youtab.HorizontalCountResponse;

import java.util.List;

public class MyAttendanceHorizontalCountAdapter extends RecyclerView.Adapter<MyAttendanceHorizontalCountAdapter.CountsViewHolder> {

    List<HorizontalCountResponse> response;
    Context context;
    private int selectedPosition = -1;
    private LinearLayout selectedView = null;

    OnClickListener onClickListener;

    /**
     * Loaded once and reused for every selected tile; each bind of a selected tile restrokes this
     * same object.
     */
    private LayerDrawable layerDrawable;
    private GradientDrawable gradientDrawable;
    private int px;

    public MyAttendanceHorizontalCountAdapter(Context context, List<HorizontalCountResponse> pendingLists) {
        this.context = context;
        this.response = pendingLists;

        layerDrawable = (LayerDrawable) context.getResources().getDrawable(R.drawable.my_attendance_selected_count_border);
        gradientDrawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.itemId_myattendance_others);
        // A 1.5 dp stroke width converted to pixels and truncated: 3 px at density 2.0, 2 px at
        // density 1.5.
        px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, context.getResources().getDisplayMetrics());

    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public CountsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_my_att_count, parent, false);
        return new CountsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CountsViewHolder holder, final int position) {

        // Colors arrive without the leading #, so "FF5722" becomes "#FF5722". An empty color falls
        // back to black.
        if (!response.get(position).getColor().equals("")) {
            holder.tv_count.setTextColor(Color.parseColor(("#" + response.get(position).getColor())));
        } else {
            holder.tv_count.setTextColor(context.getResources().getColor(R.color.black));
        }

        if (response.get(position).isSelected()) {
            if (!response.get(position).getColor().equals("")) {
                gradientDrawable.setStroke(px, Color.parseColor(("#" + response.get(position).getColor())));
                holder.ll_parent.setBackground(layerDrawable);
            } else {
                // A selected entry with no color gets a black border.
                gradientDrawable.setStroke(px, context.getResources().getColor(R.color.black));
                holder.ll_parent.setBackground(layerDrawable);
            }
        } else {
            // Clearing the background on unselected tiles removes any border a recycled holder
            // still carries.
            holder.ll_parent.setBackground(null);
        }

        holder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        holder.tv_count.setText(response.get(position).getCount());
        holder.tv_type.setText(response.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return response.size();
    }

    public class CountsViewHolder extends RecyclerView.ViewHolder {
        TextView tv_count, tv_type;
        LinearLayout ll_parent;

        public CountsViewHolder(View itemView) {
            super(itemView);
            tv_count = itemView.findViewById(R.id.tv_count);
            tv_type = itemView.findViewById(R.id.tv_type);
            ll_parent = itemView.findViewById(R.id.ll_parent);
        }

    }

    /**
     * Callback that takes an adapter position and is registered through setOnClickListener.
     */
    public interface OnClickListener {
        void onCLick(int adapterSelectedPosition);
    }
}
