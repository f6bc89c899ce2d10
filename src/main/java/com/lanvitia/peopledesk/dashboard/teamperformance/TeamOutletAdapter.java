/*
 * Shows outlets as rows of a name and a one-line address and forwards row taps, by adapter
 * position, to an optional listener. It renders the caller's list directly. Updates are made by
 * changing that list in place and then notifying the adapter.
 */
package com.lanvitia.peopledesk.dashboard.teamperformance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

public class TeamOutletAdapter extends RecyclerView.Adapter<TeamOutletAdapter.ViewHolder> {

    /**
     * Same list object the owning activity clears and refills; it is never copied here.
     */
    private List<EmployeePerformanceOutletResponse.OutletList> outletLists;
    private Context context;
    /**
     * Stays null until setmItemClickListener is called, and taps do nothing until then.
     */
    private OnItemRecycleViewClickListener mItemClickListener;

    public TeamOutletAdapter(Context context, List<EmployeePerformanceOutletResponse.OutletList> outletLists) {
        this.context = context;
        this.outletLists = outletLists;
    }

    public void setmItemClickListener(OnItemRecycleViewClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_beat_outlet_list, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tv_outlet_name.setText(outletLists.get(position).getOutletName());

        // Address parts go in street, city, state, zipcode order. NativeUtils.getArrayToString
        // decides how they are joined into the single address text.
        ArrayList<String> addressArray = new ArrayList<>();
        addressArray.add(outletLists.get(position).getStreet());
        addressArray.add(outletLists.get(position).getCity());
        addressArray.add(outletLists.get(position).getState());
        addressArray.add(outletLists.get(position).getZipcode());
        holder.tv_outlet_address.setText(NativeUtils.getArrayToString(addressArray));
    }

    @Override
    public int getItemCount() {
        return outletLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_outlet_name;
        TextView tv_outlet_address;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_outlet_name = (TextView) itemView.findViewById(R.id.tv_outlet_name);
            tv_outlet_address = (TextView) itemView.findViewById(R.id.tv_outlet_address);
            // The whole row is the tap target; the outlet row has no child view with its own
            // listener.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // A row being removed or not yet laid out has NO_POSITION, and its tap is skipped.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION)
                    mItemClickListener.onItemClick(v, position);
            }

        }
    }
}
