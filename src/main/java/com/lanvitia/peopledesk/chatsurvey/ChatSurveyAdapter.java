/*
 * Renders a survey conversation as a list of chat bubbles, where each SurveyClaimFields entry's
 * for-type string decides whether it shows as a bot message, a user reply or an animated typing
 * row. Bot text first passes through chatText, which fills in the stored employee name, turns
 * Java-style escape sequences into characters and runs the result through EmojiCompat. User
 * replies are shown unchanged. The adapter reads the list it was given directly, so changes made
 * to that list elsewhere appear after the caller notifies the adapter.
 */
package com.lanvitia.peopledesk.chatsurvey;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;

import java.util.List;

import org.apache.commons.text.StringEscapeUtils;

public class ChatSurveyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ChatSurveyActivity context;
    private List<SurveyClaimFields> messageList;

    private final int INCOMING_MESSAGE = 101;
    private final int OUTGOING_MESSAGE = 102;
    private final int TYPING_MESSAGE = 103;

    public ChatSurveyAdapter(ChatSurveyActivity context, List<SurveyClaimFields> messageList) {
        this.context = context;
        this.messageList = messageList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(this.context);
        switch (viewType) {
            case INCOMING_MESSAGE:
                return new InComingMsgViewHolder(mInflater.inflate(R.layout.row_w_receive_message, parent, false));
            case OUTGOING_MESSAGE:
                return new OutGoingMsgViewHolder(mInflater.inflate(R.layout.row_w_send_message, parent, false));
            case TYPING_MESSAGE:
                return new EmptyMsgViewHolder(mInflater.inflate(R.layout.row_w_chat_surevy_loading, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Unlike the search adapter, this one looks up the view type for each row, because
        // incoming, outgoing and typing rows are mixed in one list.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case INCOMING_MESSAGE:
                if (holder instanceof InComingMsgViewHolder) {
                    InComingMsgViewHolder vHolder = (InComingMsgViewHolder) holder;
                    // Only bot messages go through chatText, so placeholders and escape sequences
                    // are expanded there. User replies at the branch below are shown as they are
                    // stored.
                    vHolder.tv_bot_message.setText(chatText(messageList.get(position).getTitle()));
                }
                break;
            case OUTGOING_MESSAGE:
                if (holder instanceof OutGoingMsgViewHolder) {
                    OutGoingMsgViewHolder vHolder = (OutGoingMsgViewHolder) holder;
                    vHolder.tv_user_message.setText(messageList.get(position).getTitle());
                }
                break;
            case TYPING_MESSAGE:
                if (holder instanceof EmptyMsgViewHolder) {
                    EmptyMsgViewHolder vHolder = (EmptyMsgViewHolder) holder;
                    // Glide loads the loading drawable into the row's image view on every bind of
                    // a typing row.
                    Glide.with(context).load(R.drawable.w_chat_loading).into(vHolder.iv_loading);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Mapping: "Y" or "A" gives an outgoing bubble, "typing" gives the loading row, and "" or
        // "Q" gives a bot bubble. Any other value, compared with case, falls through to -1.
        if (messageList.get(position).getForType().equals("Y") || messageList.get(position).getForType().equals("A")) {
            return OUTGOING_MESSAGE;
        } else if (messageList.get(position).getForType().equals("typing")) {
            return TYPING_MESSAGE;
        } else if (messageList.get(position).getForType().equals("") || messageList.get(position).getForType().equals("Q")) {
            return INCOMING_MESSAGE;
        }
        return -1;
    }

    public class InComingMsgViewHolder extends RecyclerView.ViewHolder {
        TextView tv_bot_message, tv_bot_document_name, tv_quick_links_question, tv_drop_down_question;
        LinearLayout ll_drop_down, ll_bot_message, ll_documents, ll_quick_links;
        RecyclerView rv_quick_links, rv_drop_down_items;

        public InComingMsgViewHolder(View itemView) {
            super(itemView);
            tv_bot_message = itemView.findViewById(R.id.tv_bot_message);
            ll_bot_message = itemView.findViewById(R.id.ll_bot_message);
            ll_drop_down = itemView.findViewById(R.id.ll_drop_down);
            tv_drop_down_question = itemView.findViewById(R.id.tv_drop_down_question);
            rv_drop_down_items = itemView.findViewById(R.id.rv_drop_down_items);
            rv_quick_links = itemView.findViewById(R.id.rv_quick_links);
            ll_documents = itemView.findViewById(R.id.ll_documents);
            ll_quick_links = itemView.findViewById(R.id.ll_quick_links);
            tv_bot_document_name = itemView.findViewById(R.id.tv_bot_document_name);
            tv_quick_links_question = itemView.findViewById(R.id.tv_quick_links_question);
        }
    }

    public class OutGoingMsgViewHolder extends RecyclerView.ViewHolder {
        TextView tv_user_message;

        public OutGoingMsgViewHolder(View itemView) {
            super(itemView);
            tv_user_message = itemView.findViewById(R.id.tv_user_message);
        }
    }

    public class EmptyMsgViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_loading;

        public EmptyMsgViewHolder(View itemView) {
            super(itemView);
            iv_loading = itemView.findViewById(R.id.iv_loading);
        }
    }

    /**
     * Needs EmojiCompat to be initialized before use, because EmojiCompat.get throws
     * IllegalStateException otherwise.
     */
    private CharSequence chatText(String message) {
        // The pattern has no regex metacharacters, so every literal "<<name>>" is replaced with
        // the employee name read from the stored employee-details JSON.
        String chat_message = message.replaceAll("<<name>>", LanvitiaPreferenceManager
                .getJson("com_lanvitia_people_deskemp_details",
                        "com_lanvitia_people_deskemp_name")).replace("\\", "\\");
        EmojiCompat emojiCompat = EmojiCompat.get();
        String u_message = StringEscapeUtils.unescapeJava(chat_message);
        CharSequence unicode_to_emoji = emojiCompat.process(u_message);
        return unicode_to_emoji;
    }
}
