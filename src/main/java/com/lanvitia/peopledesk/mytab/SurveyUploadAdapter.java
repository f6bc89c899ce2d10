/*
 * Shows a list of attachment paths as thumbnail tiles with file names, plus an "EMPTY" placeholder
 * tile that starts adding a new attachment. Tapping a thumbnail opens a PDF in a web view or pops
 * up an image, and the close icon removes that entry and hands the changed list back to the host
 * activity. Both the close and placeholder actions reach the host only when it is one of four
 * activity types, each given the same selectedUploadPosition. typeStringType picks the
 * placeholder's icon and label and is stored in NativeUtils just before the host's picker is
 * called.
 */
package com.lanvitia.peopledesk.mytab;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.beats.customsurvey.BeatCustomSurvey;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.mytab.seperation.SeparationSurveyActivity;
import com.lanvitia.peopledesk.tasks.surveys.SurveysActivity;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.List;

public class SurveyUploadAdapter extends RecyclerView.Adapter<SurveyUploadAdapter.UploadViewHolder> {
    private Activity context;
    /**
     * Shared with the caller, not copied: removals made here change the caller's list too.
     */
    private List<String> urlList;
    /**
     * Passed unchanged to the host's callIntentPicker and removeAttachmentView so the host knows
     * which attachment list is meant.
     */
    int selectedUploadPosition = 0;
    /**
     * When true, each real attachment tile shows a close icon that removes it.
     */
    boolean closeFlag = false;
    /**
     * The string "null" is only a field default; the constructor always replaces it with its
     * argument.
     */
    private String typeStringType = "null";


    public SurveyUploadAdapter(Activity context, List<String> urlList, int selectedUploadPosition, boolean closeFlag, String typeStringType) {
        init(context, urlList, selectedUploadPosition, closeFlag);
        this.typeStringType = typeStringType;
    }

    private void init(Activity context, List<String> urlList, int selectedUploadPosition, boolean closeFlag) {
        this.context = context;
        this.urlList = urlList;
        this.selectedUploadPosition = selectedUploadPosition;
        this.closeFlag = closeFlag;
    }

