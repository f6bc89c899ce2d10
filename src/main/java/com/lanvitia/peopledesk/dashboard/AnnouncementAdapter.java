/*
 * Shows dashboard announcements as fixed-size cards in a RecyclerView and sends taps to detail or
 * list screens. The constructor takes the pin icon, name and default image from the Dashboard
 * model and works out card size from the screen width. Each holder applies that size and the card
 * styling once, and onBindViewHolder fills in text, image, pin and the trailing view-all card for
 * each position. Card heights are evened out through commonHeight: bound cards raise it after
 * layout, which triggers a full rebind.
 */
package com.lanvitia.peopledesk.dashboard;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.dashboard.Dashboard;
import com.lanvitia.peopledesk.models.dashboard.DashboardResult;
import com.lanvitia.peopledesk.utils.CleverTapAnalytics;
import com.lanvitia.peopledesk.utils.DeviceUtils;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.ProjectUtils;
import com.lanvitia.peopledesk.views.RoundRectCornerImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class AnnouncementAdapter extends RecyclerView.Adapter<AnnouncementAdapter.AnnouncementViewHolder> {
    private Activity activity;
    private List<DashboardResult.Announcement> announcementList;
    /**
     * Parses createdAt from the server format; sdf_shw_date_time then re-formats it to show only
     * day, month and year.
     */
    final SimpleDateFormat sdf_date_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    final SimpleDateFormat sdf_shw_date_time = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * commonHeight starts at 0 and only grows, holding the tallest details-card height measured so
     * far.
     */
    int sliderWidth = 0, sliderHeight = 0, commonHeight= 0;

    private String pinUrl, title, dummyImageUrl;

    public AnnouncementAdapter(Activity activity, List<DashboardResult.Announcement> announcementList, Dashboard model) {
        this.activity = activity;
        this.announcementList = announcementList;
        this.pinUrl = model.getPin_icon();
        this.title = model.getName();
        this.dummyImageUrl = model.getDefaultImage();

        // Card width is two-thirds of the screen width and its height is half that; a
        // 1080-pixel-wide screen gives 720 by 360.
        sliderWidth = (int) ((float)DeviceUtils.getWidth(activity)/1.5);
        sliderHeight = sliderWidth/2;
    }

    /**
     * Set up once per inflated row; it sizes and styles the cards and handles taps on both cards
     * and on the view-details text.
     */
    class AnnouncementViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private FrameLayout fl_image;
        private RoundRectCornerImageView iv_details_image;
        private TextView tv_view_all, tv_details_heading, tv_details_content, tv_details_view_all, tv_announce_duration;
        private LinearLayout ll_announce_details, ll_announce_viewAll, ll_dummy;
        private ImageView iv_announ_pin_icon;

        public AnnouncementViewHolder(View itemView) {
            super(itemView);
            fl_image = (FrameLayout) itemView.findViewById(R.id.fl_image);
            iv_details_image = (RoundRectCornerImageView) itemView.findViewById(R.id.iv_details_image);
            tv_details_heading = (TextView) itemView.findViewById(R.id.tv_details_heading);
            tv_details_content = (TextView) itemView.findViewById(R.id.tv_details_content);
            tv_details_view_all = (TextView) itemView.findViewById(R.id.tv_details_view_all);
            tv_announce_duration = (TextView) itemView.findViewById(R.id.tv_announce_duration);
            ll_announce_details = (LinearLayout) itemView.findViewById(R.id.ll_announce_details);
            ll_announce_viewAll = (LinearLayout) itemView.findViewById(R.id.ll_announce_viewAll);
            ll_dummy = (LinearLayout) itemView.findViewById(R.id.ll_dummy);
            iv_announ_pin_icon = (ImageView) itemView.findViewById(R.id.iv_announ_pin_icon);
            tv_view_all = (TextView) itemView.findViewById(R.id.tv_view_all);

            // The image gets exactly the slider size, and the minimum widths below keep text-only
            // cards as wide as cards with images.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(sliderWidth, sliderHeight);
            iv_details_image.setLayoutParams(params);
            iv_details_image.setRadius(40f);

            ll_announce_details.setMinimumWidth(sliderWidth);
            ll_announce_viewAll.setMinimumWidth(sliderWidth);

            tv_details_view_all.setOnClickListener(this);
            ll_announce_details.setOnClickListener(this);
            ll_announce_viewAll.setOnClickListener(this);

            // One GradientDrawable instance backs both cards, giving them a white rounded
            // background with a 1-pixel divider-coloured stroke.
            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setCornerRadius(30f);
            gd.setStroke(1, ContextCompat.getColor(activity, R.color.revamp_divider));
            gd.setColor(ContextCompat.getColor(activity, R.color.white));
            ll_announce_details.setBackground(gd);
            ll_announce_viewAll.setBackground(gd);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_announce_details:
                case R.id.tv_details_view_all:
                    // NO_POSITION occurs while the holder is pending a data change; returning
                    // avoids indexing the list with it.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION || announcementList.size()<=0)
                        return;
                    // Logs the subject and the type, using announcement_detail when the type is
                    // empty, which matches the redirect chosen below.
                    CleverTapAnalytics.setClickAnnouncementsEvent(
                            "Dashboard",
                            announcementList.get(getAdapterPosition()).getSubject(),
                            (announcementList.get(getAdapterPosition()).getType().isEmpty() ? "announcement_detail" : announcementList.get(getAdapterPosition()).getType()));
                    // An empty type opens the announcement detail for this id; any other type is
                    // passed on with the item's URL.
                    if(announcementList.get(getAdapterPosition()).getType().isEmpty()) {
                        ProjectUtils.redirect(activity, 0, announcementList.get(getAdapterPosition()).getId(), "announcement_detail", "DASHBOARD");
                    }else {
                        ProjectUtils.redirect(activity, 0, announcementList.get(getAdapterPosition()).getId(), announcementList.get(getAdapterPosition()).getType(), "DASHBOARD", announcementList.get(getAdapterPosition()).getUrl());
                    }
                    break;
                case R.id.ll_announce_viewAll:
                    if (getAdapterPosition() == RecyclerView.NO_POSITION || announcementList.size()<=0)
                        return;
                    // With an empty type, the view-all card opens the announcement list (id 0)
                    // instead of one item; with a type set, it acts like a tap on the details
                    // card.
                    if(announcementList.get(getAdapterPosition()).getType().isEmpty()){
                        ProjectUtils.redirect(activity, 0, 0, "announcement", "DASHBOARD");
                    }else {
                        ProjectUtils.redirect(activity, 0, announcementList.get(getAdapterPosition()).getId(), announcementList.get(getAdapterPosition()).getType(), "DASHBOARD", announcementList.get(getAdapterPosition()).getUrl());
                    }
                    break;
            }
        }
    }

    @Override
    public AnnouncementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_announcement, parent, false);
        return new AnnouncementViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AnnouncementViewHolder holder, int position) {
        DashboardResult.Announcement model = announcementList.get(position);

        // The card shows the announcement's own image, or else the dashboard default image; with
        // neither, the frame is hidden and the message may use unlimited lines instead of two.
        if(!model.getAnnouncementImage().equals("")){
            holder.fl_image.setVisibility(View.VISIBLE);
            holder.tv_details_content.setMaxLines(2);
            ImageUtils.loadImage(activity, holder.iv_details_image, model.getAnnouncementImage(), false,false);
        } else {
            if(dummyImageUrl.isEmpty()){
                holder.fl_image.setVisibility(View.GONE);
                holder.tv_details_content.setMaxLines(Integer.MAX_VALUE);
            }else {
                holder.fl_image.setVisibility(View.VISIBLE);
                holder.tv_details_content.setMaxLines(2);
                ImageUtils.loadImage(activity, holder.iv_details_image, dummyImageUrl, false, false);
            }
        }
        // Turns yyyy-MM-dd HH:mm:ss into dd/MM/yyyy; if parsing fails, the exception is printed
        // and the text is left unchanged.
        try {
            holder.tv_announce_duration.setText(sdf_shw_date_time.format(sdf_date_time.parse(model.getCreatedAt())));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        holder.tv_view_all.setText(LangUtils.getLangData("view_announcements"));
        holder.tv_details_heading.setText(model.getSubject());
        holder.tv_details_content.setText(model.getMessage());
        // Only the last position shows the view-all card; with 4 announcements, only position 3
        // does.
        if(announcementList.size() == (position+1)) {
            holder.ll_announce_viewAll.setVisibility(View.VISIBLE);
        }else {
            holder.ll_announce_viewAll.setVisibility(View.GONE);
        }
        // Keep all cards at the height of the tallest one measured so far
        holder.ll_announce_details.post(()->{
            if(holder.ll_announce_details.getHeight()>commonHeight) {
                commonHeight = holder.ll_announce_details.getHeight();
                notifyDataSetChanged();
            }
        });
        // Uses commonHeight as known at bind time, so the first pass applies 0. After a taller
        // card raises it, notifyDataSetChanged rebinds every card with the new minimum, and this
        // stops once no card is strictly taller.
        holder.ll_announce_details.setMinimumHeight(commonHeight);
        // Pinned items show the icon view even when pinUrl is null or empty; in that case nothing
        // is loaded into it.
        if(model.getIs_pinned_flag() == 1) {
            holder.iv_announ_pin_icon.setVisibility(View.VISIBLE);
            if(pinUrl !=null && !pinUrl.equals("")) {
                ImageUtils.loadImage(activity, holder.iv_announ_pin_icon, pinUrl, false, false);
            }
        }else {
            holder.iv_announ_pin_icon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return announcementList.size();
    }


}
