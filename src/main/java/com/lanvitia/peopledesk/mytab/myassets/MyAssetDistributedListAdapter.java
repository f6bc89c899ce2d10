/*
 * Binds a list of employees to rows that show each one's name, stock count, user id and photo.
 * Tapping a row passes its adapter position to the listener registered through
 * SetOnItemClickListener. Tapping the photo opens it in a popup instead. The context given to the
 * constructor must be an Activity, because the adapter casts it and uses it for image loading.
 */
package com.lanvitia.peopledesk.mytab.myassets;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.youtab.MyAssetsModel.AssetDistributeList;
import com.lanvitia.peopledesk.utils.ImageUtils;

import java.util.List;

public class MyAssetDistributedListAdapter extends RecyclerView.Adapter<MyAssetDistributedListAdapter.ListViewHolder> {

    Context context;
    /**
     * The adapter keeps the caller's list by reference, so the caller must notify the adapter
     * after changing it.
     */
    List<AssetDistributeList.EmployeeList> distributeLists;
    Activity activity;
    OnItemRecycleViewClickListener listener;

    public class ListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_name, tv_stock, tv_emp_id;
        ImageView iv_icon;

        public ListViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_stock = itemView.findViewById(R.id.tv_stock);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_emp_id = itemView.findViewById(R.id.tv_emp_id);
            // The whole row is the click target; the photo gets its own listener in
            // onBindViewHolder, which handles taps on the image.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // The listener is optional, so row taps before SetOnItemClickListener is called are
            // ignored.
            if (listener != null) {
                // getAdapterPosition gives the row's current position, which can be
                // RecyclerView.NO_POSITION (-1) while the layout is updating.
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public MyAssetDistributedListAdapter(Context context, List<AssetDistributeList.EmployeeList> distributeLists) {
        this.context = context;
        // The cast throws ClassCastException for any Context that is not an Activity.
        activity = (Activity) context;
        this.distributeLists = distributeLists;
    }

    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_distibute_emp_list, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder holder, final int position) {
        holder.tv_name.setText(distributeLists.get(position).getName());
        holder.tv_stock.setText(String.valueOf(distributeLists.get(position).getStock()));
        holder.tv_emp_id.setText("Emp ID - " + distributeLists.get(position).getUser_id());
        ImageUtils.loadImage(activity, holder.iv_icon, distributeLists.get(position).getProfile_pic(), true, false);
        holder.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup uses the position captured when this row was bound.
                ImageUtils.popupImage(activity, distributeLists.get(position).getProfile_pic());
            }
        });
    }

    @Override
    public int getItemCount() {
        return distributeLists.size();
    }

    public void SetOnItemClickListener(final OnItemRecycleViewClickListener listener) {
        this.listener = listener;
    }
}
