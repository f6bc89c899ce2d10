/*
 * Binds a list of attachment URLs to RecyclerView rows. A real entry shows a thumbnail, and an
 * entry equal to "EMPTY" shows an add-attachment placeholder. The list is shared with the caller
 * by reference: the close icon removes an entry, refreshes the whole adapter and then passes the
 * changed list to the host Activity's removeAttachmentView. Tapping the placeholder calls the
 * host's callIntentPicker instead, and tapping a thumbnail opens the file. The host is found by
 * testing the context against a fixed chain of Activity types, and the optional collaborators
 * given at construction go only to the hosts whose callbacks take them.
 */
package com.lanvitia.peopledesk.mytab;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.beats.ccs.BeatAddCcsActivity;
import com.lanvitia.peopledesk.beats.customsurvey.BeatCustomSurvey;
import com.lanvitia.peopledesk.beats.endmyday.BeatEndMyDayActivity;
import com.lanvitia.peopledesk.beats.endmyday.BeatEndMyDayFlexiAdapter;
import com.lanvitia.peopledesk.beats.qdvpthree.FullCustomQuestionActivity;
import com.lanvitia.peopledesk.beats.qdvpthree.selfsharing.SelfShareDetailPageActivity;
import com.lanvitia.peopledesk.beats.salesmodule.BeatProductAddEditActivity;
import com.lanvitia.peopledesk.beats.stockandorder.BeatCompetitorStockEditActivity;
import com.lanvitia.peopledesk.beats.stockandorder.BeatStockProductEditActivity;
import com.lanvitia.peopledesk.beats.visualmerchand.BeatPlanogramActivity;
import com.lanvitia.peopledesk.beats.visualmerchand.BeatVmProductEditActivity;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.mytab.claims.ApplyExpenseActivity;
import com.lanvitia.peopledesk.mytab.claims.ApplySingleClaimActivity;
import com.lanvitia.peopledesk.mytab.claims.MultipleClaimAdapter;
import com.lanvitia.peopledesk.mytab.itdeclaration.SectionQuestionActivity;
import com.lanvitia.peopledesk.mytab.kycdetails.KycDetailsActivity;
import com.lanvitia.peopledesk.mytab.myassets.MyAssetReceiveActivity;
import com.lanvitia.peopledesk.mytab.myassets.MyAssetReturnActivity;
import com.lanvitia.peopledesk.mytab.seperation.SeperationActivity;
import com.lanvitia.peopledesk.tasks.surveys.SurveysActivity;
import com.lanvitia.peopledesk.teamleader.behalf.BehalfApplyLeaveActivity;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.List;

public class MyClaimUploadAdapter extends RecyclerView.Adapter<MyClaimUploadAdapter.UploadViewHolder> {

    /**
     * Row-level click callback set through SetOnItemClickListener. While it is null, taps on the
     * row background are ignored.
     */
    OnItemRecycleViewClickListener mItemClickListener;
    /**
     * Also used to pick the host-callback branch, so it must be the Activity that owns the
     * attachment UI.
     */
    private Activity context;
    /**
     * The caller's own list object, not a copy. Removals made here change the caller's list, and
     * entries the caller adds show up on the next refresh.
     */
    private List<String> urlList;
    /**
     * Given back unchanged to every host callback that takes an index. The adapter never changes
     * it.
     */
    int selectedUploadPosition;
    /**
     * Decides whether filled rows show the remove icon. With false, entries can only be viewed.
     */
    boolean closeFlag;
    /**
     * Defaults to the literal text "null", not a null reference. It is set only by the String
     * constructor and is read only when the placeholder is tapped in three of the hosts.
     */
    private String typeStringType = "null";
    /**
     * Stays null unless the matching constructor is used. It is forwarded to the four beat product
     * and stock edit hosts, for both removal and picking.
     */
    BeatEndMyDayFlexiAdapter beatEndMyDayFlexiAdapter;
    /**
     * Stays null unless the matching constructor is used. It is forwarded only to
     * ApplySingleClaimActivity and ApplyExpenseActivity.
     */
    MultipleClaimAdapter multipleClaimAdapter;


    /**
     * Variant for hosts whose callbacks need no collaborator. The other three constructors run the
     * same init and then set exactly one optional field.
     */
    public MyClaimUploadAdapter(Activity context, List<String> urlList, int selectedUploadPosition, boolean closeFlag) {
        init(context, urlList, selectedUploadPosition, closeFlag);
    }


