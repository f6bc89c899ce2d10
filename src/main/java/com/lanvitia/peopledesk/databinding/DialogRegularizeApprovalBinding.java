/*
 * Wraps the views of the regularize approval dialog layout, whose root is a LinearLayout, in one
 * object with a typed public field for each of 22 required children. Callers either call inflate,
 * which loads the layout and then hands its root to bind, or call bind on a view that has already
 * been inflated. bind looks up every child id in the same order as the fields are declared and
 * stops at the first one it cannot find. That stop throws a NullPointerException that names the
 * resource. Every field is final, so a binding always points at the one view tree it was built
 * from.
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
 * A view binding class for the layout file {@code dialog_regularize_approval.xml}.
 */
public final class DialogRegularizeApprovalBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot. bind casts the given view to LinearLayout, so
   * this field's type holds only when the layout's top element is a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as the project's CircleImageView. The view found under iv_profile_pic must be that
   * class or a subclass, or the generic assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final CircleImageView ivProfilePic;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final LinearLayout llApprovalViewLog;

  @NonNull
  public final LinearLayout llApprovalViewLogContent;

  @NonNull
  public final LinearLayout llApprovalViewLogHeader;

  @NonNull
  public final LinearLayout llDetails;

  @NonNull
  public final LinearLayout llInfoDetail;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final LinearLayout llReason;

  @NonNull
  public final LinearLayout llStatusReason;

  /**
   * Only the view references are stored here. No adapter or layout manager is set, so the caller
   * must attach them before either list can show rows.
   */
  @NonNull
  public final RecyclerView rvApprovalViewLogList;

  @NonNull
  public final RecyclerView rvData;

  @NonNull
  public final TextView tvActual;

  @NonNull
  public final TextView tvApprove;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvEmpId;

  @NonNull
  public final TextView tvLblStatus;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final TextView tvRegularized;

  @NonNull
  public final TextView tvReject;

  @NonNull
  public final TextView tvStatusReason;

  /**
   * Private, so the only way to get an instance is bind, or inflate through bind. It stores the 23
   * arguments without checking them, because bind has already rejected any null before it calls
   * this.
   */
  private DialogRegularizeApprovalBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView ivProfilePic, @NonNull LinearLayout llAction,
      @NonNull LinearLayout llApprovalViewLog, @NonNull LinearLayout llApprovalViewLogContent,
      @NonNull LinearLayout llApprovalViewLogHeader, @NonNull LinearLayout llDetails,
      @NonNull LinearLayout llInfoDetail, @NonNull LinearLayout llParent,
      @NonNull LinearLayout llReason, @NonNull LinearLayout llStatusReason,
      @NonNull RecyclerView rvApprovalViewLogList, @NonNull RecyclerView rvData,
      @NonNull TextView tvActual, @NonNull TextView tvApprove, @NonNull TextView tvDate,
      @NonNull TextView tvEmpId, @NonNull TextView tvLblStatus, @NonNull TextView tvName,
      @NonNull TextView tvReason, @NonNull TextView tvRegularized, @NonNull TextView tvReject,
      @NonNull TextView tvStatusReason) {
    this.rootView = rootView;
    this.ivProfilePic = ivProfilePic;
    this.llAction = llAction;
    this.llApprovalViewLog = llApprovalViewLog;
    this.llApprovalViewLogContent = llApprovalViewLogContent;
    this.llApprovalViewLogHeader = llApprovalViewLogHeader;
    this.llDetails = llDetails;
    this.llInfoDetail = llInfoDetail;
    this.llParent = llParent;
    this.llReason = llReason;
    this.llStatusReason = llStatusReason;
    this.rvApprovalViewLogList = rvApprovalViewLogList;
    this.rvData = rvData;
    this.tvActual = tvActual;
    this.tvApprove = tvApprove;
    this.tvDate = tvDate;
    this.tvEmpId = tvEmpId;
    this.tvLblStatus = tvLblStatus;
    this.tvName = tvName;
    this.tvReason = tvReason;
    this.tvRegularized = tvRegularized;
    this.tvReject = tvReject;
    this.tvStatusReason = tvStatusReason;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower return type LinearLayout (a covariant return),
   * so callers get LinearLayout methods without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRegularizeApprovalBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attach. The inflater then has no parent to build layout params
    // from, so the root's layout_* attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRegularizeApprovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching is wanted. With true, LayoutInflater
    // returns the parent rather than the layout's root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.dialog_regularize_approval, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRegularizeApprovalBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    missingId: {
      // Each step sets id first and then searches. For example, if the first 21 lookups succeed
      // but tv_status_reason is absent, the break leaves id equal to R.id.tv_status_reason. Only
      // that first missing id is ever reported.
      id = R.id.iv_profile_pic;
      CircleImageView ivProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (ivProfilePic == null) {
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

      id = R.id.ll_details;
      LinearLayout llDetails = ViewBindings.findChildViewById(rootView, id);
      if (llDetails == null) {
        break missingId;
      }

      id = R.id.ll_info_detail;
      LinearLayout llInfoDetail = ViewBindings.findChildViewById(rootView, id);
      if (llInfoDetail == null) {
        break missingId;
      }

      id = R.id.ll_parent;
      LinearLayout llParent = ViewBindings.findChildViewById(rootView, id);
      if (llParent == null) {
        break missingId;
      }

      id = R.id.ll_reason;
      LinearLayout llReason = ViewBindings.findChildViewById(rootView, id);
      if (llReason == null) {
        break missingId;
      }

      id = R.id.ll_status_reason;
      LinearLayout llStatusReason = ViewBindings.findChildViewById(rootView, id);
      if (llStatusReason == null) {
        break missingId;
      }

      id = R.id.rv_approval_view_log_list;
      RecyclerView rvApprovalViewLogList = ViewBindings.findChildViewById(rootView, id);
      if (rvApprovalViewLogList == null) {
        break missingId;
      }

      id = R.id.rv_data;
      RecyclerView rvData = ViewBindings.findChildViewById(rootView, id);
      if (rvData == null) {
        break missingId;
      }

      id = R.id.tv_actual;
      TextView tvActual = ViewBindings.findChildViewById(rootView, id);
      if (tvActual == null) {
        break missingId;
      }

      id = R.id.tv_approve;
      TextView tvApprove = ViewBindings.findChildViewById(rootView, id);
      if (tvApprove == null) {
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

      id = R.id.tv_lbl_status;
      TextView tvLblStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLblStatus == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_reason;
      TextView tvReason = ViewBindings.findChildViewById(rootView, id);
      if (tvReason == null) {
        break missingId;
      }

      id = R.id.tv_regularized;
      TextView tvRegularized = ViewBindings.findChildViewById(rootView, id);
      if (tvRegularized == null) {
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

      // Reached only when all 22 lookups returned views. The cast to LinearLayout happens after
      // the searches, so a root of another type fails here rather than earlier.
      return new DialogRegularizeApprovalBinding((LinearLayout) rootView, ivProfilePic, llAction,
          llApprovalViewLog, llApprovalViewLogContent, llApprovalViewLogHeader, llDetails,
          llInfoDetail, llParent, llReason, llStatusReason, rvApprovalViewLogList, rvData, tvActual,
          tvApprove, tvDate, tvEmpId, tvLblStatus, tvName, tvReason, tvRegularized, tvReject,
          tvStatusReason);
    }
    // getResourceName turns the int id back into a name of the form package:id/entry. A missing
    // ll_reason therefore produces a message ending in ":id/ll_reason".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
