/*
 * Lists the value names of one filter as rows from the row_filter_catagory layout and reports taps
 * through OnRecycleClickListener, passing both the tapped row's index and the index of the filter
 * those values belong to.
 */
package com.lanvitia.peopledesk.beats.products;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.beatstab.BeatFilterResponse;

import java.util.List;

public class FilterListValuesAdapter extends RecyclerView.Adapter<FilterListValuesAdapter.ValueHolder>{
    private Context context;
    private List<BeatFilterResponse.Filter.Value> values;
    /**
     * Index of the filter whose values this adapter shows; it is forwarded unchanged as
     * filter_position on every click.
     */
    private int position;
    private OnRecycleClickListener listener;
    public FilterListValuesAdapter(Context context, List<BeatFilterResponse.Filter.Value> values, int position, OnRecycleClickListener listener) {
        this.context = context;
        this.values = values;
        this.position = position;
        this.listener = listener;
    }

    @Override
    public FilterListValuesAdapter.ValueHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_filter_catagory, parent,false);
        return new FilterListValuesAdapter.ValueHolder(view);
    }
    @Override
    public void onBindViewHolder(FilterListValuesAdapter.ValueHolder holder, int position) {
        // The parameter position here hides the field and is the row index into values.
        holder.tv_dialog_row.setText(values.get(position).getName());
    }
    @Override
    public int getItemCount() {
        return values.size();
    }
    public class ValueHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView tv_dialog_row;
        public ValueHolder(View itemView) {
            super(itemView);
            tv_dialog_row = (TextView)itemView.findViewById(R.id.tv_dialog_row);
            itemView.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            // Inside the holder, position resolves to the adapter's filter index, so a tap on row
            // 2 of filter 0 reports (v, 2, 0); getAdapterPosition() returns
            // RecyclerView.NO_POSITION if the holder is no longer bound.
            if(listener != null)
                listener.onClick(v, getAdapterPosition(), position);
        }
    }
    public interface OnRecycleClickListener{
        void onClick(View view, int position, int filter_position);
    }
}
