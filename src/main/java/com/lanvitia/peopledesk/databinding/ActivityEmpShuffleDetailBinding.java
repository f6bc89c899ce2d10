/*
 * Binds the views of the activity_emp_shuffle_detail layout to typed final fields so callers reach
 * them without repeated lookups. Callers either call inflate, which builds the view tree from the
 * layout and hands its root to bind, or call bind directly on a tree they already have. bind looks
 * up forty child views by id in a fixed order and constructs the object only when every lookup
 * succeeds, so each public field is set and non-null afterwards. The first missing id stops the
 * walk and raises a NullPointerException naming that id. A root that is not a LinearLayout fails
 * its cast when the object is built. Instances hold no state beyond these view references.
 */
package com.lanvitia.peopledesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.views.CircleImageView;

public final class ActivityEmpShuffleDetailBinding implements ViewBinding {
  /**
   * Root of the layout exactly as bind received it; it is private, so callers reach it only
   * through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field here, this is final and assigned only through the private constructor,
   * so it cannot be replaced after binding and is never null on a built instance.
   */
  @NonNull
  public final EditText etReason;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ImageView ivLocation1;

  @NonNull
  public final ImageView ivManagerIcon;

  @NonNull
  public final ImageView ivManagerIcon1;

  /**
   * Typed as the app's own CircleImageView, and bind assigns the lookup result to this type. A
   * view with the iv_profile_ic id but of another class therefore fails with ClassCastException at
   * that assignment, not at first use.
   */
  @NonNull
  public final CircleImageView ivProfileIc;

  @NonNull
  public final LinearLayout llChangeShift;

  @NonNull
  public final LinearLayout llCurrentOutlet;

  @NonNull
  public final LinearLayout llNewOutlet;

  @NonNull
  public final LinearLayout llNewOutletShift;

  @NonNull
  public final LinearLayout llOutlet;

  @NonNull
  public final LinearLayout llStatus;

  @NonNull
  public final LinearLayout llSubmit;

  @NonNull
  public final RelativeLayout rlChangeOutlet;

  @NonNull
  public final RelativeLayout rlDetail;

  @NonNull
  public final RelativeLayout rlParent;

  @NonNull
  public final RelativeLayout rlReportingManager;

  @NonNull
  public final TextView tvCurrentOutletAddress;

  @NonNull
  public final TextView tvCurrentOutletName;

  @NonNull
  public final TextView tvCurrentReportingManager;

  @NonNull
  public final TextView tvCurrentUserId;

  @NonNull
  public final TextView tvDesignation;

  @NonNull
  public final TextView tvEmpId;

  @NonNull
  public final TextView tvLblCurrentReportingManager;

  @NonNull
  public final TextView tvLblNewReportingManager;

  @NonNull
  public final TextView tvLblReason;

  @NonNull
  public final TextView tvLblShift;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNewOutletAddress;

  @NonNull
  public final TextView tvNewOutletName;

  @NonNull
  public final TextView tvNewOutletShiftName;

  @NonNull
  public final TextView tvNewOutletShiftTime;

  @NonNull
  public final TextView tvNewReportingManager;

  @NonNull
  public final TextView tvNewUserId;

