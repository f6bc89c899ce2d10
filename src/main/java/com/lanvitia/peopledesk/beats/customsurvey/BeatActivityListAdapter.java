/*
 * Feeds a RecyclerView with rows built from a list of BeatOwnSalesListResponse.ActivityProcessList
 * items, picking one of two row layouts from the static BeatCustomActivityList.isPlanogram flag
 * each time a holder is created. For the own-sales layout, onBindViewHolder sets the visibility of
 * the edit/delete area and the video button's label from each item's flags, and sends taps to the
 * SalesListener given to the constructor. For the planogram layout, only the title and edit area
 * are bound, and whole-row taps go to an OnItemRecycleViewClickListener that takes effect only
 * once SetOnItemClickListener supplies it. The adapter keeps the caller's list reference and
 * reports its size as the item count.
 */
package com.lanvitia.peopledesk.beats.customsurvey;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.beatstab.BeatOwnSalesListResponse;

import java.util.List;

public class BeatActivityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<BeatOwnSalesListResponse.ActivityProcessList> customActivityList;
    private Context context;
    private SalesListener salesListener;
    /**
     * Null until SetOnItemClickListener is called; VisualViewHolder checks it for null, so
     * planogram rows ignore taps until a listener is set.
     */
    OnItemRecycleViewClickListener clickListener;


    public BeatActivityListAdapter(Context context, List<BeatOwnSalesListResponse.ActivityProcessList> savedumsList
            , SalesListener salesListener) {
        this.context = context;
        this.customActivityList = savedumsList;
        this.salesListener = salesListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        // getItemViewType is not overridden, so every holder shares one view type, and the layout
        // comes from whatever the flag holds when the holder is created; binding below picks its
        // branch by holder class, not by the flag.
        if (BeatCustomActivityList.isPlanogram) {
            return new VisualViewHolder(layoutInflater.inflate(R.layout.row_visual_merchand_list, parent, false));
        } else {
            return new OwnSaleViewHolder(layoutInflater.inflate(R.layout.row_beat_own_sales, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof OwnSaleViewHolder) {
            OwnSaleViewHolder ownSaleViewHolder = (OwnSaleViewHolder) holder;

            // An editFlag of 0 uses INVISIBLE rather than GONE, so the right-hand area keeps its
            // space and rows line up whether or not they are editable.
            if (customActivityList.get(position).getEditFlag() == 0) {
                ownSaleViewHolder.ll_right.setVisibility(View.INVISIBLE);
            } else {
                ownSaleViewHolder.ll_right.setVisibility(View.VISIBLE);
            }

            if (customActivityList.get(position).getVideoFlag() == 1) {
                ownSaleViewHolder.tv_video_questions.setVisibility(View.VISIBLE);

                // With videoFlag 1, the label is update_video when video_view_flag and editFlag
                // are both 1, view_video when video_view_flag is 1 and editFlag is not, and
                // upload_video whenever video_view_flag is not 1.
                if (customActivityList.get(position).getVideo_view_flag() == 1) {
                    if (customActivityList.get(position).getEditFlag() == 1) {
                        ownSaleViewHolder.tv_video_questions.setText(context.getString(R.string.update_video));
                    } else {
                        ownSaleViewHolder.tv_video_questions.setText(context.getString(R.string.view_video));
                    }
                } else {
                    ownSaleViewHolder.tv_video_questions.setText(context.getString(R.string.upload_video));
                }

            } else {
                ownSaleViewHolder.tv_video_questions.setVisibility(View.GONE);
            }

            // These listeners capture the position passed to this bind call and read the item at
            // that index when tapped.
            ownSaleViewHolder.tv_video_questions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The second argument is true only when the item's editFlag is 1, read at tap
                    // time.
                    salesListener.callVideoCapture(position, customActivityList.get(position).getEditFlag() == 1);
                }
            });

            ownSaleViewHolder.ll_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Edit and delete share one callback: true means edit, false means delete.
                    salesListener.onClickDeleteEdit(customActivityList.get(position), true, position);
                }
            });
            ownSaleViewHolder.ll_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    salesListener.onClickDeleteEdit(customActivityList.get(position), false, position);

                }
            });

            // Set on every bind because holders are reused; this layout never shows the company
            // name or the sync icon.
            ownSaleViewHolder.tv_company_name.setVisibility(View.GONE);

            ownSaleViewHolder.tv_sales_name.setText(customActivityList.get(position).getTitle());
            ownSaleViewHolder.tv_product_name.setText(customActivityList.get(position).getSubTitle());

            ownSaleViewHolder.iv_last_sync.setVisibility(View.GONE);

        } else if (holder instanceof VisualViewHolder) {
            VisualViewHolder merchandizingViewHolder = (VisualViewHolder) holder;

            if (customActivityList.get(position).getEditFlag() == 0) {
                merchandizingViewHolder.ll_right.setVisibility(View.INVISIBLE);
            } else {
                merchandizingViewHolder.ll_right.setVisibility(View.VISIBLE);
            }
            merchandizingViewHolder.tv_title.setText(customActivityList.get(position).getTitle());
        }
    }


    @Override
    public int getItemCount() {
        return customActivityList.size();
    }

    /**
     * Looks up the row_beat_own_sales views once per holder, so binding does not repeat
     * findViewById.
     */
    public class OwnSaleViewHolder extends RecyclerView.ViewHolder {
        TextView tv_sales_name, tv_product_name, tv_company_name,tv_video_questions;
        LinearLayout ll_edit, ll_delete, ll_right;
        ImageView iv_last_sync;

        public OwnSaleViewHolder(View itemView) {
            super(itemView);
            tv_sales_name = itemView.findViewById(R.id.tv_sales_name);
            tv_product_name = itemView.findViewById(R.id.tv_product_name);
            tv_company_name = itemView.findViewById(R.id.tv_company_name);
            ll_edit = itemView.findViewById(R.id.ll_edit);
            ll_delete = itemView.findViewById(R.id.ll_delete);
            ll_right = itemView.findViewById(R.id.ll_right);
            iv_last_sync = itemView.findViewById(R.id.iv_last_sync);
            tv_video_questions = itemView.findViewById(R.id.tv_video_questions);
        }
    }

    /**
     * The holder registers itself as its row's click handler and forwards taps to the adapter's
     * clickListener.
     */
    public class VisualViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_title;
        LinearLayout ll_right;

        public VisualViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            ll_right = itemView.findViewById(R.id.ll_right);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition is read at tap time and can be RecyclerView.NO_POSITION (-1)
            // while the row is being removed.
            if (clickListener != null)
                clickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // delete and edit listener
    public interface SalesListener {
        public void onClickDeleteEdit(BeatOwnSalesListResponse.ActivityProcessList object, boolean isEdt, int position);
        public void callVideoCapture(int position, boolean isEdit);
    }

    /**
     * Replaces any earlier listener; rows read the field at tap time, so a listener set after
     * binding still takes effect.
     */
    public void SetOnItemClickListener(final OnItemRecycleViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
