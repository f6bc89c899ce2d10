/*
 * A RecyclerView adapter that binds each survey into a row_surveys_list row. The title is shown as
 * is, the description is hidden when empty, and the deadline is turned from the server's text form
 * into a display form. Each view holder gives its row a rounded white outlined background once,
 * when it is created. Each holder also forwards row clicks, with the row's adapter position, to
 * the listener given through setClickListener. Both formatters are shared by every bind, so
 * binding must stay on one thread.
 */
package com.lanvitia.peopledesk.mytab.dailyactivity;

import android.app.Activity;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * One row per daily-activity survey, in the same row layout as the survey list. The list passed to
 * the constructor is kept by reference, so the activity's page loads show after a notify call.
 */
public class DailyActivityListAdapter extends RecyclerView.Adapter<DailyActivityListAdapter.DailyActivityViewHolder> {

    /**
     * Read on every bind and count, so the host must notify after changing it.
     */
    private final List<DailyActivityListResponse.SurveyList> surveyList;
    private final Activity activity;
    private OnItemRecycleViewClickListener clickListener;
    /**
     * The server's deadline form, with a 24-hour clock.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * The display form: a 12-hour clock with an AM/PM marker, so 14:30:00 shows as 02:30 PM.
     */
    SimpleDateFormat sdf_formated = new SimpleDateFormat("dd MMM yyyy | hh:mm aa");

    public DailyActivityListAdapter(List<DailyActivityListResponse.SurveyList> surveyList, Activity activity) {
        this.surveyList = surveyList;
        this.activity = activity;
    }

    public void setClickListener(OnItemRecycleViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public DailyActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_surveys_list, parent, false);
        return new DailyActivityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DailyActivityViewHolder holder, int position) {
        DailyActivityListResponse.SurveyList survey = surveyList.get(position);
        holder.tv_title.setText(survey.getSurveyName());
        holder.tv_body.setText(survey.getDescription());
        // Hiding the body, rather than leaving it blank, removes the empty line from a survey
        // without a description.
        holder.tv_body.setVisibility(survey.getDescription().isEmpty() ? View.GONE : View.VISIBLE);
        // A deadline that is absent or not in the server form leaves the date line empty.
        holder.tv_deadline_date.setText("");
        // The text is cleared first, so a recycled row never keeps the previous survey's deadline
        // when parsing fails.
        try {
            Date date = simpleDateFormat.parse(survey.getDeadline());
            holder.tv_deadline_date.setText(sdf_formated.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return surveyList.size();
    }

    /**
     * Not static, so it can read the adapter's activity and clickListener.
     */
    public class DailyActivityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_title, tv_body, tv_deadline_date;
        RelativeLayout ll_parent;
        ImageView iv_arrow;

        public DailyActivityViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_body = itemView.findViewById(R.id.tv_body);
            tv_deadline_date = itemView.findViewById(R.id.tv_deadline_date);
            ll_parent = itemView.findViewById(R.id.ll_parent);
            iv_arrow = itemView.findViewById(R.id.iv_arrow);
            // Built once per holder, not per bind; the corner radius of 15 and the stroke width of
            // 3 are in pixels.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(15);
            drawable.setColor(ContextCompat.getColor(activity, R.color.white));
            drawable.setStroke(3, ContextCompat.getColor(activity, R.color.app_divider));
            ll_parent.setBackground(drawable);
            // The whole row, not just the arrow, takes the click.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // The position can be RecyclerView.NO_POSITION (-1) while the adapter is changing,
                // and the listener receives it as is.
                clickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
