/*
 * Binds each pending profile change request in a shared list into a recycled row showing name,
 * employee id, old and new location, request time, and the old and new pictures. The list
 * reference passed to the constructor is kept as is, so the row count and bound data follow
 * whatever the caller later puts in it. Accept and reject taps go out through ApprovalListener
 * with the row's item, a true or false flag and its position. Detail taps call back into the
 * owning ProfilePictureActivity, and location taps start MapActivity with the stored coordinates.
 */
package com.lanvitia.peopledesk.teamleader.approval.profilepicture;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.tl_activitys.ProfilePictureResponce;
import com.lanvitia.peopledesk.mytab.MapActivity;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.List;

public class ProfilePictureAdapter extends RecyclerView.Adapter<ProfilePictureAdapter.ProfileViewHolder> {

    /**
     * This is the same list object the caller passed in, not a copy, so changes the caller makes
     * show up here once the adapter is notified.
     */
    private final List<ProfilePictureResponce.ApprovalList> mApprovalLists;
    private final ApprovalListener mApprovalListener;
    /**
     * Used as the Context for Intents and image loading, and also for callApprovalDetail, which is
     * why it is typed as the activity rather than a plain Context.
     */
    private final ProfilePictureActivity context;

    /**
     * The activity and the listener arrive as separate arguments, so approve and reject taps can
     * go to a different object than the one that handles detail taps and map launches.
     */
    public ProfilePictureAdapter(ProfilePictureActivity profilePictureActivity, List<ProfilePictureResponce.ApprovalList> mPendinApproveslList, ApprovalListener profilePictureActivity1) {
        this.context = profilePictureActivity;
        this.mApprovalLists = mPendinApproveslList;
        this.mApprovalListener = profilePictureActivity1;
    }