  @NonNull
  public final TextView tvOutlet;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final TextView tvSelectReportingManager;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after every
   * argument has passed its null check.
   */
  private ActivityEmpShuffleDetailBinding(@NonNull LinearLayout rootView, @NonNull EditText etReason,
      @NonNull ImageView ivArrow, @NonNull ImageView ivLocation, @NonNull ImageView ivLocation1,
      @NonNull ImageView ivManagerIcon, @NonNull ImageView ivManagerIcon1,
      @NonNull CircleImageView ivProfileIc, @NonNull LinearLayout llChangeShift,
      @NonNull LinearLayout llCurrentOutlet, @NonNull LinearLayout llNewOutlet,
      @NonNull LinearLayout llNewOutletShift, @NonNull LinearLayout llOutlet,
      @NonNull LinearLayout llStatus, @NonNull LinearLayout llSubmit,
      @NonNull RelativeLayout rlChangeOutlet, @NonNull RelativeLayout rlDetail,
      @NonNull RelativeLayout rlParent, @NonNull RelativeLayout rlReportingManager,
      @NonNull TextView tvCurrentOutletAddress, @NonNull TextView tvCurrentOutletName,
      @NonNull TextView tvCurrentReportingManager, @NonNull TextView tvCurrentUserId,
      @NonNull TextView tvDesignation, @NonNull TextView tvEmpId,
      @NonNull TextView tvLblCurrentReportingManager, @NonNull TextView tvLblNewReportingManager,
      @NonNull TextView tvLblReason, @NonNull TextView tvLblShift, @NonNull TextView tvName,
      @NonNull TextView tvNewOutletAddress, @NonNull TextView tvNewOutletName,
      @NonNull TextView tvNewOutletShiftName, @NonNull TextView tvNewOutletShiftTime,
      @NonNull TextView tvNewReportingManager, @NonNull TextView tvNewUserId,
      @NonNull TextView tvOutlet, @NonNull TextView tvReason,
      @NonNull TextView tvSelectReportingManager, @NonNull TextView tvStatus,
      @NonNull TextView tvSubmit) {
    // Stores each view as received. The argument order must match the call at the end of bind:
    // many parameters share a type, so a swapped pair would still compile and bind the wrong view
    // to a field.
    this.rootView = rootView;
    this.etReason = etReason;
    this.ivArrow = ivArrow;
    this.ivLocation = ivLocation;
    this.ivLocation1 = ivLocation1;
    this.ivManagerIcon = ivManagerIcon;
    this.ivManagerIcon1 = ivManagerIcon1;
    this.ivProfileIc = ivProfileIc;
    this.llChangeShift = llChangeShift;
    this.llCurrentOutlet = llCurrentOutlet;
    this.llNewOutlet = llNewOutlet;
    this.llNewOutletShift = llNewOutletShift;
    this.llOutlet = llOutlet;
    this.llStatus = llStatus;
    this.llSubmit = llSubmit;
    this.rlChangeOutlet = rlChangeOutlet;
    this.rlDetail = rlDetail;
    this.rlParent = rlParent;
    this.rlReportingManager = rlReportingManager;
    this.tvCurrentOutletAddress = tvCurrentOutletAddress;
    this.tvCurrentOutletName = tvCurrentOutletName;
    this.tvCurrentReportingManager = tvCurrentReportingManager;
    this.tvCurrentUserId = tvCurrentUserId;
    this.tvDesignation = tvDesignation;
    this.tvEmpId = tvEmpId;
    this.tvLblCurrentReportingManager = tvLblCurrentReportingManager;
    this.tvLblNewReportingManager = tvLblNewReportingManager;
    this.tvLblReason = tvLblReason;
    this.tvLblShift = tvLblShift;
    this.tvName = tvName;
    this.tvNewOutletAddress = tvNewOutletAddress;
    this.tvNewOutletName = tvNewOutletName;
    this.tvNewOutletShiftName = tvNewOutletShiftName;
    this.tvNewOutletShiftTime = tvNewOutletShiftTime;
    this.tvNewReportingManager = tvNewReportingManager;
    this.tvNewUserId = tvNewUserId;
    this.tvOutlet = tvOutlet;
    this.tvReason = tvReason;
    this.tvSelectReportingManager = tvSelectReportingManager;
    this.tvStatus = tvStatus;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the stored field, the same object that was passed to bind, with no new lookup.
    return rootView;
  }

