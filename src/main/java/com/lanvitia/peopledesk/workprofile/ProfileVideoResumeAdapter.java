/*
 * Shows the video-resume questions of one work profile section as cards and reacts to taps and
 * upload progress. Each row's answer string is treated as the video URL. When it is empty, the row
 * shows an empty placeholder. When it is set, the row shows a thumbnail and either an upload
 * progress bar or an "Update" label. Tapping the placeholder or the bottom label opens the
 * question recording flow, and tapping the content plays the video. callBackVideoResume writes
 * upload events into the shared row objects and then rebinds every row.
 */
package com.lanvitia.peopledesk.workprofile;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.workProfile.WorkProfileResponse;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.videoupload.CustomEventCallBack;
import com.lanvitia.peopledesk.videoupload.ResumeQuestionActivity;
import com.lanvitia.peopledesk.videoupload.VideoPermissionActivity;
import com.lanvitia.peopledesk.views.RoundRectCornerImageView;

import java.util.List;

public class ProfileVideoResumeAdapter extends RecyclerView.Adapter<ProfileVideoResumeAdapter.ProfileVideoResumeViewHolder> {

    /**
     * The list is held by reference: callBackVideoResume mutates its rows in place, and onClick
     * serializes the whole list into the launched screen's extras.
     */
    private List<WorkProfileResponse.SectionInnerData> SectionInnerData;
    /**
     * Used for loading images and starting activities; the recording flow is only started when it
     * is a WorkProfileActivity.
     */
    private Activity context;
    private String SectionId;

    public ProfileVideoResumeAdapter(Activity context, List<WorkProfileResponse.SectionInnerData> SectionInnerData, String SectionId) {
        this.context = context;
        this.SectionInnerData = SectionInnerData;
        this.SectionId = SectionId;
    }

