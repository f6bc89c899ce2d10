/*
 * Shows DocDetailsResult.Operation entries as rows of the row_policies_list layout, each with the
 * operation's name and, when it has one, its icon loaded through ImageUtils. Rows read the given
 * list by index on each bind. Taps are reported with the row's adapter position to the listener
 * set through setOnItemClickListener.
 */
package com.lanvitia.peopledesk.beats.documentcollection;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.beats.documentcollection.models.DocDetailsResult;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.utils.ImageUtils;

import java.util.List;

public class OperationsAdapter extends RecyclerView.Adapter<OperationsAdapter.OperationViewHolder> {
    Activity context;
    List<DocDetailsResult.Operation> operationList;
    OnItemRecycleViewClickListener clickListener;

    public OperationsAdapter(Activity context, List<DocDetailsResult.Operation> operationList) {
        this.context = context;
        this.operationList = operationList;
    }

    @Override
    public OperationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_policies_list, parent, false);
        return new OperationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OperationViewHolder holder, int position) {
        holder.tv_title.setText(operationList.get(position).getName());
        // An empty icon string clears the image, so a recycled row does not keep the icon of the
        // operation it showed before.
        if (!operationList.get(position).getIcon().equals("")) {
            ImageUtils.loadImage(context, holder.iv_icon, operationList.get(position).getIcon(), false, false);
        } else {
            holder.iv_icon.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        // Row count always follows the list passed in, so that list must not change without the
        // adapter being notified.
        return operationList.size();
    }

    public void setOnItemClickListener(OnItemRecycleViewClickListener mClickListener) {
        this.clickListener = mClickListener;
    }

    public class OperationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iv_icon;
        TextView tv_title, tv_time;

        public OperationViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
            // The shared row layout has a time field that operations do not use, so it is hidden
            // once for each holder.
            tv_time.setVisibility(View.GONE);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                // No listener means taps do nothing; the position can be RecyclerView.NO_POSITION
                // while the row is being removed or rebound.
                clickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
