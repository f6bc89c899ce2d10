/*
 * Binds asset history rows into one shared row layout for a RecyclerView, and chooses what each
 * row shows from a mode string given at construction: "request", "distribute", "logs", "receive"
 * or "return". Each mode fills the same views differently. It hides or shows the subtitle, arrow,
 * return-status block and employee-status block, and maps the integer status 0, 1 or 2 to a label
 * and colour. Dates arrive as year-month-day strings and are reformatted through convertdate. Row
 * taps reach the host through two separate callbacks: the holder's item click listener and, for
 * distribute and logs rows, an inner-layout listener that also passes the mode.
 */
package com.lanvitia.peopledesk.mytab.myassets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.youtab.MyAssetsModel.AssetDetailsResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyAssetDetailAdapter extends RecyclerView.Adapter<MyAssetDetailAdapter.DetailViewHolder> {
    Context context;
    List<AssetDetailsResponse.DetailedLists> mListDetails;
    /**
     * Set only through SetOnItemClickListener, not by the constructor, so until that is called,
     * taps on the whole row view do nothing.
     */
    OnItemRecycleViewClickListener clicklistener;
    /**
     * Mode compared in onBindViewHolder; a value other than the five handled there binds nothing,
     * so the row keeps what the inflated or recycled views already held.
     */
    String assetType;
    /**
     * Given at construction. Only the distribute and logs branches attach it, to the inner
     * ll_parent layout, and a tap is skipped while it is null.
     */
    MyAssetDetailAdapterOnClick myAssetDetailAdapterOnClick;
    /**
     * Pattern of the incoming date strings that convertdate parses.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Display pattern: abbreviated weekday, abbreviated month, two-digit day and four-digit year,
     * with names taken from the device's default locale.
     */
    SimpleDateFormat sdfFormat = new SimpleDateFormat("EEE, MMM dd, yyyy");

    public MyAssetDetailAdapter(Context mContext, List<AssetDetailsResponse.DetailedLists> lists, String asset_type, MyAssetDetailAdapterOnClick myAssetDetailAdapterOnClick){
        this.context = mContext;
        // The list is kept by reference, so the caller must call a notify method after changing it
        // for the rows to match.
        this.mListDetails = lists;
        this.assetType = asset_type;
        this.myAssetDetailAdapterOnClick = myAssetDetailAdapterOnClick;
    }

    @NonNull
    @Override
    public DetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_asset_available_stock, parent, false);
        return new DetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final DetailViewHolder holder, final int position) {
        // Request rows: the date is the title and the requested stock is the subtitle. The status
        // label goes in the count slot under a "Status" heading, and the return and employee
        // blocks are hidden.
        if(assetType.equals("request")){
            holder.tv_catagory.setVisibility(View.VISIBLE);
            holder.tv_item.setText(convertdate(mListDetails.get(position).getDate()));
            holder.tv_catagory.setText("Requested - "+mListDetails.get(position).getStock());
            holder.tv_status.setText("Status");
            holder.iv_arrow.setVisibility(View.VISIBLE);
            holder.ll_return.setVisibility(View.GONE);
            holder.ll_emp_status.setVisibility(View.GONE);
            // Status 0, 1 and 2 map to Pending, Approved and Rejected; any other value leaves the
            // count text as it was.
            if(mListDetails.get(position).getStatus()==0){
                holder.tv_item_count.setText("Pending");
                holder.tv_item_count.setTextColor(ContextCompat.getColor(context, R.color.ceaac06));
            }else if(mListDetails.get(position).getStatus() == 1){
                holder.tv_item_count.setText("Approved");
                holder.tv_item_count.setTextColor(ContextCompat.getColor(context, R.color.c31a248));
            }else if(mListDetails.get(position).getStatus() == 2){
                holder.tv_item_count.setText("Rejected");
                holder.tv_item_count.setTextColor(ContextCompat.getColor(context, R.color.cff5300));
            }
        }else if(assetType.equals("distribute") || assetType.equals("logs")) {
            holder.tv_catagory.setVisibility(View.GONE);
            holder.tv_item.setText(mListDetails.get(position).getName());
            holder.tv_catagory.setText(convertdate(mListDetails.get(position).getDate()));
            holder.tv_status.setText("Quantity");
            holder.tv_item_count.setText(String.valueOf(mListDetails.get(position).getStock()));
            holder.iv_arrow.setVisibility(View.GONE);
            // Only distribute rows show the employee's active flag; 1 reads Active and any other
            // value reads InActive.
            if(assetType.equals("distribute")){
                holder.ll_emp_status.setVisibility(View.VISIBLE);
                if (mListDetails.get(position).getActive_flag() == 1) {
                    holder.tv_employee_status.setText(" Active");
                    holder.tv_employee_status.setTextColor(ContextCompat.getColor(context, R.color.c31a248));
                }else {
                   holder.tv_employee_status.setText(" InActive");
                    holder.tv_employee_status.setTextColor(ContextCompat.getColor(context, R.color.cff5300));
                }
            }else {
                holder.tv_employee_status.setVisibility(View.GONE);
            }
            // The listener captures the position this row was bound at and reports it together
            // with the mode.
            holder.ll_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(myAssetDetailAdapterOnClick!=null && position != -1){
                        myAssetDetailAdapterOnClick.onClick(assetType,position);
                    }
                }
            });
            // Here status 0, 1 and 2 read Pending, Received and Partially Received, worded
            // differently from the request and return branches.
            if(mListDetails.get(position).getStatus()==0){
                holder.tv_return_status.setText("Pending");
                holder.tv_return_status.setTextColor(ContextCompat.getColor(context, R.color.cff5300));
            }else if(mListDetails.get(position).getStatus() == 1){
                holder.tv_return_status.setText("Received");
                holder.tv_return_status.setTextColor(ContextCompat.getColor(context, R.color.c31a248));
            }else if(mListDetails.get(position).getStatus() == 2){
                holder.tv_return_status.setText("Partially Received");
                holder.tv_return_status.setTextColor(ContextCompat.getColor(context, R.color.ceaac06));
            }
            // INVISIBLE keeps the return block's space in the layout for logs rows, while
            // distribute rows show the block.
            if(assetType.equals("logs")){
                holder.ll_return.setVisibility(View.INVISIBLE);
            }else {
                holder.ll_return.setVisibility(View.VISIBLE);
            }
        }else if(assetType.equals("receive")){
            // Receive rows: date as title, allotted quantity as count, arrow shown. INVISIBLE
            // keeps the subtitle's space in the row instead of collapsing it.
            holder.tv_catagory.setVisibility(View.INVISIBLE);
            holder.tv_item.setText(convertdate(mListDetails.get(position).getDate()));
            holder.tv_status.setText("Quantity");
            holder.tv_item_count.setText(mListDetails.get(position).getAllotedQuantity());
            holder.iv_arrow.setVisibility(View.VISIBLE);
            holder.ll_emp_status.setVisibility(View.GONE);
            holder.ll_return.setVisibility(View.GONE);
        }else if(assetType.equals("return")){
            holder.tv_catagory.setVisibility(View.VISIBLE);
            holder.tv_item.setText(mListDetails.get(position).getName());
            holder.tv_catagory.setText(convertdate(mListDetails.get(position).getDate()));
            holder.tv_status.setText("Quantity");
            holder.ll_emp_status.setVisibility(View.GONE);
            holder.tv_item_count.setText(String.valueOf(mListDetails.get(position).getStock()));
            if(mListDetails.get(position).getStatus()==0){
                holder.tv_return_status.setText("Pending");
                holder.tv_return_status.setTextColor(ContextCompat.getColor(context, R.color.ceaac06));
            }else if(mListDetails.get(position).getStatus() == 1){
                holder.tv_return_status.setText("Approved");
                holder.tv_return_status.setTextColor(ContextCompat.getColor(context, R.color.c31a248));
            }else if(mListDetails.get(position).getStatus() == 2){
                holder.tv_return_status.setText("Rejected");
                holder.tv_return_status.setTextColor(ContextCompat.getColor(context, R.color.cff5300));
            }
            holder.iv_arrow.setVisibility(View.GONE);
            holder.ll_return.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mListDetails.size();
    }
    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.clicklistener = mItemClickListener;
    }
    /**
     * Looks up each view of row_asset_available_stock once per holder; the whole item view
     * forwards taps to clicklistener.
     */
    public class DetailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_item, tv_catagory, tv_item_count, tv_status, tv_return_status, tv_employee_status;
        ImageView iv_arrow;
        LinearLayout ll_return, ll_parent, ll_emp_status;
        public DetailViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_item = itemView.findViewById(R.id.tv_item);
            tv_catagory = itemView.findViewById(R.id.tv_catagory);
            tv_item_count = itemView.findViewById(R.id.tv_item_count);
            tv_status = itemView.findViewById(R.id.tv_status);
            iv_arrow = itemView.findViewById(R.id.iv_arrow);
            ll_return = itemView.findViewById(R.id.ll_return);
            tv_return_status = itemView.findViewById(R.id.tv_return_status);
            ll_parent = itemView.findViewById(R.id.ll_parent);
            tv_employee_status = itemView.findViewById(R.id.tv_employee_status);
            ll_emp_status = itemView.findViewById(R.id.ll_emp_status);
            itemView.setOnClickListener(this);
        }
        @Override
        public void onClick(View view) {
            if(clicklistener != null){
                // getAdapterPosition gives the holder's position at tap time, which can be
                // RecyclerView.NO_POSITION (-1) while the row is being removed.
                clicklistener.onItemClick(view,getAdapterPosition());
            }
        }
    }
    /**
     * Parses a year-month-day string and rewrites it in the display pattern. If parsing fails,
     * date keeps the value from new Date(), so the current day is shown instead.
     */
    public String convertdate(String convertion_date) {
        Date date = new Date();
        try{
            date = sdf.parse(convertion_date);
        }catch (ParseException e2) {
            e2.printStackTrace();
        }
        return sdfFormat.format(date);
    }
    /**
     * Callback for ll_parent taps on distribute and logs rows; it receives the adapter's mode
     * string and the bound position.
     */
    public interface MyAssetDetailAdapterOnClick{
        void onClick(String assetsType, int position);
    }
}