    public MyClaimUploadAdapter(Activity context, List<String> urlList, int selectedUploadPosition, boolean closeFlag, BeatEndMyDayFlexiAdapter beatEndMyDayFlexiAdapter) {
        init(context, urlList, selectedUploadPosition, closeFlag);
        this.beatEndMyDayFlexiAdapter = beatEndMyDayFlexiAdapter;
    }

    public MyClaimUploadAdapter(Activity context, List<String> urlList, int selectedUploadPosition, boolean closeFlag, MultipleClaimAdapter multipleClaimAdapter) {
        init(context, urlList, selectedUploadPosition, closeFlag);
        this.multipleClaimAdapter = multipleClaimAdapter;
    }

    public MyClaimUploadAdapter(Activity context, List<String> urlList, int selectedUploadPosition, boolean closeFlag, String typeStringType) {
        init(context, urlList, selectedUploadPosition, closeFlag);
        this.typeStringType = typeStringType;
    }


    /**
     * Common setup for all four constructors, so the shared state is always filled in before a
     * constructor sets its own optional field.
     */
    private void init(Activity context, List<String> urlList, int selectedUploadPosition, boolean closeFlag) {
        this.context = context;
        this.urlList = urlList;
        this.selectedUploadPosition = selectedUploadPosition;
        this.closeFlag = closeFlag;
    }

