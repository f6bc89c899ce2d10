/*
 * Binds the dialog_contract_extension_approval layout to eleven typed fields. Its LinearLayout
 * root holds a profile image, a list, several containers, and text views for name, employee ID,
 * spinner text and the approve, yes and no actions. Callers either inflate the layout or bind an
 * existing view, and both paths end in bind. bind resolves every child by resource ID and never
 * builds a partial binding; the private constructor only stores references that bind has already
 * null-checked.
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

public final class DialogContractExtensionApprovalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView ivProfilePic;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final LinearLayout llReason;

  @NonNull
  public final RecyclerView rvData;

  @NonNull
  public final TextView tvApprove;

  @NonNull
  public final TextView tvEmpId;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvSpinner;

  @NonNull
  public final TextView tvYes;

  private DialogContractExtensionApprovalBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView ivProfilePic, @NonNull LinearLayout llAction,
      @NonNull LinearLayout llParent, @NonNull LinearLayout llReason, @NonNull RecyclerView rvData,
      @NonNull TextView tvApprove, @NonNull TextView tvEmpId, @NonNull TextView tvName,
      @NonNull TextView tvNo, @NonNull TextView tvSpinner, @NonNull TextView tvYes) {
    this.rootView = rootView;
    this.ivProfilePic = ivProfilePic;
    this.llAction = llAction;
    this.llParent = llParent;
    this.llReason = llReason;
    this.rvData = rvData;
    this.tvApprove = tvApprove;
    this.tvEmpId = tvEmpId;
    this.tvName = tvName;
    this.tvNo = tvNo;
    this.tvSpinner = tvSpinner;
    this.tvYes = tvYes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContractExtensionApprovalBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContractExtensionApprovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent only for its layout params. The returned view is the
    // layout's own root, which is what bind needs.
    View root = inflater.inflate(R.layout.dialog_contract_extension_approval, parent, false);
    // If attachToParent is true and parent is null, addView fails, so callers that pass true must
    // supply a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContractExtensionApprovalBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so after a break it still holds the one that failed.
    // For example, if ll_action exists but llParent does not, the message names llParent.
    int id;
    missingId: {
      // These IDs mix camel-case names such as ivProfilePic with underscore names such as
      // ll_action. Each R field must match the layout's android:id exactly as written.
      id = R.id.ivProfilePic;
      CircleImageView ivProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (ivProfilePic == null) {
        break missingId;
      }

      id = R.id.ll_action;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.llParent;
      LinearLayout llParent = ViewBindings.findChildViewById(rootView, id);
      if (llParent == null) {
        break missingId;
      }

      id = R.id.llReason;
      LinearLayout llReason = ViewBindings.findChildViewById(rootView, id);
      if (llReason == null) {
        break missingId;
      }

      id = R.id.rvData;
      RecyclerView rvData = ViewBindings.findChildViewById(rootView, id);
      if (rvData == null) {
        break missingId;
      }

      id = R.id.tv_approve;
      TextView tvApprove = ViewBindings.findChildViewById(rootView, id);
      if (tvApprove == null) {
        break missingId;
      }

      id = R.id.tvEmpId;
      TextView tvEmpId = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpId == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_no;
      TextView tvNo = ViewBindings.findChildViewById(rootView, id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tvSpinner;
      TextView tvSpinner = ViewBindings.findChildViewById(rootView, id);
      if (tvSpinner == null) {
        break missingId;
      }

      id = R.id.tv_yes;
      TextView tvYes = ViewBindings.findChildViewById(rootView, id);
      if (tvYes == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout. Anything else raises
      // ClassCastException here, after all the lookups have passed.
      return new DialogContractExtensionApprovalBinding((LinearLayout) rootView, ivProfilePic,
          llAction, llParent, llReason, rvData, tvApprove, tvEmpId, tvName, tvNo, tvSpinner, tvYes);
    }
    // If id names no resource, getResourceName itself throws Resources.NotFoundException before
    // the NullPointerException below is created.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
