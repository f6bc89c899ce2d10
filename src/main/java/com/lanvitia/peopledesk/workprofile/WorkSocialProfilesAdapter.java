/*
 * Shows a social profile section as a simple list. Each row shows the entry's form key as the
 * centre text and its answer as the right text. Only the key and answer are bound per row. The
 * image view is looked up but not set here.
 */
package com.lanvitia.peopledesk.workprofile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.workProfile.WorkProfileResponse;

import java.util.List;

public class WorkSocialProfilesAdapter extends RecyclerView.Adapter<WorkSocialProfilesAdapter.WorkSocialProfilesViewHolder> {

    private Context context;
    /**
     * Kept as the caller's list. Row count and contents read it directly at bind time.
     */
    private List<WorkProfileResponse.SectionInnerData> SectionInnerData;

    public WorkSocialProfilesAdapter(Context context, List<WorkProfileResponse.SectionInnerData> SectionInnerData) {
        this.context = context;
        this.SectionInnerData = SectionInnerData;
    }

    @Override
    public WorkSocialProfilesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_work_profile_social, parent, false);
        return new WorkSocialProfilesViewHolder(view);
    }


    @Override
    public void onBindViewHolder(WorkSocialProfilesViewHolder holder, int pos) {

        // Each row is bound by position from the inner data list, and both text fields are set on
        // every bind. A recycled holder therefore always shows the current entry.
        WorkProfileResponse.SectionInnerData item = SectionInnerData.get(pos);
        holder.tv_social_centertxt.setText(item.getFormKey());
        holder.tv_social_righttxt.setText(item.getAnswer());
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows.
        return SectionInnerData.size();
    }

    class WorkSocialProfilesViewHolder extends RecyclerView.ViewHolder {

        TextView tv_social_centertxt, tv_social_righttxt;
        ImageView iv_social_leftimg;

        public WorkSocialProfilesViewHolder(View itemView) {
            super(itemView);
            tv_social_righttxt = itemView.findViewById(R.id.tv_social_righttxt);
            tv_social_centertxt = itemView.findViewById(R.id.tv_social_centertxt);
            iv_social_leftimg = itemView.findViewById(R.id.iv_social_leftimg);

        }
    }


}
