/*
 * Gives typed access to the dialog_profile_pic_approval layout. inflate builds the tree and passes
 * it to bind. bind fetches 28 child views by id, in a fixed sequence, and either throws on the
 * first missing one or hands them all, with the root, to the private constructor. Callers use the
 * public fields to fill the dialog and getRoot() to display it. This class sets no images, text,
 * adapters or listeners.
 */
package com.lanvitia.peopledesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvitia.peopledesk.R;

/**
 * A view binding class for the layout file {@code dialog_profile_pic_approval.xml}.
 */
public final class DialogProfilePicApprovalBinding implements ViewBinding {
  /**
   * Exposed only through getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three ImageView fields are plain references. No image is loaded into them here.
   */
  @NonNull
  public final ImageView ivAadhaarPhoto;

  @NonNull
  public final ImageView ivNewPhoto;

  @NonNull
  public final ImageView ivOldPhoto;

  @NonNull
  public final LinearLayout llAadhaarPhoto;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final LinearLayout llApprovalViewLog;

  @NonNull
  public final LinearLayout llApprovalViewLogContent;

  @NonNull
  public final LinearLayout llApprovalViewLogHeader;

  @NonNull
  public final LinearLayout llNewLocation;

  @NonNull
  public final LinearLayout llNewPhoto;

  @NonNull
  public final LinearLayout llOldLocation;

  @NonNull
  public final LinearLayout llOldPhoto;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final LinearLayout llProfilePic;

  @NonNull
  public final LinearLayout llStatusReason;

  @NonNull
  public final RecyclerView rvApprovalViewLogList;

  @NonNull
  public final TextView tvApprove;

  @NonNull
  public final TextView tvEmpId;

  @NonNull
  public final TextView tvEmpName;

  @NonNull
  public final TextView tvNewLocation;

  @NonNull
  public final TextView tvNewLocationTap;

  @NonNull
  public final TextView tvOldLocation;

  @NonNull
  public final TextView tvOldLocationTap;

  @NonNull
  public final TextView tvReject;

  @NonNull
  public final TextView tvStatusReason;

  /**
   * The vw fields are declared as plain View, so whatever view class carries these ids is
   * accepted.
   */
  @NonNull
  public final View vwNewLocation;

  @NonNull
  public final View vwOldLocation;

  @NonNull
  public final View vwStatusReason;

