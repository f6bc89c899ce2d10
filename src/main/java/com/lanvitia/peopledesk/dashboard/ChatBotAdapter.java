/*
 * Renders a chat transcript with one generic row per BotResponse.Response and builds the message
 * view inside that row at bind time. Each row has a user container and a bot container. On each
 * bind the relevant container is emptied, a send or receive layout is inflated into it and filled,
 * and the other container is hidden. Entries whose isUser is Y go to the user side, typing entries
 * show nothing, and all others go to the bot side. Text is shown as stored, without the decryption
 * or name substitution BotListAdapter applies.
 */
package com.lanvitia.peopledesk.dashboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.List;

public class ChatBotAdapter extends RecyclerView.Adapter<ChatBotAdapter.AnnouncementsViewHolder> {

    /**
     * Used for the inflater service, the bot drawable and ImageUtils.loadImage.
     */
    private BotActivity context;
    private List<BotResponse.Response> chatListResponses;

    public ChatBotAdapter(BotActivity context, List<BotResponse.Response> chatListResponses) {
        this.context = context;
        this.chatListResponses = chatListResponses;
    }

    @Override
    public AnnouncementsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chat_list, parent, false);
        return new AnnouncementsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AnnouncementsViewHolder holder, final int position) {
        final BotResponse.Response content = chatListResponses.get(position);

        NativeUtils.ErrorLog("Output------------->", content.getText());

        // Typing rows show no message; both containers are cleared and hidden.
        if (!content.getType().equals("typing")) {
            // Any isUser value other than Y, including an empty one, is drawn as a bot message.
            if (content.getIsUser().equals("Y")) {
                holder.ll_user_message.setVisibility(View.VISIBLE);
                holder.ll_bot_message.setVisibility(View.GONE);

                // The old children must be removed first because holders are recycled; otherwise
                // each bind would append another message view to the container.
                holder.ll_user_message.removeAllViews();

                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = layoutInflater.inflate(R.layout.row_send_message, null);

                TextView tv_user_message = view.findViewById(R.id.tv_user_message);
                ImageView iv_user_image = view.findViewById(R.id.iv_user_image);

                tv_user_message.setText(chatListResponses.get(position).getText());

                // The avatar comes from the profile picture value in the stored employee-details
                // JSON in preferences.
                ImageUtils.loadImage(context, iv_user_image, LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_profile_picture"), false, false);

                holder.ll_user_message.addView(view);
            } else {
                holder.ll_user_message.setVisibility(View.GONE);
                holder.ll_bot_message.setVisibility(View.VISIBLE);

                // Emptied for the same reason as the user container: a recycled row must not keep
                // the previous bot message view.
                holder.ll_bot_message.removeAllViews();

                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = layoutInflater.inflate(R.layout.row_receive_message, null);

                TextView tv_bot_message = view.findViewById(R.id.tv_bot_message);
                ImageView iv_bot_image = view.findViewById(R.id.iv_bot_image);

                tv_bot_message.setText(chatListResponses.get(position).getText());

                iv_bot_image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_bot));

                holder.ll_bot_message.addView(view);
            }
        } else {
            holder.ll_user_message.removeAllViews();
            holder.ll_bot_message.removeAllViews();
            holder.ll_user_message.setVisibility(View.GONE);
            holder.ll_bot_message.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return chatListResponses.size();
    }

    /**
     * Keeps only the two containers that onBindViewHolder empties and refills on each bind.
     */
    class AnnouncementsViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_user_message, ll_bot_message;

        AnnouncementsViewHolder(View itemView) {
            super(itemView);
            ll_user_message = itemView.findViewById(R.id.ll_user_message);
            ll_bot_message = itemView.findViewById(R.id.ll_bot_message);
        }
    }
}