  @NonNull
  public static ActivityEmpShuffleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmpShuffleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent with attachToParent forced to false. The inflater can then use the parent to
    // create layout parameters for the root while the attach decision is left to the step below.
    View root = inflater.inflate(R.layout.activity_emp_shuffle_detail, parent, false);
    // Attaching here rather than in the inflater keeps root pointing at the layout's own root,
    // because an inflater told to attach returns the parent instead. With attachToParent true,
    // parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks every expected child, so a layout that lacks one of these ids fails right after
    // inflation rather than later in a caller.
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a LinearLayout holding all forty ids below it, whether
   * inflated by the methods above or elsewhere. Each lookup searches beneath rootView by id.
   */
  @NonNull
  public static ActivityEmpShuffleDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in the same order as the fields, so when several ids are missing the error
      // names only the earliest. For example, with et_reason and tv_submit both absent, the
      // message names et_reason.
      id = R.id.et_reason;
      // The result type is inferred from the variable, so no cast is written; the null check below
      // catches only an absent view, not a view of the wrong class.
      EditText etReason = ViewBindings.findChildViewById(rootView, id);
      if (etReason == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_location;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.iv_location1;
      ImageView ivLocation1 = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation1 == null) {
        break missingId;
      }

      id = R.id.iv_manager_icon;
      ImageView ivManagerIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivManagerIcon == null) {
        break missingId;
      }

      id = R.id.iv_manager_icon1;
      ImageView ivManagerIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (ivManagerIcon1 == null) {
        break missingId;
      }

      id = R.id.iv_profile_ic;
      CircleImageView ivProfileIc = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileIc == null) {
        break missingId;
      }

      id = R.id.ll_change_shift;
      LinearLayout llChangeShift = ViewBindings.findChildViewById(rootView, id);
      if (llChangeShift == null) {
        break missingId;
      }

      id = R.id.ll_current_outlet;
      LinearLayout llCurrentOutlet = ViewBindings.findChildViewById(rootView, id);
      if (llCurrentOutlet == null) {
        break missingId;
      }

      id = R.id.ll_new_outlet;
      LinearLayout llNewOutlet = ViewBindings.findChildViewById(rootView, id);
      if (llNewOutlet == null) {
        break missingId;
      }

      id = R.id.ll_new_outlet_shift;
      LinearLayout llNewOutletShift = ViewBindings.findChildViewById(rootView, id);
      if (llNewOutletShift == null) {
        break missingId;
      }

      id = R.id.ll_outlet;
      LinearLayout llOutlet = ViewBindings.findChildViewById(rootView, id);
      if (llOutlet == null) {
        break missingId;
      }

      id = R.id.ll_status;
      LinearLayout llStatus = ViewBindings.findChildViewById(rootView, id);
      if (llStatus == null) {
        break missingId;
      }

      id = R.id.ll_submit;
      LinearLayout llSubmit = ViewBindings.findChildViewById(rootView, id);
      if (llSubmit == null) {
        break missingId;
      }

      id = R.id.rl_change_outlet;
      RelativeLayout rlChangeOutlet = ViewBindings.findChildViewById(rootView, id);
      if (rlChangeOutlet == null) {
        break missingId;
      }

      id = R.id.rl_detail;
      RelativeLayout rlDetail = ViewBindings.findChildViewById(rootView, id);
      if (rlDetail == null) {
        break missingId;
      }

      id = R.id.rl_parent;
      RelativeLayout rlParent = ViewBindings.findChildViewById(rootView, id);
      if (rlParent == null) {
        break missingId;
      }

      id = R.id.rl_reporting_manager;
      RelativeLayout rlReportingManager = ViewBindings.findChildViewById(rootView, id);
      if (rlReportingManager == null) {
        break missingId;
      }

      id = R.id.tv_current_outlet_address;
      TextView tvCurrentOutletAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentOutletAddress == null) {
        break missingId;
      }

      id = R.id.tv_current_outlet_name;
      TextView tvCurrentOutletName = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentOutletName == null) {
        break missingId;
      }

      id = R.id.tv_current_reporting_manager;
      TextView tvCurrentReportingManager = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentReportingManager == null) {
        break missingId;
      }

      id = R.id.tv_current_user_id;
      TextView tvCurrentUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentUserId == null) {
        break missingId;
      }

      id = R.id.tv_designation;
      TextView tvDesignation = ViewBindings.findChildViewById(rootView, id);
      if (tvDesignation == null) {
        break missingId;
      }

      id = R.id.tv_emp_id;
      TextView tvEmpId = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpId == null) {
        break missingId;
      }

      id = R.id.tv_lbl_current_reporting_manager;
      TextView tvLblCurrentReportingManager = ViewBindings.findChildViewById(rootView, id);
      if (tvLblCurrentReportingManager == null) {
        break missingId;
      }

      id = R.id.tvLblNewReportingManager;
      TextView tvLblNewReportingManager = ViewBindings.findChildViewById(rootView, id);
      if (tvLblNewReportingManager == null) {
        break missingId;
      }

      id = R.id.tvLblReason;
      TextView tvLblReason = ViewBindings.findChildViewById(rootView, id);
      if (tvLblReason == null) {
        break missingId;
      }

      id = R.id.tv_lbl_shift;
      TextView tvLblShift = ViewBindings.findChildViewById(rootView, id);
      if (tvLblShift == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_new_outlet_address;
      TextView tvNewOutletAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvNewOutletAddress == null) {
        break missingId;
      }

      id = R.id.tv_new_outlet_name;
      TextView tvNewOutletName = ViewBindings.findChildViewById(rootView, id);
      if (tvNewOutletName == null) {
        break missingId;
      }

      id = R.id.tv_new_outlet_shift_name;
      TextView tvNewOutletShiftName = ViewBindings.findChildViewById(rootView, id);
      if (tvNewOutletShiftName == null) {
        break missingId;
      }

      id = R.id.tv_new_outlet_shift_time;
      TextView tvNewOutletShiftTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNewOutletShiftTime == null) {
        break missingId;
      }

      id = R.id.tv_new_reporting_manager;
      TextView tvNewReportingManager = ViewBindings.findChildViewById(rootView, id);
      if (tvNewReportingManager == null) {
        break missingId;
      }

      id = R.id.tv_new_user_id;
      TextView tvNewUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvNewUserId == null) {
        break missingId;
      }

      id = R.id.tv_outlet;
      TextView tvOutlet = ViewBindings.findChildViewById(rootView, id);
      if (tvOutlet == null) {
        break missingId;
      }

      id = R.id.tv_reason;
      TextView tvReason = ViewBindings.findChildViewById(rootView, id);
      if (tvReason == null) {
        break missingId;
      }

      id = R.id.tv_select_reporting_manager;
      TextView tvSelectReportingManager = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectReportingManager == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Last lookup; getting past this check means all forty lookups returned views and the
      // constructor receives no null.
      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // rootView is cast, not looked up, so a root of another class throws ClassCastException here
      // even when every child exists.
      return new ActivityEmpShuffleDetailBinding((LinearLayout) rootView, etReason, ivArrow,
          ivLocation, ivLocation1, ivManagerIcon, ivManagerIcon1, ivProfileIc, llChangeShift,
          llCurrentOutlet, llNewOutlet, llNewOutletShift, llOutlet, llStatus, llSubmit,
          rlChangeOutlet, rlDetail, rlParent, rlReportingManager, tvCurrentOutletAddress,
          tvCurrentOutletName, tvCurrentReportingManager, tvCurrentUserId, tvDesignation, tvEmpId,
          tvLblCurrentReportingManager, tvLblNewReportingManager, tvLblReason, tvLblShift, tvName,
          tvNewOutletAddress, tvNewOutletName, tvNewOutletShiftName, tvNewOutletShiftTime,
          tvNewReportingManager, tvNewUserId, tvOutlet, tvReason, tvSelectReportingManager,
          tvStatus, tvSubmit);
    }
    // Reached only through a break, with id still holding the lookup that failed, since each break
    // follows an assignment to id. getResourceName turns the integer into its package:type/entry
    // form, so a missing tv_submit yields a name ending in :id/tv_submit.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding object is returned on failure; the message carries the full resource name so the
    // error shows which id the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
