/*
 * Binds the session approval dialog layout, rooted in a LinearLayout, to 47 typed child views:
 * images, containers, a RelativeLayout, text views and plain View fields. inflate loads the
 * layout, adds it to a parent only on request, and always finishes by calling bind. bind searches
 * each id in field order and builds the binding only after all 47 are found. It throws a
 * NullPointerException naming the first id that is missing. Because every field is final and set
 * once, the binding cannot be moved to another view tree.
 */
package com.lanvitia.peopledesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvitia.peopledesk.R;

/**
 * A view binding class for the layout file {@code dialog_session_approval.xml}.
 */
public final class DialogSessionApprovalBinding implements ViewBinding {
  /**
   * Not exposed as a field. getRoot returns it, and it holds the same view that was passed to
   * bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both image fields are declared as the platform ImageView, so any ImageView subclass placed
   * under iv_profile or iv_selfie passes bind's assignment. A view that is not an ImageView fails
   * with a ClassCastException.
   */
  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final ImageView ivSelfie;

  @NonNull
  public final LinearLayout llAction;

  /**
   * These LinearLayout fields are containers found by id. Their visibility and children belong to
   * the caller; this class only hands out the references.
   */
  @NonNull
  public final LinearLayout llBaseLocationAddress;

  @NonNull
  public final LinearLayout llCheckIn;

  @NonNull
  public final LinearLayout llCheckOut;

  @NonNull
  public final LinearLayout llEarlyCheckOut;

  @NonNull
  public final LinearLayout llLateCheckIn;

  @NonNull
  public final LinearLayout llLocation;

  @NonNull
  public final LinearLayout llLocationAddress;

  @NonNull
  public final LinearLayout llLocationMismatch;

  /**
   * Looked up by the id ll_parent like any other child and stored apart from rootView. The two
   * fields are set from separate sources: this one from a lookup, rootView from the view passed
   * in.
   */
  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final LinearLayout llProfilePic;

  @NonNull
  public final LinearLayout llSelfi;

  @NonNull
  public final LinearLayout llShiftTime;

  @NonNull
  public final LinearLayout llShiftType;

  @NonNull
  public final LinearLayout llStatusReason;

  /**
   * The only RelativeLayout in the binding. The view under rl_location must be a RelativeLayout or
   * a subclass for bind's assignment to succeed.
   */
  @NonNull
  public final RelativeLayout rlLocation;

  /**
   * The 21 TextView fields are bound the same way. Setting their text or click listeners is left
   * to the caller.
   */
  @NonNull
  public final TextView tvApprove;

  @NonNull
  public final TextView tvBranchName;

  @NonNull
  public final TextView tvCheckIn;

  @NonNull
  public final TextView tvCheckOut;

  @NonNull
  public final TextView tvEarlyCheckOut;

  @NonNull
  public final TextView tvEmpId;

  @NonNull
  public final TextView tvEmpName;

  @NonNull
  public final TextView tvLateCheckIn;

  @NonNull
  public final TextView tvLblEarlyCheckOut;

  @NonNull
  public final TextView tvLblLateCheckIn;

  @NonNull
  public final TextView tvLocationAddressHeader;

  @NonNull
  public final TextView tvLocationDetails;

  @NonNull
  public final TextView tvLocations;

  @NonNull
  public final TextView tvMismatch;

  @NonNull
  public final TextView tvReject;

  @NonNull
  public final TextView tvSessionDate;

  @NonNull
  public final TextView tvShiftName;

  @NonNull
  public final TextView tvShiftTime;

  @NonNull
  public final TextView tvShiftType;

  @NonNull
  public final TextView tvStatusReason;

  @NonNull
  public final TextView tvViewMap;

  /**
   * The vw fields are declared as plain View. Any view class under these ids is accepted, and
   * callers get only View methods unless they cast.
   */
  @NonNull
  public final View vwBaseLocationAddress;

  @NonNull
  public final View vwEarlyCheckOut;

  @NonNull
  public final View vwLateCheckIn;

  @NonNull
  public final View vwLocation;

  @NonNull
  public final View vwLocationAddress;

  @NonNull
  public final View vwLocationMismatch;

  @NonNull
  public final View vwProfilePic;

  @NonNull
  public final View vwStatusReason;

