/*
 * Shows a vertical list with one row for each inner list in a list of lists of section entries.
 * Each row holds its own RecyclerView, filled by a new WorkProfileRowAdapter on every bind. That
 * adapter gets the whole nested list, the display conditions, an empty type string and the row
 * position as text, so it can pick out its own group.
 */
package com.lanvitia.peopledesk.workprofile;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemCallBackRvClickListener;
import com.lanvitia.peopledesk.models.workProfile.WorkProfileResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WorkProfileDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity context;
    /**
     * Row count follows the outer list. Each element is one group of inner entries.
     */
    private List<List<WorkProfileResponse.SectionInnerData>> SectionInnerData = new ArrayList<>();
    /**
     * Display conditions are passed unchanged to every nested row adapter.
     */
    List<WorkProfileResponse.FormDisplayCond> displayCondList = new ArrayList<>();
    String type = "";
    SimpleDateFormat sdf_receive = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    SimpleDateFormat sdf_need = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
    OnItemCallBackRvClickListener clickListener;

    public WorkProfileDetailAdapter(Activity context, List<List<WorkProfileResponse.SectionInnerData>> SectionInnerData, List<WorkProfileResponse.FormDisplayCond> displayCondList, String type, OnItemCallBackRvClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
        this.type = type;
        this.SectionInnerData = SectionInnerData;
        this.displayCondList = displayCondList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_workprofile_detail, parent, false);
        return new WorkProfileDetailViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        final WorkProfileDetailViewHolder viewHolder = (WorkProfileDetailViewHolder) holder;

        // A new layout manager and adapter are created on each bind, so a recycled holder never
        // keeps the adapter of its previous position.
        LinearLayoutManager linearLayoutcat = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        viewHolder.rv_profile_group.setLayoutManager(linearLayoutcat);
        // The position is passed as a string; for example, row 2 passes "2".
        WorkProfileRowAdapter workprofilegroupadapter = new WorkProfileRowAdapter(context, SectionInnerData, displayCondList, "", String.valueOf(pos) ,clickListener);
        viewHolder.rv_profile_group.setAdapter(workprofilegroupadapter);
    }


    @Override
    public int getItemCount() {
        return SectionInnerData.size();
    }


    class WorkProfileDetailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_content;
        private RecyclerView rv_profile_group;

        public WorkProfileDetailViewHolder(View itemView) {
            super(itemView);
            ll_content = itemView.findViewById(R.id.ll_content);
            rv_profile_group = itemView.findViewById(R.id.rv_profile_group);


        }

        @Override
        public void onClick(View view) {
        }
    }


    /**
     * The new listener reaches only the row adapters created by binds made after this call.
     */
    public void SetOnItemClickListener(final OnItemCallBackRvClickListener mItemClickListener) {
        this.clickListener = mItemClickListener;
    }
}
