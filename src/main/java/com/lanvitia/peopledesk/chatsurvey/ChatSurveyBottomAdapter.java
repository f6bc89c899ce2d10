/*
 * Shows the answer options of a single survey question in a bottom list, reading both the options
 * and the question type from the first SurveyClaimFields in the list. A "radio" type draws
 * tappable cards that turn green when selected, "checkbox" draws rows with a check box, and the
 * two dropdown types show only a dropdown container in each row. Taps are not handled here: each
 * row's views report the tapped adapter position to the registered listener. That listener is
 * expected to update the selected flags and refresh the adapter so the new state is drawn.
 */
package com.lanvitia.peopledesk.chatsurvey;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;

import java.util.List;

public class ChatSurveyBottomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ChatSurveyActivity context;
    private List<SurveyClaimFields> messageList;
    private List<SurveyClaimFields> mainList;
    private final int SINGLE_SELECT = 101;
    private final int MULTIPLE_SELECT = 102;
    private final int DROPDOWN = 103;
    private final int DROPDOWN_MUL = 104;
    private OnItemRecycleViewClickListener clickListener;

    ChatSurveyBottomAdapter(ChatSurveyActivity context, List<SurveyClaimFields> messageList) {
        this.context = context;
        this.messageList = messageList;
        // Both fields hold the same list reference, and no code here reassigns either one.
        this.mainList = messageList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        switch (viewType) {
            case SINGLE_SELECT:
            case MULTIPLE_SELECT:
            case DROPDOWN:
            case DROPDOWN_MUL:
                return new SingleViewHolder(mInflater.inflate(R.layout.row_w_chat_row, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Every row shares the first question's type, so position 0 is used for the view type no
        // matter which row is being bound.
        final int viewType = getItemViewType(0);
        switch (viewType) {
            case SINGLE_SELECT: {
                if (holder instanceof SingleViewHolder) {
                    SingleViewHolder vHolder = (SingleViewHolder) holder;
                    vHolder.cv_single.setVisibility(View.VISIBLE);
                    // The option values are cast to ListDialogResponse, so every entry in the
                    // first question's values has to be of that type or a ClassCastException is
                    // thrown.
                    vHolder.tv_single.setText(((ListDialogResponse) messageList.get(0).getValues().get(position)).getName());
                    // A selected option ("Y") gets white text on a new_green card, and any other
                    // flag value gets black text on a white card. Both branches set both colours
                    // so a recycled view does not keep the previous row's styling.
                    if (((ListDialogResponse) messageList.get(0).getValues().get(position)).getSelected().equals("Y")) {
                        vHolder.tv_single.setTextColor(ContextCompat.getColor(context, R.color.white));
                        vHolder.cv_single.setCardBackgroundColor(ContextCompat.getColor(context, R.color.new_green));
                    } else {
                        vHolder.tv_single.setTextColor(ContextCompat.getColor(context, R.color.black));
                        vHolder.cv_single.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white));
                    }
                }
            }
            break;
            case MULTIPLE_SELECT: {
                if (holder instanceof SingleViewHolder) {
                    SingleViewHolder vHolder = (SingleViewHolder) holder;
                    vHolder.ll_multiple.setVisibility(View.VISIBLE);
                    vHolder.tv_multiple.setText(((ListDialogResponse) messageList.get(0).getValues().get(position)).getName());
                    if (((ListDialogResponse) messageList.get(0).getValues().get(position)).getSelected().equals("Y")) {
                        vHolder.cb_multiple.setChecked(true);
                    } else
                        vHolder.cb_multiple.setChecked(false);
                }
            }
            break;
            // Both dropdown types only make the dropdown container visible. No option text is
            // bound for them, so the row acts as a trigger that the listener reacts to.
            case DROPDOWN:
            case DROPDOWN_MUL: {
                if (holder instanceof SingleViewHolder) {
                    SingleViewHolder vHolder = (SingleViewHolder) holder;
                    vHolder.ll_dropdown.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the option count of the first question, not the number of questions. An
        // empty list gives 0, so getItemViewType, which reads element 0, is not called for it.
        if (messageList.size() > 0) {
            return messageList.get(0).getValueSize();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Type strings are compared exactly, with case. An unknown type gives -1, which
        // onCreateViewHolder does not handle, and it returns null.
        if (messageList.get(0).getType().equals("radio")) {
            return SINGLE_SELECT;
        } else if (messageList.get(0).getType().equals("checkbox")) {
            return MULTIPLE_SELECT;
        } else if (messageList.get(0).getType().equals("dropdown")) {
            return DROPDOWN;
        } else if (messageList.get(0).getType().equals("dropdown_multiple")) {
            return DROPDOWN_MUL;
        }
        return -1;
    }

    public class SingleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_single, tv_multiple;
        CardView cv_single;
        LinearLayoutCompat ll_multiple, ll_dropdown;
        CheckBox cb_multiple;

        SingleViewHolder(View itemView) {
            super(itemView);
            tv_single = itemView.findViewById(R.id.tv_single);
            cv_single = itemView.findViewById(R.id.cv_single);
            ll_multiple = itemView.findViewById(R.id.ll_multiple);
            tv_multiple = itemView.findViewById(R.id.tv_multiple);
            cb_multiple = itemView.findViewById(R.id.cb_multiple);
            ll_dropdown = itemView.findViewById(R.id.ll_dropdown);

            // All three containers share one handler, so the listener tells the modes apart by the
            // clicked view or by its own knowledge of the question type.
            cv_single.setOnClickListener(this);
            ll_multiple.setOnClickListener(this);
            ll_dropdown.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                try {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the row has no
                    // current position, for example during a pending layout. Exceptions from the
                    // listener are printed and then swallowed.
                    clickListener.onItemClick(view, getAdapterPosition());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.clickListener = mItemClickListener;
    }
}
