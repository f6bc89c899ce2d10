/*
 * Shows a section's personal fields as rows. Each row is either an empty prompt or a bordered card
 * with the answer, field name, status text and a verified mark. Taps on rows whose field key is
 * contact_no or email_id start the matching verification flow. For a phone number, the code
 * chooses between the Truecaller flow on the hosting activity and a ProjectUtils redirect; taps on
 * any other field do nothing.
 */
package com.lanvitia.peopledesk.workprofile;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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
import com.lanvitia.peopledesk.models.workProfile.WorkProfileResponse;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;
import com.lanvitia.peopledesk.utils.ProjectUtils;
import com.truecaller.android.sdk.TruecallerSDK;

import java.util.List;

public class ProfilePersonalDetailsAdapter extends RecyclerView.Adapter<ProfilePersonalDetailsAdapter.InnerWorkProfileViewModel>{
    private Activity context;
    private List<WorkProfileResponse.SectionInnerData> SectionInnerData;

    public ProfilePersonalDetailsAdapter(Activity context,
                                         List<WorkProfileResponse.SectionInnerData> SectionInnerData) {
        this.context = context;
        this.SectionInnerData = SectionInnerData;
    }

    @NonNull
    @Override
    public InnerWorkProfileViewModel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_new_profile_details, parent, false);
        return new InnerWorkProfileViewModel(view);
    }

    @Override
    public void onBindViewHolder(@NonNull InnerWorkProfileViewModel holder, int position) {
        WorkProfileResponse.SectionInnerData profileData = SectionInnerData.get(position);

        // An empty answer shows only the prompt, which takes its text from the field's action;
        // tapping it starts verification in onClick.
        if(profileData.getAnswer().isEmpty()){
            holder.ll_content.setVisibility(View.GONE);
            holder.tv_empty.setVisibility(View.VISIBLE);
            holder.tv_empty.setText(profileData.getAction());
        }else{
            // The card gets a white fill, a 10 px corner radius and a 3 px border in app_text
            // colour; GradientDrawable takes both sizes in pixels.
            GradientDrawable shape =  (GradientDrawable) context.getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic);
            shape.setColor(Color.WHITE);
            shape.setCornerRadius(10);
            shape.setStroke(3, ContextCompat.getColor(context, R.color.app_text));
            holder.ll_content.setBackground(shape);
            holder.ll_content.setVisibility(View.VISIBLE);
            holder.tv_empty.setVisibility(View.GONE);

            holder.tv_title_text.setText(profileData.getAnswer());
            holder.tv_title_pgtitle.setText(profileData.getFormKey());
            holder.tv_title_pgstatus.setText(profileData.getAction());
            // A verified flag of Y, in any case, gives green status text and the verified icon;
            // any other value, including empty, gives yellow text and hides the icon.
            if(profileData.getVerifiedFlag().equalsIgnoreCase("Y")){
                holder.tv_title_pgstatus.setTextColor(ContextCompat.getColor(context, R.color.new_green));
                holder.iv_verified.setVisibility(View.VISIBLE);
            }else{
                holder.tv_title_pgstatus.setTextColor(ContextCompat.getColor(context, R.color.w_yellow));
                holder.iv_verified.setVisibility(View.GONE);
            }

        }

        // The divider is hidden only under the last row, and set back to visible on the others
        // because holders are recycled.
        if ((SectionInnerData.size() - 1) == position) {
            holder.vw_divider.setVisibility(View.GONE);
        } else {
            holder.vw_divider.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return SectionInnerData.size();
    }


     class InnerWorkProfileViewModel extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_content;
         TextView tv_empty;
         TextView tv_title_text;
         TextView tv_title_pgtitle;
         TextView tv_title_pgstatus;
        View vw_divider;
        ImageView iv_verified;

        public InnerWorkProfileViewModel(View itemView) {
            super(itemView);
            ll_content = itemView.findViewById(R.id.ll_content);
            tv_empty = itemView.findViewById(R.id.tv_empty);
            tv_title_text = itemView.findViewById(R.id.tv_title_text);
            tv_title_pgtitle = itemView.findViewById(R.id.tv_title_pgtitle);
            tv_title_pgstatus = itemView.findViewById(R.id.tv_title_pgstatus);
            vw_divider = itemView.findViewById(R.id.vw_divider);
            iv_verified = itemView.findViewById(R.id.iv_verified);

            // Both the prompt and the card are clickable; onClick tells them apart by view id.
            tv_empty.setOnClickListener(this);
            ll_content.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Both cases match only the contact_no and email_id keys, case-insensitively, and
            // every redirect passes the same 1234 and 0 arguments.
            switch (v.getId()) {
                case R.id.tv_empty:
                    // From the prompt, the redirect carries only the flow name, verify_mobile or
                    // verify_email.
                    if(SectionInnerData.get(getAdapterPosition()).getFormFieldKey().equalsIgnoreCase("contact_no")){
                        ProjectUtils.redirect(context, 1234,
                                0, "verify_mobile");
                    }else if(SectionInnerData.get(getAdapterPosition()).getFormFieldKey().equalsIgnoreCase("email_id")){
                        ProjectUtils.redirect(context, 1234,
                                0, "verify_email");
                    }
                    break;
                case R.id.ll_content:
                    if(SectionInnerData.get(getAdapterPosition()).getFormFieldKey().equalsIgnoreCase("contact_no")){
                        // Truecaller is used only when the SDK reports usable and the stored
                        // preference flag equals "1"; this path casts the context to
                        // WorkProfileActivity, so the adapter must be hosted by that activity.
                        if(TruecallerSDK.getInstance().isUsable() && LanvitiaPreferenceManager
                                .getJson("com_lanvitia_people_deskemp_details",
                                        "com_lanvitia_people_deskemp_ft_true_caller_flag").equals("1")){
                            ((WorkProfileActivity)context).callTrueCaller(SectionInnerData.get(getAdapterPosition()).getAnswer());
                        }else{
                            // Otherwise, the redirect also passes "PROFILE", an empty string and
                            // the current number from the answer.
                            ProjectUtils.redirect(context, 1234,
                                    0, "verify_mobile", "PROFILE", "",
                                    SectionInnerData.get(getAdapterPosition()).getAnswer());
                        }
                    }else if(SectionInnerData.get(getAdapterPosition()).getFormFieldKey().equalsIgnoreCase("email_id")){
                        // Email verification has no Truecaller branch; it always redirects with
                        // the current address.
                        ProjectUtils.redirect(context, 1234,
                                0, "verify_email", "PROFILE", "",
                                SectionInnerData.get(getAdapterPosition()).getAnswer());
                    }
            }

        }
    }
}
