/*
 * Renders one work-profile section as a list that can nest copies of itself, with the mode string
 * deciding what each instance shows. A "main" instance lists the section's flat fields. On its
 * last row, if the first group has entries, it nests a "sub" instance. The sub instance makes one
 * row per group and nests inside each row a "group" instance that lists that group's fields. All
 * instances share the same SectionDetail, click listener and setTitleValue formatting, and every
 * action tap goes back as a "view_more" callback carrying the section id and name.
 */
package com.lanvitia.peopledesk.workprofile;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemCallBackRvClickListener;
import com.lanvitia.peopledesk.models.workProfile.WorkProfileResponse;
import com.lanvitia.peopledesk.utils.tagview.TagContainerLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ExpEduDetailsAdapter extends RecyclerView.Adapter<ExpEduDetailsAdapter.EducationDetailsViewHolder>{
    private Activity context;
    OnItemCallBackRvClickListener clickListener;

    /**
     * Rows shown by this instance: the section's flat fields in main and sub mode, or one group's
     * fields in group mode.
     */
    private List<WorkProfileResponse.SectionInnerData> SectionInnerData = new ArrayList<>();
    /**
     * Every group of fields in the section; sub mode takes its row count from this, and main mode
     * checks whether group 0 has entries before nesting anything.
     */
    private List<List<WorkProfileResponse.SectionInnerData>> SectionInnerGroupData = new ArrayList<>();
    WorkProfileResponse.SectionDetail sectionDetails;
    String type = "";
    /**
     * Date answers are parsed as yyyy-MM-dd and shown as dd-MM-yyyy; the fixed English locale
     * keeps this independent of the device locale.
     */
    SimpleDateFormat sdf_receive = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    SimpleDateFormat sdf_need = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

    /**
     * mainPos is read only in group mode, where it indexes SectionInnerGroupData and must be
     * within its range; the other modes ignore it.
     */
    public ExpEduDetailsAdapter(Activity context, WorkProfileResponse.SectionDetail sectionDetails, String type,
                                int mainPos, OnItemCallBackRvClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
        this.sectionDetails = sectionDetails;
        this.type = type;
        SectionInnerGroupData = sectionDetails.getSectionInnerGroupData();
        // Group mode shows one group's fields; every other mode string shows the section's flat
        // field list.
        if(type.equalsIgnoreCase("group")) {
            SectionInnerData = SectionInnerGroupData.get(mainPos);
        }else {
            SectionInnerData = sectionDetails.getSectionInnerData();
        }
    }

    @NonNull
    @Override
    public EducationDetailsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_workprofile_edu_exp, parent, false);
        return new EducationDetailsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EducationDetailsViewHolder holder, int position) {

        // Each branch sets visibility for both outcomes because a recycled holder keeps whatever
        // its previous bind left visible; ll_content is used only by sub rows, so it is hidden
        // here.
        if(type.equalsIgnoreCase("main")){
            WorkProfileResponse.SectionInnerData profileData = SectionInnerData.get(position);
            holder.ll_content.setVisibility(View.GONE);
            // A field with neither key nor answer collapses to an empty row, though the action row
            // below can still appear if it is the last position.
            if(profileData.getFormKey().isEmpty() && profileData.getAnswer().isEmpty()){
                holder.tv_title.setVisibility(View.GONE);
                holder.tv_value.setVisibility(View.GONE);
                holder.tcl_profile.setVisibility(View.GONE);
            }else{
                if(profileData.getFormKey().isEmpty()){
                    holder.tv_title.setVisibility(View.GONE);
                }else{
                    holder.tv_title.setVisibility(View.VISIBLE);
                }
                holder.tv_title.setText(profileData.getFormKey());
                // Multi-valued fields show the answer of each value as a tag instead of a single
                // text value.
                if(profileData.getValues().size()>0){
                    holder.tv_value.setVisibility(View.GONE);
                    holder.tcl_profile.setVisibility(View.VISIBLE);
                    List<String> profileSelectedDatas = new ArrayList<>();
                    for(WorkProfileResponse.SectionInnerData innerData : profileData.getValues()){
                        profileSelectedDatas.add(innerData.getAnswer());
                    }
                    holder.tcl_profile.setTags(profileSelectedDatas, true);

                }else{
                    holder.tv_value.setVisibility(View.VISIBLE);
                    holder.tcl_profile.setVisibility(View.GONE);
                    setTitleValue(profileData.getFormFieldKey(), profileData.getAnswer(), holder.tv_value);
                }
            }
            // Only the last row carries the action text and the nested group list.
            if (position == SectionInnerData.size() - 1) {
                // Groups are nested only when the first group is non-empty; the sub adapter is
                // rebuilt on every bind of this row and gets 0 as mainPos because sub mode ignores
                // it.
                if(SectionInnerGroupData.size()>0 && SectionInnerGroupData.get(0).size()>0){
                    holder.tv_action.setVisibility(View.VISIBLE);
                    holder.tv_action.setText("View Details");
                    holder.rv_profile_group.setVisibility(View.VISIBLE);
                    ExpEduDetailsAdapter adapterMenu = new ExpEduDetailsAdapter(context, sectionDetails, "sub", 0, clickListener);
                    LinearLayoutManager layoutManagerMember = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,
                            false);
                    holder.rv_profile_group.setLayoutManager(layoutManagerMember);
                    holder.rv_profile_group.setAdapter(adapterMenu);
                }else{
                    holder.rv_profile_group.removeAllViews();
                    holder.rv_profile_group.removeAllViewsInLayout();
                    holder.rv_profile_group.setVisibility(View.GONE);
                    // Without groups, an empty key on the last row offers "Add <section name>",
                    // otherwise "View Details"; both texts lead to the same view_more callback in
                    // onClick.
                    if(profileData.getFormKey().isEmpty()){
                        holder.tv_action.setVisibility(View.VISIBLE);
                        holder.tv_action.setText("Add "+sectionDetails.getSectionName());
                    }else{
                        holder.tv_action.setVisibility(View.VISIBLE);
                        holder.tv_action.setText("View Details");
                    }
                }
            }else{
                // Needed because a holder recycled from the last row would otherwise keep its
                // action text and nested list.
                holder.tv_action.setVisibility(View.GONE);
                holder.rv_profile_group.setVisibility(View.GONE);
            }
        }else if(type.equalsIgnoreCase("sub")) {
            holder.tv_title.setVisibility(View.GONE);
            holder.tv_value.setVisibility(View.GONE);
            holder.tv_action.setVisibility(View.GONE);
            holder.rv_profile_group.setVisibility(View.GONE);
            holder.ll_content.setVisibility(View.VISIBLE);
            ExpEduDetailsAdapter adapterMenu = new ExpEduDetailsAdapter(context, sectionDetails, "group", position, clickListener);
            LinearLayoutManager layoutManagerMember = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,
                    false);
            holder.rv_profile_inner.setLayoutManager(layoutManagerMember);
            holder.rv_profile_inner.setAdapter(adapterMenu);
        }else if(type.equalsIgnoreCase("group")) {
            // Group rows use the sub_ views and take their label from getFormLabelName rather than
            // getFormKey.
            WorkProfileResponse.SectionInnerData profileData = SectionInnerData.get(position);
            holder.ll_sub_content.setVisibility(View.VISIBLE);
            if(profileData.getFormLabelName().isEmpty()){
                holder.tv_sub_title.setVisibility(View.GONE);
            }else{
                holder.tv_sub_title.setVisibility(View.VISIBLE);
                holder.tv_sub_title.setText(profileData.getFormLabelName());
            }
            if(profileData.getValues().size()>0){
                holder.tv_sub_value.setVisibility(View.GONE);
                holder.tcl_sub_profile.setVisibility(View.VISIBLE);
                List<String> profileSelectedDatas = new ArrayList<>();
                for(WorkProfileResponse.SectionInnerData innerData : profileData.getValues()){
                    profileSelectedDatas.add(innerData.getAnswer());
                }
                holder.tcl_sub_profile.setTags(profileSelectedDatas, true);

            }else {
                holder.tv_sub_value.setVisibility(View.VISIBLE);
                holder.tcl_sub_profile.setVisibility(View.GONE);
                setTitleValue(profileData.getFormFieldKey(), profileData.getAnswer(), holder.tv_sub_value);
            }
        }

    }

    /**
     * Picks the display text from the field key's suffix: year/month keys get a unit, date keys
     * are reformatted, and anything else is shown unchanged.
     */
    private void setTitleValue(String formFieldKey, String answer, TextView tv_value) {
        // The suffix test is case-insensitive; an answer that already contains year or month, such
        // as "2 years", is shown as is.
        if(formFieldKey.toLowerCase().endsWith("year") || formFieldKey.toLowerCase().endsWith("month")){
            if(answer.toLowerCase().contains("year") || answer.toLowerCase().contains("month")){
                tv_value.setText(answer);
            }else{
                try {
                    int val = Integer.parseInt(answer);
                    // Whole numbers above 1 get a plural unit; everything else, including 0 and
                    // negatives, gets the singular. For example, with key exp_year, "3" gives "3
                    // Years" and "1" gives "1 Year".
                    if(val>1){
                        if (formFieldKey.toLowerCase().endsWith("year")) {
                            tv_value.setText(answer + " Years");
                        } else if (formFieldKey.toLowerCase().endsWith("month")) {
                            tv_value.setText(answer + " Months");
                        }
                    }else{
                        if (formFieldKey.toLowerCase().endsWith("year")) {
                            tv_value.setText(answer + " Year");
                        } else if (formFieldKey.toLowerCase().endsWith("month")) {
                            tv_value.setText(answer + " Month");
                        }
                    }
                }catch (Exception e){
                    // Non-integer answers such as "2.5" make parseInt throw and land here, giving
                    // "2.5 Year(s)".
                    if (formFieldKey.toLowerCase().endsWith("year")) {
                        tv_value.setText(answer + " Year(s)");
                    } else if (formFieldKey.toLowerCase().endsWith("month")) {
                        tv_value.setText(answer + " Month(s)");
                    }
                }
            }

        }else if(formFieldKey.toLowerCase().endsWith("date") ||formFieldKey.toLowerCase().endsWith("date_future")){
            // The date_future test above is separate because that suffix does not end in "date".
            // An all-zero date marks an open-ended entry and reads "Present".
            if(answer.equalsIgnoreCase("0000-00-00")){
                tv_value.setText("Present");
            }else {
                try {
                    // Reformats yyyy-MM-dd to dd-MM-yyyy; an answer that fails to parse is shown
                    // unchanged.
                    tv_value.setText(sdf_need.format(sdf_receive.parse(answer)));
                } catch (ParseException e) {
                    tv_value.setText(answer);
                }
            }
        }else{
            tv_value.setText(answer);
        }
    }

    @Override
    public int getItemCount() {
        if(type.equalsIgnoreCase("main")){
            return SectionInnerData.size();
        }else if(type.equalsIgnoreCase("sub")){
            return SectionInnerGroupData.size();
        }else if(type.equalsIgnoreCase("group")){
            return SectionInnerData.size();
        }else{
            return 0;
        }
    }


     /**
      * Holds the views for all three modes; onBindViewHolder decides which are visible.
      */
     class EducationDetailsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
         private TextView tv_title;
         private TextView tv_value;
         TextView tv_sub_title;
         TextView tv_sub_value;
        TextView tv_action;
        RecyclerView rv_profile_inner;
        RecyclerView rv_profile_group;
        LinearLayout ll_content;
        LinearLayout ll_sub_content;
         TagContainerLayout tcl_profile;
         TagContainerLayout tcl_sub_profile;

        public EducationDetailsViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_value = itemView.findViewById(R.id.tv_value);
            ll_content = itemView.findViewById(R.id.ll_content);
            ll_sub_content = itemView.findViewById(R.id.ll_sub_content);
            tv_sub_title = itemView.findViewById(R.id.tv_sub_title);
            tv_sub_value = itemView.findViewById(R.id.tv_sub_value);

            tv_action = itemView.findViewById(R.id.tv_action);
            rv_profile_inner = itemView.findViewById(R.id.rv_profile_inner);
            rv_profile_group = itemView.findViewById(R.id.rv_profile_group);
            tcl_profile = itemView.findViewById(R.id.tcl_profile);
            tcl_sub_profile = itemView.findViewById(R.id.tcl_sub_profile);
            tv_action.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Only tv_action has this listener
            HashMap<String, String> data = new HashMap<>();
            // The callback type and section identity are the same whichever row was tapped; only
            // the adapter position tells rows apart.
            data.put("CallbackType", "view_more");
            data.put("SectionId", sectionDetails.getSectionId());
            data.put("SectionName", sectionDetails.getSectionName());
            clickListener.onItemClick(v, getAdapterPosition(), data);
        }
    }
}