    @Override
    public ProfileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout params from the RecyclerView
        // while leaving the attaching to the RecyclerView itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_profile_picture, parent, false);
        return new ProfileViewHolder(view);
    }

    /**
     * Each visibility and click listener is set on both branches because holders are reused: a row
     * left GONE or clickable by an earlier item would otherwise keep that state.
     */
    @Override
    public void onBindViewHolder(ProfileViewHolder holder, final int position) {
        // extracting user details
        holder.tv_name.setText(mApprovalLists.get(position).getEmployeeName());
        // An empId of "E12" shows as "Emp Id : E12".
        holder.tv_emp_id.setText("Emp Id : " + mApprovalLists.get(position).getEmpId());

        // managing location. According to that making view visible and gone
        if (mApprovalLists.get(position).getOldLocation().equals("")) {
            holder.tv_profile_oldLocation.setVisibility(View.GONE);
            holder.ll_old_location.setVisibility(View.GONE);
        } else {
            holder.tv_profile_oldLocation.setVisibility(View.VISIBLE);
            holder.ll_old_location.setVisibility(View.VISIBLE);
        }

        // Both coordinates must be non-empty, so one missing value leaves the row without a map
        // action. Parsing happens at bind time, so a non-empty value that is not a number throws
        // NumberFormatException while the row is being bound.
        if (!mApprovalLists.get(position).getOldLatitude().equals("") &&
                !mApprovalLists.get(position).getOldLongitude().equals("")) {
            final double parseDouble = Double.parseDouble(mApprovalLists.get(position).getOldLatitude());
            final double parseDouble1 = Double.parseDouble(mApprovalLists.get(position).getOldLongitude());
            holder.ll_old_location.setOnClickListener(view -> {
                Intent intent = new Intent(context, MapActivity.class);
                // The parsed double is turned back into a string, so "12.50" reaches MapActivity
                // as "12.5"; ADDRESS is always the literal EMPTY.
                intent.putExtra("LATITUDE", "" + parseDouble);
                intent.putExtra("LONGITUDE", "" + parseDouble1);
                intent.putExtra("ADDRESS", "EMPTY");
                context.startActivity(intent);
            });
        } else {
            // Clears any listener left over from the item this holder showed before.
            holder.ll_old_location.setOnClickListener(null);
        }

        if (mApprovalLists.get(position).getNewLocation().equals("")) {
            holder.tv_profile_newLocation.setVisibility(View.GONE);
            holder.ll_new_location.setVisibility(View.GONE);
        } else {
            holder.tv_profile_newLocation.setVisibility(View.VISIBLE);
            holder.ll_new_location.setVisibility(View.VISIBLE);
        }

        // Follows the same rules as the old coordinates, using the new latitude and longitude.
        if (!mApprovalLists.get(position).getLatitude().equals("") &&
                !mApprovalLists.get(position).getLongitude().equals("")) {
            final double parseDouble = Double.parseDouble(mApprovalLists.get(position).getLatitude());
            final double parseDouble1 = Double.parseDouble(mApprovalLists.get(position).getLongitude());
            holder.ll_new_location.setOnClickListener(view -> {
                Intent intent = new Intent(context, MapActivity.class);
                intent.putExtra("LATITUDE", "" + parseDouble);
                intent.putExtra("LONGITUDE", "" + parseDouble1);
                intent.putExtra("ADDRESS", "EMPTY");
                context.startActivity(intent);
            });
        } else {
            holder.ll_new_location.setOnClickListener(null);
        }

        // The text is set even when the row is hidden, so it is already correct if a later bind
        // makes the row visible.
        holder.tv_profile_oldLocation.setText(mApprovalLists.get(position).getOldLocation());
        holder.tv_profile_newLocation.setText(mApprovalLists.get(position).getNewLocation());

        holder.tv_profile_time.setText(NativeUtils.getDateTimeFromDateTime(mApprovalLists.get(position).getCreatedAt()));

        // selfie_pic_flag is true when the new picture is empty, and equals is called on that
        // value directly. prof_pic_flag is true only for an old picture that is non-null and
        // empty, so a null old picture takes the visible branch.
        boolean selfie_pic_flag = mApprovalLists.get(position).getProfilePic().equals("");
        boolean prof_pic_flag = mApprovalLists.get(position).getOldProfilePic() != null && mApprovalLists.get(position).getOldProfilePic().equals("");

        if (prof_pic_flag) {
            holder.ll_profile.setVisibility(View.GONE);
        } else {
            holder.ll_profile.setVisibility(View.VISIBLE);
            ImageUtils.loadImage(context, holder.iv_profile_pic, mApprovalLists.get(position).getOldProfilePic(), false, false);
        }
        if (selfie_pic_flag) {
            holder.ll_selfi.setVisibility(View.GONE);
        } else {
            holder.ll_selfi.setVisibility(View.VISIBLE);
            ImageUtils.loadImage(context, holder.iv_selfi, mApprovalLists.get(position).getProfilePic(), false, false);
        }
        // The picture area and its divider view disappear only when both pictures are empty; a
        // single image keeps them shown.
        if (selfie_pic_flag && prof_pic_flag) {
            holder.view_profile_picture.setVisibility(View.GONE);
            holder.ll_picture.setVisibility(View.GONE);
        } else {
            holder.view_profile_picture.setVisibility(View.VISIBLE);
            holder.ll_picture.setVisibility(View.VISIBLE);
        }
        // Both buttons hand the same item and position to the listener and differ only in the
        // isApproved flag: false for reject, true for accept.
        holder.iv_reject.setOnClickListener(view -> mApprovalListener.approvalListener(mApprovalLists.get(position), false, position));
        holder.iv_accept.setOnClickListener(view -> mApprovalListener.approvalListener(mApprovalLists.get(position), true, position));
        // The request id travels as a string, so toString() is called on the Integer that getId()
        // returns.
        holder.ll_detail.setOnClickListener(view -> context.callApprovalDetail(mApprovalLists.get(position).getId().toString(), position));
        holder.ll_profile.setOnClickListener(view -> context.callApprovalDetail(mApprovalLists.get(position).getId().toString(), position));
        holder.tvTapToZoom.setOnClickListener(view -> context.callApprovalDetail(mApprovalLists.get(position).getId().toString(), position));
        holder.ll_selfi.setOnClickListener(view -> ImageUtils.popupImage(context, mApprovalLists.get(position).getProfilePic()));
        // This second listener on ll_profile replaces the detail listener set a few lines above,
        // so tapping the old picture shows it in a popup.
        holder.ll_profile.setOnClickListener(view -> ImageUtils.popupImage(context, mApprovalLists.get(position).getOldProfilePic()));
    }

    @Override
    public int getItemCount() {
        // Reads the list size on each call rather than caching it.
        return mApprovalLists.size();
    }

    /**
     * Implemented by the caller to act on an approve or reject tap; pos is the adapter position
     * captured when the row was bound.
     */
    public interface ApprovalListener {
        void approvalListener(ProfilePictureResponce.ApprovalList approvalList, boolean isApproved, int pos);
    }

    /**
     * Finds each child view once per inflated row, so later binds do not search the view hierarchy
     * again.
     */
    public static class ProfileViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_picture,ll_profile,ll_selfi,ll_detail, ll_old_location, ll_new_location;
        TextView tv_name, tv_profile_oldLocation, tv_profile_newLocation, tv_profile_time,tv_emp_id, tvTapToZoom;
        ImageView iv_reject,iv_accept, iv_profile_pic, iv_selfi;
        View view_profile_picture;

        public ProfileViewHolder(View itemView) {
            super(itemView);
            ll_picture=itemView.findViewById(R.id.ll_picture);
            ll_profile=itemView.findViewById(R.id.ll_profile);
            ll_selfi=itemView.findViewById(R.id.ll_selfi);
            ll_detail=itemView.findViewById(R.id.ll_detail);
            tv_name=itemView.findViewById(R.id.tv_name);
            tv_emp_id=itemView.findViewById(R.id.tv_emp_id);
            iv_reject=itemView.findViewById(R.id.iv_reject);
            iv_accept=itemView.findViewById(R.id.iv_accept);
            iv_profile_pic=itemView.findViewById(R.id.iv_profile_pic);
            iv_selfi=itemView.findViewById(R.id.iv_selfi);
            tvTapToZoom=itemView.findViewById(R.id.tvTapToZoom);

            tv_profile_oldLocation = itemView.findViewById(R.id.tv_profile_oldLocation);
            tv_profile_newLocation = itemView.findViewById(R.id.tv_profile_newLocation);
            tv_profile_time = itemView.findViewById(R.id.tv_profile_time);
            ll_old_location = itemView.findViewById(R.id.ll_old_location);
            ll_new_location = itemView.findViewById(R.id.ll_new_location);
            view_profile_picture = itemView.findViewById(R.id.view_profile_picture);
        }
    }
}
