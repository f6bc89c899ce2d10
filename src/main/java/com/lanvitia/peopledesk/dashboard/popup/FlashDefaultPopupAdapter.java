/*
 * Renders a list of dashboard popup cards inside a FlashDefaultPopup dialog and turns each card's
 * buttons into actions. Rows with a non-empty type use the card layout; other rows get a plain row
 * that is never bound. The adapter and the dialog share the popup list passed to the constructor.
 * The cancel button removes entries from that list until one is left, and after that it closes the
 * dialog. The done button picks its action from the item's type string: a confirmation screen, a
 * document flow handed over through the session manager, the document list, or contract-extension
 * approval.
 */
package com.lanvitia.peopledesk.dashboard.popup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.incident.DOJConfirmationActivity;
import com.lanvitia.peopledesk.models.dashboard.DashboardResult;
import com.lanvitia.peopledesk.models.youtab.HRDocsResponse;
import com.lanvitia.peopledesk.utils.DocumentsRedirectionUtils;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.ProjectUtils;

import java.util.List;

public class FlashDefaultPopupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for cards with a non-empty type; getItemViewType returns -1 for every other item,
     * and onCreateViewHolder sends those to the empty holder.
     */
    private final int TYPE_COMMON = 0;
    final Activity context;
    /**
     * This is the same list object the caller passed in, so removals made by the cancel button
     * change it for the caller too. Each bind and click reads it by position.
     */
    final List<DashboardResult.DefaultPopupData> popupDataList;
    /**
     * Dismissed when cancel is tapped on the last remaining card.
     */
    final FlashDefaultPopup flashDialog;

    public FlashDefaultPopupAdapter(Activity context, FlashDefaultPopup flashDialog, List<DashboardResult.DefaultPopupData> popupDataList) {
        this.context = context;
        this.popupDataList = popupDataList;
        this.flashDialog = flashDialog;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_COMMON) {
            View commonView = inflater.inflate(R.layout.row_flash_sub_survey, parent, false);
            viewHolder = new CommonViewHolder(commonView);
        } else {
            // Any view type other than TYPE_COMMON gets a stock one-line layout that stays blank,
            // since the switch in onBindViewHolder has no case for it.
            View blankView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
            viewHolder = new EmptyViewHolder(blankView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case TYPE_COMMON:
                final CommonViewHolder common = (CommonViewHolder) holder;
                // The whole button strip is hidden only when both labels are empty. The lines
                // below also hide each button on its own, so a card with only a yes label shows
                // the strip with a single button.
                if (popupDataList.get(position).getYesActionName().isEmpty() && popupDataList.get(position).getNoActionName().isEmpty()) {
                    common.ll_action.setVisibility(View.GONE);
                } else {
                    common.ll_action.setVisibility(View.VISIBLE);
                }
                if (!popupDataList.get(position).getPopupTitle().isEmpty()) {
                    common.tv_content_title.setVisibility(View.VISIBLE);
                } else {
                    common.tv_content_title.setVisibility(View.GONE);
                }
                // The text is set even when the title is hidden, which overwrites whatever a
                // recycled holder last showed.
                common.tv_content_title.setText(popupDataList.get(position).getPopupTitle());
                // The description is parsed as HTML, so tags in the text become styled spans
                // instead of literal characters.
                common.tv_content_desc.setText(Html.fromHtml(popupDataList.get(position).getPopupDescription()));
                common.tv_done.setText(popupDataList.get(position).getYesActionName());
                common.tv_cancel.setText(popupDataList.get(position).getNoActionName());
                if (popupDataList.get(position).getYesActionName().isEmpty()) {
                    common.tv_done.setVisibility(View.GONE);
                } else {
                    common.tv_done.setVisibility(View.VISIBLE);
                }
                if (popupDataList.get(position).getNoActionName().isEmpty()) {
                    common.tv_cancel.setVisibility(View.GONE);
                } else {
                    common.tv_cancel.setVisibility(View.VISIBLE);
                }
                // Both branches set visibility because holders are reused across cards with and
                // without a label.
                if (!popupDataList.get(position).getMandatoryLabel().isEmpty()) {
                    common.tv_mandatory.setVisibility(View.VISIBLE);
                    common.tv_mandatory.setText(popupDataList.get(position).getMandatoryLabel());
                } else {
                    common.tv_mandatory.setVisibility(View.GONE);
                }
                common.tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With more than one card left, cancel removes only this card; with one
                        // left, it closes the dialog instead, so the list never empties while it
                        // is shown. For example, with three cards the first two cancels remove
                        // cards and the third dismisses the dialog.
                        if (getItemCount() > 1) {
                            // The position is read when the tap happens, since earlier removals
                            // shift indices. NO_POSITION means the row is no longer bound to an
                            // item.
                            int pos = common.getAbsoluteAdapterPosition();
                            if (pos == RecyclerView.NO_POSITION) {
                                return;
                            }
                            popupDataList.remove(pos);
                            // A full refresh rebinds every visible row from the shortened list.
                            notifyDataSetChanged();
                        } else {
                            flashDialog.dismiss();
                        }
                    }
                });
                common.tv_done.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The action is chosen by the card's type string, and a type that matches
                        // none of the four branches does nothing. Done neither removes the card
                        // nor dismisses the dialog.
                        if (popupDataList.get(common.getAbsoluteAdapterPosition()).getType().equals("doj_approvals")) {
                            Intent confirmReq = new Intent(context, DOJConfirmationActivity.class);
                            confirmReq.putExtra("FROM_PAGE", "FLASH");
                            context.startActivity(confirmReq);
                        } else if (popupDataList.get(common.getAbsoluteAdapterPosition()).getType().equals("direct") || popupDataList.get(common.getAbsoluteAdapterPosition()).getType().equals("direct_pdf")) {
                            DashboardResult.DefaultPopupData obj = popupDataList.get(common.getAbsoluteAdapterPosition());
                            // HrDoc is an inner class, so it has to be created through an
                            // HRDocsResponse instance.
                            HRDocsResponse.HrDoc hrDoc = new HRDocsResponse().new HrDoc();
                            hrDoc.setOptionType(obj.getType());
                            hrDoc.setPdfUrl(obj.getPdfUrl());
                            // The API URL is used when it is present. With an empty API URL and
                            // type direct_pdf, the document type becomes direct_pdf.
                            hrDoc.setType(obj.getApiUrl().isEmpty() ? obj.getType() : obj.getApiUrl());
                            hrDoc.setName(obj.getPopupTitle());
                            hrDoc.setSignatureFlag(obj.getSignatureFlag());
                            hrDoc.setDocumentsWithSignature(obj.getDocumentsWithSignature());
                            hrDoc.setSignatureApi(obj.getSignatureApi());
                            hrDoc.setLogId(obj.getLogId());
                            hrDoc.setDocumentId(obj.getDocumentId());
                            hrDoc.setPathName("Hr Docs/" + obj.getPopupTitle());
                            hrDoc.setCloseFlag(false);
                            // An empty signature text falls back to the built-in acknowledgement
                            // message.
                            hrDoc.setSignatureText(popupDataList.get(common.getAbsoluteAdapterPosition()).getSignatureText().isEmpty() ? "Your signature is mandatory and will act as an acknowledgement for downloading the file. Please provide your signature here." : popupDataList.get(common.getAbsoluteAdapterPosition()).getSignatureText());
                            // The HrDoc is stored in the session manager before the redirection
                            // call, and that call is passed only the context.
                            LanvitiaSessionManager.lanvitiaSessionManager.setDefaultPopupData(hrDoc);
                            DocumentsRedirectionUtils.callDocumentRedirection(context);
                        } else if (popupDataList.get(common.getAbsoluteAdapterPosition()).getType().equals("document_list")) {
                            ProjectUtils.redirect(context, 0, 0, "document", "FLASH_DEFAULT_POP_UP");
                        } else if (popupDataList.get(common.getAbsoluteAdapterPosition()).getType().equals("contract_extension")) {
                            ProjectUtils.redirectApproveOnBehalf(context, "FLASH", "contract_extension", "", 0, null, "");
                        }
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        return popupDataList.size();
    }

    // Items without a type are shown as empty rows
    @Override
    public int getItemViewType(int position) {
        // Returns 0 for a non-empty type and -1 otherwise. The position must be in range because
        // the list is indexed directly.
        if (!popupDataList.get(position).getType().isEmpty()) {
            return TYPE_COMMON;
        }
        return -1;
    }

    /**
     * Declared as a non-static inner class so it can reach the adapter's context for colors. Views
     * and background drawables are set up once per holder, not on every bind.
     */
    public class CommonViewHolder extends RecyclerView.ViewHolder {

        final ImageView iv_icons;
        final TextView tv_mandatory;
        final TextView tv_action;
        final TextView tv_content_title;
        final TextView tv_content_desc;
        final TextView tv_cancel;
        final TextView tv_done;
        final LinearLayout ll_sub_parent;
        final LinearLayout ll_action;

        public CommonViewHolder(View itemView) {
            super(itemView);
            tv_mandatory = itemView.findViewById(R.id.tv_mandatory);
            tv_content_title = itemView.findViewById(R.id.tv_content_title);
            tv_content_desc = itemView.findViewById(R.id.tv_content_desc);
            tv_action = itemView.findViewById(R.id.tv_action);
            // This adapter never fills the layout's action label or icon, so both are hidden once
            // here.
            tv_action.setVisibility(View.GONE);
            tv_done = itemView.findViewById(R.id.tv_done);
            tv_cancel = itemView.findViewById(R.id.tv_cancel);
            iv_icons = itemView.findViewById(R.id.iv_icon);
            iv_icons.setVisibility(View.GONE);
            ll_sub_parent = itemView.findViewById(R.id.ll_sub_parent);
            ll_action = itemView.findViewById(R.id.ll_action);

            // The card background is a white rounded rectangle with a 20 px corner radius and a 3
            // px stroke in the divider color.
            GradientDrawable ll_sub_parentBG = new GradientDrawable();
            ll_sub_parentBG.setShape(GradientDrawable.RECTANGLE);
            ll_sub_parentBG.setCornerRadius(20f);
            ll_sub_parentBG.setColor(ContextCompat.getColor(context, R.color.white));
            ll_sub_parentBG.setStroke(3, ContextCompat.getColor(context, R.color.app_divider));
            ll_sub_parent.setBackground(ll_sub_parentBG);

            // Done and cancel each get their own 15 px rounded fill, in the action color and the
            // disabled color respectively.
            GradientDrawable tv_done_BG = new GradientDrawable();
            tv_done_BG.setShape(GradientDrawable.RECTANGLE);
            tv_done_BG.setCornerRadius(15f);
            tv_done_BG.setColor(ContextCompat.getColor(context, R.color.app_action_color));
            tv_done.setBackground(tv_done_BG);

            GradientDrawable tv_cancel_BG = new GradientDrawable();
            tv_cancel_BG.setShape(GradientDrawable.RECTANGLE);
            tv_cancel_BG.setCornerRadius(15f);
            tv_cancel_BG.setColor(ContextCompat.getColor(context, R.color.app_action_disable_color));
            tv_cancel.setBackground(tv_cancel_BG);
        }
    }

    /**
     * Holds the plain row used for items without a type; nothing is bound to it.
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
