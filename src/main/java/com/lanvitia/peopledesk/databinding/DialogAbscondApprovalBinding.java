/*
 * Wraps the dialog_abscond_approval layout so callers reach its thirteen named child views through
 * typed final fields instead of repeated lookups. Both inflate overloads lead into bind, which
 * finds every child by resource ID under the root and builds the instance only after all of them
 * are found. The constructor is private, so bind is the only way to get an instance. The root must
 * itself be a LinearLayout, and the object holds no state beyond these references.
 */
package com.lanvitia.peopledesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.views.CircleImageView;

public final class DialogAbscondApprovalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView ivProfilePic;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final LinearLayout llApproveRejStatus;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final RecyclerView rvAbscondList;

  @NonNull
  public final TextView tvApplyStatus;

  @NonNull
  public final TextView tvApprove;

  @NonNull
  public final TextView tvClientEmpId;

  @NonNull
  public final TextView tvDesignation;

  @NonNull
  public final TextView tvEmployeeId;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvReject;

  @NonNull
  public final TextView tvUserId;

  /**
   * Only bind calls this, after it has null-checked every argument, so each public field can be
   * relied on as non-null for the binding's lifetime.
   */
  private DialogAbscondApprovalBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView ivProfilePic, @NonNull LinearLayout llAction,
      @NonNull LinearLayout llApproveRejStatus, @NonNull LinearLayout llParent,
      @NonNull RecyclerView rvAbscondList, @NonNull TextView tvApplyStatus,
      @NonNull TextView tvApprove, @NonNull TextView tvClientEmpId, @NonNull TextView tvDesignation,
      @NonNull TextView tvEmployeeId, @NonNull TextView tvName, @NonNull TextView tvReject,
      @NonNull TextView tvUserId) {
    this.rootView = rootView;
    this.ivProfilePic = ivProfilePic;
    this.llAction = llAction;
    this.llApproveRejStatus = llApproveRejStatus;
    this.llParent = llParent;
    this.rvAbscondList = rvAbscondList;
    this.tvApplyStatus = tvApplyStatus;
    this.tvApprove = tvApprove;
    this.tvClientEmpId = tvClientEmpId;
    this.tvDesignation = tvDesignation;
    this.tvEmployeeId = tvEmployeeId;
    this.tvName = tvName;
    this.tvReject = tvReject;
    this.tvUserId = tvUserId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAbscondApprovalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAbscondApprovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. parent is still
    // passed so the root's layout params are generated for that container, and attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.dialog_abscond_approval, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAbscondApprovalBinding bind(@NonNull View rootView) {
    // Holds the ID of the latest lookup, so after an early exit from the block it names the view
    // that was not found. Lookups run in the order written, so when several views are missing only
    // the earliest is reported.
    int id;
    missingId: {
      id = R.id.iv_profile_pic;
      // findChildViewById searches below rootView and returns null when nothing matches. Each null
      // check below turns that null into a jump out of the labeled block.
      CircleImageView ivProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (ivProfilePic == null) {
        break missingId;
      }

      id = R.id.ll_action;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.ll_approve_rej_status;
      LinearLayout llApproveRejStatus = ViewBindings.findChildViewById(rootView, id);
      if (llApproveRejStatus == null) {
        break missingId;
      }

      id = R.id.ll_parent;
      LinearLayout llParent = ViewBindings.findChildViewById(rootView, id);
      if (llParent == null) {
        break missingId;
      }

      id = R.id.rv_abscond_list;
      RecyclerView rvAbscondList = ViewBindings.findChildViewById(rootView, id);
      if (rvAbscondList == null) {
        break missingId;
      }

      id = R.id.tv_apply_status;
      TextView tvApplyStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyStatus == null) {
        break missingId;
      }

      id = R.id.tv_approve;
      TextView tvApprove = ViewBindings.findChildViewById(rootView, id);
      if (tvApprove == null) {
        break missingId;
      }

      id = R.id.tvClientEmpId;
      TextView tvClientEmpId = ViewBindings.findChildViewById(rootView, id);
      if (tvClientEmpId == null) {
        break missingId;
      }

      id = R.id.tv_designation;
      TextView tvDesignation = ViewBindings.findChildViewById(rootView, id);
      if (tvDesignation == null) {
        break missingId;
      }

      id = R.id.tv_employee_id;
      TextView tvEmployeeId = ViewBindings.findChildViewById(rootView, id);
      if (tvEmployeeId == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_reject;
      TextView tvReject = ViewBindings.findChildViewById(rootView, id);
      if (tvReject == null) {
        break missingId;
      }

      id = R.id.tvUserId;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The cast throws ClassCastException if
      // the layout's root is not a LinearLayout.
      return new DialogAbscondApprovalBinding((LinearLayout) rootView, ivProfilePic, llAction,
          llApproveRejStatus, llParent, rvAbscondList, tvApplyStatus, tvApprove, tvClientEmpId,
          tvDesignation, tvEmployeeId, tvName, tvReject, tvUserId);
    }
    // getResourceName gives the full name in package:type/entry form, so a missing tv_name
    // produces a message ending in id/tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
