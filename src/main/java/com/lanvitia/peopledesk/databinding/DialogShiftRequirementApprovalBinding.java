/*
 * Keeps typed references to the twenty-five required views of the
 * dialog_shift_requirement_approval layout, plus its LinearLayout root, so code filling the dialog
 * reads fields instead of searching the tree. inflate builds the view tree from the layout
 * resource, optionally attaches it to a parent, and passes the root to bind; bind may also be
 * called alone on a tree inflated elsewhere. bind looks the views up in a fixed order and
 * constructs the binding only when every one is found; otherwise it throws NullPointerException
 * naming the first absent id. The instance holds no other state, and its fields never change after
 * construction.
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

/**
 * A view binding class for the layout file {@code dialog_shift_requirement_approval.xml}.
 */
public final class DialogShiftRequirementApprovalBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot with its concrete LinearLayout type; this is the view
   * to hand to a dialog or container.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is final and, on any instance bind returns, refers to a view found
   * under the root, so callers need no null checks on these fields.
   */
  @NonNull
  public final CircleImageView ivProfileImage;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final LinearLayout llDate;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final LinearLayout llRequestedBy;

  @NonNull
  public final LinearLayout llRequestedDate;

  @NonNull
  public final LinearLayout llShift;

  @NonNull
  public final LinearLayout llShiftDetails;

  @NonNull
  public final LinearLayout llSiteDetails;

  /**
   * The list is bound as a plain RecyclerView with no adapter or layout manager set here, so the
   * caller must supply both before it shows any rows.
   */
  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvApprove;

  @NonNull
  public final TextView tvBranch;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvEmpId;

  @NonNull
  public final TextView tvEmpName;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvOldShift;

  @NonNull
  public final TextView tvReject;

  @NonNull
  public final TextView tvRequestedBy;

  @NonNull
  public final TextView tvRequestedDate;

  @NonNull
  public final TextView tvShiftName;

  @NonNull
  public final TextView tvSiteFrom;

  @NonNull
  public final TextView tvSiteTo;

  @NonNull
  public final TextView tvStatusLabel;

  @NonNull
  public final TextView tvTempShift;

  /**
   * Only bind calls this constructor, passing the views in the same order as this parameter list,
   * so adding a view means changing the fields, this signature and the call in bind together.
   */
  private DialogShiftRequirementApprovalBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView ivProfileImage, @NonNull LinearLayout llAction,
      @NonNull LinearLayout llDate, @NonNull LinearLayout llParent,
      @NonNull LinearLayout llRequestedBy, @NonNull LinearLayout llRequestedDate,
      @NonNull LinearLayout llShift, @NonNull LinearLayout llShiftDetails,
      @NonNull LinearLayout llSiteDetails, @NonNull RecyclerView rvList, @NonNull TextView tvApprove,
      @NonNull TextView tvBranch, @NonNull TextView tvDate, @NonNull TextView tvEmpId,
      @NonNull TextView tvEmpName, @NonNull TextView tvEmpty, @NonNull TextView tvOldShift,
      @NonNull TextView tvReject, @NonNull TextView tvRequestedBy,
      @NonNull TextView tvRequestedDate, @NonNull TextView tvShiftName,
      @NonNull TextView tvSiteFrom, @NonNull TextView tvSiteTo, @NonNull TextView tvStatusLabel,
      @NonNull TextView tvTempShift) {
    this.rootView = rootView;
    this.ivProfileImage = ivProfileImage;
    this.llAction = llAction;
    this.llDate = llDate;
    this.llParent = llParent;
    this.llRequestedBy = llRequestedBy;
    this.llRequestedDate = llRequestedDate;
    this.llShift = llShift;
    this.llShiftDetails = llShiftDetails;
    this.llSiteDetails = llSiteDetails;
    this.rvList = rvList;
    this.tvApprove = tvApprove;
    this.tvBranch = tvBranch;
    this.tvDate = tvDate;
    this.tvEmpId = tvEmpId;
    this.tvEmpName = tvEmpName;
    this.tvEmpty = tvEmpty;
    this.tvOldShift = tvOldShift;
    this.tvReject = tvReject;
    this.tvRequestedBy = tvRequestedBy;
    this.tvRequestedDate = tvRequestedDate;
    this.tvShiftName = tvShiftName;
    this.tvSiteFrom = tvSiteFrom;
    this.tvSiteTo = tvSiteTo;
    this.tvStatusLabel = tvStatusLabel;
    this.tvTempShift = tvTempShift;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShiftRequirementApprovalBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, which leaves the root detached and its layout
    // attributes unresolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShiftRequirementApprovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so parent here only shapes the root's layout
    // parameters; whether the root ends up attached depends solely on attachToParent below.
    View root = inflater.inflate(R.layout.dialog_shift_requirement_approval, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails on this line with NullPointerException, so
      // callers must pass a parent whenever they ask for attaching.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShiftRequirementApprovalBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id.
    int id;
    // The lookups run in declaration order and only the first absent view is ever reported. For
    // example, if ll_shift and tv_branch are both absent, the error names ll_shift, because
    // tv_branch is never searched.
    missingId: {
      // findChildViewById searches the views below rootView, not rootView itself, so the root
      // element's own id is never matched by these lookups.
      id = R.id.iv_profile_image;
      CircleImageView ivProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileImage == null) {
        break missingId;
      }

      id = R.id.ll_action;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.ll_date;
      LinearLayout llDate = ViewBindings.findChildViewById(rootView, id);
      if (llDate == null) {
        break missingId;
      }

      id = R.id.ll_parent;
      LinearLayout llParent = ViewBindings.findChildViewById(rootView, id);
      if (llParent == null) {
        break missingId;
      }

      id = R.id.ll_requested_by;
      LinearLayout llRequestedBy = ViewBindings.findChildViewById(rootView, id);
      if (llRequestedBy == null) {
        break missingId;
      }

      id = R.id.ll_requested_date;
      LinearLayout llRequestedDate = ViewBindings.findChildViewById(rootView, id);
      if (llRequestedDate == null) {
        break missingId;
      }

      id = R.id.ll_shift;
      LinearLayout llShift = ViewBindings.findChildViewById(rootView, id);
      if (llShift == null) {
        break missingId;
      }

      id = R.id.ll_shift_details;
      LinearLayout llShiftDetails = ViewBindings.findChildViewById(rootView, id);
      if (llShiftDetails == null) {
        break missingId;
      }

      id = R.id.ll_site_details;
      LinearLayout llSiteDetails = ViewBindings.findChildViewById(rootView, id);
      if (llSiteDetails == null) {
        break missingId;
      }

      // The expected type comes from the declared variable, since findChildViewById is generic. A
      // view with this id that is not a RecyclerView fails with ClassCastException at this
      // assignment, not with the missing-view message.
      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_approve;
      TextView tvApprove = ViewBindings.findChildViewById(rootView, id);
      if (tvApprove == null) {
        break missingId;
      }

      id = R.id.tv_branch;
      TextView tvBranch = ViewBindings.findChildViewById(rootView, id);
      if (tvBranch == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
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

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_old_shift;
      TextView tvOldShift = ViewBindings.findChildViewById(rootView, id);
      if (tvOldShift == null) {
        break missingId;
      }

      id = R.id.tv_reject;
      TextView tvReject = ViewBindings.findChildViewById(rootView, id);
      if (tvReject == null) {
        break missingId;
      }

      id = R.id.tv_requested_by;
      TextView tvRequestedBy = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestedBy == null) {
        break missingId;
      }

      id = R.id.tv_requested_date;
      TextView tvRequestedDate = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestedDate == null) {
        break missingId;
      }

      id = R.id.tv_shift_name;
      TextView tvShiftName = ViewBindings.findChildViewById(rootView, id);
      if (tvShiftName == null) {
        break missingId;
      }

      id = R.id.tv_site_from;
      TextView tvSiteFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvSiteFrom == null) {
        break missingId;
      }

      id = R.id.tv_site_to;
      TextView tvSiteTo = ViewBindings.findChildViewById(rootView, id);
      if (tvSiteTo == null) {
        break missingId;
      }

      id = R.id.tv_status_label;
      TextView tvStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusLabel == null) {
        break missingId;
      }

      id = R.id.tv_temp_shift;
      TextView tvTempShift = ViewBindings.findChildViewById(rootView, id);
      if (tvTempShift == null) {
        break missingId;
      }

      // Reached only after all twenty-five lookups succeed. The cast requires the layout root to
      // be a LinearLayout; a rootView of another type throws ClassCastException here.
      return new DialogShiftRequirementApprovalBinding((LinearLayout) rootView, ivProfileImage,
          llAction, llDate, llParent, llRequestedBy, llRequestedDate, llShift, llShiftDetails,
          llSiteDetails, rvList, tvApprove, tvBranch, tvDate, tvEmpId, tvEmpName, tvEmpty,
          tvOldShift, tvReject, tvRequestedBy, tvRequestedDate, tvShiftName, tvSiteFrom, tvSiteTo,
          tvStatusLabel, tvTempShift);
    }
    // Resolves the failed id to its package:type/name form, such as
    // com.lanvitia.peopledesk:id/tv_branch, so the exception text points at the layout entry
    // instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
