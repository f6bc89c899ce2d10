/*
 * Renders a chat transcript of BotResponse.Response items in a RecyclerView, mapping each item to
 * one of three row kinds: user messages, bot messages and an empty typing placeholder.
 * getItemViewType picks the kind from isUser and type, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills it. A bot row holds four panels (plain text, dropdown,
 * document and quick replies), and each bind makes at most one of them visible, chosen by type and
 * component. Text that contains ~, ? or + is treated as encoded: ~ and ? are mapped back to = and
 * /, and the result is passed to decryptForBot before it is shown. User choices go back to
 * BotActivity through sendUserId and fileDownload, keyed by the message's index in the list.
 */
package com.lanvitia.peopledesk.dashboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.utils.LanvitiaCipher;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;
import com.lanvitia.peopledesk.utils.ImageUtils;

import java.util.List;

public class BotListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder; they only need to differ from each other and from the -1 returned for
     * unmatched entries.
     */
    private final int INCOMING_MESSAGE = 101;
    private final int OUTGOING_MESSAGE = 102;
    private final int TYPING_MESSAGE = 103;

    /**
     * Typed as BotActivity rather than a plain Context because binding calls its sendUserId and
     * fileDownload methods.
     */
    private BotActivity context;
    /**
     * Read by reference on every bind, so changes the caller makes to this list show up on the
     * next bind; positions reported back to BotActivity are indices into it.
     */
    private List<BotResponse.Response> messageList;

    /**
     * One decryptor, created in the constructor, shared by every encoded string this adapter
     * shows.
     */
    LanvitiaCipher lanvitiaCipher;

    public class OutGoingMsgViewHolder extends RecyclerView.ViewHolder {

        TextView tv_user_message;

        ImageView iv_user_image;

        public OutGoingMsgViewHolder(View itemView) {
            super(itemView);
            tv_user_message = itemView.findViewById(R.id.tv_user_message);
            iv_user_image = itemView.findViewById(R.id.iv_user_image);
        }
    }

    /**
     * Holds every panel of a bot row. Each bind sets the visibility of all of them, so a recycled
     * holder shows only the panel for its current message.
     */
    public class InComingMsgViewHolder extends RecyclerView.ViewHolder {
        TextView tv_bot_message, tv_drop_down_question, tv_bot_document_name;
        ImageView iv_bot_image;
        LinearLayout ll_bot_message, ll_drop_down;
        RecyclerView rv_drop_down_items, rv_quick_links;
        LinearLayout ll_documents, ll_quick_links;

        public InComingMsgViewHolder(View itemView) {
            super(itemView);
            tv_bot_message = itemView.findViewById(R.id.tv_bot_message);
            iv_bot_image = itemView.findViewById(R.id.iv_bot_image);
            ll_bot_message = itemView.findViewById(R.id.ll_bot_message);
            ll_drop_down = itemView.findViewById(R.id.ll_drop_down);
            tv_drop_down_question = itemView.findViewById(R.id.tv_drop_down_question);
            rv_drop_down_items = itemView.findViewById(R.id.rv_drop_down_items);
            rv_quick_links = itemView.findViewById(R.id.rv_quick_links);
            ll_documents = itemView.findViewById(R.id.ll_documents);
            ll_quick_links = itemView.findViewById(R.id.ll_quick_links);
            tv_bot_document_name = itemView.findViewById(R.id.tv_bot_document_name);
        }
    }

    /**
     * Holder for typing rows; the bound layout has nothing to fill.
     */
    public class EmptyMsgViewHolder extends RecyclerView.ViewHolder{

        public EmptyMsgViewHolder(View itemView) {
            super(itemView);
        }
    }

    public BotListAdapter(BotActivity context, List<BotResponse.Response> messageList) {
        this.context = context;
        this.messageList = messageList;
        lanvitiaCipher = new LanvitiaCipher();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        RecyclerView.ViewHolder viewholder;
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case INCOMING_MESSAGE:
                // attachToRoot is false because RecyclerView attaches the row to its parent
                // itself.
                view = inflater.inflate(R.layout.row_receive_message, viewGroup, false);
                viewholder = new InComingMsgViewHolder(view);
                break;
            case OUTGOING_MESSAGE:
                view = inflater.inflate(R.layout.row_send_message, viewGroup, false);
                viewholder = new OutGoingMsgViewHolder(view);
                break;
            case TYPING_MESSAGE:
                view = inflater.inflate(R.layout.row_empty_view, viewGroup, false);
                viewholder = new EmptyMsgViewHolder(view);
                break;
            default:
                viewholder = null;
        }
        return viewholder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Switches on the view type recomputed for this position; the instanceof checks below keep
        // a holder of another kind from being cast.
        switch (getItemViewType(position)) {
            case INCOMING_MESSAGE:
                if (viewHolder instanceof InComingMsgViewHolder) {
                    InComingMsgViewHolder holder = (InComingMsgViewHolder) viewHolder;
                    // Dropdown branch: shows the question and a nested list of options. The checks
                    // run in order, so this case wins over the employee_id, carousel and
                    // quick-reply tests.
                    if (messageList.get(position).getType().equals("custom") && messageList.get(position).getComponent().equals("Dropdown"))
                    {
                        // All four panels are set on every bind because holders are recycled; a
                        // holder that last showed a text message would otherwise keep that panel
                        // visible.
                        holder.ll_bot_message.setVisibility(View.GONE);
                        holder.ll_drop_down.setVisibility(View.VISIBLE);
                        holder.ll_documents.setVisibility(View.GONE);
                        holder.ll_quick_links.setVisibility(View.GONE);
                        try
                        {
                            // A ~, ? or + marks the text as encoded. For example, x~y?z becomes
                            // x=y/z before decryption, while + is left as it is. Text without
                            // these characters is shown unchanged.
                            if (messageList.get(position).getMessage().contains("~") || messageList.get(position).getMessage().contains("?") || messageList.get(position).getMessage().contains("+"))
                            {
                                holder.tv_drop_down_question.setText(
                                        lanvitiaCipher.decryptForBot(
                                                messageList.get(position)
                                                        .getMessage()
                                                        .replaceAll("~", "=")
                                                        .replaceAll("\\?", "/")
                                        )
                                );
                            }
                            else
                            {
                                holder.tv_drop_down_question.setText(messageList.get(position).getMessage());
                            }
                        }
                        catch (Exception e)
                        {
                            // If decryption or a field lookup throws, the question view keeps
                            // whatever text the recycled row held, and the rest of the panel is
                            // still set up.
                            e.printStackTrace();
                        }
                        holder.tv_drop_down_question.requestFocus();

                        // A new layout manager and DropDownAdapter are created on every bind, so
                        // the nested list always shows this message's options.
                        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                        holder.rv_drop_down_items.setLayoutManager(layoutManager);

                        DropDownAdapter adapter = new DropDownAdapter(context, messageList.get(position).getOptions());
                        holder.rv_drop_down_items.setAdapter(adapter);
                        // position1 is the tapped option's index within the dropdown, and position
                        // is this message's index in the outer list, captured at bind time; both
                        // are needed to find the label and to report which message was answered.
                        adapter.SetOnItemClickListener((view, position1) -> {
                            // A selection is forwarded only while the message's API calling status
                            // is an empty string; once the status is set, further taps are
                            // ignored.
                            if (messageList.get(position).getApiCallingStatus().equals(""))
                            {
                                try
                                {
                                    // The label is decrypted with the same rule DropDownAdapter
                                    // uses for display, so BotActivity receives the shown text
                                    // rather than the encoded form.
                                    if (messageList.get(position).getOptions().get(position1).getLabel().contains("~") || messageList.get(position).getOptions().get(position1).getLabel().contains("?") || messageList.get(position).getOptions().get(position1).getLabel().contains("+"))
                                    {
                                        context.sendUserId(lanvitiaCipher.decryptForBot(messageList.get(position).getOptions().get(position1).getLabel().replaceAll("~", "=").replaceAll("\\?", "/")), position);
                                    }
                                    else
                                    {
                                        context.sendUserId(messageList.get(position).getOptions().get(position1).getLabel(), position);
                                    }
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    else if (messageList.get(position).getType().equals("text") && messageList.get(position).getText().equals("employee_id"))
                    {
                        holder.ll_bot_message.setVisibility(View.GONE);
                        holder.ll_drop_down.setVisibility(View.GONE);
                        holder.ll_documents.setVisibility(View.GONE);
                        holder.ll_quick_links.setVisibility(View.GONE);
                        if (messageList.get(position).getApiCallingStatus().equals(""))
                        {
                            try
                            {
                                context.sendUserId("", position);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                    else if (messageList.get(position).getType().equals("carousel"))
                    {
                        holder.ll_bot_message.setVisibility(View.GONE);
                        holder.ll_drop_down.setVisibility(View.GONE);
                        holder.ll_documents.setVisibility(View.VISIBLE);
                        holder.ll_quick_links.setVisibility(View.GONE);
                        try
                        {
                            if (messageList.get(position).getElements().get(0).getButtons().get(0).getTitle().contains("~") || messageList.get(position).getElements().get(0).getButtons().get(0).getTitle().contains("?") || messageList.get(position).getElements().get(0).getButtons().get(0).getTitle().contains("+"))
                            {
                                holder.tv_bot_document_name.setText(
                                        lanvitiaCipher.decryptForBot(
                                                messageList.get(position)
                                                        .getElements()
                                                        .get(0)
                                                        .getButtons()
                                                        .get(0)
                                                        .getTitle()
                                                        .replaceAll("~", "=")
                                                        .replaceAll("\\?", "/")
                                        )
                                );
                            }
                            else
                            {
                                holder.tv_bot_document_name.setText(messageList.get(position).getElements().get(0).getButtons().get(0).getTitle());
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        holder.tv_bot_document_name.requestFocus();
                        // The URL is read when the panel is tapped, not at bind time, and then
                        // passed to BotActivity.fileDownload.
                        holder.ll_documents.setOnClickListener(view -> context.fileDownload(messageList.get(position).getElements().get(0).getButtons().get(0).getUrl()));
                    }
                    else if (messageList.get(position).getType().equals("custom") && messageList.get(position).getComponent().equals("QuickReplies"))
                    {
                        holder.ll_bot_message.setVisibility(View.GONE);
                        holder.ll_drop_down.setVisibility(View.GONE);
                        holder.ll_documents.setVisibility(View.GONE);
                        holder.ll_quick_links.setVisibility(View.VISIBLE);
                        holder.tv_bot_document_name.requestFocus();

                        // Clears any child views left in the recycled nested list before a fresh
                        // layout manager and adapter are attached.
                        holder.rv_quick_links.removeAllViews();
                        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                        holder.rv_quick_links.setLayoutManager(layoutManager);

                        BotQuickLinksAdapter adapter = new BotQuickLinksAdapter(context, messageList.get(position).getQuickReplies());
                        holder.rv_quick_links.setAdapter(adapter);
                        // Unlike the dropdown, the tapped reply's title is sent as stored, without
                        // the decryption BotQuickLinksAdapter applies for display; the same
                        // empty-status rule applies.
                        adapter.SetOnItemClickListener((view, position1) -> {
                            if (messageList.get(position).getApiCallingStatus().equals(""))
                            {
                                try
                                {
                                    context.sendUserId(messageList.get(position).getQuickReplies().get(position1).getTitle(), position);
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    else
                    {
                        // Fallback plain-text branch. It also covers custom components other than
                        // Dropdown and QuickReplies, and any type not matched above.
                        holder.ll_bot_message.setVisibility(View.VISIBLE);
                        holder.ll_drop_down.setVisibility(View.GONE);
                        holder.ll_documents.setVisibility(View.GONE);
                        holder.ll_quick_links.setVisibility(View.GONE);
                        try
                        {
                            // There are three cases: encoded text, plain text with an
                            // employee_name placeholder, and plain text. In the encoded case the
                            // placeholder is replaced on the still-encoded string, before
                            // decryption.
                            if (messageList.get(position).getText().contains("~") || messageList.get(position).getText().contains("?") || messageList.get(position).getText().contains("+")) {
                                holder.tv_bot_message.setText(
                                        lanvitiaCipher.decryptForBot(
                                                messageList.get(position)
                                                        .getText()
                                                        .replaceAll("~", "=")
                                                        .replaceAll("\\?", "/")
                                                        .replaceAll("employee_name", LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_name"))
                                        ));
                            }
                            else if (messageList.get(position).getText().contains("employee_name")) {
                                // Every occurrence of employee_name is replaced with the employee
                                // name read from the stored employee-details JSON in preferences.
                                holder.tv_bot_message.setText(messageList.get(position)
                                        .getText()
                                        .replaceAll("employee_name", LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_name")));
                            } else {
                                holder.tv_bot_message.setText(messageList.get(position).getText());
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        // The bot avatar is set again on every bind.
                        holder.iv_bot_image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_bot));
                        holder.tv_bot_message.requestFocus();
                    }
                }
                break;
            case OUTGOING_MESSAGE:
                if (viewHolder instanceof OutGoingMsgViewHolder) {
                    OutGoingMsgViewHolder holder = (OutGoingMsgViewHolder) viewHolder;
                    // User text is shown as stored, with no decryption or placeholder
                    // substitution.
                    holder.tv_user_message.setText(messageList.get(position).getText());
                    // The avatar is loaded from the profile picture value in the stored
                    // employee-details JSON.
                    ImageUtils.loadImage(context, holder.iv_user_image, LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_profile_picture"), false, false);
                }
                break;
            case TYPING_MESSAGE:
                if (viewHolder instanceof EmptyMsgViewHolder) {
                    EmptyMsgViewHolder holder = (EmptyMsgViewHolder) viewHolder;

                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Every list entry becomes a row, including typing entries.
        return messageList.size();
    }

    // Determines the appropriate ViewType according to the sender of the message.
    @Override
    public int getItemViewType(int index) {
        // isUser Y is tested first, so a user entry is outgoing even if its type is typing. Typing
        // is tested before the empty-isUser check, so bot typing entries become the placeholder.
        // Entries that match none of these get -1.
        if (messageList.get(index).getIsUser().equals("Y"))
            return OUTGOING_MESSAGE;
        else if (messageList.get(index).getType().equals("typing"))
            return TYPING_MESSAGE;
        else if (messageList.get(index).getIsUser().equals(""))
            return INCOMING_MESSAGE;
        return -1;
    }
}
