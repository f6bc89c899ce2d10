/*
 * Renders grouped work-information entries in a RecyclerView. Each outer list element becomes one
 * card, and each WorkInfo in that element is inflated as a title and description sub-row inside
 * the card's LinearLayout. The holder caches only the card and its container, and every bind
 * rebuilds all of that card's sub-rows. The adapter reads the list passed to the constructor by
 * index and keeps no per-row state.
 */
package com.lanvitia.peopledesk.mytab;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.youtab.WorkInfoResponce;

import java.util.List;

public class WorkInfoAdapter extends RecyclerView.Adapter<WorkInfoAdapter.WorkInfoViewHolder> {

    private Context context;
    /**
     * Each outer element is one card; its inner list supplies that card's sub-rows, in order.
     */
    private List<List<WorkInfoResponce.WorkInfo>> workInfoList;

    public WorkInfoAdapter(Context context, List<List<WorkInfoResponce.WorkInfo>> workInfoList) {
        this.context = context;
        this.workInfoList = workInfoList;
    }

    @Override
    public WorkInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.row_workinfo, parent, false);
        return new WorkInfoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(WorkInfoViewHolder holder, int position) {
        List<WorkInfoResponce.WorkInfo> info = workInfoList.get(position);
        // A recycled holder still contains the sub-rows from its previous position, so the
        // container is emptied before rebuilding. Without this, rows would pile up as the user
        // scrolls.
        holder.ll_parent.removeAllViews();
        for (int i = 0; i < info.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_workinfo_sub, null);
            View view_5dp = view.findViewById(R.id.view_sperator);
            TextView tv_workinfo_head = (TextView) view.findViewById(R.id.tv_workinfo_head);
            TextView tv_workinfo_desc = (TextView) view.findViewById(R.id.tv_workinfo_desc);
            tv_workinfo_head.setText(info.get(i).getTitle());
            // The movement method makes links inside the description respond to taps. The value is
            // parsed as HTML, so markup such as anchors renders instead of showing as raw tags.
            tv_workinfo_desc.setMovementMethod(LinkMovementMethod.getInstance());
            tv_workinfo_desc.setText(Html.fromHtml(info.get(i).getValue()));
            // Only the last sub-row hides its separator. For a group of three, i = 0 and i = 1
            // show it and i = 2 hides it. An empty group adds no rows and leaves an empty card.
            if(i == info.size()-1){
                view_5dp.setVisibility(View.GONE);
            }else{
                view_5dp.setVisibility(View.VISIBLE);
            }
            holder.ll_parent.addView(view);
        }
        holder.ll_parent.requestLayout();
    }

    @Override
    public int getItemCount() {
        return workInfoList.size();
    }

    public class WorkInfoViewHolder extends RecyclerView.ViewHolder {
        CardView cv_workinfo;
        LinearLayout ll_parent;


        public WorkInfoViewHolder(View v) {
            super(v);
            cv_workinfo = v.findViewById(R.id.cv_workinfo);
            ll_parent = v.findViewById(R.id.ll_parent);

        }
    }

}