    @NonNull
    @Override
    public UploadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing the parent
        // still gives the row's root layout params from it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_claim_upload, parent, false);
        return new UploadViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UploadViewHolder holder, final int position) {
        // The comparison is exact and case-sensitive: "empty" would be treated as a URL. Entries
        // must not be null, because equals is called on them.
        if (!urlList.get(position).equals("EMPTY")) {
            holder.ll_empty_upload.setVisibility(View.GONE);
            holder.rl_content.setVisibility(View.VISIBLE);
            ImageUtils.loadImage(context, holder.iv_image, urlList.get(position), false, false);
            // Set on every bind, because recycled holders keep the visibility left by a previous
            // row.
            if (closeFlag) {
                holder.iv_close.setVisibility(View.VISIBLE);
            } else {
                holder.iv_close.setVisibility(View.GONE);
            }

            // Reads the URL at the position captured when this row was bound, not the holder's
            // current position.
            holder.iv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The suffix check is case-sensitive. For example, ".../bill.pdf" opens in the
                    // web view titled "Pdf Viewer", while ".../bill.PDF" goes to the image popup.
                    if (urlList.get(position).endsWith(".pdf")) {
                        NativeUtils.openUrlInWebView(context, urlList.get(position), "Pdf Viewer", true);
                    } else {
                        ImageUtils.popupImage(context, urlList.get(position));
                    }
                }
            });
            holder.iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the entry at the row's current adapter position, and does nothing
                    // while the full refresh is still pending.
                    int currentPosition = holder.getAdapterPosition();
                    if (currentPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The list is mutated before the refresh so that the redraw and the host both
                    // see the new contents. For example, removing index 0 from
                    // ["a.jpg","b.jpg","EMPTY"] leaves ["b.jpg","EMPTY"], so three rows become
                    // two.
                    urlList.remove(currentPosition);
                    notifyDataSetChanged();
                    // When only the placeholder is left, the list is emptied before it reaches the
                    // host. For example, closing "a.jpg" in ["a.jpg","EMPTY"] leaves ["EMPTY"],
                    // which is then cleared to [], so the host receives an empty list.
                    if (urlList.size() == 1 && urlList.get(0).equals("EMPTY")) {
                        urlList.clear();
                    }

                    // The first matching instanceof wins, so a host that subclasses another listed
                    // Activity is handled by whichever branch comes first. For a host not in the
                    // chain, the list still shrinks, but no host is told.
                    if (context instanceof ApplyClaimActivity) {
                        ((ApplyClaimActivity) context).removeAttachmentView(selectedUploadPosition, urlList);
                    } else if (context instanceof SectionQuestionActivity) {
                        ((SectionQuestionActivity) context).removeAttachmentView(selectedUploadPosition, urlList);
                    } else if (context instanceof SurveysActivity) {
                        ((SurveysActivity) context).removeAttachmentView(selectedUploadPosition, urlList);
                    } else if (context instanceof SelfShareDetailPageActivity) {
                        ((SelfShareDetailPageActivity) context).removeAttachmentView(urlList);
                    } else if (context instanceof MyAssetReceiveActivity) {
                        ((MyAssetReceiveActivity) context).removeAttachmentView(selectedUploadPosition, urlList);
                    } else if (context instanceof BeatEndMyDayActivity) {
                        ((BeatEndMyDayActivity) context).removeAttachmentView(selectedUploadPosition, urlList);
                    } else if (context instanceof BeatProductAddEditActivity) {
                        ((BeatProductAddEditActivity) context).removeAttachmentView(selectedUploadPosition, urlList, beatEndMyDayFlexiAdapter);
                    } else if (context instanceof BeatVmProductEditActivity) {
                        ((BeatVmProductEditActivity) context).removeAttachmentView(selectedUploadPosition, urlList, beatEndMyDayFlexiAdapter);
                    } else if (context instanceof MyAssetReturnActivity) {
                        ((MyAssetReturnActivity) context).removeAttachmentView(selectedUploadPosition, urlList);
                    } else if (context instanceof BeatCustomSurvey) {
                        ((BeatCustomSurvey) context).removeAttachmentView(selectedUploadPosition, urlList);
                    } else if (context instanceof BeatPlanogramActivity) {
                        ((BeatPlanogramActivity) context).removeAttachmentView(selectedUploadPosition, urlList);
                    } else if (context instanceof FullCustomQuestionActivity) {
                        ((FullCustomQuestionActivity) context).removeAttachmentView(selectedUploadPosition, urlList);
                    } else if (context instanceof SeperationActivity) {
                        ((SeperationActivity) context).removeAttachmentView(selectedUploadPosition, urlList);
                    } else if (context instanceof BeatAddCcsActivity) {
                        ((BeatAddCcsActivity) context).removeAttachmentView(selectedUploadPosition, urlList);

                    } else if (context instanceof ApplyLeaveActivity) {
                        ((ApplyLeaveActivity) context).removeAttachmentView(urlList);

                    } else if (context instanceof BehalfApplyLeaveActivity) {
                        ((BehalfApplyLeaveActivity) context).removeAttachmentView(urlList);

                    }
                    else if (context instanceof KycDetailsActivity) {
                        ((KycDetailsActivity) context).removeAttachmentView(selectedUploadPosition, urlList);
                    }else if (context instanceof BeatCompetitorStockEditActivity) {
                        ((BeatCompetitorStockEditActivity) context).removeAttachmentView(selectedUploadPosition, urlList,beatEndMyDayFlexiAdapter);
                    }else if (context instanceof BeatStockProductEditActivity) {
                        ((BeatStockProductEditActivity) context).removeAttachmentView(selectedUploadPosition, urlList,beatEndMyDayFlexiAdapter);
                    }else if (context instanceof ApplySingleClaimActivity) {
                        ((ApplySingleClaimActivity) context).removeAttachmentView(selectedUploadPosition, urlList,multipleClaimAdapter);
                    } else if (context instanceof ApplyExpenseActivity) {
                        ((ApplyExpenseActivity) context).removeAttachmentView(selectedUploadPosition, urlList,multipleClaimAdapter);
                    }
                }
            });
        } else {
            // Set in this branch too, because a recycled holder may still show the content view of
            // an earlier filled row.
            holder.ll_empty_upload.setVisibility(View.VISIBLE);
            holder.rl_content.setVisibility(View.GONE);

            holder.ll_empty_upload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Starts the host's file picker for this adapter's index. Each host has its
                    // own callIntentPicker signature, and some take no index. For a context not in
                    // the chain, a tap does nothing.
                    if (context instanceof ApplyClaimActivity) {
                        // Only the ApplyClaimActivity, SurveysActivity and BeatCustomSurvey
                        // branches set the attachment type before picking. Every other host opens
                        // its picker without touching it.
                        NativeUtils.setAttachmentType(typeStringType);
                        ((ApplyClaimActivity) context).callIntentPicker(selectedUploadPosition);
                    } else if (context instanceof SurveysActivity) {
                        NativeUtils.setAttachmentType(typeStringType);
                        ((SurveysActivity) context).callIntentPicker(selectedUploadPosition);
                    } else if (context instanceof SectionQuestionActivity) {
                        ((SectionQuestionActivity) context).callIntentPicker(selectedUploadPosition, "");
                    } else if (context instanceof MyAssetReceiveActivity) {
                        ((MyAssetReceiveActivity) context).callIntentPicker(selectedUploadPosition);
                    } else if (context instanceof BeatEndMyDayActivity) {
                        ((BeatEndMyDayActivity) context).callIntentPicker(selectedUploadPosition);
                    } else if (context instanceof SelfShareDetailPageActivity) {
                        ((SelfShareDetailPageActivity) context).callIntentPicker();
                    } else if (context instanceof BeatProductAddEditActivity) {
                        ((BeatProductAddEditActivity) context).callIntentPicker(selectedUploadPosition, beatEndMyDayFlexiAdapter);
                    } else if (context instanceof BeatVmProductEditActivity) {
                        ((BeatVmProductEditActivity) context).callIntentPicker(selectedUploadPosition, beatEndMyDayFlexiAdapter);
                    } else if (context instanceof MyAssetReturnActivity) {
                        ((MyAssetReturnActivity) context).callIntentPicker(selectedUploadPosition);
                    } else if (context instanceof BeatCustomSurvey) {
                        NativeUtils.setAttachmentType(typeStringType);
                        ((BeatCustomSurvey) context).callIntentPicker(selectedUploadPosition);
                    } else if (context instanceof BeatPlanogramActivity) {
                        ((BeatPlanogramActivity) context).callIntentPicker(selectedUploadPosition);
                    } else if (context instanceof SeperationActivity) {
                        ((SeperationActivity) context).callIntentPicker(selectedUploadPosition);
                    } else if (context instanceof FullCustomQuestionActivity) {
                        ((FullCustomQuestionActivity) context).callIntentPicker(selectedUploadPosition);
                    } else if (context instanceof ApplyLeaveActivity) {
                        ((ApplyLeaveActivity) context).callIntentPicker();
                    }  else if (context instanceof KycDetailsActivity) {
                        ((KycDetailsActivity) context).callIntentPicker(selectedUploadPosition);
                    } else if (context instanceof BehalfApplyLeaveActivity) {
                        ((BehalfApplyLeaveActivity) context).callIntentPicker();
                    }else if (context instanceof BeatCompetitorStockEditActivity) {
                        ((BeatCompetitorStockEditActivity) context).callIntentPicker(selectedUploadPosition,beatEndMyDayFlexiAdapter);
                    } else if (context instanceof BeatStockProductEditActivity) {
                        ((BeatStockProductEditActivity) context).callIntentPicker(selectedUploadPosition,beatEndMyDayFlexiAdapter);
                    }else if (context instanceof ApplySingleClaimActivity) {
                        ((ApplySingleClaimActivity) context).callIntentPicker(selectedUploadPosition,multipleClaimAdapter);
                    } else if (context instanceof ApplyExpenseActivity) {
                        ((ApplyExpenseActivity) context).callIntentPicker(selectedUploadPosition,multipleClaimAdapter);
                    }


                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // The count includes any "EMPTY" placeholder, because the placeholder is drawn as a row
        // like any other.
        return urlList.size();
    }

    /**
     * Caches the views of both row states: the placeholder and the thumbnail with its close icon.
     * onBindViewHolder switches between the two with visibility.
     */
    public class UploadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_empty_upload;
        RelativeLayout rl_content;
        ImageView iv_image;
        ImageView iv_close;

        public UploadViewHolder(View itemView) {
            super(itemView);
            ll_empty_upload = itemView.findViewById(R.id.ll_empty_upload);
            rl_content = itemView.findViewById(R.id.rl_content);
            iv_image = itemView.findViewById(R.id.iv_image);
            iv_close = itemView.findViewById(R.id.iv_close);
            // Taps on child views that have their own listeners (thumbnail, close icon,
            // placeholder) are consumed there and never reach this handler.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Passes getAdapterPosition as it is, so the listener may receive
            // RecyclerView.NO_POSITION while a refresh is pending.
            if (mItemClickListener != null)
                mItemClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    /**
     * Replaces any earlier listener. Passing null turns row-level clicks off.
     */
    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