  /**
   * Private, with 48 parameters: the root followed by the 47 children in declaration order. The
   * call in bind must pass them in exactly this order, because many neighbouring parameters share
   * a type, and a swap would still compile but would bind the wrong views.
   */
  private DialogSessionApprovalBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivProfile,
      @NonNull ImageView ivSelfie, @NonNull LinearLayout llAction,
      @NonNull LinearLayout llBaseLocationAddress, @NonNull LinearLayout llCheckIn,
      @NonNull LinearLayout llCheckOut, @NonNull LinearLayout llEarlyCheckOut,
      @NonNull LinearLayout llLateCheckIn, @NonNull LinearLayout llLocation,
      @NonNull LinearLayout llLocationAddress, @NonNull LinearLayout llLocationMismatch,
      @NonNull LinearLayout llParent, @NonNull LinearLayout llProfilePic,
      @NonNull LinearLayout llSelfi, @NonNull LinearLayout llShiftTime,
      @NonNull LinearLayout llShiftType, @NonNull LinearLayout llStatusReason,
      @NonNull RelativeLayout rlLocation, @NonNull TextView tvApprove,
      @NonNull TextView tvBranchName, @NonNull TextView tvCheckIn, @NonNull TextView tvCheckOut,
      @NonNull TextView tvEarlyCheckOut, @NonNull TextView tvEmpId, @NonNull TextView tvEmpName,
      @NonNull TextView tvLateCheckIn, @NonNull TextView tvLblEarlyCheckOut,
      @NonNull TextView tvLblLateCheckIn, @NonNull TextView tvLocationAddressHeader,
      @NonNull TextView tvLocationDetails, @NonNull TextView tvLocations,
      @NonNull TextView tvMismatch, @NonNull TextView tvReject, @NonNull TextView tvSessionDate,
      @NonNull TextView tvShiftName, @NonNull TextView tvShiftTime, @NonNull TextView tvShiftType,
      @NonNull TextView tvStatusReason, @NonNull TextView tvViewMap,
      @NonNull View vwBaseLocationAddress, @NonNull View vwEarlyCheckOut,
      @NonNull View vwLateCheckIn, @NonNull View vwLocation, @NonNull View vwLocationAddress,
      @NonNull View vwLocationMismatch, @NonNull View vwProfilePic, @NonNull View vwStatusReason) {
    this.rootView = rootView;
    this.ivProfile = ivProfile;
    this.ivSelfie = ivSelfie;
    this.llAction = llAction;
    this.llBaseLocationAddress = llBaseLocationAddress;
    this.llCheckIn = llCheckIn;
    this.llCheckOut = llCheckOut;
    this.llEarlyCheckOut = llEarlyCheckOut;
    this.llLateCheckIn = llLateCheckIn;
    this.llLocation = llLocation;
    this.llLocationAddress = llLocationAddress;
    this.llLocationMismatch = llLocationMismatch;
    this.llParent = llParent;
    this.llProfilePic = llProfilePic;
    this.llSelfi = llSelfi;
    this.llShiftTime = llShiftTime;
    this.llShiftType = llShiftType;
    this.llStatusReason = llStatusReason;
    this.rlLocation = rlLocation;
    this.tvApprove = tvApprove;
    this.tvBranchName = tvBranchName;
    this.tvCheckIn = tvCheckIn;
    this.tvCheckOut = tvCheckOut;
    this.tvEarlyCheckOut = tvEarlyCheckOut;
    this.tvEmpId = tvEmpId;
    this.tvEmpName = tvEmpName;
    this.tvLateCheckIn = tvLateCheckIn;
    this.tvLblEarlyCheckOut = tvLblEarlyCheckOut;
    this.tvLblLateCheckIn = tvLblLateCheckIn;
    this.tvLocationAddressHeader = tvLocationAddressHeader;
    this.tvLocationDetails = tvLocationDetails;
    this.tvLocations = tvLocations;
    this.tvMismatch = tvMismatch;
    this.tvReject = tvReject;
    this.tvSessionDate = tvSessionDate;
    this.tvShiftName = tvShiftName;
    this.tvShiftTime = tvShiftTime;
    this.tvShiftType = tvShiftType;
    this.tvStatusReason = tvStatusReason;
    this.tvViewMap = tvViewMap;
    this.vwBaseLocationAddress = vwBaseLocationAddress;
    this.vwEarlyCheckOut = vwEarlyCheckOut;
    this.vwLateCheckIn = vwLateCheckIn;
    this.vwLocation = vwLocation;
    this.vwLocationAddress = vwLocationAddress;
    this.vwLocationMismatch = vwLocationMismatch;
    this.vwProfilePic = vwProfilePic;
    this.vwStatusReason = vwStatusReason;
  }

  /**
   * A covariant override of ViewBinding.getRoot, so callers receive a LinearLayout directly.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSessionApprovalBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach. Layout params declared on the root in XML are not applied
    // until the caller adds the view somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSessionApprovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params suited to it. Passing false keeps the
    // return value as the layout root rather than the parent, which is what bind needs to search.
    View root = inflater.inflate(R.layout.dialog_session_approval, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise this call throws a
    // NullPointerException before bind ever runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSessionApprovalBinding bind(@NonNull View rootView) {
    // Lives outside the labeled block so that its last value is still readable after a break.
    int id;
    // Each of the 47 steps follows one pattern: set id, look it up, and break on null. Leaving the
    // block any way other than the return below means one lookup failed.
    missingId: {
      // The lookup result is assigned to the declared type through the generic return of
      // findChildViewById. A view of an incompatible class under this id throws a
      // ClassCastException rather than breaking to the missing-id path.
      id = R.id.iv_profile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.iv_selfie;
      ImageView ivSelfie = ViewBindings.findChildViewById(rootView, id);
      if (ivSelfie == null) {
        break missingId;
      }

      id = R.id.ll_action;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.ll_base_location_address;
      LinearLayout llBaseLocationAddress = ViewBindings.findChildViewById(rootView, id);
      if (llBaseLocationAddress == null) {
        break missingId;
      }

      id = R.id.ll_check_in;
      LinearLayout llCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (llCheckIn == null) {
        break missingId;
      }

      id = R.id.ll_check_out;
      LinearLayout llCheckOut = ViewBindings.findChildViewById(rootView, id);
      if (llCheckOut == null) {
        break missingId;
      }

      id = R.id.ll_early_check_out;
      LinearLayout llEarlyCheckOut = ViewBindings.findChildViewById(rootView, id);
      if (llEarlyCheckOut == null) {
        break missingId;
      }

      id = R.id.ll_late_check_in;
      LinearLayout llLateCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (llLateCheckIn == null) {
        break missingId;
      }

      id = R.id.ll_location;
      LinearLayout llLocation = ViewBindings.findChildViewById(rootView, id);
      if (llLocation == null) {
        break missingId;
      }

      id = R.id.ll_location_address;
      LinearLayout llLocationAddress = ViewBindings.findChildViewById(rootView, id);
      if (llLocationAddress == null) {
        break missingId;
      }

      id = R.id.ll_location_mismatch;
      LinearLayout llLocationMismatch = ViewBindings.findChildViewById(rootView, id);
      if (llLocationMismatch == null) {
        break missingId;
      }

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

      id = R.id.ll_selfi;
      LinearLayout llSelfi = ViewBindings.findChildViewById(rootView, id);
      if (llSelfi == null) {
        break missingId;
      }

      id = R.id.ll_shift_time;
      LinearLayout llShiftTime = ViewBindings.findChildViewById(rootView, id);
      if (llShiftTime == null) {
        break missingId;
      }

      id = R.id.ll_shift_type;
      LinearLayout llShiftType = ViewBindings.findChildViewById(rootView, id);
      if (llShiftType == null) {
        break missingId;
      }

      id = R.id.ll_status_reason;
      LinearLayout llStatusReason = ViewBindings.findChildViewById(rootView, id);
      if (llStatusReason == null) {
        break missingId;
      }

      // A null here sends control to the error path with id set to R.id.rl_location, after the 17
      // image and LinearLayout lookups before it have succeeded.
      id = R.id.rl_location;
      RelativeLayout rlLocation = ViewBindings.findChildViewById(rootView, id);
      if (rlLocation == null) {
        break missingId;
      }

      id = R.id.tv_approve;
      TextView tvApprove = ViewBindings.findChildViewById(rootView, id);
      if (tvApprove == null) {
        break missingId;
      }

      id = R.id.tv_branch_name;
      TextView tvBranchName = ViewBindings.findChildViewById(rootView, id);
      if (tvBranchName == null) {
        break missingId;
      }

      id = R.id.tv_check_in;
      TextView tvCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckIn == null) {
        break missingId;
      }

      id = R.id.tv_check_out;
      TextView tvCheckOut = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckOut == null) {
        break missingId;
      }

      id = R.id.tv_early_check_out;
      TextView tvEarlyCheckOut = ViewBindings.findChildViewById(rootView, id);
      if (tvEarlyCheckOut == null) {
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

      id = R.id.tv_late_check_in;
      TextView tvLateCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (tvLateCheckIn == null) {
        break missingId;
      }

      id = R.id.tv_lbl_early_check_out;
      TextView tvLblEarlyCheckOut = ViewBindings.findChildViewById(rootView, id);
      if (tvLblEarlyCheckOut == null) {
        break missingId;
      }

      id = R.id.tv_lbl_late_check_in;
      TextView tvLblLateCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (tvLblLateCheckIn == null) {
        break missingId;
      }

      id = R.id.tv_location_address_header;
      TextView tvLocationAddressHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationAddressHeader == null) {
        break missingId;
      }

      id = R.id.tv_location_details;
      TextView tvLocationDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationDetails == null) {
        break missingId;
      }

      id = R.id.tv_locations;
      TextView tvLocations = ViewBindings.findChildViewById(rootView, id);
      if (tvLocations == null) {
        break missingId;
      }

      id = R.id.tv_mismatch;
      TextView tvMismatch = ViewBindings.findChildViewById(rootView, id);
      if (tvMismatch == null) {
        break missingId;
      }

      id = R.id.tv_reject;
      TextView tvReject = ViewBindings.findChildViewById(rootView, id);
      if (tvReject == null) {
        break missingId;
      }

      id = R.id.tv_session_date;
      TextView tvSessionDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSessionDate == null) {
        break missingId;
      }

      id = R.id.tv_shift_name;
      TextView tvShiftName = ViewBindings.findChildViewById(rootView, id);
      if (tvShiftName == null) {
        break missingId;
      }

      id = R.id.tv_shift_time;
      TextView tvShiftTime = ViewBindings.findChildViewById(rootView, id);
      if (tvShiftTime == null) {
        break missingId;
      }

      id = R.id.tv_shift_type;
      TextView tvShiftType = ViewBindings.findChildViewById(rootView, id);
      if (tvShiftType == null) {
        break missingId;
      }

      id = R.id.tv_status_reason;
      TextView tvStatusReason = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusReason == null) {
        break missingId;
      }

      id = R.id.tv_view_map;
      TextView tvViewMap = ViewBindings.findChildViewById(rootView, id);
      if (tvViewMap == null) {
        break missingId;
      }

      // Declared as View, so any view found under this id is accepted. Only its absence can stop
      // bind here.
      id = R.id.vw_base_location_address;
      View vwBaseLocationAddress = ViewBindings.findChildViewById(rootView, id);
      if (vwBaseLocationAddress == null) {
        break missingId;
      }

      id = R.id.vw_early_check_out;
      View vwEarlyCheckOut = ViewBindings.findChildViewById(rootView, id);
      if (vwEarlyCheckOut == null) {
        break missingId;
      }

      id = R.id.vw_late_check_in;
      View vwLateCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (vwLateCheckIn == null) {
        break missingId;
      }

      id = R.id.vw_location;
      View vwLocation = ViewBindings.findChildViewById(rootView, id);
      if (vwLocation == null) {
        break missingId;
      }

      id = R.id.vw_location_address;
      View vwLocationAddress = ViewBindings.findChildViewById(rootView, id);
      if (vwLocationAddress == null) {
        break missingId;
      }

      id = R.id.vw_location_mismatch;
      View vwLocationMismatch = ViewBindings.findChildViewById(rootView, id);
      if (vwLocationMismatch == null) {
        break missingId;
      }

      id = R.id.vw_profile_pic;
      View vwProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (vwProfilePic == null) {
        break missingId;
      }

      id = R.id.vw_status_reason;
      View vwStatusReason = ViewBindings.findChildViewById(rootView, id);
      if (vwStatusReason == null) {
        break missingId;
      }

      // Reached only after all 47 lookups returned non-null views. The cast of rootView is the
      // last check; a root that is not a LinearLayout throws a ClassCastException here.
      return new DialogSessionApprovalBinding((LinearLayout) rootView, ivProfile, ivSelfie,
          llAction, llBaseLocationAddress, llCheckIn, llCheckOut, llEarlyCheckOut, llLateCheckIn,
          llLocation, llLocationAddress, llLocationMismatch, llParent, llProfilePic, llSelfi,
          llShiftTime, llShiftType, llStatusReason, rlLocation, tvApprove, tvBranchName, tvCheckIn,
          tvCheckOut, tvEarlyCheckOut, tvEmpId, tvEmpName, tvLateCheckIn, tvLblEarlyCheckOut,
          tvLblLateCheckIn, tvLocationAddressHeader, tvLocationDetails, tvLocations, tvMismatch,
          tvReject, tvSessionDate, tvShiftName, tvShiftTime, tvShiftType, tvStatusReason, tvViewMap,
          vwBaseLocationAddress, vwEarlyCheckOut, vwLateCheckIn, vwLocation, vwLocationAddress,
          vwLocationMismatch, vwProfilePic, vwStatusReason);
    }
    // For example, if every iv, ll and rl lookup succeeds but tv_approve is absent, 18 lookups
    // pass and the 19th breaks. The other 28 are skipped, and the message ends with
    // ":id/tv_approve".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
