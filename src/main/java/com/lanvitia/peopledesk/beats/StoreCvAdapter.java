/*
 * RecyclerView adapter for a list of store entries, where each row shows a title and two value and
 * name pairs. The pair from get0 fills the average views and the pair from get1 fills the last
 * views. The list can be swapped through setLists, and the context used for inflating rows can be
 * replaced through setActivity.
 */
package com.lanvitia.peopledesk.beats;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.beatstab.StoreCvListResponse;

import java.util.List;

public class StoreCvAdapter extends RecyclerView.Adapter<StoreCvAdapter.ViewHolder> {
    private List<StoreCvListResponse.CvList> lists;
    private Context activity;

    public StoreCvAdapter(List<StoreCvListResponse.CvList> lists, Context activity) {
        this.lists = lists;
        this.activity = activity;
    }

    /**
     * Only replaces the reference and does not notify the adapter, so the caller must call a
     * notify method afterwards for the change to show.
     */
    public void setLists(List<StoreCvListResponse.CvList> lists) {
        this.lists = lists;
    }

    public Context getActivity() {
        return activity;
    }

    public void setActivity(Context activity) {
        this.activity = activity;
    }

    @Override
    public StoreCvAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates rows with the stored context rather than the parent's, so a context passed to
        // setActivity takes effect for rows created after that call.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.row_store_cv, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(StoreCvAdapter.ViewHolder holder, final int i) {
        // Each entry must return non-null objects from both get0 and get1, because their value and
        // name are read without checks.
        StoreCvListResponse.CvList surveyList = lists.get(i);
        holder.tv_store_name.setText(surveyList.getTitle());
        holder.tv_avg_percent.setText(surveyList.get0().getValue());
        holder.tv_avg_desc.setText(surveyList.get0().getName());
        holder.tv_last_percent.setText(surveyList.get1().getValue());
        holder.tv_last_desc.setText(surveyList.get1().getName());
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since both the constructor and setLists accept it without a
        // check.
        return lists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_store_name, tv_avg_percent, tv_avg_desc, tv_last_percent, tv_last_desc;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_store_name = (TextView) itemView.findViewById(R.id.tv_store_name);
            tv_avg_percent = (TextView) itemView.findViewById(R.id.tv_avg_percent);
            tv_avg_desc = (TextView) itemView.findViewById(R.id.tv_avg_desc);
            tv_last_percent = (TextView) itemView.findViewById(R.id.tv_last_percent);
            tv_last_desc = (TextView) itemView.findViewById(R.id.tv_last_desc);
        }
    }
}
