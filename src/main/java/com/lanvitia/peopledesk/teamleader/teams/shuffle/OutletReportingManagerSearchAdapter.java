/*
 * Binds a list of outlet records to RecyclerView rows, showing either a reporting manager (name
 * with user id, plus designation) or an outlet (branch name plus a joined address), depending on
 * the page type given at construction. The adapter keeps the caller's list reference, so the
 * caller must notify the adapter after changing that list. Row taps go through each view holder to
 * an optional listener set with SetOnItemClickListener, which receives the tapped view and its
 * adapter position.
 */
package com.lanvitia.peopledesk.teamleader.teams.shuffle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.tl_activitys.OutletListResponse;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

public class OutletReportingManagerSearchAdapter extends RecyclerView.Adapter<OutletReportingManagerSearchAdapter.OutletSearch> {
    Context mContext;
    List<OutletListResponse.StateBaseOutlet> outletList;
    OnItemRecycleViewClickListener listener;
    /**
     * Chooses the branch in onBindViewHolder and must be non-null; any value other than
     * "REPORTING_MANAGER" shows outlet details.
     */
    String pageType;

    public OutletReportingManagerSearchAdapter(Context mContext, List<OutletListResponse.StateBaseOutlet> outletList,String pageType) {
        this.mContext = mContext;
        this.outletList = outletList;
        this.pageType = pageType;//"REPORTING_MANAGER"
    }

    @NonNull
    @Override
    public OutletSearch onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.row_shuffle_outlet_list, parent, false);
        return new OutletSearch(v);
    }

    @Override
    public void onBindViewHolder(@NonNull OutletSearch holder, int position) {
        // An empty user id drops the suffix, so name "Sam" with id "42" shows "Sam (42)" while id
        // "" shows just "Sam"; the id must be non-null because isEmpty is called on it.
        if(pageType.equals("REPORTING_MANAGER")){
            String id = outletList.get(position).getUserId();
            holder.tv_outlet_name.setText(outletList.get(position).getEmployeeName() + ((id.isEmpty()) ?  "" : (" (" + outletList.get(position).getUserId() + ")" )));
            holder.tv_outlet_address.setText(outletList.get(position).getDesignation());
        } else {
            holder.tv_outlet_name.setText(outletList.get(position).getBranchName());
            // Address parts are collected in this order and handed to NativeUtils.getArrayToString
            // for the second text view.
            ArrayList<String> outArray = new ArrayList<>();
            outArray.add(outletList.get(position).getBuildingName());
            outArray.add(outletList.get(position).getState());
            outArray.add(outletList.get(position).getCityName());
            outArray.add(outletList.get(position).getState());
            outArray.add(outletList.get(position).getCountry());
            outArray.add(outletList.get(position).getPincode());
            holder.tv_outlet_address.setText(NativeUtils.getArrayToString(outArray));
        }
    }

    @Override
    public int getItemCount() {
        return outletList.size();
    }

    public class OutletSearch extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_outlet_name, tv_outlet_address;

        public OutletSearch(@NonNull View itemView) {
            super(itemView);

            tv_outlet_name = itemView.findViewById(R.id.tv_outlet_name);
            tv_outlet_address = itemView.findViewById(R.id.tv_outlet_address);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Until SetOnItemClickListener is called, taps are ignored.
            if (listener != null) {
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    public void SetOnItemClickListener(final OnItemRecycleViewClickListener listener) {
        this.listener = listener;
    }

}
