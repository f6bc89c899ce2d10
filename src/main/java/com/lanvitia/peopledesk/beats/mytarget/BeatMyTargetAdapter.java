/*
 * Binds each target row of a shared list into the row_my_target layout, showing product name,
 * target sales, actual sales and incentives. The list is the activity's own instance, so the
 * activity adds or clears rows and then calls notifyDataSetChanged, and getItemCount reads the
 * current size each time.
 */
package com.lanvitia.peopledesk.beats.mytarget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.beatstab.BeatMyTargetResponse;

import java.util.List;

public class BeatMyTargetAdapter extends RecyclerView.Adapter<BeatMyTargetAdapter.myTargetViewHolder>
{

    private BeatMyTargetActivity activity;
    private List<BeatMyTargetResponse.TargetList> targetLists;
    MyTargetListener myTargetListener;

    /**
     * Keeps a reference to the given list rather than a copy, which is what lets the activity's
     * changes show up here.
     */
    public BeatMyTargetAdapter(MyTargetListener myTargetListener, BeatMyTargetActivity activity,
                         List<BeatMyTargetResponse.TargetList> targetLists) {
        this.myTargetListener = myTargetListener;
        this.activity = activity;
        this.targetLists = targetLists;
    }

    @NonNull
    @Override
    public myTargetViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params while leaving attachment to RecyclerView.
        View itemView = LayoutInflater.from(activity)
                .inflate(R.layout.row_my_target, viewGroup, false);
        return new myTargetViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final myTargetViewHolder myTargetViewHolder, int index) {

        // All four fields are rewritten on every bind, so a recycled row never keeps text from the
        // entry it showed before.
        final BeatMyTargetResponse.TargetList myTarget = targetLists.get(index);

        myTargetViewHolder.tv_actual_sales.setText(myTarget.getActualSales());
        myTargetViewHolder.tv_product_name.setText(myTarget.getProductName());
        myTargetViewHolder.tv_target_sales.setText(myTarget.getTargetSales());
        myTargetViewHolder.tv_incentives.setText(myTarget.getIncentives());

    }

    @Override
    public int getItemCount() {
        return targetLists.size();
    }

    public interface MyTargetListener {
        void approvalListener(BeatMyTargetResponse.TargetList myTarget, boolean isOpenAction, int position);
    }

    public class myTargetViewHolder extends RecyclerView.ViewHolder
    {
        TextView tv_actual_sales, tv_target_sales, tv_incentives, tv_product_name;

        /**
         * The four text views are found once per inflated row and reused on every later bind.
         */
        public myTargetViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_product_name = (TextView) itemView.findViewById(R.id.tv_product_name);
            tv_target_sales = (TextView) itemView.findViewById(R.id.tv_target_sales);
            tv_actual_sales=(TextView)itemView.findViewById(R.id.tv_actual_sales);
            tv_incentives=(TextView)itemView.findViewById(R.id.tv_incentives);
        }
    }
}
