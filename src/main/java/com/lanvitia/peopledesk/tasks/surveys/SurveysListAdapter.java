/*
 * Shows surveys in a RecyclerView: each row is inflated from row_surveys_list, given a rounded,
 * bordered white background when its holder is built, and then filled with the survey's name, its
 * description and a reformatted deadline. The holder is an inner class, so it reads the adapter's
 * context and click listener directly. The listener can be set at any time, because it is only
 * looked up when a row is tapped.
 */
package com.lanvitia.peopledesk.tasks.surveys;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.taskstab.surveys.SurveysListResults;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SurveysListAdapter extends RecyclerView.Adapter<SurveysListAdapter.SurvaysListViewHolder> {

    /**
     * Backing data for the rows. The constructor replaces this empty list with the caller's own
     * list object, so later changes to that list appear only once the adapter is notified.
     */
    List<SurveysListResults.SurveyList> surveyListsresponse = new ArrayList<>();
    private OnItemRecycleViewClickListener clickListener;
    /**
     * Pattern for the deadline string as it arrives, with the time written in 24-hour form, such
     * as 14:30:00.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Display pattern: day, short month name and year, a bar, then 12-hour time with an AM/PM
     * marker, so 14:30 shows as 02:30 PM. Month names and the marker follow the device's default
     * locale.
     */
    SimpleDateFormat sdf_formated = new SimpleDateFormat("dd MMM yyyy | hh:mm aa");
    /**
     * Used only for the colours in each holder's background; row layouts are inflated from the
     * parent's context instead.
     */
    Context context;

    public SurveysListAdapter(Context c, List<SurveysListResults.SurveyList> surveyListsresponse) {
        context = c;
        this.surveyListsresponse = surveyListsresponse;
    }

    @Override
    public SurvaysListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still lets the row's layout params be resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_surveys_list, parent, false);
        SurvaysListViewHolder viewHolder = new SurvaysListViewHolder(view);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(SurvaysListViewHolder holder, int position) {
        holder.tv_title.setText(surveyListsresponse.get(position).getSurveyName());
        holder.tv_body.setText(surveyListsresponse.get(position).getDescription());
        Date date = new Date();
        try {
            // If the deadline fails to parse, the deadline text is cleared for this bind.
            date = simpleDateFormat.parse(surveyListsresponse.get(position).getDeadline());
            // Both paths set the text, so a recycled holder never keeps the previous row's
            // deadline.
            holder.tv_deadline_date.setText(sdf_formated.format(date));
        } catch (ParseException e) {
            holder.tv_deadline_date.setText("");
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return surveyListsresponse.size();
    }

    /**
     * Holders read this field on every tap, so setting or replacing it also affects rows that
     * already exist.
     */
    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.clickListener = mItemClickListener;
    }

    public class SurvaysListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_title, tv_body, tv_deadline_date;
        RelativeLayout ll_parent;
        ImageView iv_arrow;

        public SurvaysListViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_body = itemView.findViewById(R.id.tv_body);
            tv_deadline_date = itemView.findViewById(R.id.tv_deadline_date);
            ll_parent = itemView.findViewById(R.id.ll_parent);
            iv_arrow = itemView.findViewById(R.id.iv_arrow);
            // Built once per holder rather than on every bind. The radius 15 and stroke width 3
            // are in pixels, and every row gets the same white fill and divider-coloured border.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(15);
            drawable.setColor(ContextCompat.getColor(context, R.color.white));
            drawable.setStroke(3, ContextCompat.getColor(context, R.color.app_divider));
            ll_parent.setBackground(drawable);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                try {
                    // getAdapterPosition gives the row's position at tap time rather than at bind
                    // time. Exceptions thrown by the listener are logged and do not propagate.
                    clickListener.onItemClick(v, getAdapterPosition());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
