/*
 * RecyclerView adapter that draws a radio-style list of ListDialogResponse options, each row
 * showing the option's name and a selected or unselected radio image chosen by its getSelected
 * value. Taps are passed, with the adapter position, to the listener set through
 * setOnItemClickListener. The adapter never changes selection itself, so the caller must update
 * the selected values and notify the adapter.
 */
package com.lanvitia.peopledesk.beats.qdvpthree.distibution;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.List;

public class RadioQuesAdapter extends RecyclerView.Adapter<RadioQuesAdapter.QuestionViewHolder> {

    List<ListDialogResponse> distributionQuestion;
    Context context;
    OnItemRecycleViewClickListener listener;

    public RadioQuesAdapter(Context context, List<ListDialogResponse> distributionQuestions){
        this.context=context;
        this.distributionQuestion=distributionQuestions;
    }


    @NonNull
    @Override
    public QuestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_radiobox,parent,false);
        return new QuestionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull QuestionViewHolder holder, int position) {
        holder.tv_title.setText(distributionQuestion.get(position).getName());

        // Only the exact string "0" shows as unselected; any other value, including an empty
        // string, shows the selected image, and getSelected must not return null.
        if (distributionQuestion.get(position).getSelected().equals("0")){
            holder.iv_checkbox.setImageResource(R.drawable.radio_unselecetd);
        }else {
            holder.iv_checkbox.setImageResource(R.drawable.radio_selecetd);
        }
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must not be null; its size is read on each layout.
        return distributionQuestion.size();
    }

    public class QuestionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_title;
        ImageView iv_checkbox;
        public QuestionViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_title = itemView.findViewById(R.id.tv_title);
            iv_checkbox = itemView.findViewById(R.id.iv_checkbox);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps before a listener is registered do nothing; getAdapterPosition can be -1 while
            // the list is changing, so the listener should check the position.
            if (listener != null){
                listener.onItemClick(view,getAdapterPosition());
            }
        }
    }

    public void setOnItemClickListener(OnItemRecycleViewClickListener listener){
        this.listener=listener;
    }
}
