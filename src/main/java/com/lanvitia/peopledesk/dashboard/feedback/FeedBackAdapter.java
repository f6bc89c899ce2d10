/*
 * Lists feedback options as smiley images and tells a CalBackListener which one was tapped. The
 * flagClick value sets both the row layout and whether a tap also makes that row the highlighted
 * one. The highlighted row, held in selectedPosition, gets a blue ring and green text colour,
 * while the others get a gray ring and light text.
 */
package com.lanvitia.peopledesk.dashboard.feedback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.dashboard.DashboardActivity;
import com.lanvitia.peopledesk.models.dashboard.DashboardResult;
import com.lanvitia.peopledesk.utils.ImageUtils;

import java.util.List;

public class FeedBackAdapter extends RecyclerView.Adapter<FeedBackAdapter.FeedbackViewHolder> {
    /**
     * -1 means no row is highlighted. Any value outside the list's indexes has the same effect,
     * since bind only compares it with each row's position.
     */
    private int selectedPosition = -1;
    private DashboardActivity dashboardActivity;
    private List<DashboardResult.FeedbackMaster> feedbackMaster;
    private boolean flagClick;
    private CalBackListener calBackListener;

    public FeedBackAdapter(DashboardActivity context,List<DashboardResult.FeedbackMaster> feedbackMaster,boolean flagClick,CalBackListener calBackListener) {
        this.dashboardActivity=context;
        this.feedbackMaster=feedbackMaster;
        this.flagClick=flagClick;
        this.calBackListener=calBackListener;
    }

    /**
     * This only stores the index. Rows show it at their next bind, so the caller has to trigger a
     * refresh for it to appear.
     */
    public void setSelectedPosition(int selPos){
        this.selectedPosition=selPos;
    }
    @Override
    public FeedbackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view ;
         // When flagClick is true the row_feedback_list_bsd layout is used, otherwise
         // row_feedback_list. Both must contain the four ids the holder looks up.
         if (flagClick){
             view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_feedback_list_bsd, parent, false);
         }else {
             view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_feedback_list, parent, false);
         }
        return new FeedbackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FeedbackViewHolder holder, final int position) {
        DashboardResult.FeedbackMaster feedbackData = feedbackMaster.get(position);
        holder.tv_feedback_content.setVisibility(View.GONE);
        String imageUrl = feedbackData.getImageUrl();
        if(imageUrl!= null && !imageUrl.equals(""))
            ImageUtils.loadImage(dashboardActivity, holder.iv_feedback_smiley, imageUrl, false, false);
        // Each branch sets both the ring and the colour, so a recycled holder never keeps the
        // previous row's highlight.
        if(selectedPosition==position){
            holder.tv_feedback_background.setImageResource(R.drawable.ic_round_unselect_blue);
            holder.tv_feedback_content.setTextColor(dashboardActivity.getResources().getColor(R.color.new_green));
        }else {
            holder.tv_feedback_background.setImageResource(R.drawable.ic_round_unselect_gray);
            holder.tv_feedback_content.setTextColor(dashboardActivity.getResources().getColor(R.color.app_text_light));
        }
    }

    @Override
    public int getItemCount() {
        return feedbackMaster.size();
    }

    class FeedbackViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private FrameLayout fl_feedback_base;
        private ImageView iv_feedback_smiley;
        private ImageView tv_feedback_background;
        private TextView tv_feedback_content;

        public FeedbackViewHolder(View itemView) {
            super(itemView);
            fl_feedback_base = (FrameLayout) itemView.findViewById(R.id.fl_feedback_base);
            iv_feedback_smiley = (ImageView) itemView.findViewById(R.id.iv_feedback_smiley);
            tv_feedback_background = (ImageView) itemView.findViewById(R.id.tv_feedback_background);
            tv_feedback_content = (TextView) itemView.findViewById(R.id.tv_feedback_content);
            // The whole frame is the tap target and is handled by this holder's own onClick.
            fl_feedback_base.setOnClickListener(this::onClick);
        }

        @Override
        public void onClick(View v) {
            // In selectable mode the tapped row becomes selected before the listener runs.
            // notifyDataSetChanged then rebinds every row, so the old highlight turns gray and the
            // new one turns blue. Otherwise the listener is told, but the highlight does not
            // change.
            if(flagClick){
                selectedPosition=getAbsoluteAdapterPosition();
                calBackListener.onclicked(feedbackMaster.get(getAbsoluteAdapterPosition()),getAbsoluteAdapterPosition());
                FeedBackAdapter.this.notifyDataSetChanged();
            }else {
                calBackListener.onclicked(feedbackMaster.get(getAbsoluteAdapterPosition()),getAbsoluteAdapterPosition());
            }
        }
    }

    public interface CalBackListener{
        void onclicked(DashboardResult.FeedbackMaster feedbackList, int pos);
    }

}
