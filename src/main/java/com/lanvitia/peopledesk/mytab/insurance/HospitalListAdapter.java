/*
 * Renders each hospital as a card holding one label/value row per entry, and filters hospitals by
 * matching the search text against entry values. The adapter holds two list references:
 * hospitalsList is what is displayed and counted, and filterList is the unfiltered source. Both
 * start as the caller's list. Each filter pass builds a new list from filterList and makes it the
 * displayed list. When nothing matches, it adds one placeholder hospital whose only entry is
 * labelled "EMPTY", and onBindViewHolder draws that entry as a suggestion row instead of a pair.
 */
package com.lanvitia.peopledesk.mytab.insurance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.youtab.HRDocsResponse;
import com.lanvitia.peopledesk.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class HospitalListAdapter extends RecyclerView.Adapter<HospitalListAdapter.HospitalViewHolder> implements Filterable {
    /**
     * Displayed rows; replaced by each filter pass, and it can hold the single "EMPTY"
     * placeholder.
     */
    private List<HRDocsResponse.Hospitals>hospitalsList;
    /**
     * Unfiltered source that every filter pass reads; it is never reassigned after the
     * constructor.
     */
    private List<HRDocsResponse.Hospitals>filterList;
    Context context;

    public HospitalListAdapter(Context context, List<HRDocsResponse.Hospitals> hospitalsList) {
        this.context = context;
        this.hospitalsList = hospitalsList;
        this.filterList = hospitalsList;
    }

    @NonNull
    @Override
    public HospitalViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View rowview = layoutInflater.inflate(R.layout.row_profile_details, parent, false);
        return new HospitalViewHolder(rowview);
    }

    @Override
    public void onBindViewHolder(@NonNull HospitalViewHolder holder, final int position) {
        // Holders are recycled, so both visibilities are set again on every bind.
        holder.ll_url_content.setVisibility(View.GONE);
        holder.ll_hospital.setVisibility(View.VISIBLE);

        // A recycled holder still carries the previous hospital's rows, which would otherwise pile
        // up under the new ones.
        holder.ll_hospital_content.removeAllViews();
        holder.ll_hospital_content.removeAllViewsInLayout();

           // One inflated row per entry, in response order; for example, a hospital with three
           // entries gets three stacked rows.
           for (HRDocsResponse.Hospitals.KeyValue keyValue: hospitalsList.get(position).getKeyValues()){
               LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
               // Inflated without a parent; it is attached to ll_hospital_content at the end of
               // this iteration.
               final View v = inflater.inflate(R.layout.row_key_value_pair, null);

            // Only the placeholder built in publishResults carries this label; it shows the
            // suggestion layout and nothing else.
            if (keyValue.getLabelName().equals("EMPTY")){
                LinearLayout ll_suggestion = v.findViewById(R.id.ll_suggestion);
                LinearLayout ll_pair_1 = v.findViewById(R.id.ll_pair_1);
                ll_pair_1.setVisibility(View.GONE);
                ll_suggestion.setVisibility(View.VISIBLE);
            }else {
                LinearLayout ll_pair_1 = v.findViewById(R.id.ll_pair_1);
                LinearLayout ll_pair_2 = v.findViewById(R.id.ll_pair_2);
                LinearLayout ll_suggestion = v.findViewById(R.id.ll_suggestion);

                TextView tv_key_1 = v.findViewById(R.id.tv_key_1);
                TextView tv_value_1 = v.findViewById(R.id.tv_value_1);
                LinearLayout ll_value_1 = v.findViewById(R.id.ll_value_1);


                // A normal entry shows ll_pair_2 and hides the first pair and the suggestion.
                ll_pair_2.setVisibility(View.VISIBLE);
                ll_pair_1.setVisibility(View.GONE);
                ll_suggestion.setVisibility(View.GONE);

                tv_key_1.setText(keyValue.getLabelName());
                // Contact lists take priority over the plain value. For example, two emails and
                // one phone give three selectable TextViews in ll_value_1, emails first, and
                // getValue is not shown.
                if (keyValue.getEmails().size()>0 || keyValue.getPhoneNumbers().size()>0){
                    ll_value_1.setVisibility(View.VISIBLE);
                    tv_value_1.setVisibility(View.GONE);
                    for (String email : keyValue.getEmails()){
                        TextView tv_email = new TextView(context);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        tv_email.setLayoutParams(layoutParams);
                        tv_email.setTextAppearance(context,R.style.HospitalTextView);
                        // Three dp of bottom spacing, converted to pixels and truncated to an int.
                        tv_email.setPadding(0,0,0, (int) DeviceUtils.dp2px(context, 3));
                        tv_email.setText(email);
                        tv_email.setTextIsSelectable(true);

                        ll_value_1.addView(tv_email);
                    }
                    for (String phone : keyValue.getPhoneNumbers()){
                        TextView tv_phone = new TextView(context);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        tv_phone.setLayoutParams(layoutParams);
                        tv_phone.setTextAppearance(context,R.style.HospitalTextView);
                        tv_phone.setText(phone);
                        tv_phone.setPadding(0,0,0, (int) DeviceUtils.dp2px(context, 3));
                        tv_phone.setTextIsSelectable(true);
                        ll_value_1.addView(tv_phone);
                    }
                }else {
                    ll_value_1.setVisibility(View.GONE);
                    tv_value_1.setVisibility(View.VISIBLE);
                    tv_value_1.setText(keyValue.getValue());
                }
            }
            holder.ll_hospital_content.addView(v);
           }
           holder.ll_hospital_content.requestLayout();
           holder.ll_hospital_content.invalidate();
    }

    @Override
    public int getItemCount() {
        // Counts the displayed list, so the placeholder counts as one row when a search matches
        // nothing.
        return hospitalsList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Not trimmed here; the activity trims the text before calling filter.
                String charString = charSequence.toString();
                List<HRDocsResponse.Hospitals> hospitalsList1 = new ArrayList<>();
                // An empty query copies the whole source, which restores the full list.
                if (charString.isEmpty()) {
                    hospitalsList1.addAll(filterList);
                } else {
                    List<HRDocsResponse.Hospitals> filteredList = new ArrayList<>();
                    for (HRDocsResponse.Hospitals row : filterList) {
                        boolean isAdded =false;
                       // The match is a case-insensitive substring test on getValue only. Labels,
                       // emails and phones are not searched. For example, "apollo" matches a value
                       // of "Apollo Clinic". A hospital is added once, however many of its values
                       // match.
                       for (HRDocsResponse.Hospitals.KeyValue keyValue : row.getKeyValues()){
                           if (keyValue.getValue().toLowerCase().contains(charString.toLowerCase())) {
                               isAdded =true;
                           }
                       }
                        if (isAdded){
                            filteredList.add(row);
                        }
                    }
                    hospitalsList1.addAll(filteredList);
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = hospitalsList1;
                filterResults.count = hospitalsList1.size();
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // This new list becomes the displayed one, and filterList still refers to the
                // caller's list.
                hospitalsList = (List<HRDocsResponse.Hospitals>) filterResults.values;
                // With zero matches, one placeholder row is added so the list shows a suggestion
                // instead of going blank.
                if (hospitalsList.size() == 0){
                    HRDocsResponse.Hospitals hospital = new HRDocsResponse().new Hospitals();
                    // Hospitals and KeyValue are inner classes, so each instance needs an
                    // enclosing instance, built here with a fresh HRDocsResponse.
                    HRDocsResponse.Hospitals.KeyValue keyValue = new HRDocsResponse().new Hospitals().new KeyValue();
                    List<HRDocsResponse.Hospitals.KeyValue> keyValues = new ArrayList<>();
                    keyValue.setLabelName("EMPTY");
                    keyValues.add(keyValue);
                    hospital.setKeyValues(keyValues);
                    hospitalsList.add(hospital);
                }
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Finds the row's containers once per inflated view, so binding does not search the view tree
     * each time.
     */
    public class HospitalViewHolder extends RecyclerView.ViewHolder {

        TextView tv_proceed;
        LinearLayout ll_hospital_content,ll_url_content,ll_hospital;
        public HospitalViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_proceed = itemView.findViewById(R.id.tv_proceed);
            ll_hospital_content = itemView.findViewById(R.id.ll_hospital_content);
            ll_url_content = itemView.findViewById(R.id.ll_url_content);
            ll_hospital = itemView.findViewById(R.id.ll_hospital);
        }
    }

}