    @NonNull
    @Override
    public ProfileVideoResumeAdapter.ProfileVideoResumeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_profile_video_resume, parent, false);
        return new ProfileVideoResumeAdapter.ProfileVideoResumeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProfileVideoResumeAdapter.ProfileVideoResumeViewHolder holder, int position) {
        // Chooses one of three states: empty answer shows placeholder only; an answer with
        // progress above 0 shows "Uploading"; an answer with progress 0 shows "Update" with the
        // verified icon.
        WorkProfileResponse.SectionInnerData data = SectionInnerData.get(position);
        holder.tv_video_resume_title.setText(data.getFormKey());
        if (!data.getAnswer().equals("")) {
            holder.ll_empty.setVisibility(View.GONE);
            holder.rl_content.setVisibility(View.VISIBLE);
            holder.tv_video_resume_bottom.setVisibility(View.VISIBLE);
            // For example, progress 45 fills the bar to 45 and hides the verified icon until a
            // later event resets progress to 0.
            if(data.getProgress() > 0){
                holder.tv_video_resume_bottom.setText("Uploading");
                holder.pb_video.setProgress(data.getProgress());
                holder.pb_video.setVisibility(View.VISIBLE);
                holder.iv_verified.setVisibility(View.INVISIBLE);
            }else{
                holder.tv_video_resume_bottom.setText("Update");
                holder.pb_video.setProgress(0);
                holder.pb_video.setVisibility(View.INVISIBLE);
                holder.iv_verified.setVisibility(View.VISIBLE);
            }
            // The answer URL feeds both the sharp thumbnail and the rounded background image
            // loaded by Glide.
            ImageUtils.loadVideoThumbNail(context, holder.iv_video_resume_image, data.getAnswer(), false, false);
            Glide.with(context).load(data.getAnswer()).into(holder.iv_video_resume_blur);
        } else {
            holder.ll_empty.setVisibility(View.VISIBLE);
            holder.rl_content.setVisibility(View.GONE);
            // Every view toggled in the branch above is reset here too, because holders are
            // recycled and may still carry another row's state.
            holder.iv_verified.setVisibility(View.GONE);
            holder.tv_video_resume_bottom.setVisibility(View.INVISIBLE);
            holder.pb_video.setVisibility(View.INVISIBLE);
        }
    }

    class ProfileVideoResumeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_video_resume_bottom, tv_video_resume_title;
        ImageView iv_video_resume_image, iv_verified;
        RoundRectCornerImageView iv_video_resume_blur;
        LinearLayout ll_video_row, ll_empty;
        RelativeLayout rl_content;
        ProgressBar pb_video;


        public ProfileVideoResumeViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_video_resume_bottom = itemView.findViewById(R.id.tv_video_resume_bottom);
            iv_video_resume_image = itemView.findViewById(R.id.iv_video_resume_image);
            iv_video_resume_blur = itemView.findViewById(R.id.iv_video_resume_blur);
            tv_video_resume_title = itemView.findViewById(R.id.tv_video_resume_title);
            ll_video_row = itemView.findViewById(R.id.ll_video_row);
            ll_empty = itemView.findViewById(R.id.ll_empty);
            rl_content = itemView.findViewById(R.id.rl_content);
            pb_video = itemView.findViewById(R.id.pb_video);
            iv_verified = itemView.findViewById(R.id.iv_verified);
            // Only these three views get the listener, so onClick only has to tell them apart by
            // id.
            ll_empty.setOnClickListener(this::onClick);
            rl_content.setOnClickListener(this::onClick);
            tv_video_resume_bottom.setOnClickListener(this::onClick);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.ll_empty || id == R.id.tv_video_resume_bottom) {
                // The permission check lives on WorkProfileActivity, so taps from any other host
                // activity do nothing.
                if (context instanceof WorkProfileActivity) {
                    // A row that is being removed or rebound has no adapter position; the tap is
                    // ignored rather than sending position -1 as the question index.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Both targets receive the same extras: the whole section as JSON, the section
                    // id, and the tapped row's position as QUESTION_COUNT. Only the destination
                    // differs, depending on whether checkNextButtonPermission passes.
                    if (((WorkProfileActivity)context).checkNextButtonPermission()) {
                        Intent intent = new Intent(context, ResumeQuestionActivity.class);
                        intent.putExtra("QuestionData", NativeUtils.listToJsonParser(SectionInnerData));
                        intent.putExtra("SectionId", SectionId);
                        intent.putExtra("QUESTION_COUNT", getAdapterPosition());
                        context.startActivity(intent);
                    }else{
                        Intent intent = new Intent(context, VideoPermissionActivity.class);
                        intent.putExtra("QuestionData", NativeUtils.listToJsonParser(SectionInnerData));
                        intent.putExtra("SectionId", SectionId);
                        intent.putExtra("QUESTION_COUNT", getAdapterPosition());
                        context.startActivity(intent);
                    }

                }
            } else if (id == R.id.rl_content) {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // The content view is visible only when the answer is non-empty, but the check is
                // repeated because the data may have changed since binding.
                if (!SectionInnerData.get(position).getAnswer().isEmpty()) {
                    String videoUrl = SectionInnerData.get(position).getAnswer();
                    if (videoUrl != null && !videoUrl.equals("")) {
                        NativeUtils.callVideoPlayer(context, videoUrl);
                    }
                }
            } else {
                // Reached only if another view is wired to this listener without a matching branch
                // here.
                throw new IllegalStateException("Unexpected value: " + v.getId());
            }
        }
    }

    /**
     * Matches the event id, turned into a string, against each row's FetchTableId ignoring case.
     * Only the first match is updated. For example, id 42 matches FetchTableId "42": percentage 60
     * makes that row show "Uploading" at 60. A later event with percentage 0 and a non-empty URL
     * stores the URL as the answer and shows "Update".
     */
    public void callBackVideoResume(CustomEventCallBack callBack) {
        for (int i = 0; i < SectionInnerData.size(); i++) {
            if (SectionInnerData.get(i).getFetchTableId().equalsIgnoreCase(String.valueOf(callBack.getId()))) {
                SectionInnerData.get(i).setProgress(callBack.getPercentage());
                // An empty URL means the upload is still running, so the previous answer is kept.
                if (!callBack.getUrl().isEmpty()) {
                    SectionInnerData.get(i).setAnswer(callBack.getUrl());
                }
                break;
            }
        }
        // Runs even when no row matches, rebinding the whole list rather than a single item.
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return SectionInnerData.size();
    }

    public interface VideoResumeCallBack {
        void onProgress(CustomEventCallBack customEventCallBack);
    }
}