    @Override
    public UploadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_upload_survey, parent, false);
        return new UploadViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final UploadViewHolder holder, final int position) {
        // "EMPTY" marks the placeholder item used to add a new attachment
        if (!urlList.get(position).equals("EMPTY")) {
            holder.ll_empty_upload.setVisibility(View.GONE);
            holder.rl_content.setVisibility(View.VISIBLE);
            ImageUtils.loadImage(context, holder.iv_image, urlList.get(position), false, false);
            if (closeFlag){
                holder.iv_close.setVisibility(View.VISIBLE);
            }else {
                holder.iv_close.setVisibility(View.GONE);
            }
            // Keeps the last path segment as the displayed name: "dir/sub/photo.jpg" gives
            // "photo.jpg", and a path with no slash is shown whole. The length check matters
            // because "/".split("/") returns an empty array.
            String[] file_name = urlList.get(position).split("/");
            if (file_name.length > 0)
                holder.tv_file_name.setText(file_name[file_name.length - 1]);
            holder.iv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Chosen by suffix only, so "report.pdf" goes to the web view and anything
                    // else, whatever its type, goes to the image popup.
                    if(urlList.get(position).endsWith(".pdf")){
                        NativeUtils.openUrlInWebView(context,urlList.get(position),"Pdf Viewer",true);
                    }else {
                        ImageUtils.popupImage(context, urlList.get(position));
                    }
                }
            });
            holder.iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the entry at the position captured when this row was bound, then
                    // redraws. If only the placeholder is left, the list is emptied, so for
                    // ["a.jpg","EMPTY"] removing index 0 leaves ["EMPTY"], which becomes [] before
                    // the host gets it.
                    urlList.remove(position);
                    notifyDataSetChanged();
                    if (urlList.size() == 1 && urlList.get(0).equals("EMPTY"))
                        urlList.clear();
                    if (context instanceof ApplyClaimActivity) {
                        ((ApplyClaimActivity) context).removeAttachmentView(selectedUploadPosition, urlList);
                    } else if (context instanceof SurveysActivity) {
                        ((SurveysActivity) context).removeAttachmentView(selectedUploadPosition, urlList);
                    } else if (context instanceof BeatCustomSurvey) {
                        ((BeatCustomSurvey) context).removeAttachmentView(selectedUploadPosition, urlList);
                    } else if (context instanceof SeparationSurveyActivity) {
                        ((SeparationSurveyActivity) context).removeAttachmentView(selectedUploadPosition, urlList);
                    }
                }
            });
        } else {
            holder.ll_empty_upload.setVisibility(View.VISIBLE);
            holder.rl_content.setVisibility(View.GONE);

            // Placeholder look by type: "multiple_image_with_camera" shows the camera icon, "pdf"
            // shows the attach icon, and any other value shows the upload icon.
            if (typeStringType.equals("multiple_image_with_camera")){
                holder.iv_empty_attachment.setImageResource(R.drawable.camera_survey);
                holder.tv_empty_attachment.setText("Capture Image");
            }
            else if (typeStringType.equals("pdf")){
                holder.iv_empty_attachment.setImageResource(R.drawable.attach_survey);
                holder.tv_empty_attachment.setText("Attach Doc");
            }else{
                holder.iv_empty_attachment.setImageResource(R.drawable.upload_survey);
                holder.tv_empty_attachment.setText("Upload Image");
            }

            holder.ll_empty_upload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (context instanceof ApplyClaimActivity) {
                        // The type is set before the picker is called in each branch, so the
                        // picker code can read which kind of attachment is wanted.
                        NativeUtils.setAttachmentType(typeStringType);
                        ((ApplyClaimActivity) context).callIntentPicker(selectedUploadPosition);
                    } else if (context instanceof SurveysActivity) {
                        NativeUtils.setAttachmentType(typeStringType);
                        ((SurveysActivity) context).callIntentPicker(selectedUploadPosition);
                    } else if (context instanceof BeatCustomSurvey) {
                        NativeUtils.setAttachmentType(typeStringType);
                        ((BeatCustomSurvey) context).callIntentPicker(selectedUploadPosition);
                    } else if (context instanceof SeparationSurveyActivity) {
                        NativeUtils.setAttachmentType(typeStringType);
                        ((SeparationSurveyActivity) context).callIntentPicker(selectedUploadPosition);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts the "EMPTY" placeholder as an item when it is in the list.
        return urlList.size();
    }

    public class UploadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iv_image, iv_close, iv_empty_attachment;
        TextView tv_file_name, tv_empty_attachment;
        LinearLayout ll_empty_upload;
        RelativeLayout rl_content;

        /**
         * Finds the row's views and gives the placeholder a white rounded background with a
         * 12-unit corner radius and a 2-pixel stroke in the app action color. It also makes the
         * whole row report clicks through onClick.
         */
        public UploadViewHolder(View itemView) {
            super(itemView);
            ll_empty_upload = (LinearLayout) itemView.findViewById(R.id.ll_empty_upload);
            rl_content = (RelativeLayout) itemView.findViewById(R.id.rl_content);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
            iv_close = (ImageView) itemView.findViewById(R.id.iv_close);
            iv_empty_attachment = (ImageView) itemView.findViewById(R.id.iv_empty_attachment);
            tv_empty_attachment = (TextView) itemView.findViewById(R.id.tv_empty_attachment);
            tv_file_name = (TextView) itemView.findViewById(R.id.tv_file_name);
            GradientDrawable rect_draw = (GradientDrawable) context.getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic);
            rect_draw.setColor(ContextCompat.getColor(context,R.color.white));
            rect_draw.setCornerRadius(12.0F);
            rect_draw.setStroke(2,ContextCompat.getColor(context,R.color.app_action_color));

            ll_empty_upload.setBackground(rect_draw);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Clicks do nothing until SetOnItemClickListener has been called. The adapter position
            // is read at click time, not bind time.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }


    /**
     * Optional whole-row click callback, used only by UploadViewHolder.onClick.
     */
    OnItemRecycleViewClickListener mItemClickListener;

    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
