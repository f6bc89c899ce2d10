/*
 * Renders the work profile screen as a list of sections and picks a row layout from each section's
 * type. Sections typed personal_details_sync or label_header use the sync row, which shows either
 * a hint line or a card with a title, the first inner entry and an action text. All other sections
 * use an expandable menu row. Tapping a menu row flips its expand flag in the shared section list
 * and rebinds that row, which then fills a nested RecyclerView with an adapter chosen by section
 * type, or empties it when collapsed. Video upload progress reaches the nested video adapter
 * through callBackVideoResume and the stored videoResumeCallBack.
 */
package com.lanvitia.peopledesk.workprofile;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemCallBackRvClickListener;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.workProfile.WorkProfileResponse;
import com.lanvitia.peopledesk.utils.DeviceUtils;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.videoupload.CustomEventCallBack;

import java.util.ArrayList;
import java.util.List;

public class WorkProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = WorkProfileAdapter.class.getSimpleName();
    /**
     * Used for image loading, drawable lookup, dp conversion and the nested adapters and layout
     * managers.
     */
    private Activity context;
    /**
     * Kept as the caller's list, not a copy; row taps change expand flags on it and binding can
     * replace an item's inner data, so the caller sees both changes.
     */
    private List<WorkProfileResponse.SectionDetail> sectionDetail;
    private OnItemRecycleViewClickListener onItemRecycleViewClickListener;
    /**
     * Holds the progress callback of the video_resume section bound most recently; it is only set
     * while such a section is bound expanded.
     */
    ProfileVideoResumeAdapter.VideoResumeCallBack videoResumeCallBack;

    /**
     * Passed on to the resume and experience/education nested adapters each time a section is
     * bound.
     */
    private OnItemCallBackRvClickListener clickListener;
    /**
     * View type for sync and header rows; getItemViewType returns -1 for every other row.
     */
    private static int SYNC_VIEW = 101;

    public WorkProfileAdapter(Activity context, List<WorkProfileResponse.SectionDetail> sectionDetail,OnItemCallBackRvClickListener clickListener) {
        this.context = context;
        this.sectionDetail = sectionDetail;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The sync layout serves both header and sync rows, and the bind step toggles which part
        // is visible.
        if (viewType == SYNC_VIEW) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_work_profile_sync, parent, false);
            return new SyncView(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_work_profile_menu, parent, false);
            return new WorkProfileViewHolder(view);
        }


    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        // The item is read before the type check because both row kinds bind from the same
        // SectionDetail.
        final WorkProfileResponse.SectionDetail item = sectionDetail.get(pos);
        // The type is recomputed from the item rather than read from the holder, so it matches the
        // choice made in onCreateViewHolder.
        if (getItemViewType(pos) == SYNC_VIEW) {
            SyncView workProfileViewHolder = (SyncView) holder;
            // A label_header row hides the card and shows only the hint text; any other sync row
            // does the reverse. Both visibilities are set on each path because recycled holders
            // keep their old state.
            if (item.getSectionType().equalsIgnoreCase("label_header")) {
                workProfileViewHolder.cv_parent.setVisibility(View.GONE);
                workProfileViewHolder.tv_hint.setVisibility(View.VISIBLE);
                workProfileViewHolder.tv_hint.setText(item.getHintText());

            } else {

                workProfileViewHolder.cv_parent.setVisibility(View.VISIBLE);
                workProfileViewHolder.tv_hint.setVisibility(View.GONE);
                workProfileViewHolder.tv_profile_title.setText(item.getSectionName());
                // With no inner data, description and action text are cleared.
                if (item.getSectionInnerData().size() > 0) {
                    workProfileViewHolder.tv_profile_desc.setText(item.getSectionInnerData().get(0).getFormTableName());
                    workProfileViewHolder.tv_action.setText(item.getSectionInnerData().get(0).getAction());

                } else {
                    workProfileViewHolder.tv_profile_desc.setText("");
                    workProfileViewHolder.tv_action.setText("");
                }
                // An empty image string clears the icon.
                if (!item.getSectionImage().equals(""))
                    ImageUtils.loadImage(context, workProfileViewHolder.iv_profile_title_icon, item.getSectionImage(), false, false);
                else
                    workProfileViewHolder.iv_profile_title_icon.setImageDrawable(null);
            }


        } else {
            final WorkProfileViewHolder workProfileViewHolder = (WorkProfileViewHolder) holder;

            // The menu row always shows the section name; the NEW tag appears only when the flag
            // is "Y" in any letter case.
            workProfileViewHolder.tv_profile_title.setText(item.getSectionName());
            if (item.getSectionNewFlag().equalsIgnoreCase("Y"))
                workProfileViewHolder.tv_new.setVisibility(View.VISIBLE);
            else
                workProfileViewHolder.tv_new.setVisibility(View.GONE);

            // As on the sync card, an empty image string clears the icon, so a recycled holder
            // does not keep the previous section's image.
            if (!item.getSectionImage().equals(""))
                ImageUtils.loadImage(context, workProfileViewHolder.iv_profile_title_icon, item.getSectionImage(), false, false);
            else
                workProfileViewHolder.iv_profile_title_icon.setImageDrawable(null);

            // Sets the nested list margins from dp values converted by DeviceUtils.dp2px.
            // video_resume gets 15dp on the left, 0 on the right and 12dp at the bottom, so its
            // horizontal list can run to the right edge. Every other type gets 15dp left, 15dp
            // right and 12dp bottom.
            switch (item.getSectionType()) {
                case "video_resume":
                    LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                    params3.setMargins((int) DeviceUtils.dp2px(context, 15f), 0, 0, (int) DeviceUtils.dp2px(context, 12f));
                    workProfileViewHolder.rv_profile_inner.setLayoutParams(params3);
                    break;
                default:
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params2.setMargins((int) DeviceUtils.dp2px(context, 15f), 0, (int) DeviceUtils.dp2px(context, 15f), (int) DeviceUtils.dp2px(context, 12f));
                    workProfileViewHolder.rv_profile_inner.setLayoutParams(params2);
                    break;
            }


            // Only an expanded section builds its nested list, and a new adapter is created on
            // every bind. The description shows only when it is non-empty.
            if (item.getSectionExpandFlag().equalsIgnoreCase("Y")) {
                if (!item.getSectionDesc().isEmpty()) {
                    workProfileViewHolder.tv_profile_desc.setText(item.getSectionDesc());
                    workProfileViewHolder.tv_profile_desc.setVisibility(View.VISIBLE);
                } else {
                    workProfileViewHolder.tv_profile_desc.setVisibility(View.GONE);
                }


                workProfileViewHolder.iv_profile_arrow.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_keyboard_arrow_up));
                workProfileViewHolder.rv_profile_inner.setVisibility(View.VISIBLE);


                // This vertical manager is used by the resume and personal_details cases; the
                // other cases build their own.
                LinearLayoutManager manager = new LinearLayoutManager(context);
                switch (item.getSectionType()) {
                    case "resume":
                        // Resume documents also get the section id and the shared click listener,
                        // so taps in the nested rows reach the screen's callback.
                        ProfileResumeDocAdapter resumeDocAdapter = new ProfileResumeDocAdapter(context, item.getSectionInnerData(), clickListener, item.getSectionId());
                        workProfileViewHolder.rv_profile_inner.setLayoutManager(manager);
                        workProfileViewHolder.rv_profile_inner.setAdapter(resumeDocAdapter);
                        break;
                    case "video_resume":
                        // Video resumes scroll horizontally. A method reference to the new
                        // adapter's callBackVideoResume is stored so that later progress events
                        // from callBackVideoResume reach this adapter.
                        ProfileVideoResumeAdapter videoResumeAdapter = new
                                ProfileVideoResumeAdapter(context, item.getSectionInnerData(), item.getSectionId());
                        LinearLayoutManager linearLayoutManagerHr = new LinearLayoutManager(context,
                                LinearLayoutManager.HORIZONTAL, false);
                        workProfileViewHolder.rv_profile_inner.setLayoutManager(linearLayoutManagerHr);
                        workProfileViewHolder.rv_profile_inner.setAdapter(videoResumeAdapter);
                        videoResumeCallBack = videoResumeAdapter::callBackVideoResume;
                        break;
                    case "personal_details":
                        ProfilePersonalDetailsAdapter profilePersonalDetailsAdapter = new ProfilePersonalDetailsAdapter(context, item.getSectionInnerData());
                        workProfileViewHolder.rv_profile_inner.setLayoutManager(manager);
                        workProfileViewHolder.rv_profile_inner.setAdapter(profilePersonalDetailsAdapter);

                        break;
                    default:
                        // Any other section type goes to ExpEduDetailsAdapter in "main" mode with
                        // index 0, built from the whole SectionDetail rather than only its inner
                        // list.
                        if(item.getSectionInnerData().size()>0) {
                            ExpEduDetailsAdapter expEduDetailsAdapter = new ExpEduDetailsAdapter(context, item, "main", 0, clickListener);
                            LinearLayoutManager linearLayoutManagerInfo = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                            workProfileViewHolder.rv_profile_inner.setLayoutManager(linearLayoutManagerInfo);
                            workProfileViewHolder.rv_profile_inner.setAdapter(expEduDetailsAdapter);
                        }else{
                            // No inner data: add one empty row so the section still renders
                            if(item.getSectionInnerGroupData().size()>0&&item.getSectionInnerGroupData().get(0).size()>0)
                            {
                                // Both empty-data branches build the same single-row list. The
                                // placeholder is created as an inner-class instance through a
                                // throwaway WorkProfileResponse.
                                List<WorkProfileResponse.SectionInnerData> innerDataList=new ArrayList<>();
                                WorkProfileResponse response=new WorkProfileResponse();
                                WorkProfileResponse. SectionInnerData innerData=response.new SectionInnerData();
                                innerDataList.add(innerData);
                                // This replaces the item's inner data in the shared list. After
                                // it, the size is 1, so later binds of this section take the size
                                // > 0 branch above.
                                item.setSectionInnerData(innerDataList);
                                ExpEduDetailsAdapter expEduDetailsAdapter = new ExpEduDetailsAdapter(context, item, "main", 0, clickListener);
                                LinearLayoutManager linearLayoutManagerInfo = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                                workProfileViewHolder.rv_profile_inner.setLayoutManager(linearLayoutManagerInfo);
                                workProfileViewHolder.rv_profile_inner.setAdapter(expEduDetailsAdapter);
                            }
                            else{
                                List<WorkProfileResponse.SectionInnerData> innerDataList=new ArrayList<>();
                                WorkProfileResponse response=new WorkProfileResponse();
                                WorkProfileResponse. SectionInnerData innerData=response.new SectionInnerData();
                                innerDataList.add(innerData);
                                item.setSectionInnerData(innerDataList);
                                ExpEduDetailsAdapter expEduDetailsAdapter = new ExpEduDetailsAdapter(context, item, "main", 0, clickListener);
                                LinearLayoutManager linearLayoutManagerInfo = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                                workProfileViewHolder.rv_profile_inner.setLayoutManager(linearLayoutManagerInfo);
                                workProfileViewHolder.rv_profile_inner.setAdapter(expEduDetailsAdapter);
                            }



                        }

                        break;
                }
            } else {
                // A collapsed section hides its description and nested list and shows the down
                // arrow. Removing the child views clears rows left over from when it was expanded.
                workProfileViewHolder.tv_profile_desc.setVisibility(View.GONE);
                workProfileViewHolder.iv_profile_arrow.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_keyboard_arrow_down));
                workProfileViewHolder.rv_profile_inner.setVisibility(View.GONE);
                workProfileViewHolder.rv_profile_inner.removeAllViewsInLayout();
                workProfileViewHolder.rv_profile_inner.removeAllViews();
            }

        }

    }
    /**
     * Forwards an upload progress event to the stored video callback. Events with an id of zero or
     * less, or with no matching section, are dropped.
     */
    public  void callBackVideoResume(CustomEventCallBack customEventCallBack)
    {
        if( customEventCallBack.getSectionId()>0) {
             for (int i = 0; i < sectionDetail.size(); i++) {
                 // The numeric event id is compared as text with the section ids, so id 7 matches
                 // the section id "7". The loop stops at the first match.
                 if (sectionDetail.get(i).getSectionId().equalsIgnoreCase(String.valueOf(customEventCallBack.getSectionId())))
                 {
                     if (videoResumeCallBack!=null)
                     {
                         // The event goes to whichever video adapter was bound last, once any
                         // section with a matching id is found.
                         videoResumeCallBack.onProgress(customEventCallBack);
                     }
                     break;
                 }
             }
        }
    }


    @Override
    public int getItemCount() {
        // Row count equals the section count, headers included.
        return sectionDetail.size();
    }

    /**
     * Holder for expandable menu rows. Only the row container listens for taps, so taps on the
     * nested list do not toggle the section.
     */
    class WorkProfileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView iv_profile_title_icon, iv_profile_arrow;
        private LinearLayout ll_profile_row;
        private TextView tv_profile_title, tv_new;
        private TextView tv_profile_desc;
        private RecyclerView rv_profile_inner;

        public WorkProfileViewHolder(View itemView) {
            super(itemView);
            tv_profile_title = itemView.findViewById(R.id.tv_profile_title);
            iv_profile_arrow = itemView.findViewById(R.id.iv_profile_arrow);
            iv_profile_title_icon = itemView.findViewById(R.id.iv_profile_title_icon);
            ll_profile_row = itemView.findViewById(R.id.ll_profile_row);
            rv_profile_inner = itemView.findViewById(R.id.rv_profile_inner);
            tv_profile_desc = itemView.findViewById(R.id.tv_profile_desc);
            tv_new = itemView.findViewById(R.id.tv_new);
            ll_profile_row.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A holder that is being removed or is not yet laid out reports NO_POSITION, and that
            // tap is ignored.
            final int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            if (view.getId() == R.id.ll_profile_row) {
                // Toggles between "Y" and an empty string, since expansion is tested only against
                // "Y".
                if (sectionDetail.get(pos).getSectionExpandFlag().equalsIgnoreCase("Y")) {
                    sectionDetail.get(pos).setSectionExpandFlag("");

                } else {
                    sectionDetail.get(pos).setSectionExpandFlag("Y");

                }
                // Rebinding only this row makes onBindViewHolder build or clear its nested list
                // according to the new flag.
                notifyItemChanged(pos);
            }
        }

    }

    /**
     * Holder for sync and header rows. Only the action text is clickable.
     */
    class SyncView extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tv_profile_title;
        private TextView tv_profile_desc;
        private ImageView iv_profile_title_icon;
        CardView cv_parent;
        private TextView tv_hint, tv_action;


        public SyncView(View itemView) {
            super(itemView);

            iv_profile_title_icon = itemView.findViewById(R.id.iv_profile_title_icon);
            tv_profile_title = itemView.findViewById(R.id.tv_profile_title);
            tv_profile_desc = itemView.findViewById(R.id.tv_profile_desc);
            tv_action = itemView.findViewById(R.id.tv_action);
            cv_parent = itemView.findViewById(R.id.cv_parent);
            tv_hint = itemView.findViewById(R.id.tv_hint);
            tv_action.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The tap is reported only if a listener was set through SetOnItemClickListener. The
            // constructor does not set one.
            if (onItemRecycleViewClickListener != null) {
                onItemRecycleViewClickListener.onItemClick(view, getAdapterPosition());
            }
        }

    }

    @Override
    public long getItemId(int position) {
        // Ids follow the row position, not the section content.
        return position;
    }

    @Override
    public int getItemViewType(int position) {

        // Both type names are matched in any letter case. Every other type, including an unknown
        // one, becomes a menu row.
        if (sectionDetail.get(position).getSectionType().equalsIgnoreCase("personal_details_sync")
                || sectionDetail.get(position).getSectionType().equalsIgnoreCase("label_header")) {
            return SYNC_VIEW;
        } else
            return -1;
    }

    /**
     * Registers the listener for action-text taps on sync rows. It replaces any earlier listener.
     */
    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.onItemRecycleViewClickListener = mItemClickListener;
    }

}
