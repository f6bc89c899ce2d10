/*
 * Lists resume documents for one section. A row without an answer shows an add prompt; a row with
 * one shows the document name, last-updated date and a preview image. Taps on the prompt or the
 * update control go to the click listener as maps tagged "resume" or "resume_remove", holding the
 * row's form identifiers and the section id. A tap on the card opens the link itself: in a custom
 * tab for PDF and Word files, or in an image popup otherwise. SetOnItemClickListener can replace
 * the listener after construction.
 */
package com.lanvitia.peopledesk.workprofile;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemCallBackRvClickListener;
import com.lanvitia.peopledesk.models.workProfile.WorkProfileResponse;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ProfileResumeDocAdapter extends RecyclerView.Adapter<ProfileResumeDocAdapter.ProfileResumeDocViewHolder> {
    private Activity context;
    private List<WorkProfileResponse.SectionInnerData> SectionInnerData;
    /**
     * Document dates arrive with a time of day, and rows show only the day part: dd-MM-yyyy
     * HH:mm:ss is reformatted to dd-MM-yyyy.
     */
    SimpleDateFormat sdf_receive = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH);
    SimpleDateFormat sdf_need = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
    private OnItemCallBackRvClickListener clickListener;
    /**
     * Copied into every callback map so the receiver knows which section the row belongs to.
     */
    private String sectionId;

    public ProfileResumeDocAdapter(Activity context, List<WorkProfileResponse.SectionInnerData> SectionInnerData,
                                   OnItemCallBackRvClickListener clickListener, String sectionId) {
        this.context = context;
        this.SectionInnerData = SectionInnerData;
        this.clickListener = clickListener;
        this.sectionId = sectionId;
    }

    @NonNull
    @Override
    public ProfileResumeDocViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_new_profile_resume, parent, false);
        return new ProfileResumeDocViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProfileResumeDocViewHolder holder, int position) {

        WorkProfileResponse.SectionInnerData resumeDoc = SectionInnerData.get(position);
        if (resumeDoc.getAnswer().isEmpty()) {
            holder.ll_content.setVisibility(View.GONE);
            holder.ll_empty.setVisibility(View.VISIBLE);
            // The prompt falls back to "Add Resume" when the action is empty. The early return
            // skips binding the name, date and image, which sit inside the hidden ll_content.
            holder.tv_empty.setText(resumeDoc.getAction().isEmpty() ? "Add Resume" : resumeDoc.getAction());
            return;
        } else {
            holder.ll_content.setVisibility(View.VISIBLE);
            holder.ll_empty.setVisibility(View.GONE);
        }

        holder.tv_profile_resume_name.setText(resumeDoc.getDocumentName());
        try {
            // On a parse failure, the date line is cleared on this bind.
            holder.tv_profile_resume_date.setText("Last updated on : " + sdf_need.format(sdf_receive.parse(resumeDoc.getDocumentDate())));
        } catch (ParseException e) {
            holder.tv_profile_resume_date.setText("");
            e.printStackTrace();
        }

        // The preview loads from the document URL rather than the answer; with an empty URL the
        // image is cleared so that a recycled row does not keep the previous preview.
        if (resumeDoc.getAnswer() != null && !resumeDoc.getDocumentUrl().equals("")) {
            ImageUtils.loadImage(context, holder.iv_resume_image_view, resumeDoc.getDocumentUrl(), false, false);
        } else {
            holder.iv_resume_image_view.setImageDrawable(null);
        }

    }

    @Override
    public int getItemCount() {
        return SectionInnerData.size();
    }

    /**
     * Replaces the listener given to the constructor; taps after this call go to the new one.
     */
    public void SetOnItemClickListener(final OnItemCallBackRvClickListener mItemClickListener) {
        this.clickListener = mItemClickListener;
    }

    class ProfileResumeDocViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_profile_resume_name;
        TextView tv_profile_resume_update;
        TextView tv_profile_resume_date;
        ImageView iv_resume_image_view;
        TextView tv_empty;
        LinearLayout ll_content;
        LinearLayout ll_empty;

        public ProfileResumeDocViewHolder(View itemView) {
            super(itemView);
            tv_profile_resume_name = itemView.findViewById(R.id.tv_profile_resume_name);
            tv_profile_resume_update = itemView.findViewById(R.id.tv_profile_resume_update);
            tv_profile_resume_date = itemView.findViewById(R.id.tv_profile_resume_date);
            iv_resume_image_view = itemView.findViewById(R.id.iv_resume_image_view);
            tv_empty = itemView.findViewById(R.id.tv_empty);
            ll_content = itemView.findViewById(R.id.ll_content);
            ll_empty = itemView.findViewById(R.id.ll_empty);
            // Three views are clickable, and onClick switches on the view id to tell them apart.
            tv_empty.setOnClickListener(this);
            ll_content.setOnClickListener(this);
            tv_profile_resume_update.setOnClickListener(this);

        }


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The update control sends "resume_remove" with the same identifiers as the
                // prompt's "resume" callback. Both cases catch any exception, so a stale position
                // or a null listener only prints a stack trace.
                case R.id.tv_profile_resume_update:
                    try {
                        WorkProfileResponse.SectionInnerData imageData = SectionInnerData.get(getAdapterPosition());
                        HashMap<String, String> data = new HashMap<>();
                        data.put("FetchTableId", imageData.getFetchTableId());
                        data.put("FormTableName", imageData.getFormTableName());
                        data.put("FormId", imageData.getFormId());
                        data.put("FormFieldKey", imageData.getFormFieldKey());
                        data.put("SectionId", sectionId);
                        data.put("Type", "image");
                        data.put("CallbackType", "resume_remove");
                        clickListener.onItemClick(v, getAdapterPosition(), data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.tv_empty:
                    try {
                        WorkProfileResponse.SectionInnerData imageData = SectionInnerData.get(getAdapterPosition());
                        HashMap<String, String> data = new HashMap<>();
                        data.put("FetchTableId", imageData.getFetchTableId());
                        data.put("FormTableName", imageData.getFormTableName());
                        data.put("FormId", imageData.getFormId());
                        data.put("FormFieldKey", imageData.getFormFieldKey());
                        data.put("SectionId", sectionId);
                        data.put("Type", "image");
                        data.put("CallbackType", "resume");
                        clickListener.onItemClick(v, getAdapterPosition(), data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.ll_content:
                    // This case checks for NO_POSITION first because it has no try block around
                    // the list lookup.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        break;
                    }
                    // The link is the answer itself. Links containing https open as follows: .pdf
                    // (case-sensitive) and .doc or .docx (any case) go to a custom tab, and any
                    // other https link goes to an image popup. Empty links and links without https
                    // do nothing.
                    String documentLink = SectionInnerData.get(getAdapterPosition()).getAnswer();
                    if (!documentLink.equals("")) {
                        if (documentLink.contains("https")) {
                            if (documentLink.endsWith(".pdf")) {
                                NativeUtils.openUrlInCustomTabs(context, documentLink);
                            } else if (documentLink.toLowerCase().endsWith(".doc") || documentLink.toLowerCase().endsWith(".docx")) {
                                NativeUtils.openUrlInCustomTabs(context, documentLink);
                            } else {
                                ImageUtils.popupImage(context, documentLink);
                            }
                        }
                    }
                    break;

            }

        }
    }
}