  /**
   * Private, so bind is the only caller, and it calls only after confirming all 28 views exist.
   * The parameter order must match the argument list in bind.
   */
  private DialogProfilePicApprovalBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAadhaarPhoto, @NonNull ImageView ivNewPhoto,
      @NonNull ImageView ivOldPhoto, @NonNull LinearLayout llAadhaarPhoto,
      @NonNull LinearLayout llAction, @NonNull LinearLayout llApprovalViewLog,
      @NonNull LinearLayout llApprovalViewLogContent, @NonNull LinearLayout llApprovalViewLogHeader,
      @NonNull LinearLayout llNewLocation, @NonNull LinearLayout llNewPhoto,
      @NonNull LinearLayout llOldLocation, @NonNull LinearLayout llOldPhoto,
      @NonNull LinearLayout llParent, @NonNull LinearLayout llProfilePic,
      @NonNull LinearLayout llStatusReason, @NonNull RecyclerView rvApprovalViewLogList,
      @NonNull TextView tvApprove, @NonNull TextView tvEmpId, @NonNull TextView tvEmpName,
      @NonNull TextView tvNewLocation, @NonNull TextView tvNewLocationTap,
      @NonNull TextView tvOldLocation, @NonNull TextView tvOldLocationTap,
      @NonNull TextView tvReject, @NonNull TextView tvStatusReason, @NonNull View vwNewLocation,
      @NonNull View vwOldLocation, @NonNull View vwStatusReason) {
    this.rootView = rootView;
    this.ivAadhaarPhoto = ivAadhaarPhoto;
    this.ivNewPhoto = ivNewPhoto;
    this.ivOldPhoto = ivOldPhoto;
    this.llAadhaarPhoto = llAadhaarPhoto;
    this.llAction = llAction;
    this.llApprovalViewLog = llApprovalViewLog;
    this.llApprovalViewLogContent = llApprovalViewLogContent;
    this.llApprovalViewLogHeader = llApprovalViewLogHeader;
    this.llNewLocation = llNewLocation;
    this.llNewPhoto = llNewPhoto;
    this.llOldLocation = llOldLocation;
    this.llOldPhoto = llOldPhoto;
    this.llParent = llParent;
    this.llProfilePic = llProfilePic;
    this.llStatusReason = llStatusReason;
    this.rvApprovalViewLogList = rvApprovalViewLogList;
    this.tvApprove = tvApprove;
    this.tvEmpId = tvEmpId;
    this.tvEmpName = tvEmpName;
    this.tvNewLocation = tvNewLocation;
    this.tvNewLocationTap = tvNewLocationTap;
    this.tvOldLocation = tvOldLocation;
    this.tvOldLocationTap = tvOldLocationTap;
    this.tvReject = tvReject;
    this.tvStatusReason = tvStatusReason;
    this.vwNewLocation = vwNewLocation;
    this.vwOldLocation = vwOldLocation;
    this.vwStatusReason = vwStatusReason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProfilePicApprovalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving the root with default layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProfilePicApprovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. A non-null parent only affects how the root's layout
    // parameters are built.
    View root = inflater.inflate(R.layout.dialog_profile_pic_approval, parent, false);
    if (attachToParent) {
      // Attaching is a separate explicit step that dereferences parent, so a true attachToParent
      // needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProfilePicApprovalBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the throw with id still set. For
    // example, if ll_new_photo is missing, the first nine lookups succeed and the exception names
    // ll_new_photo.
    missingId: {
      id = R.id.iv_aadhaar_photo;
      // findChildViewById searches below rootView only and returns null if no descendant carries
      // the id.
      ImageView ivAadhaarPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivAadhaarPhoto == null) {
        break missingId;
      }

      id = R.id.iv_new_photo;
      ImageView ivNewPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivNewPhoto == null) {
        break missingId;
      }

      id = R.id.iv_old_photo;
      ImageView ivOldPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivOldPhoto == null) {
        break missingId;
      }

      id = R.id.ll_aadhaar_photo;
      LinearLayout llAadhaarPhoto = ViewBindings.findChildViewById(rootView, id);
      if (llAadhaarPhoto == null) {
        break missingId;
      }

      id = R.id.ll_action;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.ll_approval_view_log;
      LinearLayout llApprovalViewLog = ViewBindings.findChildViewById(rootView, id);
      if (llApprovalViewLog == null) {
        break missingId;
      }

      id = R.id.ll_approval_view_log_content;
      LinearLayout llApprovalViewLogContent = ViewBindings.findChildViewById(rootView, id);
      if (llApprovalViewLogContent == null) {
        break missingId;
      }

      id = R.id.ll_approval_view_log_header;
      LinearLayout llApprovalViewLogHeader = ViewBindings.findChildViewById(rootView, id);
      if (llApprovalViewLogHeader == null) {
        break missingId;
      }

      // The new and old location views come in matching sets of ll_, tv_, tv_..._tap and vw_ ids.
      // The layout must contain every one of these, not just one side.
      id = R.id.ll_new_location;
      LinearLayout llNewLocation = ViewBindings.findChildViewById(rootView, id);
      if (llNewLocation == null) {
        break missingId;
      }

      id = R.id.ll_new_photo;
      LinearLayout llNewPhoto = ViewBindings.findChildViewById(rootView, id);
      if (llNewPhoto == null) {
        break missingId;
      }

      id = R.id.ll_old_location;
      LinearLayout llOldLocation = ViewBindings.findChildViewById(rootView, id);
      if (llOldLocation == null) {
        break missingId;
      }

      id = R.id.ll_old_photo;
      LinearLayout llOldPhoto = ViewBindings.findChildViewById(rootView, id);
      if (llOldPhoto == null) {
        break missingId;
      }

      // Because the root is excluded from the search, the ll_parent id must be on a descendant,
      // not on the root itself.
      id = R.id.ll_parent;
      LinearLayout llParent = ViewBindings.findChildViewById(rootView, id);
      if (llParent == null) {
        break missingId;
      }

      id = R.id.ll_profile_pic;
      LinearLayout llProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (llProfilePic == null) {
        break missingId;
      }

      id = R.id.ll_status_reason;
      LinearLayout llStatusReason = ViewBindings.findChildViewById(rootView, id);
      if (llStatusReason == null) {
        break missingId;
      }

      // The only RecyclerView here. It is fetched without an adapter or layout manager, so callers
      // must supply both.
      id = R.id.rv_approval_view_log_list;
      RecyclerView rvApprovalViewLogList = ViewBindings.findChildViewById(rootView, id);
      if (rvApprovalViewLogList == null) {
        break missingId;
      }

      id = R.id.tv_approve;
      TextView tvApprove = ViewBindings.findChildViewById(rootView, id);
      if (tvApprove == null) {
        break missingId;
      }

      id = R.id.tv_emp_id;
      TextView tvEmpId = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpId == null) {
        break missingId;
      }

      id = R.id.tv_emp_name;
      TextView tvEmpName = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpName == null) {
        break missingId;
      }

      id = R.id.tv_new_location;
      TextView tvNewLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvNewLocation == null) {
        break missingId;
      }

      id = R.id.tv_new_location_tap;
      TextView tvNewLocationTap = ViewBindings.findChildViewById(rootView, id);
      if (tvNewLocationTap == null) {
        break missingId;
      }

      id = R.id.tv_old_location;
      TextView tvOldLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvOldLocation == null) {
        break missingId;
      }

      id = R.id.tv_old_location_tap;
      TextView tvOldLocationTap = ViewBindings.findChildViewById(rootView, id);
      if (tvOldLocationTap == null) {
        break missingId;
      }

      id = R.id.tv_reject;
      TextView tvReject = ViewBindings.findChildViewById(rootView, id);
      if (tvReject == null) {
        break missingId;
      }

      id = R.id.tv_status_reason;
      TextView tvStatusReason = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusReason == null) {
        break missingId;
      }

      id = R.id.vw_new_location;
      View vwNewLocation = ViewBindings.findChildViewById(rootView, id);
      if (vwNewLocation == null) {
        break missingId;
      }

      id = R.id.vw_old_location;
      View vwOldLocation = ViewBindings.findChildViewById(rootView, id);
      if (vwOldLocation == null) {
        break missingId;
      }

      // This is the last required lookup. Only when it succeeds does control reach the constructor
      // call.
      id = R.id.vw_status_reason;
      View vwStatusReason = ViewBindings.findChildViewById(rootView, id);
      if (vwStatusReason == null) {
        break missingId;
      }

      // All 28 views were found. Several same-typed arguments sit side by side, such as the 12
      // LinearLayouts, so a misordered pair would compile and silently swap fields. Keep this list
      // aligned with the constructor.
      return new DialogProfilePicApprovalBinding((LinearLayout) rootView, ivAadhaarPhoto,
          ivNewPhoto, ivOldPhoto, llAadhaarPhoto, llAction, llApprovalViewLog,
          llApprovalViewLogContent, llApprovalViewLogHeader, llNewLocation, llNewPhoto,
          llOldLocation, llOldPhoto, llParent, llProfilePic, llStatusReason, rvApprovalViewLogList,
          tvApprove, tvEmpId, tvEmpName, tvNewLocation, tvNewLocationTap, tvOldLocation,
          tvOldLocationTap, tvReject, tvStatusReason, vwNewLocation, vwOldLocation, vwStatusReason);
    }
    // Builds the message from the full package:type/entry resource name of the id left by the
    // failed step.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the absence as a NullPointerException at bind time, so no instance with a null view
    // is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
